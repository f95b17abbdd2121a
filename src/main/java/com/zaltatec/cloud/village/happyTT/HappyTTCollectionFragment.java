/*
 * Fragment that lists the collected items returned by ltt/collectList in a RecyclerView. getData
 * sends the request with the user's code as Cookie under callFlag 1, and setSuccessRequest
 * rebuilds the shared data list and hands it to the adapter. A reload starts when the view is
 * created, on pull-to-refresh, when a child screen returns with request code 1002, and whenever
 * the host activity receives the broadcast action registered here. The receiver is registered in
 * onCreateView and unregistered in onDestroyView, so the two must stay paired across view
 * rebuilds.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTCollectionAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HappyTTCollectionFragment extends Fragment implements NetworkRespListener, SwipeRefreshLayout.OnRefreshListener {
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private HappyTTCollectionAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Reused across replies: cleared and refilled in place, and the same list is passed to the
     * adapter each time.
     */
    private List<HappyTTCollectionEntity.DataBean> data = new ArrayList<>();
    private TextView biaoti;
    private ImageView fanhui;
    /**
     * Set in onCreateView and nulled after unregistering, so the null check in onDestroyView keeps
     * a second unregister from running.
     */
    private MyReceiver receiver;

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 1), "http://api.village.example/village/public/ltt/collectList", headers, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the result code and returned intent are ignored.
        if (requestCode == 1002) {
            getData();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.htppy_fragment_collection, container, false);

        // 动态加载Action
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatec.cloud.village.happyTT.HappyTTCollectionFragment.MyReceiver");
        // 注册BroadcastReceiver
        getActivity().registerReceiver(receiver, filter);
        biaoti = (TextView) view.findViewById(R.id.biaoti);
        biaoti.setText("收藏");
        fanhui = (ImageView) view.findViewById(R.id.fanhui);

        // The adapter is created and attached before getData, so a reply always finds it set.
        adapter = new HappyTTCollectionAdapter(getActivity());
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), getResources().getColor(R.color.divider_color_4), SysUtils.dip2px(getActivity(), 10)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        getData();

        return view;
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }


    /**
     * The refresh spinner is stopped right after the request is sent, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        getData();
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setErrorRequest(int callFlag, String result) {
        Log.d("1608", "收藏2" + result.toString());
    }

    /**
     * The list is cleared only after a successful parse, so a reply that throws keeps the old
     * rows. Null entries are skipped; when the data array is missing or empty, the adapter gets an
     * empty list and the screen is cleared.
     */
    @Override
    public void setSuccessRequest(int callFlag, String result) {
        switch (callFlag) {
            case 1:
                try {
                    HappyTTCollectionEntity orderResp = JSON.parseObject(result, HappyTTCollectionEntity.class);
                    data.clear();
                    if (orderResp != null) {
                        List<HappyTTCollectionEntity.DataBean> infoLst = orderResp.getData();
                        if (infoLst != null && infoLst.size() > 0) {
                            for (HappyTTCollectionEntity.DataBean orderInfo : infoLst) {
                                if (orderInfo != null) {
                                    data.add(orderInfo);
                                }
                            }
                        }
                        adapter.setNewData(data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads nothing from the intent; receiving it only reruns getData, the same as a
     * pull-to-refresh.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    }
}
