/*
 * Tests the bean field game of BeanHomeActivity and the screens it opens under Robolectric,
 * tapping through the real UI while arranging other users' state directly through the stub
 * server's routes with call. Helpers open the field from the home page, give users a village of
 * their own so that users from other tests do not show up in rankings, find field bubbles by their
 * type label, and read energy and bean counts back from the bean/userinfo route. Each test checks
 * toasts, views and the started screens, together with the money, energy and beans the stub server
 * keeps for each user. One test swaps a route in server.routes and puts the original back in a
 * finally block.
 */
package com.zaltatec.cloud.village.redbean;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MyWalletActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.bubble.BeanHomeActivity;
import com.zaltatec.cloud.village.activity.bubble.FriendHomePageActivity;
import com.zaltatec.cloud.village.cardcoupon.CCApiManager;
import com.zaltatec.cloud.village.model.CheckEnergyDataModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bean and energy bubble game. */
public class BeanTest extends RedBeanBase {

    /** HomePageFragment's bean tile (layoutBean) opens BeanHomeActivity through JumpUtil.jumpBeanHomeActivity. */
    static BeanHomeActivity beanHome() {
        // The cast throws ClassCastException, failing the test, if the tile opens any other
        // screen.
        return (BeanHomeActivity) fromHome(R.id.layoutBean);
    }

    /** Moves the users to a village of their own: the users of the other tests (village 10000) rank there and are friends there. */
    static void ownVillage(long village, Users.User... users) {
        for (Users.User u : users) {
            // Clearing first leaves the given village as each user's only village, so they are no
            // longer listed under the shared one.
            u.villages.clear();
            u.villages.add(village);
            u.location = String.valueOf(village);
        }
    }

    /** The first bubble of this kind on the field (the pickable one comes before the day's total). */
    static View bubble(Activity a, String type) {
        ViewGroup field = a.findViewById(R.id.custom_view);
        // Only direct children of the field are checked, in child order, so when two bubbles share
        // a label the earlier child wins.
        for (int i = 0; i < field.getChildCount(); i++) {
            View b = field.getChildAt(i);
            if (type.equals(((TextView) b.findViewById(R.id.enegry_type_tv)).getText().toString())) {
                return b;
            }
        }
        // Throwing here fails the test with the missing label, rather than returning null and
        // failing later in a click.
        throw new AssertionError("no " + type + " bubble");
    }

