/*
 * Base screen that sends form requests through CommonGWService on the handler's thread and closes
 * its progress dialog when a response or error comes back. Each postNewRequest variant stores
 * type, URL and parameters in the fields and queues a message whose code chooses whether a dialog
 * is shown here and which flag goes to MixModeObserverImpl. handleMessage copies the request back
 * into the fields, and onRequest builds the call from them. Analytics pause and resume follow the
 * lifecycle.
 */
package com.zaltatec.cloud.village.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.BaseLayout;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the latest request in fields; each queued message carries its own copy, which is restored
 * into the fields before that message runs.
 */
public abstract class BaseActivity extends BaseTopActivity implements NetworkRespListener {

    public int requestType;
    CustomProgressDialog waitingDialog;
    // 网络请求URL
    protected String requestUrl;
    // 网络请求的参数
    protected Map<String, String> requestParams;
    private String cookie;
    private BaseLayout baseLayout;
    private boolean isShowDialog = true;
    private boolean hasHeader = true;
    /**
     * The handler is bound to the looper of the thread that constructs the activity, so requests
     * are sent from that thread.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only codes 1 to 4 carrying an Object[] restore the fields; other messages reach the
            // switch unchanged, where no case matches them.
            if (msg.what >= 1 && msg.what <= 4 && msg.obj instanceof Object[]) {
                Object[] req = (Object[]) msg.obj;
                requestType = (Integer) req[0];
                requestUrl = (String) req[1];
                requestParams = (Map<String, String>) req[2];
            }
            // Code 1 shows the dialog and passes false, 2 passes false without a dialog, 3 shows
            // it and passes true, 4 passes true without one.
            switch (msg.what){
                case 2:
                    onRequest(false);
                    break;
                case 3:
                    showProgressDialog();
                    onRequest(true);
                    break;
                case 1:
                    showProgressDialog();
                    onRequest(false);
                    break;
                case 4:
                    onRequest(true);
                    break;
            }
        }
    };
    /**
     * Reads the fields, which handleMessage has restored from the message's own copy of the
     * request.
     */
    private void onRequest(boolean isShowDialog){
        MyLog.i("NETNET", "requestUrl:" + requestUrl + " params:" + requestParams);
        Map<String, String> headers = new HashMap<String, String>();
        // The cookie field is only set by postNewRequestCookie and never cleared, so after one
        // such call every later request also carries that header.
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        // Every occurrence of the fixed base address is removed, leaving a path for the gateway; a
        // URL without it passes through whole, and a null URL throws here.
        String urlStr = requestUrl.replace("http://cm2.appserver.example/village/public/", "");
        CommonGWService.formRequest(
                new MixModeObserverImpl(getApplicationContext(), this, isShowDialog, requestType),
                urlStr, headers, requestParams);

        Log.d("1608","BaseActivity哒哒哒"+"----"+requestUrl+"----"+isShowDialog+"----"+requestType+"----"+requestParams+"---"+urlStr);
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features have to be requested before any content is added, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before teardown keeps a showing dialog from outliving its window.
        cancelProgressDialog();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void postNewRequest(int requestType, String requestUrl,
                                  Map<String, String> requestParams) {
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        postNewRequest(1);
    }

    protected void postNewRequest2(int requestType, String requestUrl,
                                   Map<String, String> requestParams) {
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        postNewRequest(2);
    }

    protected void postNewRequest3(int requestType, String requestUrl,
                                   Map<String, String> requestParams) {
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        postNewRequest(3);
    }

    protected void postNewRequest4(int requestType, String requestUrl,
                                   Map<String, String> requestParams) {
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        postNewRequest(4);
    }
    /**
     * Each message carries a snapshot array, so a later post that overwrites the fields does not
     * change what an earlier queued message sends; the map itself is shared by reference.
     */
    private void postNewRequest(int what){
        handler.sendMessage(handler.obtainMessage(what, new Object[]{requestType, requestUrl, requestParams}));
    }

    /**
     * Same as postNewRequest, but first stores a cookie that onRequest attaches to this and all
     * later requests.
     */
    protected void postNewRequestCookie(int requestType, String requestUrl,
                                        Map<String, String> requestParams,String cookie) {
        this.cookie = cookie;
        Log.d("1608","BaseActivity");
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        postNewRequest(1);
    }

    /**
     * Both outcomes only close the dialog here.
     */
    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        cancelProgressDialog();
    }

    @Override
    public void setSuccessRequest(int requestCode, String resData) {
        cancelProgressDialog();
    }

    protected void showNetError() {
        ToastUtil.showToast(getApplicationContext(), R.string.conn_server_error);
    }

    protected void showToast(Context context, String message)
    {
        ToastUtil.showToast(this, message);
    }

    protected void showToast2(Context context, String message)
    {
        ToastUtil.showToastLong(this, message);
    }
}
