/*
 * Lists the groups the current user has created, using the shared list screen from
 * BaseListActivity with ChargingSettingsListAdapter for the rows. getData fetches the whole list
 * in one request and hands the result to the base class's doSuc or doError. The screen subscribes
 * to PriceSettingEvent and reloads the list each time one arrives.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.ChargingSettingsListAdapter;
import com.zaltatec.cloud.village.chat.model.CommunityGroupListResp;
import com.zaltatec.cloud.village.chat.model.event.PriceSettingEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingSettingListActivity extends BaseListActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_charging_settings_list;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter gets this activity's fragment manager along with the context.
        return new ChargingSettingsListAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("收费设置");
    }

    @Override
    public void getData() {
        // Every load, including reloads from events, goes through this same single request.
        getCreateGroups();
    }

    private void getCreateGroups() {
        // Paging is reset to the first page because the request has no page parameter and returns
        // all created groups at once.
        mPageIndex = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        CommonService service = new CommonService(ChargingSettingListActivity.this);
        service.getJsonRequest(new IMObserverImpl<CommunityGroupListResp>(getApplicationContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doError(e);
            }

            @Override
            public void onNext(CommunityGroupListResp groupsResp) {
                super.onNext(groupsResp);
                // Only code 201 counts as success. Any other code is reported through doError with
                // a message-less Exception, the same path a network error takes.
                if (groupsResp.getCode() == 201) {
                    doSuc(groupsResp.getGroups(), 10000);
                } else {
                    doError(new Exception());
                }
            }
        }, CommunityGroupListResp.class, "user/groups/create", map);
    }

    /**
     * Row taps and child-view taps are left unhandled here.
     */
    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    protected void setRecyclerView(RecyclerView rv) {
        super.setRecyclerView(rv);
        // The 1 dp divider in gray_line is added to the base class's rvList. SysUtils.dip2px
        // converts the dp size to pixels for the device.
        Context applicationContext = getApplicationContext();
        rvList.addItemDecoration(new SimpleDividerItemDecoration(applicationContext, getResources().getColor(R.color.gray_line), SysUtils.dip2px(applicationContext, 1.0F)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceSettingEvent event) {
        // Runs on the main thread, so the reload and the list update it triggers start there.
        getData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place when the base class starts up. The
        // PriceSettingEvent subscriber only receives events if this activity is registered on the
        // bus.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

}