    static Map<?, ?> userinfo(Users.User u) throws Exception {
        // Unwraps data.userinfo from the route's answer map; a missing key surfaces as a
        // NullPointerException in energy or beans.
        return (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) call(u, "bean/userinfo")).get("data")).get("userinfo");
    }

    static int energy(Users.User u) throws Exception {
        // Going through Number accepts whatever numeric type the stub stored, and intValue
        // truncates, so 15.0 reads as 15.
        return ((Number) userinfo(u).get("energy")).intValue();
    }

    static int beans(Users.User u) throws Exception {
        return ((Number) userinfo(u).get("bean_num")).intValue();
    }

    static void later(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs the tasks due by then;
        // settle then lets the work they post finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Buys one prop from the popup of BeanHomeActivity's prop button and lets its animation run. */
    static void buyProp(Activity home, int position) {
        click(home, R.id.iv_forest_prop);
        // The prop list is shown in a popup window, so it is reached through the application's
        // latest popup rather than through the activity.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(popup.findViewById(R.id.rv_prop), position);
        // The 400 ms cover the purchase animation, so energy and money are read only after it has
        // run.
        later(400);
    }

    /** A field opened with beans harvested, as the field's own screens leave it (props bought, beans picked). */
    static void grownField(Users.User u, int beans) throws Exception {
        call(u, "bean/create");
        // Three waters per bean at 1 yuan each: for 2 beans the user is given 6 yuan, and all of
        // it is spent below.
        u.money += 3 * beans;
        for (int i = 0; i < 3 * beans; i++) {
            call(u, "bean/prop_buy", "type", "水", "num", 1);
            call(u, "bean/prop_use", "type", "水", "ta_id", 0);
            // A pick follows every third water, with ids counted from 1: for 2 beans, i = 2 picks
            // id 2/3+1 = 1 and i = 5 picks id 5/3+1 = 2.
            if (i % 3 == 2) {
                call(u, "bean/bean_pick", "id", i / 3 + 1);
            }
        }
    }

    @Test
    public void openTheFieldPickEnergyUsePropsAndHarvestABean() throws Exception {
        Users.User sender = villager("13800008101", 10);
        Users.User me = loggedIn(villager("13800008102", 0));
        openPacket(me, cityPacket(sender, "开豆田", "0.01", 1));
        me.money = 0; // the packet opened on the map left a 5g energy bubble
        BeanHomeActivity home = beanHome();
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.custom_view)).getChildCount()); // the field is not open yet

        Activity market = open(home, R.id.iv_forest_bean_market);
        click(market, R.id.create_bean_btn);
        ShadowActivity.IntentForResult pay = shadowOf(market).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("0", pay.intent.getStringExtra("CODE_PAY_AMOUNT")); // opening is free, through the pay screen
        // Hands the pay screen's OK result back to the market as if payment had gone through, and
        // settle lets the market finish its request and close.
        shadowOf(market).receiveResult(pay.intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(market.isFinishing());

        // The bubble left by the opened packet is picked, so energy goes from 0 to 5.
        click(bubble(home, "红包"));
        assertEquals(5, energy(me));
        click(home, R.id.iv_engry_all_pick); // the credit bubble: 500 credit points make 10g a day
        assertEquals(15, energy(me));

        buyProp(home, 0); // water for 1 yuan, from an empty balance
        assertEquals("余额不足，请先充值", lastToast());
        assertEquals(PayActivity.class.getName(), started(home));
        me.money = 3; // topped up
        // Each water costs 1 yuan and adds 1000g: 15 + 3 × 1000 = 3015, and the 3 yuan are used
        // up.
        for (int i = 0; i < 3; i++) {
            buyProp(home, 0);
        }
        assertEquals(0, me.money, 1e-9);
        assertEquals(3015, energy(me));
        click(home, R.id.ll_click_pick_bean); // 3000g grow a golden bean
        assertEquals("摘金豆成功", lastToast());
        // Picking spends 3000g, so 3015 − 3000 leaves 15, and the bean count goes from 0 to 1.
        assertEquals(1, beans(me));
        assertEquals(15, energy(me));

        click(home, R.id.iv_bean_reward_video_ad_top); // the reward videos' panel
        RecyclerView ads = home.findViewById(R.id.rv_ad_grid); // the ad networks have no ad
        clickRow(ads, 0);
        assertEquals("暂无广告", lastToast());
        // Row 4 gives a different failure from row 0: a toast carrying an error code instead of a
        // no-ad message.
        clickRow(ads, 4);
        assertTrue(lastToast(), lastToast().contains("error code: 5004"));
        // The server log shows no request to grant an ad bean, so a failed ad gives nothing.
        assertFalse(server.log.contains("POST bean/addViewAdBean"));
    }

    @Test
    public void sellAndExchangeBeansFromThePocket() throws Exception {
        Users.User me = loggedIn(villager("13800008201", 0));
        // grownField leaves 2 beans and a balance of 0, since all 6 yuan went on water.
        grownField(me, 2);
        BeanHomeActivity home = beanHome();
        Activity pocket = open(home, R.id.iv_forest_bean_pot);
        assertEquals("2", text(pocket, R.id.bean_num_tv));
        Activity market = open(pocket, R.id.iv_transaction);

        click(market, R.id.sell_bean_btn); // the count starts at 1
        // Two taps on the add button raise the count from 1 to 3, more than the 2 beans held, so
        // the sale is refused and the beans stay at 2.
        for (int i = 0; i < 2; i++) {
            click(dialogView((android.support.v4.app.FragmentActivity) market, "confirm", R.id.add_iv));
        }
        click(dialogView((android.support.v4.app.FragmentActivity) market, "confirm", R.id.tv_confirm));
        assertEquals("您金豆数不够，不能交易", lastToast());
        assertEquals(2, beans(me));

        // Selling at the default count of one bean raises the balance from 0 to 5.
        click(market, R.id.sell_bean_btn);
        click(dialogView((android.support.v4.app.FragmentActivity) market, "confirm", R.id.tv_confirm));
        assertEquals("出售金豆成功", lastToast());
        assertEquals(MyWalletActivity.class.getName(), started(market));
        assertEquals(5, me.money, 1e-9); // today's price: 5 yuan a bean

        click(market, R.id.exchange_bean_btn);
        click(dialogView((android.support.v4.app.FragmentActivity) market, "confirm", R.id.tv_confirm));
        assertEquals("金豆兑换成功", lastToast());
        // The exchange opens a web page whose address, in the CODE_URL extra, carries the user's
        // id as rid.
        String shares = shadowOf(market).getNextStartedActivity().getStringExtra("CODE_URL");
        assertTrue(shares.contains("web/stock_page?rid=" + me.id));
        assertEquals(0, beans(me));
        // the shares page the web view opens counts the exchanged bean
        try (java.io.InputStream page = new java.net.URL(shares).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("原始酒厂：1份"));
        }
    }

    /** After a sale the market shows the beans that are left. */
    @Test
    public void theMarketShowsTheBeansLeftAfterASale() throws Exception {
        Users.User me = loggedIn(villager("13800008211", 0));
        grownField(me, 2);
        Activity market = open(open(beanHome(), R.id.iv_forest_bean_pot), R.id.iv_transaction);
        click(market, R.id.sell_bean_btn);
        click(dialogView((android.support.v4.app.FragmentActivity) market, "confirm", R.id.tv_confirm));
        assertEquals("出售金豆成功", lastToast());
        // 2 beans minus the one sold leaves 1, so the market updates its count after the sale
        // without being reopened.
        assertEquals("1", text(market, R.id.bean_num_tv));
    }

    /** The step ranking shows medals for the first three and the rank, counted from one, after them. */
    @Test
    public void theFourthOfTheStepRankingShowsRankFour() throws Exception {
        Users.User first = villager("13800008311", 0);
        Users.User second = villager("13800008312", 0);
        Users.User third = villager("13800008313", 0);
        Users.User me = loggedIn(villager("13800008314", 0));
        ownVillage(10016, first, second, third, me);
        call(first, "bean/energy_sport_steps_sync", "steps", 3000);
        call(second, "bean/energy_sport_steps_sync", "steps", 2000);
        call(third, "bean/energy_sport_steps_sync", "steps", 1000);
        call(me, "bean/create");
        RecyclerView steps = open(beanHome(), R.id.iv_forest_sport).findViewById(R.id.rv_sport_ranking);
        // rowOf counts from zero, so index 3 is the fourth row, and its rank label reads 4 rather
        // than a medal.
        assertEquals(3, rowOf(steps, me.realname));
        assertEquals("4", ((TextView) row(steps, 3).findViewById(R.id.tv_ranking)).getText().toString());
    }

    @Test
    public void theRankingsOfTheVillageAndOfSteps() throws Exception {
        Users.User friend = villager("13800008301", 0);
        grownField(friend, 1);
        call(friend, "bean/energy_sport_steps_sync", "steps", 1500);
        Users.User me = loggedIn(villager("13800008302", 0));
        // The friend's field and steps are set up before the move, and they still count in the new
        // village.
        ownVillage(10014, friend, me);
        call(me, "bean/create");
        BeanHomeActivity home = beanHome();

        Activity ranking = open(home, R.id.look_city_top50);
        RecyclerView list = ranking.findViewById(R.id.rv_ranking);
        assertTrue(rowOf(list, friend.realname) < rowOf(list, me.realname)); // one bean ranks before none

        Activity sport = open(home, R.id.iv_forest_sport);
        RecyclerView steps = sport.findViewById(R.id.rv_sport_ranking);
        assertTrue(rows(steps).contains("1500步"));
        // Praising one's own row is refused by a toast before any praise is recorded.
        click(row(steps, rowOf(steps, me.realname)).findViewById(R.id.fl_admire));
        assertEquals("不能给自己点赞", lastToast());
        click(row(steps, rowOf(steps, friend.realname)).findViewById(R.id.fl_admire));
        assertEquals("点赞成功", lastToast());
        // The server's ranking answer records one praise, marked as given by me.
        assertTrue(json(call(me, "bean/energy_sport_rank")).contains("\"praise_num\":1,\"is_praised\":true"));
        View praised = row(steps, rowOf(steps, friend.realname)); // drawn again, as after scrolling back
        // The row is bound again from the adapter's data, so it shows the count the praise left
        // there.
        assertEquals("1", ((TextView) praised.findViewById(R.id.tv_admire_sum)).getText().toString());
        click(praised.findViewById(R.id.fl_admire));
        assertEquals("点赞成功", lastToast()); // praised already: no second request
    }

    /** BeanHome's strategy page opens the invite ranking, its read and shopping buttons the reading and shopping counts. */
    @Test
    public void theRankingsOfInvitesReadingAndShopping() throws Exception {
        Users.User me = loggedIn(villager("13800008501", 50));
        villager("13800008502", 0).inviter = me.code; // signed up with my invite code
        call(me, "bean/article_trans", "aid", 7); // an article shared from its detail screen
        Users.User seller = villager("13800008503", 0); // and a share bought in the share economy
        // The seller publishes a share priced at 20; the answer's data holds its id, which the
        // order below refers to.
        Map<?, ?> share = (Map<?, ?>) ((Map<?, ?>) call(seller, "share/sharepublish", "sp_uid", seller.id, "sp_title", "旧单车",
                "sp_content", "九成新", "sp_sign", 1, "sp_sign2", 12, "sp_pricing", 20)).get("data");
        // The order is paid from my balance of 50 with the login password the stub users share.
        call(me, "share/balance_pay", "order_user", me.id, "passwd", "secret9", "order_cid", share.get("id"), "order_total", 20);
        BeanHomeActivity home = beanHome();

        Activity invite = open(open(home, R.id.iv_forest_strategy), R.id.iv_invite);
        // One sign-up with my code, one shared article and one paid order each show as a count of
        // 1.
        assertEquals("1", text(invite, R.id.tv_invite_number));
        assertEquals("1", text(open(home, R.id.iv_read_top), R.id.tv_reading_sum));
        Activity shopping = open(home, R.id.iv_shopping_top);
        assertEquals("1", text(shopping, R.id.shopping_num_tv));
        assertFalse(rows(shopping.findViewById(R.id.rv_goods_list)).isEmpty()); // the mall's goods
    }

    @Test
    public void aBubbleRipeInOverAnHourShowsTheHour() throws Exception {
        Users.User me = loggedIn(villager("13800008901", 0));
        call(me, "bean/create");
        // The original route is kept both to build the answer from and to be put back afterwards.
        StubServer.Route check = server.routes.get("bean/check");
        server.routes.put("bean/check", r -> {
            Map<String, Object> answer = (Map<String, Object>) check.handle(r);
            ((Map<String, Object>) answer.get("data")).put("credit_energy_remain", 4000); // 1 h 6 min 40 s
            return answer;
        });
        try {
            View credit = bubble(beanHome(), "信用值");
            // 4000 seconds are shown as whole hours only, so the label reads one hour with no
            // minutes or seconds.
            assertEquals("10g\n还剩\n1小时", ((TextView) credit.findViewById(R.id.enegry_tv)).getText().toString());
        } finally {
            server.routes.put("bean/check", check);
        }
    }

    @Test
    public void takeEnergyFromAFriendsField() throws Exception {
        Users.User friend = villager("13800008401", 0);
        call(friend, "bean/create");
        Users.User me = loggedIn(villager("13800008402", 1));
        ownVillage(10015, friend, me);
        call(me, "bean/create");
        BeanHomeActivity home = beanHome();
        Activity ranking = open(home, R.id.look_city_top50);
        RecyclerView list = ranking.findViewById(R.id.rv_ranking);
        clickRow(list, rowOf(list, friend.realname));
        // follow returns the screen the ranking started for the tapped row, and settle lets its
        // field load.
        FriendHomePageActivity field = (FriendHomePageActivity) follow(ranking);
        settle();

        click(bubble(field, "信用值")); // 30% of the friend's 10g
        assertEquals(3, energy(me));
        // The friend's bubble keeps what was not taken: 10g − 3g shows as 7.0g.
        assertEquals("7.0g", ((TextView) bubble(field, "信用值").findViewById(R.id.enegry_tv)).getText().toString());
        click(bubble(field, "信用值"));
        assertEquals("您已经收取过这份能量了", lastToast());
        // A second take is refused and the energy stays at 3.
        assertEquals(3, energy(me));

        click(field, R.id.iv_forest_bean_pot); // water the friend's field: 1 yuan for 1000g
        click(dialogView(field, "confirm", R.id.tv_confirm));
        later(400);
        assertEquals(0, me.money, 1e-9);
        // My 1 yuan is spent and the friend's energy goes from 0 to 1000, as the friend never
        // picked their own bubble.
        assertEquals(1000, energy(friend));
    }

    @Test
    public void theCardCouponEnergyCheckReadsTheFieldOfTheUserAsked() throws Exception {
        Users.User friend = villager("13800008411", 0);
        friend.credit = 150; // 3g of credit energy today
        call(friend, "bean/create");
        loggedIn(villager("13800008412", 0));
        // The one-element array lets the anonymous listener hand its result back to the test
        // thread.
        CheckEnergyDataModel[] got = new CheckEnergyDataModel[1];
        CCApiManager.checkTaEnergy(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String url, int requestCode) {
                got[0] = (CheckEnergyDataModel) data;
            }

            @Override
            public void errorResult(Serializable data, String url, int requestCode, int errorCode, String message) {
            }
        }, Long.parseLong(friend.id));
        // The request is answered asynchronously, so the test waits until the listener has filled
        // the slot.
        assertTrue(waitFor(() -> got[0] != null));
        // The 3 follows from the friend's credit of 150, showing that the energy read is the
        // friend's, whose id is passed to the check.
        assertEquals("3", got[0].getCredit_energy());
    }
}
