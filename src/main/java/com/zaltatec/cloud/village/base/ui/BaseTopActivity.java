/*
 * Base activity that records every created instance in a static list, removed again in onDestroy,
 * so static helpers can finish screens or find the most recent one. It shows and hides one
 * progress dialog per activity, moving the work to the main thread when called from elsewhere.
 * Each instance registers a broadcast receiver for chat actions while it exists and passes new
 * messages to the receiveNewMessage hook. On every resume it makes sure a logged-in user has an
 * XMPP connection, connecting or logging in again when needed.
 */
package com.zaltatec.cloud.village.base.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zaltatec.cloud.village.IProgressDialog;
import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.base.baseui.BaseTopTopActivity;
import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.chat.model.LoginConfig;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class BaseTopActivity extends BaseTopTopActivity implements IProgressDialog {
    private boolean isShowDialog = true;
    CustomProgressDialog waitingDialog; //等待对话框
    public final static int REQUEST_PERMISSIONS_REQUEST_CODE = 222;
    /**
     * Created in onCreate and unregistered in onDestroy; there is one receiver per activity.
     */
    private ContacterReceiver receiver;

    //所有已打开的Activity
    public static List<Activity> sActivities = new LinkedList<>();

    public static List<Activity> getsActivities() {
        return sActivities;
    }

    /**
     * 结束所有界面
     * 除了MainActivity
     */
    public static void finishAllExceptMain() {
        int size = sActivities.size();
        // Walks from the newest entry down; finish only schedules destruction, so entries stay in
        // the list until their onDestroy removes them.
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (activity instanceof MainActivity)
                continue;
            if (activity instanceof Activity) {
                if (!activity.isFinishing()) {
                    activity.finish();
                    // Passing 0 and 0 turns off the closing animation.
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * 结束所有activity
     */
    public static void finishAll() {
        int size = sActivities.size();
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (activity instanceof Activity) {
                if (!activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * 判断MainActivity是否已经存在于堆栈中
     */
    public boolean isMainActivityExisted() {
        int size = sActivities.size();
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (activity instanceof MainActivity)
                return true;
        }
        return false;
    }

    public static Activity getTopActivity() {
        // Returns the newest still-alive activity by creation order, not necessarily the one on
        // screen; for [Main, A, B] this returns B and getTopTopActivity returns A.
        return sActivities.size() > 0 ? sActivities.get(sActivities.size() - 1) : null;
    }

    public static Activity getTopTopActivity() {
        // Null when fewer than two activities are alive.
        return sActivities.size() > 1 ? sActivities.get(sActivities.size() - 2) : null;
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog() {

        // Dialogs must be touched on the main thread; from other threads the work is posted there.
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

    private boolean isShowDialog() {
        return isShowDialog;
    }

    private void showProgressDialogProcess() {
        // Any exception from creating or showing the dialog is printed and swallowed.
        try {
            // A missing dialog is created and shown, an existing one is shown again, and when
            // isShowDialog is false a dialog is only created and left hidden.
            if (waitingDialog == null && isShowDialog()) {
                waitingDialog = CustomProgressDialog.createDialog(this);
                waitingDialog.setMessage("正在加载...");
                waitingDialog.show();
            } else if (waitingDialog != null && isShowDialog()) {
                waitingDialog.show();
            } else if (waitingDialog == null && !isShowDialog()) {
                waitingDialog = CustomProgressDialog.createDialog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消进度框显示
     */
    public synchronized void cancelProgressDialog() {
        if (isMainThread()) {
            cancelProgressDialogProcess();
        } else {
            // Off the main thread, the posted task calls cancelProgressDialog again, which then
            // takes the main-thread branch; the lock is held only while posting.
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                }
            });
        }
    }

    protected synchronized void cancelProgressDialogProcess() {
        if (waitingDialog != null) {
            // Only a showing dialog is dismissed and dropped; a created but hidden one is kept and
            // reused by the next show.
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        }
    }


    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List order is creation order, which getTopActivity and getTopTopActivity depend on.
        sActivities.add(this);
        receiver = new ContacterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("roster.newmessage");
        filter.addAction("action_reconnect_state");
        filter.addAction("action_sys_msg");
        filter.addAction("roster.subscribe");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        // onDestroy runs on the main thread, so the dialog is dismissed directly.
        cancelProgressDialogProcess();
        // Pairs with the registerReceiver call in onCreate.
        BaseTopActivity.this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to any screen can restore the chat connection.
        connectIMIfNeed();
    }

    private class ContacterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("roster.subscribe".equals(action)) {
            } else if ("roster.newmessage".equals(action)) {// 新消息
                IMMessage immessage = intent.getParcelableExtra("immessage.key");
                // The message arrives as a Parcelable extra under immessage.key; subclasses
                // override receiveNewMessage to react to it.
                receiveNewMessage(immessage);
            } else if ("action_reconnect_state".equals(action)) {
                intent.getBooleanExtra("reconnect_state", false);
            } else if ("action_sys_msg".equals(action)) {

            }
        }
    }

    protected void receiveNewMessage(IMMessage message) {
    }


    protected void connectIMIfNeed() {
        if (MyConfig.getUserInfo() == null || TextUtils.isEmpty(MyConfig.getUserId())) {//未登录
            return;
        }
        // The BeginActivity screen never starts a connection.
        if (this instanceof BeginActivity) {
            return;
        }
        XMPPConnection xmppConnection = null;
        try {
            // A failing getConnection is printed and treated like a missing connection.
            xmppConnection = XmppConnectionManager.getInstance().getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no connection, IMUtil.connect sets one up; an unauthenticated one is logged in
        // again with the stored login config; an authenticated one is left alone.
        if (xmppConnection == null) {
            IMUtil.connect(new ActivitySupportImpl(this), null);
        } else if (!xmppConnection.isAuthenticated()) {
            final XMPPConnection finalXmppConnection = xmppConnection;
            // subscribeOn moves the blocking login onto an io thread, and observeOn brings the
            // result back to the main thread for IMUtil.connectSuccess.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    try {
                        LoginConfig loginConfig = new ActivitySupportImpl(BaseTopActivity.this).getLoginConfig();
                        finalXmppConnection.login(loginConfig.getUserId(), loginConfig.getPassword());
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                    // true is emitted even after a caught XMPPException, so connectSuccess runs
                    // whether or not the login went through.
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) throws Exception {
                            IMUtil.connectSuccess();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
