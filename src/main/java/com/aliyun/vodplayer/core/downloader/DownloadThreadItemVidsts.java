/*
 * Prepares download information for a video played through STS credentials by chaining requests.
 * The download manager's STS refresh callback supplies credentials, GetPlayAuthRequest turns them
 * into a play auth, GetVideoConfigRequest reads the download mode, and
 * GetDownloadItemUrlFlowPlayAuth picks the stream. Each stage starts the next one from its success
 * callback and sends failures to onError. The wantStop field is checked before each stage; when it
 * is set, the listener gets onFail with code -1 and empty strings. Each request object is kept in
 * a field so that wantStop() can stop whichever ones have been created.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.core.downloader.request.GetVideoConfigRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.core.requestflow.vidsts.GetPlayAuthRequest;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.BaseRequest;

public class DownloadThreadItemVidsts extends DownloadThreadItem {

	private static final String TAG = DownloadThreadItemVidsts.class.getSimpleName();
	/**
	 * 获取sts信息
	 */
	private GetPlayAuthRequest request = null;
	/**
	 * 获取视频配置信息
	 */
	private GetVideoConfigRequest videoConfigRequest = null;
	/**
	 * 获取下载地址
	 */
	private GetDownloadItemUrlFlowPlayAuth getDownloadItemUrlFlow = null;


	/**
	 * Listener given to prepareDownloadInfoOnBackground. The stop checks and the final success
	 * report go through it.
	 */
	private OnPrepareDownloadInfoListener onPrepareDownloadInfoListener;


	/**
	 * Built in the play-auth success callback and read by requestVideoConfig and
	 * requestDownloadMediaInfo, which only run after it is set.
	 */
	private AliyunPlayAuth mPlayAuth;

	/**
	 * 构造方法，获取context用于保存文件
	 *
	 * @param outMediaInfo
	 *            需要下载的media信息
	 * @param context
	 *            用于保存文件
	 */
	public DownloadThreadItemVidsts(AliyunDownloadMediaInfo outMediaInfo, Context context) {
		super(outMediaInfo, context);

	}

	/**
	 * Set from the video config's download mode. When the mode is neither on-encryption nor
	 * on-normal, it keeps its earlier value, which is null on a fresh item.
	 */
	private IQualityChooser.ChoosePriority choosePriority;
	/**
	 * Download mode read from the video config, for example on-normal. It is passed unchanged to
	 * the listener on success.
	 */
	private String downloadMode;

	private void requestDownloadMediaInfo(IQualityChooser.ChoosePriority choosePriority) {
		VcPlayerLog.e("lfj0417_2", "DownloadThreadItem requestDownloadMediaInfo().... wantStop = " + wantStop);
		if (wantStop) {
			if (onPrepareDownloadInfoListener != null){
				onPrepareDownloadInfoListener.onFail(-1, "", "");
			}
			VcPlayerLog.e("lfj0417_2", "DownloadThreadItem requestDownloadMediaInfo().... return！！！ ");
			return;
		}

		// A new flow is created on each call, replacing the field that wantStop() stops. The play
		// auth and the chosen priority decide which stream it picks.
		getDownloadItemUrlFlow = new GetDownloadItemUrlFlowPlayAuth(mContextWeak.get(), mPlayAuth,choosePriority);
		getDownloadItemUrlFlow
				.setOnPrepareResultListener(new GetDownloadItemUrlFlowPlayAuth.OnPrepareStartResultListener() {

					@Override
					public void onSuccess(DownloadMediaInfo downloadMediaInfo) {
						if (onPrepareDownloadInfoListener != null) {
							// The mode string given to the listener comes from the video config,
							// not from the download info itself.
							onPrepareDownloadInfoListener.onSuccess(downloadMediaInfo, downloadMode);
						}
				}

					@Override
					public void onFail(int errorCode, String errorMsg, String requestId) {
						onError(errorCode, errorMsg, requestId);
					}
				});
		getDownloadItemUrlFlow.prepare();

	}

	private void requestVideoConfig(AuthPlayInfo authPlayInfo) {
		VcPlayerLog.e("lfj0417_2", "DownloadThreadItem requestVideoConfig().... wantStop = " + wantStop);
		if (wantStop) {
			if (onPrepareDownloadInfoListener != null){
				onPrepareDownloadInfoListener.onFail(-1, "", "");
			}
			VcPlayerLog.e("lfj0417_2", "DownloadThreadItem requestVideoConfig().... return！！！ ");
			return;
		}
        // The auth info parsed from the play auth supplies the credentials and region for this
        // request, and the video id comes from the play auth built earlier.
        videoConfigRequest = new GetVideoConfigRequest(mContextWeak.get(), authPlayInfo.getAuthInfo(),
                authPlayInfo.getAccessKeyId(), authPlayInfo.getAccessKeySecret(), authPlayInfo.getRegion(), authPlayInfo.getSecurityToken(),
                mPlayAuth.getVideoId(), new BaseRequest.OnRequestListener<VideoConfig>() {
            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                onError(errorCode, errorMsg, requestId);
            }

            @Override
            public void onSuccess(VideoConfig videoConfig, String requestId) {
                downloadMode = videoConfig.getDownloadMode();
                VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);

                // A mode of off means downloading is not permitted. It is reported with
                // ALIVC_ERR_DOWNLOAD_NO_PERMISSION and no further request is made. The mode is
                // compared directly, so the config must carry a non-null mode.
                if (downloadMode.equals("off")) {
                    onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(mContextWeak.get()), requestId);
                } else {
                    // Both enabled modes use the same EncryptionNormal priority, and the mode
                    // itself only travels on to the listener.
                    if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                        choosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;
                    }

                    requestDownloadMediaInfo(choosePriority);
                }
            }
        });
        videoConfigRequest.setRuninThread(false);
        videoConfigRequest.get();
    }

	@Override
	void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener onPrepareDownloadInfoListener) {
		this.onPrepareDownloadInfoListener = onPrepareDownloadInfoListener;
		VcPlayerLog.d(TAG, "run() vid = " + outMediaInfo.getVid() + " , wantStop  = " + wantStop);
		VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground()....111 wantStop = " + wantStop);
		// First stop check, made before the refresh callback is asked for credentials.
		if (wantStop) {
			VcPlayerLog.e(TAG, " fail : stop..");
			if (onPrepareDownloadInfoListener != null){
				onPrepareDownloadInfoListener.onFail(-1, "", "");
			}
			VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground()....111 return  ");
			return;
		}
		// Asks the app for fresh STS credentials for this item's vid, quality, format and title.
		// The int encrypted flag counts as true only when it is 1.
		final AliyunVidSts vidSts = AliyunDownloadManager.getInstance(mContextWeak.get()).getStsRefreshCallback()
				.refreshSts(outMediaInfo.getVid(), outMediaInfo.getQuality(), outMediaInfo.getFormat(),
						outMediaInfo.getTitle(), outMediaInfo.isEncripted() == 1 ? true : false);
		// Null credentials end the chain with a request error, and no request is sent.
		if (vidSts == null) {
			onError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
					AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), "");
			return;
		}

		VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground().... wantStop = " + wantStop);
		// Checked again so that a stop requested while the refresh callback ran is caught before
		// any request is created.
		if (wantStop) {
			VcPlayerLog.e(TAG, " fail : stop..");
			if (onPrepareDownloadInfoListener != null){
				onPrepareDownloadInfoListener.onFail(-1, "", "");
			}
			VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground().... return  ");
			return;
		}
		request = new GetPlayAuthRequest(mContextWeak.get(), vidSts.getVid(), vidSts.getAcId(),
				vidSts.getAkSceret(), vidSts.getSecurityToken(), new BaseRequest.OnRequestListener<String>() {
			@Override
			public void onSuccess(String s, String requestId) {
				// The play auth takes its vid and force-quality setting from the STS credentials,
				// and its quality, format and encrypted flag from the stored media info. The later
				// flow then filters streams by those same values.
				AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
				builder.setForceQuality(vidSts.isForceQuality());
				builder.setPlayAuth(s);
				builder.setQuality(outMediaInfo.getQuality());
				builder.setVid(vidSts.getVid());
				builder.setFormat(outMediaInfo.getFormat());
				builder.setIsEncripted(outMediaInfo.isEncripted());

				mPlayAuth = builder.build();

				AuthPlayInfo authPlayInfo = AuthPlayInfo.getAuthPlayInfo(mPlayAuth);

				// If the play auth cannot be parsed into auth info, the chain stops with a request
				// error and the video config is not requested.
				if (authPlayInfo == null) {
					onError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
							AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), "");
					return;
				} else {
					requestVideoConfig(authPlayInfo);
				}
			}

			@Override
			public void onFail(int errorCode, String errorMsg, String requestId) {
				VcPlayerLog.e(TAG, "lfj0408 , line 109 .....");
				onError(errorCode, errorMsg, requestId);
			}
		});
		request.setRuninThread(false);
				request.get();
	}

	@Override
	void wantStop() {
		// Stops each request that has been created; a field that is still null belongs to a stage
		// the chain has not reached.
		if (request != null) {
			VcPlayerLog.e("lfj0417_2", "DownloadThreadItem wantStop().... request.stop()");
			request.stop();
		}
		if (videoConfigRequest != null){
			VcPlayerLog.e("lfj0417_2", "DownloadThreadItem wantStop().... videoConfigRequest.stop()");
			videoConfigRequest.stop();
		}
		if (getDownloadItemUrlFlow != null) {
			VcPlayerLog.e("lfj0417_2", "DownloadThreadItem wantStop().... getDownloadItemUrlFlow.stop()");
			getDownloadItemUrlFlow.stop();
		}
	}

}
