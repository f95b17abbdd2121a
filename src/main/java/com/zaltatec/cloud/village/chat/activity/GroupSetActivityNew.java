/*
 * Group-settings screen for one chat group, received as the "chatGroup" intent extra. Setup fires
 * four independent requests (auction detail, member list, role rosters, whole-group mute) whose
 * callbacks fill shared fields and widgets in whatever order they return. The roster reply decides
 * which rows the current user sees, and on the first load it chains into the live-stream
 * qualification query; for a qualified non-owner that query chains again into the latest live
 * application query. The two status fields these queries set drive the live-apply click branch.
 * Clicks open sub-screens or toggle pinning, mute and the auction, and EventBus handlers refresh
 * fields or close the screen when other screens post changes.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.base.InputDialogFragment;
import com.zaltatec.cloud.village.base.NewConfirmCancelDialogFragment;
import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.ChatGroupMemberGridAdapter;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.db.ChatMessageDBService;
import com.zaltatec.cloud.village.chat.manager.ApiManager;
import com.zaltatec.cloud.village.chat.model.AuctionDetailResp;
import com.zaltatec.cloud.village.chat.model.BansResp;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.chat.model.CreateAuctionReq;
import com.zaltatec.cloud.village.chat.model.GroupManageResp;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.chat.model.LBApplyStatusResp;
import com.zaltatec.cloud.village.chat.model.LoginConfig;
import com.zaltatec.cloud.village.chat.model.MembersListResp;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.chat.model.StopAuctionReq;
import com.zaltatec.cloud.village.chat.model.UserResp;
import com.zaltatec.cloud.village.chat.model.event.BidSuccessEvent;
import com.zaltatec.cloud.village.chat.model.event.ChatGroupRefreshEvent;
import com.zaltatec.cloud.village.chat.model.event.ClearChatRecordEvent;
import com.zaltatec.cloud.village.chat.model.event.ExitGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.GroupNoticeEvent;
import com.zaltatec.cloud.village.chat.model.event.GroupOwnerLBEvent;
import com.zaltatec.cloud.village.chat.model.event.InviteAddGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.RefreshApplyStatusEvent;
import com.zaltatec.cloud.village.chat.model.event.RefreshApplyUserStatusEvent;
import com.zaltatec.cloud.village.chat.model.event.RefreshNicknameInGroupEvent;
import com.zaltatec.cloud.village.chat.util.MemberUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description: 聊天窗口的群组设置的控制器<p>
 */
