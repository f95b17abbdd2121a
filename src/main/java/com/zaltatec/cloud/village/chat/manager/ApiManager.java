/*
 * Static wrappers around CommonService for group chat calls: the member list, batch member info,
 * joining a multi-user chat, reading a user's ban and changing it. Three of the methods hand the
 * caller's IMObserverImpl straight to the request, so the caller handles the result. mucJoin and
 * updateBan build their own observers, and only updateBan reacts to the response, by toasting and
 * writing the ban flag to ChatGroupDBService.
 */
package com.zaltatec.cloud.village.chat.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.model.BansReq;
import com.zaltatec.cloud.village.chat.model.BansResp;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.GetGroupUserResp;
import com.zaltatec.cloud.village.chat.model.GroupIdReq;
import com.zaltatec.cloud.village.chat.model.MembersListResp;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.CreateCommunityResp;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;

public class ApiManager {

    /**
     * 查看群成员网络请求
     */
    public static void getGroupMembers(Context context, String mGroupId, IMObserverImpl model) {
        CommonService service = new CommonService(context);
        HashMap<String, String> m = new HashMap<>();
        m.put("groupId", mGroupId);
        // The response is always parsed as MembersListResp, whatever the raw observer passed in
        // expects.
        service.getJsonRequest(model, MembersListResp.class, "group/members", m);
    }

    /**
     * 批量查询群成员
     */
    public static void getGroupUsersInfo(Context context, String important, String from, IMObserverImpl<GetGroupUserResp> model) {

        // 去掉群组id中的服务名后缀
        if (important.contains("@")) {
            // Only the exact "@" plus service name suffix is removed; an id with some other suffix
            // after "@" is sent unchanged. A null id throws at contains.
            important = important.replace("@" + IMUtil.getServiceName(), "");
        }

        CommonService service = new CommonService(context);
        HashMap<String, String> m = new HashMap<>();
        m.put("groupId", important);

        // from is sent as the users value exactly as given, so any list format is the caller's
        // job.
        m.put("users", from);
        service.getJsonRequest(model, GetGroupUserResp.class, "group/users/info", m);
    }


    /**
     * 通知服务器加入群聊
     */
    public static void mucJoin(final Activity activity, String muc) {
        Log.e("chatdebug", "mucJoin groupId=" + muc);
        CommonService service = new CommonService(activity);
        GroupIdReq m = new GroupIdReq();
        m.setGroupId(muc);
        // Both callbacks only defer to IMObserverImpl, so the join result is never inspected here.
        service.postRequest(new IMObserverImpl<CreateCommunityResp>(activity) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CreateCommunityResp createCommunityResp) {
                super.onNext(createCommunityResp);
            }
        }, "muc/group/join", m, CreateCommunityResp.class);
    }

    /**
     * 查询群是否被禁言
     *
     * @param context  上下文
     * @param groupId  群组id
     * @param userId   用户id
     * @param listener 结果监听器
     */
    public static void queryBans(Context context, String groupId, String userId, IMObserverImpl<BansResp> listener) {
        CommonService service = new CommonService(context);
        HashMap<String, String> m = new HashMap<>();
        m.put("groupId", groupId);
        m.put("userId", userId);
        service.getJsonRequest(listener, BansResp.class, "group/bans", m);
    }

    /**
     * 群禁言
     */
    public static void updateBan(final Context context, String groupId, String userId, long endTime, final ChatGroup chatGroup) {
        CommonService service = new CommonService(context);
        BansReq m = new BansReq();
        m.setGroupId(groupId);
        m.setUserId(userId);
        m.setEndTime(endTime);
        service.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                // The request counts as failed only when neither code nor status is 201; the
                // server reason is then toasted, and a null reason shows as "null".
                if (imResponseResult.getCode() != 201 && imResponseResult.getStatus() != 201) {
                    ToastUtil.showToast(context, "" + imResponseResult.getReason());
                    return;
                }
                // The toast and the stored value follow chatGroup.isBanOnOff(), not endTime, so
                // the caller must set that flag to match the request before calling.
                if (chatGroup.isBanOnOff()) {
                    ToastUtil.showToast(context, "禁言成功");
                }else {
                    ToastUtil.showToast(context, "取消成功");
                }

                // The local ban state is only written after the server answers with success (201),
                // keeping it from running ahead of the server.
                ChatGroupDBService.getInstance().updateBanOn(chatGroup.getGroupId(), chatGroup.isBanOnOff());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport error always shows the ban-failure text, even when the call was
                // lifting a ban, and the database is not touched.
                ToastUtil.showToast(context, "禁言失败");
            }
        }, "group/update/bans", m, IMResponseResult.class);
    }
}
