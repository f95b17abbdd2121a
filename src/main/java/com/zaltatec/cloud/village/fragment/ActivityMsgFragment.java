/*
 * Pages activity articles from the server into a pull-to-refresh list. onCreateView sends the
 * first request. Refresh resets page to 0 and clears the list, and load-more advances page; every
 * request carries getParams built from the stored user and the current page. Replies arrive in
 * setSuccessRequest or setErrorRequest, which append articles, roll page back on failure or an
 * empty page, toggle load-more and show an empty placeholder. Tapping a row opens
 * NewsDetailsActivity with that article.
 */
package com.zaltatec.cloud.village.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.adapter.ReadRecordAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Response.ReadRecordResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动消息
 */
public class ActivityMsgFragment extends BaseFragment {
    private SharedPreferences mPreferences;
    private XListView system_msg_list;
    private ImageView system_msg_image;
    private TextView system_msg_text;
    private ReadRecordAdapter adapter;
    /**
     * Page index sent with each request. It is decremented when a load fails or returns nothing,
     * so the next load-more asks for the same page again.
     */
    private int page = 0;
    private String user;
    private ReadRecordResponse mResponse;
    /**
     * The first reply's article list becomes this reference and is handed to the adapter. Later
     * pages are added to it in place, so notifyDataSetChanged shows them.
     */
    private List<Article> list;
    private Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_msg, container, false);
        mPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        gson = new Gson();
        system_msg_list = (XListView) view.findViewById(R.id.system_msg_list);
        system_msg_list.setPullRefreshEnable(true);
        system_msg_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The list object the adapter holds is cleared in place and the adapter notified.
                // Load-more stays off until the reply decides whether another page exists.
                page = 0;
                if (list != null) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                system_msg_list.setPullLoadEnable(false);
                postNewRequest2(1, URL.main_activity(), getParams());
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; setErrorRequest or an empty reply undoes it.
                page++;
                postNewRequest2(1, URL.main_activity(), getParams());
            }
        });
        system_msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                    // The click position is one higher than the index in list, so position 1 opens
                    // list.get(0).
                    intent.putExtra("article",(Serializable) list.get(i - 1));
                    startActivity(intent);
            }
        });
        system_msg_image = (ImageView)view. findViewById(R.id.system_msg_image);
        system_msg_text = (TextView) view.findViewById(R.id.system_msg_text);
        // Initial load of page 0; later loads from refresh and load-more go through
        // postNewRequest2.
        postNewRequest(1, URL.main_activity(), getParams());
        return view;
    }
    @Override
    public void setErrorRequest(int id, String message) {
        cancelProgressDialog();
        // Undoes the onLoadMore increment so the failed page is retried, and never takes page
        // below 0.
        if (page != 0) {
            page--;
        }
        system_msg_list.stopRefresh();
        system_msg_list.stopLoadMore();
    }

    @Override
    public void setSuccessRequest(int id, String message) {
        cancelProgressDialog();
        mResponse = JSON.parseObject(message, ReadRecordResponse.class);
        if (list == null) {
            list = mResponse.data.getArticle();
        } else if (mResponse.data.getArticle().size() != 0) {
            list.addAll(mResponse.data.getArticle());
        } else if (page != 0) {
            page--;
            showToast2(getActivity(), "没有更多了");
        }
        // A page of fewer than 8 articles counts as the last one. For example, 5 results turn
        // load-more off, while 8 results leave it on.
        if (mResponse.data.getArticle().size() < 8) {
            system_msg_list.setPullLoadEnable(false);
        } else {
            system_msg_list.setPullLoadEnable(true);
        }

        // The adapter is created on the first reply only; later replies just notify it, because it
        // shares list.
        if (adapter == null) {
            adapter = new ReadRecordAdapter(getActivity(), list);
            system_msg_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The placeholder image and text show only when no articles are held after this reply.
        if (list.size() == 0) {
            system_msg_image.setVisibility(View.VISIBLE);
            system_msg_text.setVisibility(View.VISIBLE);
        } else {
            system_msg_image.setVisibility(View.GONE);
            system_msg_text.setVisibility(View.GONE);
        }
        // Both indicators are stopped because the same callback ends either a refresh or a
        // load-more.
        system_msg_list.stopRefresh();
        system_msg_list.stopLoadMore();
    }


    /**
     * Reads the stored user JSON on each call. With no stored user the map stays empty, so neither
     * id nor page is sent.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        user = mPreferences.getString("user", "");
        if (!TextUtils.isEmpty(user)) {
            UserResponse response = JSON.parseObject(user, UserResponse.class);
            params.put("id", response.data.id);
            params.put("page", String.valueOf(page));
        }
        return params;
    }

}
