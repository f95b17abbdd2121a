/*
 * Robolectric tests of communities: creating and joining them (both paid), child groups, group
 * chat, ownership auctions, owner management, live-broadcast applications and red packets. Each
 * test builds its groups, auctions and applications directly in the ChatRoutes stub maps, drives
 * the screens, then reads the same objects back to check what the app sent. Payment outcome is set
 * by two static switches: alipayPays turns them on and the @After method turns them off. Peers
 * that open a group room observe what the app posts there. communityPage, groupChat,
 * clickInDialog, idCardPhoto and fill are the steps the tests share.
 */
package com.zaltatec.cloud.village.chat;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.chat.ChatHomeActivity;
import com.zaltatec.cloud.village.chat.activity.ChatActivity;
import com.zaltatec.cloud.village.chat.activity.PayActivity;
import com.zaltatec.cloud.village.chat.activity.WaitingReviewActivity;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.fragment.AddCommunityListFragment;
import com.zaltatec.cloud.village.chat.fragment.CommunityAuctionListFragment;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.chat.fragment.CommunityMainFragment;
import com.zaltatec.cloud.village.chat.fragment.CreateCommunityFragment;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import com.zaltatec.cloud.village.chat.constants.PlayParameter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ChatRoutes;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Communities (create, join, child groups), group chat, owner auctions, group management, live broadcast. */
public class GroupTest extends ChatBase {

    /**
     * Runs after every test, so a payment switch set by alipayPays does not carry into the next
     * one. joinAPaidCommunityAndTalkInIt relies on payment failing until alipayPays is called.
     */
    @After
    public void unpaid() {
        PayTask.testResultStatus = "6001";
        ChatRoutes.providerPays = false;
    }

    /** Alipay takes the user's money: the phone's SDK answers paid and the provider reports the order paid. */
    static void alipayPays() {
        // Both switches are set together: the SDK's result on the phone and the provider's report
        // of the order. Tests call this after the pay screen opens and before confirming.
        PayTask.testResultStatus = "9000";
        ChatRoutes.providerPays = true;
    }

    /**
     * Opens the chat home's community tab and moves its pager to the given page. The tests use 0
     * for the join list, 1 for the create form and 2 for auctions.
     */
    static ChatHomeActivity communityPage(int tab) {
        ChatHomeActivity home = chatHome();
        assertTrue(imSignedIn());
        click(home, R.id.layoutTabCommunity);
        ViewPager pages = (ViewPager) page(home, CommunityMainFragment.class).getView().findViewById(R.id.main_viewpager);
        pages.setCurrentItem(tab);
        settle();
        return home;
    }

    /** I9: creating a community is paid for (PayActivity); then its room exists and its chat opens. */
    @Test
    public void createACommunityAfterPaying() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        ChatHomeActivity home = communityPage(1);
        View form = page(home, CreateCommunityFragment.class).getView();
        ((android.widget.EditText) form.findViewById(R.id.et_group_name)).setText("庵埠养蜂人");
        ((android.widget.EditText) form.findViewById(R.id.et_group_intro)).setText("交流养蜂经验");
        form.findViewById(R.id.tv_create).performClick();
        settle();
        // Creating without ticking the agreement is refused with a toast.
        assertEquals("请先同意协议", lastToast());

