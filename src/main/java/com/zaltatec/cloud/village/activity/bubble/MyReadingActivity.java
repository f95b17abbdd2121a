/*
 * Shows a paged list of articles under a read-count header, both fetched through ApiManager.
 * viewInit sets up the list and pull-to-refresh and asks for page 1. Every list reply arrives in
 * successResult, whose request code decides whether rows are replaced or appended. The read count
 * is fetched separately on each onResume by an anonymous listener and does not depend on list
 * paging. Tapping an article opens its detail page.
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
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.adapter.bubble.ReadingArticleAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.model.ReadRankModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ListUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 我的阅读
 */

public class MyReadingActivity extends BaseNestedScrollViewNestingActivity implements GWResponseListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_reading_sum)
    TextView readingSumTV;

    /**
     * Page of the last list request. The initial load and refresh reset it to 1, and each
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Sent with first-page list calls; load-more calls use REQUEST_CODE_ARTICLE_LIST_MORE, so
     * successResult can tell them apart.
     */
    private static final int REQUEST_CODE_ARTICLE_LIST = 0;
    private static final int REQUEST_CODE_ARTICLE_LIST_MORE = 1;

    private ReadingArticleAdapter readingArticleAdapter;

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_my_reading;
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
        super.viewInit(layoutInflater);
        initView();
        // Loading starts only after initView has created the adapter, because successResult writes
        // into it without a null check.
        getReadingData();
    }

    private void getReadingData() {
        page = 1;
        ApiManager.articleList(this, page, REQUEST_CODE_ARTICLE_LIST);
    }

    private void initView() {
        initToolbar();
        initArticleList();
        initRefresh();
    }

    private void initToolbar() {
        setTitle("我的阅读");
    }

    private void initArticleList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.divider_color), SysUtils.dip2px(this, 0.5f)));
        // The adapter is created once, starting with no data, and is reused if this runs again.
        if (null == readingArticleAdapter) {
            readingArticleAdapter = new ReadingArticleAdapter(null);
        }
        recyclerView.setAdapter(readingArticleAdapter);
        // 点击打开详情
        readingArticleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows are Article items. The detail page gets the article id as a string under "aid",
            // and false under "isBackCustomProcess".
            Article article = readingArticleAdapter.getData().get(position);
            Intent intent = new Intent(MyReadingActivity.this, NewsDetailsActivity.class);
            intent.putExtra("aid", String.valueOf(article.getId()));
            intent.putExtra("isBackCustomProcess", false);
            MyReadingActivity.this.startActivity(intent);
        });
    }

    private void initRefresh() {
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void successResult(Serializable data, String msg, int requestCode) {
        // The payload is cast to a list of Article without a type check.
        List<Article> articleList = (List<Article>) data;
        // A load-more reply that arrives after a refresh has reset page to 1 is dropped.
        if (requestCode == REQUEST_CODE_ARTICLE_LIST_MORE && page == 1) {
            return;
        }

        // 如果是第一页
        if (requestCode == REQUEST_CODE_ARTICLE_LIST) {
            // A first-page reply replaces the rows; a load-more reply appends to them.
            readingArticleAdapter.setNewData(articleList);
        } else {
            readingArticleAdapter.addData(articleList);
        }

        // 判断是否是最后一页
        if (articleList != null && articleList.size() != 0) {
            if (!ListUtil.isHasLoadMoreView(readingArticleAdapter)) {
                ListUtil.addLoadMoreView(getApplicationContext(), readingArticleAdapter);
            }
        } else {
            ListUtil.removeLoadMoreView(readingArticleAdapter);
        }
    }
    @Override
    public void errorResult(Serializable data, String msg, int requestCode, int netStatus, String errorMsg) {
        // Errors appear as a toast, and the spinner is stopped if the view is still bound.
        ToastUtil.showToast(MyReadingActivity.this.getApplicationContext(), errorMsg);
        // A failed load-more returns page to the last page that loaded, so a retry asks for it again.
        if (page > 1) {
            page--;
        }
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The load-more request code makes successResult append the rows.
        page++;
        ApiManager.articleList(this, page, REQUEST_CODE_ARTICLE_LIST_MORE);
    }

    /**
     * 各项 item 中的子控件点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onRefresh() {
        page = 1;
        getReadingData();
        // successResult does not stop the spinner, so a refresh hides it on a fixed 1000 ms timer,
        // whether or not the reply has arrived.
        if (null != swipeLayout) {
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // swipeLayout is read again when the task runs, because unbind may have set it
                    // to null during the delay.
                    final SwipeRefreshLayout srl = swipeLayout;
                    if (null != srl) {
                        srl.setRefreshing(false);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The read count is fetched again every time the screen returns to the foreground, not
        // only when it is first created.
        getReadRank();
    }

    private void getReadRank() {
        ApiManager.readRank(new GWResponseListener() {
            @Override
            public void successResult(Serializable serializable, String url, int requestCode) {
                // The field is checked because the reply may arrive after unbind has cleared it.
                if (null != readingSumTV) {
                    ReadRankModel readRankModel = null;
                    if (serializable != null && (serializable instanceof ReadRankModel)) {
                        readRankModel = (ReadRankModel) serializable;
                    }
                    // A missing or wrongly typed payload shows 0; otherwise the read_num value is
                    // shown as text.
                    if (readRankModel != null) {
                        readingSumTV.setText(readRankModel.getRead_num()+"");
                    } else {
                        readingSumTV.setText("0");
                    }
                }
            }

            @Override
            public void errorResult(Serializable serializable, String url, int requestCode, int errorCode, String message) {
            }
        });
    }
}
