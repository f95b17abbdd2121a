/*
 * Hosts the share section: a bottom bar of five radio buttons, each mapped to one of five
 * fragments. Each fragment is added once into fragment_lay and afterwards only hidden and shown,
 * so it keeps its state. currentFragmentType records the open tab, and every switch path skips
 * work when the requested tab is already open. Each path then sets the checked buttons and the
 * header title by hand. A to_type "order" extra, at creation or through onNewIntent, opens the
 * order tab. A MsgPublishBean on EventBus opens and reloads the user's published list.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.VerticalConfirmDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.MsgPublishBean;
import com.zaltatec.cloud.village.fragment.NewBaseFragment;
import com.zaltatec.cloud.village.fragment.share.ShareCollectFragment;
import com.zaltatec.cloud.village.fragment.share.ShareMainListFragment;
import com.zaltatec.cloud.village.fragment.share.ShareMeFragment;
import com.zaltatec.cloud.village.fragment.share.ShareMyPublishFragment;
import com.zaltatec.cloud.village.fragment.share.SharePublishFragment;
import com.zaltatec.cloud.village.map.AMapLocationUtil;
import com.zaltatec.cloud.village.model.ShareCateModel;
import com.zaltatec.cloud.village.utils.MyPreferences;
import com.zaltatec.cloud.village.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共享模块主界面
 */
public class ShareMainActivity extends BaseNewActivity implements View.OnClickListener {
    private RadioButton rb_my_collect;
    private RadioButton rb_my_order;
    private RadioButton rb_share_home;
    private RadioButton rb_share_publish;
    private RadioButton rb_share_my_publish;

    /**
     * Tab fragments, created together the first time init runs and reused for every later switch.
     */
    private ShareMainListFragment homeFragment;
    private NewBaseFragment publishFragment;
    private ShareMeFragment shareMeFragment;
    private NewBaseFragment collectFragment;
    private ShareMyPublishFragment myPublishFragment;
    private FragmentManager mFragmentManager;
    /**
     * Fragment now shown; null until the first toggleFragment, which tells that call to add
     * without hiding anything.
     */
    private Fragment currentFragment;
    /**
     * Target of the last toggleFragment; change2MyPublish reads it right after switching.
     */
    private Fragment toFragment;
    /**
     * One of the *_FRAGMENT_TYPE values for the tab on screen; every switch path compares against
     * it to skip reselecting.
     */
    private short currentFragmentType;
    /**
     * Tab codes for toggleFragment. ORDER (3) shows shareMeFragment, and change2MyOrder and
     * change2MyPublish compare with the literals 3 and 5.
     */
    private static final short HOME_FRAGMENT_TYPE = 1;
    private static final short PUBLISH_FRAGMENT_TYPE = 2;
    private static final short ORDER_FRAGMENT_TYPE = 3;
    private static final short COLLECT_FRAGMENT_TYPE = 4;
    private static final short PUBLISH_MY_FRAGMENT_TYPE = 5;

    private LinearLayout mLayoutBottom;
    private ArrayList<ShareCateModel> shareCateList;

    @Override
    public void setSuccessRequest(int requestCode, String responseString) {
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_main;
    }