        ((CheckBox) form.findViewById(R.id.ck_agreement)).setChecked(true);
        form.findViewById(R.id.tv_create).performClick();
        Activity pay = follow(home);
        // On failure, the message shows which activity opened and the last toast.
        assertTrue(String.valueOf(pay) + " " + lastToast(), pay instanceof PayActivity);
        settle();
        alipayPays();
        click(pay, R.id.btn_confirm);
        // showedToast searches every toast shown, not only the latest, so a later toast cannot
        // hide this one.
        assertTrue(waitFor(() -> ShadowToast.showedToast("创建房间成功")));
        // The group is found by name; get() throws if the server never created it.
        ChatRoutes.Group g = ChatRoutes.GROUPS.values().stream().filter(x -> x.name.equals("庵埠养蜂人")).findFirst().get();
        assertEquals(me.id, g.owner);
        // The paid order must be marked used by the creation.
        assertTrue(ChatRoutes.lastOrder(me.id).used);
        assertNotNull(ChatGroupDBService.getInstance().getChatGroup(g.id));
        Activity chat = follow(home);
        assertTrue(chat instanceof ChatActivity);
    }

    /** I8 and I5 in a group: joining a paid community from the join page, then talking in its room. */
    @Test
    public void joinAPaidCommunityAndTalkInIt() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        try (Peer owner = new Peer(user())) {
            ChatRoutes.Group g = group(owner.user, "南村合作社", 5);
            MultiUserChat room = owner.openRoom(g.id);
            ChatHomeActivity home = communityPage(0);
            RecyclerView list = (RecyclerView) page(home, AddCommunityListFragment.class).getView().findViewById(R.id.rv_list);
            // Scans every row and keeps the index of the last one showing the group's name. -1
            // means it was not listed.
            int at = -1;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (visibleTexts(row(list, i)).contains("南村合作社")) {
                    at = i;
                }
            }
            assertTrue(at >= 0);
            row(list, at).findViewById(R.id.tv_add).performClick();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            Activity pay = follow(home);
            settle();
            click(pay, R.id.btn_confirm);
            // With the switches still off, confirming fails and membership is unchanged.
            assertEquals("支付失败", lastToast());
            assertFalse(g.members.contains(me.id));

            alipayPays();
            click(pay, R.id.btn_confirm);
            // Membership reaches the server first; the local conversation row follows and is
            // polled separately.
            assertTrue(waitFor(() -> g.members.contains(me.id)));
            assertTrue(waitFor(() -> ChatGroupDBService.getInstance().getChatGroup(g.id) != null));

            IMUtil.startChatActivity(home, ChatGroupDBService.getInstance().getChatGroup(g.id));
            Activity chat = follow(home);
            settle();
            type(chat, R.id.chat_input, "新人报到");
            click(chat, R.id.chat_text_send);
            Message[] got = new Message[1];
            assertTrue(waitFor(() -> (got[0] = room.pollMessage()) != null && "新人报到".equals(got[0].getBody())));
            // The message comes from the room JID with my user id as nickname.
            assertEquals(g.id + "@conference.localhost/" + me.id, got[0].getFrom());
        }
    }

    /** The group's chat, opened as the conversation list opens it; the row is what joining or creating a group leaves. */
    static Activity groupChat(Activity home, ChatRoutes.Group g) {
        // Creates or updates the local conversation row for the group, then opens the chat with
        // it.
        ChatGroup conversation = IMUtil.createOrUpdateGroup(g.id, g.name, "", "", "");
        IMUtil.startChatActivity(home, conversation);
        Activity chat = follow(home);
        settle();
        return chat;
    }

    /**
     * Clicks a view in the most recent dialog and then settles.
     */
    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** I11: the owner renames the group (an empty name is refused), posts a notice to the room, mutes everyone and sets the entry fee. */
    @Test
    public void ownerManagesTheGroup() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        try (Peer bob = new Peer(user())) {
            ChatRoutes.Group g = group(me, "东村群", 0, bob.user);
            MultiUserChat room = bob.openRoom(g.id);
            Activity home = chatHome();
            assertTrue(imSignedIn());
            Activity settings = open(groupChat(home, g), R.id.right_iv);

            Activity rename = open(settings, R.id.ll_group_name);
            // A name of a single space counts as empty.
            type(rename, R.id.et_group_name, " ");
            click(rename, R.id.btn_save);
            assertEquals("群名称不能为空", lastToast());
            type(rename, R.id.et_group_name, "东村乡亲");
            click(rename, R.id.btn_save);
            assertEquals("东村乡亲", g.name);
            // A successful save closes the rename screen.
            assertTrue(rename.isFinishing());

            Activity notice = open(settings, R.id.ll_group_notice);
            type(notice, R.id.et_notice, "周六修路");
            click(notice, R.id.tv_right);
            assertTrue(waitFor(() -> "周六修路".equals(g.notice)));
            Message[] got = new Message[1];
            // The notice is also posted to the room with a prefix, and Bob's side must receive it.
            assertTrue(waitFor(() -> (got[0] = room.pollMessage()) != null && "群公告：周六修路".equals(got[0].getBody())));

            click(settings, R.id.iv_ban_onoff);
            // Muting everyone stores a ban under the key "all" with an expiry in the future.
            assertTrue(g.bans.get("all") > System.currentTimeMillis());

            Activity fees = open(settings, R.id.ll_charging_settings);
            RecyclerView list = (RecyclerView) fees.findViewById(R.id.rv_list);
            row(list, 0).findViewById(R.id.tv_money).performClick();
            settle();
            ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_price)).setText("3");
            // Two confirmations in a row: price dialog, then a second dialog.
            clickInDialog(R.id.tv_confirm);
            clickInDialog(R.id.tv_confirm);
            assertEquals("收费设置成功", lastToast());
            // The price typed as "3" is stored as 3.0.
            assertEquals(3.0, g.entryPrice, 0.001);

            ChatRoutes.GROUPS.remove(g.id); // the server no longer has the group: unmuting fails
            click(settings, R.id.iv_ban_onoff);
            assertEquals("群或成员不存在", lastToast());
            // After the failed unmute, the local row still says muted.
            assertTrue(ChatGroupDBService.getInstance().getChatGroup(g.id).isBanOnOff());
        }
    }

    /** I10: a group's ownership on auction: a bid must beat the current price; the owner stopping it hands the group to the highest bidder. */
    @Test
    public void bidToBecomeTheOwner() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        Users.User owner = user();
        ChatRoutes.Group g = group(owner, "西村果园", 10, me);
        // what the owner's group settings (iv_sale_onoff) open: a week-long auction
        ChatRoutes.Auction a = new ChatRoutes.Auction();
        a.id = g.id + "a";
        // The auction began a second ago, so it is running. It ends 604,800,000 ms (seven days)
        // later, and the current price is 10.
        a.start = System.currentTimeMillis() - 1000;
        a.end = a.start + 7 * 24 * 3600 * 1000L;
        a.price = 10;
        g.auction = a;
        ChatHomeActivity home = communityPage(2);
        RecyclerView list = (RecyclerView) page(home, CommunityAuctionListFragment.class).getView().findViewById(R.id.rv_list);
        assertTrue(visibleTexts(row(list, 0)).contains("西村果园"));
        row(list, 0).performClick();
        Activity bid = follow(home);
        settle();

        click(bid, R.id.btn_ok);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("8");
        clickInDialog(R.id.tv_confirm);
        // A bid of 8 is below the current price of 10 and is refused. The toast formats the price
        // with two decimals.
        assertEquals("出价须高于当前价10.00元", lastToast());
        click(bid, R.id.btn_ok);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("12");
        clickInDialog(R.id.tv_confirm);
        // A bid of 12 is accepted: bidder and price are updated on the auction.
        assertEquals("拍卖成功", lastToast());
        assertEquals(me.id, a.bidderId);
        assertEquals(12, a.price, 0.001);
    }

    /** I9, a child group: created from the group's settings under the parent, paid like a community. */
    @Test
    public void createAChildGroup() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        ChatRoutes.Group parent = group(me, "北村", 0);
        Activity home = chatHome();
        assertTrue(imSignedIn());
        Activity settings = open(groupChat(home, parent), R.id.right_iv);
        Activity children = open(settings, R.id.ll_sub_group);
        Activity create = open(children, R.id.iv_create_child_group);
        type(create, R.id.et_group_name, "北村老年队");
        type(create, R.id.et_group_intro, "门球");
        ((CheckBox) create.findViewById(R.id.ck_agreement)).setChecked(true);
        Activity pay = open(create, R.id.tv_create);
        alipayPays();
        click(pay, R.id.btn_confirm);
        assertTrue(waitFor(() -> ShadowToast.showedToast("创建房间成功")));
        ChatRoutes.Group child = ChatRoutes.GROUPS.values().stream().filter(x -> x.name.equals("北村老年队")).findFirst().get();
        assertEquals(parent.id, child.parentId);
        // A successful creation closes the create screen.
        assertTrue(create.isFinishing());
        // Recreated so the child-group list reloads and shows the new group.
        children.recreate();
        settle();
        assertTrue(visibleTexts(row((RecyclerView) children.findViewById(R.id.rv_grid), 0)).contains("北村老年队"));
    }

    /** I7: the owner goes live in the group (the pusher is a stand-in) and stops; and passes a member's application for a time slot. */
    @Test
    public void ownerBroadcastsLiveAndPassesAnApplication() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        Users.User bob = user();
        ChatRoutes.Group g = group(me, "东村直播", 0, bob);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = chatHome();
        assertTrue(imSignedIn());
        Activity chat = groupChat(home, g);
        click(chat, R.id.ib_startLiveBroadcast);
        // Starting the broadcast records me as the group's anchor.
        assertEquals(me.id, g.anchorId);
        View pusher = chat.findViewById(R.id.tv_startOrStopPusher);
        // Clicked twice. The second click is the one asserted to stop the broadcast and clear
        // liveId.
        pusher.performClick();
        settle();
        pusher.setEnabled(true);
        pusher.performClick();
        settle();
        assertEquals("停止直播成功", lastToast());
        assertNull(g.liveId);

        // what bob's LBApplyActivity sent: tomorrow 19:00-20:00
        ChatRoutes.Apply slot = new ChatRoutes.Apply();
        // nanoTime gives a unique key for the application map.
        slot.indexId = System.nanoTime();
        slot.groupId = g.id;
        slot.userId = bob.id;
        slot.userName = bob.realname;
        // Tomorrow at exactly 19:00, lasting one hour.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.add(java.util.Calendar.DAY_OF_MONTH, 1);
        at.set(java.util.Calendar.HOUR_OF_DAY, 19);
        at.set(java.util.Calendar.MINUTE, 0);
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        slot.start = at.getTimeInMillis();
        slot.end = slot.start + 3600 * 1000L;
        ChatRoutes.APPLIES.put(slot.indexId, slot);
        Activity settings = open(chat, R.id.right_iv);
        Activity manage = open(settings, R.id.ll_lb_manage);
        Activity waiting = open(manage, R.id.tv_right);
        RecyclerView list = (RecyclerView) waiting.findViewById(R.id.rv_list);
        assertTrue(visibleTexts(row(list, 0)).toString(), visibleTexts(row(list, 0)).contains(bob.realname));
        row(list, 0).performClick();
        Activity review = follow(waiting);
        settle();
        click(review, R.id.tv_agree_apply);
        clickInDialog(R.id.tv_confirm);
        assertEquals("通过审核调用成功", lastToast());
        // Passing the review sets the application's status to 1.
        assertEquals(1, slot.status);
    }

    /** The picker the form opened (view.picker.MultiSelector) answers with a photo taken on the phone. */
    static void idCardPhoto(Activity form, int id) throws Exception {
        click(form, id);
        java.io.File f = new java.io.File(form.getCacheDir(), "idcard" + id + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Collections.singletonList(f.getPath()))));
        settle();
    }

    /** A live application form (LBUserApplyActivity, LBApplyActivity): name, ID number, text and the card's front. */
    static void fill(Activity form) throws Exception {
        // Fills name, ID number and remark, plus only the card's front; each caller adds the back
        // separately.
        type(form, R.id.et_name, "王小梅");
        type(form, R.id.et_idcard, "440101199001011234");
        type(form, R.id.et_remark, "直播卖蜂蜜");
        idCardPhoto(form, R.id.iv_idcard_1);
    }

    /**
     * I7, a member's side, from the group's settings: the qualification to broadcast (ID-card photos, a missing
     * one refused) goes to the owner's review; once passed, a time slot, paid with a deposit.
     */
    @Test
    public void memberAppliesForTheRightToBroadcast() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        ChatRoutes.Group g = group(user(), "西村直播", 0, me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity chat = groupChat(chatHome(), g);
        Activity form = open(open(chat, R.id.right_iv), R.id.ll_lb_apply);
        fill(form);
        click(form, R.id.btn_pay_deposit);
        // With the back photo missing, the deposit step is refused and no application is stored.
        assertEquals("请上传身份证反面照", lastToast());
        assertTrue(ChatRoutes.APPLIES.values().stream().noneMatch(x -> x.userId.equals(me.id)));
        idCardPhoto(form, R.id.iv_idcard_2);
        click(form, R.id.btn_pay_deposit);
        assertTrue(waitFor(() -> ShadowToast.showedToast("直播申请成功")));
        // A successful qualification application leads to the waiting-for-review screen.
        assertTrue(follow(form) instanceof WaitingReviewActivity);
        ChatRoutes.Apply right = ChatRoutes.APPLIES.values().stream().filter(x -> x.userId.equals(me.id)).findFirst().get();
        assertTrue(right.qualification && right.status == 0 && g.id.equals(right.groupId) && "王小梅".equals(right.userName));
        // Both photos must have been uploaded, and as different files.
        assertTrue(right.idCardFront.contains("/upload/") && right.idCardBack.contains("/upload/") && !right.idCardFront.equals(right.idCardBack));

        right.status = 1; // what the owner's review (LBUserApplyReviewDetailActivity) leaves
        Activity slot = open(open(chat, R.id.right_iv), R.id.ll_lb_apply);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        click(slot, R.id.tv_expect_date);
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        clickInDialog(android.R.id.button1);
        // Sets start 19:00 then end 20:00 through the two time pickers.
        for (int[] t : new int[][]{{R.id.tv_expect_start_time, 19}, {R.id.tv_expect_end_time, 20}}) {
            click(slot, t[0]);
            ((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(t[1], 0);
            clickInDialog(android.R.id.button1);
        }
        fill(slot);
        idCardPhoto(slot, R.id.iv_idcard_2);
        Activity pay = open(slot, R.id.btn_apply);
        alipayPays();
        click(pay, R.id.btn_confirm);
        // Finds my time-slot application, told apart from the qualification by qualification being
        // false.
        java.util.function.Supplier<java.util.Optional<ChatRoutes.Apply>> sent =
                () -> ChatRoutes.APPLIES.values().stream().filter(x -> !x.qualification && x.userId.equals(me.id)).findFirst();
        assertTrue(waitFor(() -> sent.get().isPresent()));
        ChatRoutes.Apply a = sent.get().get();
        // The expected start is tomorrow at 19:00 with seconds and milliseconds zeroed, matching
        // what the pickers set.
        day.set(java.util.Calendar.HOUR_OF_DAY, 19);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), a.start);
        assertEquals(a.start + 3600 * 1000L, a.end);
        assertEquals(0, a.status);
        // The deposit order must be marked used.
        assertTrue(ChatRoutes.lastOrder(me.id).used);
    }

    /** I7, watching: a member's group chat plays the broadcast going on in the group (the player is a stand-in). */
    @Test
    public void memberWatchesTheLiveBroadcast() throws Exception {
        Users.User me = loggedIn(withIm(user()));
        Users.User owner = user();
        ChatRoutes.Group g = group(owner, "南村直播", 0, me);
        // what the owner's ChatActivity started
        g.liveId = "live-" + g.id;
        g.anchorId = owner.id;
        Activity chat = groupChat(chatHome(), g);
        // The play URL is built from the group's liveId.
        assertEquals("http://live.village.example/group/" + g.liveId + ".m3u8", PlayParameter.PLAY_PARAM_URL);
        assertNotNull(chat.findViewById(R.id.video_view));
        // A member does not get the start-live button while the owner is broadcasting.
        assertEquals(View.GONE, chat.findViewById(R.id.ib_startLiveBroadcast).getVisibility());
    }

    /** I6: a red packet sent in the group (paid from the balance) goes to the room; opening it grabs a share. */
    @Test
    public void sendAndGrabARedPacketInTheGroup() throws Exception {
        Users.User me = user();
        // A balance of 50, so the 10 put into the packet leaves 40.
        me.money = 50;
        loggedIn(withIm(me));
        try (Peer bob = new Peer(user())) {
            ChatRoutes.Group g = group(me, "红包群", 0, bob.user);
            MultiUserChat room = bob.openRoom(g.id);
            Activity chat = groupChat(chatHome(), g);
            assertTrue(imSignedIn());
            Activity send = open(chat, R.id.chat_redpacket);
            type(send, R.id.et_peak_num, "2");
            type(send, R.id.et_peak_amount, "10");
            click(send, R.id.btn_putin);
            ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etLoginPwd)).setText(me.passwd);
            clickInDialog(R.id.btnBesurePay);
            assertEquals(40, me.money, 0.001);
            // The send screen's result code and intent are handed back to the chat, as if it had
            // returned.
            assertEquals(51, shadowOf(send).getResultCode());
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, 51, shadowOf(send).getResultIntent());
            settle();
            Message[] got = new Message[1];
            // String.valueOf turns a null body into "null" instead of throwing.
            assertTrue(waitFor(() -> (got[0] = room.pollMessage()) != null && String.valueOf(got[0].getBody()).startsWith("<RedPacket_YY>")));

            RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_list);
            java.util.List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) messages.getAdapter()).getData();
            int at = -1;
            // Keeps the index of the last red-packet message in the adapter's data.
            for (int i = 0; i < shown.size(); i++) {
                at = String.valueOf(((com.zaltatec.cloud.village.chat.model.IMMessage) shown.get(i)).getContent()).startsWith("<RedPacket_YY>") ? i : at;
            }
            row(messages, at).performClick();
            Activity grab = follow(chat);
            settle();
            assertNotNull(grab);
            android.app.Dialog packet = ShadowDialog.getLatestDialog();
            clickInDialog(R.id.open);
            assertEquals(View.VISIBLE, packet.findViewById(R.id.money).getVisibility());
            // Opening my own packet grabs a share back, so the balance rises above 40.
            assertTrue(me.money > 40);
        }
    }
}
