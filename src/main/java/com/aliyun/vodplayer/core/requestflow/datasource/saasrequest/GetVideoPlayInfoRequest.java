/*
 * Fetches play info for a video id from the remote VOD API on a background thread and reports one
 * success or failure through the base request's listener. The constructor copies the id, the
 * access key pair and the play key from the data source. runInBackground merges the public
 * parameters built from the access key pair with the play-info parameters signed with the play key
 * into one GET URL, then maps the reply to a VideoPlayInfo or an error code. stopInner aborts the
 * HTTP client that runInBackground creates, so it only has an effect once the call is under way.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoPlayInfo;
import com.aliyun.vodplayer.media.AliyunDataSource;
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
 * Desc：VID点播.
 */

public class GetVideoPlayInfoRequest extends BaseRequest {
    private static final String TAG = GetVideoPlayInfoRequest.class.getSimpleName();
    /**
     * Held weakly; get() is used only to look up error descriptions and returns null once the
     * context is released.
     */
    private WeakReference<Context> mContextWeak;
    /**
     * 视频ID
     */
    private String vid = "";
    /**
     * 用于标识用户的 AccessKeyID。
     */
    private String accessKey = "";
    /**
     * accessKeySecret
     */
    private String accessSecret = "";
    /**
     * 播放秘钥
     */
    private String apiKey = "";

    /**
     * Set in runInBackground just before the GET; until then it is null and stopInner does
     * nothing.
     */
    private HttpClientHelper httpClientHelper;

    public GetVideoPlayInfoRequest(Context context, AliyunDataSource aliyunDataSource, OnRequestListener listener) {
        super(context, listener);
        mContextWeak = new WeakReference<>(context);
        // Without a data source all four fields keep their empty defaults, and the request is
        // still built and sent with empty values.
        if (aliyunDataSource != null) {
            vid = aliyunDataSource.getVideoId();
            accessKey = aliyunDataSource.getAccessKeyId();
            accessSecret = aliyunDataSource.getAccessKeySecret();
            apiKey = aliyunDataSource.getPlayKey();
        }
    }


    @Override
    public void runInBackground() {
        //基础公共参数，必选。
        PublicParams baseParams = new PublicParams(accessKey, accessSecret);
        // 2.相关参数，获取sign信息，加入SystemParams
        GetVideoPlayInfoParams getVideoPlayInfoParams = new GetVideoPlayInfoParams(vid, apiKey);
        ParamsUtil paramsUtil = new ParamsUtil(accessKey, accessSecret);
        Map<String, String> baseMap = baseParams.getParams();
        baseMap.put("Version", "2017-03-21");

        // The URL is fully built before the stop check, so a stop requested during signing is
        // still caught before any network call.
        String url = paramsUtil.getFinalUrl("https://vod.cn-shanghai.aliyuncs.com/", "GET", baseMap, getVideoPlayInfoParams.getParams());

        VcPlayerLog.d(TAG, "vod.cn-shanghai url = " + url);
        //已请求停止时不再发起请求
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            // A stop is reported as a failure with code -1 and empty message and request id, not
            // dropped silently.
            sendFailResult(-1, "", "");
            return;
        }

        try {
            httpClientHelper = new HttpClientHelper(url);

            String responseStr = httpClientHelper.doGet();
            VcPlayerLog.d(TAG, "vod.cn-shanghai response received");

            // An empty or null body is a data error with no request id, since there is nothing to
            // read one from.
            if (TextUtils.isEmpty(responseStr)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                return;
            }

            JSONObject jsonObject = new JSONObject(responseStr);
            String requestId = JsonUtil.getString(jsonObject, "RequestId");

            // Error replies are recognised by having both StatusCode and ResponseStr; only
            // ResponseStr is logged, and the listener gets the generic request error plus the
            // RequestId.
            if (jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                //请求失败，ResponseStr key:
                String responseStrError = JsonUtil.getString(jsonObject, "ResponseStr");
                VcPlayerLog.e(TAG, "vod response fail : " + responseStrError);
                sendFailResult(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()), requestId);
            } else {
                VideoPlayInfo videoPlayInfo = VideoPlayInfo.getInfoFromJson(jsonObject);
                if (videoPlayInfo == null) {
                    sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), requestId);
                } else {
                    sendSuccessResult(videoPlayInfo, requestId);
                }
            }
        } catch (JSONException e) {
            // JSONException is caught before the general Exception, so malformed JSON is a data
            // error while any other exception, including one from the HTTP call, is reported as no
            // network.
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()), "");
        }
    }

    /**
     * Cancels an HTTP call already started; the wantStop check in runInBackground covers a stop
     * that arrives before the client exists.
     */
    @Override
    public void stopInner() {
        if (httpClientHelper != null) {
            httpClientHelper.stop();
        }
    }


}
