/*
 * Shows a one-field text input dialog with an optional title, hint and confirm-button text. The
 * static create and show helpers store those strings and an OK listener in fields. initView copies
 * the non-empty ones onto the bound views. confirm hands the EditText to the listener and then
 * dismisses, so the caller reads the typed text from the view it receives.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;

public class InputDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.et_input)
    EditText inputET;
    private String title;
    private String hint;
    private String confirmText;
    private View.OnClickListener mOnOkClickListener;

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_input_confirm;
    }

    public static InputDialogFragment create(String title, String hint, String confirmText, View.OnClickListener onOkClickListener) {
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        inputDialogFragment.setHint(hint);
        inputDialogFragment.setTitle(title);
        inputDialogFragment.setConfirmText(confirmText);
        inputDialogFragment.setOnOkClickListener(onOkClickListener);
        return inputDialogFragment;
    }

    public static InputDialogFragment show(FragmentManager manager, View.OnClickListener onOkClickListener) {
        // Passes null for title, hint and confirm text, so the layout's own texts stay in place
        // because initView skips empty values.
        return show(manager, null, null, null, onOkClickListener);
    }
    public static InputDialogFragment show(FragmentManager manager, String title, String hint, String confirmText, View.OnClickListener onOkClickListener) {
        InputDialogFragment inputDialogFragment = create(title, hint, confirmText, onOkClickListener);
        // The static show methods and the instance show(manager) all use the same "confirm" tag,
        // so a tag lookup cannot tell several of these dialogs apart.
        inputDialogFragment.show(manager, "confirm");
        return inputDialogFragment;
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (null != mOnOkClickListener) {
            // The listener's View argument is the EditText itself, not the confirm button, so the
            // listener casts it to EditText to read the input.
            mOnOkClickListener.onClick(inputET);
        }
        // The dialog is dismissed even when no listener was set.
        dismiss();
    }

    @Override
    protected void initView(View v) {
        // TextUtils.isEmpty treats null and "" alike, so any text left unset keeps the layout
        // default.
        if (!TextUtils.isEmpty(hint)) {
            inputET.setHint(hint);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmTV.setText(confirmText);
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing() && !isHidden();
    }

    public void show(FragmentManager manager) {
        show(manager, "confirm");
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        this.mOnOkClickListener = onOkClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
