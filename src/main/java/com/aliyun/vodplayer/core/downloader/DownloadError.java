/*
 * Fixed set of download error codes from 100 to 109, each paired with a string resource ID for its
 * message. getDownloadError maps a raw integer code to one of the shared constants, and getMsg
 * turns the resource ID into text for a given Context. Constants are compared by identity safely
 * only because getDownloadError returns these same instances.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.aliyun.vodplayer.media.R;

public class DownloadError {
	private int code;
	private int msgId;

	/**
	 * Package-private, so only this package can create errors beyond the constants below.
	 */
	DownloadError(int code, int msgId) {
		this.code = code;
		this.msgId = msgId;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Returns null when no Context is given; otherwise the text is looked up in the resources of
	 * that Context, so it follows the current locale.
	 */
	public String getMsg(Context context) {
		if (context == null) {
			return null;
		}
		
		return context.getResources().getString(msgId);
	}
	
    public static final DownloadError DOWNLOAD_ERROR_STOPPED = new DownloadError(100, R.string.download_error_stopped);
    public static final DownloadError DOWNLOAD_ERROR_UNKNOW = new DownloadError(101, R.string.download_error_unkown);
    public static final DownloadError DOWNLOAD_ERROR_SOURCE_OPEN_FAIL = new DownloadError(102, R.string.download_error_source_open_fail);
    public static final DownloadError DOWNLOAD_ERROR_DEST_OPEN_FAIL = new DownloadError(103, R.string.download_error_dest_open_fail);
    public static final DownloadError DOWNLOAD_ERROR_DISK_FULL = new DownloadError(104, R.string.download_error_disk_full);
    public static final DownloadError DOWNLOAD_ERROR_URLSIZE = new DownloadError(105, R.string.download_error_url_size);
    public static final DownloadError DOWNLOAD_ERROR_CURLINIT = new DownloadError(106, R.string.download_error_curl_init);
    public static final DownloadError DOWNLOAD_ERROR_CURLDOWNLOAD = new DownloadError(107, R.string.download_error_curl_download);
    public static final DownloadError DOWNLOAD_ERROR_CURLOPT = new DownloadError(108, R.string.download_error_curl_opt);  
    public static final DownloadError DOWNLOAD_ERROR_INVALID_SECRET_IMAGE = new DownloadError(109, R.string.download_error_invalid_secret_image);
    
    /**
     * Any code outside 100 to 109 falls back to the unknown error: getDownloadError(250) returns
     * DOWNLOAD_ERROR_UNKNOW, whose getCode() is 101, not 250.
     */
    public static DownloadError getDownloadError(int code) {
    	switch (code) {
    	case 100:
    		return DOWNLOAD_ERROR_STOPPED;
    	case 101:
    		return DOWNLOAD_ERROR_UNKNOW;
    	case 102:
    		return DOWNLOAD_ERROR_SOURCE_OPEN_FAIL;
    	case 103:
    		return DOWNLOAD_ERROR_DEST_OPEN_FAIL;
    	case 104:
    		return DOWNLOAD_ERROR_DISK_FULL;
    	case 105:
    		return DOWNLOAD_ERROR_URLSIZE;
    	case 106:
    		return DOWNLOAD_ERROR_CURLINIT;
    	case 107:
    		return DOWNLOAD_ERROR_CURLDOWNLOAD;
    	case 108:
    		return DOWNLOAD_ERROR_CURLOPT;
    	case 109:
    		return DOWNLOAD_ERROR_INVALID_SECRET_IMAGE;
    	default:
    		return DOWNLOAD_ERROR_UNKNOW;
    	}
    }
}
