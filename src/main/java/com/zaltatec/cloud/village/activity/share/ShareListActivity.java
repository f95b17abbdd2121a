/*
 * Shows a paged list of share-publish entries for the area and type ids passed in the Intent, with
 * pull-to-refresh and push-to-load-more. viewBindId reads the extras, and viewInit wires the
 * RecyclerView, the adapter and the swipe listeners before requesting page 1. refreshData posts
 * the current page under request code 303. setSuccessRequest parses the reply, then either
 * replaces the rows for page 1 or appends them for later pages. The activity keeps its own copy of
 * the rows, in step with the adapter, to turn a clicked position into an sp_id.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.share.SharePublishListAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.entity.SharePublishList;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareListActivity extends BaseNewActivity implements View.OnClickListener{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    SharePublishListAdapter shareCollectAdapter;

    Unbinder unbinder;

    /**
     * Mirrors the adapter's rows in display order. Item clicks index into it, so every change must
     * add the same items in the same order as the adapter does.
     */
    List<SharePublishList.DataBean> infoBeanList = new ArrayList<>();

    /**
     * One-based page to request. Load-more raises it before a request, and an empty or failed
     * reply steps it back, but only while it is above 1, so it never drops below 1.
     */
    private int mCurrPageNum = 1;

    String cityid ;
    String typeid ;
    String typeName ;

    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    //刷新数据
    public void refreshData() {
        MyLog.i(TAG, "refreshData() called");
        Map<String, String> params = new HashMap<>();
        params.put("areaid", cityid);
        params.put("typeid", typeid);
        params.put("page", String.valueOf(mCurrPageNum));

        // The request code 303 tags the reply, and setSuccessRequest ignores any reply with a
        // different header.
        postNewRequest2(303, URL.getSharePublishList(), params);
    }

    @Override
    public void setSuccessRequest(int header, String json) {
        cancelProgressDialog();
        if (303 == header) {
            // Both spinners stop before any early return, so every 303 reply ends the loading
            // state whatever its content.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoadMore(false);

            if (StringUtils.isEmpty(json)) {
                // An empty body undoes the load-more increment, so a failed page 3 resets the
                // counter to 2 and the next push asks for page 3 again.
                if (mCurrPageNum > 1) {
                    mCurrPageNum--;
                }
                return;
            }

            try {
                SharePublishList  zhongTouInfo = GsonHelper.fromJson(json, SharePublishList.class);

                if (zhongTouInfo != null) {
                    List<SharePublishList.DataBean> infoBeanList = zhongTouInfo.getData();

                    // An empty page leaves the shown rows untouched, even on page 1, and only
                    // steps back a load-more increment before showing the toast.
                    if (infoBeanList == null || infoBeanList.size() <= 0) {
                        if (mCurrPageNum > 1) {
                            mCurrPageNum--;
                        }
                        ToastUtil.showToast(this, "暂无数据");
                    } else {
                        // For page 1, the list is cleared and refilled, and the adapter receives a
                        // new copy, so later appends to each list do not double the other. For
                        // example, 10 rows followed by a page 2 of 10 leaves both lists at 20.
                        if (mCurrPageNum == 1) {
                            this.infoBeanList.clear();
                            this.infoBeanList.addAll(zhongTouInfo.getData());
                            shareCollectAdapter.setNewData(new ArrayList<>(this.infoBeanList));
                        } else {
                            this.infoBeanList.addAll(zhongTouInfo.getData());
                            shareCollectAdapter.addData(zhongTouInfo.getData());
                        }
                    }

                    // Any non-null parse result returns here, so the fallback below runs only when
                    // parsing threw or returned null.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is the same rollback as for an empty body, applied when the reply could not be
            // turned into a list.
            if (mCurrPageNum > 1) {
                mCurrPageNum--;
            }
            ToastUtil.showToast(this, "暂无数据");

        }

    }

    @Override
    public void viewBindId() {
        unbinder = ButterKnife.bind(this);

        cityid = getIntent().getStringExtra("cityid");
        typeid = getIntent().getStringExtra("typeid");

        typeName = getIntent().getStringExtra("typeName");

    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText(typeName);
        shareCollectAdapter = new SharePublishListAdapter(this);
        shareCollectAdapter.setTypeId(typeid);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shareCollectAdapter);


        //下拉刷新  上拉加载
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                MyLog.i(TAG, "onRefresh() called");
                // A pull resets to page 1 so that its reply replaces the list instead of appending
                // to it.
                mCurrPageNum = 1;
                refreshData();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MyLog.i(TAG, "onLoadMore() called");
                // The page is raised before the request, and setSuccessRequest rolls it back if
                // that page comes back empty or unreadable.
                mCurrPageNum++;
                refreshData();
            }

            @Override
            public void onPushDistance(int i) {
                MyLog.i(TAG, "onPushDistance() called with: distance = [" + i + "]");
            }

            @Override
            public void onPushEnable(boolean b) {
                MyLog.i(TAG, "onPushEnable() called with: enable = [" + b + "]");
            }
        });

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The adapter position indexes infoBeanList, which holds the same rows. The sp_id
                // is appended to an empty string to pass it on as a String.
                ToActivityUtil.goToShareDetailsActivity(ShareListActivity.this, infoBeanList.get(position).getSp_id() +"", "","sharepublish_list");
            }
        });

        // The spinner shows for the first load, and setSuccessRequest turns it off when the 303
        // reply arrives.
        swipeRefreshLayout.setRefreshing(true);
        final View footerView = View.inflate(this, R.layout.footer_load_more, null);
        swipeRefreshLayout.setFooterView(footerView);
        // The first request goes out for page 1, because mCurrPageNum starts at 1.
        refreshData();

    }

    private void loadFinish() {

    }

    @Override
    public int viewBindLayout() {
        return R.layout.fragment_share_type;
    }


}
