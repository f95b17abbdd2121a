/*
 * Shows the distribution-station user's profile page: the station name, mobile number and balance,
 * plus entries for authentication, inviting drivers or stations, bills, withdrawal and help. The
 * three text fields are filled from the MyConfig caches by updateUI, which runs on resume and
 * whenever the fragment is shown again; a RefreshUserEvent also refreshes the balance. Clicks
 * arrive at onViewClicked through the bindings. The two invite entries open a bottom popup whose
 * buttons share a registration link by SMS, WeChat chat or WeChat Moments, and umShareListener
 * reports the share result in a toast.
 */
package com.zaltatec.cloud.village.fragment.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayIncomeListActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthDistributionStationActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficHelpMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.activity.wine.WithdrawalsActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseMineFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.event.RefreshUserEvent;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title:DistributionStationMineFragment
 * <P>
 * Description: 我的（配货站端）
 * </p>
 */
public class DistributionStationMineFragment extends BaseMineFragment {
    @BindView(R.id.tv_real_name_auth)
    TextView tv_real_name_auth;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    private PopupWindow invitePopupWindow;
    private View popupInviteView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is set before the base class builds the view; the RefreshUserEvent handler
        // below only fires while this fragment is registered with EventBus.
        this.setNeedOnBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 处理事件
     *
     * @param refreshUserEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUserEvent refreshUserEvent) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the TextView can be updated
        // directly. Only the balance is refreshed here.
        tv_balance.setText(MyConfig.getUserInfo().getData().getMoney());
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_distribution_station_mine;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments switched with show/hide do not get onResume again, so this callback is what
        // refreshes the data when the page becomes visible.
        super.onHiddenChanged(hidden);
        // show的时候重新获取数据
        if (!hidden) {
            updateUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Each source is null-checked on its own, so a missing station leaves the previous name text
     * on screen while the mobile number and balance still update.
     */
    private void updateUI() {
        if (MyConfig.getDistributionStation() != null) {
            tv_real_name_auth.setText(MyConfig.getDistributionStation().getName());
        }
        if (MyConfig.getUserInfo() != null) {
            if (MyConfig.getUserInfo().getData() != null) {
                tv_mobile.setText(MyConfig.getUserInfo().getData().getMobile());
                tv_balance.setText(MyConfig.getUserInfo().getData().getMoney());
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("个人资料");
        // The cast assumes the host activity is TrafficMainActivity, and back handling is
        // delegated to its backProcess; any other host would throw ClassCastException on click.
        View iv = view.findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TrafficMainActivity) getActivity()).backProcess();
            }
        });
    }

    /**
     * The id list here must match the ids wired in the binding class, because only those views
     * route their clicks to this method.
     */
    @OnClick({R.id.rl_real_name_auth, R.id.tv_invite_distribution_station, R.id.tv_invite_driver, R.id.tv_withdraw, R.id.tv_bill, R.id.rl_help})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.rl_real_name_auth:// 认证
                startActivity(new Intent(getActivity(), TrafficAuthDistributionStationActivity.class));
                break;
            case R.id.tv_invite_driver:// 邀请司机
                showPopupWindowInvite(true);
                break;
            case R.id.tv_invite_distribution_station:// 邀请配货站
                showPopupWindowInvite(false);
                break;
            case R.id.tv_bill:// 账单
                startActivity(new Intent(getActivity(), PayIncomeListActivity.class));
                break;
            case R.id.tv_withdraw:// 提现
                startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                break;
            case R.id.rl_help://帮助
                startActivity(new Intent(getActivity(), TrafficHelpMainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 显示popupwindow
     */
    protected void showPopupWindowInvite(boolean isDriver) {
        final Activity activity = getActivity();
        // Each call inflates a new view and builds a new focusable window, replacing any
        // references kept from a previous popup.
        popupInviteView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_invite, null, false);
        // 创建PopupWindow对象
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 关闭
        View view = popupInviteView.findViewById(R.id.iv_cancel);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });
        invitePopupWindow.setTouchable(true);
        // 设置点击窗口外边窗口消失
        invitePopupWindow.setOutsideTouchable(true);
        // Requires the fragment's root view to exist and contain ll_main, which anchors the popup
        // to the bottom of the screen.
        invitePopupWindow.showAtLocation((View) getView().findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        // Clearing both fields on dismiss makes the null checks in the button handlers skip
        // dismiss once the window is gone.
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });

        final String userId = MyConfig.getUserId();
        String shareTitle;
        final String shareContent;
        if (isDriver) {
            shareTitle = "怪不得兄弟们都在这里找货，原来如此！";
            shareContent = "货源多，语音短信智能报单，不会错过每一单生意";
        } else {
            shareTitle = "怪不得配货站都在这里发货，原来如此！";
            shareContent = "不收费，奖励多，海量司机1秒响应，随时随地发货";
        }

        // For example, userId "42" gives shareDemain + "/village/public/center/qrcodereg?iid=42";
        // the same URL is used by all three channels.
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + userId;


        // 通讯录
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // The SMS body is the content text directly followed by the URL, with no
                // separator, and the recipient is left empty.
                SmsUtil.sendSmsWithBody(activity, "", shareContent + newShareUrl);
            }
        });
        // 微信
        final String finalShareTitle = shareTitle;
        final String finalShareContent = shareContent;
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Dismisses first, then shares title, text, logo image and link to a WeChat chat;
                // the outcome arrives asynchronously in umShareListener.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(finalShareTitle)
                        .withText(finalShareContent)
                        .withMedia(new UMImage(activity, R.mipmap.share_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        // 朋友圈
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Same share as the WeChat button, but SHARE_MEDIA.WEIXIN_CIRCLE targets WeChat
                // Moments.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(finalShareTitle)
                        .withText(finalShareContent)
                        .withMedia(new UMImage(activity, R.mipmap.share_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            FragmentActivity activity = getActivity();
            Log.d("plat", "platform" + platform);
            // Matching on the enum name separates WeChat favourites, which gets a "saved" message,
            // from every other platform, which gets an "invite" message; the toast text starts
            // with the enum's string form.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, platform + " 收藏成功啦");
            } else {
                ToastUtil.showToast(activity, platform + " 邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            FragmentActivity activity = getActivity();
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, platform + " 收藏失败啦");
            } else {
                ToastUtil.showToast(activity, platform + " 邀请失败啦");
            }
            // The throwable may be null, so the error detail is logged only when present.
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            FragmentActivity activity = getActivity();
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, platform + " 收藏取消啦");
            } else {
                ToastUtil.showToast(activity, platform + " 邀请取消啦");
            }
        }
    };
}
