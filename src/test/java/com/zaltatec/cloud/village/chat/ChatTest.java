/*
 * Robolectric tests that drive the app's chat screens against the stub server and a live XMPP
 * connection. They check four kinds of result: server-side state kept in ChatRoutes, local
 * conversation rows read through ChatGroupDBService, toasts, and the packets a Peer receives. Each
 * test starts from a fresh user(), and most are signed in and opened on the chat home. Robolectric
 * does not start services, so tests that wait for incoming messages or presences create
 * IMChatService or IMContactService by hand first. Anything that arrives on the connection's
 * thread is polled with waitFor, and settle() is called before views are read.
 */
package com.zaltatec.cloud.village.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.service.IMChatService;
import com.zaltatec.cloud.village.chat.service.IMContactService;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;

import com.zaltatec.cloud.village.activity.chat.ChatHomeActivity;
import com.zaltatec.cloud.village.fragment.chat.ChatFriendFragment;
import com.zaltatec.cloud.village.fragment.chat.SameTownFragment;
import com.zaltatec.cloud.village.fragment.chat.SameVillageFragment;

import org.jivesoftware.smack.packet.Presence;
import android.Manifest;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatec.cloud.village.chat.activity.PhotoSelectedThumbnailActivity;
import com.zaltatec.cloud.village.chat.fragment.GroupListFragment;
import com.zaltatec.cloud.village.chat.util.IMUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ChatRoutes;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM sign-in, conversations, friends, people nearby, messages, and the IM side of a password reset. */
public class ChatTest extends ChatBase {

    /** I1: the login screen signs in to IM too (the app registers its XMPP account in-band); messages then arrive in the background. */
    @Test
    public void loginSignsInToImAndReceivesMessages() throws Exception {
        // The account is removed on the XMPP side first, so a successful IM sign-in can only come
        // from the login flow creating it again.
        Users.User me = user();
        ChatRoutes.prosody("unregister", me.id, "localhost");
        Activity begin = launch(BeginActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        settle();
        type(begin, R.id.login_number, me.mobile);
        type(begin, R.id.login_password, me.passwd);
        click(begin, R.id.btn_login);
        // Checks the connection, then that its user begins with the bare JID id@localhost, then
        // that the typed password was stored in the "eim_login_set" preferences.
        assertTrue(imSignedIn());
        assertTrue(c().getUser().startsWith(me.id + "@localhost"));
        assertEquals(me.passwd, begin.getSharedPreferences("eim_login_set", Context.MODE_PRIVATE).getString("password", null));

        // ActivitySupportImpl.startService starts the chat service; Robolectric leaves that to us
        Robolectric.buildService(IMChatService.class).create();
        // Peer is opened in try-with-resources, so its close() runs when the block ends, even if
        // an assertion fails.
        try (Peer friend = new Peer(user())) {
            friend.say(me.id, "晚上来吃饭");
            String jid = friend.jid();
            // The message lands on the connection's thread, so the conversation row, keyed by the
            // sender's JID, is polled until it exists.
            assertTrue(waitFor(() -> ChatGroupDBService.getInstance().getChatGroup(jid) != null));
            ChatGroup conversation = ChatGroupDBService.getInstance().getChatGroup(jid);
            assertEquals("晚上来吃饭", conversation.getContent());
            // One incoming message gives an unread count of exactly 1.
            assertEquals(1, conversation.getUnread());
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Exactly one notification is expected for the single message.
            assertTrue(waitFor(() -> shadowOf(nm).size() == 1));
        }
    }

    /** Two quick messages from someone not yet among the conversations: one conversation, two unread, their name filled in. */
    @Test
    public void twoQuickMessagesFromANewContactCountTwo() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        chatHome();
        assertTrue(imSignedIn());
        Robolectric.buildService(IMChatService.class).create();
        try (Peer friend = new Peer(user())) {
            // Snapshot of the user-info lookups made so far, so the loop below can wait for
            // exactly two new ones.
            int asked = userInfoCalls();
            friend.say(me.id, "在吗");
            friend.say(me.id, "明天去赶集");
            // both come in before the answers about the new contact reach the main thread (a slow network)
            for (long end = System.currentTimeMillis() + 15000; userInfoCalls() < asked + 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            settle();
            ChatGroup conversation = ChatGroupDBService.getInstance().getChatGroup(friend.jid());
            assertEquals("明天去赶集", conversation.getContent());
            assertEquals(2, conversation.getUnread());
            // The nickname must come from the looked-up profile, i.e. friend.user.realname.
            assertEquals(friend.user.realname, conversation.getToNickName());
        }
    }

    /**
     * Counts log entries equal to "GET center/userinfo". The stream runs while holding
     * server.log's monitor, because iterating a list while another thread adds to it can throw
     * ConcurrentModificationException.
     */
    static int userInfoCalls() {
        synchronized (server.log) {
            return (int) server.log.stream().filter("GET center/userinfo"::equals).count();
        }
    }

    /** I3: the friends page lists the friends the server keeps; a long press removes one. */
    @Test
    public void friendsPageListsAndRemovesFriends() {
        Users.User me = loggedIn(withIm(user()));
        Users.User ann = user();
        // The friendship is recorded in both directions on the server.
        ChatRoutes.friends(me.id).add(ann.id);
        ChatRoutes.friends(ann.id).add(me.id);
        ChatHomeActivity home = chatHome();
        click(home, R.id.layoutTabFriend);
        ListView list = (ListView) page(home, ChatFriendFragment.class).getView().findViewById(R.id.lvListView);
        // The row list is the failure message, so a missing name shows what was listed instead.
        assertTrue(rows(list).toString(), rows(list).contains(ann.realname));

        // rows: the header "客服", the category, then ann (item id 1)
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 1);
        // The long press opens a menu dialog; its first item is the one whose effect the next
        // assertions check: a toast, the server entry gone, the row gone.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 0, 0);
        settle();
        assertEquals("删除成功", lastToast());
        // Removal is checked both on the server and in the list the page shows.
        assertFalse(ChatRoutes.friends(me.id).contains(ann.id));
        assertFalse(rows(list).contains(ann.realname));
    }

