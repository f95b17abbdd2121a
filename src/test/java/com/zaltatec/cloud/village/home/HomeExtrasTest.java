/*
 * Robolectric tests that drive MainActivity and its home fragment through the features beside the
 * tabs: step syncing, location reporting, the xiangqi bundle, crowd-invest shares, push messages
 * and QR scanning. Each test logs a user in, opens the screens and then checks both the UI and the
 * requests in StubServer's shared log. Before each test, freshStatics records where that test's
 * requests begin in the log and resets the app's statics. After each test, the system properties
 * that feed the step count and the scanned picture are cleared. Helpers such as later, fromPage,
 * buy and pay advance the main looper so that posted and delayed work runs before the asserts.
 */
package com.zaltatec.cloud.village.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.today.step.lib.TodayStepService;
import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.AddressListActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.MyWalletActivity;
import com.zaltatec.cloud.village.activity.NewsPushDetailsActivity;
import com.zaltatec.cloud.village.activity.RechargeActivity;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.ZhongTouInfoActivity;
import com.zaltatec.cloud.village.activity.ZhongTouListActivity;
import com.zaltatec.cloud.village.baidutts.util.TTSController;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.MyPageFragment;
import com.zaltatec.cloud.village.fragment.ZhongTouFragment;
import com.zaltatec.cloud.village.map.AMapLocationUtil;
import com.zaltatec.cloud.village.update.XqH5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import qrcode.QrCodeActivity;
import stubserver.HomeExtrasRoutes;
import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What MainActivity and HomePageFragment set going beside the tabs. */
public class HomeExtrasTest extends AppTest {

    /**
     * System properties read by the step service and the QR screen; clearSettings removes each one
     * so a value set in one test never carries into the next.
     */
    private static final String[] DEVICE = {TodayStepService.STEP_PROPERTY, QrCodeActivity.IMAGE_PROPERTY};

    /**
     * Index in server.log where the current test's requests begin; freshStatics sets it, and
     * calls() reads from it.
     */
    private static int firstCall;

    /** The calls of this test (the server's log is the JVM's). */
    static List<String> calls() {
        // The copy is taken under the log's lock so appends from server threads cannot break the
        // subList view; callers get a snapshot that later requests do not change.
        synchronized (server.log) {
            return new ArrayList<>(server.log.subList(firstCall, server.log.size()));
        }
    }

