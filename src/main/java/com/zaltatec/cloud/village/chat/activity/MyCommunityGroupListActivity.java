/*
 * Lists the community groups of the current user, fetched in one request from "user/groups". The
 * list is passed to the base class through doSuc or doError. Tapping a group opens
 * CommunityGroupDetailActivity with that group and isShowAddGroup set to false, and then closes
 * this list. Child-view clicks do nothing.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.MyCommunityGroupListAdapter;
import com.zaltatec.cloud.village.chat.model.CommunityGroupListResp;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 社区圈子列表
 */

public class MyCommunityGroupListActivity extends BaseListActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_community_group_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class reads it during its own setup.
        isShowRefresh = false;
        super.onCreate(savedInstanceState);
        setTitle("我的社群");
    }

    @Override
    protected void setRecyclerView(RecyclerView rvList) {
        super.setRecyclerView(rvList);
        // Adds a 1 dp gray_line divider between rows. The value is converted to pixels for the
        // screen density.
        this.rvList.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(), getResources().getColor(R.color.gray_line), SysUtils.dip2px(getApplicationContext(), 1)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyCommunityGroupListAdapter(this);
    }

    @Override
    public void getData() {
        final Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MyConfig.getUserId());
        commonService.getJsonRequest(new IMObserverImpl<CommunityGroupListResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doError(e);
            }

            @Override
            public void onNext(CommunityGroupListResp baseObject) {
                super.onNext(baseObject);
                // Either field equal to 201 counts as success. Any other pair of values goes to
                // doError with an empty Exception.
                if (baseObject.getCode() == 201 || baseObject.getStatus() == 201) {
                    doSuc(baseObject.getGroups(), 10000);
                } else {
                    doError(new Exception());
                }
            }
        }, CommunityGroupListResp.class, "user/groups", params);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this,CommunityGroupDetailActivity.class);
        // The row is cast to Serializable to fit in the intent. An item that does not implement it
        // throws ClassCastException here.
        intent.putExtra("communityGroupResp",(Serializable) mAdapter.getData().get(position));
        intent.putExtra("isShowAddGroup",false);
        startActivity(intent);
        // The list closes itself, so pressing back in the detail screen skips past it.
        finish();
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
