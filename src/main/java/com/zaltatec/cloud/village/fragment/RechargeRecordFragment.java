/*
 * A paged list of recharge records for one id, loaded from the center_rdetail endpoint. The first
 * load uses postNewRequest, while pull-to-refresh and load-more use postNewRequest2, all as
 * request type 1. These calls share the page field, which getParams reads at call time.
 * setSuccessRequest merges each page into one list and turns load-more on or off by page size.
 * setErrorRequest undoes a page step that failed.
 */
package com.zaltatec.cloud.village.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.RechargeRecordAdapter;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.entity.Detail;
import com.zaltatec.cloud.village.entity.Response.DetailsResponse;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordFragment extends BaseFragment {

    private String id;
    /**
     * Zero-based page. onLoadMore increments it before requesting, and it is stepped back on an
     * empty later page or an error.
     */
    private int page = 0;
    private XListView recharge_record_list;
    private RechargeRecordAdapter adapter;
    private List<Detail> list;
    private Gson gson;
    private DetailsResponse mDetailsResponse;


    public static RechargeRecordFragment newInstance(String id) {
        RechargeRecordFragment mRechargeRecordFragment = new RechargeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        mRechargeRecordFragment.setArguments(bundle);
        return mRechargeRecordFragment;
    }

    /**
     * Reads page when called, so callers must change page before building the request.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page", String.valueOf(page));
        return params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_record, container, false);
        this.id = getArguments().getString("id");

        mDetailsResponse = new DetailsResponse();
        gson = new Gson();
        // 请求数据
        postNewRequest(1, URL.center_rdetail(), getParams());

        // 下拉刷新
        recharge_record_list = (XListView) view.findViewById(R.id.recharge_record_list);
        recharge_record_list.setPullRefreshEnable(true);
        recharge_record_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 and disables load-more until the response enables
                // it again.
                page = 0;
                recharge_record_list.setPullLoadEnable(false);
                postNewRequest2(1, URL.center_rdetail(), getParams());
            }

            @Override
            public void onLoadMore() {
                page++;
                postNewRequest2(1, URL.center_rdetail(), getParams());
            }
        });

        return view;
    }

    @Override
    public void setSuccessRequest(int requestType, final String response) {
        cancelProgressDialog();
        mDetailsResponse = JSON.parseObject(response, DetailsResponse.class);
        // The list is cleared in place on page 0, so the adapter keeps the same list object.
        if (page == 0 && list != null) list.clear();
        if (list == null) {
            // The first response's own detail list becomes the backing list; later pages are
            // appended to it.
            list = mDetailsResponse.data.getDetail();
        } else if (mDetailsResponse.data.getDetail().size() != 0) {
            list.addAll(mDetailsResponse.data.getDetail());
        } else if (page != 0) {
            page--;
            showToast2(getActivity(),"没有更多了");
        }

        // A page with fewer than 8 items counts as the last one: 8 items keep load-more enabled, 5
        // disable it.
        if (mDetailsResponse.data.getDetail().size() < 8) {
            recharge_record_list.setPullLoadEnable(false);
        } else {
            recharge_record_list.setPullLoadEnable(true);
        }

        if (adapter == null) {
            // The adapter is built once, on the application context and the shared list; later
            // responses only notify it.
            adapter = new RechargeRecordAdapter(MyApp.mInstance.getApplicationContext(), list);
            recharge_record_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        recharge_record_list.stopRefresh();
        recharge_record_list.stopLoadMore();

    }

    @Override
    public void setErrorRequest(int requestType, String VollyError) {
        cancelProgressDialog();
        // Undoes the increment from onLoadMore; page 0 stays 0.
        if(page != 0) page--;
        recharge_record_list.stopRefresh();
        recharge_record_list.stopLoadMore();
    }

}
