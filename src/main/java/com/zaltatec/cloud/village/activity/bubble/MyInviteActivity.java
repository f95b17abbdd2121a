/*
 * Shows an invite count and a paged ranking list of invited users, both fetched through
 * ApiManager.inviteRank. viewInit sets up the list and pull-to-refresh, then requests page 1.
 * Every reply comes back to successResult, which tells the initial load (1000), a next-page load
 * (1001) and a refresh (1002) apart by request code. curPage is shared by the three request paths
 * and is reset to 1 before the initial load and before a refresh. Tapping a row or its avatar
 * opens that user's home page.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.bubble.InviteRankingAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.model.InviteRankDataModel;
import com.zaltatec.cloud.village.model.base.TopUserModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ListUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 我的邀请
 */

public class MyInviteActivity extends BaseNestedScrollViewNestingActivity implements GWResponseListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_invite_number)
    TextView tvInviteNumber;
    @BindView(R.id.tv_today_ranking)
    TextView tvCommodityList;
    @BindView(R.id.rv_invite_ranking)
    RecyclerView rvInviteRanking;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;

    // 页码
    private int curPage;
    /**
     * Page size sent with every request. successResult also reads a page with at least this many
     * entries as a sign that more may follow.
     */
    private static final int PER_PAGE = 10;
    private InviteRankDataModel inviteRankData;
    private InviteRankingAdapter adapter;

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_my_invite;
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
        // The base setup runs before any local initialisation.
        super.viewInit(layoutInflater);
        setTitle("我的邀请");
        initView();
        // Data is requested only after initView has attached the adapter, because successResult
        // writes straight into it.
        initInviteRankData();
    }

    private void initView() {
        initInviteBankList();
        initRefresh();
    }

    /**
     * 初始化邀请排行榜列表
     */
    private void initInviteBankList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvInviteRanking.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        adapter = new InviteRankingAdapter();
        rvInviteRanking.setAdapter(adapter);
        rvInviteRanking.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.divider_color), SysUtils.dip2px(this, 0.5f)));
        // Nested scrolling is turned off so the list moves with the surrounding scroll container
        // instead of scrolling on its own.
        rvInviteRanking.setNestedScrollingEnabled(false);

        // 点击打开详情
        adapter.setOnItemClickListener((adapter, view, position) -> toFriendActivity(position));
        // 点击子控件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Of the child views, only the avatar reacts, and it opens the same page as a row tap.
            if (view.getId() == R.id.iv_user_head) {
                toFriendActivity(position);
            }
        });
    }

    private void toFriendActivity(int position) {
        // Rows are InviteRankDataModel.DataBean entries, read through their TopUserModel
        // supertype. position indexes the adapter's data list directly.
        TopUserModel topUserModel = adapter.getData().get(position);
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        // The friend page receives the user's rid under "ta_id" and the nickname under "nickname".
        intent.putExtra("ta_id", topUserModel.getRid());
        intent.putExtra("nickname", topUserModel.getNickname());
        startActivity(intent);
    }

    /**
     * 初始化邀请排行数据
     */
    private void initInviteRankData() {
        curPage = 1;
        // Request code 1000 marks the initial load, so successResult replaces the list and fills
        // in the invite count.
        ApiManager.inviteRank(this, curPage, PER_PAGE, 1000);
    }

    /**
     * 设置数据
     */
    private void setUserUI() {
        // The number is turned into a string by concatenation, because setText with a bare int
        // would be read as a resource id.
        tvInviteNumber.setText(inviteRankData.getInvite_num() + "");
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    @Override
    public void successResult(Serializable data, String msg, int requestCode) {
        // The spinner is stopped for every reply before the null check, so a null result still
        // ends a refresh.
        inviteRankData = (InviteRankDataModel) data;
        refreshLayout.setRefreshing(false);
        if (inviteRankData == null) {
            return;
        }
        // A load-more reply that arrives after a refresh has reset curPage to 1 is dropped.
        if (requestCode == 1001 && curPage == 1) {
            return;
        }

        List<InviteRankDataModel.DataBean> list = inviteRankData.getData();
        // The initial load (1000) and refresh (1002) replace the rows and update the count. A
        // load-more (1001) only appends rows and leaves the count as it was.
        if (requestCode == 1000) {
            adapter.setNewData(list);
            setUserUI();
        } else if (requestCode == 1001) {
            adapter.addData(list);
        } else if (requestCode == 1002) {
            adapter.setNewData(list);
            setUserUI();
        }

        // 判断是否是最后一页
        if (list != null && list.size() >= PER_PAGE) {
            if (!ListUtil.isHasLoadMoreView(adapter)) {
                ListUtil.addLoadMoreView(getApplicationContext(), adapter);
            }
        } else {
            ListUtil.removeLoadMoreView(adapter);
        }
    }
    @Override
    public void errorResult(Serializable data, String msg, int requestCode, int netStatus, String errorMsg) {
        refreshLayout.setRefreshing(false);
        if (requestCode == 1001 && curPage > 1) {
            curPage -= 1;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        curPage += 1;
        // Request code 1001 sends the reply to the append branch of successResult.
        ApiManager.inviteRank(this, curPage, PER_PAGE, 1001);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        curPage = 1;
        // Refresh restarts at page 1 with code 1002, so the reply replaces the rows rather than
        // appending them.
        ApiManager.inviteRank(this, curPage, PER_PAGE, 1002);
    }

    /**
     * 点击控件事件
     */
    @OnClick({R.id.tv_invite})
    @Override
    public void onViewClicked(View view) {
        // Base handling runs first. Only tv_invite has an action here, which opens the invite
        // popup.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_invite:
                showPopupWindowInvite();
                break;
        }
    }
}
