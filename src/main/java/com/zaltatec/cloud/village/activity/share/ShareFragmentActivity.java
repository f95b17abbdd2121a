/*
 * Hosts a single ZhongTouFragment, created with the argument "false", in the layout_content
 * container and sets the header title. viewInit builds and commits the fragment transaction. It
 * then gives the left header area its own listener that finishes the activity.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.fragment.WithdrawalsRecordFragment;
import com.zaltatec.cloud.village.fragment.ZhongTouFragment;
import com.zaltatec.cloud.village.user.UserCenter;

/**
 * 众投
 *
 */

public class ShareFragmentActivity extends BaseNewActivity implements View.OnClickListener {

    public static final String TYPE_CHARGE="charge";
    public static final String TYPE_ZHONGTOU="zongtou";

    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    private String type;
    ZhongTouFragment mZhongTouFragment;

    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
    }

    @Override
    protected void handleHeaderEventRight() {
        super.handleHeaderEventRight();


    }

    @Override
    public void viewBindId() {
        ButterKnife.bind(this);

    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_content;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        String userId = UserCenter.getInstance(ShareFragmentActivity.this).getId();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        setMiddleText("众投");
        mZhongTouFragment = ZhongTouFragment.newInstance("false");
        // replace removes any fragment already in layout_content before adding this one, so
        // recreating the activity's view does not stack duplicates.
        fragmentTransaction.replace(R.id.layout_content, mZhongTouFragment);

        WithdrawalsRecordFragment.newInstance(userId);

        // commitAllowingStateLoss does not throw if the activity's state was already saved. The
        // trade-off is that the transaction can be missing after the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // A View holds one click listener, so this replaces any listener already on the left
        // header layout, and a tap there finishes the activity directly.
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

}
