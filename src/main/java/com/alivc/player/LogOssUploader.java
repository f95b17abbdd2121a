/*
 * Uploads a local log file to OSS in the background. uploadLogFile starts a thread that fetches
 * temporary STS credentials and an upload address over HTTP, then checks that all six values are
 * non-empty. It then zips the file beside itself and puts the archive under the player-logs
 * directory of the returned bucket. Failures are only logged or printed, and nothing is reported
 * back to the caller.
 */
package com.alivc.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOssUploader {
    private static final String TAG = "LogOssUploader";

    /**
     * Returns null when HttpClientUtil.doGet yields null; otherwise the whole response body must
     * be a JSON object or the constructor throws JSONException.
     */
    private static JSONObject getCredential() throws JSONException {
        // 从APP server拿到credential身份信息
        
        String url = "https://vod-demo.example/voddemo/CreateSecurityToken?BusinessType=vodai&TerminalType=pc&DeviceModel=iPhone9,2&UUID=59ECA-4193-4695-94DD-7E1247288&AppVersion=1.0.0&UploadType=oss";
        String result = HttpClientUtil.doGet(url);
        if (result == null) {
            return null;
        }

        return new JSONObject(result);
    }

	/**
	 * Only the JSONException from getCredential is caught here. A missing UploadAddress or
	 * SecurityTokenInfo key, or a missing field inside them, makes getJSONObject or getString
	 * throw, and that ends the upload in the thread's catch.
	 */
	private static void uploadActural(Context context, String filepath) throws JSONException {
		JSONObject credential = null;

		try {
			credential = getCredential();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (credential == null) {
			return;
		}

		String accessKeyId = null;
		String accessKeySecret = null;
		String securityToken = null;

		String endPoint = null;
		String bucket = null;
		String objectName = null;

		JSONObject uploadResource = credential.getJSONObject("UploadAddress");
		if (uploadResource != null) {
			objectName = uploadResource.getString("Prefix");
			endPoint = uploadResource.getString("Endpoint");
			bucket = uploadResource.getString("Bucket");
		}
		JSONObject auth = credential.getJSONObject("SecurityTokenInfo");
		if (auth != null) {
			accessKeyId = auth.getString("AccessKeyId");
			accessKeySecret = auth.getString("AccessKeySecret");
			securityToken = auth.getString("SecurityToken");
		}


        // The Prefix is only checked for emptiness; the remote directory passed on is always
        // player-logs.
        if (TextUtils.isEmpty(objectName) || TextUtils.isEmpty(endPoint) || TextUtils.isEmpty(bucket)) {
            return;
        }

        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
            return;
        }

        uploadToOss(context, accessKeyId,accessKeySecret,securityToken,filepath,"player-logs",endPoint,bucket);

    }

    private static void uploadToOss(final Context context, String accessKeyId, String accessKeySecret, String securityToken, String sourceFile,
									String remoteDir, String endPoint, String bucket){
        File file = new File(sourceFile);
        File zipFile = null;
        if (file.exists() && !file.isDirectory()) {//判断File类所指的文件或文件夹是否存在(文件夹也是一种文件),如果不存在返回 false
            String fileName = file.getName();
            // Drops the last four characters, so "player.log" becomes "player.zip"; the source
            // name must carry a four-character extension.
            fileName = fileName.substring(0, fileName.length()-4) + ".zip";
            String destFile = file.getParentFile().getAbsolutePath() + "/" + fileName;

            ZipCompress zcompress = new ZipCompress(destFile, sourceFile);
            try {
                zcompress.zip();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            zipFile = new File(destFile);
			if (zipFile.exists() && !zipFile.isDirectory()) {
				long fileLen = zipFile.length();
				Log.d(TAG, "zipFile len  = " + fileLen);
				// Integer division rounds down, so an 11,000,000-byte archive gives 10 and is
				// still uploaded; only archives of 11 MiB or more are skipped.
				if (fileLen / 1024 / 1024 > 10) {//10M
					Log.e(TAG, "zipFile len > 10M = return ...  ");
				} else {
					String ossFile = remoteDir + "/" + fileName;
					OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);//STS Token鉴权模式
					OSS oss = new OSSClient(context, endPoint, provider);
					// 构造上传请求。
					PutObjectRequest put = new PutObjectRequest(bucket, ossFile, destFile);
					try {
						oss.putObject(put);
						// The source log is removed only after putObject returns; on a client or
						// service error it stays on disk.
						file.delete();
					} catch (ClientException e) {
						Log.e(TAG, e.getMessage());
					} catch (ServiceException e) {
						Log.e(TAG, "oss upload rejected by service", e);
					}
				}

            }
        }

        // zipFile is assigned only after zipping succeeds, so the archive is removed whether the
        // upload worked, failed or was skipped for size.
        if(null != zipFile){
            zipFile.delete();
        }

    }

    /**
     * Returns at once and does the network work on a new thread, since Android forbids network
     * calls on the main thread. The application context keeps the thread from holding a
     * shorter-lived context such as an activity.
     */
    static void uploadLogFile(final Context context, final String filepath){
	    final Context application = context.getApplicationContext();
	    new Thread(new Runnable() {
		    @Override
		    public void run() {
			    try {
                    uploadActural(application, filepath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
		    }
	    }).start();
    }
}
