/*
 * Shows the signed-in user's prizes in a pull-to-refresh list and lets the user change the
 * delivery address or confirm receipt for each prize. Three form requests report to this one
 * listener, and the last constructor argument of each observer tells them apart: 1 loads the list,
 * 2 saves a new consignee, 3 confirms receipt. Row taps arrive through the adapter callback. The
 * address path goes to the address list screen and resumes in onActivityResult, which posts the
 * chosen contact. Success for types 2 and 3 reloads the list, so the rows show the server's new
 * state.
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
import com.zaltatec.cloud.village.activity.AddressListActivity;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.happyTT.Entity.ErrorDataBean;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTMyJPAdapter;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的奖品
 */
public class MyJPFragment extends Fragment implements NetworkRespListener, SwipeRefreshLayout.OnRefreshListener {
    private LayoutInflater inflater;
    private HappyTTMyJPAdapter adapter;

    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list given to the adapter. Each type-1 response clears and refills it rather than
     * replacing the instance.
     */
    private List<HappyTTCollectionEntity.DataBean> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.happy_fragment_my_base, container, false);
        // The adapter is created here but is attached to the RecyclerView only in
        // setSuccessRequest, so the list has no adapter until the first load succeeds.
        adapter = new HappyTTMyJPAdapter(getActivity());
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        // Row gap of 10 dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), getResources().getColor(R.color.divider_color_4), SysUtils.dip2px(getActivity(), 10.0F)));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);

        adapter.setOnClickCallBack(new HappyTTMyJPAdapter.OnClickCallBack() {
            @Override
            public void onMyClick(View v, HappyTTCollectionEntity.DataBean dataBean) {
                // Only the address row and the right-hand button react. Any other view id the
                // adapter reports is ignored.
                switch (v.getId()) {
                    case R.id.relativeAddress: {
                        // The address can be edited only while is_delivery is "0". Otherwise
                        // is_confirm picks the toast: "0" gives "already shipped, changes not
                        // allowed", and anything else gives "already received, changes not
                        // allowed". Example: is_delivery "1", is_confirm "0" shows the shipped
                        // message.
                        if ("0".equals(dataBean.getIs_delivery())) {
                            Intent intent = new Intent(getActivity(), AddressListActivity.class);
                            intent.putExtra("Id", dataBean.getId());
                            // Request code 1001 is the only one onActivityResult handles.
                            startActivityForResult(intent, 1001);
                        } else {
                            if ("0".equals(dataBean.getIs_confirm())) {
                                Toast.makeText(getActivity(), "已发货，不允许修改", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "已签收，不允许修改", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                    case R.id.tvRight: {
                        // Confirming receipt needs a prize that is shipped (is_delivery not "0")
                        // and not yet confirmed (is_confirm "0"). In every other state the tap
                        // does nothing.
                        if (!"0".equals(dataBean.getIs_delivery())
                                && "0".equals(dataBean.getIs_confirm())) {
                            confirmOfTheGoods(dataBean.getId());
                        }
                    }
                    break;

                }
            }
        });


        // Loads again on every view creation, not only the first.
        getData();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is dropped, and the list is not reloaded.
        if (null == data) {
            return;
        }
        if (requestCode == 1001) {
            // With no ContactModel extra the list is only reloaded. With one, the prize id is read
            // back from the result Intent and the contact is posted as the new consignee.
            ContactModel mContactModel = (ContactModel) data.getSerializableExtra("ContactModel");
            String getId = data.getStringExtra("Id");
            if (mContactModel == null) {
                getData();
            } else {
                changeConsigneeInfo(getId, mContactModel);
            }
        }
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is cleared right after the request is started, not when its response
        // arrives.
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    private void getData() {
        // Empty form body. The Cookie header, which carries the stored user code, scopes the list
        // to the user.
        Map<String, String> oMap = new HashMap<>();
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 1), "https://cm2.village-api.example/village/public/ltt/myPrize", header, oMap);
    }

    private void changeConsigneeInfo(String getId, ContactModel model) {
        Map<String, String> oMap = new HashMap<>();
        oMap.put("q_id", getId);
        oMap.put("consignee_name", model.getRealname());
        oMap.put("consignee_mobile", model.getPhone());
        // Location and detail are joined with no separator, e.g. "CityA" and "Street 5" become
        // "CityAStreet 5".
        oMap.put("consignee_address", model.getLocation() + model.getLocation_info());

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 2), "https://cm2.village-api.example/village/public/ltt/changeConsigneeInfo", header, oMap);
    }

    private void confirmOfTheGoods(String q_id) {
        Map<String, String> oMap = new HashMap<>();
        // The prize id is sent as qid here, while changeConsigneeInfo sends it as q_id.
        oMap.put("qid", q_id);

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 3), "https://cm2.village-api.example/village/public/ltt/confirmOfTheGoods", header, oMap);
    }

    @Override
    public void setErrorRequest(int requestType, String response) {
        try {
            // Used for every request type alike: it shows the server's msg field. If the body
            // cannot be parsed, only a stack trace is printed.
            ErrorDataBean mData = JSON.parseObject(response, ErrorDataBean.class);
            Toast.makeText(getActivity(), mData.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSuccessRequest(int requestType, String response) {
        if (requestType == 1) {
            try {
                HappyTTCollectionEntity mData = JSON.parseObject(response, HappyTTCollectionEntity.class);
                // The list is cleared before the null check. A null parse result empties the
                // backing list without notifying the adapter.
                data.clear();
                if (mData != null) {

                    List<HappyTTCollectionEntity.DataBean> myData = mData.getData();
                    if (myData != null && myData.size() > 0) {
                        data.addAll(myData);
                    }
                    adapter.setNewData(data);
                    // Attaching on each success also covers the first load, when the adapter is
                    // not yet attached.
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestType == 2) {
            try {
                BaseData mData = JSON.parseObject(response, BaseData.class);
                // Error code 0 triggers a reload. Any other code is ignored here, so the user sees
                // no message.
                if (mData.getError() == 0) {
                    getData();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } else if (requestType == 3) {
            try {
                BaseData mData = JSON.parseObject(response, BaseData.class);
                // Same rule as the consignee change: a reload on error 0, and silence otherwise.
                if (mData.getError() == 0) {
                    getData();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
