/*
 * Shows a two-button confirmation dialog that also counts down a given number of seconds in mm:ss
 * form. It shows 已过期 when the time runs out or when the count starts at zero or below. The static
 * show stores texts, callbacks and seconds through setters, then hands the dialog to the
 * FragmentManager. initView fills the bound views and starts a CountDownTimer that rewrites
 * countDownTV every second. A button tap runs that button's callback and then dismiss(), which
 * fires the dismiss listener and cancels the timer. The countdown changes only the label: expiry
 * neither disables the buttons nor closes the dialog.
 */
package com.zaltatec.cloud.village.base;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;

/**
 * 带倒计时提醒的通用二次确认对话框
 */
public class TrafficCountDownConfirmDialogFragment extends BaseDialogFragment {
    /**
     * These fields are package-private so TrafficCountDownConfirmDialogFragment_ViewBinding can
     * assign them and later set them to null.
     */
    @BindView(R.id.tv_msg)
    TextView tv;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    @BindView(R.id.tv_cancel)
    TextView cancelTV;
    @BindView(R.id.tv_countdown)
    TextView countDownTV;

    private CharSequence mContent;
    private String mConfirmText;
    private String mCancelText;
    /**
     * Seconds left at the moment the view is built. Zero or a negative value shows the expired
     * text and starts no timer.
     */
    private long  countDownSecond;
    private View.OnClickListener mOnOkClickListener;
    private View.OnClickListener mOnCancelClickListener;
    private OnDismissListener mOnDismissListener;

    @Override
    protected int getLayoutResID() {
        // The layout must provide tv_msg, tv_confirm, tv_cancel and tv_countdown, because the
        // binding class requires all four.
        return R.layout.dialog_countdown_confirm_traffic;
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
    public static TrafficCountDownConfirmDialogFragment show(FragmentManager fm,
                                                             CharSequence content,
                                                             String confirmText,
                                                             String cancelText,
                                                             long  countDownSecond,
                                                             View.OnClickListener onOkClickListener,
                                                             View.OnClickListener onCancelClickListener,
                                                             OnDismissListener onDismissListener) {
        TrafficCountDownConfirmDialogFragment dialog = new TrafficCountDownConfirmDialogFragment();
        dialog.setContent(content);
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        dialog.setOnOkClickListener(onOkClickListener);
        dialog.setOnCancelClickListener(onCancelClickListener);
        dialog.setOnDismissListener(onDismissListener);
        // The value is read once in initView, so calling setCountDownSecond after the view exists
        // does not restart or change the count.
        dialog.setCountDownSecond(countDownSecond);
        dialog.show(fm, "confirm");


        return dialog;
    }

    @Override
    protected void initView(View contentView) {
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmTV.setText(mConfirmText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            cancelTV.setText(mCancelText);
        }
        // An early return leaves timer null, so dismiss() has nothing to cancel in this case.
        if (countDownSecond<=0){
            if (countDownTV!=null){
                countDownTV.setText("已过期");
            }
            return;
        }
        Log.d("demo22", "countDownSecond=" + countDownSecond);
        // Counts the total in milliseconds with a one-second tick; for example, 125 seconds
        // becomes a 125,000 ms timer.
        timer = new CountDownTimer(countDownSecond*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: millisUntilFinished 124,980 gives second 124, minute 2 and
                // leftSecond 4, shown as "02:04". Minutes are not capped at 59, so 6,000 seconds
                // left reads "100:00".
                long second = millisUntilFinished/1000;
                Log.d("demo22", "millisUntilFinished="+second);
                long minute = second/60;
                Log.d("demo22", "minute="+minute);
                String strMinute = String.valueOf(minute);
                // Pads to two digits only below 10, so 5 minutes reads "05" while 100 keeps all
                // three digits.
                if (minute<10){
                    strMinute = "0"+strMinute;
                }
                long leftSecond = second-minute*60;
                String strLeftSecond = String.valueOf(leftSecond);
                if (leftSecond<10){
                    strLeftSecond = "0"+strLeftSecond;
                }
                // The check keeps a late tick from failing after the binding's unbind has set
                // countDownTV to null.
                if(countDownTV!=null){
                    countDownTV.setText(strMinute+":"+strLeftSecond);
                }

            }

            @Override
            public void onFinish() {
                // Sets the same expired text as the zero-or-negative start case, so both end
                // states look alike.
                if (countDownTV!=null){
                    countDownTV.setText("已过期");
                }
            }
        }.start();
    }
    /**
     * Assigned in initView only when countDownSecond is positive; dismiss() cancels it and sets it
     * back to null.
     */
    private CountDownTimer timer;
    @OnClick(R.id.tv_confirm)
    void confirm() {
        // The callback receives a null View and runs before dismiss(), which then fires the
        // dismiss listener and stops the timer.
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onClick(null);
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
    /**
     * Takes whole seconds; initView multiplies the value by 1000 for the timer.
     */
    public void setCountDownSecond(long  cancelText) {
        countDownSecond = cancelText;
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
        // Order: the base dismissal, then the listener, then the timer cancel, so the listener
        // runs while ticks can still be scheduled.
        super.dismiss();
        if (mOnDismissListener!=null){
            mOnDismissListener.onDismiss();
        }
        if (timer!=null){
            // Cancelling stops further onTick and onFinish calls; setting the field to null makes
            // a repeated dismiss() skip this block.
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnDismissListener!=null){
            mOnDismissListener.onDismiss();
        }
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void onDestroyView() {
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        super.onDestroyView();
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
