/*
 * Exercises HappyTT prize draws and the energy-machine screen under Robolectric against the stub
 * server from MallBase. Several helpers build the state that other screens or users would make.
 * prize publishes a draw as a newly created user and returns its period id. energy edits a user's
 * reading energy held by the bean-game routes, through reflection. bet places one bet through the
 * draw and bet screens. Tests set the static stub settings they rely on (drawDelayMs, minuteMs) at
 * their start, and the upload-failure test puts back the route and PRIZES entry it disturbs. Many
 * checks slice server.log from a recorded size to see exactly which requests one click sent.
 */
package com.zaltatec.cloud.village.mall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.AddressListActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;
import com.zaltatec.cloud.village.happyTT.HappyTTMainActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTMemberUpActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTNLActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTReleaseActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTResultActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTXDXHActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTshaidanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.HappyTTRoutes;
import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HappyTT (MainActivity's tab tab_happytt_ll -> HappyTTMainActivity) and the energy machines. */
public class HappyTTTest extends MallBase {

    /**
     * Each call opens a fresh MainActivity and taps the HappyTT tab, so a second call gives a
     * newly loaded home list. Tests use that to see what a publish or favourite changed.
     */
    static HappyTTMainActivity openHappyTT() {
        MainActivity main = openMain();
        click(main, R.id.tab_happytt_ll);
        return next(main, HappyTTMainActivity.class);
    }

    /** The list of the HappyTT tab now shown. */
    static RecyclerView page(HappyTTMainActivity tt) {
        ViewPager pager = tt.findViewById(R.id.homeViewPager);
        // The current page's fragment is fetched back through the adapter's instantiateItem for
        // the current index. Its getView() must already be non-null, so this only works once the
        // page has been shown.
        View v = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        return v.findViewById(R.id.mRecyclerView);
    }

    @org.junit.Before
    public void photosAllowed() {
        // Runs before every test, so the camera and storage permission checks of the photo screens
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void publishAPrizeWithPhotosAndSeeItListed() throws Exception {
        Users.User u = login(0);
        HappyTTMainActivity tt = openHappyTT();
        click(tt, R.id.tvFB);
        HappyTTReleaseActivity release = next(tt, HappyTTReleaseActivity.class);
        // An empty form is refused first for the missing cover.
        click(release, R.id.btnSubmit);
        assertEquals("请选择封面", lastToast());
        click(release, R.id.ivFM);
        // The cover picker takes one photo, and btn_choose_image then takes the two detail photos.
        pick(release, photo(release, "cover.png"));
        click(release, R.id.btn_choose_image);
        pick(release, photo(release, "p1.png"), photo(release, "p2.png"));
        type(release, R.id.etTitle, "电饭煲");
        type(release, R.id.etContent, "三升电饭煲");
        type(release, R.id.etJG, "199");
        type(release, R.id.etJPLJ, "http://shop.example/1");
        type(release, R.id.etKJRC, "3");
        type(release, R.id.etCJCS, "2");
        ((RadioButton) release.findViewById(R.id.mRadioButton25)).setChecked(true);
        click(release, R.id.btnSubmit);
        assertEquals("发布成功", lastToast());
        // listed on the home page of a new visit, and under 我的发布
        HappyTTMainActivity again = openHappyTT();
        assertTrue(rows(page(again)), rows(page(again)).contains("电饭煲"));
        // main_button5 opens the 我的 page, and relativeWDFB shows its list of my published prizes
        // inside fragmentContent.
        click(again, R.id.main_button5);
        click(again, R.id.relativeWDFB);
        RecyclerView mine = again.findViewById(R.id.fragmentContent).findViewById(R.id.mRecyclerView);
        assertTrue(rows(mine), rows(mine).contains("电饭煲"));
    }

    @Test
    public void aPrizeWhosePhotosFailToUploadIsNotPublished() throws Exception {
        login(0);
        HappyTTMainActivity tt = openHappyTT();
        click(tt, R.id.tvFB);
        HappyTTReleaseActivity release = next(tt, HappyTTReleaseActivity.class);
        click(release, R.id.ivFM);
        pick(release, photo(release, "cover.png"));
        click(release, R.id.btn_choose_image);
        pick(release, photo(release, "p1.png"));
        type(release, R.id.etTitle, "电风扇");
        type(release, R.id.etContent, "台式电风扇");
        type(release, R.id.etJG, "99");
        type(release, R.id.etJPLJ, "http://shop.example/2");
        type(release, R.id.etKJRC, "3");
        type(release, R.id.etCJCS, "2");
        ((RadioButton) release.findViewById(R.id.mRadioButton25)).setChecked(true);
        // the server fails on the photos (HTTP 500): HttpHelperUtils must not report that as uploaded
        StubServer.Route photos = server.routes.get("ltt/uploadPictures");
        // Every upload of the photos now throws inside the stub instead of answering.
        server.routes.put("ltt/uploadPictures", r -> {
            throw new IllegalStateException("disk full");
        });
        // The log size before the submit marks where this click's requests begin.
        int calls = server.log.size();
        try {
            click(release, R.id.btnSubmit);
        } finally {
            server.routes.put("ltt/uploadPictures", photos);
            // the draft stays unpublished: dropped, so that prize() ids still match the periods
            java.lang.reflect.Field prizes = HappyTTRoutes.class.getDeclaredField("PRIZES");
            prizes.setAccessible(true);
            java.util.List<?> drafts = (java.util.List<?>) prizes.get(null);
            drafts.remove(drafts.size() - 1);
        }
        java.util.List<String> sent = server.log.subList(calls, server.log.size());
        // The upload must have been tried and the publish never sent.
        assertTrue(sent.toString(), sent.contains("POST ltt/uploadPictures"));
        assertTrue(sent.toString(), !sent.contains("POST ltt/publishPrize"));
    }

    @Test
    public void aPrizeNeedsDetailPhotosAndTheCoverPickerOpensOnTheCover() throws Exception {
        login(0);
        HappyTTMainActivity tt = openHappyTT();
        click(tt, R.id.tvFB);
        HappyTTReleaseActivity release = next(tt, HappyTTReleaseActivity.class);
        java.io.File cover = photo(release, "cover.png");
        click(release, R.id.ivFM);
        pick(release, cover);
        type(release, R.id.etTitle, "电热毯");
        type(release, R.id.etContent, "双人电热毯");
        type(release, R.id.etJG, "129");
        type(release, R.id.etJPLJ, "http://shop.example/3");
        type(release, R.id.etKJRC, "3");
        type(release, R.id.etCJCS, "2");
        ((RadioButton) release.findViewById(R.id.mRadioButton25)).setChecked(true);
        int calls = server.log.size();
        click(release, R.id.btnSubmit);
        // Without detail photos the submit is refused in the app itself; the empty log slice shows
        // no request went out.
        assertEquals("请选择图片", lastToast());
        assertTrue(server.log.subList(calls, server.log.size()).isEmpty());
        // with detail photos chosen, the cover picker (one picture) opens on the cover only
        click(release, R.id.btn_choose_image);
        pick(release, photo(release, "p1.png"), photo(release, "p2.png"));
        click(release, R.id.ivFM);
        // The picker started for the cover gets a "default_list" holding only the cover's absolute
        // path, not the two detail photos.
        assertEquals(java.util.Collections.singletonList(cover.getAbsolutePath()),
                shadowOf(release).getNextStartedActivityForResult().intent.getStringArrayListExtra("default_list"));
    }

    @Test
    public void theReleaseFormWorksAfterItsViewIsRebuilt() throws Exception {
        login(0);
        HappyTTMainActivity tt = openHappyTT();
        click(tt, R.id.tvFB);
        HappyTTReleaseActivity release = next(tt, HappyTTReleaseActivity.class);
        // the view is rebuilt while the fragment lives on, as on a return from the back stack
        android.support.v4.app.Fragment form = fragment(release, com.zaltatec.cloud.village.happyTT.HappyTTReleaseFragment.class);
        // commitNow detaches and reattaches at once, so the fragment's view is destroyed and
        // rebuilt while the fragment instance stays.
        release.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        release.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
        click(release, R.id.btn_choose_image);
        pick(release, photo(release, "p1.png"), photo(release, "p2.png"));
        android.widget.GridView grid = release.findViewById(R.id.gridview);
        // Deleting the first of two photos leaves one photo plus the add tile, a count of 2.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.del));
        assertEquals(2, grid.getAdapter().getCount()); // one photo and the add tile
    }

    /** The publisher of the last prize(). */
    static Users.User publisher;

    /** A prize published by another user (through the release screen tested above), its period id. */
    @SuppressWarnings("unchecked")
    static String prize(String title, int need) throws Exception {
        // The phone number comes from need and title length. "保温杯" with need 5 gives 1000 + 35 + 3
        // = 1038, so the number is 13700001038. The same user is also kept in publisher for later
        // delivery calls.
        Users.User pub = publisher = server.users.create("1370000" + (1000 + need * 7 + title.length()), "pw123456");
        StubServer.Req cover = new StubServer.Req();
        cover.files.put("prize_cover_picture", new byte[]{1, 2, 3});
        // The cover-upload route is called directly with a three-byte fake file, and its answer
        // holds the draft id. Publishing that id makes it the period id the draw screens use.
        Map<String, Object> draft = (Map<String, Object>) server.routes.get("ltt/uploadCoverPicture").handle(cover);
        String id = (String) ((Map<String, Object>) draft.get("data")).get("id");
        // need becomes the number of bets that fill the period, with one lucky draw costing 1
        // energy.
        call("ltt/publishPrize", "uid", pub.id, "id", id, "prize_title", title, "number_of_lottery", String.valueOf(need),
                "number_of_lucky_draw", "1", "energy_for_lucky_draw", "1");
        return id;
    }

    /** Adds to the reading energy of u (earned in the bean game, another job) and returns it. */
    static int energy(Users.User u, int add) throws Exception {
        // BeanRoutes' private static field(uid) returns the user's record, whose int energy is
        // read and written by reflection. Passing add 0 only reads the value, as the bet test does
        // to see it spent.
        Object f = invoke(stubserver.BeanRoutes.class, "field", u.id);
        java.lang.reflect.Field energy = f.getClass().getDeclaredField("energy");
        energy.setAccessible(true);
        energy.setInt(f, energy.getInt(f) + add);
        return energy.getInt(f);
    }

    /** Opens the draw of this prize from the HappyTT home page's grid. */
    static HappyTTResultActivity openDraw(HappyTTMainActivity tt, String title) {
        // The grid of draws sits in row 1 of the current home list.
        android.widget.GridView grid = row(page(tt), 1).findViewById(R.id.mMyGridView);
        int at = -1;
        // Every cell is checked, and the last one whose texts contain the title is kept.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid)).contains(title)) {
                at = i;
            }
        }
        // The click passes the cell's position as both position and id.
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        return next(tt, HappyTTResultActivity.class);
    }

    /** Types a number into the six boxes of the bet screen and adds it to the bet. */
    static void choose(HappyTTXDXHActivity xd, String number) {
        // number needs at least six characters, one for each box in order. tvQD then adds the
        // typed number to the picked list.
        int[] boxes = {R.id.etNUMBER1, R.id.etNUMBER2, R.id.etNUMBER3, R.id.etNUMBER4, R.id.etNUMBER5, R.id.etNUMBER6};
        for (int i = 0; i < 6; i++) {
            type(xd, boxes[i], number.substring(i, i + 1));
        }
        xd.findViewById(R.id.tvQD).performClick();
    }

    /**
     * A bet of u, with one bet's energy, from the draw's screen (opened as the home lists open it:
     * HappyTTNewestAdapter passes the period in "HappyTTHomeListEntity") and its 立即下单 button.
     */
    static void bet(Users.User u, String period, String number) throws Exception {
        // 25 energy pays for exactly one bet. loggedIn(u) makes the app act as u, so after betting
        // for another user a test must log its own user back in.
        energy(u, 25);
        loggedIn(u);
        // The entity is built by hand with state "1" and passed under the extra key the home
        // adapter uses, so the draw opens without the home list.
        HappyTTHomeListEntity.DataBean d = new HappyTTHomeListEntity.DataBean();
        d.setId(period);
        d.setState("1");
        HappyTTResultActivity draw = launch(HappyTTResultActivity.class, new Intent().putExtra("HappyTTHomeListEntity", d));
        settle();
        click(draw, R.id.btnLJXD);
        HappyTTXDXHActivity xd = next(draw, HappyTTXDXHActivity.class);
        choose(xd, number);
        click(xd, R.id.tvSubmit);
        // A refused bet fails the caller here, since every bet must succeed.
        assertEquals("下单成功", lastToast());
    }

    /**
     * Calls a private static method that takes one String, by name, through reflection. It returns
     * the method's result.
     */
    static Object invoke(Class<?> c, String name, String arg) throws Exception {
        java.lang.reflect.Method m = c.getDeclaredMethod(name, String.class);
        m.setAccessible(true);
        return m.invoke(null, arg);
    }

    @Test
    public void browseDrawsAndKeepAFavourite() throws Exception {
        // The prize is published before the home list loads, so it shows there with its need as
        // "5总需人数".
        prize("保温杯", 5);
        login(0);
        HappyTTResultActivity draw = openDraw(openHappyTT(), "保温杯");
        assertTrue(texts(draw), texts(draw).contains("保温杯") && texts(draw).contains("5总需人数"));
        // btnJRSC keeps the draw as a favourite, which the favourites page (main_button4) of a
        // fresh visit must list.
        click(draw, R.id.btnJRSC);
        HappyTTMainActivity again = openHappyTT();
        click(again, R.id.main_button4);
        assertTrue(rows(page(again)), rows(page(again)).contains("保温杯"));
    }

    @Test
    public void onlyTheWinnerPostsAWinWithPhotos() throws Exception {
        // With no draw delay, a period is drawn as soon as its last bet fills it.
        HappyTTRoutes.drawDelayMs = 0;
        String period = prize("蓝牙音箱", 2);
        Users.User me = login(0);
        Users.User other = server.users.create("13700009999", "pw123456");
        // One bet of the two needed leaves the period undrawn, so the post is refused.
        bet(me, period, "500000");
        HappyTTMainActivity tt = openHappyTT();
        click(tt, R.id.main_button2);
        // youshangjiao is found from the list's root view; it opens the post screen.
        click(page(tt).getRootView().findViewById(R.id.youshangjiao));
        HappyTTshaidanActivity post = next(tt, HappyTTshaidanActivity.class);
        click(post, R.id.btn_choose_image);
        pick(post, photo(post, "win.png"));
        type(post, R.id.etContent, "中了一个音箱");
        click(post, R.id.btnSubmit);
        assertEquals("中奖后才能晒单", lastToast());
        // the period fills up and is drawn: the number nearest the sum of the bets (600000) wins
        bet(other, period, "100000");
        // The second bet logged in the other user, so me is logged back in before the same post
        // form is submitted again.
        loggedIn(me);
        click(post, R.id.btnSubmit);
        assertEquals("晒单成功", lastToast());
        HappyTTMainActivity again = openHappyTT();
        click(again, R.id.main_button2);
        assertTrue(rows(page(again)), rows(page(again)).contains("中了一个音箱"));
    }

    @Test
    public void betOnADrawWithinTheReadingEnergy() throws Exception {
        prize("台灯", 3);
        Users.User me = login(0);
        energy(me, 25);
        HappyTTResultActivity draw = openDraw(openHappyTT(), "台灯");
        click(draw, R.id.btnLJXD);
        HappyTTXDXHActivity xd = next(draw, HappyTTXDXHActivity.class);
        // 25 g allows a single order, although two numbers are chosen next.
        assertEquals("您当前有25克阅读能量，可下1单", text(xd, R.id.tvContent));
        choose(xd, "123456");
        choose(xd, "654321");
        // 25 g pays for one bet (of 25 g) only
        click(xd, R.id.tvSubmit);
        assertEquals("可下1单", lastToast());
        ListView picked = xd.findViewById(R.id.mMyListView);
        // Removing the first picked number leaves one, which the 25 g can pay for.
        click(picked.getAdapter().getView(0, null, picked).findViewById(R.id.ivDel));
        click(xd, R.id.tvSubmit);
        assertEquals("下单成功", lastToast());
        assertTrue(xd.isFinishing());
        // The one bet spent all of it: 25 − 25 = 0.
        assertEquals(0, energy(me, 0));
        // the draw's screen reloads on the result: one of the three bets it needs
        shadowOf(draw).receiveResult(xd.getIntent(), shadowOf(xd).getResultCode(), shadowOf(xd).getResultIntent());
        settle();
        assertTrue(texts(draw), texts(draw).contains("1参与"));
    }

    @Test
    public void aNumberPickedTwiceStaysRefusedAfterAnotherIsAdded() throws Exception {
        prize("电风扇", 3);
        Users.User me = login(0);
        // 75 pays for three bets, so the refusal can only come from the repeated number.
        energy(me, 75);
        HappyTTResultActivity draw = openDraw(openHappyTT(), "电风扇");
        click(draw, R.id.btnLJXD);
        HappyTTXDXHActivity xd = next(draw, HappyTTXDXHActivity.class);
        choose(xd, "123456");
        choose(xd, "123456");
        choose(xd, "654321");
        int calls = server.log.size();
        click(xd, R.id.tvSubmit);
        assertEquals("有重复单号", lastToast());
        // Duplicates are caught before any request; the log slice stays empty.
        assertTrue(server.log.subList(calls, server.log.size()).isEmpty());
    }

    /** The list of the page shown under 我的 (my bets, my prizes...). */
    static RecyclerView mine(HappyTTMainActivity tt) {
        // The lookup is scoped to fragmentContent, so it returns whichever list the 我的 page shows
        // at that moment.
        return tt.findViewById(R.id.fragmentContent).findViewById(R.id.mRecyclerView);
    }

    @Test
    public void myBetsAndPrizesAndClaimingAPrize() throws Exception {
        HappyTTRoutes.drawDelayMs = 0;
        String period = prize("电水壶", 2);
        Users.User me = login(0);
        bet(me, period, "500000");
        // the period fills up and is drawn: 500000 is nearest to the sum of the bets (600000)
        bet(server.users.create("13700008888", "pw123456"), period, "100000");
        loggedIn(me);
        HappyTTMainActivity tt = openHappyTT();
        click(tt, R.id.main_button5);
        // My bets row joins the title, my number and the winning number, here both 500000.
        assertTrue(rows(mine(tt)), rows(mine(tt)).contains("电水壶|500000|500000"));
        click(tt, R.id.relativeWDJP);
        View prize = row(mine(tt), 0);
        assertTrue(texts(prize), texts(prize).contains("电水壶") && texts(prize).contains("未发货"));
        // claimed by picking a delivery address (made by the address book's own screen: arranged)
        call("share/address", "userId", me.id, "realname", me.realname, "phone", me.mobile, "location", "广东潮州",
                "location_info", "1号", "village_id", "10000");
        click(prize.findViewById(R.id.relativeAddress));
        Activity addresses = next(tt, AddressListActivity.class);
        click(row(addresses.findViewById(R.id.rv_list), 0));
        // The address screen's result is handed back to the HappyTT screen by hand before settle()
        // reloads the row.
        shadowOf(tt).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        settle();
        assertTrue(rows(mine(tt)), rows(mine(tt)).contains("联系地址：广东潮州1号"));
        // once the publisher has shipped it (on his own screen), the address can't change; receipt is confirmed
        call("ltt/delivery", "uid", publisher.id, "id", period, "courier_comp_name", "顺丰", "courier_sn", "SF100");
        click(tt, R.id.relativeWDJP);
        click(row(mine(tt), 0).findViewById(R.id.relativeAddress));
        assertEquals("已发货，不允许修改", lastToast());
        // tvRight confirms receipt, and the row then reads "已签收".
        click(row(mine(tt), 0).findViewById(R.id.tvRight));
        assertTrue(rows(mine(tt)), rows(mine(tt)).contains("已签收"));
    }

    @Test
    public void upgradeMembershipFromTheBalance() throws Exception {
        Users.User u = login(100);
        HappyTTMainActivity tt = openHappyTT();
        click(tt, R.id.main_button5);
        click(tt, R.id.tvSJ);
        HappyTTMemberUpActivity up = next(tt, HappyTTMemberUpActivity.class);
        // Two taps pick two stars. Paying for a month takes 60, leaving 100 − 60 = 40, and the
        // wallet record shows "-60.00".
        click(up, R.id.ivXJAdd);
        click(up, R.id.ivXJAdd);
        click(up, R.id.tvZF);
        // two stars for a month cost 60, on the wallet's income list
        assertEquals(40, u.money, 0.001);
        assertTrue(String.valueOf(call("share/user_record", "uid", u.id)).contains("-60.00"));
        // A second payment needs 60 while only 40 remains, so nothing is charged and PayActivity
        // is started instead.
        click(up, R.id.tvZF);
        assertEquals(40, u.money, 0.001);
        assertEquals(PayActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * HappyTTNLActivity animates its coins with a timer thread and self-restarting animators that
     * would keep the looper busy: each step on that screen runs the looper one message at a time
     * until the screen shows what is awaited, then pauses the animation (as nothing in the app does).
     */
    static void run(HappyTTNLActivity nl, View v, java.util.function.BooleanSupplier shown) throws Exception {
        // v may be null to wait on the screen without clicking anything.
        if (v != null) {
            v.performClick();
        }
        android.os.Looper main = android.os.Looper.getMainLooper();

        // The wait is bounded by 15 seconds of wall-clock time, after which the assertion fails.
        long end = System.currentTimeMillis() + 15000;
        while (!shown.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // While the looper is idle the timer thread may still post work, so the loop sleeps
            // briefly; otherwise exactly one queued task runs before shown is checked again.
            if (shadowOf(main).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(main).runOneTask();
            }
        }
        ((com.zaltatec.cloud.village.happyTT.customView.CoinAnimationView) nl.findViewById(R.id.bodyView)).pause();
    }

    static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static void buyFirstLevel(HappyTTNLActivity nl, java.util.function.BooleanSupplier shown) throws Exception {
        // tvSJ opens a popup of levels. The first level is picked and its submit is clicked inside
        // run, which waits until shown holds.
        nl.findViewById(R.id.tvSJ).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.GridView levels = pop.findViewById(R.id.mGridView);
        levels.performItemClick(levels.getAdapter().getView(0, null, levels), 0, 0);
        run(nl, pop.findViewById(R.id.btnSubmit), shown);
    }

    @Test
    public void energyMachinesMakeCoinsThatBecomeEnergy() throws Exception {
        // Machine minutes last 10 ms in the stub, so coins appear within the wait.
        HappyTTRoutes.minuteMs = 10;
        Users.User u = login(300);
        MainActivity main = openMain();
        // HomePageFragment's top_news_gone opens the machines and closes the main screen
        main.findViewById(R.id.top_news_gone).performClick();
        // follow(main) gives the activity that top_news_gone started. The first wait lasts until
        // its button reads "领用".
        HappyTTNLActivity nl = (HappyTTNLActivity) follow(main);
        run(nl, null, () -> text(nl, R.id.tvSJ).equals("领用"));
        // a T1 machine costs 500: more than the balance, sent to top up
        buyFirstLevel(nl, () -> shadowOf(nl).peekNextStartedActivity() != null);
        assertEquals(300, u.money, 0.001);
        assertEquals(PayActivity.class.getName(), shadowOf(nl).getNextStartedActivity().getComponent().getClassName());
        // With 600 the purchase goes through, leaving 600 − 500 = 100.
        u.money = 600;
        // bought: the machine's coins drop into the pan, are collected, then exchanged into energy
        buyFirstLevel(nl, () -> text(nl, R.id.tvYHDJ).equals("T1级") && !text(nl, R.id.panCoinCountLabel).equals("0"));
        assertEquals(100, u.money, 0.001);
        String coins = text(nl, R.id.panCoinCountLabel);
        int calls = server.log.size();
        // Collecting is done once the machine data is fetched again, and my energy then equals the
        // pan count read before.
        run(nl, nl.findViewById(R.id.getMoneyBtn), () -> server.log.subList(calls, server.log.size()).contains("GET emachine/machineData"));
        assertEquals(coins, text(nl, R.id.tvWDNL));
        // Exchanging closes the screen, and the exchange request must appear in the log.
        run(nl, nl.findViewById(R.id.relativeDHNL), nl::isFinishing);
        assertTrue(server.log.contains("POST emachine/exchangeEnergy"));
    }
}
