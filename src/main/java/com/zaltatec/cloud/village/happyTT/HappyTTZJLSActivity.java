/*
 * Shows the past draw results for one item. onCreate reads the item id from the launching Intent,
 * sets up the title bar and the RecyclerView, and then calls getData. getData posts that id with
 * the user's code as a Cookie header. The reply comes back through the NetworkRespListener
 * callbacks, where setSuccessRequest rebuilds the shared data list and hands it to the adapter.
 * Pull-to-refresh sends the same request again.
 */
package com.zaltatec.cloud.village.happyTT;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTZJLSBean;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTLotteryHistoryAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HappyTTZJLSActivity extends AppCompatActivity implements View.OnClickListener, NetworkRespListener,
        SwipeRefreshLayout.OnRefreshListener{


    private TextView biaoti;
    private ImageView fanhui;
    private LayoutInflater inflater;
    private HappyTTLotteryHistoryAdapter adapter;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty, but onCreate overwrites it with the "ID" Intent extra, which is null when the
     * launching Intent has no such extra.
     */
    private String id = "";
    /**
     * Filled only in setSuccessRequest and cleared on each successful reply, so a refresh replaces
     * the entries rather than appending to them.
     */
    private List<HappyTTZJLSBean.DataBean> data = new ArrayList<>();

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id );
        HashMap<String, String> aqhearders = new HashMap<>();
        // The Cookie value is the code from the stored user info, so this expects a logged-in user
        // whose data is already loaded.
        aqhearders.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // The final argument 1 matches the requestCode == 1 check in setSuccessRequest.
        MixModeObserverImpl observer = new MixModeObserverImpl(HappyTTZJLSActivity.this, this, false, 1);
        CommonGWService.formRequest(observer, "http://app.example/village/public/ltt/historyNumber", aqhearders, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon is handled; clicks on any other view fall through the switch and
            // do nothing.
            case R.id.fanhui:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_zjls);
        biaoti = (TextView) findViewById(R.id.biaoti);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        biaoti.setText("中奖历史");
        fanhui.setOnClickListener(this);
        // Must run before the getData call at the end of onCreate, since that request sends this
        // id.
        id = getIntent().getStringExtra("ID");
        adapter = new HappyTTLotteryHistoryAdapter(this);
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Adds a 10dp divider in the white_00 colour between rows; dip2px converts the dp size to
        // pixels for this screen.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.white_00), SysUtils.dip2px(this, 10f)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is turned off as soon as getData returns, not from the reply callbacks.
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        Log.d("1608", "收藏2" + response.toString());
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        if (requestCode == 1) {
            try {
                HappyTTZJLSBean happyTTLotteryHistoryBean = JSON.parseObject(response, HappyTTZJLSBean.class);
                ArrayList<HappyTTZJLSBean.DataBean> datas = happyTTLotteryHistoryBean.getData();
                // Clearing and notifying before the size check means a successful reply with no
                // entries leaves the list blank.
                data.clear();
                adapter.notifyDataSetChanged();
                // The adapter is attached to the RecyclerView only here, so the list has no
                // adapter until a reply with at least one entry arrives.
                if (datas != null && datas.size() > 0) {
                    data.addAll(datas);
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
