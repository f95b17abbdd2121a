/*
 * Base fragment that inflates the subclass's layout, binds its Butter Knife views and then hands
 * the root to initView, registering on the default EventBus when asked. onDestroyView undoes the
 * registration and the binding before the parent runs. It also keeps one progress dialog, moving
 * show and cancel to the main thread as the activity base does.
 */
package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.IProgressDialog;
import com.zaltatec.cloud.village.utils.BaseHelper;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class VBaseFragment extends BaseFragment implements IProgressDialog {
    private boolean isShowDialog = true;
    Unbinder unbinder;
    CustomProgressDialog waitingDialog; //等待对话框

    private boolean mNeedOnBus;//是否需要注册EventBus

    @LayoutRes
    protected abstract int getLayoutResID();

    protected abstract void initView(View view);

    /**
     * 设置需要注册
     *
     * @param needOnBus
     */
    protected void setNeedOnBus(boolean needOnBus) {
        // Must be set before onCreateView runs and left unchanged until onDestroyView, so register
        // and unregister stay paired.
        this.mNeedOnBus = needOnBus;
    }

    private boolean isShowDialog() {
        return isShowDialog;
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
        // Same three cases as the activity version, with the dialog built on getActivity();
        // exceptions are not caught here.
        if (waitingDialog == null && isShowDialog()) {
            waitingDialog = CustomProgressDialog
                    .createDialog(getActivity());
            waitingDialog.setMessage("正在加载...");
            waitingDialog.show();
        } else if (waitingDialog != null && isShowDialog()) {
            waitingDialog.show();
        } else if (waitingDialog == null && !isShowDialog()) {
            waitingDialog = CustomProgressDialog
                    .createDialog(getActivity());
        }
    }

    /**
     * 取消进度框显示
     */
    public void cancelProgressDialog() {
        if (isMainThread()) {
            cancelProgressDialogProcess();
        } else {
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    // The posted call re-enters cancelProgressDialog on the main thread, which
                    // then dismisses directly.
                    cancelProgressDialog();
                }
            });
        }
    }

    public void cancelProgressDialogProcess() {
        if (waitingDialog != null) {
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        }
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = null;
        int layoutId = getLayoutResID();
        // A layout id of 0 or less skips inflation, binding and initView, and the fragment then
        // has no view.
        if (layoutId > 0) {
            // Inflating with a null parent drops the root element's layout_ attributes from the
            // XML.
            root = inflater.inflate(layoutId, null);
            // Binding comes before initView so subclasses can use their bound fields there.
            unbinder = ButterKnife.bind(this, root);
            initView(root);
        }
        if (mNeedOnBus) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mNeedOnBus) {
            EventBus.getDefault().unregister(this);
        }
        // 没有布局时不会绑定
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseHelper.initSwipeRefreshLayoutColor(view);
    }
}
