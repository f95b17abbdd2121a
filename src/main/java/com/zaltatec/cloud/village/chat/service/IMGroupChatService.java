/*
 * Listens on the shared XMPP connection for groupchat messages and saves each one from another
 * member of a locally stored group as an IMMessage. Sender and room are parsed from the from
 * address, which has the form room@service/userId&nickname. If the body carries an <EXIT_GROUP_YY>
 * marker naming the current user, the service leaves the room, deletes the group and its messages,
 * and posts DelGroupEvent. Otherwise it saves the message, and when insertOrUpdate returns false
 * it updates the group summary, sends a roster.newmessage broadcast and, outside ChatActivity,
 * shows a notification. The listener is added in onCreate and removed in onDestroy.
 */
package com.zaltatec.cloud.village.chat.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.activity.ChatActivity;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.db.ChatMessageDBService;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.chat.model.event.DelGroupEvent;
import com.zaltatec.cloud.village.chat.util.DateUtil;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 用来监听某个群聊,获得其中的群聊消息
 */
public class IMGroupChatService extends Service {

    private NotificationManager notificationManager;
    private Context context;

    /**
     * 通知 在通知栏顶部弹出
     */
    private void setNotiType(int resId, String ticker, String title, Class dst, String typeId, ChatGroup chatGroup) {
        IMUtil.setNotiType(context, resId, ticker, title, dst, typeId, chatGroup);
    }

    @Override
    public void onCreate() {
        this.context = this;
        super.onCreate();

        initChatManager();
    }

    /**
     * @Title: initChatManager
     * @Description: 初始化聊天管理
     */
    private void initChatManager() {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        try {
            // Only groupchat-type messages reach pListener; if registration fails, the service
            // tries to reconnect through IMUtil.connect.
            XmppConnectionManager.getInstance().getConnection().addPacketListener(pListener, new MessageTypeFilter(Message.Type.groupchat));
        } catch (Exception e) {
            e.printStackTrace();

            IMUtil.connect(new ActivitySupportImpl(context), null);
        }
    }

    PacketListener pListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {

            Message message = (Message) packet;

            // Skips bodies that are null or are the literal string "null".
            if (message == null ||
                    message.getBody() == null ||
                    message.getBody().equals("null")) {
                return;
            }


            String fromId = message.getFrom();

            // 格式：聊天室地址/用户id&昵称
            if (fromId == null) {
                return;
            }
            String[] fromParts = fromId.split("/");
            if (fromParts.length < 2) {
                return;
            }
            String[] ownIdName = fromParts[1].split("&");

            // 群聊的ownerId
            String ownerId = ownIdName[0];
            String ownerName = "";
            if (ownIdName.length > 1) {
                ownerName = ownIdName[1];
            }

            if (ownerId.equals(MyConfig.getUserId())) {
                // 本人发出的消息，不处理
                return;
            }

            Calendar cal = Calendar.getInstance();
            String timeSend = DateUtil.date2Str(cal, "yyyy-MM-dd HH:mm:ss");

            ChatGroupDBService chatGroupService = ChatGroupDBService.getInstance();
            // 聊天室的id
            int atIndex = fromParts[0].indexOf("@");
            if (atIndex < 0) {
                return;
            }
            // The group id is the room's local part, "42" in the example above, and it is the key
            // used to look up the stored group.
            String groupId = fromParts[0].substring(0, atIndex);

            String userId = MyConfig.getUserId();

            ChatGroup chatGroup = chatGroupService.getChatGroup(groupId);

            if (chatGroup == null) {
                // 接收到消息不对方的聊天室未加入
                return;
            }

            String msgBody = message.getBody();

            if (msgBody.contains("<EXIT_GROUP_YY>")) {
                // Example: the body "x<EXIT_GROUP_YY>a&u7" splits into "x" and "a&u7", then into
                // "a" and "u7", and the second field is compared with the current user id. A body
                // of any other shape is saved as an ordinary message.
                String[] temp = msgBody.split("<EXIT_GROUP_YY>");

                temp = temp.length > 1 ? temp[1].split("&") : new String[0];

                if (temp.length >= 2) {
                    String userId1 = temp[1];

                    if (userId1.equals(userId)) {
                        //这个用户已经不在群里面了
                        IMUtil.getMucAndJoin(chatGroup.getGroupId()).leave();

                        // After leaving, the local group row and all its messages are deleted, and
                        // subscribers are told through EventBus.
                        chatGroupService.delete(chatGroup.getGroupId());
                        ChatMessageDBService.getInstance().deleteByGroupId(chatGroup.getGroupId());

                        EventBus.getDefault().post(new DelGroupEvent(chatGroup));
                        return;
                    }
                }
            }

            IMMessage msg = new IMMessage();
            msg.setGroupId(chatGroup.getGroupId());
            msg.setMsgType(0);//文本消息
            msg.setTime(timeSend);
            msg.setContent(msgBody);

            // Error-type messages are saved with type 1; all other messages are saved with type 0.
            if (Message.Type.error == message.getType()) {
                msg.setType(1);//失败
            } else {
                msg.setType(0);//成功
            }
            msg.setOwnerId(ownerId);
            msg.setOwnerName(ownerName);
            msg.setMsgId(message.getPacketID());

            boolean succ = ChatMessageDBService.getInstance().insertOrUpdate(msg);

            if (!succ) {

                // The group summary gets the text that IMUtil.getContentFromBody extracts from the
                // raw body.
                IMUtil.updateGroup(chatGroup, timeSend, IMUtil.getContentFromBody(message.getBody()));

                sendBroadcastAndNotice(msg, chatGroup);
            }

        }

        ;
    };

    /**
     * Always broadcasts the message under the extra key immessage.key. A notification is added
     * only when the top activity is not a ChatActivity, with the new_message string as ticker and
     * the extracted content as title.
     */
    private void sendBroadcastAndNotice(IMMessage msg, ChatGroup gp) {
        Activity topActivity = BaseTopActivity.getTopActivity();


        // 在其他界面接收到消息，发出广播
        Intent intent = new Intent("roster.newmessage");
        String MSG_KEY = "immessage.key";
        intent.putExtra(MSG_KEY, msg);

        IMGroupChatService.this.sendBroadcast(intent);

        if (topActivity == null || !(topActivity instanceof ChatActivity)) {
            // 如果不在聊天界面 弹出一个Notification
            String content = IMUtil.getContentFromBody(msg.getContent());
            setNotiType(R.mipmap.ic_launcher, getResources().getString(R.string.new_message), content, ChatActivity.class, msg.getOwnerId(), gp);
        }
    }


    @Override
    public void onDestroy() {
        try {
            // Removes the listener so that the connection stops calling into a destroyed service;
            // errors are printed and ignored.
            XmppConnectionManager.getInstance().getConnection().removePacketListener(pListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
