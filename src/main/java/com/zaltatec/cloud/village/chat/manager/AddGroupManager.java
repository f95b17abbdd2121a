/*
 * Drives joining a community group through separate steps. findGroup looks a group up and posts a
 * FindGroupEvent when the lookup succeeds. showAddDialog asks for confirmation and then either
 * opens payment or posts a JoinGroupPaySuccessEvent. joinGroup sends the join request and posts an
 * AddGroupEvent on success. The methods never call each other; the steps are linked only through
 * EventBus events, and both network methods show the caller's progress dialog before the request
 * and cancel it in the error and success callbacks.
 */
package com.zaltatec.cloud.village.chat.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zaltatec.cloud.village.IProgressDialog;
import com.zaltatec.cloud.village.base.AddCommunityConfirmDialogFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.activity.PayActivity;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.chat.model.event.AddGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.FindGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.JoinGroupPaySuccessEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AddGroupManager {

    /**
     * 查找群组
     */
    public static void findGroup(Context context, final FragmentManager fragmentManager, final IProgressDialog iProgressDialog, String groupId) {
        // The dialog opened here is closed in both onError and onNext below, so it must not be
        // dismissed by the caller.
        iProgressDialog.showProgressDialog();
        CommonService service = new CommonService(context);
        HashMap<String, String> m = new HashMap<>();
        m.put("groupId", groupId);
        m.put("userId", MyConfig.getUserId());
        service.getJsonRequest(new IMObserverImpl<CommunityGroupResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iProgressDialog.cancelProgressDialog();
            }

            @Override
            public void onNext(CommunityGroupResp groupResp) {
                super.onNext(groupResp);
                iProgressDialog.cancelProgressDialog();
                // Only a code of 201 counts as found; any other code, 200 included, gives a
                // failure toast and posts no event.
                if (groupResp.getCode() == 201) {
                    EventBus.getDefault().post(new FindGroupEvent(groupResp));
                } else {
                    ToastUtil.showToast(context, "查找群组失败");
                }
            }
        }, CommunityGroupResp.class, "group/id/find", m);
    }

    /**
     * 加入群组
     */
    public static void joinGroup(Activity context, final IProgressDialog iProgressDialog, String groupId, String orderId, String members,
                                 final CommunityGroupResp groupResp) {
        iProgressDialog.showProgressDialog();
        CommonService service = new CommonService(context);
        HashMap<String, Object> m = new HashMap<>();
        m.put("groupId", groupId);
        m.put("members", members);
        m.put("orderId", orderId);
        service.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iProgressDialog.cancelProgressDialog();
            }

            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                iProgressDialog.cancelProgressDialog();
                // Success is accepted when either the status or the code field is 201, so a
                // response carrying only one of them still counts.
                if (imResponseResult.getStatus() == 201 || imResponseResult.getCode() == 201) {
                    ToastUtil.showToast(context, "加入群组成功");
                    // The event carries the groupResp passed in by the caller, not data from this
                    // response.
                    EventBus.getDefault().post(new AddGroupEvent(groupResp));
                } else {
                    // Concatenating with an empty string turns a null reason into the text "null"
                    // instead of throwing.
                    ToastUtil.showToast(context, imResponseResult.getReason() + "");
                }
            }
        }, "group/join", m, IMResponseResult.class);
    }


    public static void showAddDialog(final Activity activity, final FragmentManager fragmentManager, final CommunityGroupResp groupResp) {
        AddCommunityConfirmDialogFragment.show(fragmentManager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price above zero goes to payment: an entry price of 5.0 opens PayActivity with
                // total_fee 5.0. A price of 0.0 or below skips payment and posts
                // JoinGroupPaySuccessEvent at once with an empty string.
                if (groupResp.getEntryPrice() > 0) {
                    startPayActivity(activity, groupResp.getEntryPrice());
                } else {
                    EventBus.getDefault().post(new JoinGroupPaySuccessEvent(""));
                }
            }
        }, groupResp);
    }

    /**
     * 支付相关
     */
    public static void startPayActivity(Activity activity, double totalFee) {
        Intent intent = new Intent(activity, PayActivity.class);
        // PayActivity receives r_type "j" and total_fee as a double extra; these key names must
        // match the keys PayActivity reads.
        intent.putExtra("r_type", "j");
        intent.putExtra("total_fee", totalFee);
        activity.startActivity(intent);
    }
}
