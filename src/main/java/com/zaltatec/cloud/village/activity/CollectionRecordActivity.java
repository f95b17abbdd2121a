/*
 * Shows the signed-in user's collected articles in a paged XListView that supports
 * pull-to-refresh. onCreate binds the views and requests page 0. Pulling down resets page and the
 * shared list, pulling up raises page, and both send the parameters that getParams_2 builds from
 * the stored user. Each reply lands in setSuccessRequest, which appends the batch to list, decides
 * whether more pages may exist and toggles the empty-state panel. setErrorRequest rolls page back,
 * and both result callbacks stop the list's refresh and load-more indicators.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.ReadRecordAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Response.ReadRecordResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class CollectionRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_arrow;
    private TextView title_left_name;
    private LinearLayout read_record_linear;
    private XListView read_record_list;
    private TextView read_record_text;
    private SharedPreferences mPreferences;
    private ReadRecordResponse mReadRecordResponse;
    private UserResponse mUser;
    private ReadRecordAdapter adapter;
    private Gson gson;
    /**
     * Zero-based page index sent as the "page" parameter. Load-more raises it, and it is lowered
     * again when a later page comes back empty or the request fails.
     */
    private int page = 0;
    /**
     * Articles gathered across pages. It stays null until the first successful reply, which adopts
     * that reply's list as this list.
     */
    private List<Article> list;

    private void findViewById() {
        gson = new Gson();
        mReadRecordResponse = new ReadRecordResponse();
        mPreferences = getSharedPreferences("user", MODE_PRIVATE);
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(this);
        title_left_name = (TextView) findViewById(R.id.title_left_name);
        title_left_name.setText("收藏记录");
        read_record_text = (TextView) findViewById(R.id.read_record_text);
        read_record_text.setText("暂无收藏记录");
        read_record_linear = (LinearLayout) findViewById(R.id.read_record_linear);
        read_record_list = (XListView) findViewById(R.id.read_record_list);
        read_record_list.setPullRefreshEnable(true);
        read_record_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 and empties the shown data before the request, so
                // the reply's items replace the old ones instead of following them.
                page = 0;
                if (list != null) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Load-more stays off until a reply shows a full batch of at least 8 items.
                read_record_list.setPullLoadEnable(false);
                postNewRequest2(1, URL.center_article(), getParams_2());

            }

            @Override
            public void onLoadMore() {
                // page is raised before the parameters are built because getParams_2 reads this
                // field. A failed or empty reply lowers it again.
                page++;
                postNewRequest2(1, URL.center_article(), getParams_2());
            }
        });
        read_record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the list header
                Article filearticle = (Article) adapter.getItem(position - 1);
                // colType "1" opens ZhongTouInfoActivity with the id, title and mini extras. Every
                // other value passes the whole article to NewsDetailsActivity as a Serializable
                // extra.
                if ("1".equals(filearticle.getColType())) {
                    Intent intent = new Intent(CollectionRecordActivity.this, ZhongTouInfoActivity.class);
                    intent.putExtra("id", filearticle.getId());
                    intent.putExtra("title", filearticle.getTitle());
                    intent.putExtra("mini", filearticle.getMini());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CollectionRecordActivity.this, NewsDetailsActivity.class);
                    intent.putExtra("article", (Serializable) list.get(position - 1));
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        postNewRequest(1, URL.center_article(), getParams_2());
    }

    /**
     * Rebuilds the request map on every call from the user JSON saved under "user" in the "user"
     * preferences, so it always carries the current page value. For example, user id 42 on page 2
     * gives {id=42, page=2}. With no saved user it returns an empty map, sending neither id nor
     * page.
     */
    public Map<String, String> getParams_2() {
        String role_id = "";
        String json = mPreferences.getString("user", "");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            mUser = JSON.parseObject(json, UserResponse.class);
            role_id = mUser.getData().getId();
            params.put("id", role_id);
            params.put("page", String.valueOf(page));
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_arrow:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initView because the first request's callbacks touch the list
        // widgets.
        setContentView(R.layout.activity_read_record);
        findViewById();
        initView();
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        // Parses the reply with fastjson and takes the articles from data.cols. A null cols is
        // treated as an empty batch.
        mReadRecordResponse = JSON.parseObject(response, ReadRecordResponse.class);
        List<Article> __list = mReadRecordResponse.data.getCols();
        if (__list == null) {
            __list = new ArrayList<>();
        }
        if (__list!=null && __list.size()>0){
            // Walks backwards so that removing a null does not shift entries not yet checked. For
            // example, [a, null, b] checks b, removes index 1 and leaves [a, b].
            for (int i =__list.size()-1;i>=0;i--){
                if (__list.get(i)==null){
                    __list.remove(i);
                }
            }
        }
        // The first reply adopts the batch as list, and later replies append to it. An empty batch
        // on a page above 0 steps page back to the last page that had data and shows a no-more
        // toast.
        if (list == null) {
            list = __list;
        } else {
            if (__list.size() != 0) {
                list.addAll(__list);
            } else if (page != 0) {
                page--;
                showToast2(this, "没有更多了");
            }
        }
        // A batch of fewer than 8 items is taken as the last page. For example, 5 items turns
        // pull-up off, while 8 or more turns it on.
        if (__list.size() < 8) {
            read_record_list.setPullLoadEnable(false);
        } else {
            read_record_list.setPullLoadEnable(true);
        }
        // The adapter is created once; after that, notifyDataSetChanged redraws it with the
        // changed data.
        if (adapter == null) {
            adapter = new ReadRecordAdapter(CollectionRecordActivity.this, __list);
            read_record_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty-state panel is shown only while no collected articles have been loaded at all.
        if (list.size() > 0) {
            read_record_linear.setVisibility(View.GONE);
        } else {
            read_record_linear.setVisibility(View.VISIBLE);
        }
        // Both indicators are stopped, whichever gesture started the request.
        read_record_list.stopRefresh();
        read_record_list.stopLoadMore();
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        cancelProgressDialog();
        // Undoes the load-more increment so that the next attempt asks for the same page. Page 0
        // is never taken below zero.
        if (page != 0) {
            page--;
        }
        read_record_list.stopRefresh();
        read_record_list.stopLoadMore();
    }
}