    /** Picking friends (FriendsListActivity with checkboxes): a reused row shows the tick of the friend it now shows. */
    @Test
    public void pickedFriendsKeepTheirTicksOnReusedRows() {
        Users.User me = loggedIn(withIm(user()));
        // Two friends, so the adapter has two friend rows after the category row.
        ChatRoutes.friends(me.id).addAll(Arrays.asList(user().id, user().id));
        Activity pick = launch(com.zaltatec.cloud.village.activity.chat.FriendsListActivity.class, new Intent()
                .putExtra(com.zaltatec.cloud.village.activity.chat.FriendsListActivity.CODE_SHOW_CHECKBOX, true));
        settle();
        ListView list = (ListView) pick.findViewById(R.id.lvListView);
        // The list wraps its adapter for headers, so the inner adapter is unwrapped to call
        // getView directly.
        android.widget.Adapter ad = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // rows: the category, then the two friends
        View row = ad.getView(1, null, list);
        ((android.widget.CheckBox) row.findViewById(R.id.checkBox)).setChecked(true);
        // The ticked view is recycled for position 2. It must come out unticked, so the tick
        // belongs to the friend and not to the view.
        assertFalse(((android.widget.CheckBox) ad.getView(2, row, list).findViewById(R.id.checkBox)).isChecked());
        // Binding the same view back to position 1 must restore that friend's tick.
        assertTrue(((android.widget.CheckBox) ad.getView(1, row, list).findViewById(R.id.checkBox)).isChecked());
    }

