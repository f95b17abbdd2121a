/*
 * Lists the user's placed orders and passes the user info from the same response on to another
 * receiver by broadcast. onCreateView builds the list with the adapter attached at once, then
 * loads. Pull-to-refresh repeats the same single request. A successful response (type 1) sends the
 * broadcast first and then refills the shared backing list. Failures show the server's message as
 * a toast.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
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
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTOrderEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTMyListAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 我的下单
 */
public class MyXDFragment extends Fragment implements NetworkRespListener, SwipeRefreshLayout.OnRefreshListener {
    private LayoutInflater inflater;
    private HappyTTMyListAdapter adapter;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Backing list given to the adapter, cleared and refilled on each successful load.
     */
    private List<HappyTTCollectionEntity.DataBean> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.happy_fragment_my_base, container, false);
        adapter = new HappyTTMyListAdapter(getActivity());
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), getResources().getColor(R.color.divider_color_4), SysUtils.dip2px(getActivity(), 10.0F)));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Attached immediately, so an empty list is shown while the first request is in flight.
        mRecyclerView.setAdapter(adapter);
        getData();
        return view;
    }

    @Override
    public void onRefresh() {
        getData();
        // Hides the spinner as soon as the request is started, not when data comes back.
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    private void getData() {
        HashMap<String, String> oMap = new HashMap<>();
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // The only request here. Its type 1 is the only branch setSuccessRequest handles.
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 1), "https://cm2.village-api.example/village/public/ltt/personalCenter", header, oMap);
    }

    @Override
    public void setErrorRequest(int requestType, String response) {
        try {
            ErrorDataBean mData = JSON.parseObject(response, ErrorDataBean.class);
            // Shows the server's msg. A body that does not parse only prints a stack trace.
            Toast.makeText(getActivity(), mData.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSuccessRequest(int requestType, String response) {
        if (requestType == 1) {
            try {
                HappyTTOrderEntity mData = JSON.parseObject(response, HappyTTOrderEntity.class);
                // Cleared before the null checks. A response with no data leaves the list empty
                // without notifying the adapter.
                data.clear();
                if (mData != null && mData.getData() != null) {
                    List place_order_info = mData.getData().getPlace_order_info();
                    // Notify the parent fragment of the latest user info
                    Intent intent = new Intent();
                    // setPackage limits delivery to receivers in this app's own package. The
                    // action must match the action the receiver registers for.
                    intent.setAction("com.zaltatec.cloud.village.happyTT.HappyTTMyFragment.MyReceiver");
                    intent.setPackage(getActivity().getPackageName());
                    // Sent whenever data is present, even when the order list is empty.
                    intent.putExtra("UserData", mData.getData().getUser_info());
                    getActivity().sendBroadcast(intent);
                    // A null or empty order list leaves the list cleared, and the adapter is still
                    // notified, so the old rows disappear.
                    if (place_order_info != null && place_order_info.size() > 0) {
                        data.addAll(place_order_info);
                    }
                    adapter.setNewData(data);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
