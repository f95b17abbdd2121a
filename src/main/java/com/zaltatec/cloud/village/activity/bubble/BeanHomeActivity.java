/*
 * Drives the bean home screen. It loads the home-page model, fills the visitor list, the area
 * names and the ranking views, and then, depending on the open flag, either checks energy or
 * fetches constants before drawing bubbles and starting the tree animation. A nine-slot grid of
 * reward-video ads is rebuilt from the server's watch log, and each cell starts the matching ad
 * helper. Video-finish events can chain the next ad in order. Rank requests share this class's own
 * listener and are told apart by request code, while other calls use inline listeners. The shared
 * flags isOnlyRefreshUser, isFirshCheck and isAutoPlay decide which refresh path each callback
 * takes.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.share.ShareStrategyActivity;
import com.zaltatec.cloud.village.ad.ADApiManager;
import com.zaltatec.cloud.village.ad.AdEngryGridAdapter;
import com.zaltatec.cloud.village.ad.bd.BDAdUtil;
import com.zaltatec.cloud.village.ad.model.AdModel;
import com.zaltatec.cloud.village.ad.model.PlayVideoFinshEvent;
import com.zaltatec.cloud.village.ad.model.RefreshADDialog;
import com.zaltatec.cloud.village.ad.model.RewardADModel;
import com.zaltatec.cloud.village.ad.qq.QQADUtil;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.adapter.bubble.BubbleRankingAdapter;
import com.zaltatec.cloud.village.adapter.bubble.BubbleVisitorAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.HappyTTNLActivity;
import com.zaltatec.cloud.village.model.BeanHomePageModel;
import com.zaltatec.cloud.village.model.CheckEnergyDataModel;
import com.zaltatec.cloud.village.model.RankDataModel;
import com.zaltatec.cloud.village.model.RankNumModel;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.model.base.TopUserModel;
import com.zaltatec.cloud.village.model.event.RefreshHomePageEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;
import com.zaltatec.cloud.village.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own GWResponseListener for the rank and rank-count calls, so every response for
 * those six requests arrives in successResult or errorResult below. Home-page, energy, constants,
 * pick and ad-log calls use separate anonymous listeners instead.
 */
public class BeanHomeActivity extends BaseBeanHomeActivity implements GWResponseListener {
    /**
     * Row limits for the rank views. successResult trims each returned list to the matching limit,
     * and the rank requests also pass the same number as their size argument.
     */
    private static final int NATION_NUM = 5;
    private static final int FRIEND_NUM = 4;
    private final int CITY_NUM = 5;
    private final int PROVINCE_NUM = 5;
    @BindView(R.id.iv_forest_strategy) ImageView ivForestStrategy;
    @BindView(R.id.iv_forest_sport) ImageView ivForestSport;
    @BindView(R.id.iv_forest_bean_pot) ImageView ivForestBeanPot;
    @BindView(R.id.iv_forest_bean_market) ImageView ivForestBeanMarket;
    @BindView(R.id.iv_forest_prop) ImageView ivForestProp;
    @BindView(R.id.rv_visitor) RecyclerView rvVisitor;
    @BindView(R.id.rv_city_ranking) RecyclerView rvCityRanking;
    @BindView(R.id.rv_province_ranking) RecyclerView rvProvinceRanking;
    @BindView(R.id.rv_nation_ranking) RecyclerView rvNationRanking;
    @BindView(R.id.tv_city_ranking) TextView tvCityRanking;
    @BindView(R.id.tv_province_ranking) TextView tvProvinceRanking;
    @BindView(R.id.tv_nation_ranking) TextView tvNationRanking;
    @BindView(R.id.look_city_top50) TextView lookCityTop50;
    @BindView(R.id.look_province_top50) TextView lookProvinceTop50;
    @BindView(R.id.look_nation_top50) TextView lookNationTop50;
    @BindView(R.id.ll_top_tool) LinearLayout topToolLL;

    @BindView(R.id.iv_pick_bean) ImageView pickBeanIV;
    @BindView(R.id.view_pick_bean_center) View viewPickBeanCenter;

    private BubbleVisitorAdapter mVisitorAdapter;

    private BubbleRankingAdapter cityAdapter;
    private BubbleRankingAdapter provinceAdapter;
    private BubbleRankingAdapter nationAdapter;

    /**
     * page is reset to 1 before every rank or friends request, so each request asks for the first
     * page only.
     */
    private final static int SMALL_PER_PAGE = 5;
    private final static int PER_PAGE = 10;
    private int page = 1;

    /**
     * These lists are replaced by the lists inside each RankDataModel response, not filled in
     * place, so the empty initial lists only matter before the first response.
     */
    private List<UserModel> cityList = new ArrayList<>();
    private List<UserModel> provinceList = new ArrayList<>();
    private List<UserModel> nationList = new ArrayList<>();
    private List<UserModel> friendList = new ArrayList<>();
    /**
     * Filled by initHomePageValue from the user info and the model's area map. A zero id or an
     * unknown id leaves the matching name as an empty string.
     */
    private String province, city, area;
    private int provinceId, cityId, areaId;

    /**
     * Position of the picked-bean image saved just before the fly-out animation, so that the end
     * listener can put the view back where it started.
     */
    float initX;
    float initY;

    /**
     * Checked first by onBackPressed: while it is non-null, back dismisses it and clears the field
     * instead of leaving the screen.
     */
    AlertDialog bannerPopup;

    @BindView(R.id.ivNLJ)
    ImageView ivNLJ;
    @BindView(R.id.city_num_tv)
    TextView cityNumTV;
    @BindView(R.id.province_num_tv)
    TextView provinceNumTV;
    @BindView(R.id.nation_num_tv)
    TextView nationNumTV;
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;
    @BindView(R.id.iv_go_banner)
    ImageView ivGoBanner;

