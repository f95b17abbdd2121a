/*
 * An unbound service that listens on the shared XMPP connection for chat messages from onCreate
 * until onDestroy. Each message with a body becomes an IMMessage stamped with the local receive
 * time and is stored. When the store returns false, the private group is created or updated, and
 * its callback sends a "roster.newmessage" broadcast. It also shows a notification unless
 * ChatActivity is on top. If registering the listener fails, IMUtil.connect is called instead.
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
import com.zaltatec.cloud.village.chat.db.ChatMessageDBService;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.chat.util.DateUtil;
import com.zaltatec.cloud.village.chat.util.IMUtil;

import java.util.Calendar;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class IMChatService extends Service {
    private NotificationManager notificationManager;
    private Context context;

    /**
     * Registered with a chat-type filter, so every packet is cast to Message. A missing body and
     * the literal text "null" are both skipped.
     */
    PacketListener pListener = new PacketListener() {

        @Override
        public void processPacket(Packet packet) {
            Message message = (Message) packet;
            if (message != null) {
                if (message.getBody() != null && !message.getBody().equals("null")) {
                    // Drops the resource part after the first '/', so "a@host/phone" becomes
                    // "a@host".
                    String fromUserId = message.getFrom().split("/")[0];
                    String time = DateUtil.date2Str(Calendar.getInstance(),
                            "yyyy-MM-dd HH:mm:ss");
                    final IMMessage msg = new IMMessage();
                    // The group id is derived from the sender, while the owner id keeps the bare
                    // sender.
                    msg.setGroupId(IMUtil.appendServiceName(fromUserId));
                    msg.setMsgType(0);
                    msg.setTime(time);
                    msg.setContent(message.getBody());
                    // Error-type messages are stored with type 1 and all others with type 0.
                    if (Message.Type.error == message.getType()) {
                        msg.setType(1);
                    } else {
                        msg.setType(0);
                    }
                    msg.setOwnerId(fromUserId);
                    msg.setMsgId(message.getPacketID());

                    // Group update, broadcast and notice follow only when insertOrUpdate returns
                    // false. msg is final because the callback uses it later.
                    if(!(ChatMessageDBService.getInstance().insertOrUpdate(msg))){
                        IMUtil.createOrUpdatePrivateGroup(fromUserId, time, IMUtil.getContentFromBody(message.getBody()), new IMUtil.GetUserCallback() {
                            @Override
                            public void onGetUser(ChatGroup group) {
                                sendBroadcastAndNotice(msg, group);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Needs context to be set first, because the failure path hands it to ActivitySupportImpl. Any
     * exception from getting the connection or adding the listener leads to IMUtil.connect with a
     * null second argument.
     */
    private void initChatManager() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 添加消息监听
        try {
            MessageTypeFilter filter = new MessageTypeFilter(
                    Message.Type.chat);
            XmppConnectionManager.getInstance().getConnection().addPacketListener(pListener, filter);
        } catch (Exception e) {
            e.printStackTrace();
            IMUtil.connect(new ActivitySupportImpl(context),null);
        }
    }

    /**
     * The broadcast is always sent. The notification is skipped only while ChatActivity is the top
     * activity, which then receives just the broadcast.
     */
    private void sendBroadcastAndNotice(IMMessage packet, ChatGroup group) {
        Activity topActivity = BaseTopActivity.getTopActivity();
        Intent intent = new Intent("roster.newmessage");
        intent.putExtra("immessage.key", packet);
        IMChatService.this.sendBroadcast(intent);
        if (topActivity != null && topActivity instanceof ChatActivity) {

        } else {
            String body = IMUtil.getContentFromBody(packet.getContent());
            // Uses the launcher icon, the new_message title, the decoded body as text,
            // ChatActivity as the target and the sender as ticker text.
            setNotiType(R.mipmap.ic_launcher, getResources().getString(R.string.new_message), body,
                    ChatActivity.class, packet.getOwnerId(), group);
        }
    }


    private void setNotiType(int iconId, String contentTitle,
                             String contentText, Class<?> activity, String tickerText, ChatGroup group) {
        IMUtil.setNotiType(context, iconId, contentTitle, contentText, activity, tickerText, group);
    }

    @Override
    public void onCreate() {
        // Assigned before initChatManager, whose error path and later notifications both read this
        // field.
        context = this;
        super.onCreate();
        initChatManager();
    }

    @Override
    public void onDestroy() {
        try {
            // Unregisters the listener so the shared connection stops delivering packets to this
            // service. Exceptions are printed and ignored.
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
