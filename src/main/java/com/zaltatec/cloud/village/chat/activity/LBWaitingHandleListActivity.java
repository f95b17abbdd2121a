/*
 * Lists the live-broadcast applications that a group manager still has to handle, for one chat
 * group. The group comes from the "chatGroup" intent extra. getData fetches the whole list from
 * "group/live/apply/list/new" and hands it to doSuc or doError in the base class. A tap on a row
 * or on a child view opens LBApplyReviewDetailActivity with that application. The activity listens
 * on the event bus, and an ApplyStatusUpdateEvent makes it fetch the list again.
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
import com.zaltatec.cloud.village.chat.adapter.LBWaitingHandleListAdapter;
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
 * 直播管理待处理
 */

public class LBWaitingHandleListActivity extends BaseListActivity {

    private ChatGroup chatGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the group is set before the base class runs its setup. If
        // the extra is absent, chatGroup is null and getLBList fails at getGroupId.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        // Must come before super.onCreate so the base class sees the flag during setup. Without
        // bus delivery, the @Subscribe handlers below would never run.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_waiting_handle_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("直播管理");
    }

    @Override
    protected void setRecyclerView(RecyclerView rvList) {
        super.setRecyclerView(rvList);
        // Draws a 1 dp divider in gray_line colour between rows. The value is converted to pixels
        // for the screen density.
        this.rvList.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(), getResources().getColor(R.color.gray_line), SysUtils.dip2px(getApplicationContext(), 1)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new LBWaitingHandleListAdapter(this);
    }

    @Override
    public void getData() {
        getLBList();
    }

    private void getLBList() {
        // Always back to page one, since each request returns the full list and sends no page
        // parameter.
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
                // Success means code 201 only. Every other code is passed to doError as an empty
                // Exception, which the base class handles as a failed load.
                if (oBase.getCode() == 201){
                    doSuc(oBase.getApplyList(),10000);
                }else {
                    doError(new Exception());
                }
            }
        }, LBApplyListResp.class, "group/live/apply/list/new", params);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the item at position from the adapter's data and casts it to LBApplyResp. Child
        // clicks below take the same path.
        itemClickProcess((LBApplyResp) adapter.getData().get(position));
    }

    private void itemClickProcess( LBApplyResp lbApplyResp){
        Intent intent = new Intent(this, LBApplyReviewDetailActivity.class);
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
