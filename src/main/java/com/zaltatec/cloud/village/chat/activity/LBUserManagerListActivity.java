/*
 * Lists the users of a chat group who hold live-stream permission and lets the group owner manage
 * them. onCreate reads the group and the owner's own permission status from the intent. getData
 * always reloads the first page from the audit list endpoint into the base list's adapter. Tapping
 * an item opens its detail page. The manage button opens a bottom dialog whose delete action posts
 * status 3 and then reloads. The list also reloads whenever ApplyStatusUpdateEvent or
 * InviteLBEvent arrives on the main thread, which covers approvals made on the review page.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.LBUserManagerListAdapter;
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
 * 直播资格--圈主管理列表
 */
public class LBUserManagerListActivity extends BaseListActivity {

    @BindView(R.id.ll_invite_ta_lb)
    LinearLayout ll_invite_ta_lb;
    @BindView(R.id.btn_group_owner_lb)
    Button btn_group_owner_lb;
    @BindView(R.id.tv_return_deposit)
    TextView tv_return_deposit;
    private ChatGroup chatGroup;
    /**
     * Defaults to -1 when the extra is missing, and then the owner button shows the "apply first"
     * toast.
     */
    private int applyUserStatus;//为1时已有直播资格

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class sees the flag while it is being created.
        // The @Subscribe methods below rely on this for event delivery.
        setNeedOnBus(true);
        applyUserStatus = getIntent().getIntExtra("applyUserStatus", -1);
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("直播资格管理");

        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("新的申请");
        // Opens the waiting-applications page for the same group.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LBUserManagerListActivity.this, LBUserWaitingHandleListActivity.class);
                intent.putExtra("chatGroup", chatGroup);
                startActivity(intent);
            }
        });
        tv_return_deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getApplicationContext(), "退直播资格押金");
            }
        });
        ll_invite_ta_lb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LBUserManagerListActivity.this, SortActivity.class);
                // Opens SortActivity with type 4 and the group. The resulting InviteLBEvent
                // triggers a reload here.
                intent.putExtra("type", 4);
                intent.putExtra("chatGroup", chatGroup);
                startActivity(intent);
            }
        });
        btn_group_owner_lb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 lets the owner go live. In that case it posts GroupOwnerLBEvent
                // and closes this page.
                if (applyUserStatus == 1) {
                    EventBus.getDefault().post(new GroupOwnerLBEvent());
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请先申请直播资格");
                }
            }
        });
    }

    @Override
    protected void setRecyclerView(RecyclerView view) {
        super.setRecyclerView(view);

        Context context = getApplicationContext();
        // Adds a 1dp divider in the gray line colour between rows, with dip2px converting to
        // pixels for the device density.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.gray_line), SysUtils.dip2px(context, 1)));
    }

    @Override
    public void getData() {
        getLBList();
    }

    private void getLBList() {
        // Resets to page 1, so every reload replaces the list instead of appending a further page.
        mPageIndex = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", chatGroup.getGroupId());
        map.put("userId", MyConfig.getUserId());
        new CommonService(this).getJsonRequest(new IMObserverImpl<LBApplyListResp>(getApplicationContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doError(e);
            }

            @Override
            public void onNext(LBApplyListResp resp) {
                super.onNext(resp);
                // Only code 201 hands the application list to doSuc. Any other code goes to
                // doError with a plain Exception that has no message.
                if (resp.getCode() == 201) {
                    doSuc(resp.getApplyList(), 10000);
                } else {
                    doError(new Exception());
                }
            }
        }, LBApplyListResp.class, "group/live/apply/user/list/audit", map);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The manage button opens the removal dialog. Any other child view behaves like a tap on
        // the row and opens the detail page.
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

    private void itemClickProcess(LBApplyResp lbApplyResp) {
        Intent intent = new Intent(LBUserManagerListActivity.this, LBUserApplyPassDetailActivity.class);
        intent.putExtra("lbApplyResp", lbApplyResp);
        startActivity(intent);
    }

    /**
     * Builds a full-width dialog from its own layout with zero decor padding. The dialog is
     * dismissible by touching outside, and its delete button starts removal for the given
     * application.
     */
    private void showSelectDialog(final LBApplyResp lbApplyResp) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_lb_user_manager, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.setContentView(inflate, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Sets the window's y to the display height and makes it full width with wrapped height.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btn_del = (Button) inflate.findViewById(R.id.btn_del);
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request, so the progress dialog is not
                // stacked on top of it.
                dialog.dismiss();
                updateApplyStatus(lbApplyResp.getIndexId());
            }
        });
    }

    //移除直播资格用户
    private void updateApplyStatus(long applyId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService service = new CommonService(context);
        ApplyStatusReq applyStatusReq = new ApplyStatusReq();
        applyStatusReq.setApplyId(applyId);
        // Status 3 is sent together with the application's index id. This goes to a different path
        // from the review page's status update.
        applyStatusReq.setStatus(3);

        service.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                ToastUtil.showToast(context, "删除失败" + e.getMessage());
            }

            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                cancelProgressDialog();
                // Same 201 success rule as the review page. On success getData reloads the list to
                // drop the removed user, and on failure the server's reason is shown.
                if (imResponseResult.getStatus() == 201 || imResponseResult.getCode() == 201) {
                    ToastUtil.showToast(context, "删除成功");
                    getData();
                } else {
                    ToastUtil.showToast(context, "" + imResponseResult.getReason());
                }
            }
        }, "group/live/apply/status", applyStatusReq, IMResponseResult.class);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // A new adapter is built on each call and is given the group, so rows can be shown in its
        // context.
        return new LBUserManagerListAdapter(this, chatGroup);
    }

    /**
     * Both subscriptions simply call getData, so any approval, rejection or invitation elsewhere
     * refreshes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApplyStatusUpdateEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteLBEvent event) {
        getData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_user_manager_list;
    }
}
