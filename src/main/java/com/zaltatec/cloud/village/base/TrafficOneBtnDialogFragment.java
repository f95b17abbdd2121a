/*
 * Shows a dialog with a message and a single confirm button whose label can be changed. show
 * stores the content, label and callback through setters before committing the fragment under the
 * tag "confirm". initView copies the non-empty values onto the bound views, so the layout text
 * remains the default. A tap runs the callback with a null View, then dismisses the dialog.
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

/**
 * 通用一个按钮的的二次确认对话框
 */
public class TrafficOneBtnDialogFragment extends BaseDialogFragment {
    /**
     * Package-private so TrafficOneBtnDialogFragment_ViewBinding can assign these fields and clear
     * them.
     */
    @BindView(R.id.tv_msg)
    TextView tv;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;

    /**
     * The values are read only in initView, so they must be set before the view is built.
     */
    private CharSequence mContent;
    private String mConfirmText;
    private View.OnClickListener mOnOkClickListener;

    @Override
    protected int getLayoutResID() {
        // The layout needs tv_msg and tv_confirm, which the binding class requires.
        return R.layout.dialog_one_btn_traffic;
    }

    /**
     * 显示对话框
     *
     * @param fm                       FragmentManager
     * @param content                  显示的内容
     * @param onOkClickListener        确定按钮的事件处理
     * @return 本对话框，用于需要获取本对话框的引用的情况
     */
    public static TrafficOneBtnDialogFragment show(FragmentManager fm,
                                                   CharSequence content,
                                                   View.OnClickListener onOkClickListener) {
        // Passes a null label, so the confirm button keeps the layout's default text.
        return show(fm, content, null, onOkClickListener);
    }

    /**
     * 显示对话框
     *
     * @param fm                       FragmentManager
     * @param content                  显示的内容
     * @param confirmText              确定按钮的文字
     * @param onOkClickListener        确定按钮的事件处理
     * @return 本对话框，用于需要获取本对话框的引用的情况
     */
    public static TrafficOneBtnDialogFragment show(FragmentManager fm,
                                                   CharSequence content,
                                                   String confirmText,
                                                   View.OnClickListener onOkClickListener) {
        TrafficOneBtnDialogFragment dialog = new TrafficOneBtnDialogFragment();
        dialog.setContent(content);
        // Null or zero-length labels are skipped, keeping the layout text.
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        // A null listener is allowed; confirm() checks for it and still dismisses.
        dialog.setOnOkClickListener(onOkClickListener);
        dialog.show(fm, "confirm");

        return dialog;
    }

    @Override
    protected void initView(View contentView) {
        // Non-empty content replaces the layout's message text; empty content leaves it as it is.
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmTV.setText(mConfirmText);
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // The callback runs before dismiss(), so it sees the dialog still showing.
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onClick(null);
        }
        dismiss();
    }

    /*
     * setter
     */

    public void setContent(CharSequence content) {
        mContent = content;
    }

    public void setConfirmText(String confirmText) {
        mConfirmText = confirmText;
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }


}
