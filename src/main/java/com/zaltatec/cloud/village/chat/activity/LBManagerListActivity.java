/*
 * Shows a group's live-broadcast applications for management and lets the manager act on them.
 * getData calls getLBList, which fetches the list for the group and the current user and hands it
 * to doSuc or doError. Tapping an item opens its detail unless its status is 11. The manage
 * control opens a bottom dialog to change the slot time or delete the application, and a
 * successful delete reloads the list. The activity listens on EventBus, so InviteLBEvent and
 * ApplyStatusUpdateEvent also reload it.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.LiveBroadcastTimeSettingDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.LBManagerListAdapter;
import com.zaltatec.cloud.village.chat.model.ApplyStatusReq;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.LBApplyListResp;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.chat.model.event.ApplyStatusUpdateEvent;
import com.zaltatec.cloud.village.chat.model.event.GroupOwnerLBEvent;
import com.zaltatec.cloud.village.chat.model.event.InviteLBEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播管理列表界面
 */
public class LBManagerListActivity extends BaseListActivity {
    /**
     * Read from the "applyUserStatus" extra, with -1 when the extra is absent. Only the value 1
     * lets the group-owner button proceed.
     */
    private int applyUserStatus;
    /**
     * Group whose applications are listed. It is used for the request, for the adapter and for
     * both screens opened from here.
     */
    private ChatGroup chatGroup;

    @BindView(R.id.ll_invite_ta_lb)
    LinearLayout ll_invite_ta_lb;
    @BindView(R.id.btn_group_owner_lb)
    Button btn_group_owner_lb;
    @BindView(R.id.tv_return_deposit)
    TextView tv_return_deposit;

