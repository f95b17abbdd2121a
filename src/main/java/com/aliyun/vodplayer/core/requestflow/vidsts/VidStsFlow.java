/*
 * Runs playback setup for a video given as video id plus STS credentials, in two chained stages.
 * request first runs GetPlayAuthRequest to turn the credentials into a play-auth string, which it
 * stores in mPlayAuth. On success it builds an AliyunPlayAuth from that string, the video id and
 * the quality settings, creates a nested flow for it with BaseFlow.create and runs that flow. The
 * nested flow's result goes to the outer listener, and the media info, custom id and quality
 * chooser getters delegate to it. A stop cancels whichever stage exists.
 */
package com.aliyun.vodplayer.core.requestflow.vidsts;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;

public class VidStsFlow extends BaseFlow {

    private static final String TAG = VidStsFlow.class.getSimpleName();
    private WeakReference<Context> mContextWeak;
    private AliyunVidSts mAliyunVidSts;
    /**
     * Kept so that stopInner can cancel the credential exchange while it runs.
     */
    private GetPlayAuthRequest getPlayAuthRequest = null;
    /**
     * Written by the request's success callback before runAuthFlow reads it, so the nested flow
     * always gets the value from the latest exchange.
     */
    private String mPlayAuth;
    /**
     * Stays null until the play-auth stage succeeds, so the delegating getters return null before
     * then or after a failed exchange.
     */
    private BaseFlow authInfoFlow;

    public VidStsFlow(Context context, AliyunVidSts aliyunVidSts) {
        mContextWeak = new WeakReference<Context>(context);
        mAliyunVidSts = aliyunVidSts;
    }


    private void requestAuthInfo(Context context, final OnFlowResultListener l) {

        // If a stop was requested, the flow fails with code -1 without creating any request.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            if (l != null) {
                l.onFail(-1, "", "");
            }
            return;
        }
        String vid = mAliyunVidSts.getVid();
        String acId = mAliyunVidSts.getAcId();
        String akSceret = mAliyunVidSts.getAkSceret();
        String securityToken = mAliyunVidSts.getSecurityToken();

        GetPlayAuthRequest request = new GetPlayAuthRequest(mContextWeak.get(), vid, acId, akSceret, securityToken, new BaseRequest.OnRequestListener<String>() {
            @Override
            public void onFail(int code, String msg, String requestId) {
                VcPlayerLog.e(TAG, "requestAuthInfo fail : code = " + code + ", msg = " + msg);
                if (l != null) {
                    l.onFail(code, msg, requestId);
                }
            }

            @Override
            public void onSuccess(String playAuth, String requestId) {
                // The value is stored before the listener is notified, because that notification
                // leads straight into runAuthFlow, which reads it.
                mPlayAuth = playAuth;
                if (l != null) {
                    l.onSuccess(requestId);
                }
            }
        });
        getPlayAuthRequest = request;

        // The request uses the flow's own sync or async mode, so callbacks come back on the same
        // kind of thread the flow runs on.
        request.setRuninThread(isRunAsync());
        request.get();
    }

    /**
     * Only forwards the nested flow's single outcome to the outer listener, and does nothing if no
     * outer listener is set.
     */
    private void runAuthFlow() {
        runAuthFlow(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onFail(int code, String msg, String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(code, msg, requestId);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onSuccess(requestId);
                }
            }
        });
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        if (authInfoFlow != null) {
            return authInfoFlow.getAliyunMediaInfo();
        }
        return null;
    }

    @Override
    public String getCustomId() {
        if (authInfoFlow != null) {
            return authInfoFlow.getCustomId();
        }

        return null;
    }

    @Override
    public QualityChooser getQualityChooser() {
        if (authInfoFlow != null) {
            return authInfoFlow.getQualityChooser();
        }

        return null;
    }

    /**
     * Taken from the caller's source object rather than the nested flow, and passed into the
     * AliyunPlayAuth builder.
     */
    @Override
    public String getSourceSetQuality() {
        if (mAliyunVidSts != null) {
            return mAliyunVidSts.getQuality();
        }
        return null;
    }

    @Override
    protected boolean hasSource() {
        return mAliyunVidSts != null;
    }

    @Override
    public boolean isForceQuality() {
        if (mAliyunVidSts != null) {
            return mAliyunVidSts.isForceQuality();
        }
        return false;
    }

    @Override
    public void request() {
        // Only a successful exchange continues to the second stage; a failure reaches the outer
        // listener directly, and the nested flow is never created.
        requestAuthInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onFail(int code, String msg, String requestId) {

                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(code, msg, requestId);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                runAuthFlow();
            }
        });
    }


    @Override
    protected void stopInner() {
        // Stops both stages: the exchange request if it was created, and the nested flow if the
        // exchange already succeeded.
        if (getPlayAuthRequest != null) {
            getPlayAuthRequest.stop();
        }
        if (authInfoFlow != null) {
            authInfoFlow.stop();
        }
    }

    private void runAuthFlow(Context context, final OnFlowResultListener l) {
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            if (l != null) {
                l.onFail(-1, "", "");
            }
            return;
        }

        // Carries over the forced-quality flag, the requested quality and the video id, so the
        // nested flow plays the same video with the same quality rules, using the fresh play-auth.
        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        builder.setForceQuality(isForceQuality());
        builder.setPlayAuth(mPlayAuth);
        builder.setQuality(getSourceSetQuality());
        builder.setVid(mAliyunVidSts.getVid());
        AliyunPlayAuth aliyunPlayAuth = builder.build();
        // BaseFlow.create picks the flow type from the AliyunPlayAuth it receives, and the field
        // is replaced on each run.
        authInfoFlow = BaseFlow.create(mContextWeak.get(), aliyunPlayAuth);
        authInfoFlow.setOnFlowResultListener(new OnFlowResultListener() {
            @Override
            public void onFail(int code, String msg, String requestId) {
                // Unlike the other callbacks, these call l without a null check, so this method
                // needs a non-null listener; its one caller, runAuthFlow(), supplies one.
                l.onFail(code, msg, requestId);
            }

            @Override
            public void onSuccess(String requestId) {
                l.onSuccess(requestId);
            }
        });

        authInfoFlow.request();
    }


}
