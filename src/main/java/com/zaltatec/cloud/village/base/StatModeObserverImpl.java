/*
 * Turns a raw JSON string response for one request, tagged with requestType, into listener calls.
 * A response that parses and contains a "stat" key is passed unchanged to setSuccessRequest.
 * Unparsable text is routed through onError with a parse message. The listener is held weakly, so
 * once it is collected every callback returns without effect. Only the application context is
 * kept.
 */
package com.zaltatec.cloud.village.base;

import android.content.Context;

import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以stat成功的rxjava2订阅示例
 */

public class StatModeObserverImpl implements Observer<String> {

    private WeakReference<NetworkRespListener> listenerWR;

    private int requestType;

    private Context context;


    public StatModeObserverImpl(Context context, NetworkRespListener listener, int requestType) {
        this.context = context.getApplicationContext();
        this.listenerWR = new WeakReference<NetworkRespListener>(listener);
        this.requestType = requestType;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(String s) {

        if (this.listenerWR.get() == null) {
            return;
        }

        NetworkRespListener listener = listenerWR.get();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            onError(new RuntimeException("json解析错误"));
            return;
        }
        // Only the presence of "stat" is checked, not its value. A parsed response without that
        // key produces no callback at all.
        if (jsonObject.has("stat")) {
            listener.setSuccessRequest(requestType, s);
        }

    }

    @Override
    public void onError(Throwable e) {
        if (this.listenerWR.get() == null) {
            return;
        }

        NetworkRespListener listener = listenerWR.get();
        // A RuntimeException, including the parse error raised in onNext, is shown with its own
        // message. Any other throwable gets the fixed server-failure text. Both paths report to
        // the listener and show a toast.
        if (e instanceof RuntimeException) {
            listener.setErrorRequest(requestType, "" + e.getMessage());
            ToastUtil.showToast(context, e.getMessage());
        } else {
            listener.setErrorRequest(requestType, "服务器响应失败，请稍后再试");
            ToastUtil.showToast(context, "服务器响应失败，请稍后再试");
        }

    }

    @Override
    public void onComplete() {

    }
}