    @Override
    public void viewBindId() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareCateList = MyApp.mInstance.sortedShareCates;
        // Saved fragment state is not handed on: init() builds the tab fragments anew on every
        // creation, so restored copies would sit under them.
        super.onCreate(null);
        MyApp mInstance = MyApp.mInstance;
        // Either coordinate still at 0 counts as no position yet, and then
        // AMapLocationUtil.getInstance() is called.
        if (mInstance.longitude == 0 || mInstance.latitude == 0) {
            AMapLocationUtil.getInstance();
        }

    }

    @Override
    public void viewInit(LayoutInflater mInflater) {

        init();

        setMiddleText("生活圈");
        setRightText("切换首页");

        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backProcess();
            }
        });

        getBaseLayout().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-choice dialog. The first listener makes MainActivity the home page (flag 0)
                // and opens it; the second makes this section the home page (flag 1) and stays
                // here. Each writes MyConfig and the "home_page" preference only when the flag
                // differs from its current value.
                VerticalConfirmDialogFragment.show(getSupportFragmentManager(), "切换首页", getString(R.string.switch_main),
                        getString(R.string.switch_share_main), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MyConfig.getHomePageFlag() != 0) {
                                    MyConfig.setHomePageFlag(0);
                                    MyPreferences.setIntValue("home_page", 0);
                                }
                                Intent homeIntent = new Intent(ShareMainActivity.this, MainActivity.class);
                                // CLEAR_TOP with NEW_TASK brings MainActivity forward, closing
                                // activities above it in its task if it is already running.
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(homeIntent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MyConfig.getHomePageFlag() != 1) {
                                    MyConfig.setHomePageFlag(1);
                                    MyPreferences.setIntValue("home_page", 1);
                                }
                            }
                        });
            }
        });

        // A to_type extra equal to "order" switches from the home tab set up by init to the order
        // tab; any other value, or none, leaves the home tab.
        String homeJumpTypeStr = getIntent().getStringExtra("to_type");
        if (StringUtils.isNotEmpty(homeJumpTypeStr) &&  StringUtils.isEquals("order", homeJumpTypeStr)) {
            change2MyOrder();
        }
    }

    /**
     * 返回：共享为首页且主界面不存在时先打开主界面
     */
    private void backProcess() {
        // When this section is the home page (flag 1) and MainActivity is not running,
        // MainActivity is opened first so backing out does not leave the app; in every case this
        // activity then finishes.
        if (MyConfig.getHomePageFlag() == 1 && !isMainActivityExisted()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    private Map<String, String> getParamsToken() {
        Map<String, String> params = new HashMap<>();
        params.put("rid", MyConfig.getUserId());
        return params;
    }

    /**
     * Must run only once per instance: it registers with EventBus, which rejects a second
     * registration of the same subscriber, and onDestroy unregisters. The nested null checks
     * create all five fragments together, keyed on homeFragment.
     */
    private void init() {
        mFragmentManager = getSupportFragmentManager();


        currentFragmentType = HOME_FRAGMENT_TYPE;
        if (homeFragment == null) {
            homeFragment = new ShareMainListFragment();
            if (publishFragment == null) {
                publishFragment = new SharePublishFragment();
            }
            if (shareMeFragment == null) {
                shareMeFragment = new ShareMeFragment();
            }

            if (collectFragment == null) {
                collectFragment = new ShareCollectFragment();
            }

            if (myPublishFragment == null) {
                myPublishFragment = new ShareMyPublishFragment();
            }
        }

        mLayoutBottom = (LinearLayout) findViewById(R.id.bottom_switch_lay);
        rb_my_collect = (RadioButton) findViewById(R.id.rb_my_collect);
        rb_my_order = (RadioButton) findViewById(R.id.rb_my_order);
        rb_share_my_publish = (RadioButton) findViewById(R.id.rb_share_my_publish);
        rb_share_publish = (RadioButton) findViewById(R.id.rb_share_publish);
        rb_share_home = (RadioButton) findViewById(R.id.rb_share_home);
        rb_my_collect.setOnClickListener(this);
        rb_my_order.setOnClickListener(this);

        rb_share_publish.setOnClickListener(this);
        rb_share_home.setOnClickListener(this);
        rb_share_my_publish.setOnClickListener(this);
        // Home is checked and shown first, matching the currentFragmentType set above.
        rb_share_home.setChecked(true);

        toggleFragment(currentFragmentType);
        EventBus.getDefault().register(this);
    }

    /**
     * 切换Fragment
     *
     * @param type
     */
    private void toggleFragment(short type) {
        // An unmatched type leaves toFragment as it was.
        switch (type) {
            case HOME_FRAGMENT_TYPE:
                toFragment = homeFragment;
                break;
            case PUBLISH_FRAGMENT_TYPE:
                toFragment = publishFragment;
                break;
            case ORDER_FRAGMENT_TYPE:
                toFragment = shareMeFragment;
                break;
            case COLLECT_FRAGMENT_TYPE:
                toFragment = collectFragment;
                break;
            case PUBLISH_MY_FRAGMENT_TYPE:
                toFragment = myPublishFragment;
                break;
            default:
                break;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The first call only adds. Later calls hide the current fragment, then either add the
        // target the first time or just show it, so each fragment's views and data survive tab
        // switches. Example: home to publish adds SharePublishFragment; publish back to home hides
        // it and shows the already added home fragment.
        if (currentFragment == null) {
            transaction.add(R.id.fragment_lay, toFragment);
        } else {
            if (!toFragment.isAdded()) {    // 先判断是否被add过
                transaction.hide(currentFragment).add(R.id.fragment_lay, toFragment);
            } else {
                transaction.hide(currentFragment).show(toFragment);
            }
        }
        // State loss is allowed, so a switch requested after the state is saved, such as from an
        // EventBus event, does not throw; the change is then not kept if that state is restored.
        transaction.commitAllowingStateLoss();
        // currentFragment is updated right away, before the transaction has actually run.
        currentFragment = toFragment;
        currentFragmentType = type;
    }

    /**
     * 设置收支详情
     *
     * @param show
     */
    private void setShareDealDetail(boolean show) {
        // true sets the right header text to "收支列表", which opens PayIncomeListActivity; false
        // hides the right text view. Every call in this class passes false.
        if (show) {
            setRightText("收支列表");
            getBaseLayout().getRightTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShareMainActivity.this, PayIncomeListActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            getBaseLayout().getRightTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        backProcess();
    }

    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    /**
     * Delivered on the main thread because fragment transactions and view updates follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgPublishBean msg) {
        change2MyPublish();
    }

    /**
     * 切换到我的发布
     */
    public void change2MyPublish() {
        // 5 is PUBLISH_MY_FRAGMENT_TYPE. After the switch, toFragment is myPublishFragment, so the
        // cast branch resets the list to page 1 and reloads it. If that tab is already open,
        // nothing is reloaded.
        if (5 != currentFragmentType) {
            toggleFragment(PUBLISH_MY_FRAGMENT_TYPE);
            rb_share_my_publish.setChecked(true);
            rb_share_home.setChecked(false);
            rb_share_publish.setChecked(false);
            rb_my_order.setChecked(false);
            rb_my_collect.setChecked(false);
            setHeaderVisiable(true);
            setMiddleText("我的共享");
            if (toFragment instanceof ShareMyPublishFragment) {
                ShareMyPublishFragment mMyPublishFragment = (ShareMyPublishFragment) toFragment;
                mMyPublishFragment.mPageIndex = 1;
                mMyPublishFragment.refreshData();
            }
        }

    }


    /**
     * 切换到我的订单
     */
    public void change2MyOrder() {
        // 3 is ORDER_FRAGMENT_TYPE; this path titles the tab "订单", while tapping the tab titles it
        // "我的".
        if (3 != currentFragmentType) {
            toggleFragment(ORDER_FRAGMENT_TYPE);
            rb_share_my_publish.setChecked(false);
            rb_share_home.setChecked(false);
            rb_share_publish.setChecked(false);
            rb_my_order.setChecked(true);
            rb_my_collect.setChecked(false);
            setHeaderVisiable(true);
            setMiddleText("订单");
        }

    }

    @Override
    public void onClick(View v) {
        // Each case runs only when its tab is not already open, then checks its own button and
        // unchecks the other four by hand.
        switch (v.getId()) {
            case R.id.rb_my_collect:
                if (COLLECT_FRAGMENT_TYPE != currentFragmentType) {
                    toggleFragment(COLLECT_FRAGMENT_TYPE);
                    rb_share_home.setChecked(false);
                    rb_share_publish.setChecked(false);
                    rb_my_order.setChecked(false);
                    rb_share_my_publish.setChecked(false);
                    rb_my_collect.setChecked(true);
                    setHeaderVisiable(true);
                    setMiddleText("我的收藏");
                    setShareDealDetail(false);
                }
                break;
            case R.id.rb_my_order:
                if (ORDER_FRAGMENT_TYPE != currentFragmentType) {
                    toggleFragment(ORDER_FRAGMENT_TYPE);
                    rb_share_home.setChecked(false);
                    rb_share_publish.setChecked(false);
                    rb_my_order.setChecked(true);
                    rb_share_my_publish.setChecked(false);
                    rb_my_collect.setChecked(false);
                    setHeaderVisiable(true);
                    setMiddleText("我的");
                    setShareDealDetail(false);
                }
                break;

            case R.id.rb_share_home:
                if (HOME_FRAGMENT_TYPE != currentFragmentType) {
                    toggleFragment(HOME_FRAGMENT_TYPE);

                    rb_share_home.setChecked(true);
                    rb_share_publish.setChecked(false);
                    rb_my_order.setChecked(false);
                    rb_my_collect.setChecked(false);
                    setHeaderVisiable(true);
                    rb_share_my_publish.setChecked(false);
                    setShareDealDetail(false);
                    setMiddleText("生活圈");
                    // Home is the only tab that restores the "切换首页" right text; the other tabs
                    // hide it through setShareDealDetail(false).
                    setRightText("切换首页");
                }
                break;
            case R.id.rb_share_publish:
                if (PUBLISH_FRAGMENT_TYPE != currentFragmentType) {
                    toggleFragment(PUBLISH_FRAGMENT_TYPE);
                    rb_share_home.setChecked(false);
                    rb_share_publish.setChecked(true);
                    rb_my_order.setChecked(false);
                    rb_share_my_publish.setChecked(false);
                    rb_my_collect.setChecked(false);
                    setMiddleText("免费发布");
                    setShareDealDetail(false);
                }
                break;
            case R.id.rb_share_my_publish:
                if (PUBLISH_MY_FRAGMENT_TYPE != currentFragmentType) {
                    toggleFragment(PUBLISH_MY_FRAGMENT_TYPE);
                    rb_share_my_publish.setChecked(true);
                    rb_share_home.setChecked(false);
                    rb_share_publish.setChecked(false);
                    rb_my_order.setChecked(false);
                    rb_my_collect.setChecked(false);
                    setHeaderVisiable(true);
                    setMiddleText("我的发布");
                    setShareDealDetail(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so a repeated launch with to_type
        // "order" also opens the order tab.
        setIntent(intent);
        String homeJumpTypeStr = getIntent().getStringExtra("to_type");
        if (StringUtils.isNotEmpty(homeJumpTypeStr) &&  StringUtils.isEquals("order", homeJumpTypeStr)) {
            change2MyOrder();
        }
    }
}
