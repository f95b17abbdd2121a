/*
 * Group member helpers built on the app's HTTP service and its XMPP connection. A group avatar is
 * composed on a worker thread from up to nine member pictures and handed back to the main thread.
 * The punish dialog routes its choice either to a ban request or to a kick, and a kick shares the
 * quit path. Each request shows the server's reason when the code is not 201. On success a kick
 * only posts an event, while quitting also sends an exit notice in the room, leaves it, deletes
 * the group and its messages locally and posts an exit event.
 */
package com.zaltatec.cloud.village.chat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.PunishDialogFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.db.ChatMessageDBService;
import com.zaltatec.cloud.village.chat.model.BansReq;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.KickOutGroupEvent;
import com.zaltatec.cloud.village.chat.model.QuitGroupReq;
import com.zaltatec.cloud.village.chat.model.event.ExitGroupEvent;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.network.model.QueryKickoutGroupResp;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群成员相关: 群头像拼图、禁言/踢人、退群、查询被踢
 */
public class MemberUtil {

    /**
     * Side in pixels of the composed avatar, and also the size each member picture is requested
     * at.
     */
    private static final int AVATAR_SIZE = 180;
    /**
     * Pixels between cells and around the outer edge of the grid.
     */
    private static final int AVATAR_GAP = 4;

    /**
     * 禁言时长(毫秒), 与惩罚对话框的前三项对应
     */
    private static final long[] BAN_TIMES = {10 * 60 * 1000L, 60 * 60 * 1000L, 24 * 60 * 60 * 1000L};

