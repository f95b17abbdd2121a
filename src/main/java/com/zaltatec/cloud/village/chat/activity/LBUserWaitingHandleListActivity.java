/*
 * Shows the current user's live-broadcast applications that are waiting to be handled, for one
 * chat group. onCreate takes the group from the "chatGroup" intent extra. getData then fetches the
 * whole list from "group/live/apply/user/list/new" and passes the result to the base class through
 * doSuc or doError. Tapping a row, or a child view inside it, opens
 * LBUserApplyReviewDetailActivity with that application. The activity also listens on the event
 * bus, so an ApplyStatusUpdateEvent reloads the list.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.LBUserWaitingHandleListAdapter;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.LBApplyListResp;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.chat.model.LBTimeRefreshEvent;
import com.zaltatec.cloud.village.chat.model.event.ApplyStatusUpdateEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播审核列表
 */

public class LBUserWaitingHandleListActivity extends BaseListActivity {

    private ChatGroup chatGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the group is set before any base-class setup runs. If the
        // extra is missing, chatGroup is null and getLBList fails at getGroupId.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        // Set before super.onCreate so the flag is already in place when the base class sets
        // itself up. The @Subscribe handlers below receive events only through the bus.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_user_waiting_handle_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("待处理");
    }

    @Override
    protected void setRecyclerView(RecyclerView rvList) {
        super.setRecyclerView(rvList);
        // Adds a gray_line-coloured divider between rows. dip2px turns 1 dp into pixels, so the
        // line is one density-independent pixel thick on any screen.
        this.rvList.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(), getResources().getColor(R.color.gray_line), SysUtils.dip2px(getApplicationContext(), 1)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new LBUserWaitingHandleListAdapter(this);
    }

    @Override
    public void getData() {
        getLBList();
    }

    private void getLBList() {
        // Reset to the first page because every call fetches the full list. No paging parameter is
        // sent with the request.
        mPageIndex = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", chatGroup.getGroupId());
        params.put("userId", MyConfig.getUserId());
        new CommonService(this).getJsonRequest(new IMObserverImpl<LBApplyListResp>(getApplicationContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doError(e);
            }

            @Override
            public void onNext(LBApplyListResp oBase) {
                super.onNext(oBase);
                // Only code 201 counts as success. Any other code goes to doError with an empty
                // Exception, so the base class treats it as a failed load.
                if (oBase.getCode() == 201){
                    doSuc(oBase.getApplyList(),10000);
                }else {
                    doError(new Exception());
                }
            }
        }, LBApplyListResp.class, "group/live/apply/user/list/new", params);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's item is taken from the adapter's own data at that position and cast to
        // LBApplyResp. A row of another type would throw ClassCastException.
        itemClickProcess((LBApplyResp) adapter.getData().get(position));
    }

    private void itemClickProcess( LBApplyResp lbApplyResp){
        Intent intent = new Intent(this, LBUserApplyReviewDetailActivity.class);
        intent.putExtra("lbApplyResp",lbApplyResp);
        startActivity(intent);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess((LBApplyResp) adapter.getData().get(position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApplyStatusUpdateEvent event){
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LBTimeRefreshEvent event){

    }
}
