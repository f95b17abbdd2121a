/*
 * Shows one community group's details and member list, plus a single button that either joins the
 * group or opens its chat. The group arrives as a serialized CommunityGroupResp extra and is drawn
 * immediately, then refreshed from "group/id/find". The member list is loaded through ApiManager;
 * if it contains the current user, the button switches from join mode to chat mode. A paid group
 * opens PayActivity, and the join only happens when a JoinGroupPaySuccessEvent brings back an
 * order id. A free group joins directly with an empty order id. A later AddGroupEvent enters the
 * group through IMUtil and closes the screen.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.GroupDetailMemberListAdapter;
import com.zaltatec.cloud.village.chat.manager.AddGroupManager;
import com.zaltatec.cloud.village.chat.manager.ApiManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.chat.model.MembersListResp;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.chat.model.event.AddGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.JoinGroupPaySuccessEvent;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityGroupDetailActivity extends BaseListActivity {

    /**
     * These views are assigned by CommunityGroupDetailActivity_ViewBinding and cleared again on
     * unbind.
     */
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_group_intro)
    TextView tv_group_intro;
    @BindView(R.id.iv_group_avatar)
    ImageView iv_group_avatar;
    @BindView(R.id.tv_members_count)
    TextView tv_members_count;

    @BindView(R.id.btn_add_group)
    Button btn_add_group;

    /**
     * Starts as the intent extra and is replaced by the server copy when findGroup gets code 201.
     * It must not be null, because onCreate dereferences it straight away.
     */
    private CommunityGroupResp communityGroupResp;

    /**
     * true is join mode and false is chat mode. It defaults to true when the extra is absent and
     * becomes false once the member list contains the current user.
     */
    private boolean isShowAddGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // isShowRefresh and both extras are assigned before super.onCreate, so they are already in
        // place during the base class setup.
        setNeedOnBus(true);
        isShowRefresh = false;
        isShowAddGroup = getIntent().getBooleanExtra("isShowAddGroup", true);
        communityGroupResp = (CommunityGroupResp) getIntent().getSerializableExtra("communityGroupResp");
        super.onCreate(savedInstanceState);

        // The concatenation with an empty string turns a null name into the text "null" rather
        // than passing null.
        setTitle(communityGroupResp.getGroupName() + "");
        //查询群组信息
        findGroup(communityGroupResp.getGroupId());
    }

    /**
     * The progress dialog is shown here and dismissed in both onError and onNext, so each outcome
     * closes it.
     */
    private void findGroup(String groupId) {
        showProgressDialog();
        CommonService commonService = new CommonService(this);

        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", MyConfig.getUserId());
        IMObserverImpl<CommunityGroupResp> observerImpl = new IMObserverImpl<CommunityGroupResp>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }

            @Override
            public void onNext(CommunityGroupResp communityGroupResp) {
                super.onNext(communityGroupResp);
                cancelProgressDialog();
                // Only code 201 counts as success: the stored group and the UI are replaced. Any
                // other code only shows a toast and keeps the intent's data on screen.
                if (communityGroupResp.getCode() == 201) {
                    CommunityGroupDetailActivity.this.communityGroupResp = communityGroupResp;
                    updateUI();
                } else {
                    ToastUtil.showToast(CommunityGroupDetailActivity.this, "查找群组失败");
                }
            }
        };
        commonService.getJsonRequest(observerImpl, CommunityGroupResp.class, "group/id/find", params);


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_community_group_detail;
    }

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The first draw uses the intent's data, so the page is filled while findGroup is still in
        // flight.
        updateUI();

        btn_add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未加入，收费群先支付，否则直接加入
                if (isShowAddGroup) {
                    // Example: an entry price of 30 opens PayActivity with total_fee 30, and the
                    // join waits for the pay event. A price of 0 or less joins right away.
                    if (communityGroupResp.getEntryPrice() > 0) {
                        startPayActivity(communityGroupResp.getEntryPrice());
                    } else {
                        // Free joins reset orderId to empty, so an id left from an earlier payment
                        // is not reused.
                        orderId = "";
                        AddGroupManager.joinGroup(CommunityGroupDetailActivity.this, CommunityGroupDetailActivity.this, communityGroupResp.getGroupId(), orderId, MyConfig.getUserId() + "", communityGroupResp);
                    }
                }
                //已加入，直接进入群聊
                else {
                    // Chat mode creates or updates the local group record with empty extra fields,
                    // opens its chat, and closes this screen.
                    ChatGroup chatGroup = IMUtil.createOrUpdateGroup(communityGroupResp.getGroupId(), communityGroupResp.getGroupName(), communityGroupResp.getGroupAvatar(), "", "");
                    IMUtil.startChatActivity(CommunityGroupDetailActivity.this, chatGroup);
                    finish();
                }
            }
        });
        // Sets the initial label from the intent flag; getData may later switch it to the chat
        // label.
        if (isShowAddGroup) {
            btn_add_group.setText("加入社群");
        } else {
            btn_add_group.setText("开始聊天");
        }
    }

    private void updateUI() {
        tv_group_intro.setText(communityGroupResp.getGroupIntroduce() + "");
        tv_members_count.setText(communityGroupResp.getMembersCount() + "人");

        String groupAvatar = communityGroupResp.getGroupAvatar();
        if (!TextUtils.isEmpty(groupAvatar))
            ImageLoadManager.loadImage(this, groupAvatar, iv_group_avatar);
        // The price line appears only when a fee is charged; otherwise the view is GONE and takes
        // no space.
        if (communityGroupResp.getEntryPrice() > 0) {
            tv_price.setText("加入本群需支付年费" + communityGroupResp.getEntryPrice() + "元");
            tv_price.setVisibility(View.VISIBLE);
        } else {
            tv_price.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new GroupDetailMemberListAdapter(this);
    }

    @Override
    public void getData() {
        // The request and its observer use the application context rather than the activity.
        Context context = getApplicationContext();
        try {
            ApiManager.getGroupMembers(context, communityGroupResp.getGroupId(), new IMObserverImpl<MembersListResp>(context) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    doError(e);
                }

                @Override
                public void onNext(MembersListResp membersListResp) {
                    super.onNext(membersListResp);
                    List<MembersResp> members = membersListResp.getMembers();
                    for (MembersResp membersResp : members) {
                        // Member ids are compared with the current user id. The first match
                        // switches the button to chat mode and stops the scan.
                        if (membersResp.getId().equals(MyConfig.getUserId())) {
                            isShowAddGroup = false;
                            //已经加入当前社群,显示“开始聊天”
                            if (isShowAddGroup) {
                                btn_add_group.setText("加入社群");
                            } else {
                                btn_add_group.setText("开始聊天");
                            }
                            break;
                        }
                    }
                    // The whole member list is handed to the base list handling in one call.
                    doSuc(members, 10000);
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while starting the request are only printed, and the list gets no
            // error callback for them.
            e.printStackTrace();
        }
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * No result is requested from PayActivity. This screen joins only when a
     * JoinGroupPaySuccessEvent arrives.
     */
    private void startPayActivity(double total_fee) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("r_type", "j");
        intent.putExtra("total_fee", total_fee);
        startActivity(intent);
    }

    /**
     * Empty for free joins; for paid joins it is set from JoinGroupPaySuccessEvent before
     * joinGroup is called.
     */
    private String orderId;//可能是在支付页面支付之后返回的id

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JoinGroupPaySuccessEvent addGroupEvent) {
        orderId = addGroupEvent.orderId;
        // The join uses this screen's stored group together with the order id carried by the
        // event.
        AddGroupManager.joinGroup(CommunityGroupDetailActivity.this, CommunityGroupDetailActivity.this, communityGroupResp.getGroupId(), orderId, MyConfig.getUserId() + "", communityGroupResp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddGroupEvent addGroupEvent) {
        // This local variable shadows the field, so the group entered is the one carried by the
        // event.
        CommunityGroupResp communityGroupResp = addGroupEvent.communityGroupResp;
        //进入群组
        IMUtil.getMucAndJoin(communityGroupResp.getGroupId(), true, true);

        IMUtil.createOrUpdateGroup(communityGroupResp.getGroupId(), communityGroupResp.getGroupName(), communityGroupResp.getGroupAvatar(), "", "");
        //关闭该页面
        finish();
    }

    protected void setRecyclerView(RecyclerView rv) {
        super.setRecyclerView(rv);
        Context context = getApplicationContext();
        // Adds a 1dp divider in the gray_line colour between rows, converted to pixels for the
        // device.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.gray_line), SysUtils.dip2px(context, 1f)));
    }

}