    /** I4: the same-town page sends the device's place and shows who is near, the same-village page who lives there; asking one to be a friend. */
    @Test
    public void askSomeoneNearbyToBeAFriend() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        Users.User bob = user();
        Users.User carol = user();
        // Carol gets a different location code, so she is expected to be tagged as same town
        // rather than same village.
        carol.location = "10001"; // 庵埠西村, the same town as my 庵埠东村
        ChatRoutes.POSITIONS.put(bob.id, new double[]{23.4501, 116.6801});
        ChatRoutes.POSITIONS.put(carol.id, new double[]{23.4510, 116.6810});
        // Bob and Carol are placed within about 0.001 degrees of the device, so both should show
        // as near.
        deviceAt(23.4500, 116.6800);
        ChatHomeActivity home = chatHome();
        assertTrue(imSignedIn());
        click(home, R.id.layoutTabSameTown);
        // Opening the same-town tab must post the device's position to the server.
        assertTrue(server.log.contains("POST chat/update_pos"));
        ViewPager pages = (ViewPager) page(home, SameTownFragment.class).getView().findViewById(R.id.viewPager);
        GridView grid = (GridView) pages.getChildAt(0).findViewById(R.id.gridView);
        java.util.List<String> near = rows(grid); // each cell: its tag, name, distance
        // Each cell contributes tag, name and distance in that order, so a person's tag is the
        // text just before their name.
        assertEquals("同村", near.get(near.indexOf(bob.realname) - 1));
        assertEquals("同乡", near.get(near.indexOf(carol.realname) - 1));
        click(home, R.id.layoutTabSameVillage);
        // The same-village list must contain Bob, who shares my village code.
        assertTrue(rows((ListView) page(home, SameVillageFragment.class).getView().findViewById(R.id.lvListView)).contains(bob.realname));

