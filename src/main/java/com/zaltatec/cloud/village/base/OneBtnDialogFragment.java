/*
 * A single-button message dialog. The static show sets the message, an optional button label and
 * an OK listener, then shows the dialog under the "confirm" tag. When the base class builds the
 * view, initView copies the message and label into tv_msg and tv_confirm. Empty values leave the
 * layout defaults in place. Pressing the button calls the listener with a null View and then
 * always dismisses.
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

public class OneBtnDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_msg)
    TextView tv;

    @BindView(R.id.tv_confirm)
    TextView confirmTV;

    private String mConfirmText;

    public void setConfirmText(String confirmText) {
        this.mConfirmText = confirmText;
    }

    /**
     * 确定
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {
        // Copies the field to a local, so the null check and the call use the same listener.
        View.OnClickListener onOkClickListener = mOnOkClickListener;
        if (onOkClickListener != null) {
            // The listener receives null instead of the clicked view, so implementations must not
            // rely on their argument.
            onOkClickListener.onClick(null);
        }
        dismiss();
    }

    private View.OnClickListener mOnOkClickListener;

    private CharSequence mContent;

    public void setContent(CharSequence content) {
        this.mContent = content;
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    public static OneBtnDialogFragment show(FragmentManager manager, CharSequence content, View.OnClickListener onOkClickListener) {
        // Passes no custom label, so the button keeps its layout text.
        return show(manager, content, null, onOkClickListener);
    }

    public static OneBtnDialogFragment show(FragmentManager manager, CharSequence content, String confirmText, View.OnClickListener onOkClickListener) {
        OneBtnDialogFragment dialog = new OneBtnDialogFragment();
        dialog.setContent(content);
        // An empty label is never stored. mConfirmText stays null and initView skips it.
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        dialog.setOnOkClickListener(onOkClickListener);
        dialog.show(manager, "confirm");
        return dialog;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_one_btn;
    }

    @Override
    protected void initView(View view) {
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmTV.setText(mConfirmText);
        }
    }
}
