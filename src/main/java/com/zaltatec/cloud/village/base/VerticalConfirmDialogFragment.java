/*
 * Shows a two-button confirmation dialog. The static show methods build an instance, store the
 * message, any non-empty button labels and both listeners in fields, then display it under the tag
 * "confirm". initView later copies those fields onto the bound TextViews. A tap on either button
 * runs its listener, if one was set, and then dismisses the dialog.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;

public class VerticalConfirmDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_msg)
    TextView tv;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    @BindView(R.id.tv_cancel)
    TextView cancelTV;

    /**
     * Held until initView copies it to tv. The setters only store values, so a change made after
     * initView has run is not pushed to the view by them.
     */
    private CharSequence mContent;
    private String mConfirmText;
    private String mCancelText;
    private View.OnClickListener mOnOkClickListener;
    private View.OnClickListener mOnCancelClickListener;

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_confirm_vertical;
    }

    public static VerticalConfirmDialogFragment show(
            FragmentManager fragmentManager,
            CharSequence content,
            View.OnClickListener onOkClickListener,
            View.OnClickListener onCancelClickListener) {
        // Passes null labels, so the full overload skips both label setters and initView leaves
        // the layout's own button text in place.
        return show(fragmentManager, content, null, null, onOkClickListener, onCancelClickListener);
    }

    @SuppressWarnings("WeakerAccess")
    public static VerticalConfirmDialogFragment show(
            FragmentManager fragmentManager,
            CharSequence content,
            String confirmText,
            String cancelText,
            View.OnClickListener onOkClickListener,
            View.OnClickListener onCancelClickListener) {
        VerticalConfirmDialogFragment confirmDialogFragment = new VerticalConfirmDialogFragment();
        confirmDialogFragment.setContent(content);
        // Null or empty labels are not stored, so initView keeps the layout's text for that
        // button.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmDialogFragment.setConfirmText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            confirmDialogFragment.setCancelText(cancelText);
        }
        confirmDialogFragment.setOnOkClickListener(onOkClickListener);
        confirmDialogFragment.setOnCancelClickListener(onCancelClickListener);
        // Shown through the caller's fragment manager under the tag "confirm"; the instance is
        // returned so the caller can keep a handle to it.
        confirmDialogFragment.show(fragmentManager, "confirm");
        return confirmDialogFragment;
    }

    @Override
    protected void initView(View view) {
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmTV.setText(mConfirmText);
        }

        if (!TextUtils.isEmpty(mCancelText)) {
            cancelTV.setText(mCancelText);
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (mOnOkClickListener != null) {
            // The listener receives null instead of the tapped view, so it must not rely on its
            // argument.
            mOnOkClickListener.onClick(null);
        }
        // Dismissal happens whether or not a listener was set.
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener.onClick(null);
        }
        dismiss();
    }

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        mConfirmText = confirmText;
    }

    public void setContent(CharSequence content) {
        mContent = content;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }
}
