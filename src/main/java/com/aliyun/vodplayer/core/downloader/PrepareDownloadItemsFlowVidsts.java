/*
 * Prepares download items for an STS source in two stages. A GetPlayAuthRequest trades the vid and
 * STS credentials for a play-auth string. A second prepare flow built from that play auth then
 * assembles the items. Both stages run in the sync or async mode chosen by prepare or
 * prepareAsync. Codes and messages from either stage go to onPrepareResultListener unchanged, when
 * one is set.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.requestflow.vidsts.GetPlayAuthRequest;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.util.List;

public class PrepareDownloadItemsFlowVidsts extends BasePrepareDownloadItemsFlow {
	private final static String TAG = PrepareDownloadItemsFlowVidsts.class.getSimpleName();
	/**
	 * Second-stage flow, kept as a field after requestByAuth returns.
	 */
	private BasePrepareDownloadItemsFlow authFlow;
	private AliyunVidSts mVidsts;

	PrepareDownloadItemsFlowVidsts(Context context, AliyunVidSts vidSts) {
		super(context);
		this.mVidsts = vidSts;
	}

	@Override
	public void prepare() {
		prepareActrual(false);
	}

	@Override
	public void prepareAsync() {
		prepareActrual(true);
	}

	/**
	 * Stage one: the auth request runs in a thread only when runAsync is true, and success moves
	 * on to stage two.
	 */
	private void prepareActrual(final boolean runAsync) {
		BaseRequest baseRequest = new GetPlayAuthRequest(mContextWeak.get(), mVidsts.getVid()
			, mVidsts.getAcId(), mVidsts.getAkSceret(), mVidsts.getSecurityToken()
			, new BaseRequest.OnRequestListener<String>() {

			@Override
			public void onFail(int code, String msg, String requestID) {
				VcPlayerLog.d(TAG, "GetPlayAuthRequest onFail: code = " + code);
				if (onPrepareResultListener != null) {
					onPrepareResultListener.onFail(code, msg, requestID);
				}
			}

			@Override
			public void onSuccess(String requestResult, String requestID) {
				VcPlayerLog.d(TAG, "GetPlayAuthRequest success");
				// runAsync is passed on so that the second stage keeps the mode the caller chose.
				requestByAuth(requestResult, runAsync);
			}
		});
		baseRequest.setRuninThread(runAsync);
		baseRequest.get();
	}

	/**
	 * The request result is used as the play-auth string as it is. Force-quality, quality, vid and
	 * title are copied from the STS source into the play-auth source.
	 */
	private void requestByAuth(String requestResult, final boolean runAsync) {
		String auth = requestResult;
		AliyunPlayAuth.AliyunPlayAuthBuilder authBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
		boolean isForceQuality = mVidsts.isForceQuality();
		authBuilder.setForceQuality(isForceQuality);
		authBuilder.setPlayAuth(auth);
		authBuilder.setQuality(mVidsts.getQuality());
		authBuilder.setVid(mVidsts.getVid());
		authBuilder.setTitle(mVidsts.getTitle());
		AliyunPlayAuth playAuth = authBuilder.build();

		authFlow = BasePrepareDownloadItemsFlow.create(mContextWeak.get(), playAuth);
		// This listener only relays the inner flow's results to this flow's listener.
		authFlow.setOnPrepareResultListener(new OnPrepareResultListener() {
			@Override
			public void onSuccess(List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfos) {
				VcPlayerLog.d(TAG, "authFlow onSuccess:  ");
				if (onPrepareResultListener != null) {
					onPrepareResultListener.onSuccess(aliyunDownloadMediaInfos);
				}
			}

			@Override
			public void onFail(int code, String errorMsg, String requestID) {
				VcPlayerLog.d(TAG, "authFlow onFail: code = " + code);
				if (onPrepareResultListener != null) {
					onPrepareResultListener.onFail(code, errorMsg, requestID);
				}
			}
		});
		// Same mode as the auth request: async prepare if runAsync, else blocking prepare.
		if (runAsync) {
			authFlow.prepareAsync();
		} else {
			authFlow.prepare();
		}
	}

}
