/*
 * Maps a JSON response carrying "status" and "msg" fields to success or error callbacks on a
 * weakly held NetworkRespListener for one requestType. onNext parses the string, picks a message
 * and switches on the status. Failure statuses become RuntimeExceptions passed to onError, which
 * reports them to the listener and shows them as toasts. Both methods recheck the weak reference,
 * so a collected listener receives nothing.
 */
package com.zaltatec.cloud.village.base;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusModeObserverImpl implements Observer<String> {

    private WeakReference<NetworkRespListener> listenerWR;

    private int requestType;

    private Context context;


    public StatusModeObserverImpl(Context context, NetworkRespListener listener, int requestType) {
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

        try {
            // An absent "msg" reads as empty. An empty msg falls back to a generic failure text.
            String jsonStr = new JSONObject(s).optString("msg");//得到json体中的msg
            String msg = TextUtils.isEmpty(jsonStr) ? "接口调用失败" : jsonStr;
            // Status values other than these four cases are reported as an error carrying msg.
            switch (jsonObject.getString("status")) {
                case "0000":
                    // 0000: 表示接口调用失败
                    onError(new RuntimeException("服务器响应失败，请稍后再试"));
                    break;
                case "1000":
                    // 1000: 以msg作为错误信息
                    onError(new RuntimeException(msg));
                    break;
                // For example, status "2000" with msg "x" toasts "x" and still hands the full raw
                // string to setSuccessRequest.
                case "2000":
                    // 2000: 提示msg，仍按成功回调
                    ToastUtil.showToast(context,msg);
                    listener.setSuccessRequest(requestType, s);
                    break;
                case "9000":
                    //9000:接口调用成功
                    listener.setSuccessRequest(requestType, s);
                    break;
                default:
                    onError(new RuntimeException(msg));
                    break;
            }
        } catch (JSONException e) {
            onError(new RuntimeException("json解析错误"));
        }

    }

    @Override
    public void onError(Throwable e) {
        if (this.listenerWR.get() == null) {
            return;
        }
        NetworkRespListener listener = listenerWR.get();
        // onNext wraps every failure it detects in a RuntimeException, so its messages appear as
        // given. The fixed text applies only to other throwables passed in from outside.
        if (e instanceof RuntimeException) {
            listener.setErrorRequest(requestType, "" + e.getMessage());
            ToastUtil.showToast(context, e.getMessage());
        } else {
            listener.setErrorRequest(requestType, "服务器响应失败，请稍后再试");
            ToastUtil.showToast(context,  "服务器响应失败，请稍后再试");
        }
    }

    @Override
    public void onComplete() {

    }
}
