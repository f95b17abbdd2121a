/*
 * Calls the GetVideoConfig action on the regional VOD endpoint and reports either a parsed
 * VideoConfig or an error code through the BaseRequest result methods. runInBackground builds the
 * public and action parameters and has ParamsUtil produce the final GET url from the endpoint and
 * both maps. It then fetches and parses the response. stopInner can cut off the HTTP call once
 * httpClientHelper exists, and a stop flagged before that point is caught by the wantStop check.
 */
package com.aliyun.vodplayer.core.downloader.request;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.request.ParamsUtil;
import com.aliyun.vodplayer.request.PublicParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientHelper;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoConfigRequest extends BaseRequest {
	private final static String TAG = GetVideoConfigRequest.class.getSimpleName();
	/**
	 * Used only to look up error descriptions; get() may return null once the context is gone.
	 */
	private WeakReference<Context> mContextWeak;
	private String mVid = null;
	private String mAccessKey = null;
	private String mAccessSecret = null;
	private String mAuthInfo = null;
	private String mRegion = null;
	private String mSecurityToken = null;
	/**
	 * Shared by runInBackground and stopInner; it stays null until the request reaches the HTTP
	 * call.
	 */
	private HttpClientHelper httpClientHelper;

	public GetVideoConfigRequest(Context context,String authInfo, String ak, String as, String region, String securityToken,
			String vid, OnRequestListener listener) {
		super(context, listener);
		mContextWeak = new WeakReference<>(context);
		mVid = vid;
		mAuthInfo = authInfo;
		mAccessKey = ak;
		mAccessSecret = as;
		mRegion = region;
		mSecurityToken = securityToken;
	}
	
	@Override
	public void runInBackground() {
		// The same access key and secret feed both the public parameters and the url builder.
		PublicParams pubAuth = new PublicParams(mAccessKey, mAccessSecret);
		GetVideoConfigParams params = new GetVideoConfigParams(mAuthInfo, mSecurityToken, mVid);
		ParamsUtil paramsUtil = new ParamsUtil(mAccessKey, mAccessSecret);
		Map<String, String> pub = pubAuth.getParams();
		pub.put("Version", "2017-03-21");
		
		final String url = "https://vod." + mRegion + ".aliyuncs.com/";
		String finalUrl = paramsUtil.getFinalUrl(url, "GET", pub, params.getParams());
		// the signed url carries credentials, so only the endpoint is logged
		VcPlayerLog.d(TAG, "GetVideoConfigRequest url = " + url);

		VcPlayerLog.e("dbg_2", "GetVideoConfigRequest  runInBackground().... wantStop = " + wantStop);
		// A stop flagged before the network call ends with code -1 and an empty message and
		// request id, and no HTTP request is made.
		if (wantStop) {
			sendFailResult(-1, "", "");
			VcPlayerLog.e("dbg_2", "GetVideoConfigRequest  runInBackground().... return ");
			return;
		}

		try {
			httpClientHelper = new HttpClientHelper(finalUrl);
			String result = httpClientHelper.doGet();
			VcPlayerLog.d(TAG, "GetVideoConfigRequest url response = " + result);

			// A null or empty body is a data error with an empty request id.
			if (TextUtils.isEmpty(result)) {
				sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
				return ;
			}

			JSONObject json = new JSONObject(result);
			String requestId = JsonUtil.getString(json, "RequestId");
			// A body that has both StatusCode and ResponseStr counts as a request error, and it
			// still reports the request id read from that body.
			if (json.has("StatusCode") && json.has("ResponseStr")) {
				sendFailResult(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), requestId);
			} else {
				VideoConfig info = VideoConfig.getInfoFromJson(json);
				sendSuccessResult(info, requestId);
			}

		} catch (JSONException e) {
			// An unparsable body becomes a data error.
			VcPlayerLog.e(TAG, "e : " + e.getMessage());
			sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
		} catch (Exception e) {
			// Any other exception, including a failed HTTP call, is reported as no network.
			VcPlayerLog.e(TAG, "e : " + e.getMessage());
			sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(), AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()), "");
		}

	}

	@Override
	public void stopInner() {
		VcPlayerLog.e("dbg_2", "GetVideoConfigRequest  stopInner().... httpClientHelper =  " + httpClientHelper);
		if (httpClientHelper != null) {
			VcPlayerLog.e("dbg_2", "GetVideoConfigRequest  stopInner().... httpClientHelper.stop()");
			httpClientHelper.stop();
		}
	}


}
