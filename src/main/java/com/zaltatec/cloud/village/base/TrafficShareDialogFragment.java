/*
 * Shows a dialog with a message, a confirm button whose label can be changed, and a separate close
 * control (iv_close). Each has its own callback. show stores the content, label and both listeners
 * through setters, then commits the fragment under the tag "confirm". initView copies the
 * non-empty texts onto the bound views. confirm() and close() each run their callback with a null
 * View, then dismiss the dialog. There is no dismiss listener, so callers learn about closing only
 * through these two callbacks.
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
public class TrafficShareDialogFragment extends BaseDialogFragment {
    /**
     * Package-private so TrafficShareDialogFragment_ViewBinding can assign and clear them. The
     * close control needs no field because only its click is bound.
     */
    @BindView(R.id.tv_msg)
    TextView tv;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;

    private CharSequence mContent;
    private String mConfirmText;
    private View.OnClickListener mOnOkClickListener;
    /**
     * Runs when iv_close is tapped; it is separate from mOnOkClickListener so the caller can tell
     * the two exits apart.
     */
    private View.OnClickListener mOnCloseClickListener;

    @Override
    protected int getLayoutResID() {
        // The layout must contain tv_msg, tv_confirm and iv_close, since the binding class
        // requires all three.
        return R.layout.dialog_share_traffic;
    }

    /**
     * 显示对话框
     *
     * @param fm                       FragmentManager
     * @param content                  显示的内容
     * @param onOkClickListener        确定按钮的事件处理
     * @return 本对话框，用于需要获取本对话框的引用的情况
     */
    public static TrafficShareDialogFragment show(FragmentManager fm,
                                                  CharSequence content,
                                                  View.OnClickListener onOkClickListener,
                                                  View.OnClickListener onCloseClickListener) {
        // Passes a null label, so the confirm button keeps the layout's default text.
        return show(fm, content, null, onOkClickListener,onCloseClickListener);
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
    public static TrafficShareDialogFragment show(FragmentManager fm,
                                                  CharSequence content,
                                                  String confirmText,
                                                  View.OnClickListener onOkClickListener,
                                                  View.OnClickListener onCloseClickListener) {
        TrafficShareDialogFragment dialog = new TrafficShareDialogFragment();
        dialog.setContent(content);
        // Null or zero-length labels are skipped, leaving the layout text in place.
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        dialog.setOnOkClickListener(onOkClickListener);
        // Either listener may be null; confirm() and close() check for null and dismiss in any
        // case.
        dialog.setOnCloseClickListener(onCloseClickListener);
        dialog.show(fm, "confirm");

        return dialog;
    }

    @Override
    protected void initView(View contentView) {
        // Only non-empty values override the layout, so an empty message keeps the layout's text.
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmTV.setText(mConfirmText);
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // The callback runs with a null View before dismiss(), while the dialog is still showing.
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onClick(null);
        }
        dismiss();
    }

    @OnClick(R.id.iv_close)
    void close() {
        // Same order as confirm(): the close callback first, then the dismissal.
        if (mOnCloseClickListener != null) {
            mOnCloseClickListener.onClick(null);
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
    /**
     * The parameter is stored as the close callback, not the confirm one.
     */
    public void setOnCloseClickListener(View.OnClickListener onOkClickListener) {
        mOnCloseClickListener = onOkClickListener;
    }


}
