/*
 * Shows the user's sport screen: today's steps, a progress ring, today's energy, and a paged
 * ranking list from ApiManager.energySportRank. viewInit builds the list, requests the first page
 * and fills the header from MainActivity.mStepSum. Every ranking response comes back to
 * successResult, where the request code separates first load (1000), load more (1001) and
 * pull-to-refresh (1002); curPage tracks which page to ask for. If the ranking contains the
 * current user and no local steps were shown, the header is refilled from the server's step count.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.adapter.bubble.SportRankingAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.SportRankDataModel;
import com.zaltatec.cloud.village.model.base.TopUserModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ListUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.CircleProgress;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * 我的运动页面：今日步数、今日能量及运动排行榜
 */
public class MySportActivity extends BaseNestedScrollViewNestingActivity implements SwipeRefreshLayout.OnRefreshListener, GWResponseListener {

    /**
     * Page size sent with every ranking request; a response with fewer rows than this is treated
     * as the last page.
     */
    private static final int PER_PAGE = 10;
    @BindView(R.id.tv_energy_today)
    TextView tvEnergyToday;//今日能量
    @BindView(R.id.tv_step_today)
    TextView tvStepToday;//今日步数
    @BindView(R.id.tv_today_ranking)
    TextView tvTodayRanking;//今日排名
    @BindView(R.id.rv_sport_ranking)
    RecyclerView rvSportRanking;//运动排行榜
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.sport_progress)
    CircleProgress sportProgress;//圆形进度条，今日步数占目标10000步的比例

    /**
     * Page of the latest ranking request; first load and refresh reset it to 1, and load more
     * increments it.
     */
    private int curPage;

    private SportRankingAdapter adapter;

    /**
     * Steps currently shown. It stays 0 until setUserUI receives a value, and successResult only
     * takes the server's count while it is still 0.
     */
    private int step;//当前用户的步数
    private void initSportRankList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        rvSportRanking.setLayoutManager(linearLayoutManager);
        rvSportRanking.setNestedScrollingEnabled(false);
        //设置刷新监听和刷新进度条的颜色
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //初始化RecyclerView
        adapter = new SportRankingAdapter();
        rvSportRanking.setAdapter(adapter);
        //添加分割线
        rvSportRanking.addItemDecoration(new SimpleDividerItemDecoration(
                this,
                getResources().getColor(R.color.divider_color),
                SysUtils.dip2px(this, 0.5f))
        );

        // Tapping a row, or the user-head view inside a row, opens that user's home page.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toFriendActivity(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_user_head) {
                    toFriendActivity(position);
                }
            }
        });
    }

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_my_sport;
    }

    private void initToolbar() {
        setTitle("我的运动");
    }

    private void initView() {
        initToolbar();
        initSportRankList();
    }

    /**
     * initView must come before getSportRankData, because successResult uses the adapter that
     * initView creates.
     */
    @Override
    public void viewInit(LayoutInflater inflater) {
        super.viewInit(inflater);

        initView();
        getSportRankData();
        setUserUI(MainActivity.mStepSum);
    }

    /**
     * 获取运动排行榜
     */
    private void getSportRankData() {
        curPage = 1;
        // Code 1000 marks the first load; successResult replaces the list for it.
        ApiManager.energySportRank(this, curPage, PER_PAGE, 1000);//首次加载
    }

    /**
     * 设置用户界面（今日能量、今日步数）
     */
    private void setUserUI(int step) {
        this.step = step;
        // Progress is the share of a 10000-step goal in integer percent, capped at 100. For
        // example, 7350 steps give 73, and 12000 give 120, which becomes 100.
        int percent = step * 100 / 10000;
        if (percent > 100) {
            percent = 100;
        }
        sportProgress.setProgress(percent);//设置进度条
        tvStepToday.setText(step + "");//今日步数
        //今日能量：超过5000步时，每100步产生1g能量，最多100g
        int energy;
        // Only counts above 5000 earn energy, at step/100 grams: 5000 gives 0g, 5001 gives 50g,
        // 7350 gives 73g, and 12000 gives 120, which is capped to 100g.
        if (step > 5000) {
            energy = step / 100;
        } else {
            energy = 0;
        }
        if (energy > 100) {
            energy = 100;
        }
        tvEnergyToday.setText("今日能量:" + energy + "g");
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        // Code 1002 replaces the list, the same way as the first load.
        ApiManager.energySportRank(this, curPage, PER_PAGE, 1002);//下拉刷新
    }

    @Override
    public void onLoadMoreRequested() {
        // Code 1001 makes successResult append the rows instead of replacing them.
        curPage++;
        ApiManager.energySportRank(this, curPage, PER_PAGE, 1001);//加载更多
    }

    @Override
    public void successResult(Serializable response, String message, int requestCode) {
        SportRankDataModel model = (SportRankDataModel) response;
        // The load-more view and the spinner are reset before the null check, so they stop even
        // when the response is empty.
        adapter.loadMoreComplete();//加载更多完成
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);//刷新完成
        }
        if (model == null) {
            return;
        }
        // A load-more reply that arrives after a refresh has reset curPage to 1 is dropped.
        if (requestCode == 1001 && curPage == 1) {
            return;
        }
        final List<SportRankDataModel.DataBean> topUserModels = model.getData();
        if (topUserModels != null) {
            for (int i = 0; i < topUserModels.size(); i++) {
                SportRankDataModel.DataBean user = topUserModels.get(i);
                // The owner id is turned into text so it can be compared with MyConfig.getUserId.
                // A positive server count is applied only while step is still 0, so a locally
                // known count is never overwritten.
                if (String.valueOf(user.getOwnerid()).equals(MyConfig.getUserId())) {
                    int steps = user.getSteps();
                    if (steps > 0 && step == 0) {
                        setUserUI(steps);
                    }
                }
            }
        }
        // Codes 1000 and 1002 replace the data and 1001 appends it; any other code leaves the
        // adapter unchanged.
        if (requestCode == 1000) {
            adapter.setNewData(topUserModels);
        } else if (requestCode == 1001) {
            adapter.addData(topUserModels);
        } else if (requestCode == 1002) {
            adapter.setNewData(topUserModels);
        }
        // With PER_PAGE at 10, a page of 7 rows removes the load-more view, while a full page of
        // 10 adds it if it is missing.
        if (topUserModels == null || topUserModels.size() < PER_PAGE) {
            ListUtil.removeLoadMoreView(adapter);
        } else {
            if (!ListUtil.isHasLoadMoreView(adapter)) {
                ListUtil.addLoadMoreView(getApplicationContext(), adapter);//添加加载更多状态View
            }
        }
    }

    @Override
    public void errorResult(Serializable response, String message, int requestCode, int errorType, String userFriendlyMessage) {
        // A failure marks the load-more attempt as failed and stops the refresh spinner.
        if (requestCode == 1001 && curPage > 1) {
            curPage--;
        }
        adapter.loadMoreFail();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);//刷新完成
        }
    }

    /**
     * 跳转到用户详情页
     */
    private void toFriendActivity(int position) {
        // The row is read back from the adapter by position and used as a TopUserModel; its rid is
        // sent as "ta_id" and its nickname as "nickname".
        TopUserModel topUserModel = adapter.getData().get(position);
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("ta_id", topUserModel.getRid());
        intent.putExtra("nickname", topUserModel.getNickname());
        startActivity(intent);
    }

    @Override
    public void setErrorRequest(int requestCode, String message) {
    }

    @Override
    public void setSuccessRequest(int requestCode, String message) {
    }

}
