/*
 * Base fragment that inflates getLayoutResID, binds ButterKnife views and hands the root to
 * initView, optionally registering with the default EventBus for the life of the view. It also
 * offers UI helpers: a reusable loading dialog shown and dismissed on the UI thread, a keyboard
 * hider, a two-button AlertDialog and a short toast. mNeedOnBus is read in both onCreateView and
 * onDestroyView. It must therefore be set before the view is created and left unchanged until the
 * view is destroyed, so that register and unregister stay paired.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.util.BaseHelper;
import com.zaltatec.cloud.village.base.baseui.widget.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Set through setNeedOnBus; false by default.
     */
    private boolean mNeedOnBus;
    private Unbinder unbinder;
    /**
     * Created on the first showLoadDialog and reused afterwards.
     */
    private CustomProgressDialog mdialog;

    @LayoutRes
    protected abstract int getLayoutResID();

    protected abstract void initView(View rootView);

    public void hideLoadDialog() {
        // The showing check runs on the calling thread, and only the dismiss is posted to the UI
        // thread. Any exception from the dismiss is printed and dropped.
        if (mdialog != null && mdialog.isShowing()) {
            getActivity().runOnUiThread(new Runnable() {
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



    public void hideSoftKeyboard() {
        try {
            Activity activity = getActivity();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null. The resulting exception is
            // caught, so the call then hides nothing.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // A layout id of 0 or less skips inflation, binding and initView, and the method returns a
        // null view.
        if (getLayoutResID() > 0) {
            // The layout is inflated without a parent, so the root's layout_ attributes are not
            // applied from a container.
            view = inflater.inflate(getLayoutResID(), null);
            unbinder = ButterKnife.bind(this, view);
            initView(view);
        }
        // Registration follows initView, so no event can reach this fragment before its view has
        // been set up.
        if (mNeedOnBus) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mNeedOnBus) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder is set only when a layout was inflated, so it is unbound only when present.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every created view, whatever the subclass, is passed to
        // BaseHelper.initSwipeRefreshLayoutColor.
        BaseHelper.initSwipeRefreshLayoutColor(view);
    }

    /**
     * Takes effect only if called before onCreateView.
     */
    protected void setNeedOnBus(boolean needOnBus) {
        mNeedOnBus = needOnBus;
    }



    public void showChoiceDialog(String title, String message, String positiveText, DialogInterface.OnClickListener positiveOnclickListener, String negativeText, DialogInterface.OnClickListener negativeOnclickListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(positiveText, positiveOnclickListener);
        dialog.setNegativeButton(negativeText, negativeOnclickListener);
        dialog.create().show();
    }



    public void showLoadDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mdialog == null) {
                        mdialog = CustomProgressDialog.creatDialog(getActivity(), R.style.ImageloadingDialogStyle);

                    } else {
                        // An existing dialog is cancelled and shown again rather than rebuilt, so
                        // repeated calls reuse one instance.
                        mdialog.cancel();
                    }

                    mdialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }



}