    /**
     * 获取直播申请信息列表
     */
    private void getLBList() {
        // Resets the page index to 1 on every load, so each call refetches from the first page.
        mPageIndex = 1;

        // Group id and user id are sent through getJsonRequest to "group/live/apply/list/except",
        // and the reply is parsed as LBApplyListResp.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("groupId", chatGroup.getGroupId());
        requestParams.put("userId", MyConfig.getUserId());
        new CommonService(this).getJsonRequest(new IMObserverImpl<LBApplyListResp>(getApplicationContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doError(e);
            }

            @Override
            public void onNext(LBApplyListResp resp) {
                super.onNext(resp);
                // Code 201 passes the apply list to doSuc with the fixed second argument 10000.
                // Any other code goes to doError with a message-less Exception, the same path as a
                // transport error.
                if (resp.getCode() == 201) {
                    doSuc(resp.getApplyList(), 10000);
                } else {
                    doError(new Exception());
                }
            }
        }, LBApplyListResp.class, "group/live/apply/list/except", requestParams);
    }

    private void itemClickProcess(LBApplyResp lbApplyResp) {
        // Items with status 11 do nothing on click; any other item opens LBApplyPassDetailActivity
        // with the whole LBApplyResp as an extra.
        if (lbApplyResp.getApplyStatus() == 11) {
            return;
        }
        Intent in = new Intent(this, LBApplyPassDetailActivity.class);
        in.putExtra("lbApplyResp", lbApplyResp);
        startActivity(in);
    }

    /**
     * 操作dialog
     */
    private void showSelectDialog(final LBApplyResp lbApplyResp) {
        View view = getLayoutInflater().inflate(R.layout.dialog_live_broadcast_manager, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The dialog fills the width, and y is set to the display height so the window sits at the
        // lower edge. Tapping outside it cancels it.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btnModifyTime = view.findViewById(R.id.btn_modify_time);
        btnModifyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the menu before starting its action, so at most one action
                // runs per opening.
                dialog.dismiss();

                // The time dialog receives the whole application. When it reports a new start and
                // end, updateLBTime is called with this activity and the application's indexId.
                LiveBroadcastTimeSettingDialogFragment.show(getSupportFragmentManager(), lbApplyResp, new LiveBroadcastTimeSettingDialogFragment.LBTimeSettingCallback() {
                    @Override
                    public void lbTime(long lbStartTime, long lbEndTime) {
                        LiveBroadcastTimeSettingDialogFragment.updateLBTime(LBManagerListActivity.this,lbApplyResp.getIndexId(),lbStartTime,lbEndTime);
                    }
                });
            }
        });
        Button btnDel = view.findViewById(R.id.btn_del);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                updateApplyStatus(lbApplyResp.getIndexId());
            }
        });
    }

    /**
     * 修改申请状态
     */
    private void updateApplyStatus(long indexId) {
        // Sends status 3 for the given application id to "group/live/apply/status"; the callbacks
        // report the outcome as a deletion.
        showProgressDialog();

        final Context context = this.getApplicationContext();
        CommonService CommonService = new CommonService(context);
        ApplyStatusReq applyStatusReq = new ApplyStatusReq();
        applyStatusReq.setApplyId(indexId);
        applyStatusReq.setStatus(3);
        CommonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                ToastUtil.showToast(context, "删除失败" + e.getMessage());
            }

            @Override
            public void onNext(IMResponseResult result) {
                super.onNext(result);
                cancelProgressDialog();
                // Success is accepted when either the status or the code is 201, and getData then
                // reloads the list. Otherwise the server's reason is shown, and a null reason
                // appears as the text "null".
                if(result.getStatus() == 201 || result.getCode() == 201){
                    ToastUtil.showToast(context, "删除成功");

                    getData();
                }else{
                    ToastUtil.showToast(context, "" + result.getReason());
                }
            }
        }, "group/live/apply/status", applyStatusReq, IMResponseResult.class);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Builds a new adapter with this activity and chatGroup each time the base class asks for
        // one.
        return new LBManagerListAdapter(this,chatGroup);
    }

    @Override
    public void getData() {
        getLBList();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_manager_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("直播管理");

        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("新的申请");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's right-hand text opens LBWaitingHandleListActivity for the same
                // group.
                Intent intent = new Intent(LBManagerListActivity.this, LBWaitingHandleListActivity.class);
                intent.putExtra("chatGroup", chatGroup);
                startActivity(intent);
            }
        });

        tv_return_deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getApplicationContext(),"退直播资格押金");
            }
        });

        ll_invite_ta_lb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SortActivity with type 4 and this group.
                Intent in = new Intent(LBManagerListActivity.this, SortActivity.class);
                in.putExtra("type", 4);
                in.putExtra("chatGroup", chatGroup);
                startActivity(in);
            }
        });

        btn_group_owner_lb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 posts GroupOwnerLBEvent and closes this screen. Any other value,
                // including -1 from a missing extra, shows a prompt instead.
                if(applyUserStatus == 1){ //直播资格
                    EventBus.getDefault().post(new GroupOwnerLBEvent());

                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(),"请先申请直播资格");
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bus flag and both intent extras are set before super.onCreate, so base-class work
        // during creation finds them in place.
        setNeedOnBus(true);

        applyUserStatus = getIntent().getIntExtra("applyUserStatus", -1);
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRecyclerView(RecyclerView rv_list) {
        super.setRecyclerView(rv_list);

        Context context = this.getApplicationContext();
        // Adds a gray divider between rows, 1dp converted to pixels by dip2px.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(
                context, getResources().getColor(R.color.gray_line),
                SysUtils.dip2px(context, 1.0F)));
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on tv_manage open the action dialog, and any other child click is handled like a
        // whole-row click. The cast assumes the adapter holds LBApplyResp items.
        if (view.getId() == R.id.tv_manage) {
            showSelectDialog((LBApplyResp) mAdapter.getData().get(position));
        } else {
            itemClickProcess((LBApplyResp) mAdapter.getData().get(position));
        }
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess((LBApplyResp) mAdapter.getData().get(position));
    }

    /**
     * Both subscribers run on the main thread and only reload the list. A successful invite in
     * LBInviteActivity posts InviteLBEvent, so the list is current when the user comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteLBEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApplyStatusUpdateEvent event) {
        getData();
    }
}
