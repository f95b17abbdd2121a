/*
 * Shows the signed-in user's paged reading history in a pull-to-refresh list, and opens an
 * article's detail screen when a row is tapped. The first page is requested on creation. Refresh
 * resets to page 0 and load-more advances the page, and every reply, under request code 1, lands
 * in setSuccessRequest, which appends to the shared list and decides whether more pages may be
 * loaded. The page counter is shared by the listener, the parameter builder and both result
 * callbacks, so a failed or empty page rolls it back.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读记录
 */
public class ReadRecordActivity extends BaseActivity implements View.OnClickListener {

    private UserResponse mUser;
    private ReadRecordResponse mReadRecordResponse;
    private Gson gson;
    private SharedPreferences mPreferences;

    private ImageView title_arrow;
    private TextView title_left_name;
    private XListView read_record_list;
    private LinearLayout read_record_linear;

    /**
     * Backing list of the adapter; it is null until the first successful reply, and later pages
     * are added to this same instance so the adapter sees them.
     */
    private List<Article> list;
    private ReadRecordAdapter adapter;
    /**
     * Zero-based page index sent with each request.
     */
    private int page = 0;

    private void findViewById() {
        gson = new Gson();
        mReadRecordResponse = new ReadRecordResponse();
        mPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);

        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(this);

        title_left_name = (TextView) findViewById(R.id.title_left_name);
        title_left_name.setText("阅读记录");

        read_record_linear = (LinearLayout) findViewById(R.id.read_record_linear);
        read_record_list = (XListView) findViewById(R.id.read_record_list);
        read_record_list.setPullRefreshEnable(true);
        read_record_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The list is cleared in place rather than dropped, so the adapter stays bound to
                // the same instance; load-more stays off until the reply decides again.
                page = 0;
                if (list != null) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                read_record_list.setPullLoadEnable(false);
                postNewRequest2(1, URL.center_record(), ReadRecordActivity.this.getParams_2());
            }

            @Override
            public void onLoadMore() {
                // Advanced before the parameters are built so getParams_2 sends the next page; the
                // result callbacks roll it back if nothing arrives.
                page++;
                postNewRequest2(1, URL.center_record(), ReadRecordActivity.this.getParams_2());
            }
        });

        read_record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReadRecordActivity.this, NewsDetailsActivity.class);
                // Row positions run one ahead of the article index, so tapping position 1 opens
                // the first article.
                intent.putExtra("article", (Serializable) list.get(position - 1));
                startActivity(intent);
            }
        });


    }

    private void initView() {
        postNewRequest(1, URL.center_record(), getParams_2());

    }

    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        // With no stored user the map stays empty and the request goes out with neither id nor
        // page.
        String user = mPreferences.getString("user", "");
        if (!TextUtils.isEmpty(user)) {
            mUser = JSON.parseObject(user, UserResponse.class);
            params.put("id", mUser.data.id);
            params.put("page", String.valueOf(page));
            Log.d("1608", "ReadRecordActivity" + mUser.data.id);
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_arrow:
                ReadRecordActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_record);
        findViewById();
        initView();

    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        mReadRecordResponse = JSON.parseObject(response, ReadRecordResponse.class);
        if (list == null) {
            list = mReadRecordResponse.data.getArticle();
        } else {
            if (mReadRecordResponse.data.getArticle().size() != 0) {
                list.addAll(mReadRecordResponse.data.getArticle());
            } else if (page != 0) {
                page--;
                showToast2(this, "没有更多了");
            }
        }
        // A reply shorter than eight items is taken as the last page: 5 articles disable
        // load-more, while 8 keep it on.
        if (mReadRecordResponse.data.getArticle().size() < 8) {
            read_record_list.setPullLoadEnable(false);
        } else {
            read_record_list.setPullLoadEnable(true);
        }
        if (adapter == null) {
            adapter = new ReadRecordAdapter(this, list);
            read_record_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (list.size() > 0) {
            read_record_linear.setVisibility(View.GONE);
        } else {
            read_record_linear.setVisibility(View.VISIBLE);
        }
        // Both are stopped because the reply may answer either a refresh or a load-more.
        read_record_list.stopRefresh();
        read_record_list.stopLoadMore();
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        cancelProgressDialog();
        // Page 0 is never rolled back, so a failed refresh stays at 0 while a failed load-more
        // returns to the last loaded page.
        if (page != 0) {
            page--;
        }
        read_record_list.stopRefresh();
        read_record_list.stopLoadMore();
    }
}
