/*
 * Fragment base for form requests: each postNewRequest variant stores the request in the fields
 * and queues a message with its own copy. handleMessage restores that copy and picks the dialog
 * mode by code, and onRequest sends the call with MixModeObserverImpl bound to the host activity.
 * A single lazily created progress dialog is shown and dismissed on the main thread whatever
 * thread asks, and success and error both dismiss it.
 */
package com.zaltatec.cloud.village.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.fragment.LazyLoadFragment;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends LazyLoadFragment implements NetworkRespListener {

    protected Activity mContext;
    protected Activity mParentActivity;
    private boolean isShowDialog = true;
    public int requestType;
    CustomProgressDialog waitingDialog;
    // 网络请求URL
    protected String requestUrl;
    // 网络请求的参数
    protected Map<String, String> requestParams;
    private boolean isShowDialog() {
        return isShowDialog;
    }
    /**
     * The handler binds to the looper of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler(){
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Any message carrying an Object[] restores the fields, whatever its code.
            if (msg.obj instanceof Object[]) {
                Object[] req = (Object[]) msg.obj;
                requestType = (Integer) req[0];
                requestUrl = (String) req[1];
                requestParams = (Map<String, String>) req[2];
            }
            // Codes 1 and 3 show the dialog first; 1 and 2 pass false to the observer, 3 and 4
            // pass true.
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
    private void onRequest(boolean isShowDialog){
        MyLog.i("NETNET", "requestUrl:" + requestUrl + " params:" + requestParams);
        // No headers are added, so the map goes out empty.
        Map<String, String> headers = new HashMap<String, String>();
        String urlStr = requestUrl.replace("http://cm2.appserver.example/village/public/", "");
        FragmentActivity act = getActivity();
        // A detached fragment has no activity, so the request is dropped without a call rather
        // than built on a null context.
        if (act == null){
            return;
        }
        CommonGWService.formRequest(
                new MixModeObserverImpl(act, this, isShowDialog, requestType),
                urlStr, headers, requestParams);
    }
    /**
     * Off the main thread, the call is handed to ThreadPoolTools and re-entered from there, where
     * the thread check runs again.
     */
    public synchronized void cancelProgressDialog() {
        if (isMainThread()) {
            cancelProgressDialogProcess();
        } else {
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                }
            });
        }
    }

    protected synchronized void cancelProgressDialogProcess() {
        // Only a showing dialog is dismissed and released; a created but hidden one is kept for
        // reuse.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }
    public boolean isMainThread() {
        // True when the calling thread's looper is the main looper; a thread with no looper gives
        // null and so false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields point to the same activity; the toasts below use it.
        mContext = activity;
        mParentActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown dismisses any showing dialog so it is not left on the host window.
        cancelProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Protected here, so a subclass can resend the current fields under any code.
     */
    protected void postNewRequest(int what){
        handler.sendMessage(handler.obtainMessage(what,
                new Object[]{requestType, requestUrl, requestParams}));
    }

    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        cancelProgressDialog();
    }

    @Override
    public void setSuccessRequest(int requestCode, String resData) {
        cancelProgressDialog();
    }


    public void showProgressDialog() {
        if (isMainThread()) {
            showProgressDialogProcess();
        } else {
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogProcess();
                }
            });
        }
    }
    public void showProgressDialogProcess() {
        // The dialog is created once with a loading message and reused by later calls until
        // dismissal clears it.
        if (waitingDialog == null && isShowDialog()) {
            waitingDialog = CustomProgressDialog.createDialog(getActivity());
            waitingDialog.setMessage("正在加载...");
            waitingDialog.show();
        } else if (waitingDialog != null && isShowDialog()) {
            waitingDialog.show();
        }else if (waitingDialog==null&&!isShowDialog()){
            waitingDialog=CustomProgressDialog.createDialog(getActivity());
        }
    }
    protected void showToast(Context context, String message)
    {
        // Toasts use the activity saved in onAttach rather than the context argument.
        ToastUtil.showToast(mParentActivity, message);
    }

    protected void showToast2(Context context, String message)
    {
        ToastUtil.showToastLong(mParentActivity, message);
    }
}
