/*
 * Shows a level screen for the current user: name, avatar, a level label, a progress bar and a
 * level picture, all filled in from one WineApiManager level request started in initView. Clicks
 * go through onViewClicked, which finishes the screen, opens a guide page, opens the welfare list
 * with the product_flag read in onCreate, opens a shop item page, or shows an invite popup. The
 * popup builds a share link from the user id and offers SMS and two WeChat targets. Both WeChat
 * shares report back through umShareListener.
 */
package com.zaltatec.cloud.village.godofwine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.baseui.BaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.activity.ReceiveWelfareListActivity;
import com.zaltatec.cloud.village.godofwine.model.GodOfWineLevelModel;
import com.zaltatec.cloud.village.godofwine.network.WineApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.io.Serializable;

import pl.droidsonroids.gif.GifImageView;

public class GodOfWineActivity extends BaseTopActivity {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_avatar)
    CustomCircleImageView iv_avatar;
    @BindView(R.id.tv_god_of_wine_level)
    TextView tv_god_of_wine_level;
    @BindView(R.id.iv_god_of_wine_level)
    GifImageView iv_god_of_wine_level;
    @BindView(R.id.btn_direct_purchase_upgrade_one)
    Button btn_direct_purchase_upgrade_one;
    @BindView(R.id.ll_level)
    LinearLayout ll_level;
    @BindView(R.id.ll_cur_progress)
    LinearLayout ll_cur_progress;
    @BindView(R.id.pb_cur_progress)
    ProgressBar pb_cur_progress;
    /**
     * Read from the launching intent in onCreate, defaulting to 1, and forwarded unchanged to
     * ReceiveWelfareListActivity.
     */
    private int product_flag;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_god_of_wine;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set for anything the base class
        // runs during creation. A missing extra gives 1.
        product_flag = getIntent().getIntExtra("product_flag", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_name.setText(MyConfig.getUserName());
        ImageLoadManager.loadImage(this, MyConfig.getPortrait(), iv_avatar, R.mipmap.default_avatar);
        WineApiManager.getWinebibberLevel(new GWResponseListener() {
            @Override
            public void errorResult(Serializable serializable, String tag, int errorCode, int errorSubcode, String errorMsg) {
                ToastUtil.showToast(getApplicationContext(), "" + errorMsg);
            }

            @Override
            public void successResult(Serializable serializable, String tag, int operation) {
                // The level arrives as a string and is parsed to a float. A non-numeric string
                // makes parseFloat throw inside this callback.
                float level = Float.parseFloat(((GodOfWineLevelModel) serializable).getLevel());
                // Uses the unclamped float, so a level of 5 is shown with a decimal as 5.0.
                tv_god_of_wine_level.setText("酒仙" + level + "级");
                // The bar is full at 36, which is three bands of 12. A higher level is capped to
                // 36 before the percentage is taken.
                float totalValue = 12 * 3;
                if (level > totalValue) {
                    level = totalValue;
                }
                // The percentage is truncated toward zero. Level 18 gives 1800/36 = 50. Level 10
                // gives 27.7, which becomes 27. Level 40 is capped to 36 and gives 100.
                int result = (int) ((level * 100.0f) / totalValue);

                if (result > 100) {
                    result = 100;
                }
                pb_cur_progress.setProgress(result);

                // A zero level hides the level section and shows only the single purchase button.
                // Any other value shows the section and hides that button.
                if (level == 0) {
                    ll_level.setVisibility(View.GONE);
                    btn_direct_purchase_upgrade_one.setVisibility(View.VISIBLE);
                } else {
                    ll_level.setVisibility(View.VISIBLE);
                    btn_direct_purchase_upgrade_one.setVisibility(View.GONE);
                }
                // Picks one of four pictures by 12-wide band. Below 12 gives level_0, 12 up to
                // under 24 gives level_1, 24 up to under 36 gives level_2, and 36 or more gives
                // level_3. For example, level 12 lands on level_1.
                float between12 = 12.0f;
                if (level < between12) {
                    iv_god_of_wine_level.setBackgroundResource(R.drawable.god_of_wine_level_0);
                } else if (level < between12 * 2) {
                    iv_god_of_wine_level.setBackgroundResource(R.drawable.god_of_wine_level_1);
                } else if (level < between12 * 3) {
                    iv_god_of_wine_level.setBackgroundResource(R.drawable.god_of_wine_level_2);
                } else if (level >= between12 * 3) {
                    iv_god_of_wine_level.setBackgroundResource(R.drawable.god_of_wine_level_3);
                }
            }
        });

    }

    @OnClick({R.id.back, R.id.btn_god_of_wine_introduction, R.id.btn_invite, R.id.btn_receive_wine, R.id.btn_direct_purchase_upgrade, R.id.btn_direct_purchase_upgrade_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_god_of_wine_introduction:
                // Opens the guide article in WebviewActivity, passing its address, a title and the
                // isShowTitle flag as extras.
                Intent intent = new Intent(GodOfWineActivity.this, WebviewActivity.class);
                intent.putExtra("CODE_URL", "http://articles.example/village/public/article?p=0C82408DF4641C6AD6296E10EF5A1313&u=24");
                intent.putExtra("CODE_TITLE", "封神攻略");
                intent.putExtra("isShowTitle", true);
                startActivity(intent);
                break;
            case R.id.btn_invite:
                showPopupWindowInvite();
                break;
            case R.id.btn_receive_wine:
                Intent intent1 = new Intent(GodOfWineActivity.this, ReceiveWelfareListActivity.class);
                // Forwards the product_flag this screen was opened with.
                intent1.putExtra("product_flag", product_flag);
                startActivity(intent1);
                break;
            // Both purchase buttons fall through to the same shop detail page, with a fixed id
            // passed as a string extra.
            case R.id.btn_direct_purchase_upgrade_one:
            case R.id.btn_direct_purchase_upgrade:
                Intent directPurchaseIntent = new Intent(GodOfWineActivity.this, ShoppingMallGoodDetailActivity.class);
                directPurchaseIntent.putExtra("id", "252");
                startActivity(directPurchaseIntent);
                break;
        }
    }

    /**
     * Holds the current invite popup. It and its view are replaced on each showPopupWindowInvite
     * call and set to null on dismiss, which is why every click handler checks for null before
     * dismissing.
     */
    private PopupWindow invitePopupWindow;

    private View popupInviteView;

    protected void showPopupWindowInvite() {

        // Inflates a new content view on every call, with no parent attached.
        popupInviteView = LayoutInflater.from(GodOfWineActivity.this).inflate(R.layout.popupwindow_invite, null, false);
        // Builds a full-width, content-height popup. The last argument makes it focusable.
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });
        invitePopupWindow.setTouchable(true);
        // Outside touches are enabled, so a tap outside the focusable popup dismisses it.
        invitePopupWindow.setOutsideTouchable(true);
        View parent = findViewById(R.id.ll_main);
        //显示窗口 设置layout在PopupWindow中显示的位置
        invitePopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Clears both fields however the popup closes, whether from the cancel icon, a share icon
        // or an outside tap.
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });
        String userId = MyConfig.getUserId();
        // The invite link is the share domain plus a fixed path, with the current user id as the
        // iid query value.
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + userId;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Dismisses first, then hands SmsUtil an empty recipient and the invite text with
                // the link appended.
                SmsUtil.sendSmsWithBody(GodOfWineActivity.this, "", "参加酒仙封神，就拥有了自已的酒库，每月免费领美酒！" + newShareUrl);
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Shares the same title, text, logo and link to SHARE_MEDIA.WEIXIN. The outcome
                // comes back through umShareListener.
                new ShareAction(GodOfWineActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).
                        withTitle("酒仙封神，白酒免费领！").
                        withText("参加酒仙封神，就拥有了自已的酒库，每月免费领美酒！").
                        withMedia(new UMImage(GodOfWineActivity.this, R.mipmap.god_of_wine_logo)).
                        withTargetUrl(newShareUrl).
                        setCallback(umShareListener).share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Makes the same share as the handler above, but to SHARE_MEDIA.WEIXIN_CIRCLE.
                new ShareAction(GodOfWineActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                        withTitle("酒仙封神，白酒免费领！").
                        withText("参加酒仙封神，就拥有了自已的酒库，每月免费领美酒！").
                        withMedia(new UMImage(GodOfWineActivity.this, R.mipmap.god_of_wine_logo)).
                        withTargetUrl(newShareUrl).
                        setCallback(umShareListener).share();
            }
        });

    }

    /**
     * One listener, shared by both WeChat shares, that reports each outcome with a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Compares the enum name as text. Only WEIXIN_FAVORITE gets the saved message; every
            // other platform gets the invite-success one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getContext(), "收藏成功啦");
            } else {
                ToastUtil.showToast(getContext(), "邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getContext(), "邀请失败啦");
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The platform enum is printed by its name ahead of the cancel text.
            ToastUtil.showToast(getContext(), platform + " 邀请取消了");
        }
    };

}
