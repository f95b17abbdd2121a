/*
 * Turns each string response into either a success or an error call on a NetworkRespListener,
 * tagged with the requestType given at construction. onNext parses the body as JSON and picks one
 * of two response schemas based on isCustomResponse. Every failure, parse errors included, goes
 * through onError as a RuntimeException whose message is toasted and passed to the listener. A msg
 * containing 请先登陆 logs the user out, opens the login page and ends the process. onSubscribe and
 * onComplete do nothing.
 */
package com.zaltatec.cloud.village.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatec.cloud.village.utils.LoginLogoutUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MixModeObserverImpl implements Observer<String> {

    private Context context;
    /**
     * Held weakly so a pending request does not keep its listener alive; once the listener is
     * gone, onNext and onError return without doing anything.
     */
    private WeakReference<NetworkRespListener> listenerWR;
    /**
     * 是否是自定义response
     */
    private boolean isCustomResponse;

    /**
     * Returned unchanged with every result so one listener can tell which request a result belongs
     * to.
     */
    private int requestType;

    public MixModeObserverImpl(Context context, NetworkRespListener networkRespListener, boolean isCustomResponse, int requestType) {
        // Only the application context is kept; it is used for toasts and login handling.
        this.context = context.getApplicationContext();
        this.listenerWR = new WeakReference<>(networkRespListener);
        this.isCustomResponse = isCustomResponse;
        this.requestType = requestType;
    }

    @Override
    public void onSubscribe(Disposable s) {

    }

    @Override
    public void onNext(String s) {
        if (null == listenerWR.get()) {
            return;
        }
        NetworkRespListener listener = listenerWR.get();
        // The custom schema counts error == 1 or code == 1 as success; the other schema uses
        // status, or code == 0.
        if (isCustomResponse) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                // Parse failures are routed through onError instead of being thrown, so the
                // listener still gets a parse-error message.
                onError(new RuntimeException("json解析错误"));
                return;
            }
            try {
                if (jsonObject.has("error") && jsonObject.has("msg")) {
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("msg");
                    if (null != msg && !"".equals(msg)) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    // Checked after the toast, so the message is shown before logout and process
                    // exit.
                    if (null != msg && !("".equals(msg)) && -1 != msg.indexOf("请先登陆")) {
                        //退出登录
                        LoginLogoutUtil.logout(context);
                        //打开登陆页
                        LoginLogoutUtil.openLogin(context);
                        //结束进程
                        System.exit(0);
                        return;
                    }

                    if (code == 1) {
                        listener.setSuccessRequest(requestType, s);
                    } else {
                        onError(new RuntimeException("接口调用失败"));
                    }

                }
                // A body with neither error/msg nor code, such as {"data":[]}, reaches the final
                // else and counts as success.
                else if (jsonObject.has("code")) {
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        listener.setSuccessRequest(requestType, s);
                    } else {
                        onError(new RuntimeException("接口调用失败"));
                    }
                } else {
                    listener.setSuccessRequest(requestType, s);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                onError(new RuntimeException("json解析错误"));
                return;
            }
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                onError(new RuntimeException("json解析错误"));
                return;
            }

            try {
                // In this schema msg is required. getString throws when msg is missing, and the
                // catch reports a parse error. An empty msg falls back to a generic failure text.
                if (jsonObject.has("status")) {
                    JSONObject object = new JSONObject(s);
                    String msg = object.getString("msg");

                    if (TextUtils.isEmpty(msg)) {
                        msg = "接口调用失败";
                    }
                    String status = jsonObject.getString("status");
                    String errorCode = "";
                    // The status string must match one of the four codes exactly. 0000 becomes a
                    // generic server failure, 1000 an error carrying msg, 2000 a toast of msg
                    // followed by success, and 9000 plain success.
                    switch (status) {
                        case "0000":
                            errorCode = "0000";
                            break;
                        case "1000":
                            errorCode = "1000";
                            break;
                        case "2000":
                            errorCode = "2000";
                            break;
                        case "9000":
                            errorCode = "9000";
                            break;
                        default:
                            break;
                    }
                    switch (errorCode) {
                        case "0000":
                            onError(new RuntimeException("服务器响应失败，请稍后再试"));
                            break;
                        case "1000":
                            onError(new RuntimeException(msg));
                            break;
                        case "2000":
                            ToastUtil.showToast(context, msg);
                            listener.setSuccessRequest(requestType, s);
                            break;
                        case "9000":
                            listener.setSuccessRequest(requestType, s);
                            break;
                        default:
                            onError(new RuntimeException(msg));
                            break;
                    }
                } else {
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        // Here code 0 means success, unlike the custom schema's 1. For example,
                        // {"code":3,"msg":"no"} reports "no" as an error, while {"code":3} without
                        // msg throws in getString and is reported as a parse error.
                        if (code == 0) {
                            listener.setSuccessRequest(requestType, s);
                        } else {
                            String msg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                msg = "接口调用失败";
                            }

                            onError(new RuntimeException(msg + ""));
                        }

                    } else if (jsonObject.has("error") && jsonObject.has("msg")) {
                        jsonObject.getInt("error");
                        String msg = jsonObject.getString("msg");
                        if (null != msg && !"".equals(msg)) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                        if (null != msg && !("".equals(msg)) && -1 != msg.indexOf("请先登陆")) {
                            //退出登录
                            LoginLogoutUtil.logout(context);
                            //打开登陆页
                            LoginLogoutUtil.openLogin(context);
                            //结束进程
                            System.exit(0);
                            return;
                        }
                        // Unlike the custom schema, the error value does not decide the outcome
                        // here: any error/msg body that is not a login prompt counts as success.
                        listener.setSuccessRequest(requestType, s);
                    } else {
                        listener.setSuccessRequest(requestType, s);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                onError(new RuntimeException("json解析错误"));
            }


        }

    }


    @Override
    public void onError(Throwable e) {
        if (null == listenerWR.get()) {
            return;
        }
        NetworkRespListener listener = listenerWR.get();
        // Errors raised inside onNext are RuntimeExceptions, so their own message is shown. Any
        // other Throwable is replaced by a generic server-failure text.
        if (e instanceof RuntimeException) {
            // Appending "" turns a null message into the text "null" instead of passing null to
            // the listener.
            listener.setErrorRequest(requestType, e.getMessage() + "");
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
