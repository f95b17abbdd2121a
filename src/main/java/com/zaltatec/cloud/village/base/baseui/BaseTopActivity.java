/*
 * Base activity without a title bar. onCreate drops saved fragment state, stores the application
 * context, sets the subclass layout when the id is positive, binds ButterKnife, calls initView,
 * and registers with EventBus if requested. onDestroy undoes these in turn. It also offers a
 * shared loading dialog, toasts, a two-button choice dialog and keyboard hiding.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.util.BaseHelper;
import com.zaltatec.cloud.village.base.baseui.widget.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 没有toolbar的基类
 */
@SuppressWarnings("unused")
public abstract class BaseTopActivity extends BaseTopTopActivity {

    /**
     * 上下文
     * property context
     */
    protected Context context;

    /**
     * 自定义加载进度条
     */

    private CustomProgressDialog mdialog;//来显示弹出加载框

    /**
     * ButterKnife绑定
     */
    private Unbinder unbinder;

    /**
     * Return 0 or a negative value to skip setContentView.
     */
    @LayoutRes
    protected abstract int getLayoutResID();

    /**
     * 初始化函数,这里在子activity里实现
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 默认的onError处理函数
     *
     * @param e 异常
     */
    protected void defOnError(Throwable e) {
        // Appending "" turns a null message into the text "null".
        Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取当前上下文
     *
     * @return 上下文
     */
    protected Context getContext() {
        // Holds the application context, not the activity; it is null until onCreate has run.
        return context;
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadDialog() {
        // The dismiss is posted to the UI thread, so this can be called from background threads.
        if (this.mdialog != null && this.mdialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mdialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view has focus; the resulting exception is caught and
        // printed.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载布局并初始化
     *
     * @param savedInstanceState 保存的状态，可能为null
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Removing this key stops the support fragment state from being restored, so fragments are
        // created anew after recreation.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // The application context is used, so the toasts that rely on it do not hold the activity.
        context = getApplicationContext();
        // 加载布局
        int layoutResID = getLayoutResID();
        // With no layout id, the subclass must set its own content before ButterKnife binds.
        if (layoutResID > 0) {
            setContentView(layoutResID);
        }
        //初始化黄油刀
        unbinder = ButterKnife.bind(this);
        // 初始化View
        initView(savedInstanceState);

        // setNeedOnBus has to be called before this point, for example in initView, to take
        // effect.
        if (mNeedOnBus) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 是否需要自己控制eventbus注册事件，默认为false
     */
    private boolean mNeedOnBus = false;

    /**
     * 是否需要自己控制eventbus注册事件，默认为false
     */
    protected void setNeedOnBus(boolean needOnBus) {
        // Read in both onCreate and onDestroy; changing it between them would leave registration
        // and unregistration unpaired.
        mNeedOnBus = needOnBus;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the window.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dismiss();
        }
        if (mNeedOnBus) {
            EventBus.getDefault().unregister(this);
        }
        // The unbinder is set in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applies the shared refresh colours to any swipe layouts under the decor view.
        if (getWindow() != null) {
            BaseHelper.initSwipeRefreshLayoutColor(getWindow().getDecorView());
        }
    }


    //----提示框----//

    /**
     * 选择性提示框
     *
     * @param title             标题
     * @param messsage          提示内容
     * @param positive          确认按钮内容
     * @param positiveClickLisn 确认按钮监听
     * @param neutral           取消按钮内容
     * @param neutralClickLisn  取消按钮监听
     */

    public void showChoiceDialog(String title, String messsage, String positive, DialogInterface.OnClickListener positiveClickLisn,
                          String neutral, DialogInterface.OnClickListener neutralClickLisn) {
        // Built on the activity context, because dialogs need a window token.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(messsage);
        alertDialog.setPositiveButton(positive, positiveClickLisn); //确认按钮
        // The neutral label and listener are placed on the negative button.
        alertDialog.setNegativeButton(neutral, neutralClickLisn);   //取消按钮
        alertDialog.create().show();
    }

    /**
     * 显示加载对话框
     */
    public void showLoadDialog() {
        // Runs on the UI thread so that callers on any thread can show the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is created once with ImageloadingDialogStyle and then reused.
                    if (mdialog == null) {
                        mdialog = CustomProgressDialog.creatDialog(BaseTopActivity.this,
                                R.style.ImageloadingDialogStyle);
                    } else {
                        // An existing dialog is cancelled and shown again, so repeated calls still
                        // leave one dialog on screen.
                        mdialog.cancel();
                    }
                    mdialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Toast提示框
     *
     * @param message 提示内容
     */
    protected void showToast(String message) {
        // Uses the application context.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