public class GroupSetActivityNew extends BaseToolbarActivity {
    @BindView(R.id.rv_grid)
    RecyclerView rv_grid;
    @BindView(R.id.iv_head_icon)
    ImageView iv_head_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_topping_onoff)
    ImageView iv_topping_onoff;
    @BindView(R.id.iv_ban_onoff)
    ImageView iv_ban_onoff;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_nickname_in_group)
    TextView tv_nickname_in_group;
    @BindView(R.id.ll_group_members)
    LinearLayout ll_group_members;//群成员
    @BindView(R.id.ll_group_owner)
    LinearLayout ll_group_owner;//群主
    @BindView(R.id.ll_lb_apply)
    LinearLayout ll_lb_apply;//直播申请
    @BindView(R.id.ll_lb_manage)
    LinearLayout ll_lb_manage;//直播管理
    @BindView(R.id.ll_lb_user_manage)
    LinearLayout ll_lb_user_manage;//直播资格管理
    @BindView(R.id.view_lb_user_line)
    View view_lb_user_line;//横线
    @BindView(R.id.view_lb_line)
    View view_lb_line;//横线
    @BindView(R.id.ll_sub_group)
    LinearLayout ll_sub_group;//子群
    @BindView(R.id.view_sub_group_line)
    View view_sub_group_line;//横线
    @BindView(R.id.ll_charging_settings)
    LinearLayout ll_charging_settings;//收费设置
    @BindView(R.id.view_charging_setting_line)
    View view_charging_setting_line;//横线
    @BindView(R.id.ll_group_notice)
    LinearLayout ll_group_notice;//群公告
    @BindView(R.id.view_group_notice_line)
    View view_group_notice_line;//横线
    @BindView(R.id.ll_all_ban)
    LinearLayout ll_all_ban;//全体禁言
    @BindView(R.id.view_all_ban_line)
    View view_all_ban_line;//横线
    @BindView(R.id.ll_group_manage)
    LinearLayout ll_group_manage;//成员管理
    @BindView(R.id.view_group_manage_line)
    View view_group_manage_line;//横线
    @BindView(R.id.tv_quit_group)
    TextView tv_quit_group;//退出群（聊）
    @BindView(R.id.view_quit_group_line)
    View view_quit_group_line;//横线
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.iv_sale_onoff)
    ImageView saleOnOffIV;

    /**
     * Grid adapter; getMembers fills it with at most nine members plus one trailing add item.
     */
    private ChatGroupMemberGridAdapter adapter;
    /**
     * Group being edited; read from the intent, replaced on ChatGroupRefreshEvent, changed in
     * place by the pin and mute toggles, and passed as an extra to every sub-screen that takes it.
     */
    private ChatGroup chatGroup;

    /**
     * First member in the last member reply whose isOwner() is true; stays null if no member is
     * flagged.
     */
    private MembersResp ownerMember;
    /**
     * Full member list from the last member reply, passed to the add-member screen; null until
     * that reply arrives, never null afterwards.
     */
    private ArrayList<MembersResp> memberList;
    /**
     * Null until the group/rosters reply arrives; all four role checks iterate its lists, so none
     * of them can run before that.
     */
    private GroupManageResp groupManageResp;//判断业主，群主，会员的接口数据

    /**
     * Last successful auction detail; its auction id is what stopAuction sends when the switch is
     * turned off.
     */
    private AuctionDetailResp auctionDetailResp;
    /**
     * True only when the last detail or create reply had status 0; it sets the switch image and
     * decides whether a tap opens or stops an auction.
     */
    private boolean isOpenSale = false;// 是否开启了拍卖

    /**
     * Compared with -1, 0, 1, 2 and 3 in the live-apply click branch: 0 shows the pending toast, 1
     * the approved toast, and -1, 2 or 3 allow a new application; a code-400 reply resets it to
     * -1.
     */
    private int applyStatus = -1;//群主申请直播状态
    /**
     * Qualification status with the same value set as applyStatus; -1 until the qualification
     * query returns an application.
     */
    private int applyUserStatus = -1;//别人申请直播状态

    /**
     * Written together with applyStatus, so it is set whenever applyStatus came from a server
     * reply; lbApplyingToast reads its start and end times.
     */
    private LBApplyResp lbApplyResp;//群主的直播申请对象
    public static boolean isHasLBQualification = true;//判断业主是否有开启直播资格,true有,false没有



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setNeedOnBus(true);

        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Five columns: a full grid of nine members plus the add item makes two rows of five.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 5);
        rv_grid.setLayoutManager(manager);
        adapter = new ChatGroupMemberGridAdapter(this);
        rv_grid.setAdapter(adapter);

        // The pin switch starts from the flag stored on the group object; the mute switch is set
        // later by queryBans.
        if (chatGroup.isToppingOn()) {
            iv_topping_onoff.setImageResource(R.mipmap.on);
        } else {
            iv_topping_onoff.setImageResource(R.mipmap.off);
        }

        tv_group_name.setText(chatGroup.getGroupName());
        // Starts with the account's user name; RefreshNicknameInGroupEvent replaces it with the
        // in-group nickname.
        tv_nickname_in_group.setText(MyConfig.getUserName());

        setTitle();
        // These four requests run concurrently and their callbacks can land in any order; passing
        // true to getGroupRosters makes its reply also start the qualification query.
        getAuctionDetail(getApplicationContext(), chatGroup.getGroupId());
        getMembers();
        getGroupRosters(chatGroup.getGroupId(), true);
        queryBans();
        // getMembers gives the appended add item type 1, so tapping it opens the add-member picker
        // while taps on member cells do nothing here.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                MembersResp member = (MembersResp) baseAdapter.getData().get(position);
                if (member.getType() == 1) {
                    startAddGroupMember();
                }
            }
        });
    }

    /**
     * Falls back to the fixed title when the group name is null or empty.
     */
    private void setTitle() {
        //title
        if (!TextUtils.isEmpty(chatGroup.getGroupName())) {
            setTitle(chatGroup.getGroupName());
        } else {
            setTitle("群设置");
        }
    }

    /**
     * Deletes only the locally stored messages of this group, then posts ClearChatRecordEvent so
     * other screens can drop their copies; no network request is made.
     */
    private void clearChatRecord() {
        ChatMessageDBService.getInstance().deleteByGroupId(chatGroup.getGroupId());
        EventBus.getDefault().post(new ClearChatRecordEvent(chatGroup));
        ToastUtil.showToast(getApplicationContext(), "清空聊天记录完成");
    }

    /**
     * Any invite event closes this screen, whatever group it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteAddGroupEvent event) {
        finish();
    }

    /**
     * Any group-notice event closes this screen, whatever group it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupNoticeEvent event) {
        finish();
    }

    /**
     * A successful bid can change who holds which role, so the rosters are reloaded; false skips
     * the qualification query, whose row state is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BidSuccessEvent event) {
        getGroupRosters(chatGroup.getGroupId(), false);
    }

    /**
     * 收到退群的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitGroupEvent event) {
        // Unlike the other closing handlers, this one finishes only when the exited group is the
        // one shown here.
        if (event.chatGroup.getGroupId().equals(chatGroup.getGroupId()))
            finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupOwnerLBEvent event) {
        // Any owner live-stream event closes this screen, whatever group it concerns.
        finish();
    }

    /**
     * 刷新群主直播申请状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshApplyStatusEvent event) {
        // Reloads applyStatus and lbApplyResp so the next live-apply tap sees the new state.
        getApplyLatest();
    }

    /**
     * 刷新别人的 直播申请状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshApplyUserStatusEvent event) {
        // Reloads applyUserStatus; this calls isGroupOwner, so it expects the roster reply to have
        // arrived already.
        getUserApplyLatest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatGroupRefreshEvent event) {
        // This activity also posts ChatGroupRefreshEvent after a pin toggle, so it receives its
        // own event and re-applies the same group object here.
        tv_group_name.setText("" + event.getChatGroup().getGroupName());
        chatGroup = event.getChatGroup();
        setTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshNicknameInGroupEvent event) {
        tv_nickname_in_group.setText("" + event.nickName);
    }

    /**
     * Handles every clickable row and switch through one switch on the view id; the base handler
     * runs first.
     */
    @OnClick({R.id.btn_become_group_owner, R.id.ll_nickname_in_group, R.id.ll_group_manage, R.id.iv_sale_onoff, R.id.ll_more_member, R.id.ll_group_name, R.id.ll_group_qrcode, R.id.ll_lb_manage, R.id.ll_lb_user_manage, R.id.ll_sub_group, R.id.ll_charging_settings, R.id.ll_group_notice, R.id.iv_ban_onoff, R.id.tv_clear_chat_record, R.id.ll_lb_apply, R.id.iv_topping_onoff, R.id.tv_quit_group})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.btn_become_group_owner://抢群主

                // Looks up the group on the server; only a 201 reply whose group has an auction
                // running opens the become-owner screen, any other reply or an error shows a
                // toast.
                CommonService commonService = new CommonService(this);
                HashMap<String, String> paramsGroup = new HashMap<>();
                paramsGroup.put("groupId", chatGroup.getGroupId());
                paramsGroup.put("userId", MyConfig.getUserId());
                commonService.getJsonRequest(new IMObserverImpl<CommunityGroupResp>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(GroupSetActivityNew.this, "查找群组失败");
                    }

                    @Override
                    public void onNext(CommunityGroupResp groupResp) {
                        super.onNext(groupResp);
                        if (groupResp.getCode() == 201) {
                            if (groupResp.isHasAuction()) {
                                Intent intent = new Intent(GroupSetActivityNew.this, BecomeGroupOwnerActivity.class);
                                intent.putExtra("groupId", chatGroup.getGroupId());
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(GroupSetActivityNew.this, "没有开启拍卖，不可以抢群主");
                            }
                        } else {
                            ToastUtil.showToast(GroupSetActivityNew.this, "查找群组失败");
                        }
                    }
                }, CommunityGroupResp.class, "group/id/find", paramsGroup);
                break;
            case R.id.iv_sale_onoff://拍卖的开关
                saleOnOffProcess();
                break;
            case R.id.ll_group_manage://群管理
                Intent intentManging = new Intent(this, GroupManageActivity.class);
                intentManging.putExtra("chatGroup", chatGroup);
                startActivity(intentManging);
                break;
            // The qualification status goes along as an extra, so the manager screen gets the
            // value held when the row was tapped, possibly -1 if the query has not returned.
            case R.id.ll_lb_manage://直播群主管理
                Intent intent = new Intent(this, LBManagerListActivity.class);
                intent.putExtra("chatGroup", chatGroup);
                intent.putExtra("applyUserStatus", applyUserStatus);
                startActivity(intent);
                break;
            case R.id.ll_lb_user_manage://直播群主管理
                Intent intentUserLB = new Intent(this, LBUserManagerListActivity.class);
                intentUserLB.putExtra("chatGroup", chatGroup);
                intentUserLB.putExtra("applyUserStatus", applyUserStatus);
                startActivity(intentUserLB);
                break;
            // Decides from the two live statuses whether to open a screen, show a toast or do
            // nothing. Example for a non-owner: applyUserStatus 1 and applyStatus 2 opens the
            // new-application screen; applyUserStatus 1 and applyStatus 0 shows the pending toast
            // with the booked times.
            case R.id.ll_lb_apply://群中的直播认证的状态
                if (isGroupOwner()) {//群主
                    // Owner path: only -1, 2 or 3 reach the qualification screen; 0 shows a toast
                    // and any other value returns silently.
                    if (!(applyUserStatus == -1 || applyUserStatus == 2 || applyUserStatus == 3)) {
                        if (applyUserStatus == 0) {
                            ToastUtil.showToast(getApplicationContext(), "直播资格申请中");
                        }
                        return;
                    }
                    //直播群的单个的申请状态
                    Intent intentStatus = new Intent(this, LBUserApplyActivity.class);
                    intentStatus.putExtra("chatGroup", chatGroup);
                    startActivity(intentStatus);
                } else {//业主
                    // Member path: -1, 2 or 3 fall through to the qualification screen below; 0
                    // toasts, and only 1 goes on to check the application status.
                    if (!(applyUserStatus == -1 || applyUserStatus == 2 || applyUserStatus == 3)) {
                        if (applyUserStatus == 0) {
                            ToastUtil.showToast(getApplicationContext(), "直播资格申请中");
                            return;
                        }
                        if (applyUserStatus == 1) {
                            // Qualified with no current application, or with one in state 2 or 3,
                            // opens a new live application.
                            if (applyStatus == -1 || applyStatus == 2 || applyStatus == 3) {
                                lbApply();
                                return;
                            }
                        }
                        if (applyUserStatus == 1 && applyStatus == 0) {
                            lbApplyingToast();
                            return;
                        }
                        if (applyUserStatus == 1 && applyStatus == 1) {
                            ToastUtil.showToast(getApplicationContext(), "直播审核通过，请准时直播");
                            return;
                        }
                        // Other combinations, such as applyUserStatus 1 with an applyStatus
                        // outside -1 to 3, end with no feedback.
                        return;
                    }
                    //直播群的单个的申请状态
                    Intent intentStatus = new Intent(this, LBUserApplyActivity.class);
                    intentStatus.putExtra("chatGroup", chatGroup);
                    startActivity(intentStatus);
                }
                break;
            case R.id.ll_group_name://群名字
                Intent intentGroupName = new Intent(this, ModifyGroupNameActivity.class);
                intentGroupName.putExtra("chatGroup", chatGroup);
                startActivity(intentGroupName);
                break;
            case R.id.ll_group_qrcode://群二维码
                Intent intentQrcode = new Intent(this, GroupQrcodeActivity.class);
                intentQrcode.putExtra("chatGroup", chatGroup);
                startActivity(intentQrcode);
                break;
            case R.id.ll_more_member://更多成员
                startMoreFrienfs();
                break;
            case R.id.ll_sub_group://子群
                Intent intentSubGroup = new Intent(this, ChildGroupActivity.class);
                intentSubGroup.putExtra("chatGroup", chatGroup);
                startActivity(intentSubGroup);
                break;
            case R.id.ll_charging_settings://收费设置
                // The only sub-screen opened without the group extra.
                Intent intentCharging = new Intent(this, ChargingSettingListActivity.class);
                startActivity(intentCharging);
                break;
            case R.id.ll_group_notice://群公告
                Intent intentNotice = new Intent(this, GroupNoticeActivity.class);
                intentNotice.putExtra("chatGroup", chatGroup);
                startActivity(intentNotice);
                break;
            case R.id.iv_ban_onoff://全体禁言
                // The flag and icon change at once, before the server answers; the request carries
                // the group object as well.
                if (chatGroup.isBanOnOff()) {//false  关
                    chatGroup.setBanOnOff(false);
                    iv_ban_onoff.setImageResource(R.mipmap.off);
                    // Unmuting sends the current time as the mute end, so the mute expires at
                    // once.
                    ApiManager.updateBan(getApplicationContext(), chatGroup.getGroupId(), "all", System.currentTimeMillis(), chatGroup);
                } else {
                    chatGroup.setBanOnOff(true);
                    iv_ban_onoff.setImageResource(R.mipmap.on);
                    //10年毫秒数
                    long endTime = System.currentTimeMillis() + (10 * 365 * 24 * 60 * 60 * 1000l);
                    ApiManager.updateBan(getApplicationContext(), chatGroup.getGroupId(), "all", endTime, chatGroup);
                }
                break;
            case R.id.iv_topping_onoff:
                // Pinning is kept only on the device: the flag flips, goes to the local group
                // table, and ChatGroupRefreshEvent lets the group list re-sort.
                if (chatGroup.isToppingOn()) {
                    chatGroup.setToppingOn(false);
                    iv_topping_onoff.setImageResource(R.mipmap.off);
                } else {
                    chatGroup.setToppingOn(true);
                    iv_topping_onoff.setImageResource(R.mipmap.on);
                }
                ChatGroupDBService.getInstance().updateToppingOn(chatGroup.getGroupId(), chatGroup.isToppingOn());
                EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
                break;
            case R.id.ll_nickname_in_group://昵称
                Intent intentNickName = new Intent(this, ModifyNicknameInGroupActivity.class);
                intentNickName.putExtra("chatGroup", chatGroup);
                startActivity(intentNickName);
                break;
            case R.id.tv_clear_chat_record://清空聊天记录
                clearChatRecord();
                break;
            case R.id.tv_quit_group://退群
                // The final false argument is passed through as given.
                MemberUtil.quitGroup(this, chatGroup, MyConfig.getUserId(), MyConfig.getUserName(), false);
                break;
        }
    }

    /**
     * 查询单个直播申请的状态
     *
     * @param applyId
     */
    private void applyStatus(String applyId) {
        showProgressDialog();
        Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        HashMap<String, String> paramsGroup = new HashMap<>();
        paramsGroup.put("applyId", applyId);
        commonService.getJsonRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }

            @Override
            public void onNext(IMResponseResult responseResult) {
                super.onNext(responseResult);
                cancelProgressDialog();
                if (responseResult.getCode() != 201 && responseResult.getStatus() != 201) {
                    ToastUtil.showToast(context, "查询申请状态失败");
                }
            }
        }, IMResponseResult.class, "group/live/apply/query", paramsGroup);
    }

    /**
     * 查询最新的群直播申请状态
     */
    private void getApplyLatest() {
        showProgressDialog();
        Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        HashMap<String, String> paramsGroup = new HashMap<>();
        paramsGroup.put("groupId", chatGroup.getGroupId());
        paramsGroup.put("userId", MyConfig.getUserId());
        commonService.getJsonRequest(new IMObserverImpl<LBApplyStatusResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                // The error toast appends the exception message to the fixed prefix.
                ToastUtil.showToast(context, "查询群直播申请状态" + e.getMessage());
            }

            @Override
            public void onNext(LBApplyStatusResp lbApplyStatusResp) {
                super.onNext(lbApplyStatusResp);
                cancelProgressDialog();
                if (lbApplyStatusResp.getCode() == 201) {
                    if (lbApplyStatusResp.getApply() != null) {
                        applyStatus = lbApplyStatusResp.getApply().getApplyStatus();
                        lbApplyResp = lbApplyStatusResp.getApply();
                    }
                } else if (lbApplyStatusResp.getCode() == 400) {
                    applyStatus = -1;
                } else {
                    ToastUtil.showToast(context, "查询群直播申请状态失败");
                }
            }
        }, LBApplyStatusResp.class, "group/live/apply/latest", paramsGroup);
    }

    /**
     * 查询直播申请资格状态
     */
    private void getUserApplyLatest() {
        showProgressDialog();
        Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        HashMap<String, String> paramsGroup = new HashMap<>();
        paramsGroup.put("groupId", chatGroup.getGroupId());
        paramsGroup.put("userId", MyConfig.getUserId());
        commonService.getJsonRequest(new IMObserverImpl<LBApplyStatusResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                ToastUtil.showToast(context, "查询直播申请资格状态" + e.getMessage());
            }

            @Override
            public void onNext(LBApplyStatusResp lbApplyStatusResp) {
                super.onNext(lbApplyStatusResp);
                cancelProgressDialog();
                if (lbApplyStatusResp.getCode() == 201) {
                    boolean isOwner = isGroupOwner();
                    if (lbApplyStatusResp.getApply() != null) {
                        applyUserStatus = lbApplyStatusResp.getApply().getApplyStatus();
                        // An owner who is already qualified (1) has nothing to apply for, so the
                        // row is hidden; every other owner state shows it.
                        if (isOwner) {
                            if (applyUserStatus == 1) {
                                ll_lb_apply.setVisibility(View.GONE);
                            } else {
                                ll_lb_apply.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_lb_apply.setVisibility(View.VISIBLE);
                        }
                        //有直播资格的业主再查询直播申请状态
                        if (!isOwner && applyUserStatus == 1) {
                            getApplyLatest();
                        }
                    }
                } else if (lbApplyStatusResp.getCode() == 400) {
                    // A 400 reply shows the row but leaves applyUserStatus as it was, -1 on first
                    // load, so a tap leads to the qualification screen.
                    ll_lb_apply.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(context, "查询直播申请资格状态失败");
                }
            }
        }, LBApplyStatusResp.class, "group/live/apply/user/latest", paramsGroup);
    }

    /**
     * Converts millisecond times to the seconds formatDataBySecond takes (startTime 90,000 ms
     * becomes 90), then builds date, start time, a dash and end time; the end date is not shown.
     * Reached only when applyStatus is 0, which is set together with lbApplyResp.
     */
    private void lbApplyingToast() {
        long startTime = lbApplyResp.getStartTime() / 1000;
        String startStr = DateTimeUtils.formatDataBySecond("yyyy-MM-dd", startTime) + " " + DateTimeUtils.formatDataBySecond("HH:mm", startTime) + "-";
        long endTime = lbApplyResp.getEndTime() / 1000;
        String endStr = DateTimeUtils.formatDataBySecond("HH:mm", endTime);
        ToastUtil.showToast(getApplicationContext(), startStr + endStr + "直播申请中");
    }

    /**
     * 获取成员列表
     */
    private void getMembers() {
        IMObserverImpl<MembersListResp> observer = new IMObserverImpl<MembersListResp>(getApplicationContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }

            @Override
            public void onNext(MembersListResp membersListResp) {
                super.onNext(membersListResp);
                cancelProgressDialog();

                // A null member list becomes an empty one, so the loop and subList below always
                // have a list to work on.
                memberList = (ArrayList<MembersResp>) membersListResp.getMembers();
                if (memberList == null) {
                    memberList = new ArrayList<>();
                }

                // Stops at the first owner; if none is flagged, the name and avatar keep their
                // layout defaults.
                for (MembersResp member : memberList) {
                    if (member.isOwner()) {//群主
                        ownerMember = member;
                        tv_name.setText("" + ownerMember.getRealname());

                        // With no portrait URL the avatar view is left untouched rather than set
                        // to the default image.
                        if (!TextUtils.isEmpty(ownerMember.getPortrait())) {
                            ImageLoadManager.loadImage(GroupSetActivityNew.this, ownerMember.getPortrait(), iv_head_icon, R.mipmap.im_default_avatar);
                        }
                        break;
                    }
                }

                // Caps the grid at nine members: 12 members give 9 cells plus the add item (10), 4
                // members give 4 plus the add item (5).
                int maxSize = memberList.size() < 9 ? memberList.size() : 9;
                // Copying the subList keeps the add item out of memberList, which is later handed
                // to the add-member screen; adding to a bare subList would write through to
                // memberList.
                List<MembersResp> resultList = new ArrayList<>(memberList.subList(0, maxSize));
                //添加一个item
                MembersResp addItem = new MembersResp();
                addItem.setType(1);
                resultList.add(addItem);

                adapter.setNewData(resultList);
            }
        };
        ApiManager.getGroupMembers(getApplicationContext(), chatGroup.getGroupId(), observer);
    }

    /**
     * 获取群列表，判断是否是群主自己
     *
     * @param groupId
     * @param getLatestResp
     */
    private void getGroupRosters(String groupId, final boolean getLatestResp) {
        final Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        HashMap<String, String> paramsGroup = new HashMap<>();
        paramsGroup.put("groupId", groupId);
        commonService.getJsonRequest(new IMObserverImpl<GroupManageResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(GroupManageResp groupManageResp) {
                super.onNext(groupManageResp);
                GroupSetActivityNew.this.groupManageResp = groupManageResp;
                uiVisibilityProcess();
                if (getLatestResp) {
                    getUserApplyLatest();
                }
            }
        }, GroupManageResp.class, "group/rosters", paramsGroup);
    }

    /**
     * Linear scan comparing each owner id with the logged-in user id; false when the list holds no
     * match. The three checks below work the same way on their own lists.
     */
    private boolean isGroupOwner() {
        for (UserResp userResp : groupManageResp.getOwners()) {
            if (userResp.getId().equals(MyConfig.getUserId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isMaster() {
        for (UserResp userResp : groupManageResp.getMasters()) {
            if (userResp.getId().equals(MyConfig.getUserId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isVps() {
        for (UserResp userResp : groupManageResp.getVps()) {
            if (userResp.getId().equals(MyConfig.getUserId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isAdmin() {
        for (UserResp userResp : groupManageResp.getAdmins()) {
            if (userResp.getId().equals(MyConfig.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询禁言
     */
    private void queryBans() {
        Context context = getApplicationContext();
        ApiManager.queryBans(context, chatGroup.getGroupId(), "all", new IMObserverImpl<BansResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BansResp bansListResp) {
                super.onNext(bansListResp);
                chatGroup.setBanOnOff(bansListResp.isBan());
                if (bansListResp.isBan()) {
                    iv_ban_onoff.setImageResource(R.mipmap.on);
                } else {
                    iv_ban_onoff.setImageResource(R.mipmap.off);
                }
            }
        });
    }


    /**
     * 启动添加群成员
     */
    private void startAddGroupMember() {
        Intent intent = new Intent(GroupSetActivityNew.this, SortActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("chatGroup", chatGroup);
        intent.putExtra("memberList", memberList);
        startActivity(intent);
    }

    /**
     * 更多群成员
     */
    private void startMoreFrienfs() {
        Intent intent = new Intent(this, SortActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("chatGroup", chatGroup);
        startActivity(intent);
    }

    /**
     * Clears every row first, then shows one role's set. A user on several lists gets the first
     * match in the order owner, vp or master, admin, plain member.
     */
    private void uiVisibilityProcess() {
        setAllGone();

        boolean isOwner = isGroupOwner();
        boolean isMaster = isMaster();
        boolean isVps = isVps();
        boolean isAdmin = isAdmin();

        if (isOwner) {//群主
            ll_group_members.setVisibility(View.GONE);//群成员
            ll_group_owner.setVisibility(View.VISIBLE);//群主
            // The apply row starts hidden for owners; getUserApplyLatest shows it again when the
            // owner is not yet qualified.
            ll_lb_apply.setVisibility(View.GONE);//直播申请
            ll_lb_manage.setVisibility(View.VISIBLE);//直播群主
            ll_lb_user_manage.setVisibility(View.VISIBLE);//直播群主
            view_lb_user_line.setVisibility(View.VISIBLE);//横线
            view_lb_line.setVisibility(View.VISIBLE);//横线
            ll_sub_group.setVisibility(View.VISIBLE);//子群
            view_sub_group_line.setVisibility(View.VISIBLE);//横线
            ll_charging_settings.setVisibility(View.VISIBLE);//收费设置
            view_charging_setting_line.setVisibility(View.VISIBLE);//横线
            ll_group_notice.setVisibility(View.VISIBLE);//群公告
            view_group_notice_line.setVisibility(View.VISIBLE);//横线
            ll_all_ban.setVisibility(View.VISIBLE);//全体禁言
            view_all_ban_line.setVisibility(View.VISIBLE);//横线

            ll_group_manage.setVisibility(View.VISIBLE);//成员管理
            view_group_manage_line.setVisibility(View.VISIBLE);//横线

            tv_quit_group.setVisibility(View.GONE);//退出群（聊）
            view_quit_group_line.setVisibility(View.GONE);//横线
        } else if (isVps || isMaster) {//vp或master
            ll_group_members.setVisibility(View.VISIBLE);//群成员
            ll_group_owner.setVisibility(View.GONE);//群主
            ll_lb_apply.setVisibility(View.GONE);//直播申请
            ll_lb_manage.setVisibility(View.VISIBLE);//直播群主
            view_lb_line.setVisibility(View.VISIBLE);//横线
            ll_lb_user_manage.setVisibility(View.VISIBLE);//直播群主
            view_lb_user_line.setVisibility(View.VISIBLE);//横线
            ll_sub_group.setVisibility(View.GONE);//子群
            view_sub_group_line.setVisibility(View.GONE);//横线
            ll_charging_settings.setVisibility(View.GONE);//收费设置
            view_charging_setting_line.setVisibility(View.GONE);//横线
            ll_group_notice.setVisibility(View.VISIBLE);//群公告
            view_group_notice_line.setVisibility(View.VISIBLE);//横线
            ll_all_ban.setVisibility(View.VISIBLE);//全体禁言
            view_all_ban_line.setVisibility(View.VISIBLE);//横线
            ll_group_manage.setVisibility(View.GONE);//成员管理
            view_group_manage_line.setVisibility(View.GONE);//横线
            tv_quit_group.setVisibility(View.VISIBLE);//退出群（聊）
            view_quit_group_line.setVisibility(View.VISIBLE);//横线

        } else if (isAdmin) {
            ll_group_members.setVisibility(View.VISIBLE);//群成员
            ll_group_owner.setVisibility(View.GONE);//群主
            ll_lb_apply.setVisibility(View.GONE);//直播申请
            ll_lb_manage.setVisibility(View.GONE);//直播群主
            view_lb_line.setVisibility(View.GONE);//横线
            ll_lb_user_manage.setVisibility(View.GONE);//直播群主
            view_lb_user_line.setVisibility(View.GONE);//横线
            ll_sub_group.setVisibility(View.GONE);//子群
            view_sub_group_line.setVisibility(View.GONE);//横线
            ll_charging_settings.setVisibility(View.GONE);//收费设置
            view_charging_setting_line.setVisibility(View.GONE);//横线
            ll_group_notice.setVisibility(View.VISIBLE);//群公告
            view_group_notice_line.setVisibility(View.VISIBLE);//横线
            ll_all_ban.setVisibility(View.VISIBLE);//全体禁言
            view_all_ban_line.setVisibility(View.VISIBLE);//横线
            ll_group_manage.setVisibility(View.GONE);//成员管理
            view_group_manage_line.setVisibility(View.GONE);//横线
            tv_quit_group.setVisibility(View.VISIBLE);//退出群（聊）
            view_quit_group_line.setVisibility(View.VISIBLE);//横线
        } else {//普通成员
            ll_group_members.setVisibility(View.VISIBLE);//群成员
            ll_group_owner.setVisibility(View.GONE);//群主
            // Plain members see the apply row and the quit action, with no management rows.
            ll_lb_apply.setVisibility(View.VISIBLE);//直播申请
            ll_lb_manage.setVisibility(View.GONE);//直播群主
            view_lb_line.setVisibility(View.GONE);//横线
            ll_sub_group.setVisibility(View.GONE);//子群
            view_sub_group_line.setVisibility(View.GONE);//横线
            ll_charging_settings.setVisibility(View.GONE);//收费设置
            view_charging_setting_line.setVisibility(View.GONE);//横线
            ll_group_notice.setVisibility(View.GONE);//群公告
            view_group_notice_line.setVisibility(View.GONE);//横线
            ll_all_ban.setVisibility(View.GONE);//全体禁言
            view_all_ban_line.setVisibility(View.GONE);//横线
            ll_group_manage.setVisibility(View.GONE);//成员管理
            view_group_manage_line.setVisibility(View.GONE);//横线
            ll_lb_user_manage.setVisibility(View.GONE);//直播群主
            view_lb_user_line.setVisibility(View.GONE);//横线
            tv_quit_group.setVisibility(View.VISIBLE);//退出群（聊）
            view_quit_group_line.setVisibility(View.VISIBLE);//横线
        }
    }

    /**
     * Hides every row the role branches toggle, so rows from an earlier roster reply cannot stay
     * visible after the role changes.
     */
    private void setAllGone() {
        ll_group_members.setVisibility(View.GONE);//群成员
        ll_group_owner.setVisibility(View.GONE);//群主
        ll_lb_apply.setVisibility(View.GONE);//直播申请
        ll_lb_manage.setVisibility(View.GONE);//直播群主
        view_lb_line.setVisibility(View.GONE);//横线
        ll_sub_group.setVisibility(View.GONE);//子群
        view_sub_group_line.setVisibility(View.GONE);//横线
        ll_charging_settings.setVisibility(View.GONE);//收费设置
        view_charging_setting_line.setVisibility(View.GONE);//横线
        ll_group_notice.setVisibility(View.GONE);//群公告
        view_group_notice_line.setVisibility(View.GONE);//横线
        ll_all_ban.setVisibility(View.GONE);//全体禁言
        view_all_ban_line.setVisibility(View.GONE);//横线
        ll_group_manage.setVisibility(View.GONE);//成员管理
        view_group_manage_line.setVisibility(View.GONE);//横线
        ll_lb_user_manage.setVisibility(View.GONE);//直播群主
        view_lb_user_line.setVisibility(View.GONE);//横线
        tv_quit_group.setVisibility(View.GONE);//退出群（聊）
        view_quit_group_line.setVisibility(View.GONE);//横线
    }

    ///////////////////////////拍卖///////////////////////////

    /**
     * 获取拍卖的详情
     */
    public void getAuctionDetail(final Context context, String groupId) {
        showProgressDialog();
        CommonService commonService = new CommonService(context);
        HashMap<String, String> paramsGroup = new HashMap<>();
        paramsGroup.put("groupId", groupId);
        commonService.getJsonRequest(new IMObserverImpl<AuctionDetailResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }

            @Override
            public void onNext(AuctionDetailResp detailResp) {
                super.onNext(detailResp);
                cancelProgressDialog();
                if (detailResp.getCode() == 201) {
                    auctionDetailResp = detailResp;
                    if (auctionDetailResp.getStatus() == 0) {
                        isOpenSale = true;
                    } else {
                        isOpenSale = false;
                    }
                    //刷新ui
                    processOnOffUI();
                    //刷新拍卖的金额
                    tv_money.setText(auctionDetailResp.getBidPrice() + "元");
                } else if (detailResp.getCode() == 400) {
                    isOpenSale = false;
                    processOnOffUI();
                } else {
                    ToastUtil.showToast(context, "查找信息失败");
                }
            }
        }, AuctionDetailResp.class, "group/auction/detail", paramsGroup);
    }

    /**
     * 创建拍卖
     */
    private void createAuction() {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        CreateAuctionReq req = new CreateAuctionReq();
        long nowTime = System.currentTimeMillis();
        req.setEndTime(nowTime + 7 * 24 * 60 * 60 * 1000);
        req.setStartTime(nowTime);
        req.setGroupId(chatGroup.getGroupId());

        commonService.postRequest(new IMObserverImpl<AuctionDetailResp>(context) {
            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
                super.onError(e);
            }

            @Override
            public void onNext(AuctionDetailResp auctionDetailResp) {
                cancelProgressDialog();
                super.onNext(auctionDetailResp);
                if (auctionDetailResp.getCode() == 201) {
                    GroupSetActivityNew.this.auctionDetailResp = auctionDetailResp;
                    // Status 0 means the new auction is running, so the switch turns on; the price
                    // label is not updated here.
                    if (GroupSetActivityNew.this.auctionDetailResp.getStatus() == 0) {
                        isOpenSale = true;
                    } else {
                        isOpenSale = false;
                    }
                    //刷新ui
                    processOnOffUI();
                }
            }
        }, "group/auction/create", req, AuctionDetailResp.class);
    }

    /**
     * 处理ui，刷新开关
     */
    private void processOnOffUI() {
        if (isOpenSale) {
            saleOnOffIV.setImageResource(R.mipmap.on);
        } else {
            saleOnOffIV.setImageResource(R.mipmap.off);
        }
    }

    /**
     * 停止拍卖
     *
     * @param auctionId
     */
    private void stopAuction(String auctionId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        StopAuctionReq req = new StopAuctionReq();
        req.setAuctionId(auctionId);

        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
                super.onError(e);
            }

            @Override
            public void onNext(IMResponseResult auctionResp) {
                cancelProgressDialog();
                super.onNext(auctionResp);
                if (auctionResp.getCode() == 201 || auctionResp.getStatus() == 201) {
                    isOpenSale = false;
                    //刷新ui
                    processOnOffUI();
                }
            }
        }, "group/auction/stop", req, IMResponseResult.class);
    }


    /**
     * 拍卖开关
     */
    private void saleOnOffProcess() {
        // Opening takes two steps, password check then confirmation, before createAuction;
        // stopping calls the server at once. auctionDetailResp is non-null here, because
        // isOpenSale becomes true only after a 201 reply stored it.
        if (!isOpenSale) {//第一次拍卖
            showVerifyPasswordDialog();
        } else {//取消拍卖中的价，关闭拍卖
            stopAuction(auctionDetailResp.getAuctionId());
        }
    }

    /**
     * 开启群主拍卖的确认对话框
     */
    private void showOpenSaleDialog() {
        // Html.fromHtml renders the font tag, so the closing sentence of the tip shows in red.
        String tips = "启动拍卖后有一周的拍卖期，多轮竞拍所得除返还群主购买价款外，另可提成溢价部分的20%。<font color='#FF6A6A'>开启后不可撤消！</font>";
        Spanned spanTips = Html.fromHtml(tips);
        NewConfirmCancelDialogFragment.show(getSupportFragmentManager(), spanTips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAuction();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 显示验证登录密码的对话框
     */
    private void showVerifyPasswordDialog() {
        InputDialogFragment.show(getSupportFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                // The listener casts the clicked view to EditText, so the dialog must pass its
                // input field as the view.
                String inputStr = ((EditText) clickView).getText().toString();
                //验证密码
                LoginConfig loginConfig = new ActivitySupportImpl(GroupSetActivityNew.this).getLoginConfig();
                // The check passes when the stored login password is empty or equals the input
                // exactly; only then does the confirmation dialog open.
                if (TextUtils.isEmpty(loginConfig.getPassword())
                        || loginConfig.getPassword().equals(inputStr)) {
                    showOpenSaleDialog();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "输入登录密码不对");
                }
            }
        });
    }

    /**
     * 跳转直播申请页面
     */
    private void lbApply() {
        Intent intent = new Intent(this, LBApplyActivity.class);
        intent.putExtra("chatGroup", chatGroup);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_set_new;
    }
}
