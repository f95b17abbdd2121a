/*
 * Shows the hot group list for the current user and lets them search for groups, open their own
 * groups, or join one. Tapping a row's add button saves that row's index and group, then looks the
 * group up again on the server and shows the join dialog. The join outcome comes back as EventBus
 * events: a payment success calls joinGroup with the saved group and the order id, and an add
 * event removes the saved row, enters the group chat and stores the group locally. So postion and
 * groupResp, set by itemChildClick, must be set before those events are handled.
 */
package com.zaltatec.cloud.village.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.activity.CommunitySearchListActivity;
import com.zaltatec.cloud.village.chat.activity.MyCommunityGroupListActivity;
import com.zaltatec.cloud.village.chat.adapter.AddCommunityListAdapter;
import com.zaltatec.cloud.village.chat.manager.AddGroupManager;
import com.zaltatec.cloud.village.chat.model.CommunityGroupListResp;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.chat.model.event.AddGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.FindGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.JoinGroupPaySuccessEvent;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCommunityListFragment extends BaseListFragment {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    /**
     * Saved by itemChildClick and read later by the AddGroupEvent handler to decide which row to
     * remove.
     */
    private int postion;//当前点击的position
    /**
     * Group of the last tapped row; joinGroup reads its id, so a row must have been tapped before
     * a JoinGroupPaySuccessEvent arrives.
     */
    private CommunityGroupResp groupResp;
    /**
     * Filled from JoinGroupPaySuccessEvent just before joinGroup passes it on.
     */
    private String orderId;//下单成功后的訂單id

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Both flags are set before super.onCreateView so the base class already has them while it
        // builds the view.
        isShowRefresh = false;
        setNeedOnBus(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_add_community_list;
    }

    @Override
    protected void setRecyclerView(RecyclerView rv) {
        super.setRecyclerView(rv);
        Context context = getContext();
        // The divider is 1 dp, converted to pixels for this screen by SysUtils.dip2px, in the
        // gray_line colour.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context,
                getResources().getColor(R.color.gray_line), SysUtils.dip2px(context, 1)));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = et_search.getText().toString();
                // An empty box does nothing: no screen opens and the keyboard stays up. Text is
                // not trimmed, so a single space passes and is sent.
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        CommunitySearchListActivity.class);
                intent.putExtra("key", key);
                getActivity().startActivity(intent);

                CommonUtil.hideKeyBoard(getActivity());
            }
        });

        view.findViewById(R.id.tv_my_community_group)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                MyCommunityGroupListActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void getData() {
        Context context = getContext();
        CommonService service = new CommonService(context);
        HashMap<String, String> params = new HashMap<String, String>();
        // The hot list is requested with only the current user id.
        params.put("userId", MyConfig.getUserId());

        service.getJsonRequest(new IMObserverImpl<CommunityGroupListResp>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                doError(throwable);
            }

            @Override
            public void onNext(CommunityGroupListResp resp) {
                super.onNext(resp);
                // Only code 201 counts as success; any other code goes to doError with an empty
                // Exception, as a network failure does through onError.
                if (resp.getCode() == 201) {
                    doSuc(resp.getGroups(), 10000);
                } else {
                    doError(new Exception());
                }
            }
        }, CommunityGroupListResp.class, "group/hotlist", params);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on a row's tv_add child are handled; other child ids fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_add:
                // The index and group are saved before the lookup so the later events act on the
                // same row and group.
                postion = position;
                groupResp =
                        (CommunityGroupResp) mAdapter.getData().get(postion);
                // The group is looked up again by id, and the dialog is built from that fresh
                // response rather than the row data.
                findGroup(groupResp.getGroupId());
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new AddCommunityListAdapter(getActivity());
    }

    private void findGroup(String groupId) {
        // The progress dialog is closed on both the success and the error path of the lookup.
        showProgressDialog();
        CommonService service = new CommonService(getActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("userId", MyConfig.getUserId());
        service.getJsonRequest(new IMObserverImpl<CommunityGroupResp>(getContext()) {
            @Override
            public void onNext(CommunityGroupResp communityGroupResp) {
                super.onNext(communityGroupResp);
                cancelProgressDialog();
                // Code 201 is success here too; any other code shows a toast and no dialog.
                if (communityGroupResp.getCode() == 201) {
                    AddGroupManager.showAddDialog(getActivity(), getFragmentManager(),
                            communityGroupResp);
                } else {
                    ToastUtil.showToast(getContext(), "查找群组失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }
        }, CommunityGroupResp.class, "group/id/find", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FindGroupEvent event) {
        // When a FindGroupEvent arrives, the same dialog opens with the group the event carries,
        // with no new lookup.
        AddGroupManager.showAddDialog(getActivity(), getFragmentManager(),
                event.groupResp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddGroupEvent event) {
        // Removes the row at the index saved by the last add tap, then refreshes the whole list.
        mAdapter.getData().remove(postion);
        mAdapter.notifyDataSetChanged();

        // The id, name and avatar used below come from the event, not from the saved groupResp.
        CommunityGroupResp groupResp = event.communityGroupResp;

        //进去群聊
        IMUtil.getMucAndJoin(groupResp.getGroupId(), true, true);

        //存入数据库
        IMUtil.createOrUpdateGroup(groupResp.getGroupId(), groupResp.getGroupName(),
                groupResp.getGroupAvatar(), "", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JoinGroupPaySuccessEvent event) {
        // The order id is stored first because joinGroup reads it from the field.
        orderId = event.orderId;
        joinGroup();
    }

    private void joinGroup() {
        // The cast requires the host activity to be a BaseTopActivity; the same activity goes in
        // twice, along with the saved group's id, the order id and the user id as a string.
        BaseTopActivity baseTopActivity = (BaseTopActivity) getActivity();
        AddGroupManager.joinGroup(baseTopActivity, baseTopActivity, groupResp.getGroupId(),
                orderId, MyConfig.getUserId() + "", groupResp);
    }
}
