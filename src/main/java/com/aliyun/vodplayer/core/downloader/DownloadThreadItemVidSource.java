/*
 * Gets download information for a video identified through a vid source. It asks the download
 * manager's refresh callback for a fresh AliyunVidSource built from the stored media info and
 * hands that source to GetDownloadItemUrlFlowVidSource. The flow's download type is then turned
 * into a mode string for the listener passed to prepareDownloadInfoOnBackground. The listener and
 * the running flow are kept in fields, so the flow callbacks can report through the listener and
 * wantStop() can stop the flow.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;

public class DownloadThreadItemVidSource extends DownloadThreadItem {
	private static final String TAG = DownloadThreadItemVidSource.class.getSimpleName();

	/**
	 * Set on each prepareDownloadInfoOnBackground call and read later from the flow's success
	 * callback.
	 */
	private OnPrepareDownloadInfoListener onPrepareDownloadInfoListener;
	/**
	 * 构造方法，获取context用于保存文件
	 *
	 * @param outMediaInfo
	 *            需要下载的media信息
	 * @param context
	 *            用于保存文件
	 */
	public DownloadThreadItemVidSource(AliyunDownloadMediaInfo outMediaInfo, Context context) {
		super(outMediaInfo, context);
	}

	/**
	 * 获取下载信息
	 */
	GetDownloadItemUrlFlowVidSource getDownloadItemUrlFlow = null;

	private void requestDownloadMediaInfo(AliyunVidSource vidSource) {
		// When a stop has been requested, no flow is created and the listener is not called at
		// all.
		if (wantStop) {
			return;
		}

		getDownloadItemUrlFlow = new GetDownloadItemUrlFlowVidSource(
				mContextWeak.get(), vidSource, outMediaInfo);
		getDownloadItemUrlFlow
				.setOnPrepareResultListener(new GetDownloadItemUrlFlowVidSource.OnPrepareStartResultListener() {
					@Override
					public void onSuccess(DownloadMediaInfo downloadMediaInfo) {
						if (onPrepareDownloadInfoListener != null) {
							String type = downloadMediaInfo.getDownloadType();
							// Maps the flow's download type to the mode that is passed on:
							// Encryption becomes on-encryption and Normal becomes on-normal. Any
							// other type is reported through onError as a request error.
							if ("Encryption".equals(type)) {
								onPrepareDownloadInfoListener.onSuccess(downloadMediaInfo, "on-encryption");
							} else if ("Normal".equals(type)) {
								onPrepareDownloadInfoListener.onSuccess(downloadMediaInfo, "on-normal");
							} else {
								onError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
										AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), "");
							}
						}
					}

					@Override
					public void onFail(int errorCode, String errorMsg, String requestId) {
						onError(errorCode, errorMsg, requestId);
					}
				});
		getDownloadItemUrlFlow.prepare();

	}


	@Override
	void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener onPrepareDownloadInfoListener) {
		this.onPrepareDownloadInfoListener = onPrepareDownloadInfoListener;
		VcPlayerLog.d(TAG, "run() vid = " + outMediaInfo.getVid() + " , wantStop  = " + wantStop);
		// The encrypted flag is stored as an int, and only the value 1 counts as encrypted when
		// asking for a refreshed source.
		AliyunVidSource mAliyunVidSource = AliyunDownloadManager.getInstance(mContextWeak.get())
				.getVidSourceRefreshCallback().refreshVidSource(outMediaInfo.getVid(), outMediaInfo.getQuality(),
                outMediaInfo.getFormat(), outMediaInfo.getTitle(),
                outMediaInfo.isEncripted() == 1 ? true : false);
		// A null source from the refresh callback ends preparation with a request error, and no
		// flow is started.
		if (mAliyunVidSource == null) {
			onError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
					AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), "");
			return;
		}

		// 请求开始下载信息
		requestDownloadMediaInfo(mAliyunVidSource);
	}
	


	@Override
	void wantStop() {
		// This field stays null until requestDownloadMediaInfo has created a flow, so a stop
		// before that has nothing to stop here.
		if (getDownloadItemUrlFlow != null) {
			getDownloadItemUrlFlow.stop();
		}
	}

}
