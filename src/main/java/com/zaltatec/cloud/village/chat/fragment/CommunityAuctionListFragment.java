/*
 * Lists group auctions for the current user and reloads them after a bid. getData requests
 * group/auction/list and hands the groups to doSuc only when the response code is 201. A
 * BidSuccessEvent received on the main thread simply repeats that request. Tapping a row opens
 * BecomeGroupOwnerActivity for that row's group id, and child taps are ignored.
 */
package com.zaltatec.cloud.village.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.activity.BecomeGroupOwnerActivity;
import com.zaltatec.cloud.village.chat.adapter.CommunityAuctionListAdapter;
import com.zaltatec.cloud.village.chat.model.CommunityAuctionListResp;
import com.zaltatec.cloud.village.chat.model.CommunityAuctionResp;
import com.zaltatec.cloud.village.chat.model.event.BidSuccessEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityAuctionListFragment extends BaseListFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView so the base class already has them while it builds the
        // view.
        isShowRefresh = false;
        setNeedOnBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_community_auction_list;
    }

    @Override
    protected void setRecyclerView(RecyclerView rv) {
        super.setRecyclerView(rv);
        Context context = getContext();
        // Rows are separated by a 10 dp band in the gray_bg colour, converted to pixels for the
        // device.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context,
                getResources().getColor(R.color.gray_bg), SysUtils.dip2px(context, 10)));
    }

    @Override
    public void getData() {
        Context context = getContext();
        CommonService service = new CommonService(context);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", MyConfig.getUserId());

        service.getJsonRequest(new IMObserverImpl<CommunityAuctionListResp>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                doError(throwable);
            }

            @Override
            public void onNext(CommunityAuctionListResp resp) {
                super.onNext(resp);
                // Only code 201 counts as success; any other code goes to doError with an empty
                // Exception, as a network failure does through onError.
                if (resp.getCode() == 201) {
                    doSuc(resp.getGroups(), 10000);
                } else {
                    doError(new Exception());
                }
            }
        }, CommunityAuctionListResp.class, "group/auction/list", params);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is given the fragment itself rather than the activity.
        return new CommunityAuctionListAdapter(this);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    private void itemClickProcess(int position) {
        // The position indexes the adapter's current data, so it follows whatever the last getData
        // delivered.
        CommunityAuctionResp resp =
                (CommunityAuctionResp) mAdapter.getData().get(position);
        Intent intent = new Intent(getActivity(), BecomeGroupOwnerActivity.class);
        // Only the group id is sent to the next screen, under the extra key "groupId".
        intent.putExtra("groupId", resp.getGroupId());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BidSuccessEvent event) {
        // Reloads the whole list from the server rather than changing a single row.
        getData();
    }
}
