/*
 * Shows the user's shopping screen: a paged list of goods from ApiManager.goodsList and a count
 * from ApiManager.shoppingRank, which is written into numTV. viewInit sets up the title, the list
 * and the pull-to-refresh listener, then starts the first load. The activity itself receives list
 * responses through successResult and errorResult, while the count request uses its own anonymous
 * listener. Reloads reset the page field to 1 and their response replaces the list;
 * onLoadMoreRequested increments it and its response is appended. Reloads also happen
 * when a RefreshShoppingEvent is posted on EventBus, and in onResume when the adapter reports that
 * it needs refreshing.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.content.Intent;
import android.os.Bundle;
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
import com.zaltatec.cloud.village.adapter.bubble.GoodsListAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.bean.wine.WineInfo;
import com.zaltatec.cloud.village.model.RefreshShoppingEvent;
import com.zaltatec.cloud.village.model.ShoppingRankModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.utils.ListUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的购物页面：商品列表及购物数量
 */
public class MyShoppingActivity extends BaseNestedScrollViewNestingActivity implements GWResponseListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Sent with first-page goods-list requests; later pages use REQUEST_CODE_GOODS_LIST_MORE, so
     * successResult and errorResult can tell them apart by code.
     */
    private static final int REQUEST_CODE_GOODS_LIST = 0;//请求获取商品列表
    private static final int REQUEST_CODE_GOODS_LIST_MORE = 1;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.swipe_layout)
    MySwipeRefreshLayout swipeLayout;
    @BindView(R.id.shopping_num_tv)
    TextView numTV;

    private GoodsListAdapter goodsListAdapter;
    /**
     * Page number of the latest goods-list request; a load-more response that arrives once a
     * reload has reset it to 1 is dropped.
     */
    private int page = 1;

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_my_shopping;
    }

    /**
     * initView must run before the first request so that the adapter exists when successResult
     * uses it.
     */
    @Override
    public void viewInit(LayoutInflater inflater) {
        super.viewInit(inflater);

        initView();
        getGoodsListData();//获取购物信息
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取购物列表
     */
    private void getGoodsListData() {
        // The first-page response replaces any pages loaded earlier, and resetting to page 1
        // makes successResult drop a load-more response still on its way.
        page = 1;
        ApiManager.goodsList(this, page, REQUEST_CODE_GOODS_LIST);
        // The count request has its own listener, so its response never reaches the activity's
        // successResult; a failure leaves numTV unchanged.
        ApiManager.shoppingRank(new GWResponseListener() {
            @Override
            public void successResult(Serializable response, String message, int requestCode) {
                if (response != null && response instanceof ShoppingRankModel) {
                    ShoppingRankModel model = (ShoppingRankModel) response;
                    // The concatenation turns the value into a String, so the text overload of
                    // setText is used.
                    numTV.setText(model.getNum() + "");
                }
            }

            @Override
            public void errorResult(Serializable response, String message, int requestCode, int errorType, String userFriendlyMessage) {

            }
        });
    }

    /**
     * 初始化商品列表
     */
    private void initCommodityList() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvGoodsList.setLayoutManager(linearLayoutManager);
        rvGoodsList.setNestedScrollingEnabled(false);
        //添加分割线
        rvGoodsList.addItemDecoration(new SimpleDividerItemDecoration(
                this,
                getResources().getColor(R.color.divider_color),
                SysUtils.dip2px(this, 0.5f))
        );
        // The adapter is created only once; a later call reuses the existing one together with its
        // data.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter();
        }
        rvGoodsList.setAdapter(goodsListAdapter);
        // Tapping a row opens the goods detail screen and passes the item's id as a String extra
        // named "id".
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WineInfo good = goodsListAdapter.getItem(position);
                Intent intent = new Intent(MyShoppingActivity.this, ShoppingMallGoodDetailActivity.class);
                intent.putExtra("id", good.getId() + "");
                startActivity(intent);
            }
        });
    }

    private void initHeaderView() {
        View headerView = View.inflate(this, R.layout.my_shopping_header, null);
        if (goodsListAdapter != null) {
            goodsListAdapter.setHeaderView(headerView);
        }
    }

    private void initRefresh() {
        swipeLayout.setOnRefreshListener(this);
    }

    private void initToolbar() {
        setTitle("我的购物");
    }

    private void initView() {
        initToolbar();
        initCommodityList();
        initRefresh();
    }

    /**
     * Runs on the main thread whenever a RefreshShoppingEvent is posted, and reloads page 1 of the
     * list together with the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshShoppingEvent event) {
        getGoodsListData();
    }

    /**
     * Handles goods-list responses by casting them straight to a list. A first-page response
     * replaces the adapter data; a load-more response is appended. A null or empty page removes
     * the load-more view, and a non-empty page adds it if it is missing. Example: after the first
     * page arrives, onLoadMoreRequested raises page to 2, and the items of page 2 are appended.
     */
    @Override
    public void successResult(Serializable response, String message, int requestCode) {
        List<WineInfo> wineInfoList = (List<WineInfo>) response;
        if (requestCode == REQUEST_CODE_GOODS_LIST_MORE && page == 1) {
            return;
        }
        if (requestCode == REQUEST_CODE_GOODS_LIST) {
            goodsListAdapter.setNewData(wineInfoList);
        } else {
            goodsListAdapter.addData(wineInfoList);
        }
        if (wineInfoList == null || wineInfoList.size() == 0) {
            ListUtil.removeLoadMoreView(goodsListAdapter);
        } else {
            if (!ListUtil.isHasLoadMoreView(goodsListAdapter)) {
                ListUtil.addLoadMoreView(getApplicationContext(), goodsListAdapter);//添加加载更多状态View
            }
        }
    }

    /**
     * Any failed goods-list request shows the server's user-friendly message as a toast.
     */
    @Override
    public void errorResult(Serializable response, String message, int requestCode, int errorType, String userFriendlyMessage) {
        if (requestCode == REQUEST_CODE_GOODS_LIST_MORE && page > 1) {
            page--;
        }
        ToastUtil.showToast(getApplicationContext(), userFriendlyMessage);
    }

    /**
     * The spinner is hidden after a fixed one second, whether or not the requests have answered by
     * then. The null check covers swipeLayout having been cleared by unbind during that second.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getGoodsListData();
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);//刷新结束，隐藏刷新进度条
                }
            }
        }, 1000);
    }

    /**
     * Asks for the next page under REQUEST_CODE_GOODS_LIST_MORE, so the response is appended.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        ApiManager.goodsList(this, page, REQUEST_CODE_GOODS_LIST_MORE);
    }

    /**
     * Clicks on back and on the user head both arrive here. super.onViewClicked runs first for
     * both, and back then also closes this screen.
     */
    @OnClick({R.id.back, R.id.iv_user_head})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The flag is cleared before the reload, so one request to refresh causes only one reload.
     * This relies on viewInit having already created the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (goodsListAdapter.isNeedRefresh()) {
            goodsListAdapter.setNeedRefresh(false);
            getGoodsListData();
        }
    }
}
