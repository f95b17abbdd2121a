/*
 * Keeps an Android service attached to the shared XMPP connection's contact events through three
 * listeners: one for subscription presences, one for the roster and one for multi-user chat
 * invitations. Incoming friend requests, accepted requests and group invitations are saved as
 * IMMessage rows through ChatMessageDBService. Depending on the path and on what insertOrUpdate
 * returns, the sender's private group is then created or updated through IMUtil, whose callback
 * can send a broadcast and a notification. Roster changes are mirrored into
 * ContacterManager.contacters and announced as broadcasts whose actions start with roster.
 * onCreate registers the subscription and invitation listeners, each onStartCommand runs init to
 * attach the roster listener, and onDestroy detaches all of them.
 */
package com.zaltatec.cloud.village.chat.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.activity.ChatActivity;
import com.zaltatec.cloud.village.chat.db.ChatMessageDBService;
import com.zaltatec.cloud.village.chat.manager.ContacterManager;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.chat.model.UIUser;
import com.zaltatec.cloud.village.chat.util.DateUtil;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;

import java.util.Calendar;
import java.util.Collection;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Started service with no binding; its listeners live from onCreate or init until onDestroy.
 */
public class IMContactService extends Service {

    /**
     * Set only by initRoster; the roster listener callbacks read it, so they depend on initRoster
     * having succeeded.
     */
    private Roster roster = null;

    private NotificationManager myNotiManager;

    /**
     * Assigned to the service itself in onCreate and used for notifications and reconnecting.
     */
    private Context context;

    /**
     * Kept so that onDestroy can unregister the same instance it registered.
     */
    private InvitationListener invitationListener;

    /**
     * Receives presences admitted by the filter built in addSubscriptionListener and sends each
     * subscription type to its handler.
     */
    private PacketListener subscriptionPacketListener = new PacketListener() {

        @Override public void processPacket(Packet packet) {

            String currUserId = MyConfig.getUserId();
            String from = packet.getFrom();
            // Skips the user's own packets by checking both the local part and the bare address of
            // the sender against MyConfig.getUserId(); for a sender "alice@host/res" the two
            // values are "alice" and "alice@host".
            if (StringUtils.parseName(from).equals(currUserId) || StringUtils.parseBareAddress(from).equals(currUserId)){
                return;
            }

            // The filter already admits only Presence packets, and this check keeps the cast below
            // from failing.
            if (!(packet instanceof Presence)) {
                return;
            }

            // One timestamp per packet, shared by the stored message and the group update.
            Calendar cal = Calendar.getInstance();
            String timeSend = DateUtil.date2Str(cal, "yyyy-MM-dd HH:mm:ss");

            Presence presence = (Presence) packet;
            // Only subscribe and subscribed lead to any action; unsubscribe and unsubscribed are
            // matched but do nothing.
            if (presence.getType() == Presence.Type.subscribe) {
                addFriendReq(presence, timeSend);
            }else if (presence.getType() == Presence.Type.subscribed) {
                agreeFriendReq(presence, timeSend);
            }else if (presence.getType() == Presence.Type.unsubscribe){
                //解除好友关系
            }else if (presence.getType() == Presence.Type.unsubscribed){
                //解除好友关系
            }
        }
    };