    /**
     * 把最多 9 个成员头像拼成九宫格群头像, 后台加载后显示到 imageView
     */
    public static void combineBitmapProcess(final Context context, final ImageView imageView, final String[] avatars) {
        // The joined URLs identify this request; if the ImageView is rebound to another group
        // before the worker finishes, its tag no longer matches and the stale bitmap is dropped.
        final String tag = TextUtils.join(",", avatars);
        imageView.setTag(R.id.iv_group_avatar, tag);
        ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker because combineBitmap blocks on each image load.
                final Bitmap bitmap = combineBitmap(context, avatars);
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        if (tag.equals(imageView.getTag(R.id.iv_group_avatar))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads at most nine pictures in order, using the default avatar for an empty URL or a failed
     * load. It then lays them out with the lower rows full and any remainder centred in the top
     * row. For 5 pictures: 3 columns, 2 rows, cell (180-16)/3 = 54, top (180-108-4)/2 = 34; the
     * first row holds 5-3 = 2 pictures starting at x 34, and the second row holds 3. An empty
     * array yields a plain grey tile.
     */
    private static Bitmap combineBitmap(Context context, String[] avatars) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String avatar : avatars) {
            if (bitmaps.size() == 9) {
                break;
            }
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(avatar)) {
                try {
                    // submit(...).get() waits until Glide finishes; any failure falls through to
                    // the default avatar below.
                    bitmap = Glide.with(context).asBitmap().load(avatar).submit(AVATAR_SIZE, AVATAR_SIZE).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.im_default_avatar);
            }
            bitmaps.add(bitmap);
        }
        int count = bitmaps.size();
        // One picture fills the tile, two to four use a 2x2 grid, and five to nine use a 3x3 grid.
        int columns = count <= 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        int cell = (AVATAR_SIZE - AVATAR_GAP * (columns + 1)) / columns;
        Bitmap result = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        int top = (AVATAR_SIZE - rows * cell - (rows - 1) * AVATAR_GAP) / 2;
        // 首行放不满的部分, 居中
        int first = count - (rows - 1) * columns;
        for (int i = 0; i < count; i++) {
            // Index i is in the top row while i < first; later indices fill the full rows beneath.
            // For 3 pictures first is 1, so one picture sits centred on top at x (180-84)/2 = 48
            // and two sit below.
            int row = i < first ? 0 : 1 + (i - first) / columns;
            int col = i < first ? i : (i - first) % columns;
            int inRow = i < first ? first : columns;
            int left = (AVATAR_SIZE - inRow * cell - (inRow - 1) * AVATAR_GAP) / 2 + col * (cell + AVATAR_GAP);
            int y = top + row * (cell + AVATAR_GAP);
            // Skips a picture that could not be decoded, leaving that cell grey.
            if (bitmaps.get(i) != null) {
                canvas.drawBitmap(bitmaps.get(i), null, new Rect(left, y, left + cell, y + cell), null);
            }
        }
        return result;
    }

    /**
     * 群主/管理员对成员的惩罚: 禁言 10 分钟、1 小时、1 天, 解除禁言, 踢出群
     */
    public static void showPunishDialog(final FragmentActivity activity, final String userId, final String userName, final ChatGroup chatGroup) {
        // Options 0 to 2 ban until now plus the matching duration. Option 3 sends an end time of
        // now, which lifts the ban, and option 4 kicks the member. Any other index does nothing.
        PunishDialogFragment.show(activity.getSupportFragmentManager(), new PunishDialogFragment.OnPunishCallback() {
            @Override
            public void onCallback(int index) {
                if (index >= 0 && index < BAN_TIMES.length) {
                    banMember(activity, chatGroup, userId, System.currentTimeMillis() + BAN_TIMES[index]);
                } else if (index == 3) {
                    banMember(activity, chatGroup, userId, System.currentTimeMillis());
                } else if (index == 4) {
                    quitGroup(activity, chatGroup, userId, userName, true);
                }
            }
        });
    }

    /**
     * 禁言到 endTime(毫秒); endTime 不晚于当前时间即解除
     */
    private static void banMember(final Context context, ChatGroup chatGroup, String userId, final long endTime) {
        // Posts the group, the member and the absolute end time in milliseconds to the bans
        // endpoint.
        BansReq req = new BansReq();
        req.setGroupId(chatGroup.getGroupId());
        req.setUserId(userId);
        req.setEndTime(endTime);
        new CommonService(context).postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                if (imResponseResult.getCode() == 201) {
                    // The text is chosen by comparing endTime with the time the response arrives,
                    // so a ban reads as applied and a lift, whose end time is already past, reads
                    // as lifted.
                    ToastUtil.showToast(context, endTime > System.currentTimeMillis() ? "禁言成功" : "已解除禁言");
                } else {
                    ToastUtil.showToast(context, "" + imResponseResult.getReason());
                }
            }
        }, "group/update/bans", req, IMResponseResult.class);
    }

    /**
     * 退群(isKick 为 false, userId 为自己)或把成员踢出群(isKick 为 true)
     */
    public static void quitGroup(final Activity activity, final ChatGroup chatGroup, final String userId,
                                 final String userName, final boolean isKick) {
        QuitGroupReq req = new QuitGroupReq();
        req.setGroupId(chatGroup.getGroupId());
        // Only one member id is sent, whether quitting or kicking.
        req.setMembers(userId);
        new CommonService(activity).postRequest(new IMObserverImpl<IMResponseResult>(activity) {
            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                if (imResponseResult.getCode() != 201) {
                    ToastUtil.showToast(activity, "" + imResponseResult.getReason());
                    return;
                }
                // A kick leaves local data untouched; only the caller's own quit clears the group
                // below.
                if (isKick) {
                    // 聊天界面据此在群里发出踢人提示
                    EventBus.getDefault().post(new KickOutGroupEvent(chatGroup, userId, userName));
                    ToastUtil.showToast(activity, "已将" + userName + "踢出群");
                    return;
                }
                final String groupId = chatGroup.getGroupId();
                // The exit notice goes out on a worker thread, which joins the room first if
                // needed. The local deletions and the event below do not wait for it, and the room
                // is left even when the send throws.
                ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                    @Override
                    public void run() {
                        MultiUserChat muc = IMUtil.getMucAndJoin(groupId, false, true);
                        if (muc != null && muc.isJoined()) {
                            try {
                                muc.sendMessage("<EXIT_GROUP_YY>" + userName + "退出群聊&" + userId + "<EXIT_GROUP_YY>");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            muc.leave();
                        }
                    }
                });
                // Removes the group row and all its stored messages, so the group disappears from
                // local data.
                ChatGroupDBService.getInstance().delete(groupId);
                ChatMessageDBService.getInstance().deleteByGroupId(groupId);
                EventBus.getDefault().post(new ExitGroupEvent(chatGroup));
                ToastUtil.showToast(activity, "已退出该群");
            }
        }, isKick ? "group/kick" : "group/quit", req, IMResponseResult.class);
    }

    /**
     * 查询该群踢出的成员, 结果交给 listener
     */
    public static void queryKickoutGroup(Context context, ChatGroup chatGroup, IMObserverImpl<QueryKickoutGroupResp> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", chatGroup.getGroupId());
        // A GET with the group id as the only parameter; parsing, errors and results are left to
        // the listener.
        new CommonService(context).getJsonRequest(listener, QueryKickoutGroupResp.class, "group/kicks", params);
    }
}
