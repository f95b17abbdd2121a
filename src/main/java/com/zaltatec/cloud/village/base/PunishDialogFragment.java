/*
 * A dialog of five radio buttons from which the user picks one option. The choice is reported to
 * OnPunishCallback as a zero-based index on confirm. Each button's listener checks itself,
 * unchecks the other four and stores its index in checkedIndex. create builds an unshown dialog
 * with the callback attached. Both show variants display it under the tag "punish".
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;
import com.zaltatec.cloud.village.utils.ToastUtil;

public class PunishDialogFragment extends BaseDialogFragment {
    @BindView(R.id.rb_1)
    RadioButton rb_1;

    @BindView(R.id.rb_2)
    RadioButton rb_2;

    @BindView(R.id.rb_3)
    RadioButton rb_3;

    @BindView(R.id.rb_4)
    RadioButton rb_4;

    @BindView(R.id.rb_5)
    RadioButton rb_5;

    /**
     * Lets callers set up the dialog first and choose later when to call show(FragmentManager).
     */
    public static PunishDialogFragment create(OnPunishCallback onPunishCallback) {
        PunishDialogFragment dialog = new PunishDialogFragment();
        dialog.setOnPunishCallback(onPunishCallback);
        return dialog;
    }

    public static PunishDialogFragment show(FragmentManager manager, OnPunishCallback onPunishCallback) {
        PunishDialogFragment dialog = create(onPunishCallback);
        dialog.show(manager, "punish");
        return dialog;
    }

    private OnPunishCallback onPunishCallback;

    public void setOnPunishCallback(OnPunishCallback onPunishCallback){
        this.onPunishCallback = onPunishCallback;
    }

    public void show(FragmentManager fragmentManager){
        show(fragmentManager,"punish");
    }

    public boolean isShowing(){
        return getDialog() != null && getDialog().isShowing();
    }


    /**
     * 确定
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {
        // With no callback the selection is simply not reported, and the dialog still dismisses.
        if(onPunishCallback!=null){
            onPunishCallback.onCallback(checkedIndex);
        }
        ToastUtil.showToast(MyApp.mInstance.getApplicationContext(),"选中项="+checkedIndex);
        dismiss();
    }

    /**
     * -1 means nothing was picked and is passed to the callback as is. Values 0 to 4 correspond to
     * rb_1 through rb_5.
     */
    private int checkedIndex = -1;


    @Override
    protected void initView(View view) {
        // Each listener sets all five buttons explicitly, so only one stays checked however the
        // layout groups them. For example, tapping rb_1 and then rb_3 leaves only rb_3 checked and
        // checkedIndex at 2.
        rb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_1.setChecked(true);
                rb_2.setChecked(false);
                rb_3.setChecked(false);
                rb_4.setChecked(false);
                rb_5.setChecked(false);
                checkedIndex = 0;
            }
        });

        rb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_1.setChecked(false);
                rb_2.setChecked(true);
                rb_3.setChecked(false);
                rb_4.setChecked(false);
                rb_5.setChecked(false);
                checkedIndex = 1;
            }
        });

        rb_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_1.setChecked(false);
                rb_2.setChecked(false);
                rb_3.setChecked(true);
                rb_4.setChecked(false);
                rb_5.setChecked(false);
                checkedIndex = 2;
            }
        });

        rb_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_1.setChecked(false);
                rb_2.setChecked(false);
                rb_3.setChecked(false);
                rb_4.setChecked(true);
                rb_5.setChecked(false);
                checkedIndex = 3;
            }
        });

        // The last button maps to index 4, the highest value checkedIndex can take.
        rb_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_1.setChecked(false);
                rb_2.setChecked(false);
                rb_3.setChecked(false);
                rb_4.setChecked(false);
                rb_5.setChecked(true);
                checkedIndex = 4;
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_punish;
    }

    public interface OnPunishCallback{
        void onCallback(int index);
    }
}