        // Bob's Peer is online before the request, so the subscribe presence has somewhere to
        // arrive.
        try (Peer peer = new Peer(bob)) {
            grid.performItemClick(null, 0, 0);
            Activity add = follow(home);
            settle();
            click(add, R.id.btnAddFriend);
            assertEquals("请输入验证信息", lastToast());
            // An empty validation text is refused and nothing is stored. getOrDefault covers Bob
            // having no request map yet.
            assertTrue(ChatRoutes.REQUESTS.getOrDefault(bob.id, new HashMap<>()).isEmpty());

            type(add, R.id.etValiText, "我是你邻居");
            click(add, R.id.btnAddFriend);
            assertEquals("好友申请已发送", lastToast());
            assertTrue(ChatRoutes.REQUESTS.get(bob.id).containsKey(me.id));
            // A one-element array lets the lambda keep the presence it polls. Each waitFor attempt
            // takes one packet off the queue, and anything other than subscribe is discarded.
            Presence[] got = new Presence[1];
            assertTrue(waitFor(() -> (got[0] = (Presence) peer.presences.pollResult()) != null && got[0].getType() == Presence.Type.subscribe));
        }
    }

    /** I2: conversations kept by LitePal are listed on the chat home page; opening one shows its messages and clears the unread count. */
    @Test
    public void conversationListOpensTheChat() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        ChatHomeActivity home = chatHome();
        assertTrue(imSignedIn());
        // Created by hand so incoming messages are stored and counted.
        Robolectric.buildService(IMChatService.class).create();
        try (Peer ann = new Peer(user())) {
            ann.say(me.id, "明天赶集吗");
            assertTrue(waitFor(() -> ChatGroupDBService.getInstance().getChatGroup(ann.jid()) != null));
            settle();
            RecyclerView list = (RecyclerView) page(home, GroupListFragment.class).getView().findViewById(R.id.im_recyclerview);
            // Only Ann's conversation should be listed.
            assertEquals(1, list.getAdapter().getItemCount());
            View first = row(list, 0);
            // The row must show the last message text and the unread count "1".
            assertTrue(visibleTexts(first).toString(), visibleTexts(first).containsAll(Arrays.asList("明天赶集吗", "1")));

            first.performClick();
            Activity chat = follow(home);
            settle();
            RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_list);
            // The newest message is the adapter's last item.
            assertTrue(visibleTexts(row(messages, messages.getAdapter().getItemCount() - 1)).contains("明天赶集吗"));
            // Clearing the unread count happens asynchronously, so it is polled.
            assertTrue(waitFor(() -> ChatGroupDBService.getInstance().getChatGroup(ann.jid()).getUnread() == 0));
        }
    }

    /** I5: a one-to-one chat sends text, a picture from the gallery and a voice message; an empty text is refused. */
    @Test
    public void privateChatSendsTextPictureAndVoice() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        try (Peer bob = new Peer(user())) {
            Activity home = chatHome();
            assertTrue(imSignedIn());
            // ChatFriendFragment's rows open a private chat this way
            IMUtil.startPrivateChatActivity(home, bob.user.id, bob.user.realname);
            Activity chat = follow(home);
            settle();

            // Sending with an empty input is refused with a toast, before any text is typed.
            click(chat, R.id.chat_text_send);
            assertEquals("消息不能为空，请输入", lastToast());
            type(chat, R.id.chat_input, "到村口了");
            click(chat, R.id.chat_text_send);
            // Bob's Peer must receive exactly the typed text.
            assertEquals("到村口了", bob.heard());

            // A small 40x30 JPEG is written into the cache directory to serve as the gallery pick.
            File photo = new File(chat.getCacheDir(), "cow.jpg");
            Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Storage and audio permissions are granted before the photo and voice steps that use
            // them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            click(chat, R.id.chat_photo);
            Intent picker = shadowOf(chat).getNextStartedActivity();
            assertEquals(PhotoSelectedThumbnailActivity.class.getName(), picker.getComponent().getClassName());
            // Answers the picker as if it returned, with a one-element path list under the "tu_ji"
            // extra.
            shadowOf(chat).receiveResult(picker, 257, new Intent().putExtra("tu_ji", new ArrayList<>(Arrays.asList(photo.getPath()))));
            settle();
            String picture = bob.heard();
            // A picture arrives as a body wrapped in the picture marker at both ends.
            assertTrue(picture, picture != null && picture.startsWith("<picture_YY>") && picture.endsWith("<picture_YY>"));

            View talk = chat.findViewById(R.id.btn_sound);
            // Press, a real 400 ms wait, then release: the hold gives the recording a nonzero
            // length.
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            Thread.sleep(400);
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 0, 0, 0));
            settle();
            String voice = bob.heard();
            // A voice message body names an .amr file followed by the closing marker.
            assertTrue(voice, voice != null && voice.startsWith("<voice_YY>") && voice.contains(".amr<voice_YY>"));
            // The conversation preview shows the voice placeholder, not the raw marker text.
            assertEquals("[语音]", ChatGroupDBService.getInstance().getChatGroup(bob.jid()).getContent());
        }
    }

    /** A5, the IM side: a reset password is sent to the IM user service, which makes it the XMPP password too. */
    @Test
    public void resetPasswordAlsoResetsTheImPassword() throws Exception {
        // Not signed in: the flow starts from the launcher screen.
        Users.User me = withIm(user());
        String old = me.passwd;
        Activity begin = launch(BeginActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        settle();
        click(begin, R.id.tv_forget_password);
        type(begin, R.id.forget_password_number, me.mobile);
        click(begin, R.id.forget_password_code_tv);
        // The verification code is read back from the stub server's user store for this mobile
        // number.
        type(begin, R.id.forget_password_code, server.users.lastCode(me.mobile));
        click(begin, R.id.btn_forget_password);
        type(begin, R.id.forget_password_psd, "fresh-pass9");
        // The same button is pressed twice: once after entering the code, once after entering the
        // new password.
        click(begin, R.id.btn_forget_password);
        assertTrue(waitFor(() -> "重置密码成功".equals(lastToast())));
        assertTrue(server.log.contains("POST msg/user/update"));
        // The new password must sign in over XMPP and the old one must fail, so the IM password
        // really changed.
        assertTrue(xmppSignIn(me.id, "fresh-pass9"));
        assertFalse(xmppSignIn(me.id, old));
    }

    /** I4, the other side: a friend request arrives as a chat message; agreeing makes both friends on the server and answers over XMPP. */
    @Test
    public void agreeToAFriendRequest() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        ChatHomeActivity home = chatHome();
        assertTrue(imSignedIn());
        // Friend requests come in as presences, so the contact service is created by hand.
        Robolectric.buildService(IMContactService.class).create();
        try (Peer bob = new Peer(user())) {
            askToBeFriends(me, bob);
            RecyclerView messages = (RecyclerView) openFirstConversation(home).findViewById(R.id.rv_list);
            View request = row(messages, messages.getAdapter().getItemCount() - 1);
            request.findViewById(R.id.tv_agree).performClick();
            // Agreeing asks for confirmation in a dialog before anything is sent.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
            settle();
            assertEquals("添加好友成功", lastToast());
            // Agreeing makes the friendship on the server in both directions.
            assertTrue(ChatRoutes.friends(me.id).contains(bob.user.id));
            assertTrue(ChatRoutes.friends(bob.user.id).contains(me.id));
            Presence[] got = new Presence[1];
            // Bob must receive a subscribed presence in answer to his subscribe.
            assertTrue(waitFor(() -> (got[0] = (Presence) bob.presences.pollResult()) != null && got[0].getType() == Presence.Type.subscribed));
        }
    }

    /** I4, the other side: refusing a friend request answers over XMPP and is kept, so the request does not come back. */
    @Test
    public void refuseAFriendRequest() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        ChatHomeActivity home = chatHome();
        assertTrue(imSignedIn());
        Robolectric.buildService(IMContactService.class).create();
        try (Peer bob = new Peer(user())) {
            askToBeFriends(me, bob);
            Activity chat = openFirstConversation(home);
            RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_list);
            row(messages, messages.getAdapter().getItemCount() - 1).findViewById(R.id.tv_refuse).performClick();
            settle();
            assertEquals("拒绝加为好友", lastToast());
            // The stored request is removed once refused.
            assertFalse(ChatRoutes.REQUESTS.get(me.id).containsKey(bob.user.id));
            Presence[] got = new Presence[1];
            assertTrue(waitFor(() -> (got[0] = (Presence) bob.presences.pollResult()) != null && got[0].getType() == Presence.Type.unsubscribed));

            // Leaving the chat and reopening it rebuilds the messages, so the refused label must
            // come from stored state.
            chat.onBackPressed();
            settle();
            messages = (RecyclerView) openFirstConversation(home).findViewById(R.id.rv_list);
            View request = row(messages, messages.getAdapter().getItemCount() - 1);
            assertTrue(visibleTexts(request).toString(), visibleTexts(request).contains("已拒绝添加好友"));
        }
    }

    /** I4, the asker's side: the other person agreeing shows in our conversation. */
    @Test
    public void anAgreedFriendRequestShowsInTheConversation() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        ChatHomeActivity home = chatHome();
        assertTrue(imSignedIn());
        Robolectric.buildService(IMContactService.class).create();
        try (Peer bob = new Peer(user())) {
            // what my ChatAddFriendActivity sent, and bob's answer
            Presence ask = new Presence(Presence.Type.subscribe);
            ask.setTo(bob.jid());
            // Sent over my own connection c(), as the add-friend screen would send it.
            c().sendPacket(ask);
            Presence[] got = new Presence[1];
            assertTrue(waitFor(() -> (got[0] = (Presence) bob.presences.pollResult()) != null && got[0].getType() == Presence.Type.subscribe));
            Presence yes = new Presence(Presence.Type.subscribed);
            // Bob answers my bare JID, the same form askToBeFriends uses.
            yes.setTo(me.id + "@localhost");
            bob.conn.sendPacket(yes);
            assertTrue(waitFor(() -> ChatGroupDBService.getInstance().getChatGroup(bob.jid()) != null));
            settle();

            RecyclerView messages = (RecyclerView) openFirstConversation(home).findViewById(R.id.rv_list);
            // The conversation holds only the agreed notice: one message.
            assertEquals(1, messages.getAdapter().getItemCount());
            assertTrue(visibleTexts(row(messages, 0)).contains("已经是好友啦，开始聊天吧"));
        }
    }

    /** What the asker's ChatAddFriendActivity did: the request on the server, and a subscribe presence; it shows as a conversation. */
    private static void askToBeFriends(Users.User me, Peer asker) throws Exception {
        // computeIfAbsent creates my request map on the first request; the request text is empty.
        ChatRoutes.REQUESTS.computeIfAbsent(me.id, k -> new HashMap<>()).put(asker.user.id, "");
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(me.id + "@localhost");
        asker.conn.sendPacket(ask);
        // Waits until the subscribe has produced a conversation row, so openFirstConversation has
        // a row to open.
        assertTrue(waitFor(() -> ChatGroupDBService.getInstance().getChatGroup(asker.jid()) != null));
        settle();
    }

    /** Opens the first conversation of the chat home's list. */
    private static Activity openFirstConversation(ChatHomeActivity home) {
        // Row 0 is the intended conversation because each caller's test has only one.
        RecyclerView list = (RecyclerView) page(home, GroupListFragment.class).getView().findViewById(R.id.im_recyclerview);
        row(list, 0).performClick();
        Activity chat = follow(home);
        settle();
        return chat;
    }
}
