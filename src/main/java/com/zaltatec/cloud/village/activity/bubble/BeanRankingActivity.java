/*
 * Shows a paged, pull-to-refresh ranking of users for one scope (nation, province or area), chosen
 * by the type and type_val intent extras. On start it requests the first page of the list and,
 * separately, the total count for that scope. Both replies arrive in successResult and are told
 * apart by request code. The shared page counter decides whether a list reply replaces or extends
 * the rows. Tapping a row or its avatar opens that user's home page.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.bubble.BubbleRankingAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.RankDataModel;
import com.zaltatec.cloud.village.model.RankNumModel;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.model.base.TopUserModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class BeanRankingActivity extends BaseBeanToolbarActivity implements GWResponseListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size sent with every list request, and also the threshold used to detect the last page.
     */
    private static final int PER_PAGE = 10;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeContainer;
    private BubbleRankingAdapter mAdapter;
    /**
     * One-based index of the last page requested; a refresh or a fresh load resets it to 1, and
     * load-more increments it.
     */
    private int page = 1;
    private boolean loadingMore;

    private String type;
    private String typeValue;
    private String titlePrefix;

    private Intent intent;
    /**
     * Request codes for the three count queries; they must differ from 1002, the code list
     * requests use, which successResult handles in its default branch.
     */
    private final int REQUEST_CODE_NATION_NUM = 5;
    private final int REQUEST_CODE_PROVINCE_NUM = 6;
    private final int REQUEST_CODE_CITY_NUM = 7;

    /**
     * Accepted values of the type extra, also sent as the scope of the count query.
     */
    private final String TYPE_NATION = "all";
    private final String TYPE_PROVINCE = "province_id";
    private final String TYPE_AREA = "area_id";

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_bubble_ranking;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        super.viewInit(inflater);
        initView();
        initData();
    }

    private void initData() {

        intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        if (intent.hasExtra("type_val")) {
            typeValue = intent.getStringExtra("type_val");
        }

        if (intent.hasExtra("title_prefix")) {
            titlePrefix = intent.getStringExtra("title_prefix");
        }
        setTitle();

        // Without both scope values no request is made, leaving the list empty and the title
        // without a count; this check also keeps type non-null for getRankNum.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(typeValue)) {
            getRankData();
            getRankNum();
        }
    }

    private void getRankData() {
        page = 1;
        ApiManager.rank(this, type, typeValue, page, PER_PAGE, 1002, MyConfig.getBeanOpen());
    }

    private void getRankNum() {

        // A type matching none of the three constants sends no count request, so the title keeps
        // its plain form.
        if (type.equals(TYPE_NATION)) {
            getNationRankNum();
        } else if (type.equals(TYPE_PROVINCE)) {
            getProvinceRankNum();
        } else if (type.equals(TYPE_AREA)) {
            getCityRankNum();
        }
    }

    private void getCityRankNum() {
        ApiManager.rankNum(this, TYPE_AREA, typeValue, REQUEST_CODE_CITY_NUM);
    }

    private void getProvinceRankNum() {
        ApiManager.rankNum(this, TYPE_PROVINCE, typeValue, REQUEST_CODE_PROVINCE_NUM);
    }

    private void getNationRankNum() {
        ApiManager.rankNum(this, TYPE_NATION, typeValue, REQUEST_CODE_NATION_NUM);
    }

    private void initView() {

        initAdapter();

        initRefresh();
    }

    private void initRefresh() {
        swipeContainer.setOnRefreshListener(this);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRanking.setLayoutManager(layoutManager);

        if (mAdapter == null) {
            mAdapter = new BubbleRankingAdapter();
        }
        rvRanking.setAdapter(mAdapter);

        // The divider is 0.5 dp converted to pixels for this device.
        rvRanking.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.divider_color), SysUtils.dip2px(this, 0.5f)));

        // The activity is registered as the load-more listener for rvRanking, so
        // onLoadMoreRequested below fetches the next page.
        mAdapter.setOnLoadMoreListener(this, rvRanking);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toFriendActivity(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_user_head) {
                    toFriendActivity(position);
                }
            }
        });
    }


    private void setTitle() {
        setTitle(titlePrefix + "排行榜");
    }

    /**
     * 跳转到好友主页
     */
    private void toFriendActivity(int position) {
        // The tapped position indexes the adapter data directly; the user's rid is passed as ta_id
        // along with the nickname.
        TopUserModel userModel = mAdapter.getData().get(position);
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("ta_id", userModel.getRid());
        intent.putExtra("nickname", userModel.getNickname());
        startActivity(intent);
    }

    @Override
    public void successResult(Serializable serializable, String flag, int requestCode) {

        switch (requestCode) {
            // Handles list replies: code 1002 and any code not listed below. On page 1 the data
            // replaces the list, otherwise it is appended. A null list or fewer than PER_PAGE rows
            // marks the end, so with PER_PAGE 10 a page of 7 rows stops further load-more.
            default: {   //加载排行榜

                RankDataModel m_ = (RankDataModel) serializable;
                mAdapter.loadMoreComplete();
                finishLoadMore();
                List<UserModel> userModels = m_.getData();
                if(page == 1) {
                    mAdapter.setNewData(userModels);
                }else if (userModels != null) {
                    mAdapter.addData(userModels);
                }
                if (userModels == null || userModels.size() < PER_PAGE) {
                    mAdapter.loadMoreEnd(true);
                }
                break;
            }
            case REQUEST_CODE_NATION_NUM: {   //全国总数
                RankNumModel m_ = (RankNumModel) serializable;
                // The count is appended to the title, so a prefix P and a num of 120 give
                // P排行榜(120).
                setTitle(titlePrefix + "排行榜(" + m_.getNum() + ")");
                break;
            }
            case REQUEST_CODE_PROVINCE_NUM: {   //省份总数
                RankNumModel m_ = (RankNumModel) serializable;
                setTitle(titlePrefix + "排行榜(" + m_.getNum() + ")");
                break;
            }
            case REQUEST_CODE_CITY_NUM: {  //城市总数
                RankNumModel m_ = (RankNumModel) serializable;
                setTitle(titlePrefix + "排行榜(" + m_.getNum() + ")");
                break;
            }

        }

    }

    @Override
    public void errorResult(Serializable serializable, String s, int i, int i1, String message) {
        // Any failure, list or count, shows the message and marks load-more as failed.
        ToastUtil.showToast(getApplicationContext(), message);
        if (loadingMore && i == 1002) {
            page --;
            finishLoadMore();
        }
        mAdapter.loadMoreFail();
    }

    private void finishLoadMore() {
        loadingMore = false;
        if (swipeContainer != null) {
            swipeContainer.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request so the reply lands in the append branch of
        // successResult.
        loadingMore = true;
        swipeContainer.setEnabled(false);
        page ++;
        ApiManager.rank(this, type, typeValue, page, PER_PAGE, 1002, MyConfig.getBeanOpen());
    }

    @Override
    public void onRefresh() {
        // getRankData also resets page. The spinner is cleared after a fixed 1000 ms whatever the
        // reply, and the null checks cover unbind having set swipeContainer to null before the
        // delayed task runs.
        page = 1;
        getRankData();
        if (swipeContainer != null) {
            swipeContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeContainer != null) {
                        swipeContainer.setRefreshing(false);
                    }
                }
            }, 1000);
        }
    }
}
