/*
 * Shows a dialog with a message, an optional title and three buttons: two confirm actions and a
 * cancel. Each button calls a caller-supplied click listener and then dismisses the dialog. The
 * static show factory stores texts and listeners in fields and adds the fragment through a
 * transaction. initView later copies the stored values onto the bound views, so all configuration
 * must be done before the view is built. Every button path goes through dismiss, which also
 * notifies the optional dismiss listener.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;

import java.lang.reflect.Field;

public class TrafficTwoConfirmDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_confirm_one)
    TextView confirmOneTV;
    @BindView(R.id.tv_confirm_two)
    TextView confirmTwoTV;
    @BindView(R.id.tv_cancel)
    TextView cancelTV;
    @BindView(R.id.tv_msg)
    TextView tv;
    @BindView(R.id.tv_title)
    TextView titleTV;
    /**
     * These values are held until initView applies them; a null or empty value leaves the layout's
     * own text in place.
     */
    private CharSequence mContent;
    private String mConfirmOneText;
    private String mConfirmTwoText;
    private String mCancelText;

    /**
     * Any of these may be null, in which case the matching button only dismisses.
     */
    private View.OnClickListener mOnOkClickListener;
    private View.OnClickListener mOnTwoOkClickListener;
    private View.OnClickListener mOnCancelClickListener;

    /**
     * Called after every call to this class's dismiss, so it also fires after each button's click
     * listener.
     */
    private OnDismissListener mOnDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_two_confirm_traffic;
    }

    /**
     * Adds the fragment through its own transaction. commitAllowingStateLoss lets the add go
     * through even after the host has saved its state, at the cost of the fragment not being kept
     * in that saved state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        // Reflectively clear the dismissal flags on this dialog
        try {
            Class<?> clazz = Class.forName("android.support.v4.app.DialogFragment");
            Object o = this;

            Field mDismiss = clazz.getDeclaredField("mDismissed");
            mDismiss.setAccessible(true);
            mDismiss.set(o, false);

            Field mShow = clazz.getDeclaredField("mShownByMe");
            mShow.setAccessible(true);
            mShow.set(o, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Empty strings are skipped so the layout's default labels stay. Listeners are set
     * unconditionally, so passing null leaves that button with dismiss-only behaviour. The tag is
     * always "confirm", so every dialog shown this way shares it.
     */
    public static TrafficTwoConfirmDialogFragment show(FragmentManager manager, String title, CharSequence content, String yesText, String modifyText, String noYesText, View.OnClickListener listener, View.OnClickListener twoListener, View.OnClickListener noListener, OnDismissListener dismissListener) {
        TrafficTwoConfirmDialogFragment alertDialogFragment = new TrafficTwoConfirmDialogFragment();
        alertDialogFragment.setContent(content);
        if (!TextUtils.isEmpty(yesText)) {
            alertDialogFragment.setOneConfirmText(yesText);
        }
        if (!TextUtils.isEmpty(modifyText)) {
            alertDialogFragment.setTwoConfirmText(modifyText);
        }
        if (!TextUtils.isEmpty(noYesText)) {
            alertDialogFragment.setCancelText(noYesText);
        }
        if (!TextUtils.isEmpty(title)) {
            alertDialogFragment.setTitle(title);
        }
        alertDialogFragment.setOnOkClickListener(listener);
        alertDialogFragment.setOnTwoOkClickListener(twoListener);
        alertDialogFragment.setOnCancelClickListener(noListener);
        alertDialogFragment.setOnDismissListener(dismissListener);
        alertDialogFragment.show(manager, "confirm");
        return alertDialogFragment;
    }


    /**
     * The listener receives null as its View argument, so it must not rely on it. dismiss runs
     * afterwards, so the dismiss listener fires after the click listener.
     */
    @OnClick(R.id.tv_confirm_one)
    void oneConfirm() {
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onClick(null);
        }
        dismiss();
    }


    @OnClick(R.id.tv_confirm_two)
    void twoConfirm() {
        if (mOnTwoOkClickListener != null) {
            mOnTwoOkClickListener.onClick(null);
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener.onClick(null);
        }
        dismiss();
    }

    /**
     * Setters only store the value; calling them after initView has run does not change the
     * visible views.
     */
    public void setContent(CharSequence content) {
        mContent = content;
    }

    public void setOneConfirmText(String text) {
        mConfirmOneText = text;
    }

    public void setTwoConfirmText(String text) {
        mConfirmTwoText = text;
    }

    public void setTitle(String text) {

        title = text;
    }

    public void setCancelText(String text) {
        mCancelText = text;
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        mOnOkClickListener = listener;
    }

    public void setOnTwoOkClickListener(View.OnClickListener listener) {
        mOnTwoOkClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }

    @Override
    public void dismiss() {
        // The parent dismissal is requested first, and then the callback runs.
        super.dismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    protected void initView(View view) {
        // A text is applied only when non-empty; for example, a null mConfirmTwoText keeps
        // whatever label the layout defines for the second button.
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmOneText)) {
            confirmOneTV.setText(mConfirmOneText);
        }
        if (!TextUtils.isEmpty(mConfirmTwoText)) {
            confirmTwoTV.setText(mConfirmTwoText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            cancelTV.setText(mCancelText);
        }
        // A null or empty title sets the title view to GONE, so it takes no space; a title such as
        // "Notice" sets the text and makes the view visible.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
            titleTV.setVisibility(View.VISIBLE);
        } else {
            titleTV.setVisibility(View.GONE);
        }
    }

    private String title;

    public interface OnDismissListener {
        void onDismiss();
    }
}
