/*
 * A confirm/cancel dialog that lets the user pick a count with minus and plus buttons and hands
 * the final count to a NumCallBack. The count lives in num, starts at 1, and each button press
 * rewrites the num_tv label. Confirm passes num to the callback and cancel notifies it without a
 * value; both then dismiss. Text set through setContent is copied into tv_content when the base
 * class calls initView.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;
import com.zaltatec.cloud.village.utils.ToastUtil;

public class NumDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @BindView(R.id.num_tv)
    TextView numTV;

    @BindView(R.id.minus_iv)
    ImageView minusIV;

    @BindView(R.id.add_iv)
    ImageView addIV;

    @OnClick(R.id.minus_iv)
    void minus(){
        // Holds the count at zero. With num at 1, one press gives 0; a second press shows the
        // toast and leaves 0, so this button never makes num negative.
        if(num<=0){
            num = 0;
            ToastUtil.showToast(getContext(),"交易金豆数不能小于0");
            return;
        }

        num--;
        numTV.setText(String.valueOf(num));
    }

    @OnClick(R.id.add_iv)
    void add(){
        num++;
        numTV.setText(String.valueOf(num));
    }

    /**
     * 确定
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {
        // The callback is optional, and the dialog still dismisses when none is set.
        if(numCallBack!=null){
            numCallBack.confirm(num);
        }
        dismiss();
    }

    /**
     * 取消
     */
    @OnClick(R.id.tv_cancel)
    void cancel() {
        if(numCallBack!=null){
            numCallBack.cancel();
        }
        dismiss();
    }

    private NumCallBack numCallBack;

    /**
     * This is the value confirm reports if the user never touches either button.
     */
    private int num = 1;

    private CharSequence mContent;

    public void setContent(CharSequence content) {
        this.mContent = content;
    }

    /**
     * Wires the callback and shows the dialog under the tag "confirm". Callers that want text call
     * setContent on the returned dialog.
     */
    public static NumDialogFragment show(FragmentManager manager, NumCallBack callBack) {
        NumDialogFragment dialog = new NumDialogFragment();
        dialog.setNumCallBack(callBack);
        dialog.show(manager, "confirm");
        return dialog;
    }

    @Override
    protected void initView(View view) {
        // Null or empty content leaves the layout's own text in tv_content.
        if (!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_select_num;
    }

    public void setNumCallBack(NumCallBack numCallBack) {
        this.numCallBack = numCallBack;
    }

    public interface NumCallBack {
        void confirm(int num);

        void cancel();
    }
}