    /**
     * Under the accept_all default subscription mode it sends its own subscribe presence back to
     * the sender. In any other mode it saves the request as a text message and, when
     * insertOrUpdate returns false, updates the sender's private group and notifies from the
     * callback.
     */
    private void addFriendReq(Presence presence, String timeSend){

        final String fromUserId = presence.getFrom();

        Roster.SubscriptionMode sd = Roster.getDefaultSubscriptionMode();
        if (sd.equals(Roster.SubscriptionMode.accept_all)) {
            Packet packet = new Presence(Presence.Type.subscribe);
            packet.setTo(presence.getFrom());
            XmppConnectionManager.getInstance().getConnection().sendPacket(packet);
        }else{

            IMMessage msg = new IMMessage();
            msg.setGroupId(IMUtil.appendServiceName(fromUserId));
            msg.setMsgType(0);//文本消息
            msg.setTime(timeSend);
            // Content is enclosed by an <AddFriend_YY> marker on each side, the same pattern this
            // service uses for <PROMPT_YY> and <InviteAddGroup_YY> messages.
            msg.setContent("<AddFriend_YY>" + "\u7533\u8bf7\u52a0\u60a8\u4e3a\u597d\u53cb" +"<AddFriend_YY>");
            msg.setType(0);//成功
            msg.setOwnerId(fromUserId);
            // The message id is the sender address, so repeated requests from one sender pass the
            // same id to insertOrUpdate.
            msg.setMsgId(fromUserId);

            // The group update and the notification run only when insertOrUpdate returns false.
            boolean succ = ChatMessageDBService.getInstance().insertOrUpdate(msg);
            if (!succ){
                // A final reference so that the anonymous callback can capture the message.
                final IMMessage imMessage = msg;
                IMUtil.createOrUpdatePrivateGroup(fromUserId, timeSend, "\u7533\u8bf7\u52a0\u60a8\u4e3a\u597d\u53cb", new IMUtil.GetUserCallback() {
                    @Override
                    public void onGetUser(ChatGroup chatGroup) {

                        String tempName = chatGroup.getToNickName();
                        // A null nickname becomes empty, so the text null does not appear in the
                        // alias.
                        if (tempName == null){
                            tempName = "";
                        }

                        String alias = tempName + "\u7533\u8bf7\u52a0\u60a8\u4e3a\u597d\u53cb";
                        String nickName = "\u597d\u53cb\u8bf7\u6c42";

                        // The broadcast and the notification are sent from inside the callback,
                        // after IMUtil has the ChatGroup ready.
                        sendBroadcastAndNotice(imMessage,  chatGroup, nickName, alias);
                    }
                });
            }
        }

    }

    /**
     * Called from both onCreate and init. It adds subscriptionPacketListener to the current
     * connection with a filter limited to the four subscription presence types, and any exception
     * is printed and ignored.
     */
    private void addSubscriptionListener() {

        PacketFilter filter = new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {

                if (packet instanceof Presence){
                    Presence presence = (Presence) packet;
                    // All other presence types, such as available or unavailable, are rejected.
                    if (presence.getType().equals(Presence.Type.subscribe) ||
                            presence.getType().equals(Presence.Type.subscribed) ||
                            presence.getType().equals(Presence.Type.unsubscribe) ||
                            presence.getType().equals(Presence.Type.unsubscribed)
                            ){
                        return true;
                    }
                }

                return false;
            }
        };

