/*
 * Resolves the stream URL and key data for one download from a play auth. prepare() parses the
 * play auth, and requestDownloadMediaInfo then runs a BaseFlow. The flow's success callback stores
 * the media info and the quality chooser, and generateDownloadItem looks for the first download
 * play info whose format, encryption flag and quality match the play auth. That match becomes a
 * DownloadMediaInfo carrying the URL, key, circle count and a prepared AliyunDownloadMediaInfo for
 * the listener; no match gives ALIVC_ERR_DOWNLOAD_NO_MATCH. stop() sets a flag that is checked
 * before the flow starts and stops any flow already created.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetDownloadItemUrlFlowPlayAuth {

	private OnPrepareStartResultListener onPrepareResultListener;

	/**
	 * Holds the application context weakly rather than the context the caller passed in.
	 */
	private WeakReference<Context> mContextWeak;

	/**
	 * This field and mAliyunMediaInfo are set only in the BaseFlow success callback, so
	 * getTargetDownloadInfo cannot run before it.
	 */
	private QualityChooser mQualityChooser;
	private AliyunMediaInfo mAliyunMediaInfo;
	/**
	 * Set by stop() and read only before the BaseFlow is created.
	 */
	private boolean wantStop = false;
	private AliyunPlayAuth mPlayAuth;
	private IQualityChooser.ChoosePriority mChoosePriority;

	public GetDownloadItemUrlFlowPlayAuth(Context context, AliyunPlayAuth playAuth, IQualityChooser.ChoosePriority choosePriority) {
		mContextWeak = new WeakReference<Context>(context.getApplicationContext());
		mPlayAuth = playAuth;
		this.mChoosePriority = choosePriority;
	}

	/**
	 * 生成下载item
	 *
	 */
	private void generateDownloadItem(String requestId) {
		// 获取目标质量
		DownloadMediaInfo downloadMediaInfo = getTargetDownloadInfo();

		// The listener is called here without a null check, so it must be set before prepare().
		if (downloadMediaInfo == null) {
			onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
						AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(mContextWeak.get()), requestId);
		} else {
			onPrepareResultListener.onSuccess(downloadMediaInfo);
		}
	}

	/**
	 * 获取目标下载信息
	 *
	 * @return 下载信息，找不到为null
	 */
	private DownloadMediaInfo getTargetDownloadInfo() {
		// Candidates come from the quality chooser for the priority given to the constructor. A
		// null or empty list means no match.
		List<PlayInfo> downloadPlayInfo = mQualityChooser.getDownloadPlayInfo(mChoosePriority);

		if (downloadPlayInfo == null || downloadPlayInfo.isEmpty()) {
			return null;
		}

		// 筛选符合出streamList
		for (PlayInfo playInfo : downloadPlayInfo) {
			// 当前下载文件必须和需要的格式一致
			if (!playInfo.getFormat().equals(mPlayAuth.getFormat())) {
				continue;
			}

			// 加密情况必须已经是加密下载
			if (playInfo.isEncryption() != (mPlayAuth.getIsEncripted() == 1)) {
				continue;
			}

			// Quality must equal the play auth's quality exactly. Together with the format and
			// encryption checks above, the first play info that passes all three is used and later
			// ones are ignored.
			if (!playInfo.getDefinition().equals(mPlayAuth.getQuality())){
				continue;
			}

			// The key and circle count come from TBMPlayer, using the chooser's client rand
			// together with this play info's rand and plaintext mode.
			String rand = playInfo.getRand();
			String encryMode = playInfo.getPlainText();

			String encryptRand = mQualityChooser.getClientRand();

			// key
			String key = TBMPlayer.getKey(encryptRand, rand, encryMode);
			// key rotation.
			int circleCount = TBMPlayer.getCircleCount(encryptRand, rand, "");

			DownloadMediaInfo infoOut = new DownloadMediaInfo();
			infoOut.setCircleCount(circleCount);
			infoOut.setKey(key);
			infoOut.setDownloadUrl(playInfo.getURL());

			// Builds a fresh media info in Prepare state at progress 0, from the stream's own
			// values plus the cover, title and video id of the fetched media info.
			AliyunDownloadMediaInfo outMediaInfoMerge = new AliyunDownloadMediaInfo();
			outMediaInfoMerge.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
			outMediaInfoMerge.setProgress(0);
			outMediaInfoMerge.setQuality(mQualityChooser.getQualityStr(playInfo));
			outMediaInfoMerge.setFormat(playInfo.getFormat());
			outMediaInfoMerge.setDuration(playInfo.getDuration());
			outMediaInfoMerge.setSize(playInfo.getSize());
			outMediaInfoMerge.setEncripted(playInfo.isEncryption() ? 1 : 0);
			outMediaInfoMerge.setCoverUrl(mAliyunMediaInfo.getPostUrl());
			outMediaInfoMerge.setTitle(mAliyunMediaInfo.getTitle());
			outMediaInfoMerge.setVid(mAliyunMediaInfo.getVideoId());
			// The save path is built only after vid, quality and format are set, because
			// createSavePath reads them. Cached info is filled in through InfoSaveHelper
			// afterwards.
			outMediaInfoMerge.setSavePath(DownloadUtils.createSavePath(outMediaInfoMerge, mContextWeak.get()));
			DownloadUtils.fillDownloadInfoFromCache(outMediaInfoMerge, mContextWeak.get());
			infoOut.setOutMediaInfo(outMediaInfoMerge);

			return infoOut;
		}

		return null;
	}

	/**
	 * 请求下载信息
	 */
	private BaseFlow baseFlow = null;
	private void requestDownloadMediaInfo() {
		VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth " + " requestDownloadMediaInfo().... wantStop =  " + wantStop);
		// When stop() came first, no flow is created and the listener gets onFail with code -1 and
		// empty strings.
		if (wantStop) {
			if (onPrepareResultListener != null){
				onPrepareResultListener.onFail(-1, "", "");
			}
			VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth " + " requestDownloadMediaInfo().... return ");
			return;
		}

		baseFlow = BaseFlow.create(mContextWeak.get(), mPlayAuth);
		baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
			@Override
			public void onSuccess(String requestID) {
				// Stores the flow's results before generateDownloadItem runs, because it reads
				// both fields.
				mAliyunMediaInfo = baseFlow.getAliyunMediaInfo();
				mQualityChooser = baseFlow.getQualityChooser();
				generateDownloadItem(requestID);
			}

			@Override
			public void onFail(int errorCode, String errorMsg, String requestID) {
				if (onPrepareResultListener != null) {
					onPrepareResultListener.onFail(errorCode, errorMsg, requestID);
				}
			}


		});

		baseFlow.setRunAsync(false);
		baseFlow.request();
	}

	/**
	 * 开始任务
	 *
	 */
	public void prepare() {
		// A play auth that cannot be parsed fails with ALIVC_ERROR_PLAYAUTH_PARSE_FAILED, and no
		// flow is started.
		AuthPlayInfo authPlayInfo = AuthPlayInfo.getAuthPlayInfo(mPlayAuth);
		if (authPlayInfo == null) {
			if (onPrepareResultListener != null) {
				Context context = mContextWeak.get();
				onPrepareResultListener.onFail(
						AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
						AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(context), "");
			}
			return;
		}

		requestDownloadMediaInfo();

	}

	/**
	 * 准备下载地址成功或者失败的监听器
	 *
	 */
	public interface OnPrepareStartResultListener {
		/**
		 * 准备下载信息成功
		 *
		 * @param downloadMediaInfo 下载信息
		 */
		void onSuccess(DownloadMediaInfo downloadMediaInfo);

		/**
		 * 准备下载地址失败
		 *
		 * @param errorCode 错误码
		 * @param errorMsg 错误信息
		 * @param requestId 请求id，可能为null
		 */
		void onFail(int errorCode, String errorMsg, String requestId);
	}

	/**
	 * 设置准备下载信息成功或者失败的监听器
	 */
	public void setOnPrepareResultListener(OnPrepareStartResultListener onPrepareResultListener) {
		this.onPrepareResultListener = onPrepareResultListener;
	}

	public void stop() {
		// The flag is set before the flow is stopped, so a requestDownloadMediaInfo call that has
		// not yet created its flow returns early.
		wantStop = true;
		VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth " + " stop().... baseFlow =  " + baseFlow);
		if (baseFlow != null) {
			baseFlow.stop();
		}

	}

}
