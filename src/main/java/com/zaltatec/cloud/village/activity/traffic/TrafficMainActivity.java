/*
 * Hosts the freight section's bottom tabs and routes requests from outside the order-center
 * fragment into it. initTabHost builds the tabs from the user's driver and distribution-station
 * status, and the goto methods switch tabs and either call the order-center fragment directly or
 * leave a pending order-detail jump in the static fields. initView also starts TTS with
 * mainHandler, which sends its messages back to handle(), and loads the unread count once. Back
 * presses go to the first tab before finishing, and the invite dialog leads to a share popup
 * offering SMS and WeChat.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.baidutts.util.TTSController;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.TrafficTwoConfirmDialogFragment;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.TVBaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.traffic.DistributionStationMineFragment;
import com.zaltatec.cloud.village.fragment.traffic.DriverMineFragment;
import com.zaltatec.cloud.village.fragment.traffic.PublishGoodsSourceFragment;
import com.zaltatec.cloud.village.fragment.traffic.TodayGoodsSourceFragment;
import com.zaltatec.cloud.village.fragment.traffic.TrafficOrderCenterFragment;
import com.zaltatec.cloud.village.map.AMapLocationUtil;
import com.zaltatec.cloud.village.model.RefreshUnreadEvent;
import com.zaltatec.cloud.village.model.UnReadModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MyFragmentTabHost;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class TrafficMainActivity extends TVBaseTopActivity {
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;

    /**
     * Together these static fields hold a pending order-detail jump. The goto methods set them
     * only when no fragment with the order-center tag is found, and initStaticVar resets them.
     */
    public static long orderId = 0;
    public static boolean isNeedConfirmOrderDialog = false;
    /**
     * Starts at 0 here, but initStaticVar resets it to -1, so the two ways of clearing it give
     * different values.
     */
    public static int jumpOrderCenterTab;
    public static boolean isNeedJumpOrderDetail = false;
    public static boolean isCallPhone = false;
    public static String phone = null;

    /**
     * Clears any pending jump so a later screen doesn't act on an older request's order id, page
     * or phone.
     */
    public static void initStaticVar() {
        orderId = 0;
        isNeedConfirmOrderDialog = false;
        jumpOrderCenterTab = -1;
        isNeedJumpOrderDetail = false;
        isCallPhone = false;
        phone = null;
    }

    /**
     * 增加一个页面的导航项
     */
    private View getIndicator(int stringId, int drawableId) {
        // Inflated with a null parent, so the root's layout params in item_bottom_tab are ignored,
        // and the tab widget sizes the view.
        View view = getLayoutInflater().inflate(R.layout.item_bottom_tab, null);
        TextView tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
        tvTabName.setText(stringId);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(drawableId);
        return view;
    }

    /**
     * 初始化MyFragmentTabHost
     */
    private void initTabHost() {
        // Must run before any addTab, because it gives the host its fragment manager and the
        // tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // Always index 0, which backProcess relies on. Each tab's tag is its label string, and the
        // goto methods later find the order-center fragment by that same string.
        mTabHost.addTab(
                mTabHost.newTabSpec(getString(R.string.tab_today_goods_source))
                        .setIndicator(getIndicator(R.string.tab_today_goods_source, R.drawable.ic_tab_today_goods_source))
                , TodayGoodsSourceFragment.class
                , null);

        // Tab indexes depend on the user's role. A station user gets today 0, publish 1, orders 2,
        // mine 3, while a driver who isn't a station gets today 0, orders 1, mine 2.
        if (CommonUtils.isAuthDistributionStation()) {
            mTabHost.addTab(
                    mTabHost.newTabSpec(getString(R.string.tab_publish_goods_source))
                            .setIndicator(getIndicator(R.string.tab_publish_goods_source, R.drawable.ic_tab_publish_goods_source))
                    , PublishGoodsSourceFragment.class
                    , null);
        }
        mTabHost.addTab(
                mTabHost.newTabSpec(getString(R.string.tab_my_order))
                        .setIndicator(getIndicator(R.string.tab_my_order, R.drawable.ic_tab_my_order))
                , TrafficOrderCenterFragment.class
                , null);

        // If the user is both a driver and a station, the driver page wins because of the else-if.
        // If the user is neither, no "mine" tab is added.
        if (CommonUtils.isAuthDriver()) {
            mTabHost.addTab(
                    mTabHost.newTabSpec(getString(R.string.tab_my_page))
                            .setIndicator(getIndicator(R.string.tab_my_page, R.drawable.ic_tab_my_page))
                    , DriverMineFragment.class
                    , null);
        } else if (CommonUtils.isAuthDistributionStation()) {
            mTabHost.addTab(
                    mTabHost.newTabSpec(getString(R.string.tab_my_page))
                            .setIndicator(getIndicator(R.string.tab_my_page, R.drawable.ic_tab_my_page))
                    , DistributionStationMineFragment.class
                    , null);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_traffic_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTabHost();

        // 初始化TTS引擎
        TTSController.getInstance(mainHandler);

        ApiManager.unreadmsg(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String message, int code) {
                // Stores the count globally and posts an event so subscribers can refresh their
                // badges. On error the previous count is left as it is.
                MyConfig.unread = ((UnReadModel) data).getLength();
                EventBus.getDefault().post(new RefreshUnreadEvent());
            }

            @Override
            public void errorResult(Serializable data, String message, int code, int errorType, String param1) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        backProcess();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A coordinate that is exactly 0 is taken as not yet located, so the location utility is
        // only set up when no fix is stored.
        if (MyApp.mInstance.longitude == 0 || MyApp.mInstance.latitude == 0)
            AMapLocationUtil.getInstance(); //初始化定位
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 回退处理逻辑
     */
    public void backProcess() {
        // From any other tab, back returns to tab 0 instead of closing the screen.
        if (mTabHost.getCurrentTab() == 0) {
            // With home page flag 2, MainActivity is started first if it isn't already running, so
            // finishing this screen lands there.
            if (MyConfig.getHomePageFlag() == 2) {
                if (!isMainActivityExisted())
                    startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        } else
            changeTab(0);
    }

    public void changeTab(int tabIndex) {
        mTabHost.setCurrentTab(tabIndex);
    }

    /**
     * 需从调度中心Fragment页面外跳转到订单界面，直接调用，方便使用
     */
    public void gotoDispatchingOrderActivity() {
        // Unlike the detail methods, nothing is queued when the fragment isn't found, so only the
        // tab switch happens.
        changeTab(1);

        TrafficOrderCenterFragment trafficOrderCenterFragment = (TrafficOrderCenterFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tab_my_order));
        if (trafficOrderCenterFragment != null)
            trafficOrderCenterFragment.setCurrentItem(0);
    }

    /**
     * 需从调度中心Fragment页面外跳转到订单详情界面，直接调用，方便使用
     */
    public void gotoDispatchingOrderDetailActivity(long orderId) {
        changeTab(1);

        TrafficOrderCenterFragment trafficOrderCenterFragment = (TrafficOrderCenterFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tab_my_order));
        // Page 0 with no confirm dialog. The fallback also clears the confirm and phone fields so
        // values from an earlier confirm request don't carry over.
        if (trafficOrderCenterFragment != null)
            trafficOrderCenterFragment.jumpToOrderDetail(0, orderId, false, false, null);
        else {
            isNeedJumpOrderDetail = true;
            // The class name is needed because the parameter orderId hides the static field.
            TrafficMainActivity.orderId = orderId;
            jumpOrderCenterTab = 0;
            isNeedConfirmOrderDialog = false;
            isCallPhone = false;
            phone = null;
        }
    }

    /**
     * Same flow as the other detail jumps, but it asks for the confirm-order dialog and passes the
     * call-phone choice and number through, either directly or via the static fields.
     */
    public void gotoOrderDetailActivityByConfirmOrder(long orderId, boolean isCallPhone, String phone) {
        changeTab(1);
        TrafficOrderCenterFragment trafficOrderCenterFragment = (TrafficOrderCenterFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tab_my_order));
        if (trafficOrderCenterFragment != null)
            trafficOrderCenterFragment.jumpToOrderDetail(0, orderId, true, isCallPhone, phone);
        else {
            TrafficMainActivity.orderId = orderId;
            isNeedConfirmOrderDialog = true;
            jumpOrderCenterTab = 0;
            isNeedJumpOrderDetail = true;
            TrafficMainActivity.isCallPhone = isCallPhone;
            TrafficMainActivity.phone = phone;
        }
    }

    /**
     * Like gotoDispatchingOrderDetailActivity, but it targets page 1 of the order center, both in
     * the direct call and in jumpOrderCenterTab.
     */
    public void gotoTradingOrderDetailActivity(long orderId) {
        changeTab(1);

        TrafficOrderCenterFragment trafficOrderCenterFragment = (TrafficOrderCenterFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tab_my_order));
        if (trafficOrderCenterFragment != null)
            trafficOrderCenterFragment.jumpToOrderDetail(1, orderId, false, false, null);
        else {
            isNeedJumpOrderDetail = true;
            TrafficMainActivity.orderId = orderId;
            jumpOrderCenterTab = 1;
            isNeedConfirmOrderDialog = false;
            isCallPhone = false;
            phone = null;
        }
    }

    /**
     * A Handler built with no Looper binds to the creating thread's looper, which for an activity
     * field is the main thread.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrafficMainActivity.this.handle(msg);
        }

    };

    /**
     * 处理回调消息，UI线程
     *
     * @param msg
     */
    protected void handle(Message msg) {
        // Only what == 0 is acted on. Other codes reach default and are ignored.
        int what = msg.what;
        switch (what) {
            case 0:
                print(msg);
            default:
                break;
        }
    }

    protected void print(Message msg) {
        // Assumes obj is a String for what == 0. Any other type would throw ClassCastException
        // here.
        String logMsg = (String) msg.obj;
        android.util.Log.d("BaiduTTS", logMsg);
    }

    public void showBottom(boolean bShow) {
        // GONE rather than INVISIBLE, so the hidden tab bar gives up its layout space to the
        // content.
        if (bShow)
            tabs.setVisibility(View.VISIBLE);
        else
            tabs.setVisibility(View.GONE);
    }

    public void showNoGoodsSourceDialog() {
        // The first button opens the invite popup aimed at drivers and the second opens it aimed
        // at shippers (false). The third button and the remaining arguments are null, so they get
        // no listener of their own.
        TrafficTwoConfirmDialogFragment.show(getSupportFragmentManager()
                , null
                , "本辖区注册司机2000人将启动市场，请邀请更多司机注册，以早日启动市场！成功邀请注册1个，奖励1元"
                , "邀请司机"
                , "邀请货主"
                , "取消"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupWindowInvite(true);
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupWindowInvite(false);
                    }
                }
                , null
                , null);
    }

    /**
     * Shared by both WeChat share targets in the invite popup. It only shows toasts and logs.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), platform + " 邀请取消了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //失败的回调
            ToastUtil.showToast(getApplicationContext(), platform + " 邀请失败啦");
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // Compares the enum name so that saving to WeChat favourites shows a "saved" toast
            // instead of the invite-success one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getApplicationContext(), platform + " 收藏成功啦");
            } else {
                ToastUtil.showToast(getApplicationContext(), platform + " 邀请成功啦");
            }

        }
    };

    /**
     * These are non-null only while the popup is showing. The dismiss listener clears them, and
     * the click handlers check them so they never dismiss twice.
     */
    private View popupInviteView;
    private PopupWindow invitePopupWindow;

    protected void showPopupWindowInvite(boolean bForDriver) {
        // A new view and popup are built on every call, replacing the old references.
        popupInviteView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        // Passing true makes it focusable, so it takes the back key. Together with
        // setOutsideTouchable, a tap outside it dismisses it.
        invitePopupWindow = new PopupWindow(popupInviteView
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , true);

        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null)
                    invitePopupWindow.dismiss();
            }
        });

        invitePopupWindow.setTouchable(true);
        invitePopupWindow.setOutsideTouchable(true);
        invitePopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);

        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });


        // These are final because the anonymous click listeners below capture them.
        final String shareTitle;
        final String shareContent;
        final String userId = MyConfig.getUserId();
        if (bForDriver) {
            shareTitle = "怪不得兄弟们都在这里找货，原来如此！";
            shareContent = "货源多，语音短信智能报单，不会错过每一单生意";
        } else {
            shareTitle = "怪不得配货站都在这里发货，原来如此！";
            shareContent = "不收费，奖励多，海量司机1秒响应，随时随地发货";
        }
        // The invite link carries the current user's id as iid. Example: user 42 gives shareDemain
        // + "/village/public/center/qrcodereg?iid=42".
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + userId;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null)
                    invitePopupWindow.dismiss();
                // An empty recipient leaves the choice of contact to the user. The body is the
                // text with the link appended and no separator.
                SmsUtil.sendSmsWithBody(TrafficMainActivity.this, "", shareContent + newShareUrl);
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null)
                    invitePopupWindow.dismiss();
                // Each tap first dismisses the popup, then shares the title, text, logo and link
                // to the WeChat session. Results come back through umShareListener.
                new ShareAction(TrafficMainActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withMedia(new UMImage(TrafficMainActivity.this, R.mipmap.share_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null)
                    invitePopupWindow.dismiss();
                // Same as the WeChat share, but it targets WEIXIN_CIRCLE.
                new ShareAction(TrafficMainActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withMedia(new UMImage(TrafficMainActivity.this, R.mipmap.share_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }
}