    @BindView(R.id.rv_ad_grid)
    RecyclerView rv_ad_grid;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_invite_collect_bean)
    TextView tvInviteCollectBean;

    /**
     * Watch log from getViewAdLogs. adGridInit reads its ids to mark watched ads, and the
     * auto-play button reads its count as the index of the next ad to play.
     */
    private RewardADModel rewardADModel;
    private AdEngryGridAdapter mAdAdapter;

    /**
     * Request codes passed to ApiManager and switched on in successResult and errorResult to tell
     * the responses apart.
     */
    private final int REQUEST_CODE_NATION = 0;
    private final int REQUEST_CODE_PROVINCE = 1;
    private final int REQUEST_CODE_CITY = 2;
    private final int REQUEST_CODE_FRIEND = 3;
    private final int REQUEST_CODE_PROP_LIST = 4;
    private final int REQUEST_CODE_NATION_NUM = 5;
    private final int REQUEST_CODE_PROVINCE_NUM = 6;
    private final int REQUEST_CODE_CITY_NUM = 7;

    /**
     * Rank scope keys sent with a scope value: the nation scope uses the value "0", and the others
     * send the user's province or area id.
     */
    private final String TYPE_NATION = "all";
    private final String TYPE_PROVINCE = "province_id";
    private final String TYPE_AREA = "area_id";

    private final static int ONE_BEAN_ENGERY = 20000;


    /**
     * Latest home-page response. It is replaced by every successful getBeanHomePage and by the
     * quick-pick reload, and refreshUser and initHomePageValue both read it.
     */
    private BeanHomePageModel beanHomePageModel;
    /**
     * Stays null until the first successful ad-log load. The auto-play button and the video-finish
     * handler both check for null before indexing it.
     */
    private List<AdModel> adList;

    /**
     * True only after the auto-play button is pressed, and reset by any manual grid click. The
     * video-finish handler chains the next ad only while it is true.
     */
    private boolean isAutoPlay;


    /**
     * Hides the shared header before returning the layout, so the header state is set before the
     * layout is inflated.
     */
    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_bubble_home;
    }

    @Override
    public void viewBindId() {
        super.viewBindId();
    }

    /**
     * Runs after the base class has bound its views. The home-page request and the ad-log request
     * both start here and complete independently, in no fixed order.
     */
    @Override
    public void viewInit(LayoutInflater inflater) {
        super.viewInit(inflater);

        initView();

        initData();

        topToolLL.setVisibility(View.VISIBLE);

        // When this listener succeeds it reloads the home page with isOnlyRefreshUser set. The
        // resulting energy check then adds bubbles directly instead of fetching constants first.
        refreshUserListener = new GWResponseListener() {
            @Override
            public void errorResult(Serializable baseModel, String tag, int requestCode, int resultCode, String desc) {

            }

            @Override
            public void successResult(Serializable baseModel, String tag, int requestCode) {
                isOnlyRefreshUser = true;
                getBeanHomePage();
            }
        };

        // The ad dialog starts hidden; the top reward-ad icon shows it, and the close button, the
        // auto-play button and the video-finish handler hide it.
        ll_dialog.setVisibility(View.GONE);

        getViewLogs();
    }

    /**
     * Fetches how many bean ads the user has already watched, and which ones. The grid is only
     * built on success, which guarantees rewardADModel is set before adGridInit reads it. A
     * failure only shows a toast with the description.
     */
    private void getViewLogs() {
        ADApiManager.getViewAdLogs(new GWResponseListener() {
            @Override
            public void errorResult(Serializable baseModel, String tag, int requestCode, int resultCode, String desc) {
                ToastUtil.showToast(getApplicationContext(), "" + desc);
            }

            @Override
            public void successResult(Serializable baseModel, String s, int i) {
                rewardADModel = (RewardADModel) baseModel;
                // Arithmetic on the watched count: for example, a count of 2 gives 9 - 2 - 1 = 6.
                lockCount = 9 - rewardADModel.getBean_ad_count() - 1;
                adGridInit();
            }
        });
    }

    private int lockCount = 7;

    /**
     * Builds the RecyclerView and adapter only on the first call, but recreates adList and
     * re-marks watched entries on every call. A later refresh therefore replaces the adapter data
     * instead of adding duplicate decorations or listeners.
     */
    private void adGridInit() {
        // ad grid
        if (mAdAdapter == null) {
            // Falls back to a direct view lookup if binding has not set the field. If the view
            // still cannot be found, the adapter stays null.
            if (rv_ad_grid == null) {
                rv_ad_grid = findViewById(R.id.rv_ad_grid);
            }
            if (rv_ad_grid != null) {
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                rv_ad_grid.setLayoutManager(manager);
                mAdAdapter = new AdEngryGridAdapter();
                rv_ad_grid.setAdapter(mAdAdapter);
                mAdAdapter.bindToRecyclerView(rv_ad_grid);
                // A tap on the cell and a tap on a child view inside it both route to the same
                // handler, so the two behave alike.
                mAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        adItemClickProcess(position);
                    }
                });
                mAdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        adItemClickProcess(position);
                    }
                });

                // Spacing between the three grid columns is converted from 8dp and 5dp to pixels
                // for the current screen density.
                int left = DeviceUtil.dp2px(this, 8.0);
                int bottom = DeviceUtil.dp2px(this, 5.0);
                GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, left, bottom, false);
                rv_ad_grid.addItemDecoration(itemDecoration);
            }
        }
        // Nine entries are added in a fixed order. The auto-play path depends on this order,
        // because it uses the server's watched count directly as an index into this list.
        adList = new ArrayList<>();

        // Source 0 entries are loaded through TTAdUtil and source 2 entries through QQADUtil; an
        // entry given a backup carries the other source's code id.
        AdModel model = new AdModel();
        model.setCodeId("YOUR_TT_CODE_ID_1");
        model.setAdSource(0);
        AdModel backup = new AdModel();
        backup.setCodeId("YOUR_GDT_CODE_ID_1");
        backup.setAdSource(2);
        model.setBackups(backup);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_TT_CODE_ID_2");
        model.setAdSource(0);
        backup = new AdModel();
        backup.setCodeId("YOUR_GDT_CODE_ID_2");
        backup.setAdSource(2);
        model.setBackups(backup);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_GDT_CODE_ID_3");
        model.setAdSource(2);
        backup = new AdModel();
        backup.setCodeId("YOUR_TT_CODE_ID_3");
        backup.setAdSource(0);
        model.setBackups(backup);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_TT_CODE_ID_4");
        model.setAdSource(0);
        backup = new AdModel();
        backup.setCodeId("YOUR_GDT_CODE_ID_4");
        backup.setAdSource(2);
        model.setBackups(backup);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_GDT_CODE_ID_5");
        model.setAdSource(2);
        backup = new AdModel();
        backup.setCodeId("YOUR_TT_CODE_ID_5");
        backup.setAdSource(0);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_GDT_CODE_ID_6");
        model.setAdSource(2);
        backup = new AdModel();
        backup.setCodeId("YOUR_TT_CODE_ID_6");
        backup.setAdSource(0);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_TT_CODE_ID_7");
        model.setAdSource(0);
        backup = new AdModel();
        backup.setCodeId("YOUR_GDT_CODE_ID_7");
        backup.setAdSource(2);
        model.setBackups(backup);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_GDT_CODE_ID_8");
        model.setAdSource(2);
        backup = new AdModel();
        backup.setCodeId("YOUR_TT_CODE_ID_8");
        backup.setAdSource(0);
        adList.add(model);

        model = new AdModel();
        model.setCodeId("YOUR_GDT_CODE_ID_9");
        model.setAdSource(2);
        backup = new AdModel();
        backup.setCodeId("YOUR_TT_CODE_ID_9");
        backup.setAdSource(0);
        adList.add(model);

        // mark ads that were already watched
        for (int i = adList.size() - 1; i >= 0; i--) {
            AdModel m = adList.get(i);
            for (String bean_ad_id : rewardADModel.getBean_ad_ids()) {
                // An ad counts as watched when the server id matches either its own code id or its
                // backup's code id. The inner loop stops at the first match, so one matching id is
                // enough to set status 1.
                if (m.getCodeId().equals(bean_ad_id) || (m.getBackups() != null && m.getBackups().getCodeId().equals(bean_ad_id))) {
                    m.setStatus(1);
                    break;
                }
            }
        }

        // The dereference expects the adapter to exist: when the grid view could not be found,
        // mAdAdapter is still null at this point.
        mAdAdapter.setNewData(adList);
    }

    /**
     * Starts the reward video for a tapped cell, choosing the helper by ad source: 0 uses
     * TTAdUtil, 1 uses BDAdUtil with only the code id, and 2 uses QQADUtil. Any other source does
     * nothing.
     */
    private void adItemClickProcess(int position) {
        // Clearing the flag stops the video-finish handler from chaining further ads after a
        // manually chosen one.
        isAutoPlay = false;
        AdModel model = mAdAdapter.getData().get(position);
        if (model.getAdSource() == 0) {
            TTAdUtil.loadRewardVideoAd(BeanHomeActivity.this, model, 1, "能量", 10, 0, "bean");
        }
        else if (model.getAdSource() == 1) {
            BDAdUtil.loadRewardVideo(this, model.getCodeId(), "能量", 0, "bean");
        } else if (model.getAdSource() == 2) {
            QQADUtil.loadAD(BeanHomeActivity.this, model, "能量", 0, 0, "bean");
        }
    }

    /**
     * Posted on the main thread. It reloads the watch log, which rebuilds the grid statuses, and
     * re-checks energy only while the bean feature is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshADDialog event) {
        getViewLogs();
        if (MyConfig.getBeanOpen()) {
            checkEnergy();
        }
    }

    /**
     * The first home-page load runs with animation enabled, through the no-argument overload.
     */
    private void initData() {
        getBeanHomePage();
    }

    /**
     * Area-level ranking: the area id is sent as text and CITY_NUM is the page size. The response
     * arrives in successResult under REQUEST_CODE_CITY.
     */
    private void getCityRankData() {
        page = 1;
        ApiManager.rank(this, TYPE_AREA, "" + areaId, page, CITY_NUM, REQUEST_CODE_CITY, MyConfig.getBeanOpen());
    }

    private void getCityRankNum() {
        // Only the total count for the area scope is requested here. The result is shown in
        // brackets in cityNumTV.
        ApiManager.rankNum(this, TYPE_AREA, "" + areaId, REQUEST_CODE_CITY_NUM);
    }

    private void getFriendsData() {
        page = 1;
        ApiManager.friendsRank(this, page, REQUEST_CODE_FRIEND, PER_PAGE);
    }

    /**
     * The nation scope always sends "0" as its value, because it has no area id.
     */
    private void getNationRankData() {
        page = 1;
        ApiManager.rank(this, TYPE_NATION, "0", page, NATION_NUM, REQUEST_CODE_NATION, MyConfig.getBeanOpen());
    }

    private void getNationRankNum() {
        ApiManager.rankNum(this, TYPE_NATION, "0", REQUEST_CODE_NATION_NUM);
    }

    private void getProvinceRankData() {
        page = 1;
        ApiManager.rank(this, TYPE_PROVINCE, "" + provinceId, page, PROVINCE_NUM, REQUEST_CODE_PROVINCE, MyConfig.getBeanOpen());
    }

    private void getProvinceRankNum() {
        ApiManager.rankNum(this, TYPE_PROVINCE, "" + provinceId, REQUEST_CODE_PROVINCE_NUM);
    }

    /**
     * Sends three count requests and three list requests together. Each response fills its own
     * view through the request code, so the order in which they finish does not matter.
     */
    private void getRank() {
        getCityRankNum();
        getProvinceRankNum();
        getNationRankNum();
        getCityRankData();
        getProvinceRankData();
        getNationRankData();
    }

    /**
     * Sets up the visitor list and loads an express ad into fl_ad at a width in dp.
     */
    private void initView() {

        initFriends();

        int screenW = DeviceUtil.getScreenW(this);
        float density = DeviceUtil.getDensity(this);
        // The pixel width is divided by density to get dp: for example, 1080px at density 3.0
        // gives 360.
        int widthPX = (int) (screenW / density);
        TTAdUtil.loadExpressAd(BeanHomeActivity.this, (FrameLayout) findViewById(R.id.fl_ad), "YOUR_TT_EXPRESS_CODE_ID", widthPX, 0);
    }

    /**
     * The horizontal visitor strip uses 15dp of side padding plus a 15dp item spacing. Taps on a
     * cell or on its child views open that visitor's friend page.
     */
    private void initFriends() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVisitor.setLayoutManager(linearLayoutManager);

        int space = SysUtils.dip2px(this, 15f);
        rvVisitor.setPadding(space, 0, space, 0);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        rvVisitor.addItemDecoration(itemDecoration);
        // Nested scrolling is turned off so the list does not take scroll gestures from the page
        // around it.
        rvVisitor.setNestedScrollingEnabled(false);

        mVisitorAdapter = new BubbleVisitorAdapter();
        rvVisitor.setAdapter(mVisitorAdapter);

        mVisitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in the adapter's current data, so it follows whatever
                // list initHomePageValue last set.
                BeanHomePageModel.VisitorsBean visitorsBean = mVisitorAdapter.getData().get(position);
                String username = visitorsBean.getNickname();
                long ta_id = visitorsBean.getRid();
                toFriendActivity(ta_id, username);
            }
        });
        mVisitorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BeanHomePageModel.VisitorsBean visitorsBean = mVisitorAdapter.getData().get(position);
                String username = visitorsBean.getNickname();
                long ta_id = visitorsBean.getRid();
                toFriendActivity(ta_id, username);
            }
        });
    }

    /**
     * The area ranking list is vertical with a 0.5dp divider. Any tap on a row opens the friend
     * page for that row's rid and nickname.
     */
    private void initCityRanking() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCityRanking.setLayoutManager(linearLayoutManager);
        rvCityRanking.setNestedScrollingEnabled(false);

        // keynote: divider
        int color = getResources().getColor(R.color.divider_color);
        // The divider thickness is 0.5dp converted to pixels, drawn in the app's divider colour.
        SimpleDividerItemDecoration itemDecoration = new SimpleDividerItemDecoration(this, color, SysUtils.dip2px(this, 0.5f));
        rvCityRanking.addItemDecoration(itemDecoration);

        cityAdapter = new BubbleRankingAdapter();
        rvCityRanking.setAdapter(cityAdapter);

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopUserModel userModel = cityAdapter.getData().get(position);
                String username = userModel.getNickname();
                long ta_id = userModel.getRid();
                toFriendActivity(ta_id, username);
            }
        });
        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopUserModel userModel = cityAdapter.getData().get(position);
                String username = userModel.getNickname();
                long ta_id = userModel.getRid();
                toFriendActivity(ta_id, username);
            }
        });
    }

    /**
     * Same setup as the area ranking, and it also marks the list as fixed size.
     */
    private void initProvinceRanking() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProvinceRanking.setLayoutManager(linearLayoutManager);
        rvProvinceRanking.setHasFixedSize(true);
        rvProvinceRanking.setNestedScrollingEnabled(false);

        // keynote: divider
        int color = getResources().getColor(R.color.divider_color);
        SimpleDividerItemDecoration itemDecoration = new SimpleDividerItemDecoration(this, color, SysUtils.dip2px(this, 0.5f));
        rvProvinceRanking.addItemDecoration(itemDecoration);

        provinceAdapter = new BubbleRankingAdapter();
        rvProvinceRanking.setAdapter(provinceAdapter);

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopUserModel userModel = provinceAdapter.getData().get(position);
                String username = userModel.getNickname();
                long ta_id = userModel.getRid();
                toFriendActivity(ta_id, username);
            }
        });
        provinceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopUserModel userModel = provinceAdapter.getData().get(position);
                String username = userModel.getNickname();
                long ta_id = userModel.getRid();
                toFriendActivity(ta_id, username);
            }
        });
    }

    /**
     * The nation ranking list is set up the same way as the area list.
     */
    private void initNationRanking() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNationRanking.setLayoutManager(linearLayoutManager);
        rvNationRanking.setNestedScrollingEnabled(false);

        // keynote: divider
        int color = getResources().getColor(R.color.divider_color);
        SimpleDividerItemDecoration itemDecoration = new SimpleDividerItemDecoration(this, color, SysUtils.dip2px(this, 0.5f));
        rvNationRanking.addItemDecoration(itemDecoration);

        nationAdapter = new BubbleRankingAdapter();
        rvNationRanking.setAdapter(nationAdapter);

        nationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopUserModel userModel = nationAdapter.getData().get(position);
                String username = userModel.getNickname();
                long ta_id = userModel.getRid();
                toFriendActivity(ta_id, username);
            }
        });
        nationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopUserModel userModel = nationAdapter.getData().get(position);
                String username = userModel.getNickname();
                long ta_id = userModel.getRid();
                toFriendActivity(ta_id, username);
            }
        });
    }

    /**
     * Handles every bound click. The base class handles the click first, then the view id decides
     * the action. The intent created up front targets the ranking screen and is only used by the
     * three top-50 cases; every other case ignores it or builds its own.
     */
    @Override
    @OnClick({2131297081, 2131297083, 2131297082, 2131296983, 2131297078, 2131297079, 2131297088, 2131297452,
            2131297454, 2131297453, 2131298522, 2131297332, 2131297145, 2131297132, 2131297147, 2131296381, 2131296362,
            2131297039, 2131297343, 2131297056, 2131297075, 2131298382})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        Intent intent = new Intent(BeanHomeActivity.this, BeanRankingActivity.class);
        switch (view.getId()) {
            case R.id.bean_banner_iv:
                JumpUtil.jumpToNewsDetailsActivity(BeanHomeActivity.this,
                        "http://cms.example/village/public/article?p=F97804429F5B3B3A2E2D8A6FB8779D23&u="
                                + MyConfig.getUserId());
                break;
            case R.id.iv_go_banner:
                intent = new Intent(BeanHomeActivity.this, WebviewActivity.class);
                intent.putExtra("CODE_TITLE", "豆赛");
                intent.putExtra("CODE_URL", "http://cms.example/village/public/article?p=87F6EA4F5AEC7A5083D4BE89FB9C271E&u=24");
                startActivity(intent);

                break;
            // Opens the other screen and finishes this one, so back from there does not return
            // here.
            case R.id.ivNLJ:
                startActivity(new Intent(BeanHomeActivity.this, HappyTTNLActivity.class));
                finish();
                break;
            case R.id.iv_bean_reward_video_ad_top:
                // Shows the in-page ad panel. Hiding it again is done by the close button, the
                // auto-play button and the video-finish handler.
                ll_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                ll_dialog.setVisibility(View.GONE);
                break;
            case R.id.tv_invite:
                showPopupWindowInvite();
                break;
            case R.id.iv_forest_strategy:
                startActivity(new Intent(BeanHomeActivity.this, StrategyActivity.class));
                break;
            case R.id.iv_share_top:
                startActivity(new Intent(BeanHomeActivity.this, ShareStrategyActivity.class));
                break;
            case R.id.iv_shopping_top:
                startActivity(new Intent(BeanHomeActivity.this, MyShoppingActivity.class));
                break;
            case R.id.iv_read_top:
                startActivity(new Intent(BeanHomeActivity.this, MyReadingActivity.class));
                break;
            case R.id.iv_forest_sport:
                startActivity(new Intent(BeanHomeActivity.this, MySportActivity.class));
                break;
            case R.id.iv_forest_bean_pot:
                startActivity(new Intent(BeanHomeActivity.this, BeanPocketActivity.class));
                break;
            case R.id.iv_forest_bean_market:

                Intent i = new Intent(BeanHomeActivity.this, BeanMarketBubbleActivity.class);
                startActivity(i);

                break;
            case R.id.ll_click_pick_bean:
                // Picking needs at least one bean from the last energy check. Only the first
                // bean's id is sent, so one tap picks one bean.
                if (beans == null || beans.size() == 0) {
                    return;
                }
                showProgressDialog();
                ApiManager.pickBean(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable baseModel, String uniqueName, int requestCode, int resultCode, String desc) {
                        cancelProgressDialog();
                        ToastUtil.showToast(getApplicationContext(), desc);
                    }

                    @Override
                    public void successResult(Serializable baseModel, String uniqueName, int requestCode) {
                        // On success the pick animation starts before the dialog is cancelled. The
                        // animation's end later reloads the home page in user-only mode.
                        startPickAnim();
                        ToastUtil.showToast(getApplicationContext(), "摘金豆成功");
                        cancelProgressDialog();
                    }
                }, beans.get(0).getId());

                break;
            case R.id.tv_auto_play:
                ll_dialog.setVisibility(View.GONE);
                // Auto-play needs both the watch log and the built list. It is a no-op until
                // getViewLogs has succeeded at least once.
                if (rewardADModel == null || adList == null) {
                    break;
                }
                isAutoPlay = true;
                // continue with the first ad not yet watched
                int currentProcessIndex = rewardADModel.getBean_ad_count();
                // The watched count is used as the index of the next unwatched ad. For example, a
                // count of 3 plays adList.get(3), the fourth entry; counts of 9 or more play
                // nothing. Only sources 0 and 2 are started here.
                if (currentProcessIndex < 9) {
                    AdModel currentModel = adList.get(currentProcessIndex);
                    if (currentModel.getAdSource() == 0) {
                        TTAdUtil.loadRewardVideoAd(BeanHomeActivity.this, currentModel, 1, "能量", 10, 0, "bean");
                    } else if (currentModel.getAdSource() == 2) {
                        QQADUtil.loadAD(BeanHomeActivity.this, currentModel, "能量", 0, 0, "bean");
                    }
                }
                break;
            // Each top-50 link passes the scope key, the scope value and a title prefix to the
            // ranking screen. The area link uses the area name, which may be empty.
            case R.id.look_city_top50:
                intent.putExtra("type", TYPE_AREA);
                intent.putExtra("type_val", "" + areaId);
                intent.putExtra("title_prefix", area);
                startActivity(intent);
                break;
            case R.id.look_province_top50:
                intent.putExtra("type", TYPE_PROVINCE);
                intent.putExtra("type_val", "" + provinceId);
                intent.putExtra("title_prefix", "" + province);
                startActivity(intent);
                break;
            case R.id.look_nation_top50:
                intent.putExtra("type", TYPE_NATION);
                // The nation link sends a value of 0 and a fixed title prefix.
                intent.putExtra("type_val", "" + 0);
                intent.putExtra("title_prefix", "全国");
                startActivity(intent);
                break;
            case R.id.iv_forest_prop:
                showPopupWindowProp();
                break;

            case R.id.iv_engry_all_pick:
                showProgressDialog();
                // Collects everything in one request, then reloads the home page to redraw. The
                // progress dialog is cancelled on every success and error branch of both calls.
                ApiManager.quickPick(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable baseModel, String tag, int requestCode, int resultCode, String desc) {
                        ToastUtil.showToast(getApplicationContext(), desc);
                        cancelProgressDialog();
                    }

                    @Override
                    public void successResult(Serializable baseModel, String s, int i) {
                        ApiManager.getBeanHomePage(new GWResponseListener() {
                            @Override
                            public void errorResult(Serializable baseModel, String tag, int requestCode, int resultCode, String desc) {
                                ToastUtil.showToast(getApplicationContext(), desc);

                                cancelProgressDialog();
                            }

                            @Override
                            public void successResult(Serializable baseModel, String tag, int requestCode) {
                                beanHomePageModel = (BeanHomePageModel) baseModel;
                                refreshUser();
                                initHomePageValue();
                                String rail_expire = beanHomePageModel.getUserinfo().getRail_expire();
                                showProtectCoverIfHas(rail_expire,false);
                                // When the bean feature is open, existing bubbles are cleared and
                                // the tree animation is restarted from the cached user energy.
                                // This path skips the energy check, so beans and isHarvestedBean
                                // keep their last values.
                                if (beanHomePageModel.isIs_open()) {
                                    isFirshCheck = false;
                                    // The flag is left set here, so the next checkEnergy response
                                    // (for example from onResume) adds bubbles directly instead of
                                    // fetching constants, and then clears the flag.
                                    isOnlyRefreshUser = true;
                                    mWaterFlake.removeAllViews();
                                    startAnimProcess(MyConfig.getUserBean().getEnergy(), isHarvestedBean);

                                    cancelProgressDialog();
                                } else {
                                    cancelProgressDialog();
                                }

                            }
                        });

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Copies the open flag and user info into MyConfig first, because onResume, checkEnergy and
     * getConstants read them from there. It then resolves the three area names and refreshes the
     * visitors.
     */
    private void initHomePageValue() {
        MyConfig.saveBeanOpen(beanHomePageModel.isIs_open());
        MyConfig.setUserBean(beanHomePageModel.getUserinfo());

        provinceId = beanHomePageModel.getUserinfo().getProvince_id();
        if (provinceId == 0) {
            province = "";
        } else {
            // The area map is keyed by id. A missing entry falls back to an empty string, so the
            // labels below never receive null.
            province = beanHomePageModel.getAreasMap().get(provinceId);
            if (province == null) {
                province = "";
            }
        }

        cityId = beanHomePageModel.getUserinfo().getCity_id();
        if (cityId == 0) {
            city = "";
        } else {
            city = beanHomePageModel.getAreasMap().get(cityId);
            if (city == null) {
                city = "";
            }
        }

        areaId = beanHomePageModel.getUserinfo().getArea_id();
        if (areaId == 0) {
            area = "";
        } else {
            area = beanHomePageModel.getAreasMap().get(areaId);
            if (area == null) {
                area = "";
            }
        }

        // Any one missing level, for example a province and city set but an area id of 0, triggers
        // the prompt toast.
        if (provinceId == 0 || cityId == 0 || areaId == 0) {
            ToastUtil.showToast(getApplicationContext(), "请设置县乡村");
        }

        // The area name, not the city name, is shown on the city ranking label.
        if (tvCityRanking != null) {
            tvCityRanking.setText(area);
        }
        if (tvProvinceRanking != null) {
            tvProvinceRanking.setText("" + province);
        }

        // An empty or null visitor list leaves the previous visitors on screen instead of clearing
        // them.
        List<BeanHomePageModel.VisitorsBean> visitorsBeanList = beanHomePageModel.getVisitors();
        if (visitorsBeanList != null && visitorsBeanList.size() > 0) {
            mVisitorAdapter.setNewData(visitorsBeanList);
        }
    }

    /**
     * Shared success callback for the rank and count requests. It cancels the progress dialog for
     * every code, including codes this switch ignores.
     */
    @Override
    public void successResult(Serializable baseModel, String uniqueName, int requestCode) {
        cancelProgressDialog();
        switch (requestCode) {
            case REQUEST_CODE_NATION:
                RankDataModel rankDataModel = (RankDataModel) baseModel;
                nationList = rankDataModel.getData();
                // Trims the response list in place through a subList view. For example, 8 entries
                // with a limit of 5 removes indexes 5 to 7 before the adapter receives the list.
                if (nationList.size() > NATION_NUM) {
                    nationList.subList(NATION_NUM, nationList.size()).clear();
                }
                nationAdapter.setNewData(nationList);
                break;
            case REQUEST_CODE_PROVINCE:
                rankDataModel = (RankDataModel) baseModel;
                provinceList = rankDataModel.getData();
                if (provinceList.size() > PROVINCE_NUM) {
                    provinceList.subList(PROVINCE_NUM, provinceList.size()).clear();
                }
                provinceAdapter.setNewData(provinceList);
                break;
            case REQUEST_CODE_CITY:
                rankDataModel = (RankDataModel) baseModel;
                cityList = rankDataModel.getData();
                if (cityList.size() > CITY_NUM) {
                    cityList.subList(CITY_NUM, cityList.size()).clear();
                }
                cityAdapter.setNewData(cityList);
                break;
            // Friend-rank results are accepted but not shown anywhere.
            case REQUEST_CODE_FRIEND:
                break;
            case REQUEST_CODE_NATION_NUM:
                RankNumModel rankNumModel = (RankNumModel) baseModel;
                // Counts are shown in brackets, for example "(12)". The null checks skip the
                // update when a view is not bound.
                if (nationNumTV != null) {
                    nationNumTV.setText("(" + rankNumModel.getNum() + ")");
                }
                break;
            case REQUEST_CODE_PROVINCE_NUM:
                rankNumModel = (RankNumModel) baseModel;
                if (provinceNumTV != null) {
                    provinceNumTV.setText("(" + rankNumModel.getNum() + ")");
                }
                break;
            case REQUEST_CODE_CITY_NUM:
                rankNumModel = (RankNumModel) baseModel;
                if (cityNumTV != null) {
                    cityNumTV.setText("(" + rankNumModel.getNum() + ")");
                }
                break;
        }
    }

    /**
     * Every failure shows the server description. Only the list request codes signal loadMoreFail
     * to their adapter; count failures just show the toast.
     */
    @Override
    public void errorResult(Serializable baseModel, String uniqueName, int requestCode, int resultCode, String desc) {
        cancelProgressDialog();
        ToastUtil.showToast(getApplicationContext(), desc);
        switch (requestCode) {
            case REQUEST_CODE_NATION:
                nationAdapter.loadMoreFail();
                break;
            case REQUEST_CODE_PROVINCE:
                provinceAdapter.loadMoreFail();
                break;
            case REQUEST_CODE_CITY:
                cityAdapter.loadMoreFail();
                break;
            case REQUEST_CODE_FRIEND:
                mVisitorAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Opens the friend home page with the selected user's rid and nickname as extras.
     */
    private void toFriendActivity(long ta_id, String username) {
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("ta_id", ta_id);
        intent.putExtra("nickname", username);
        startActivity(intent);
    }

    /**
     * Stays true until a home-page response reports the feature open. Until then onResume skips
     * the energy check, so the first resume does not repeat the check that the initial load
     * already runs.
     */
    private boolean isFirshCheck = true;

    /**
     * keynote： 检验能量
     */
    private void checkEnergy() {
        // Animates by default; used from onResume and the ad-dialog refresh event.
        checkEnergy(true);
    }

    /**
     * Loads the pickable beans and sets isHarvestedBean from whether any exist. A null model
     * counts as none. Without the refresh flag it goes through getConstants; with it, it adds
     * bubbles and may animate directly.
     */
    private void checkEnergy(boolean isNeedAnim) {
        ApiManager.checkEnergy(new GWResponseListener() {
            @Override
            public void errorResult(Serializable baseModel, String tag, int requestCode, int resultCode, String desc) {
                // A failure also clears the refresh flag, so a stale value cannot redirect the
                // next successful check.
                isOnlyRefreshUser = false;
            }

            @Override
            public void successResult(Serializable baseModel, String tag, int requestCode) {
                final CheckEnergyDataModel checkEnergyDataModel = (CheckEnergyDataModel) baseModel;
                if (checkEnergyDataModel != null) {
                    // beans is replaced even when empty, which makes the pick button a no-op until
                    // a later check returns beans.
                    beans = checkEnergyDataModel.getBean();
                    if (beans != null && beans.size() > 0) {
                        isHarvestedBean = true;
                    } else {
                        isHarvestedBean = false;
                    }
                } else {
                    isHarvestedBean = false;
                }

                // isOnlyRefreshUser picks the path: when false, constants are loaded first and
                // bubbles are added inside that callback; when true, constants are assumed to be
                // loaded already.
                if (!isOnlyRefreshUser) {
                    getConstants(isNeedAnim, checkEnergyDataModel);
                } else {
                    addEnergyBubble(checkEnergyDataModel);

                    if (isNeedAnim) {
                        startAnimProcess(MyConfig.getUserBean().getEnergy(), isHarvestedBean);
                    }
                }

                // The flag is cleared after either path, so each refresh request affects a single
                // energy check.
                isOnlyRefreshUser = false;

            }
        });
    }

    /**
     * Reloads with animation on; used by initial load, refresh listeners and the end of the pick
     * animation.
     */
    private void getBeanHomePage() {
        getBeanHomePage(true);
    }

    /**
     * Each success replaces the model, updates the user header, area fields and visitors, and
     * applies the protection cover. It then branches on the open flag to either check energy or
     * load constants with no bubble data.
     */
    private void getBeanHomePage(boolean isNeedAnim) {
        ApiManager.getBeanHomePage(new GWResponseListener() {
            @Override
            public void errorResult(Serializable baseModel, String tag, int requestCode, int resultCode, String desc) {
                ToastUtil.showToast(getApplicationContext(), desc);
            }

            @Override
            public void successResult(Serializable baseModel, String tag, int requestCode) {
                beanHomePageModel = (BeanHomePageModel) baseModel;
                refreshUser();
                initHomePageValue();

                String rail_expire = beanHomePageModel.getUserinfo().getRail_expire();
                showProtectCoverIfHas(rail_expire,false);
                // Seeing the feature open ends the first-check phase, which lets later resumes run
                // their own energy checks.
                if (beanHomePageModel.isIs_open()) {
                    isFirshCheck = false;
                    checkEnergy(isNeedAnim);
                } else {
                    // With the feature closed, constants are still stored, but getConstants
                    // returns before drawing because MyConfig now holds a closed flag.
                    getConstants(isNeedAnim, null);
                }
                if (isOnlyRefreshUser) {
                }
            }
        });
    }

    /**
     * Convenience overload that animates with no energy data.
     */
    private void getConstants() {
        getConstants(true, null);
    }

    /**
     * keynote: 获取常量
     */
    private void getConstants(final boolean isNeedAnim, final CheckEnergyDataModel checkEnergyData) {
        ApiManager.constants(new GWResponseListener() {
            @Override
            public void errorResult(Serializable baseModel, String tag, int requestCode, int resultCode, String desc) {
                Log.e("BeanHome", "getConstants errorResult");
            }

            @Override
            public void successResult(Serializable baseModel, String s, int i) {
                // The constants map is stored globally before the open check, so it is saved even
                // when nothing is drawn.
                MyConfig.constants = (HashMap<String, String>) baseModel;

                // keynote: 未开通豆森直接返回
                if (!MyConfig.getBeanOpen()) {
                    // Nothing is drawn when the feature is not open, including any energy data
                    // that was passed in.
                    return;
                }

                // The animation starts from zero energy when no user is cached yet.
                int currentEnergy = 0;
                if (MyConfig.getUserBean() != null) {
                    currentEnergy = MyConfig.getUserBean().getEnergy();
                }
                // keynote: 添加能量汽泡
                if (checkEnergyData != null) {
                    addEnergyBubble(checkEnergyData);
                }

                // isHarvestedBean comes from the most recent energy check, or keeps its earlier
                // value when the home page was closed.
                if (isNeedAnim) {
                    startAnimProcess(currentEnergy, isHarvestedBean);
                }
            }
        });

    }

    /**
     * Updates the header from the latest home-page user info; it reads beanHomePageModel, so it
     * must run after a successful load.
     */
    private void refreshUser() {
        setUserUI(beanHomePageModel.getUserinfo());
    }

    /**
     * An external refresh request reloads the home page with animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RefreshHomePageEvent event) {
        getBeanHomePage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayVideoFinshEvent event) {
        // Finish events are ignored unless auto-play is active, so a manually started video never
        // chains.
        if (!isAutoPlay) {
            return;
        }
        // Only the helper that played the ad is finished and destroyed, chosen by the event's ad
        // source.
        if (event.adModel.getAdSource() == 0) {
            TTAdUtil.finishAd();
            TTAdUtil.destroy();
        }
        if (event.adModel.getAdSource() == 2) {
            QQADUtil.finishAd();
            QQADUtil.destroy();
        }
        // 循环找出播放完成的广告ID，播下一个
        if (adList != null) {
            // Finds the finished ad by primary code id and starts the entry after it. An event
            // whose id matches no primary entry, or that matches the last entry, starts nothing.
            for (int i = 0; i < adList.size(); i++) {
                AdModel model = adList.get(i);
                if (model.getCodeId().equals(event.adModel.getCodeId())) {
                    if (adList.size() - 1 > i) {
                        model = adList.get(i + 1);
                        if (model.getAdSource() == 0) {
                            TTAdUtil.loadRewardVideoAd(BeanHomeActivity.this, model, 1, "能量", 10, 0, "bean");
                        } else if (model.getAdSource() == 2) {
                            QQADUtil.loadAD(BeanHomeActivity.this, model, "能量", 0, 0, "bean");
                        }
                    }
                    break;
                }
            }
            // The dialog is hidden whenever the list exists, whether or not a next ad was started.
            ll_dialog.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the picking frame animation on the bean image, then after the total frame time flies
     * the image toward the centre view while fading it. When the fly-out ends, it resets the view
     * and reloads the home page in user-only mode.
     */
    private void startPickAnim() {

        // Does nothing if the tree view is not bound, which skips both the animation and the
        // reload it would trigger.
        if (treeIV == null) {
            return;
        }

        treeIV.setImageResource(R.mipmap.maosheng_12);

        pickBeanIV.setVisibility(View.VISIBLE);
        pickBeanIV.setImageResource(R.drawable.pick_bean_animlist);
        AnimationDrawable animationDrawable = (AnimationDrawable) pickBeanIV.getDrawable();
        animationDrawable.start();
        // total length of the frame animation
        int duration = 0;
        // Adds the frame durations to get the delay before the fly-out: for example, three frames
        // of 100ms each give 300ms.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        // This Handler is created on the calling main thread, so the delayed step runs there too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pickBeanIV.setImageResource(R.mipmap.bean_anim);
                // The start position is captured at this point, just before moving, so the end
                // listener can restore it exactly.
                initX = pickBeanIV.getX();
                initY = pickBeanIV.getY();
                float cenX = viewPickBeanCenter.getX();
                float cenY = viewPickBeanCenter.getY();

                // Translation is animated toward the centre view's x and y values.
                ObjectAnimator animator = ObjectAnimator.ofFloat(pickBeanIV, "translationY", cenY);
                animator.start();
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(pickBeanIV, "translationX", cenX);
                animatorX.start();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(pickBeanIV, "alpha", 1f, 0.2f);
                animator1.start();
                AnimatorSet set = new AnimatorSet();              //一起开始
                set.play(animator).with(animatorX).with(animator1);
                // The combined set runs for 1500ms, and alpha fades from 1 to 0.2 over that time.
                set.setDuration(1500);
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        if (pickBeanIV == null) {
                            return;
                        }
                        // The reset is posted as a main-thread task. After the view is restored
                        // and hidden, the user-only flag is set so the next energy check adds
                        // bubbles directly.
                        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                            @Override
                            public void run() {
                                pickBeanIV.setX(initX);
                                pickBeanIV.setY(initY);
                                pickBeanIV.setAlpha(1f);
                                pickBeanIV.setVisibility(View.GONE);
                                isOnlyRefreshUser = true;
                                getBeanHomePage();
                            }
                        });
                    }
                });

            }
        }, duration);
    }

    /**
     * Back closes the open banner popup first; a second back press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (bannerPopup != null) {
            bannerPopup.dismiss();
            bannerPopup = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the three event handlers are
        // only active for this activity's lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * The header is refreshed from the cached user on each resume. Energy is only rechecked after
     * the first-check phase has ended and while the feature is open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUserUI(MyConfig.getUserBean());

        if (isFirshCheck) {
            return;
        } else {
            if (MyConfig.getBeanOpen()) {
                checkEnergy();
            }
        }
    }

    /**
     * Releases all three ad helpers before unregistering from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TTAdUtil.destroy();
        BDAdUtil.destroy();
        QQADUtil.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void adEngryProcess() {
    }

}
