/*
 * Turns a vid source into the list of items a caller can download. A BaseFlow request first
 * fetches media info and a quality chooser. Then one AliyunDownloadMediaInfo is built for each
 * play info that the chooser offers for download. prepare and prepareAsync differ only in whether
 * that flow runs asynchronously. Items or failures go to onPrepareResultListener, and an empty
 * item list ends in a no-match failure instead of an empty success.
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
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频点播的下载数据组装流程
 */
public class PrepareDownloadItemsFlowVidsource extends BasePrepareDownloadItemsFlow {
	private static final String TAG = PrepareDownloadItemsFlowVidsource.class.getSimpleName();

	/**
	 * Source given at construction; it is the only input to the BaseFlow request.
	 */
	private AliyunVidSource mVidsts;
	/**
	 * Filled only by the success callback and read later while each item's cover, title and vid
	 * are set.
	 */
	private AliyunMediaInfo mAliyunMediaInfo;
	/**
	 * Filled only by the success callback; supplies the download play infos, the client rand and
	 * the quality labels.
	 */
	private QualityChooser mQualityChooser;

	PrepareDownloadItemsFlowVidsource(Context context, AliyunVidSource vidSource) {
		super(context);
		this.mVidsts = vidSource;
	}

	@Override
	public void prepare() {
		requestDownloadMediaInfo(false);
	}

	@Override
	public void prepareAsync() {
		requestDownloadMediaInfo(true);
	}

	/**
	 * asyncFlag decides whether the BaseFlow runs asynchronously; the result arrives through the
	 * listener either way.
	 */
	private void requestDownloadMediaInfo(final boolean asyncFlag) {
		final BaseFlow baseFlow = BaseFlow.create(mContextWeak.get(), mVidsts);
		baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
			@Override
			public void onSuccess(String requestId) {
				// Both fields must be assigned before generateDownloadItems, because
				// getDownloadInfos reads them and has no other way to reach the flow's results.
				mAliyunMediaInfo = baseFlow.getAliyunMediaInfo();
				mQualityChooser = baseFlow.getQualityChooser();
				generateDownloadItems(requestId);
			}

			@Override
			public void onFail(int code, String msg, String requestId) {
				// A failed media request is passed through with its own code, message and request
				// id.
				if (onPrepareResultListener != null) {
					onPrepareResultListener.onFail(code, msg, requestId);
				}
			}
		});
		baseFlow.setRunAsync(asyncFlag);
		baseFlow.request();
	}

	/**
	 * Collects the caller-facing objects from the internal DownloadMediaInfo wrappers and skips
	 * any wrapper without one. A null list from getDownloadInfos is handled like an empty one.
	 */
	private void generateDownloadItems(String requestID) {
		List<DownloadMediaInfo> downloadInfos = getDownloadInfos();
		List<AliyunDownloadMediaInfo> results = new ArrayList<>();
		if (downloadInfos != null && !downloadInfos.isEmpty()) {
			for (DownloadMediaInfo mediaInfo : downloadInfos) {
				if (mediaInfo.getOutMediaInfo() != null) {
					results.add(mediaInfo.getOutMediaInfo());
				}
			}
		}

		// No usable item, whether from no play infos or from all wrappers lacking an out object,
		// is reported as a no-match failure that carries the request id.
		if (results.isEmpty()) {
			onPrepareResultListener.onFail(
					AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
					AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(mContextWeak.get()),
					requestID);
		} else {
			onPrepareResultListener.onSuccess(results);
		}
	}

	private List<DownloadMediaInfo> getDownloadInfos() {
		// A null or empty chooser result returns null rather than an empty list;
		// generateDownloadItems treats the two the same.
		List<PlayInfo> downloadList = mQualityChooser.getDownloadPlayInfo(IQualityChooser.ChoosePriority.EncryptionNormal);
		if (downloadList == null || downloadList.isEmpty()) {
			return null;
		}
		List<DownloadMediaInfo> downloadInfos = new ArrayList<>();
		for (PlayInfo mediaInfo : downloadList) {
			String rand = mediaInfo.getRand();
			String plainText = mediaInfo.getPlainText();
			String clientRand = mQualityChooser.getClientRand();
			// Key and circle count depend on the chooser's client rand and each play info's rand.
			// They are stored only on the internal wrapper, not on the object the caller receives.
			String key = TBMPlayer.getKey(clientRand, rand, plainText);
			int circleCount = TBMPlayer.getCircleCount(clientRand, rand, "");

			DownloadMediaInfo downloadInfo = new DownloadMediaInfo();
			downloadInfo.setCircleCount(circleCount);
			downloadInfo.setKey(key);
			String downUrl = mediaInfo.getURL();
			downloadInfo.setDownloadUrl(downUrl);

			// Caller-facing item; it starts in Prepare status with progress 0.
			AliyunDownloadMediaInfo out = new AliyunDownloadMediaInfo();
			out.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
			out.setProgress(0);

			String quality = mQualityChooser.getQualityStr(mediaInfo);
			out.setQuality(quality);
			out.setFormat(mediaInfo.getFormat());
			out.setDuration(mediaInfo.getDuration());
			out.setSize(mediaInfo.getSize());
			// Encryption flag as an int: 1 if the play info is encrypted, else 0.
			out.setEncripted(mediaInfo.isEncryption() ? 1 : 0);
			out.setCoverUrl(mAliyunMediaInfo.getPostUrl());
			out.setTitle(mAliyunMediaInfo.getTitle());
			out.setVid(mAliyunMediaInfo.getVideoId());
			// createSavePath receives out only after quality, format, size and video metadata have
			// been set on it.
			String savePath = DownloadUtils.createSavePath(out, mContextWeak.get());
			out.setSavePath(savePath);
			VcPlayerLog.d("aa", "downloadNetFlow ..title = " + out.getTitle());
			DownloadUtils.fillDownloadInfoFromCache(out, mContextWeak.get());
			downloadInfo.setOutMediaInfo(out);
			downloadInfos.add(downloadInfo);
		}
		return downloadInfos;
	}

}
