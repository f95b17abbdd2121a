/*
 * Shows a two-button confirmation dialog with an optional title, a message and optional custom
 * button labels. The static show overloads create an instance and store the texts and callbacks in
 * fields through setters. They then hand the dialog to the FragmentManager under the tag
 * "confirm". initView copies those fields onto the bound TextViews once, so values set after it
 * has run never reach the screen. A button tap runs that button's callback first and then
 * dismiss(), which fires the optional OnDismissListener, so one tap yields two callbacks in that
 * order.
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
 * 通用二次确认对话框
 */
public class TrafficConfirmDialogFragment extends BaseDialogFragment {
    /**
     * The bound views are package-private so that TrafficConfirmDialogFragment_ViewBinding, in the
     * same package, can assign them and clear them again in unbind.
     */
    @BindView(R.id.tv_msg)
    TextView tv;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    @BindView(R.id.tv_cancel)
    TextView cancelTV;

    /**
     * When null or empty, initView hides the title view with GONE instead of leaving whatever text
     * the layout holds.
     */
    private String title;
    /**
     * Kept as a CharSequence so that styled text with spans reaches tv.setText unchanged.
     */
    private CharSequence mContent;
    /**
     * Button labels; null or zero-length leaves the layout's own labels in place, because both
     * show and initView skip such values.
     */
    private String mConfirmText;
    private String mCancelText;
    /**
     * confirm and cancel invoke these callbacks with a null View, so implementations must not use
     * their argument.
     */
    private View.OnClickListener mOnOkClickListener;
    private View.OnClickListener mOnCancelClickListener;
    /**
     * Called from the dismiss override after super.dismiss(), and only when that method runs.
     */
    private OnDismissListener mOnDismissListener;

    @Override
    protected int getLayoutResID() {
        // The layout must contain tv_msg, tv_title, tv_confirm and tv_cancel, because the binding
        // class requires all four ids and fails without them.
        return R.layout.dialog_confirm_traffic;
    }

    /**
     * 显示对话框
     *
     * @param fm                       FragmentManager
     * @param content                  显示的内容
     * @param onOkClickListener        确定按钮的事件处理
     * @param onCancelClickListener    取消按钮的事件处理
     * @return 本对话框，用于需要获取本对话框的引用的情况
     */
    public static TrafficConfirmDialogFragment show(FragmentManager fm,
                                            CharSequence content,
                                            View.OnClickListener onOkClickListener,
                                            View.OnClickListener onCancelClickListener) {
        // Passes null for both labels, so the layout's default confirm and cancel texts stay.
        return show(fm, content, null, null, onOkClickListener, onCancelClickListener);
    }

    /**
     * 显示对话框
     *
     * @param fm                       FragmentManager
     * @param content                  显示的内容
     * @param confirmText              确定按钮的文字
     * @param cancelText               取消按钮的文字
     * @param onOkClickListener        确定按钮的事件处理
     * @param onCancelClickListener    取消按钮的事件处理
     * @return 本对话框，用于需要获取本对话框的引用的情况
     */
    public static TrafficConfirmDialogFragment show(FragmentManager fm,
                                            CharSequence content,
                                            String confirmText,
                                            String cancelText,
                                            View.OnClickListener onOkClickListener,
                                            View.OnClickListener onCancelClickListener) {
        // Passes no title and no dismiss listener, so initView hides the title view and dismissal
        // notifies nobody.
        return show(fm, null, content, confirmText, cancelText, onOkClickListener, onCancelClickListener, null);
    }

    /**
     * 显示对话框
     *
     * @param fm                       FragmentManager
     * @param title                    标题
     * @param content                  显示的内容
     * @param confirmText              确定按钮的文字
     * @param cancelText               取消按钮的文字
     * @param onOkClickListener        确定按钮的事件处理
     * @param onCancelClickListener    取消按钮的事件处理
     * @return 本对话框，用于需要获取本对话框的引用的情况
     */
    public static TrafficConfirmDialogFragment show(FragmentManager fm,
                                            String title,
                                            CharSequence content,
                                            String confirmText,
                                            String cancelText,
                                            View.OnClickListener onOkClickListener,
                                            View.OnClickListener onCancelClickListener,
                                            OnDismissListener onDismissListener) {
        // The fields must be filled before show() commits the fragment, because initView reads
        // each of them only once when the view is built.
        TrafficConfirmDialogFragment dialog = new TrafficConfirmDialogFragment();
        dialog.setContent(content);
        // TextUtils.isEmpty treats null and zero-length alike, so either one keeps the layout
        // default.
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        if (!TextUtils.isEmpty(title)){
            dialog.setTitle(title);
        }
        // Listeners are stored even when null; the click handlers check for null before calling
        // them.
        dialog.setOnOkClickListener(onOkClickListener);
        dialog.setOnCancelClickListener(onCancelClickListener);
        dialog.setOnDismissListener(onDismissListener);
        // The tag "confirm" is shared with the other dialog classes in this package.
        dialog.show(fm, "confirm");

        // The instance is returned so the caller can keep a reference, for example to call
        // dismiss() on it later.
        return dialog;
    }

    @Override
    protected void initView(View contentView) {
        // Each value replaces the layout text only when it is non-empty, so the layout text serves
        // as the default.
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmTV.setText(mConfirmText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            cancelTV.setText(mCancelText);
        }
        // Visibility is set in both branches, so the title view is never left in whatever state
        // the layout declared.
        if (!TextUtils.isEmpty(title)){
            titleTV.setText(title);
            titleTV.setVisibility(View.VISIBLE);
        }else {
            titleTV.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // The callback runs while the dialog is still showing. dismiss() then follows, so the
        // caller's click handler fires before the dismiss listener.
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onClick(null);
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        // Same order as confirm: the cancel callback runs first (with a null View), and the
        // dismissal follows.
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener.onClick(null);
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

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }
    public void setOnDismissListener(OnDismissListener dismissListener){
        mOnDismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first and the listener after it. Any dismissal that does not
        // pass through this method does not notify the listener.
        super.dismiss();
        if (mOnDismissListener!=null){
            mOnDismissListener.onDismiss();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A callback with no parameters, separate from Android's DialogInterface.OnDismissListener,
     * which this class's dismiss() invokes.
     */
    public interface OnDismissListener{
        void onDismiss();
    }
}
