/*
 * MainActivity is the app's tab shell and startup hub. On create it drops a stored package version
 * whose file is gone, asks for missing permissions, wires the tab bar, shows the home fragment and
 * fires the startup requests (version check as code 3, user secret as code 5, bean settings). Tab
 * clicks swap three lazily created fragments in one container with hide/show transactions, using
 * the `tab` field to know which one to hide; the other tabs open separate activities. Network
 * results return through setSuccessRequest and setErrorRequest keyed by request code, and codes 1
 * and 2 share one red-package dialog whose views are kept in fields between calls. A bound step
 * service is polled every three seconds through mDelayHandler and each change is synced, while
 * mHandler registers a push alias from the stored user id.
 */
package com.zaltatec.cloud.village.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;
import com.umeng.socialize.UMShareAPI;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.chat.ChatHomeActivity;
import com.zaltatec.cloud.village.ad.config.TTAdManagerHolder;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.StatusModeObserverImpl;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.AppUrlResponse;
import com.zaltatec.cloud.village.entity.Response.BaseResponse;
import com.zaltatec.cloud.village.entity.Response.RedPackageResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.ActivityPageFragment;
import com.zaltatec.cloud.village.fragment.GamePageFragment;
import com.zaltatec.cloud.village.fragment.HomePageFragment;
import com.zaltatec.cloud.village.fragment.MyPageFragment;
import com.zaltatec.cloud.village.fragment.ShopPageFragment;
import com.zaltatec.cloud.village.fragment.ZhongTouFragment;
import com.zaltatec.cloud.village.happyTT.HappyTTMainActivity;
import com.zaltatec.cloud.village.jpush.ExampleUtil;
import com.zaltatec.cloud.village.jpush.TagAliasOperatorHelper;
import com.zaltatec.cloud.village.map.AMapLocationUtil;
import com.zaltatec.cloud.village.model.BeanHomePageModel;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.update.VersionAct;
import com.zaltatec.cloud.village.update.VersionData;
import com.zaltatec.cloud.village.update.XqH5Util;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.UpgrdeUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game, shop and activity back callbacks all route to setDefaultFragment, so leaving any of
 * those pages returns to home. The GWResponseListener methods on this class are empty; the bean
 * request in onCreate uses its own anonymous listener.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, GamePageFragment.OnGameBackListener, ShopPageFragment.OnShopBackListener, ActivityPageFragment.OnActivityBackListener, GWResponseListener {
    private HomePageFragment mHomePageFragment;
    private ZhongTouFragment mZhongTouFragment;
    private MyPageFragment mMyPageFragment;
    private TextView tab1_tv, tab3_tv, tab2_tv, tab4_tv;
    public LinearLayout tab1, tab2, tab3, tab4;
    public LinearLayout tabShareLL;
    public LinearLayout tabFreightTrafficLL;
    private TextView tabShareTV, tabFreightTrafficTV, tvHappyTTTV;
    /**
     * Holds the tab currently marked as shown, and hide() reads it to pick the fragment to hide.
     * tabProcess only ever sets 1, 2 or 4; the starting value 1 matches the home fragment that
     * onCreate shows first.
     */
    private int tab = 1;
    private FragmentManager fm = null;
    public LinearLayout tabHappyTTLL;
    private boolean isNeedEnterXiangQi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When a positive local version is recorded but the file it implies is missing under the
        // H5 path, the record is removed. That way the version comparison in request code 5 no
        // longer counts a package that is not on disk.
        if (Integer.valueOf(MyConfig.getCurXqVersion()) > 0) {
            final File file = new File(XqH5Util.getH5FilePath(this) + "cctxq");
            if (!file.exists()) {
                MyConfig.removeCurXqVersion();
            }
        }
        // Order matters here: setDefaultFragment needs fm from init() and the views looked up by
        // findViewById(), so it must run after both.
        requestPermission();
        findViewById();
        init();
        setDefaultFragment();
        // request() posts the version check, which comes back as code 3; getUserInfoFromNetwork
        // posts code 5. Both results arrive later in setSuccessRequest.
        request();
        // getSecretParams dereferences the stored user info, so this call expects a user to be
        // saved already.
        getUserInfoFromNetwork();
        // 申请权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // A zero on either coordinate is treated as no position yet. getInstance() is called only
        // for what it does on creation; its return value is not kept.
        if (MyApp.mInstance.longitude == 0 || MyApp.mInstance.latitude == 0) {
            AMapLocationUtil.getInstance();
        }
        // The bean settings are fetched only while the stored flag is false. Once a response saves
        // true, later launches skip the request; an error changes nothing, so the next onCreate
        // asks again.
        if (!MyConfig.getBeanOpen()) {
            ApiManager.getBeanHomePage(new GWResponseListener() {
                @Override
                public void successResult(Serializable response, String method, int requestCode) {
                    BeanHomePageModel model = (BeanHomePageModel) response;
                    MyConfig.saveBeanOpen(model.isIs_open());
                    MyConfig.setUserBean(model.getUserinfo());
                }

                @Override
                public void errorResult(Serializable data, String method, int code, int response, String errorMsg) {

                }
            });
        }

        // With home page flag 3, the chat screen opens on top right away, while this activity
        // still builds its tabs underneath.
        if (MyConfig.getHomePageFlag() == 3) {
            Intent intent = new Intent(this, ChatHomeActivity.class);
            startActivity(intent);
        }
        // startService keeps the step service running on its own, and bindService hands back the
        // interface used for polling. The ServiceConnection is an anonymous object that is not
        // stored.
        Intent intent = new Intent(this, TodayStepService.class);
        startService(intent);
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                iSportStepInterface = ISportStepInterface.Stub
                        .asInterface(service);
                try {
                    int step = iSportStepInterface.getCurrentTimeSportStep();
                    // Because mStepSum is static, it survives as long as the process. This first
                    // read syncs only a higher count: for example, with 120 held and 150 reported,
                    // 150 is stored and sent, while a report of 100 is ignored. The poll loop, by
                    // contrast, syncs any difference.
                    if (step > mStepSum) {
                        mStepSum = step;
                        updateStepCount();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Polling begins only once the service connects; every later poll is posted by
                // TodayStepCounterCall itself.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Delay between step polls in milliseconds: 3000 means one poll every three seconds.
     */
    private long TIME_INTERVAL_REFRESH = 3000;
    private static final int REFRESH_STEP_WHAT = 0;
    private ISportStepInterface iSportStepInterface;
    /**
     * Public and static, so other classes can read the last synced step count; it is not reset per
     * activity.
     */
    public static int mStepSum;
    /**
     * A Handler built with no looper argument uses the looper of the thread that creates the
     * activity, so poll messages run on the main thread.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());

    /**
     * Passes a null listener, so the sync result is never handled here.
     */
    private void updateStepCount() {
        ApiManager.energySportStepsSync(null, mStepSum);
    }

    // Polls the step service periodically and syncs when the count changes
    class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: {
                    if (iSportStepInterface != null) {
                        int step = 0;
                        try {
                            step = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (mStepSum != step) {
                            mStepSum = step;
                            updateStepCount();
                        }
                    }
                    // The next poll is posted on every run, even while the interface is still
                    // null, so polling goes on until onDestroy removes the handler's messages.
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    break;
                }
            }
            // Returning false lets Handler.handleMessage run as well, and the base implementation
            // of that does nothing.
            return false;
        }
    }

    /**
     * Request code 5; the reply stores the user info and may start a package download in
     * setSuccessRequest.
     */
    private void getUserInfoFromNetwork() {
        postNewRequest(5, URL.account_secret(), getSecretParams());
    }

    /**
     * This no-argument overload shadows the framework name. It only caches views and makes this
     * activity the click handler for all seven tab layouts; tab2 is the layout with the
     * tab_zhongtou_ll id.
     */
    private void findViewById() {
        main_title = (RelativeLayout) findViewById(R.id.main_title);
        tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
        tab1 = (LinearLayout) findViewById(R.id.tab1);
        tab2 = (LinearLayout) findViewById(R.id.tab_zhongtou_ll);
        tab3 = (LinearLayout) findViewById(R.id.tab3);
        tab4 = (LinearLayout) findViewById(R.id.tab4);
        tabShareLL = (LinearLayout) findViewById(R.id.tab_share);
        tabFreightTrafficLL = (LinearLayout) findViewById(R.id.tab_freight_traffic_ll);
        tabHappyTTLL = findViewById(R.id.tab_happytt_ll);
        tab1_tv = (TextView) findViewById(R.id.tv_tab1);
        tab2_tv = (TextView) findViewById(R.id.tv_tab_zhongtou);
        tab3_tv = (TextView) findViewById(R.id.tv_tab3);
        tab4_tv = (TextView) findViewById(R.id.tv_tab4);
        tabShareTV = (TextView) findViewById(R.id.tv_share);
        tabFreightTrafficTV = (TextView) findViewById(R.id.tv_freight_traffic);
        tvHappyTTTV = findViewById(R.id.tv_happytt);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tabShareLL.setOnClickListener(this);
        tabFreightTrafficLL.setOnClickListener(this);
        tabHappyTTLL.setOnClickListener(this);

    }

    /**
     * fm is set here and must be set before setDefaultFragment runs. The alias message is handled
     * on a later loop pass, after onCreate returns.
     */
    private void init() {
        mUser = MyConfig.getUserInfo();
        if (mUser != null) {
            // Expects getData() to be non-null whenever a stored user exists; the id becomes the
            // push alias.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mUser.getData().getId()));
        }
        fm = getSupportFragmentManager();
    }

    private RelativeLayout main_title;//title
    private LinearLayout tab_layout;

    @Override
    public void onClick(View view) {
        // Only the tab4 branch uses this transaction; every other branch opens an activity or runs
        // a method that builds its own transaction.
        FragmentTransaction transaction = fm.beginTransaction();
        int id = view.getId();
        switch (id) {
            case R.id.tab1://tab1指的是home
                setDefaultFragment();
                break;
            // Tab 3 opens the chat activity and leaves the fragment and tab highlight as they
            // were.
            case R.id.tab3:
                Intent intent = new Intent(this, ChatHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.tab4:
                main_title.setVisibility(View.GONE);
                // hide() must run before tabProcess(4), because it reads the old tab value. For
                // example, coming from tab 2, it hides the ZhongTou fragment, and only then is tab
                // set to 4.
                hide();
                tabProcess(4);
                // MyPageFragment is created once on first visit and only shown and hidden after
                // that, so it keeps its state between visits.
                if (mMyPageFragment == null) {
                    mMyPageFragment = new MyPageFragment();
                    transaction.add(R.id.content, mMyPageFragment);
                } else {
                    transaction.show(mMyPageFragment);
                }
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved; a commit made after that point may be lost on restore.
                transaction.commitAllowingStateLoss();
                break;
            case R.id.tab_zhongtou_ll:
                zhongtouTabClick();
                break;
            // Share, freight and HappyTT open other screens without changing the highlighted tab
            // or the visible fragment.
            case R.id.tab_share://分享
                JumpUtil.jumpShareMainActivity(MainActivity.this, null, false, false);
                break;
            case R.id.tab_freight_traffic_ll:
                ToActivityUtil.goToTrafficMainActivity(this);
                break;
            case R.id.tab_happytt_ll:
                Intent intentHappyTT = new Intent(this, HappyTTMainActivity.class);
                startActivity(intentHappyTT);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the new tab, then colours the matching label blue and marks it selected while every
     * other label turns gray and unselected. Only 1, 2 and 4 have a branch; any other value
     * updates `tab` and leaves the labels as they are.
     */
    private void tabProcess(int tab) {
        this.tab = tab;
        // Colours are looked up from resources on each call using the application context.
        int blue = ContextCompat.getColor(getApplicationContext(), R.color.text_blue);
        int gray = ContextCompat.getColor(getApplicationContext(), R.color.text_gray_999999);
        if (tab == 1) {
            tab1_tv.setTextColor(blue);
            tab1_tv.setSelected(true);

            tab2_tv.setTextColor(gray);
            tab2_tv.setSelected(false);

            tab3_tv.setTextColor(gray);
            tab3_tv.setSelected(false);

            tab4_tv.setTextColor(gray);
            tab4_tv.setSelected(false);

            tabShareTV.setTextColor(gray);
            tabShareTV.setSelected(false);

            tabFreightTrafficTV.setTextColor(gray);
            tabFreightTrafficTV.setSelected(false);

            tvHappyTTTV.setTextColor(gray);
            tvHappyTTTV.setSelected(false);

        } else if (tab == 2) {
            tab1_tv.setTextColor(gray);
            tab1_tv.setSelected(false);

            tab2_tv.setTextColor(blue);
            tab2_tv.setSelected(true);

            tab3_tv.setTextColor(gray);
            tab3_tv.setSelected(false);

            tab4_tv.setTextColor(gray);
            tab4_tv.setSelected(false);

            tabShareTV.setTextColor(gray);
            tabShareTV.setSelected(false);

            tabFreightTrafficTV.setTextColor(gray);
            tabFreightTrafficTV.setSelected(false);

            tvHappyTTTV.setTextColor(gray);
            tvHappyTTTV.setSelected(false);
        } else if (tab == 4) {
            tab1_tv.setTextColor(gray);
            tab1_tv.setSelected(false);

            tab2_tv.setTextColor(gray);
            tab2_tv.setSelected(false);

            tab3_tv.setTextColor(gray);
            tab3_tv.setSelected(false);

            tab4_tv.setTextColor(blue);
            tab4_tv.setSelected(true);

            tabShareTV.setTextColor(gray);
            tabShareTV.setSelected(false);

            tabFreightTrafficTV.setTextColor(gray);
            tabFreightTrafficTV.setSelected(false);

            tvHappyTTTV.setTextColor(gray);
            tvHappyTTTV.setSelected(false);
        }
    }


    /**
     * Shows the tab bar, hides the title, hides whichever fragment `tab` names and then shows
     * home, creating it on the first call from onCreate. The three fragment back callbacks call it
     * again to return to home.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        tab_layout.setVisibility(View.VISIBLE);
        main_title.setVisibility(View.GONE);
        // hide() commits its own transaction before this one, which was begun earlier, is
        // committed. Pending transactions run in commit order, so the old fragment is hidden
        // before home is shown.
        hide();
        tabProcess(1);
        if (mHomePageFragment == null) {
            mHomePageFragment = new HomePageFragment();
            transaction.add(R.id.content, mHomePageFragment);
        } else {
            transaction.show(mHomePageFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides only the fragment for the current tab. On the very first call tab is 1 and home is
     * still null, so an empty transaction is committed.
     */
    private void hide() {
        FragmentTransaction transaction = fm.beginTransaction();
        switch (tab) {
            case 1:
                if (mHomePageFragment != null) {
                    transaction.hide(mHomePageFragment);
                }
                break;
            case 2:
                if (mZhongTouFragment != null) {
                    transaction.hide(mZhongTouFragment);
                }
                break;
            case 4:
                if (mMyPageFragment != null) {
                    transaction.hide(mMyPageFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Clearing the pending poll message ends the self-rescheduling step loop; otherwise the
        // handler would keep polling after the activity is gone.
        mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK first so that its share or login flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result" , "onActivityResult");
        // Result code 2 goes to MyPageFragment and code 3 to HomePageFragment. MyPageFragment
        // exists only after tab 4 has been opened once, while home is always created in onCreate.
        if (resultCode == 2) {
            mMyPageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == 3) {
            mHomePageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //上次点击退出的时间
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press, or one 2000 ms or more after the last, shows a toast and records
        // the time; a second press within 2000 ms closes all activities. Example: a press at 10000
        // records the time, a press at 11500 is 1500 ms later and exits, but a press at 12500
        // would show the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {// 按下返回键
            //获取当前时间
            if (exitTime == 0 || System.currentTimeMillis() - exitTime >= 2000) {
                ToastUtil.showToast(this, "再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                BaseTopActivity.finishAll();
            }
            // Returning true consumes Back, so the default finish never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every error cancels the progress dialog. Codes 1 and 2 also dismiss the red-package dialog
     * if one was created; other codes do nothing more.
     */
    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        cancelProgressDialog();
        switch (requestCode) {
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private RedPackageResponse mRedPackageResponse;

    @Override
    public void setSuccessRequest(int requestCode, String json) {
        cancelProgressDialog();
        switch (requestCode) {
            case 1:
                try {
                    // redid is kept in a field because the open button (getParams2) and the
                    // history button both use it later. A redid of "0" shows no dialog, and a
                    // missing key throws and is only logged.
                    redid = new JSONObject(json).getJSONObject("data").getString("redid");
                    if (!"0".equals(redid)) {
                        String title = new JSONObject(json).getJSONObject("data").getString("text");
                        String title1 = new JSONObject(json).getJSONObject("data").getJSONObject("sender").getString("realname");
                        String title2 = new JSONObject(json).getJSONObject("data").getJSONObject("sender").getString("portrait");
                        View view = LayoutInflater.from(this).inflate(R.layout.red_package, null);
                        dialog = new Dialog(this, R.style.RedPackageDialog);
                        dialog.setContentView(view);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        // The dialog views are stored in fields so that case 2 can update this
                        // same dialog once the open request returns.
                        head = (CustomCircleImageView) view.findViewById(R.id.head);
                        name = (TextView) view.findViewById(R.id.name);
                        this.title = (TextView) view.findViewById(R.id.title);
                        money = (TextView) view.findViewById(R.id.money);
                        open = (TextView) view.findViewById(R.id.open);
                        history = (TextView) view.findViewById(R.id.history);
                        ImageLoadManager.loadImage(this, title2, head, R.mipmap.moren_home);
                        name.setText(title1);
                        this.title.setVisibility(View.VISIBLE);
                        money.setVisibility(View.INVISIBLE);
                        open.setVisibility(View.VISIBLE);
                        history.setVisibility(View.INVISIBLE);
                        this.title.setText(title);
                        // Open posts request code 2 with the user id and the stored redid; its
                        // result is handled in case 2 below.
                        open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postNewRequest(2, URL.qiang(), getParams2());
                            }
                        });
                        history.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MainActivity.this, RedPacketHistoryActivity.class);
                                intent.putExtra("redid", redid);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                mRedPackageResponse = com.alibaba.fastjson.JSON.parseObject(json, RedPackageResponse.class);
                // State "0" shows a fixed text with the history link, and state "1" shows the
                // amount; any other state leaves the dialog unchanged. Case 2 expects the views
                // set in case 1.
                if ("0".equals(mRedPackageResponse.data.getState())) {
                    title.setVisibility(View.VISIBLE);
                    money.setVisibility(View.INVISIBLE);
                    open.setVisibility(View.INVISIBLE);
                    history.setVisibility(View.VISIBLE);
                    title.setText("红包派完了");
                } else if ("1".equals(mRedPackageResponse.data.getState())) {
                    title.setVisibility(View.INVISIBLE);
                    money.setVisibility(View.VISIBLE);
                    open.setVisibility(View.INVISIBLE);
                    history.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(mRedPackageResponse.data.getMoney() + "元");
                    // The span covers only the last character, the unit, and draws it at half
                    // size. For "8.88元" the length is 5, so the span runs from 4 to 5.
                    spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    money.setText(spannableString);
                }
                break;
            case 3:
                // The request time is saved before parsing, so a reply that fails to parse still
                // counts as the last check.
                MyConfig.setLastRequestUpdateTime(System.currentTimeMillis());
                try {
                    BaseResponse<AppUrlResponse> response = (BaseResponse<com.zaltatec.cloud.village.entity.Response.AppUrlResponse>) JSON.parseObject(json, AppUrlResponse.class);
                    // The url field carries a JSON text that VersionData parses, and the dialog
                    // appears only when its success is 1. Any parse failure is caught and logged.
                    if (!TextUtils.isEmpty(response.getData().getUrl())) {
                        try {
                            final VersionData data = VersionData.parseJson(response.getData().getUrl());
                            if (data.success == 1) {
                                showTipDialog(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    JSONObject mJSONObject = new JSONObject(json);
                    JSONObject data = mJSONObject.getJSONObject("data");
                    JSONObject urls = data.getJSONObject("urls");
                    // The share domain is read from data.urls.domain into a static field on URL; a
                    // missing key leaves the old value in place.
                    URL.shareDemain = urls.getString("domain");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // The raw reply is saved first, and the needed version is then read back from
                // storage. A download starts only if that version beats both the prepackaged and
                // the local version. For example, needed 5, prepackaged 3 and local 4 downloads;
                // needed 3 with prepackaged 3 does not.
                MyConfig.setUserInfo(json);
                mUser = JSON.parseObject(json, UserResponse.class);
                int curNeedVersion = MyConfig.getUserInfo().getData().getXq_version();

                int preVersion = MyApp.mInstance.PREPACKAGE_VERSION;
                if (curNeedVersion > preVersion) {
                    int curlocalVersion = MyConfig.getCurXqVersion();

                    if (curNeedVersion > curlocalVersion) {
                        XqH5Util.xqH5Download(getApplicationContext());
                    }
                }
                break;
        }
    }

    /**
     * Set by init(), getSecretParams() and case 5, and read by the parameter builders, which
     * dereference getData().
     */
    private UserResponse mUser;

    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mUser.getData().getId());
        return map;
    }

    /**
     * 抢
     */
    private Map<String, String> getParams2() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mUser.getData().getId());
        // redid comes from the last code 1 reply.
        map.put("redid", redid);
        return map;
    }

    @NonNull
    private Map<String, String> getParams4() {
        Map<String, String> params = new HashMap<>();
        params.put("ver", getVersionName(this));
        return params;
    }

    private Map<String, String> getParamsSynchronise(String vid) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        return params;
    }

    private Map<String, String> getParamsToken() {
        Map<String, String> params = new HashMap<>();
        params.put("rid", MyConfig.getUserId());
        return params;
    }

    /**
     * Besides building the map, this reloads mUser from storage, replacing whatever was held. It
     * needs a stored user with data.
     */
    public Map<String, String> getSecretParams() {
        Map<String, String> params = new HashMap<>();
        mUser = MyConfig.getUserInfo();
        params.put("secret", mUser.getData().secret);
        return params;
    }

    /**
     * Red-package dialog state: created in case 1 of setSuccessRequest, updated in case 2 and
     * dismissed in setErrorRequest.
     */
    private Dialog dialog;
    private CustomCircleImageView head;
    private TextView name;
    private TextView title;
    private TextView money;
    private TextView open;
    private TextView history;
    private String redid;

    /**
     * The dialog cannot be cancelled, and both buttons end with finishAll, so any choice closes
     * the app. The negative button opens this app's page in the store app if that app is
     * installed, or shows a toast otherwise; the positive button starts VersionAct.
     */
    private AlertDialog showTipDialog(final VersionData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setMessage("你现在不是最新版本，请下载最新版本");
        builder.setCancelable(false);
        builder.setNegativeButton("应用宝（快）", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (UpgrdeUtil.isAvilible(MainActivity.this, "com.tencent.android.qqdownloader")) {
                    UpgrdeUtil.launchAppDetail(MainActivity.this, "com.zaltatec.cloud.village", "com.tencent.android.qqdownloader");
                    BaseTopActivity.finishAll();
                } else {
                    ToastUtil.showToast(MainActivity.this, "请先下载应用宝");
                    BaseTopActivity.finishAll();
                }
            }
        });
        builder.setPositiveButton("本地下载（慢）", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                MainActivity.this.enterVersionUpgrade(data);
                BaseTopActivity.finishAll();
            }
        });
        return builder.show();
    }

    private void enterVersionUpgrade(VersionData data) {
        Intent intent = new Intent(this, VersionAct.class);
        intent.putExtra("VersionData", data);
        intent.putExtra("isDirectUpgrade", true);
        // CLEAR_TOP plus the isDirectUpgrade extra start VersionAct with the parsed data; the fade
        // overrides the default transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void request() {
        // The version name is sent as a form field named ver with an empty query map. The URL is
        // cut to the part after a fixed base prefix, and the observer tags the reply with code 3,
        // which setSuccessRequest handles.
        Map<String, String> httpParam = new HashMap<>();
        httpParam.put("ver", getVersionName(this));
        HashMap<String, String> getparam = new HashMap<>();
        String url = URL.center_android().replace("http://cm2.host.example/village/public/", "");
        CommonGWService.formRequest(new StatusModeObserverImpl(this, this, 3), url, getparam, httpParam);
    }

    //截获当前版本号，根据 getVersionName 方法来实现。
    public String getVersionName(Context context) {
        // Returns an empty string when the package lookup fails.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static final String TAG = "JPush";
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Handles MSG_SET_ALIAS by building an alias bean from the id in msg.obj and passing it to the
     * helper with action 2 and sequence 1. Any other message is only logged.
     */
    private final android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    Log.d(TAG, (String) msg.obj);
                    TagAliasOperatorHelper.TagAliasBean alias = new TagAliasOperatorHelper.TagAliasBean();
                    alias.action = 2;
                    alias.alias = (String) msg.obj;
                    alias.isAliasAction = true;
                    TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, alias);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 logs success, and code 6002 re-posts MSG_SET_ALIAS after a delay if the device is
     * connected. Every other code is logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // 1000 * 60 = 60000 ms, so the retry comes one minute later through
                        // mHandler.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Returns an empty map when no user is loaded, instead of failing.
     */
    public Map<String, String> getParamsCenterVillage() {
        Map<String, String> map = new HashMap<>();
        if (mUser != null) {
            map.put("id", mUser.getData().getId());
        }
        return map;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A storage grant makes the home fragment reload its images. mHomePageFragment is assigned
        // synchronously in onCreate's setDefaultFragment, so it is set before any result can
        // arrive.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mHomePageFragment.refreshImage();
            }
        }
    }

    /**
     * Collects those of the seven permissions that are not yet granted. If any are missing, it
     * shows an explanation and requests them with code 0 only when the button is pressed;
     * dismissing the dialog another way skips the request.
     */
    private void requestPermission() {
        int size;
        String[] params = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };//权限列表
        final List<String> permissionsList = new ArrayList<>();
        for (int i = 0; i < params.length; i++) {
            int curPermissionStatus = ContextCompat.checkSelfPermission(this, params[i]);
            if (curPermissionStatus != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(params[i]);
            }
        }
        size = permissionsList.size();
        if (size > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.hint).setMessage(getString(R.string.request_permissions));
            alertDialog.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (size > 0) {
                        ActivityCompat.requestPermissions(MainActivity.this, permissionsList.toArray(new String[size]), 0);
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Public, so it can be called from outside; it follows the tab4 pattern, including hiding the
     * old fragment before tabProcess changes `tab`. The fragment is created once, with
     * newInstance("true").
     */
    public void zhongtouTabClick() {
        FragmentTransaction transaction = fm.beginTransaction();
        main_title.setVisibility(View.GONE);
        hide();
        tabProcess(2);
        if (mZhongTouFragment == null) {
            mZhongTouFragment = ZhongTouFragment.newInstance("true");
            transaction.add(R.id.content, mZhongTouFragment);
        } else {
            transaction.show(mZhongTouFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onShopBack() {
        setDefaultFragment();
    }

    @Override
    public void onActivityBack() {
        setDefaultFragment();
    }

    @Override
    public void onGameBack() {
        setDefaultFragment();
    }

    @Override
    public void successResult(Serializable response, String method, int requestCode) {

    }

    @Override
    public void errorResult(Serializable data, String method, int code, int response, String errorMsg) {

    }
}
