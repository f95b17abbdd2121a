/*
 * Runs the bean-growing home page. It compares an energy value with thresholds read from
 * MyConfig.constants to choose a growth-stage image, frame animation or shake for the tree view.
 * It builds tappable energy bubbles from a CheckEnergyDataModel into the WaterFlake view. It sells
 * and applies props through a bottom popup. Picking a bubble, watering or feeding adds energy
 * locally through energyUpdateAnim, which redraws and replays the stage. When that local add is
 * refused, callers hand the work to refreshUserListener. A purchase that fails with code 2 parks
 * the prop, opens PayActivity and retries from onActivityResult. Every stage method shares
 * lastStatus.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.adapter.bubble.PropListAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.CheckEnergyDataModel;
import com.zaltatec.cloud.village.model.EnergyModel;
import com.zaltatec.cloud.village.model.FriendsHomePageDataModel;
import com.zaltatec.cloud.village.model.PickEnegryModel;
import com.zaltatec.cloud.village.model.PropModel;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.model.event.RefreshPKEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.DeviceUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.WaterFlake;
import com.zaltatec.cloud.village.view.WaterModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBeanHomeActivity extends BaseNestedScrollViewNestingActivity {

    /**
     * Request code for the PayActivity launched when a purchase needs payment; onActivityResult
     * matches on it before retrying the purchase.
     */
    private final int BUY_PROP_PAY_REQUEST_CODE = 1000;
    /**
     * Used both as the length of each half of the tree shake and as the delay before the second
     * half starts, so the two halves play back to back.
     */
    private final long SHAKE_ANIM_DELAY_MILLIS = 500;

    protected List<CheckEnergyDataModel.BeanModel> beans;
    protected boolean isOnlyRefreshUser;
    /**
     * Passed into startAnimProcess. At or above the maosheng threshold it selects the huangguo
     * image set instead of the maosheng, kaihua and qingguo images.
     */
    protected boolean isHarvestedBean;
    /**
     * May be null. It receives a pick response when energyUpdateAnim refuses the local add, and it
     * is passed as the propUse listener in the same case.
     */
    protected GWResponseListener refreshUserListener;
    /**
     * The other user's data on someone else's page. energyUpdateAnim adds energy to it locally;
     * when it is null, that path returns false.
     */
    protected UserModel taInfo;
    /**
     * Sent in a RefreshPKEvent each time a water or fertilizer prop is applied on another user's
     * page.
     */
    protected FriendsHomePageDataModel.PkBean pkBean;
    @BindView(R.id.iv_tree)
    ImageView treeIV;
    @BindView(R.id.iv_watering)
    ImageView wateringIV;
    @BindView(R.id.iv_feed)
    ImageView feedIV;
    @BindView(R.id.iv_protect_cover)
    ImageView protectCoverIV;
    @BindView(R.id.tv_protect_cover_valid)
    TextView protectCoverValidTV;

    /**
     * Non-null only while the prop popup is showing; its dismiss listener sets it back to null, so
     * every use checks for null first.
     */
    private PopupWindow propPopupWindow;
    private List<PropModel> propList = new ArrayList<>();
    private PropListAdapter propListAdapter;
    /**
     * Pending purchase kept across the PayActivity round trip. It is set only on error code 2 and
     * cleared on success or on any other error.
     */
    private PropModel buyPropAfterPay;
    /**
     * Target user id for the pending purchase; 0 means the purchase is for the current user's own
     * page.
     */
    private long ta_id;
    /**
     * Stage key of the last image shown, null until the first stage is drawn. Each start*Anim
     * method reads it before startAnimProcess overwrites it, so it always holds the previous
     * stage.
     */
    private String lastStatus;
    /**
     * Replaced with a new list on every addEnergyBubble call and handed to the WaterFlake view.
     */
    protected List<WaterModel> mModelList;

    @BindView(R.id.view_tree_center)
    View viewTreeCenter;

    @BindView(R.id.custom_view)
    WaterFlake customView;
    protected WaterFlake mWaterFlake;

    @Override
    public void viewBindId() {
        super.viewBindId();
        // Looks up the same R.id.custom_view that customView is bound to; addEnergyBubble works
        // through this reference.
        mWaterFlake = (WaterFlake) findViewById(R.id.custom_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
        super.viewInit(layoutInflater);
        // Clears the tree image so nothing is shown until the first startAnimProcess call picks a
        // stage.
        treeIV.setImageDrawable(null);
        initProtectCoverView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running tree frame animation; stopAnim does nothing when the tree holds a static
        // image or none.
        stopAnim();
    }

    /**
     * Adds energy locally and redraws only while the result stays below the chengshu threshold. It
     * returns true only when a model was updated. Example: with chengshu 1000 and energy 950,
     * adding 30 stores 980 and returns true. Adding 60 would give 1010, so nothing is changed and
     * it returns false. It also returns false when constants, the user bean or taInfo is missing.
     */
    private boolean energyUpdateAnim(int energy, boolean isOwnUserId) {
        if (MyConfig.constants == null) {
            return false;
        }

        if (isOwnUserId) {
            // id为自己

            UserModel userBean = MyConfig.getUserBean();
            if (userBean == null) {
                return false;
            }

            int newEnergy = userBean.getEnergy() + energy;
            if (newEnergy < Integer.parseInt(MyConfig.constants.get("chengshu"))) {
                // 本地加能量
                userBean.setEnergy(newEnergy);
                MyConfig.setUserBean(userBean);

                // On another user's page the stored bean still gains the energy, but nothing is
                // redrawn here.
                if (isOwnHomePage) {
                    // 是自己主页
                    setUserUI(userBean);
                    startAnimProcess(userBean.getEnergy(), isHarvestedBean);
                }
            } else {
                // !!!表示已成熟!!!
                return false;
            }
        } else {
            // id非自己

            if (taInfo == null) {
                return false;
            }

            int newEnergy = taInfo.getEnergy() + energy;
            if (newEnergy < Integer.parseInt(MyConfig.constants.get("chengshu"))) {
                // 本地加能量
                taInfo.setEnergy(newEnergy);
            } else {
                // !!!表示已成熟!!!
                return false;
            }

            // Inside this branch isOwnUserId is already false, so only isOwnHomePage decides
            // whether the other user's tree is redrawn.
            if (!isOwnHomePage && !isOwnUserId) {
                // 不是自己主页 && 不是自己
                setUserUI(taInfo);
                startAnimProcess(taInfo.getEnergy(), isHarvestedBean);
            }
        }
        return true;
    }

    /**
     * Applies a fixed 1000 energy per water or fertilizer use. It goes to the current user on
     * their own page and to taInfo otherwise. On another user's page a RefreshPKEvent is posted
     * first.
     */
    private boolean propEnergyUpdateAnim() {
        if (isOwnHomePage) {
            // 自己的个人主页
            return energyUpdateAnim(1000, true);
        } else {
            // 别人的个人主页
            EventBus.getDefault().post(new RefreshPKEvent(pkBean));
            return energyUpdateAnim(1000, false);
        }
    }

    /**
     * Buys one unit of the prop's type for the given target id. On success it clears any pending
     * purchase, closes the popup and plays the matching prop animation. An error with code 2
     * starts the payment flow; any other error drops the pending purchase. Both outcomes close the
     * progress dialog.
     */
    protected void buyProp(final PropModel propModel, final long ta_id) {
        showProgressDialog();

        ApiManager.propBuy(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String tag, int requestId) {
                cancelProgressDialog();

                buyPropAfterPay = null;
                BaseBeanHomeActivity.this.ta_id = 0;

                if (propPopupWindow != null) {
                    propPopupWindow.dismiss();
                }
                // Queues the animation on the UI thread behind the popup dismissal instead of
                // starting it from inside the callback.
                wateringIV.post(new Runnable() {
                    @Override
                    public void run() {
                        // These type strings must match the ones built in showPopupWindowProp; any
                        // other type plays nothing.
                        switch (propModel.getType()) {
                            case "水":
                                startWateringAnim(ta_id);
                                break;
                            case "肥料":
                                startFeedAnim(ta_id);
                                break;
                            case "防护栏":
                                ToastUtil.showToast(getApplicationContext(), "防护栏购买成功");
                                // Passes true so the cover's start animation plays and its use is
                                // reported with the same target id.
                                startProtectCoverAnim(ta_id, true);
                                break;
                        }
                    }
                });
            }

            @Override
            public void errorResult(Serializable data, String tag, int requestId, int code, String error) {
                // Code 2 is treated as payment needed. The prop and target are kept so
                // onActivityResult can repeat the purchase once PayActivity returns RESULT_OK.
                if (code == 2) {
                    buyPropAfterPay = propModel;
                    BaseBeanHomeActivity.this.ta_id = ta_id;

                    Intent intent = new Intent(BaseBeanHomeActivity.this, PayActivity.class);
                    intent.putExtra("CODE_ID", MyConfig.getUserId());
                    intent.putExtra("CODE_PAY_AMOUNT", "1");
                    startActivityForResult(intent, BUY_PROP_PAY_REQUEST_CODE);
                } else {
                    buyPropAfterPay = null;
                    BaseBeanHomeActivity.this.ta_id = 0;
                }
                // The server's error text is shown in both branches, including just before the pay
                // screen opens.
                ToastUtil.showToast(getApplicationContext(), error);
                if (propPopupWindow != null) {
                    propPopupWindow.dismiss();
                }
                cancelProgressDialog();
            }
        }, propModel.getType(), 1);
    }

    /**
     * Hides the cover, then sizes it to the screen width minus two 10dp margins and a further
     * 25dp. The height keeps a 614:693 width-to-height ratio. Example: on a 1080px-wide screen
     * where dip2px gives 30 and 75, the width is 1080 - 60 - 75 = 945 and the height is 945 * 693
     * / 614 = 1066 after integer division.
     */
    protected void initProtectCoverView() {
        protectCoverIV.setVisibility(View.INVISIBLE);
        int screenWidthPixel = DeviceUtil.getScreenWidth(getApplicationContext());
        int leftMarginPixel = DensityUtil.dip2px(getApplicationContext(), 10);
        int widthMorePixel = DensityUtil.dip2px(getApplicationContext(), 25);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) protectCoverIV.getLayoutParams();
        layoutParams.width = screenWidthPixel - leftMarginPixel * 2 - widthMorePixel;
        layoutParams.height = layoutParams.width * 693 / 614;
        protectCoverIV.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The retry needs all three conditions. After a cancelled payment buyPropAfterPay stays
        // set until the next purchase result clears it.
        if (requestCode == BUY_PROP_PAY_REQUEST_CODE && resultCode == RESULT_OK && buyPropAfterPay != null) {
            buyProp(buyPropAfterPay, ta_id);
        }
    }

    /**
     * Target id 0 is used for props bought on the user's own page.
     */
    protected void showPopupWindowProp() {
        showPopupWindowProp(0);
    }

    /**
     * Builds a new popup on every call with three fixed items. Tapping an item buys it for the
     * ta_id captured here.
     */
    protected void showPopupWindowProp(final long ta_id) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_prop, null, false);
        RecyclerView propRV = (RecyclerView) view.findViewById(R.id.rv_prop);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener below, which clears the popup and adapter
                // fields.
                propPopupWindow.dismiss();
            }
        });

        propRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        propRV.setNestedScrollingEnabled(false);
        propListAdapter = new PropListAdapter();
        propRV.setAdapter(propListAdapter);
        propListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                buyProp(propListAdapter.getItem(position), ta_id);
            }
        });

        // Focusable popup; a background is set alongside outside-touchable so a touch outside the
        // popup can close it.
        propPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        propPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        propPopupWindow.setTouchable(true);
        propPopupWindow.setOutsideTouchable(true);

        //在底部显示
        propPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);

        // Clearing the fields makes later null checks in buyProp skip the dismiss call once the
        // window is already closed.
        propPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                propPopupWindow = null;
                propListAdapter = null;
            }
        });

        // The type strings double as the keys buyProp switches on and as the type sent to the
        // server, so they must stay identical.
        propList = new ArrayList<>();

        PropModel water = new PropModel();
        water.setType("水");
        propList.add(water);

        PropModel feed = new PropModel();
        feed.setType("肥料");
        propList.add(feed);

        PropModel protectCover = new PropModel();
        protectCover.setType("防护栏");
        propList.add(protectCover);

        propListAdapter.setNewData(propList);
    }

    /**
     * Shows the cover's expiry label and cover image only while the current time in seconds is at
     * or before availableTime. When hasProtectCover is true, startProtectCoverAnim also reports a
     * cover use with target id 0. A null time or an unbound label returns without changes.
     */
    protected void showProtectCoverIfHas(String availableTime, boolean hasProtectCover) {
        if (availableTime == null || protectCoverValidTV == null) {
            return;
        }

        long protectCoverTimeLong = DateTimeUtils.date2TimeStampBySecond(availableTime, "yyyy-MM-dd HH:mm:ss");
        // Converted to seconds so it can be compared with the second-based timestamp parsed above.
        final long nowTimeLong = System.currentTimeMillis() / 1000;
        final String protectCoverTimeStr = DateTimeUtils.formatDataBySecond(protectCoverTimeLong);
        if (nowTimeLong <= protectCoverTimeLong) {
            protectCoverValidTV.setVisibility(View.VISIBLE);
            protectCoverValidTV.setText("有效期至:" + protectCoverTimeStr);
            startProtectCoverAnim(0, hasProtectCover);
        } else {
            // Only the label is hidden once the time has passed; the cover image's visibility is
            // left as it was.
            protectCoverValidTV.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the thresholds in order and shows the first stage whose threshold the energy is still
     * below, so the thresholds must rise in that order. Example: with faya 100 and chutu 200,
     * energy 150 plays the faya stage and records "faya". Each start*Anim call runs before
     * lastStatus is updated, so it compares against the previous stage.
     */
    protected void startAnimProcess(int energy, boolean isHarvestedBean) {
        HashMap<String, String> constants = MyConfig.constants;
        if (constants == null) {
            return;
        }

        if (energy < Integer.parseInt(constants.get("faya"))) {
            startBeanAnim();
            lastStatus = "bean";
        } else if (energy < Integer.parseInt(constants.get("chutu"))) {
            startFayaAnim();
            lastStatus = "faya";
        } else if (energy < Integer.parseInt(constants.get("youmiao"))) {
            startChutuAnim();
            lastStatus = "chutu";
        } else if (energy < Integer.parseInt(constants.get("zhigan"))) {
            startYoumiaoAnim();
            lastStatus = "youmiao";
        } else if (energy < Integer.parseInt(constants.get("maosheng"))) {
            startZhiganAnim();
            lastStatus = "zhigan";
        } else {
            // At or above maosheng the harvested flag picks the set. Harvested beans show huangguo
            // below kaihua and again at or above chengshu, with huangguo-kaihua in between.
            if (isHarvestedBean) {
                if (energy < Integer.parseInt(constants.get("kaihua"))) {
                    startHuangguoAnim();
                    // Recorded as "chengshu" because startHuangguoAnim shakes only when lastStatus
                    // equals that key.
                    lastStatus = "chengshu";
                } else if (energy < Integer.parseInt(constants.get("chengshu"))) {
                    startHuangguoKaihuaAnim();
                    lastStatus = "huangguokaihua";
                } else {
                    startHuangguoAnim();
                    lastStatus = "chengshu";
                }
            } else {
                if (energy < Integer.parseInt(constants.get("kaihua"))) {
                    startMaoshengAnim();
                    lastStatus = "maosheng";
                } else if (energy < Integer.parseInt(constants.get("qingguo"))) {
                    startKaihuaAnim();
                    lastStatus = "kaihua";
                } else if (energy < Integer.parseInt(constants.get("chengshu"))) {
                    startQingguoAnim();
                    lastStatus = "qingguo";
                } else {
                    startHuangguoAnim();
                    lastStatus = "chengshu";
                }
            }
        }

        // Shown on every call, even when energy is at or above chengshu and the difference is zero
        // or negative.
        int difference = Integer.parseInt(constants.get("chengshu")) - energy;
        ToastUtil.showToast(getApplicationContext(), "再赚取" + difference + "g能量就可以结金豆啦，加油哦！");
    }

    /**
     * Each stage method follows the same rule. On the first display it sets the stage's static
     * image without animating. A repeat of the same stage shakes the tree around a stage-specific
     * height in dp. A change of stage plays the stage's frame animation list.
     */
    protected void startBeanAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.bean_start_5);
        } else if (lastStatus.equals("bean")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 62));
        } else {
            treeIV.setImageResource(R.drawable.bean_start_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    protected void startChutuAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.chutu_10);
        } else if (lastStatus.equals("chutu")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 135));
        } else {
            treeIV.setImageResource(R.drawable.chutu_start_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    protected void startFayaAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.faya_10);
        } else if (lastStatus.equals("faya")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 92));
        } else {
            treeIV.setImageResource(R.drawable.faya_start_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    /**
     * Plays the fertilizer frames once, waits for the sum of their frame durations, then hides the
     * view. Example: 10 frames of 100 ms wait 1000 ms. The local energy update and the server call
     * are queued after that. When the local update succeeds, propUse gets no listener; otherwise
     * refreshUserListener handles the response.
     */
    protected void startFeedAnim(final long ta_id) {
        feedIV.setVisibility(View.VISIBLE);
        feedIV.setImageResource(R.drawable.feed_animlist);
        AnimationDrawable animDrawable = (AnimationDrawable) feedIV.getDrawable();
        animDrawable.start();
        int duration = 0;
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration += animDrawable.getDuration(i);
        }

        // The Handler is bound to the looper of the thread that calls this method, which for these
        // UI paths is the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                feedIV.setVisibility(View.GONE);
                feedIV.post(new Runnable() {
                    @Override
                    public void run() {
                        if (propEnergyUpdateAnim()) {
                            ApiManager.propUse(null, "肥料", ta_id);
                        } else {
                            ApiManager.propUse(refreshUserListener, "肥料", ta_id);
                        }
                    }
                });
            }
        }, duration);
    }

    protected void startHuangguoAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.huangguo_14);
        } else if (lastStatus.equals("chengshu")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 238));
        } else {
            treeIV.setImageResource(R.drawable.huangguo_start_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    protected void startHuangguoKaihuaAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.huangguo_kaihua_16);
        } else if (lastStatus.equals("huangguokaihua")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 233));
        } else {
            treeIV.setImageResource(R.drawable.huangguo_kaihua_start_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    protected void startKaihuaAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.kaihua_14);
        } else if (lastStatus.equals("kaihua")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 285));
        } else {
            treeIV.setImageResource(R.drawable.kaihua_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    protected void startMaoshengAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.maosheng_12);
        } else if (lastStatus.equals("maosheng")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 285));
        } else {
            treeIV.setImageResource(R.drawable.maosheng_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    /**
     * With hasProtectCover the start animation plays and a cover use is sent for ta_id. Without it
     * only the static cover image is shown and no request is made.
     */
    protected void startProtectCoverAnim(final long ta_id, boolean hasProtectCover) {
        if (protectCoverIV == null) {
            return;
        }

        protectCoverIV.setVisibility(View.VISIBLE);
        if (hasProtectCover) {
            protectCoverIV.setImageResource(R.drawable.protect_cover_start_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) protectCoverIV.getDrawable();
            animDrawable.start();
            ApiManager.propUse(null, "防护栏", ta_id);
        } else {
            protectCoverIV.setImageResource(R.mipmap.protect_cover_9);
        }
    }

    protected void startQingguoAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.qingguo_15);
        } else if (lastStatus.equals("qingguo")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 238));
        } else {
            treeIV.setImageResource(R.drawable.qingguo_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    /**
     * Same flow as startFeedAnim with the watering frames and the water prop type; returns at once
     * if the view is not bound.
     */
    protected void startWateringAnim(final long ta_id) {
        if (wateringIV == null) {
            return;
        }

        wateringIV.setVisibility(View.VISIBLE);
        wateringIV.setImageResource(R.drawable.watering_animlist);
        AnimationDrawable animDrawable = (AnimationDrawable) wateringIV.getDrawable();
        animDrawable.start();
        int duration = 0;
        for (int i = 0; i < animDrawable.getNumberOfFrames(); i++) {
            duration += animDrawable.getDuration(i);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wateringIV.setVisibility(View.GONE);
                wateringIV.post(new Runnable() {
                    @Override
                    public void run() {
                        if (propEnergyUpdateAnim()) {
                            ApiManager.propUse(null, "水", ta_id);
                        } else {
                            ApiManager.propUse(refreshUserListener, "水", ta_id);
                        }
                    }
                });
            }
        }, duration);
    }

    protected void startYoumiaoAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.youmiao_10);
        } else if (lastStatus.equals("youmiao")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 280));
        } else {
            treeIV.setImageResource(R.drawable.youmiao_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    protected void startZhiganAnim() {
        if (treeIV == null) {
            return;
        }

        if (TextUtils.isEmpty(lastStatus)) {
            treeIV.setImageResource(R.mipmap.zhigan_17);
        } else if (lastStatus.equals("zhigan")) {
            shakeAnim(DensityUtil.dip2px(getApplicationContext(), 280));
        } else {
            treeIV.setImageResource(R.drawable.zhigan_animlist);
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.start();
        }
    }

    protected void stopAnim() {
        // 静态图片或空图片时没有可停止的动画
        if (treeIV != null && treeIV.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animDrawable = (AnimationDrawable) treeIV.getDrawable();
            animDrawable.stop();
        }
    }

    /**
     * Plays one half of the shake now and the other half after SHAKE_ANIM_DELAY_MILLIS.
     */
    private void shakeAnim(float height) {
        shakeAnim(true, height);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shakeAnim(false, height);
            }
        }, SHAKE_ANIM_DELAY_MILLIS);
    }

    /**
     * Scales only the Y axis about the absolute pivot (0, height) in pixels. The up half runs from
     * 1.05 back to 1, and the down half from 1 to 1.05. No fill-after is set, so the view returns
     * to normal scale when each half ends.
     */
    private void shakeAnim(boolean up, float height) {
        if (treeIV == null) {
            return;
        }

        ScaleAnimation scaleAnim;
        if (up) {
            scaleAnim = new ScaleAnimation(1f, 1f, 1.05f, 1f, 0f, height);
        } else {
            scaleAnim = new ScaleAnimation(1f, 1f, 1f, 1.05f, 0f, height);
        }
        scaleAnim.setDuration(SHAKE_ANIM_DELAY_MILLIS);
        treeIV.startAnimation(scaleAnim);
    }

    /**
     * 对气泡的操作
     *
     */
    protected void addEnergyBubble(CheckEnergyDataModel checkEnergyDataModel) {
        addEnergyBubble(checkEnergyDataModel, 0);
    }

    /**
     * Turns each category in the model into WaterModel bubbles. A single category with energy
     * above 0 is pickable when its status is not "被偷" and remain is 0 or less. The daily totals
     * are never pickable. List entries are pickable unless their status is "被偷" and carry their
     * own ids with remain 0. A null model still installs an empty list and the click listener.
     */
    protected void addEnergyBubble(CheckEnergyDataModel checkEnergyDataModel, long ta_id){
        // 加入气泡 数据
        mModelList = new ArrayList<>();
        String enegry = "";
        long remain = 0;

        if(null != checkEnergyDataModel) {

            //运动情况
            enegry = checkEnergyDataModel.getSport_energy();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getSport_energy_remain();
                // Example: energy "12.5", remain 0 and any status other than "被偷" gives a pickable
                // bubble with the pick background; remain 300 gives the no-pick background. The
                // status must be non-null here, since equals is called on it directly.
                boolean isPickable = !checkEnergyDataModel.getSport_energy_status().equals("被偷") && remain <= 0;
                //背景图
                int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                // Single categories use id 0; only the list-based entries below pass a server id.
                mModelList.add(new WaterModel(enegry, iResID, "运动", "运动", 0, ta_id, isPickable, remain));
            }

            //运动情况一天总共多少
            enegry = checkEnergyDataModel.getSport_energy_today();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getSport_energy_today_remain();
                //背景图
                int iResID = R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "运动", "运动", 0, ta_id, false, remain));
            }

            //阅读情况
            enegry = checkEnergyDataModel.getRead_energy();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getRead_energy_remain();
                boolean isPickable = !checkEnergyDataModel.getRead_energy_status().equals("被偷") && remain <= 0;
                //背景图
                int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "阅读", "阅读", 0, ta_id, isPickable, remain));
            }

            //阅读情况一天总共多少
            enegry = checkEnergyDataModel.getRead_energy_today();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getRead_energy_today_remain();
                //背景图
                int iResID = R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "阅读", "阅读", 0, ta_id, false, remain));
            }

            //签到情况
            enegry = checkEnergyDataModel.getSign_energy();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getSign_energy_remain();
                boolean isPickable = !checkEnergyDataModel.getSign_energy_status().equals("被偷") && remain <= 0;
                //背景图
                int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "签到", "签到", 0, ta_id, isPickable, remain));
            }

            //签到情况一天总共多少
            enegry = checkEnergyDataModel.getSign_energy_today();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getSign_energy_today_remain();
                //背景图
                int iResID = R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "签到", "签到", 0, ta_id, false, remain));
            }

            //信用值变动
            enegry = checkEnergyDataModel.getCredit_energy();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getCredit_energy_remain();
                boolean isPickable = !checkEnergyDataModel.getCredit_energy_status().equals("被偷") && remain <= 0;
                //背景图
                int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "信用值", "信用值", 0, ta_id, isPickable, remain));
            }

            //分享生活圈情况
            enegry = checkEnergyDataModel.getShare_energy();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getShare_energy_remain();
                boolean isPickable = !checkEnergyDataModel.getShare_energy_status().equals("被偷") && remain <= 0;
                //背景图
                int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "分享", "生活圈分享", 0, ta_id, isPickable, remain));
            }

            //分享生活圈情况一天总共多少
            enegry = checkEnergyDataModel.getShare_energy_today();
            if(!TextUtils.isEmpty(enegry) && Float.parseFloat(enegry) > 0) {
                remain = checkEnergyDataModel.getShare_energy_today_remain();
                //背景图
                int iResID = R.mipmap.img_bubble_no_pick;
                mModelList.add(new WaterModel(enegry, iResID, "分享", "生活圈分享", 0, ta_id, false, remain));
            }

            //红包情况
            List<EnergyModel> redModels = checkEnergyDataModel.getRed_energy();
            if(null != redModels && redModels.size() > 0){

                for (EnergyModel redModel : redModels){
                    String status = redModel.getStatus();
                    // A null status counts as pickable, so only an explicit "被偷" disables a list
                    // entry.
                    boolean isPickable = status != null && status.equals("被偷") ? false : true;
                    //背景图
                    int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                    mModelList.add(new WaterModel(redModel.getEnergy(), iResID, "红包", "红包", redModel.getId(), ta_id, isPickable, 0));
                }
            }

            //能量机情况
            List<EnergyModel> engryModeles = checkEnergyDataModel.getEmachine_energy();
            if(null != engryModeles && engryModeles.size() > 0){

                for (EnergyModel engryModel : engryModeles){
                    String status = engryModel.getStatus();
                    boolean isPickable = status != null && status.equals("被偷") ? false : true;
                    //背景图
                    int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                    mModelList.add(new WaterModel(engryModel.getEnergy(), iResID, "能量机", "能量机", engryModel.getId(), ta_id, isPickable, 0));
                }
            }

            //邀请情况
            List<EnergyModel> inviteModels = checkEnergyDataModel.getInvite_energy();
            if(null != inviteModels && inviteModels.size() > 0){

                for (EnergyModel inviteModel : inviteModels){
                    String status = inviteModel.getStatus();
                    boolean isPickable = status != null && status.equals("被偷") ? false : true;
                    //背景图
                    int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                    mModelList.add(new WaterModel(inviteModel.getEnergy(), iResID, "邀请", "邀请", inviteModel.getId(), ta_id, isPickable, 0));
                }
            }
            //购物情况
            List<EnergyModel> buyModels = checkEnergyDataModel.getBuy_energy();
            if(null != buyModels && buyModels.size() > 0){

                for (EnergyModel buyModel : buyModels){
                    String status = buyModel.getStatus();
                    boolean isPickable = status != null && status.equals("被偷") ? false : true;
                    //背景图
                    int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                    mModelList.add(new WaterModel(buyModel.getEnergy(), iResID, "购物", "购物", buyModel.getId(), ta_id, isPickable, 0));
                }
            }

            //广告情况
            List<EnergyModel> adModels = checkEnergyDataModel.getAd_energy();
            if(null != adModels && adModels.size() > 0){

                for (EnergyModel adModel : adModels){
                    String status = adModel.getStatus();
                    boolean isPickable = status != null && status.equals("被偷") ? false : true;
                    //背景图
                    int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                    mModelList.add(new WaterModel(adModel.getEnergy(), iResID, "广告", "广告", adModel.getId(), ta_id, isPickable, 0));
                }
            }

            //推荐任务
            List<EnergyModel> tjModels = checkEnergyDataModel.getTj_energy();
            if(null != tjModels && tjModels.size() > 0){

                for (EnergyModel tjModel : tjModels){
                    String status = tjModel.getStatus();
                    boolean isPickable = status != null && status.equals("被偷") ? false : true;
                    //背景图
                    int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                    mModelList.add(new WaterModel(tjModel.getEnergy(), iResID, "推荐", "推荐", tjModel.getId(), ta_id, isPickable, 0));
                }
            }
            //生活圈充值
            List<EnergyModel> share_recharges = checkEnergyDataModel.getShare_recharge();
            if(null != share_recharges && share_recharges.size() > 0){

                for (EnergyModel share_re : share_recharges){
                    String status = share_re.getStatus();
                    boolean isPickable = status != null && status.equals("被偷") ? false : true;
                    //背景图
                    int iResID = isPickable ?  R.mipmap.img_bubble_pick : R.mipmap.img_bubble_no_pick;
                    mModelList.add(new WaterModel(share_re.getEnergy(), iResID, "生活圈充值", "生活圈充值", share_re.getId(), ta_id, isPickable, 0));
                }
            }
        }

        // Hands the new list and the tree-center view to WaterFlake and replaces its click
        // listener on every call.
        mWaterFlake.setModelList(mModelList, viewTreeCenter);
        mWaterFlake.setOnWaterItemListener(new WaterFlake.OnWaterItemListener() {
            @Override
            public void onItemClick(final View view, final WaterModel waterModel) {
                long ta_id = waterModel.getTa_id();
                long id = waterModel.getId();
                // A positive remain means the bubble is not ready yet; only a toast is shown and
                // no request is sent.
                if(0 < waterModel.getRemain()){
                    //能量还未到收获时间 提示不可点击
                    ToastUtil.showToast(getApplicationContext(), "能量未到收获时间");

                }else{

                    // Picks the bubble's energy by its type, id and target id; errors only show
                    // the server's message.
                    ApiManager.pickEnergy(new GWResponseListener() {
                        @Override
                        public void errorResult(Serializable errorData, String tag, int requestId, int code, String error) {
                            ToastUtil.showToast(getApplicationContext(), error);
                        }

                        @Override
                        public void successResult(Serializable data, String tag, int requestId) {
                            PickEnegryModel pickEnegryModel = (PickEnegryModel) data;
                            String real_pick_energy = pickEnegryModel.getReal_pick_energy();
                            String enegry = waterModel.getEnergy();
                            //真实收取能量
                            float real_pick = TextUtils.isEmpty(real_pick_energy) ? 0 : Float.parseFloat(real_pick_energy);
                            float all = TextUtils.isEmpty(enegry) ? 0 : Float.parseFloat(enegry);

                            //判断是否改变了能量
                            boolean isOk = energyUpdateAnim((int) real_pick, true);
                            // When the local add is refused (maturity reached or missing data),
                            // the pick response is forwarded to refreshUserListener if one is set.
                            if (!isOk && null != refreshUserListener) {
                                refreshUserListener.successResult(data, tag, requestId);
                            }

                            // Example: a 10g bubble picked for 6 stays on screen showing "4.0g"
                            // with the no-pick background, and its remain is unchanged, so it can
                            // be tapped again. A full pick plays WaterFlake's collect animation on
                            // the bubble instead.
                            if (real_pick < all) {//部分收取
                                //如果实际领取的能量小于能领取的能量改变气泡的能量值和单位
                                TextView enegryTV = (TextView) view.findViewById(R.id.enegry_tv);
                                float left = all - real_pick;
                                enegryTV.setText(left + "g");
                                enegryTV.setBackgroundResource(R.mipmap.img_bubble_no_pick);
                                TextView energyType = (TextView) view.findViewById(R.id.enegry_type_tv);
                                energyType.setText(waterModel.getShowType());
                            } else {
                                // 完全收取了

                                // 移除气泡
                                mWaterFlake.collectAnimator(view);
                            }
                        }
                    }, waterModel.getType(), id, ta_id);

                }
            }
        });
    }
}
