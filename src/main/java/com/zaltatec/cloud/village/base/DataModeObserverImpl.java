/*
 * Turns a raw JSON string response into callbacks on a NetworkRespListener, tagged with the
 * requestType given at construction. The listener is held weakly, so once it has been collected
 * every callback returns early and nothing is reported. Parse failures and stream errors both end
 * in setErrorRequest plus a toast.
 */
package com.zaltatec.cloud.village.base;

import android.content.Context;

import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：观察者实现
 */
public class DataModeObserverImpl implements Observer<String> {

  private int requestType;
  private WeakReference<NetworkRespListener> listenerWR;
  private Context context;

  public DataModeObserverImpl(Context context, NetworkRespListener listener, int requestType) {
    // Only the application context is kept, so a pending request does not keep an Activity alive.
    this.context = context.getApplicationContext();
    listenerWR = new WeakReference<NetworkRespListener>(listener);
    this.requestType = requestType;
  }

  @Override
  public void onSubscribe(Disposable disposable) {
  }

  @Override
  public void onNext(String json) {
    if (listenerWR.get() == null) {
      return;
    }
    NetworkRespListener listener = listenerWR.get();
    JSONObject obj = null;
    try {
      obj = new JSONObject(json);
    } catch (JSONException e) {
      e.printStackTrace();
      // A parse failure reports a single error for the response and stops here.
      onError(new RuntimeException("json解析错误"));
      return;
    }
    if (obj == null) {
      onError(new RuntimeException("json为空"));
    }
    // Success is reported only when the top-level object has a "data" key. Valid JSON without that
    // key produces neither a success callback nor an error callback.
    if (obj != null && obj.has("data")) {
      listener.setSuccessRequest(requestType, json);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    if (listenerWR.get() == null) {
      return;
    }
    NetworkRespListener listener = listenerWR.get();
    // RuntimeExceptions, including the parse error raised in onNext, show their own message, while
    // any other Throwable gets a fixed generic message. A RuntimeException with a null message
    // reaches the listener as the text "null".
    if (throwable instanceof RuntimeException) {
      listener.setErrorRequest(requestType, "" + throwable.getMessage());
      ToastUtil.showToast(context, throwable.getMessage());
    } else {
      listener.setErrorRequest(requestType, "服务器响应失败，请稍后再试");
      ToastUtil.showToast(context, "服务器响应失败，请稍后再试");
    }
  }

  @Override
  public void onComplete() {
  }
}
