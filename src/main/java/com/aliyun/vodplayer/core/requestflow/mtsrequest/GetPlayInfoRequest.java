/*
 * Asks the regional VOD endpoint for the play info of one video on a background run and reports
 * the parsed MediaListInfo through BaseRequest's success and failure callbacks. runInBackground
 * adds an API Version to the public parameters, has ParamsUtil turn them and the GetPlayInfoParams
 * map into the final URL, checks wantStop, performs a GET through HttpClientHelper and maps each
 * outcome to an AliyunErrorCode. The httpClientHelper field is shared with stopInner, which can
 * abort the GET once it has started.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.request.ParamsUtil;
import com.aliyun.vodplayer.request.PublicParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientHelper;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayInfoRequest extends BaseRequest {
    private static final String TAG = "GetPlayInfoRequest";
    private String mRegion;
    private String mMediaId;
    private String mAuthInfo;
    private String accessKey;
    private String accessSecret;
    private String securityToken;
    private String encryptRand;
    private String playDomain;

    /**
     * Held weakly so the request does not keep the Context alive; get() can return null once it is
     * collected, and that null is passed to getDescription.
     */
    private WeakReference<Context> mContextWeak;

    /**
     * Set only when the GET starts, so a stop that comes earlier finds null here and relies on the
     * wantStop check instead.
     */
    private HttpClientHelper httpClientHelper = null;

    public GetPlayInfoRequest(Context context, String mRegion, String mMediaId, String mAuthInfo,
                              String accessKey, String accessSecret, String securityToken,
                              String playDomain, String encryptRand, OnRequestListener onRequestListener) {
        super(context, onRequestListener);
        mContextWeak = new WeakReference<>(context);
        this.mRegion = mRegion;
        this.mMediaId = mMediaId;
        this.mAuthInfo = mAuthInfo;
        this.accessKey = accessKey;
        this.accessSecret = accessSecret;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.encryptRand = encryptRand;
    }

    @Override
    public void runInBackground() {
        PublicParams publicParams = new PublicParams(accessKey, accessSecret);
        GetPlayInfoParams playInfoParams = new GetPlayInfoParams(mMediaId, mAuthInfo, securityToken,
                playDomain, encryptRand);
        ParamsUtil paramsUtil = new ParamsUtil(accessKey, accessSecret);

        Map<String, String> paramsMap = publicParams.getParams();
        // Version is put into the public parameter map before getFinalUrl receives it, so it
        // becomes one of the URL's parameters.
        paramsMap.put("Version", "2017-03-21");
        String endpoint = "https://vod." + mRegion + ".aliyuncs.com/";
        String url = paramsUtil.getFinalUrl(endpoint,
                "GET", paramsMap, playInfoParams.getParams());

        // the query carries the security token and signature, so only the endpoint is logged
        VcPlayerLog.d(TAG, "0824 GetPlayInfo url = " + endpoint);

        // wantStop is checked once, after the URL is built and before any network work; a stop
        // here reports code -1 with empty description and request id.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            sendFailResult(-1, "", "");
            return;
        }
        try {
            httpClientHelper = new HttpClientHelper(url);
            String response = httpClientHelper.doGet();

            VcPlayerLog.d(TAG, "0824 GetPlayInfo response : " + response);
            // An empty body gives the data-error code with no request id, since there is no JSON
            // to read one from.
            if (TextUtils.isEmpty(response)) {
                sendFailResult(
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR
                                .getDescription(mContextWeak.get()), "");
                return;
            }

            JSONObject jsonObject = new JSONObject(response);
            String requestId = JsonUtil.getString(jsonObject, "RequestId");
            // A body is treated as a server error only when it has both StatusCode and
            // ResponseStr; any text containing "Expire" or "expire" becomes auth-expired, anything
            // else becomes the SAAS server error, and both carry the request id.
            if (jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                String responseStr = JsonUtil.getString(jsonObject, "ResponseStr");
                VcPlayerLog.e(TAG, "GetPlayInfo response error: " + responseStr);
                if (responseStr.contains("Expire") || responseStr.contains("expire")) {
                    sendFailResult(
                            AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode(),
                            AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED
                                    .getDescription(mContextWeak.get()), requestId);
                } else {
                    sendFailResult(
                            AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode(),
                            AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR
                                    .getDescription(mContextWeak.get()), requestId);
                }
                return;
            }

            MediaListInfo mediaListInfo = MediaListInfo
                    .getInfoFromJson(jsonObject);
            // A null result means the JSON could not be mapped to media info, reported as a data
            // error with the request id.
            if (null == mediaListInfo) {
                sendFailResult(
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR
                                .getDescription(mContextWeak.get()), requestId);
                return;
            }
            // The log line reads the size of the play info list before the success result is sent.
            VcPlayerLog.d(TAG, "0824 GetPlayInfo response mediaListInfo =  " + mediaListInfo + " . size = " + mediaListInfo.getPlayInfoList().getPlayInfos().size());

            sendSuccessResult(mediaListInfo, requestId);
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR
                            .getDescription(mContextWeak.get()), "");
        }catch (Exception e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK
                            .getDescription(mContextWeak.get()), "");
        }
    }

    @Override
    public void stopInner() {
        // The null check covers a stop that arrives before runInBackground has created the helper.
        if (httpClientHelper != null) {
            httpClientHelper.stop();
        }
    }
}
