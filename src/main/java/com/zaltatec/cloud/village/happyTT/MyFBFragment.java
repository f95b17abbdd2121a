/*
 * Lists the current user's own published entries in a swipe-to-refresh RecyclerView. onCreateView
 * inflates the layout, sets up the list and calls getData, which sends an empty form with the
 * user's code as a Cookie header. The reply arrives either through setSuccessRequest, which
 * rebuilds the shared data list and attaches the adapter, or through setErrorRequest, which shows
 * the server's message. Pulling down sends the same request again.
 */
package com.zaltatec.cloud.village.happyTT;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.ErrorDataBean;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTMyFBAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFBFragment extends Fragment implements  NetworkRespListener, SwipeRefreshLayout.OnRefreshListener {

    private LayoutInflater inflater;
    private HappyTTMyFBAdapter adapter;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Reused across replies; each successful reply clears it first, so the entries are replaced
     * rather than appended.
     */
    private List<HappyTTCollectionEntity.DataBean> data = new ArrayList<>();

    private void getData() {
        // No form fields are sent; the only user-specific value in the request is the Cookie
        // header.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> aqhearders = new HashMap<>();
        aqhearders.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // getActivity() is the context here, and request code 1 matches the check in
        // setSuccessRequest.
        MixModeObserverImpl observer = new MixModeObserverImpl(getActivity(), this, false, 1);
        CommonGWService.formRequest(observer, "http://app.example/village/public/ltt/myRelease", aqhearders, params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.happy_fragment_my_base, container, false);
        adapter = new HappyTTMyFBAdapter(getActivity());
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        // Adds a 10dp divider in the divider_color_4 colour between rows.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), getResources().getColor(R.color.divider_color_4), SysUtils.dip2px(getActivity(), 10f)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The request starts only after the adapter and mRecyclerView are set, which the reply
        // callbacks rely on.
        getData();
        return view;
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is turned off as soon as getData returns, not when a reply arrives.
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        try {
            // The error reply is parsed for its msg. Anything that fails to parse is only printed,
            // with no toast.
            ErrorDataBean errorDataBean = JSON.parseObject(response, ErrorDataBean.class);
            Toast.makeText(getActivity(), errorDataBean.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        if (requestCode == 1) {
            try {
                HappyTTCollectionEntity happyTTCollectionEntity = JSON.parseObject(response, HappyTTCollectionEntity.class);
                data.clear();
                // A null parse result empties data without notifying the adapter. Any non-null
                // result attaches the adapter even when there are no entries, so an empty reply
                // clears the screen.
                if (happyTTCollectionEntity != null) {
                    List<HappyTTCollectionEntity.DataBean> datas = happyTTCollectionEntity.getData();
                    if (datas != null && datas.size() > 0) {
                        data.addAll(datas);
                    }
                    adapter.setNewData(data);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