        try {
            XmppConnectionManager. getInstance().getConnection().addPacketListener(subscriptionPacketListener, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 同意某人加为好友
    private void agreeFriendReq(Presence presence, String timeSend){

        // Saves the sender's acceptance notice as a <PROMPT_YY> text message. Unlike addFriendReq,
        // it passes a null callback to createOrUpdatePrivateGroup, so no broadcast or notification
        // follows.
        String fromUserId = presence.getFrom();

        IMMessage msg = new IMMessage();
        msg.setGroupId(IMUtil.appendServiceName(fromUserId));
        msg.setMsgType(0);//文本消息
        msg.setTime(timeSend);
        msg.setContent("<PROMPT_YY>" + "\u5df2\u7ecf\u662f\u597d\u53cb\u5566\uff0c\u5f00\u59cb\u804a\u5929\u5427" +"<PROMPT_YY>");
        msg.setType(0);//成功
        msg.setOwnerId(fromUserId);
        // A millisecond-based id gives each acceptance its own id, whereas friend requests reuse
        // the sender address.
        msg.setMsgId(System.currentTimeMillis() + "");

        boolean succ = ChatMessageDBService.getInstance().insertOrUpdate(msg);

        if (!succ){
            IMUtil.createOrUpdatePrivateGroup(fromUserId, timeSend, "\u5df2\u7ecf\u662f\u597d\u53cb\u5566\uff0c\u5f00\u59cb\u804a\u5929\u5427", null);
        }
    }


    /**
     * Registers the subscription and invitation listeners; the roster listener is attached later
     * by init from onStartCommand.
     */
    @Override public void onCreate() {
        context = this;
        addSubscriptionListener();

        try {
            invitationListener = new InvitationListener() {

                // 好友群聊邀请的监听
                @Override
                public void invitationReceived(org.jivesoftware.smack.Connection conn, String room, String inviter, String reason, String password, Message message) {
                    // 邀请内容以"--"分隔，第2、3段分别为邀请人昵称和群名
                    if (reason == null || room == null) {
                        return;
                    }
                    String[] reasonParts = reason.split("--");
                    int atIndex = room.indexOf("@");
                    if (reasonParts.length < 3 || atIndex < 0) {
                        return;
                    }

                    String groupId = room.substring(0, atIndex);
                    receiveInviteAddGroupMsg(inviter, reasonParts[1], reasonParts[2], groupId);
                    Log.e("chatdev", "收到来自 " + inviter + " 的聊天室邀请。邀请附带内容：" + reason);
                }

            };
            // The listener is registered on the connection that exists when onCreate runs.
            MultiUserChat.addInvitationListener(XmppConnectionManager.getInstance().getConnection(), invitationListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate();
    }
/**
     * 用户状态改变监听器
     */
    private RosterListener rosterListener = new RosterListener() {
        // Each new address is converted by ContacterManager.transEntryToUser, cached in
        // ContacterManager.contacters and sent in a roster.added broadcast under the lovesong_user
        // extra.
        @Override
        public void entriesAdded(Collection<String> addresses) {
            for (String jid : addresses) {
                Intent intent = new Intent();
                intent.setAction("roster.added");
                UIUser user = ContacterManager.transEntryToUser(roster.getEntry(jid), roster);
                ContacterManager.contacters.put(jid, user);
                intent.putExtra("lovesong_user", user);
                sendBroadcast(intent);
            }
        }

        // The broadcast carries the previously cached user, not the new one. The cache is replaced
        // only if the jid was already in it; a jid that was not cached still produces a
        // roster.updated broadcast, but with no extra.
        @Override
        public void entriesUpdated(Collection<String> addresses) {

            for (String jid : addresses) {
                Intent intent = new Intent();
                intent.setAction("roster.updated");
                UIUser user = ContacterManager.transEntryToUser(roster.getEntry(jid), roster);

                if (ContacterManager.contacters.get(jid) != null) {
                    intent.putExtra("lovesong_user", ContacterManager.contacters.get(jid));

                    ContacterManager.contacters.remove(jid);
                    ContacterManager.contacters.put(jid, user);
                }

                sendBroadcast(intent);
            }
        }

        // Removes the cached user and broadcasts it; if the jid was not cached, the extra is null.
        @Override
        public void entriesDeleted(Collection<String> addresses) {

            for (String jid : addresses) {
                Intent intent = new Intent();
                intent.setAction("roster.deleted");

                UIUser user = null;
                if (ContacterManager.contacters.containsKey(jid)) {
                    user = ContacterManager.contacters.get(jid);
                    ContacterManager.contacters.remove(jid);
                }

                intent.putExtra("lovesong_user", user);
                sendBroadcast(intent);
            }
        }

        // Removes the resource from the sender, so "bob@host/phone" becomes "bob@host", before the
        // roster lookup. As in entriesUpdated, the broadcast carries the old cached user, and only
        // jids already in the cache are refreshed.
        @Override
        public void presenceChanged(Presence presence) {
            Intent intent = new Intent();
            intent.setAction("roster.presence.changed");
            String from = presence.getFrom();
            int slashIndex = from.indexOf("/");
            String jid = slashIndex >= 0 ? from.substring(0, slashIndex) : from;
            RosterEntry entry = roster.getEntry(jid);

            if (ContacterManager.contacters.containsKey(jid)) {
                intent.putExtra("lovesong_user", ContacterManager.contacters.get(jid));

                ContacterManager.contacters.remove(jid);
                ContacterManager.contacters.put(jid, ContacterManager.transEntryToUser(entry, roster));
            }

            sendBroadcast(intent);
        }
    };

    // 接受群聊邀请
    private void receiveInviteAddGroupMsg(String inviterUserId, String inviterNickName, String groupName, String groupId){

        // Saves a group invitation under the inviter's private group and always creates or updates
        // that group, then notifies from the callback.
        Calendar cal = Calendar.getInstance();
        String timeSend = DateUtil.date2Str(cal, "yyyy-MM-dd HH:mm:ss");

        String inviteText = "\u9080\u8bf7\u4f60\u52a0\u5165\u7fa4\u804a";

        String alias = "\"" + inviterNickName + "\"" + inviteText + groupName;
        final IMMessage imMessage = new IMMessage();
        imMessage.setGroupId(IMUtil.appendServiceName(inviterUserId));
        imMessage.setMsgType(0);//文本消息
        imMessage.setTime(timeSend);
        // Example: nickname "Bob", group id "42" and group name "Friends" give a body of the
        // quoted nickname, the invite text and "Friends", followed by "&42&Friends", all between
        // <InviteAddGroup_YY> markers.
        imMessage.setContent("<InviteAddGroup_YY>" + alias + "&" + groupId + "&" + groupName + "<InviteAddGroup_YY>");
        imMessage.setType(0);//成功
        imMessage.setOwnerId(inviterUserId);
        imMessage.setOwnerName(inviterNickName);
        // The message id is the inviter id, so repeated invitations from one inviter share it.
        imMessage.setMsgId(inviterUserId);

        // Unlike the friend paths, the group update and the notification do not depend on what
        // insertOrUpdate returns.
        ChatMessageDBService.getInstance().insertOrUpdate(imMessage);

        IMUtil.createOrUpdatePrivateGroup(inviterUserId, timeSend, alias, new IMUtil.GetUserCallback() {
            @Override public void onGetUser(ChatGroup chatGroup) {
                sendBroadcastAndNotice(imMessage,  chatGroup, inviteText, alias);
            }
        });
    }

    /**
     * Sends a roster.subscribe broadcast with no extras, then posts a notification through
     * IMUtil.setNotiType that targets ChatActivity for the message owner id, with type as ticker
     * and alias as title.
     */
    private void sendBroadcastAndNotice(IMMessage imMessage, ChatGroup chatGroup, String type, String alias){
        Intent intent = new Intent();
        intent.setAction("roster.subscribe");
        sendBroadcast(intent);
        setNotiType(R.mipmap.ic_launcher, type, alias, ChatActivity.class, imMessage.getOwnerId(), chatGroup);
    }

    /**
     * Runs on every onStartCommand: it gets the notification manager, adds the subscription
     * listener again and attaches the roster listener.
     */
    private void init() {
        myNotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        addSubscriptionListener();
        initRoster();
    }


    private void initRoster() {

        try {
            roster = XmppConnectionManager.getInstance().getConnection().getRoster();
            // Removing before adding keeps repeated init calls from attaching rosterListener more
            // than once.
            roster.removeRosterListener(rosterListener);
            roster.addRosterListener(rosterListener);
            ContacterManager.init(XmppConnectionManager.getInstance().getConnection());
        }
        catch (Exception e) {
            e.printStackTrace();

            // On any exception it tries to reconnect through IMUtil.connect, using an
            // ActivitySupportImpl built from the service context.
            IMUtil.connect(new ActivitySupportImpl(context), null);
        }
    }


    /**
     * init runs on every start request, not only the first one.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        init();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 通知 在通知栏顶部弹出
     */
    private void setNotiType(int resId, String ticker, String title, Class dst, String typeId, ChatGroup chatGroup) {
        IMUtil.setNotiType(context, resId, ticker, title, dst, typeId, chatGroup);
    }

    /**
     * Detaches the roster, subscription and invitation listeners. Connection errors during removal
     * are printed and ignored, so ContacterManager.destroy and super.onDestroy still run.
     */
    @Override public void onDestroy() {

        if (roster != null) {
            roster.removeRosterListener(rosterListener);
        }

        try {
            XmppConnectionManager. getInstance().getConnection().removePacketListener(subscriptionPacketListener);
            if (invitationListener != null) {
                MultiUserChat.removeInvitationListener(XmppConnectionManager.getInstance().getConnection(), invitationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ContacterManager.destroy();

        super.onDestroy();
    }


    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
