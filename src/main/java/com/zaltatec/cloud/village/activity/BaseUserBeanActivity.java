/*
 * Base toolbar activity that shows a user's avatar and energy in a header bar. When isOwnHomePage
 * is true, tapping that bar opens the signed-in user's FriendHomePageActivity. viewInit shows the
 * bar, hides the avatar and, on the own page, fills both from MyConfig's stored user. setUserUI
 * can also be called later with any UserModel. Clicks on other bound views fall through to the
 * parent's onViewClicked.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.bubble.BaseBeanToolbarActivity;
import com.zaltatec.cloud.village.activity.bubble.FriendHomePageActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public abstract class BaseUserBeanActivity extends BaseBeanToolbarActivity {
    @BindView(R.id.iv_user_head)
    public ImageView ivUserHead;
    @BindView(R.id.tv_energy_value)
    public TextView tvEnergyValue;
    @BindView(R.id.user_ll)
    LinearLayout userLL;

    /**
     * When false, neither the header tap nor viewInit uses the stored user; subclasses can clear
     * it.
     */
    protected boolean isOwnHomePage = true;

    private void toOwnActivity() {
        Intent intent = new Intent(BaseUserBeanActivity.this, FriendHomePageActivity.class);
        // Long.parseLong throws NumberFormatException if the stored user id is null or not
        // numeric.
        intent.putExtra("ta_id", Long.parseLong(MyConfig.getUserId()));
        String nickname = MyConfig.getUserInfo().getRealname();
        // Falls back to the nested data's realname when the top-level one is null or empty.
        intent.putExtra("nickname", TextUtils.isEmpty(nickname) ? MyConfig.getUserInfo().getData().getRealname() : nickname);
        startActivity(intent);
    }

    @OnClick({R.id.user_ll})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_ll:
                if (isOwnHomePage)
                    toOwnActivity();
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }

    @Override
    public void viewInit(LayoutInflater li) {
        super.viewInit(li);
        userLL.setVisibility(View.VISIBLE);
        // The avatar stays hidden until setUserUI receives a non-null user.
        ivUserHead.setVisibility(View.GONE);
        if (isOwnHomePage) {
            setUserUI(MyConfig.getUserBean());
        }
    }

    protected void setUserUI(UserModel userBean) {
        if (userBean == null) {
            return;
        }
        if (ivUserHead != null) {
            ivUserHead.setVisibility(View.VISIBLE);
            // With an empty avatar URL the view is made visible but nothing is loaded into it.
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                ImageLoadManager.loadImageRounded(this, userBean.getAvatar(), ivUserHead, R.mipmap.ic_user_head, DensityUtil.dip2px(getApplicationContext(), 35));
            }
        }
        if (tvEnergyValue != null) {
            // Energy is shown with a "g" suffix, so 120 becomes "120g".
            tvEnergyValue.setText(userBean.getEnergy() + "g");
        }
    }

}
