/*
 * Shows how much the user's credit was raised. After viewBindId binds the views, viewInit sets the
 * title and makes both the header's left area and the goBack view close the screen. It then fills
 * the before and after labels from the credit stored for the current user.
 */
package com.zaltatec.cloud.village.activity.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.user.UserCenter;

public class PersionCreditUpActivity extends BaseNewActivity implements View.OnClickListener {

    @BindView(R.id.iv_hongyuan)
    ImageView ivHongyuan;
    @BindView(R.id.tv_up_before)
    TextView tvUpBefore;
    @BindView(R.id.tv_up_after)
    TextView tvUpAfter;
    @BindView(R.id.goBack)
    TextView goBack;


    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_creditup;
    }

    @Override
    public void viewBindId() {
        ButterKnife.bind(this);
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("信用提升");
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String credit = UserCenter.getInstance(this).getUserInfo().getCredit();
        // The before value is the stored credit minus 50; for credit "120" the labels read 70
        // before and 120 after.
        tvUpBefore.setText(Integer.valueOf(credit)-50+"");
        tvUpAfter.setText(credit);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