    /** The app's statics that a new process would start without. */
    @Before
    public void freshStatics() throws Exception {
        // With the size recorded here, calls() leaves out every request made by earlier tests in
        // the same JVM.
        firstCall = server.log.size();
        MainActivity.mStepSum = 0;
        XqH5Util.isDownloadFinish = true;
        // The static field named instance is set to null by reflection in both classes; if either
        // class lacks that field, getDeclaredField throws and the setup fails.
        for (Class<?> c : new Class<?>[]{AMapLocationUtil.class, TTSController.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void clearSettings() {
        // Clearing a property that was never set is harmless, so tests that set neither property
        // need no special case.
        for (String p : DEVICE) {
            System.clearProperty(p);
        }
    }

    /**
     * Builds a villager with the given mobile and balance, then logs that user in through the
     * one-argument loggedIn.
     */
    static Users.User loggedIn(String mobile, double money) {
        return loggedIn(villager(mobile, money));
    }

    /**
     * Moves the main looper's clock forward by ms, which runs every delayed post due in that
     * window, then settles what those posts started; later(3000), for example, runs a poll
     * scheduled three seconds out.
     */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /**
     * Returns the first attached fragment of the class; if none is attached, the AssertionError
     * names the missing class.
     */
    static <T extends Fragment> T fragment(MainActivity m, Class<T> cls) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    // ---------------------------------------------------------------- B2 steps

    @Test
    public void stepsAreSyncedWhenTheCountChanges() throws Exception {
        // This mobile is used by no other test, so the user starts without a bean field or any
        // synced steps.
        Users.User u = loggedIn("13800005001", 0);
        call("bean/create", "rid", u.id); // the bean field is opened on BeanHomeActivity
        // The count is 1200 when the home screen opens and changes to 1500 afterwards, so the sync
        // is checked only after the count has changed.
        System.setProperty(TodayStepService.STEP_PROPERTY, "1200");
        openMain();
        assertTrue(MyConfig.getBeanOpen());
        System.setProperty(TodayStepService.STEP_PROPERTY, "1500");
        later(3000);
        assertTrue(calls().contains("POST bean/energy_sport_steps_sync"));
        // The rank response is serialized to JSON and searched for 1500, which shows that the
        // server stored the new count, not the opening 1200.
        assertTrue(StubServer.GSON.toJson(call("bean/energy_sport_rank", "rid", u.id)).contains("\"steps\":1500"));
    }

    @Test
    public void aClosedHomeScreenStopsPollingTheSteps() throws Exception {
        Users.User u = loggedIn("13800005010", 0);
        call("bean/create", "rid", u.id);
        System.setProperty(TodayStepService.STEP_PROPERTY, "1200");
        // The step service is bound before the activity is built, so polling can start as the
        // screen comes up.
        bindStepService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.pause().stop().destroy();
        // The log size after destroy is the baseline; only requests made after the screen closed
        // are checked.
        int closed = calls().size();
        System.setProperty(TodayStepService.STEP_PROPERTY, "1500");
        // Six seconds is twice the wait of the test above, which leaves room for any poll that
        // would still be scheduled.
        later(6000);
        assertFalse(calls().subList(closed, calls().size()).contains("POST bean/energy_sport_steps_sync"));
    }

    @Test
    public void stepsAreNotSyncedWhileTheBeanFieldIsClosed() {
        // No bean/create call is made here, so the bean field stays closed for this user.
        loggedIn("13800005002", 0);
        System.setProperty(TodayStepService.STEP_PROPERTY, "800");
        openMain();
        System.setProperty(TodayStepService.STEP_PROPERTY, "900");
        later(3000);
        assertFalse(MyConfig.getBeanOpen());
        assertFalse(calls().contains("POST bean/energy_sport_steps_sync"));
    }

    // ---------------------------------------------------------------- B3 location

    @Test
    public void theLocationIsKeptAndOnlyDriversReportIt() {
        // Sets the position the location client reports: latitude, longitude, province, city and
        // area.
        place("39.92", "116.46", "北京市", "北京市", "朝阳区");
        loggedIn("13800005003", 0);
        openMain();
        assertEquals(39.92, MyApp.mInstance.latitude, 1e-9);
        assertEquals(116.46, MyApp.mInstance.longitude, 1e-9);
        assertEquals("北京市", MyApp.mInstance.locationProvince);
        assertEquals("市辖区", MyApp.mInstance.locationCity); // province and city named alike
        assertEquals("朝阳区", MyApp.mInstance.locationArea);
        // This user has no certified car, so neither of the driver's location requests may be
        // made.
        assertFalse(calls().contains("POST car/update_location"));
        assertFalse(calls().contains("POST car/cargoaddressid"));
    }

    @Test
    public void aDriverReportsWhereHeIsAndGetsTheCitysPushTag() throws Exception {
        place("23.66", "116.62", "广东省", "潮州市", "潮安区");
        // The villager is created but not logged in yet, so certification goes straight to the
        // server, as it would have before this session.
        Users.User u = villager("13800005004", 0);
        // the driver was certified on the freight screens (TrafficAuth...), before this login
        String img = (String) ((Map<?, ?>) call("freight/addimg", "r_id", u.id, "file", new byte[]{1, 2, 3})).get("msg");
        call("freight/apply_car", "r_id", u.id, "info_name", "司机甲", "certificate", "11010519491231002X",
                "phone_2", "13900000000", "plate_number", "粤U12345", "province", 44, "car_tyle_1", 1,
                "car_tyle_2", 11, "car_tyle_3", 21, "province_certificate_1", img, "province_certificate_2", img,
                "driving_licence_1", img, "driving_licence_2", img);
        loggedIn(u);
        openMain();
        String car = StubServer.GSON.toJson(call("freight/get_owner_info", "r_id", u.id));
        // The JSON is passed as the message so a failure shows what the server holds.
        assertTrue(car, car.contains("\"lat\":\"23.66\"") && car.contains("\"lon\":\"116.62\""));
        assertEquals(Collections.singleton("freight_4451"), JPushInterface.getTagsSet()); // 潮州市
        assertEquals("潮州市", MyApp.mInstance.locationCity);
    }

    // ---------------------------------------------------------------- B5 xiangqi

    @Test
    public void theXiangqiTileDownloadsTheBundleAndOpensItWithTheToken() throws Exception {
        Users.User u = loggedIn("13800005005", 8);
        MainActivity m = openMain();
        m.findViewById(R.id.layoutXiangqi).performClick(); // the download may have begun at the start
        // waitFor polls the lambda; each poll moves the looper forward by 100 ms, and it succeeds
        // once an activity start has been queued.
        assertTrue(waitFor(() -> { // the page opens half a second after the download ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(m).peekNextStartedActivity() != null;
        }));
        assertTrue(calls().contains("GET xq/h5zip"));
        // After the download, the stored bundle version matches the one the routes serve.
        assertEquals(HomeExtrasRoutes.xqVersion, MyConfig.getCurXqVersion());
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("CODE_URL");
        assertTrue(url, url.endsWith("/xqh5/cctxq/index.html"));
        // The index page exists on disk inside the extracted bundle, at the same path the URL ends
        // with.
        assertTrue(new File(XqH5Util.getH5FilePath(m) + "cctxq/index.html").exists());

        WebviewActivity game = launch(WebviewActivity.class, open);
        android.webkit.WebView web = game.findViewById(R.id.shopWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebviewActivity.AndroidtoJs bridge = (WebviewActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android");
        // The bridge hands the page the login token: "jwt." followed by the user's secret.
        assertEquals("jwt." + u.secret, bridge.getToken());
        // onPageFinished is called directly; the client answers by loading a javascript: URL that
        // sets window.token.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.token = 'jwt." + u.secret + "'"));

        // The balance goes from 8 to 3 after the 5 is paid and the page is told to refresh the
        // user's info.
        buy(bridge, 5f); // a prop of the game, paid from the balance once confirmed
        assertEquals(3, server.users.byId(u.id).money, 1e-9);
        assertEquals("javascript:window.updateUserInfo()", shadowOf(web).getLastLoadedUrl());
        buy(bridge, 5f); // 3 left: refused, the recharge screen opens
        assertEquals(3, server.users.byId(u.id).money, 1e-9);
        assertEquals(RechargeActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // The share call runs on its own thread, as the page's calls do, and must open a popup
        // without crashing.
        fromPage(() -> bridge.share_red(u.id)); // the page's share
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // After an off-site page starts and finishes, no token is injected and getToken returns
        // null.
        String out = "http://news.example/today.html"; // a link of the page leads to another site
        shadowOf(web).getWebViewClient().onPageStarted(web, out, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, out);
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("window.token"));
        assertEquals(null, bridge.getToken());
    }

    /** Runs a call of the page as the bridge does, on the bridge's own thread, and fails on what it throws. */
    static void fromPage(Runnable call) throws InterruptedException {
        // The one-element array lets the handler lambda pass out the throwable that the thread
        // threw.
        Throwable[] crash = new Throwable[1];
        Thread js = new Thread(call);
        js.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        js.start();
        // The join comes before idle, so everything the call posted to the main looper is queued
        // before it is run.
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Asserting null makes a crash on the page's thread fail the test, with the throwable in
        // the message.
        assertEquals(null, crash[0]);
    }

    static void buy(WebviewActivity.AndroidtoJs bridge, float money) throws InterruptedException {
        // Only the first argument changes between purchases; the second is fixed at 10.
        fromPage(() -> bridge.buy(money, 10f));
        // The confirm dialog's submit button is clicked; without that dialog, getLatestDialog
        // yields nothing and the test fails here.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        settle();
    }

    // ---------------------------------------------------------------- B7 crowd-invest

    @Test
    public void aShareIsBoughtFromTheBalanceAndListed() throws Exception {
        // A balance of 150 covers one share of 100 but not two.
        Users.User u = loggedIn("13800005006", 150);
        // the address is added on AddressListFragment (the address book's own job)
        call("share/address", "userId", u.id, "realname", "张三", "phone", "13800005006", "location", "庵埠镇东村1号");
        // Project "1"'s raised total is saved before buying, so the later check compares against
        // the amount raised before.
        HomeExtrasRoutes.Project p = HomeExtrasRoutes.PROJECTS.get("1");
        double raised = p.raised;
        MainActivity m = openMain();
        m.findViewById(R.id.tab_zhongtou_ll).performClick(); // MainActivity.zhongtouTabClick
        settle();
        ListView list = layout(fragment(m, ZhongTouFragment.class).getView().findViewById(R.id.list));
        assertTrue(visibleTexts(list).contains(p.title));
        // Position 0 opens the first project, whose info screen is checked below.
        list.performItemClick(null, 0, 0);
        ZhongTouInfoActivity info = (ZhongTouInfoActivity) follow(m);
        settle();
        android.webkit.WebView web = web(info, R.id.shopWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("zc/hview?id=1&u=" + u.id));
        ZhongTouInfoActivity.JavaScriptinterface page =
                (ZhongTouInfoActivity.JavaScriptinterface) shadowOf(web).getJavascriptInterface("android");

        // Without a chosen address, buying is refused with a toast before any payment is made.
        page.buy(1); // the page's buy button before an address is chosen
        settle();
        assertEquals("请先设置收获地址", lastToast());
        page.addr("setAddr"); // the page's address link
        AddressListActivity addresses = (AddressListActivity) follow(info);
        settle();
        RecyclerView rows = layout(findRecycler(addresses.getWindow().getDecorView()));
        // Tapping the first row picks the address, closes the list and passes its location to the
        // page's setAddr callback.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(addresses.isFinishing());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setAddr(\"庵埠镇东村1号\")"));

        // 150 - 100 leaves 50, and the project's raised total grows by exactly 100.
        pay(page);
        assertEquals("支付成功", lastToast());
        assertEquals(50, server.users.byId(u.id).money, 1e-9);
        assertEquals(raised + 100, p.raised, 1e-9);

        pay(page); // 50 left for a share of 100: refused, the wallet opens to top up
        assertEquals(MyWalletActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50, server.users.byId(u.id).money, 1e-9);

        m.findViewById(R.id.tab4).performClick(); // MyPageFragment's "my crowd-invest" row
        settle();
        fragment(m, MyPageFragment.class).getView().findViewById(R.id.linear_my_zhongtou).performClick();
        Activity mine = follow(m);
        assertEquals(ZhongTouListActivity.class, mine.getClass());
        settle();
        ListView bought = layout(mine.findViewById(R.id.list));
        // Only one of the two payments succeeded, so the list of bought shares has one row.
        assertEquals(1, bought.getAdapter().getCount());
        assertTrue(visibleTexts(bought).contains(p.title));
    }

    @Test
    public void aTapOnTheCrowdInvestListsFootIsIgnored() throws Exception {
        loggedIn("13800005007", 0);
        MainActivity m = openMain();
        m.findViewById(R.id.tab_zhongtou_ll).performClick();
        settle();
        ListView list = layout(fragment(m, ZhongTouFragment.class).getView().findViewById(R.id.list));
        int foot = list.getAdapter().getCount() - 1; // the "more" row, outside its inner view
        // A null view is passed, as for a row whose view sits outside the adapter's inner views,
        // and no screen may open.
        list.performItemClick(null, foot, foot);
        assertEquals(null, shadowOf(m).getNextStartedActivity());
    }

    /**
     * buy(1) opens a payment sheet in a popup window; its pay button is clicked and the result
     * settled.
     */
    static void pay(ZhongTouInfoActivity.JavaScriptinterface page) {
        page.buy(1);
        settle();
        // The sheet is the application's most recent popup, the one that buy(1) just opened.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.pay).performClick();
        settle();
    }

    /** Lays out a list whose rows came after the screen was drawn, as the next frame would. */
    static <V extends View> V layout(V v) {
        // Exact specs of 1080 by 1920 let the list create views for the rows that fit, so they can
        // be found and clicked.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** The system WebView inside the X5 stand-in's frame. */
    static android.webkit.WebView web(Activity a, int id) {
        // Child 0 of the frame is cast to the platform WebView; any other child type throws a
        // ClassCastException.
        return (android.webkit.WebView) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView found, or null if
     * there is none.
     */
    static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- B8 push

    @Test
    public void pushesAreReadAloudAndOpenTheirArticle() {
        Users.User u = loggedIn("13800005007", 0);
        openMain();
        // The push alias set for the session equals the logged-in user's id.
        assertEquals(u.id, JPushInterface.getAliasSet()); // the push server addresses the user by id
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverMessage(app, "您有新的货运订单", "");
        settle();
        assertEquals("您有新的货运订单", TTSController.getInstance().getLastSpokenText());
        // A news notification is not read aloud, so the last spoken text stays the freight
        // message.
        JPushInterface.deliverNotification(app, 7, "村里发布了新文章", "{\"type\":\"news\"}");
        settle();
        assertEquals("您有新的货运订单", TTSController.getInstance().getLastSpokenText()); // only freight is read
        JPushInterface.deliverNotification(app, 8, "潮州有新货源", "{\"type\":\"freight\"}");
        settle();
        assertEquals("潮州有新货源", TTSController.getInstance().getLastSpokenText());

        // A running task whose base activity is MainActivity makes the app count as open, so only
        // the article is started; compare the next test, which sets no task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        String article = "http://cm2.example/village/public/article/hview?id=5&u=";
        // The URL ends in "u=", and the detail screen appends the user's id, as the check below
        // shows.
        JPushInterface.openNotification(app, 8, "新文章", "{\"aid\":\"5\",\"url\":\"" + article + "\",\"village\":\"庵埠东村\"}");
        settle();
        Intent open = shadowOf(app).getNextStartedActivity();
        NewsPushDetailsActivity news = launch(NewsPushDetailsActivity.class, open);
        assertEquals("庵埠东村", ((TextView) news.findViewById(R.id.title_name)).getText().toString());
        assertEquals(article + u.id, shadowOf(web(news, R.id.webView)).getLastLoadedUrl());
        ((NewsPushDetailsActivity) shadowOf(web(news, R.id.webView)).getJavascriptInterface("android")).ts(); // the page's 投诉
        settle();
        // The page's complaint call brings the complaint list into view.
        assertTrue(news.findViewById(R.id.complaint_list).isShown());
    }

    @Test
    public void aPushOpenedWhileTheAppIsClosedStartsItFirst() {
        loggedIn("13800005008", 0);
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.openNotification(app, 9, "新文章", "{\"aid\":\"6\",\"url\":\"http://cm2.example/a?id=6&u=\",\"village\":\"庵埠西村\"}");
        settle();
        // With no running task, two starts are queued: the article first, then the launcher
        // screen.
        Intent article = shadowOf(app).getNextStartedActivity(); // the article, over
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER)); // the start screen
        NewsPushDetailsActivity news = launch(NewsPushDetailsActivity.class, article);
        assertEquals("庵埠西村", ((TextView) news.findViewById(R.id.title_name)).getText().toString());
    }

    // ---------------------------------------------------------------- B9 QR code

    @Test
    public void theScanTileReadsTheQrCodeInThePicture() throws Exception {
        String link = "http://share.example/village/public/center/qrcodereg?iid=1001";
        // The link is encoded as a 240 by 240 QR matrix.
        BitMatrix bits = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules are painted black and the rest white, giving a picture a decoder can
                // read.
                img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File png = File.createTempFile("scan", ".png");
        png.deleteOnExit();
        ImageIO.write(img, "png", png);
        // The scan screen reads the picture from the path in this property.
        System.setProperty(QrCodeActivity.IMAGE_PROPERTY, png.getPath());

        loggedIn("13800005009", 0);
        MainActivity m = openMain();
        m.findViewById(R.id.layoutScanQrCode).performClick();
        Activity scan = follow(m);
        // The decoded link is shown in the screen's text1 view and then opened with an ACTION_VIEW
        // intent.
        assertEquals(link, ((TextView) scan.findViewById(android.R.id.text1)).getText().toString());
        Intent view = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }
}
