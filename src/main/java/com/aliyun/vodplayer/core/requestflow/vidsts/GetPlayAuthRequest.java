/*
 * Exchanges STS credentials and a video id for a play-auth string with a single signed GET to the
 * VOD endpoint. runInBackground builds the public parameters and the video parameters, signs them
 * into one URL, runs the request and reports exactly one result: success with the PlayAuth and
 * RequestId, or failure with an error code. stopInner can cut off a request that is in flight, and
 * the wantStop flag from the base request stops the call before any network work starts.
 */
package com.aliyun.vodplayer.core.requestflow.vidsts;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.request.ParamsUtil;
import com.aliyun.vodplayer.request.PublicParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientHelper;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Playauth任务
 */
public class GetPlayAuthRequest extends BaseRequest {
    private static final String TAG = GetPlayAuthRequest.class.getSimpleName();
    private String mAccessKey;
    private String mAccessSecret;
    private String mMediaId;
    private String mSecurityToken;
    /**
     * Held weakly, so get() can return null once the context is collected; it is used only to look
     * up error descriptions.
     */
    private WeakReference<Context> mContextWeak;
    /**
     * Stays null until runInBackground reaches the network stage, and is kept in a field so that
     * stopInner, which may run on another thread, can reach the live request.
     */
    private HttpClientHelper httpClientHelper = null;

    public GetPlayAuthRequest(Context context, String mediaId, String accessKey, String accessSecret, String securityToken,
                              BaseRequest.OnRequestListener listener) {
        super(context, listener);
        mContextWeak = new WeakReference<Context>(context);
        mMediaId = mediaId;
        mAccessKey = accessKey;
        mAccessSecret = accessSecret;
        mSecurityToken = securityToken;
    }

    @Override
    public void runInBackground() {
        // The access key and secret feed both the public parameter map and the signer, and the
        // media id and token form the second map; getFinalUrl combines both maps into the signed
        // GET URL.
        PublicParams publicParams = new PublicParams(mAccessKey, mAccessSecret);
        VidStsParams vidStsParams = new VidStsParams(mMediaId, mSecurityToken);
        ParamsUtil paramsUtil = new ParamsUtil(mAccessKey, mAccessSecret);
        Map<String, String> stringStringMap = publicParams.getParams();
        // Added to the public map before getFinalUrl runs, so the version is part of the URL that
        // is built.
        stringStringMap.put("Version", "2017-03-21");
        String path = "https://vod.cn-shanghai.aliyuncs.com/";
        String url = paramsUtil.getFinalUrl(path, "GET", stringStringMap, vidStsParams.getParams());
        // the signed url carries credentials, so only the endpoint is logged
        VcPlayerLog.d(TAG, "GetPlayAuthRequest url = " + path);
        VcPlayerLog.e("lfj0417_2", "GetPlayAuthRequest runInBackground().... wantStop = " + wantStop);
        // The stop check comes after the URL is built but before any network call, and it reports
        // code -1 with empty text.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            sendFailResult(-1, "", "");
            VcPlayerLog.e("lfj0417_2", "GetPlayAuthRequest runInBackground().... return! ");
            return;
        }

        try {
            httpClientHelper = new HttpClientHelper(url);
            String response = httpClientHelper.doGet();
            VcPlayerLog.d(TAG, "GetPlayAuthRequest response : " + response);
            // A null or empty body counts as a data error, with no request id.
            if (TextUtils.isEmpty(response)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                return;
            }
            JSONObject jsonObject = new JSONObject(response);

            String requestID = "";
            // A StatusCode key marks an error envelope whose ResponseStr is itself JSON; if that
            // string cannot be parsed, the JSONException handler below reports a data error
            // instead.
            if (jsonObject.has("StatusCode")) {
                String responseStr = JsonUtil.getString(jsonObject, "ResponseStr");
                VcPlayerLog.e(TAG, "GetMediaInfo response error: " + responseStr);
                JSONObject json1 = new JSONObject(responseStr);
                requestID = JsonUtil.getString(json1, "RequestId");

                // 针对sts过期的错误
                if (responseStr.contains("Expire") || responseStr.contains("expire")) {
                    sendFailResult(AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode(), AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getDescription(mContextWeak.get()), requestID);
                } else {
                    sendFailResult(AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getDescription(mContextWeak.get()), requestID);
                }
            } else {
                requestID = JsonUtil.getString(jsonObject, "RequestId");
                String playAuth = JsonUtil.getString(jsonObject, "PlayAuth");
                sendSuccessResult(playAuth, requestID);
                return;
            }
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(), AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()), "");
        }
    }

    @Override
    public void stopInner() {
        VcPlayerLog.e("lfj0417_2", "GetPlayAuthRequest stopInner().... httpClientHelper = " + httpClientHelper);

        // A stop that arrives before the helper exists has nothing to cancel here and relies on
        // the wantStop check instead.
        if (null != httpClientHelper) {
            httpClientHelper.stop();
        }
    }
}
