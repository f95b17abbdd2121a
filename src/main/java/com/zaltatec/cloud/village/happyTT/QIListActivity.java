/*
 * Screen listing the previous prizes for an id passed in the launch Intent extra "ID". onCreate
 * sets the title, wires the back icon and the pull-to-refresh list, then loads. Refresh repeats
 * the same request. There is one request type, 1. Success replaces the list contents and attaches
 * the adapter, and failure toasts the server's message.
 */
package com.zaltatec.cloud.village.happyTT;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.ErrorDataBean;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyQIListAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 往期奖品
 */
public class QIListActivity extends BaseActivity implements NetworkRespListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView biaoti;
    private ImageView fanhui;
    private HappyQIListAdapter adapter;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView tvTitle;
    /**
     * Backing list given to the adapter, cleared and refilled on every successful load.
     */
    private List<HappyTTCollectionEntity.DataBean> data = new ArrayList<>();
    /**
     * The initial "" is overwritten in onCreate by the "ID" extra, which is null when the extra is
     * absent. That null is then sent as the id parameter.
     */
    private String strId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_activity_qi_list);
        strId = getIntent().getStringExtra("ID");
        // Attached to the RecyclerView only in setSuccessRequest, so the list has no adapter until
        // the first load succeeds.
        adapter = new HappyQIListAdapter(this);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new MyOnClickListener());
        biaoti = (TextView) findViewById(R.id.biaoti);
        biaoti.setText("往期奖品");
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.divider_color_4), SysUtils.dip2px(this, 10.0F)));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
        // Clears the spinner right after the request is started, not when it completes.
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    private void getData() {
        Map<String, String> oMap = new HashMap<>();
        // The id from the launch Intent selects which earlier prizes the server returns.
        oMap.put("id", strId);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this, this, false, 1), "https://cm2.village-api.example/village/public/ltt/previousJackpot", header, oMap);
    }

    @Override
    public void setErrorRequest(int requestType, String response) {
        try {
            // Shows the server's msg. If parsing fails, only the stack trace is printed.
            ErrorDataBean mData = JSON.parseObject(response, ErrorDataBean.class);
            Toast.makeText(this, mData.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSuccessRequest(int requestType, String response) {
        if (requestType == 1) {
            try {
                HappyTTCollectionEntity mData = JSON.parseObject(response, HappyTTCollectionEntity.class);
                // Cleared before the null check. A null parse leaves the list empty without a
                // notify.
                data.clear();
                if (mData != null) {

                    List<HappyTTCollectionEntity.DataBean> myData = mData.getData();
                    if (myData != null && myData.size() > 0) {
                        data.addAll(myData);
                    }
                    adapter.setNewData(data);
                    // Attaching on every success also covers the first load, when no adapter is
                    // set yet.
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered only on the back icon. Any other view id falls through and does nothing.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fanhui:
                    finish();
                    break;
            }
        }
    }
}
