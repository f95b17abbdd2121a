/*
 * Shows a menu screen of six images, each opening another screen: sport, shopping, reading,
 * invite, personal credit value and the sharing guide. The toolbar header is hidden and the title
 * is cleared. Every tap arrives at onViewClicked, which the view binding attaches to each image.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.share.PersionCreditValueActivity;
import com.zaltatec.cloud.village.activity.share.ShareStrategyActivity;

/**
 * 攻略页面：各功能入口
 */
public class StrategyActivity extends BaseBeanToolbarActivity{

    /**
     * These fields are bound so that the binding can attach click listeners; the activity itself
     * never reads them.
     */
    @BindView(R.id.iv_sport)
    ImageView ivSport;//我的运动
    @BindView(R.id.iv_shopping)
    ImageView ivShopping;//我的购物
    @BindView(R.id.iv_reading)
    ImageView ivReading;//我的阅读
    @BindView(R.id.iv_invite)
    ImageView ivInvite;//我的邀请
    @BindView(R.id.iv_credit)
    ImageView ivCredit;//个人信用值
    @BindView(R.id.iv_life_circle)
    ImageView ivLifeCircle;//生活圈

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_strategy;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        super.viewInit(inflater);

        setTitle("");
    }

    /**
     * super.onViewClicked runs first, and then the tapped image's id picks the screen to start.
     * This screen stays open underneath, and any id not listed starts nothing.
     */
    @OnClick({R.id.iv_sport, R.id.iv_shopping, R.id.iv_reading, R.id.iv_invite, R.id.iv_credit, R.id.iv_life_circle})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_sport:
                startActivity(new Intent(this,MySportActivity.class));
                break;
            case R.id.iv_shopping:
                startActivity(new Intent(StrategyActivity.this, MyShoppingActivity.class));
                break;
            case R.id.iv_reading:
                startActivity(new Intent(StrategyActivity.this, MyReadingActivity.class));
                break;
            case R.id.iv_invite:
                startActivity(new Intent(StrategyActivity.this, MyInviteActivity.class));
                break;
            case R.id.iv_credit:
                startActivity(new Intent(StrategyActivity.this, PersionCreditValueActivity.class));
                break;
            case R.id.iv_life_circle:
                startActivity(new Intent(StrategyActivity.this, ShareStrategyActivity.class));
                break;
        }
    }
}
