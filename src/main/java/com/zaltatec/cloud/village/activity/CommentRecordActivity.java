/*
 * Lists the signed-in user's comment records in a paged XListView with pull-to-refresh, and opens
 * the commented article when a row is tapped. onCreate binds the views and requests page 0.
 * Refresh clears list and restarts at page 0, load-more raises page, and every request uses
 * getParams_2 with the user id read from preferences. setSuccessRequest appends each batch from
 * data.comment to list, which the adapter is built on. setErrorRequest rolls page back, and both
 * callbacks stop the list's progress indicators.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.CommentRecordAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Response.CommentRecordResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class CommentRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_name;
    private ImageView title_arrow, title_right_image;
    private LinearLayout comment_record_linear;
    private XListView comment_record_list;

    private UserResponse mUser;
    private Gson gson;
    private CommentRecordResponse mCommentRecordResponse;
    private SharedPreferences mPreferences;
    private CommentRecordAdapter mCommentRecordAdapter;

    private List<Article> list;
    /**
     * Zero-based page sent with each request. The refresh, load-more, success and error paths keep
     * it in step with list.
     */
    private int page = 0;

    private void findViewById() {
        gson = new Gson();
        mPreferences = getSharedPreferences("user", MODE_PRIVATE);
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setVisibility(View.VISIBLE);
        title_arrow.setOnClickListener(this);
        title_right_image = (ImageView) findViewById(R.id.title_right_image);
        title_right_image.setVisibility(View.GONE);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("评论记录");
        comment_record_linear = (LinearLayout) findViewById(R.id.comment_record_linear);
        comment_record_list = (XListView) findViewById(R.id.comment_record_list);
        comment_record_list.setPullRefreshEnable(true);
        comment_record_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 and clearing list first means the refreshed reply is
                // appended to an empty list instead of after the stale rows.
                page = 0;
                if (list != null) {
                    list.clear();
                    if (mCommentRecordAdapter != null) {
                        mCommentRecordAdapter.notifyDataSetChanged();
                    }
                }
                // Load-more is switched back on only by a reply that carries 8 or more comments.
                comment_record_list.setPullLoadEnable(false);
                postNewRequest2(1, URL.main_comment(), getParams_2());
            }

            @Override
            public void onLoadMore() {
                // Raised before getParams_2 runs, because the map reads page when it is built.
                page++;
                postNewRequest2(1, URL.main_comment(), getParams_2());
            }
        });
        comment_record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommentRecordActivity.this, NewsDetailsActivity.class);
                // Subtracts one for the list header, so the first row (position 1) opens list
                // entry 0 in NewsDetailsActivity.
                intent.putExtra("article", (Serializable) list.get(position - 1));
                startActivity(intent);
            }
        });
    }

    /**
     * Parses the stored "user" JSON on each call and returns {id, page} for that user. It returns
     * an empty map when no user is saved.
     */
    private Map<String, String> getParams_2() {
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

    private void initView() {
        postNewRequest(1, URL.main_comment(), getParams_2());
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById runs before initView so the request's callbacks find the list already
        // bound.
        setContentView(R.layout.activity_common_record);
        findViewById();
        initView();
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        mCommentRecordResponse = JSON.parseObject(response, CommentRecordResponse.class);
        // The first reply's comment list becomes list, and the adapter wraps that same object, so
        // later addAll calls appear after notifyDataSetChanged. An empty later batch past page 0
        // steps page back and shows a no-more toast.
        if (list == null) {
            list = mCommentRecordResponse.data.getComment();
        } else {
            if (mCommentRecordResponse.data.getComment().size() != 0) {
                list.addAll(mCommentRecordResponse.data.getComment());
            } else if (page > 0) {
                page--;
                showToast2(this, "没有更多了");
            }
        }
        // Fewer than 8 comments marks the last page. For example, 3 comments turns load-more off,
        // while 8 keeps it on.
        if (mCommentRecordResponse.data.getComment().size() < 8) {
            comment_record_list.setPullLoadEnable(false);
        } else {
            comment_record_list.setPullLoadEnable(true);
        }
        if (mCommentRecordAdapter == null) {
            mCommentRecordAdapter = new CommentRecordAdapter(CommentRecordActivity.this, list);
            comment_record_list.setAdapter(mCommentRecordAdapter);
        } else {
            mCommentRecordAdapter.notifyDataSetChanged();
        }
        // The empty-state panel is shown only when no comment has been loaded at all.
        if (list.size() > 0) {
            comment_record_linear.setVisibility(View.GONE);
        } else {
            comment_record_linear.setVisibility(View.VISIBLE);
        }
        comment_record_list.stopRefresh();
        comment_record_list.stopLoadMore();
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        cancelProgressDialog();
        // Reverses the load-more increment so the same page is requested next time; page never
        // goes below 0.
        if (page != 0) {
            page--;
        }
        comment_record_list.stopRefresh();
        comment_record_list.stopLoadMore();
    }
}
