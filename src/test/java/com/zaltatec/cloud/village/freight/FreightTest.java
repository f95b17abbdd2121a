/*
 * Robolectric tests that drive the app's freight screens against a stub server: certification of
 * drivers and distribution stations, the goods list and its search, taking and confirming an
 * order, publishing goods, the order centre, the personal page, withdrawal, and pushes read aloud.
 * The static builders (account, driver, station, goods) set up accounts, certificates and goods
 * straight through server calls, so each test drives only the screens it checks. The UI is then
 * driven with AppTest's click, open, follow and settle, plus the small view helpers defined here.
 * @Before records thread-end exceptions, places the phone in 潮州市 and resets the location and
 * speech singletons and the open-activity list. @After restores the previous handler and fails the
 * test if anything was recorded. Server switches such as FreightRoutes.reviewDelaySeconds and the
 * main/area route are changed only inside try/finally, so later tests see the defaults.
 */
package com.zaltatec.cloud.village.freight;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.PayIncomeListActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthDriverActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficOperationGuideActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficOrderDetailActivity;
import com.zaltatec.cloud.village.baidutts.util.TTSController;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.map.AMapLocationUtil;
import com.zaltatec.cloud.village.map.CameraActivity;
import com.zaltatec.cloud.village.utils.MyPreferences;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubserver.FreightRoutes;
import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Freight, from MainActivity's freight tab (tab_freight_traffic_ll -> ToActivityUtil.goToTrafficMainActivity). */
public class FreightTest extends AppTest {

    /**
     * Shared by account and photo and only ever incremented, so phone numbers and photo file names
     * stay distinct across every test of the run, not just within one test.
     */
    private static int next = 100;

    /** What would end the app on a phone: an exception that reaches a thread's end (RxJava hands them there). */
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
    /**
     * The default handler that was set before this test, kept so that noCrash can put it back.
     */
    private Thread.UncaughtExceptionHandler handler;

    /**
     * The phone is in 潮州市 (AMap reports it), as the app's region list knows it; the location and the
     * speech engine start anew and no activity is open, as in a new process.
     */
    @Before
    public void inChaozhou() throws Exception {
        // Saved before it is replaced, because the default handler is process-wide and would
        // otherwise stay on the crash recorder for later test classes.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any throwable that ends a thread lands in crashes instead of killing the test JVM;
        // noCrash turns it into a failure.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // The five-string place from the base class sets the reported fix; 潮安区 of 潮州市 matches the
        // area codes that driver, station and goods send (province 44, city 4451, area 445103).
        place("23.66", "116.62", "广东省", "潮州市", "潮安区");
        // Clears the static singleton field named instance of both classes by reflection, so the
        // next getInstance builds a fresh object and no location or spoken text leaks from an
        // earlier test.
        for (Class<?> c : new Class<?>[]{AMapLocationUtil.class, TTSController.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // BaseTopActivity keeps a static list of open screens; leaving it filled would let
        // activities of an earlier test take part in navigation.
        BaseTopActivity.sActivities.clear();
    }

    /**
     * The handler is restored before the assertion, so a failing check still leaves the global
     * handler as it was.
     */
    @After
    public void noCrash() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // The message lists every recorded throwable, so a crash on a background thread shows its
        // cause in the failure.
        assertTrue("the app crashed: " + crashes, crashes.isEmpty());
    }

    /**
     * Each call gives a new villager with the given balance and a fresh mobile number.
     */
    static Users.User account(double money) {
        // The number is "1372000" followed by next as four digits; for example, next = 100 gives
        // "0100" and the number 13720000100.
        return villager("1372000" + String.format("%04d", next++), money);
    }

    /**
     * A fresh account that loggedIn marks as the signed-in user, so the screens opened next act
     * for it.
     */
    static Users.User login(double money) {
        return loggedIn(account(money));
    }

    /** A driver of 潮州市 certified on the certification screens (J2). */
    static Users.User driver(double money, String idNumber) throws Exception {
        // Certifies through the server routes the certification form would use, so tests that are
        // not about the form start with a ready driver.
        Users.User u = account(money);
        // The reference the upload answers with under "msg" is reused for all four certificate
        // images.
        Object img = call("freight/addimg", "r_id", u.id, "file", new byte[]{1, 2, 3}).get("msg");
        // The idNumber is passed in because the review judges it:
        // aPendingOrRefusedReviewKeepsTheDriverOut gives one with a wrong check digit to get a
        // refusal.
        call("freight/apply_car", "r_id", u.id, "info_name", "王师傅", "certificate", idNumber, "phone_1", "王嫂",
                "phone_2", "13911112222", "plate_number", "粤U12345", "province", 44, "city", 4451, "area", 445103,
                "car_tyle_1", 1, "car_tyle_2", 12, "car_tyle_3", 23, "province_certificate_1", img,
                "province_certificate_2", img, "driving_licence_1", img, "driving_licence_2", img);
        // Reads the owner information back right after applying, as the screens do once the form
        // is sent.
        call("freight/get_owner_info", "r_id", u.id);
        return u;
    }

    /** A distribution station of 潮州市 certified on the certification screens (J3). */
    static Users.User station() throws Exception {
        // A station account starts with balance 0, so any money it holds later comes from the
        // order steps the test runs.
        Users.User u = account(0);
        Object img = call("freight/addimg", "r_id", u.id, "file", new byte[]{1, 2, 3}).get("msg");
        // The station's place (23.66, 116.62) is the same point the phone reports in inChaozhou.
        call("freight/apply_owner", "r_id", u.id, "name", "城东配货站", "certificate", "11010519491231002X", "phone_1", "李站长",
                "phone_2", "13922223333", "detailed_address", "潮安区站前路1号", "lat", "23.66", "log", "116.62",
                "province", 44, "city", 4451, "area", 445103, "province_certificate_1", img, "province_certificate_2", img,
                "province_certificate_3", img, "license", img);
        // Reads the application back after sending it, as driver does with get_owner_info.
        call("freight/get_apply_owner", "r_id", u.id);
        return u;
    }

    /** A goods source the station published (J5) from 潮安区 to the given city. */
    static long goods(Users.User station, int toCity, String size) throws Exception {
        // Always starts in 潮安区 of city 4451; toCity picks the destination, and the push texts show
        // 4451 as 潮州市 and 4405 as 汕头市.
        Map<?, ?> answer = call("owner/add_info", "r_id", station.id, "location_province", 44, "location_city", 4451,
                "location_district", 445103, "location_address", "站前路1号", "location_lat", "23.661", "location_lon", "116.621",
                "destination_province", 44, "destination_city", toCity, "address_to", "目的地仓库", "destination_lat", "23.35",
                "destination_lon", "116.68", "car_type1", "1", "car_type2", "", "car_type3", "23", "size", size, "else", "",
                "car_space", 1, "car_type4", "");
        // The new goods id sits in data.id of the answer; it goes through Number because a JSON
        // number in an untyped map may come back as a double, and longValue works for any numeric
        // type.
        return ((Number) ((Map<?, ?>) answer.get("data")).get("id")).longValue();
    }

    /** MainActivity's freight tab, for a user already certified: the freight home (TrafficMainActivity). */
    static TrafficMainActivity freight() {
        // Requires the current user to already hold a freight role; without one the tab opens the
        // certification choice and the type check below fails.
        Activity a = open(openMain(), R.id.tab_freight_traffic_ll);
        // The message names the activity that actually opened, which helps when a review dialog or
        // form appears instead.
        assertTrue(String.valueOf(a), a instanceof TrafficMainActivity);
        return (TrafficMainActivity) a;
    }

    /** The dialog fragment that is showing now, by its tag. */
    static View dialog(FragmentActivity a, String tag) {
        // DialogFragments here are found by the tag they were shown with, such as "confirm" or a
        // wheel's title.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        // The window's decor view is returned so findViewById reaches every view of the dialog's
        // layout, including its buttons.
        return d.getDialog().getWindow().getDecorView();
    }

    /**
     * Sets the text directly, without key events, so any TextWatcher of the field still runs.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lays the list out (as the screen would) and gives the view of one row. */
    static View row(RecyclerView rv, int position) {
        // Scrolling first asks the layout manager to include the row when it lays out next.
        rv.scrollToPosition(position);
        // A test has no real screen, so the list is measured at a fixed width of 720 and up to
        // 20000 high; without measure and layout no view holders exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        // Returns null before itemView if the row was not laid out, which fails with a
        // NullPointerException on a row beyond the laid-out area.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickItem(ListView list, int position) {
        // The row view comes from the adapter because a ListView in a dialog has no children laid
        // out; the click then reaches the list's OnItemClickListener with that row's position and
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    /** The region picker (main/area): the first entry of each level, down to the last level asked for. */
    static void pickRegion(Activity a, int id, int levels) {
        // The click opens the region dialog, which loads its first level.
        click(a, id);
        // The same list is reused for every level: picking an entry reloads it with the entries
        // below that entry.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.village_choose_list);
        // For example, three levels give province, city and district, which the forms show as
        // "广东省潮州市湘桥区".
        for (int i = 0; i < levels; i++) {
            clickItem(list, 0);
        }
    }

    /** The bottom list picker (ListPopupWindow): a row, then OK. */
    static void choose(Activity a, int id, int position) {
        click(a, id);
        // The picker is a popup window, not a dialog, so it is taken from the application's latest
        // popup window.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The row is only selected here; the choice is kept only once OK is pressed on the next
        // line.
        row(menu.findViewById(R.id.rv_list), position).performClick();
        menu.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    /** The image picker (MultiSelector) answers with a photo taken on the phone. */
    static void photo(Activity a, int id) {
        // Permissions are granted first so the picker's start is not held back by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, id);
        // Takes the picker request the click started; its intent is needed to send the answer back
        // to the same request.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The file name uses the shared counter so each photo, including a replacement for a
        // refused form, is a new file.
        File f = new File(a.getCacheDir(), "photo" + (next++) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real 8 by 8 JPEG is written so the app can decode and upload the file it is given.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Answers with RESULT_OK and a one-path list under "select_result", the shape the form
        // reads back for the picked image.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(f.getPath()))));
        settle();
    }

    @Test
    public void aPendingOrRefusedReviewKeepsTheDriverOut() throws Exception {
        // With a review delay of an hour the certification just sent stays pending throughout this
        // test.
        FreightRoutes.reviewDelaySeconds = 3600;
        try {
            loggedIn(driver(0, "11010519491231002X"));
        } finally {
            // Restored in finally, so the second driver below and all later tests pass review at
            // once.
            FreightRoutes.reviewDelaySeconds = 0;
        }
        MainActivity m = openMain();
        // While the review is pending, the tab shows only a toast and starts no screen.
        click(m, R.id.tab_freight_traffic_ll);
        toasted("审核中");
        assertNull(shadowOf(m).getNextStartedActivity());

        loggedIn(driver(0, "110105194912310021")); // the check digit is wrong: the review refuses it
        // After a refusal the tab reopens the driver form with the sent data filled in.
        Activity form = open(openMain(), R.id.tab_freight_traffic_ll);
        assertTrue(String.valueOf(form), form instanceof TrafficAuthDriverActivity);
        assertEquals("110105194912310021", text(form.findViewById(R.id.et_idcard)));
        type(form, R.id.et_idcard, "11010519491231002X");
        // Only the identity number changes; the four photos sent before are not taken again.
        click(form, R.id.btn_confirm); // the photos sent before are kept
        assertEquals("资料提交成功\n审核周期1-3个工作日", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)));
        // Once resent, the review passes with the default delay, and the tab now leads to the
        // freight home.
        freight();
    }

    @Test
    public void freightCanBeMadeTheHomePage() throws Exception {
        loggedIn(driver(0, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        // The right-hand button of the goods page asks whether to switch the home page; the cancel
        // button of that prompt is the one that switches.
        click(page(freight, R.string.tab_today_goods_source).findViewById(R.id.tv_right));
        click(dialog(freight, "confirm").findViewById(R.id.tv_cancel)); // 切换到物流首页
        // The switch is kept in preferences under "home_page" with value 2, which the next start
        // reads.
        assertEquals(2, MyPreferences.getIntValue("home_page"));
        BaseTopActivity.sActivities.clear(); // the app is started again, in a new process
        // A launcher intent to BeginActivity is what the phone sends when the app icon is tapped.
        Activity begin = launch(BeginActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        settle();
        // With the freight home set, the start screen leads straight to TrafficMainActivity.
        TrafficMainActivity home = (TrafficMainActivity) follow(begin);
        settle();
        // Back from a freight home that is the start page opens MainActivity and finishes itself,
        // rather than leaving the app.
        home.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Without a freight role the freight tab leads to the certification choice (TrafficAuthMainActivity). */
    static Activity certification(MainActivity main, int choice) {
        // For a user without a freight role, the freight tab always leads to the choice of
        // certification.
        Activity auth = open(main, R.id.tab_freight_traffic_ll);
        assertTrue(String.valueOf(auth), auth instanceof TrafficAuthMainActivity);
        // choice is the row of the role to apply for, for example R.id.rl_auth_driver.
        return open(auth, choice);
    }

    @Test
    public void aDriverIsCertifiedOnceTheReviewPasses() {
        Users.User u = login(0);
        MainActivity main = openMain();
        Activity form = certification(main, R.id.rl_auth_driver);
        // Sent empty, the form reports the missing city first, before any other field.
        click(form, R.id.btn_confirm);
        toasted("所属城市不能为空");
        pickRegion(form, R.id.tv_province_city_area, 3);
        type(form, R.id.et_name, "王师傅");
        type(form, R.id.et_idcard, "11010519491231002X");
        type(form, R.id.et_emergency_contact, "王嫂");
        type(form, R.id.et_emergency_contact_mobile, "13911112222");
        type(form, R.id.et_car_number, "粤U12345");
        // Positions 0, 1 and 2 pick one car type, weight and length from the bottom list.
        choose(form, R.id.tv_car_type, 0);
        choose(form, R.id.tv_car_weight, 1);
        choose(form, R.id.tv_car_length, 2);
        for (int id : new int[]{R.id.iv_idcard_1, R.id.iv_idcard_2, R.id.iv_driving_license, R.id.iv_driving_permit}) {
            photo(form, id);
        }
        click(form, R.id.btn_confirm);
        assertEquals("资料提交成功\n审核周期1-3个工作日", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)));
        // The role is read from the stub server's user, so the server took the form and not only
        // the screen.
        assertEquals("司机", u.freightRole);
        // The MainActivity opened earlier is reused: its tab now sees the new role without the app
        // being restarted.
        assertTrue(open(main, R.id.tab_freight_traffic_ll) instanceof TrafficMainActivity); // the same tab, no restart
    }

    @Test
    public void aRefusedFormIsSentAgainWithANewPhoto() {
        Users.User u = login(0);
        Activity form = certification(openMain(), R.id.rl_auth_driver);
        pickRegion(form, R.id.tv_province_city_area, 3);
        assertEquals("广东省潮州市湘桥区", text(form.findViewById(R.id.tv_province_city_area)));
        type(form, R.id.et_name, "王师傅");
        type(form, R.id.et_idcard, "11010519491231002X");
        type(form, R.id.et_emergency_contact, "王嫂");
        type(form, R.id.et_emergency_contact_mobile, "13911112222");
        // Only the plate is wrong, so the refusal below can be blamed on that one field.
        type(form, R.id.et_car_number, "粤U1234"); // a character short: the server refuses the form
        choose(form, R.id.tv_car_type, 0);
        choose(form, R.id.tv_car_weight, 1);
        choose(form, R.id.tv_car_length, 2);
        for (int id : new int[]{R.id.iv_idcard_1, R.id.iv_idcard_2, R.id.iv_driving_license, R.id.iv_driving_permit}) {
            photo(form, id);
        }
        click(form, R.id.btn_confirm);
        // Refused, the role stays "未开通", and the form stays open with everything typed still in
        // it.
        assertEquals("未开通", u.freightRole);
        type(form, R.id.et_car_number, "粤U12345");
        // Resending with a new photo proves a replaced image is uploaded along with the kept ones.
        photo(form, R.id.iv_idcard_1); // a better photo of the card's front
        click(form, R.id.btn_confirm);
        assertEquals("资料提交成功\n审核周期1-3个工作日", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)));
        assertEquals("司机", u.freightRole);
    }

    @Test
    public void aDistributionStationIsCertifiedWithItsPlaceOnTheMap() {
        Users.User u = login(0);
        MainActivity main = openMain();
        Activity form = certification(main, R.id.rl_auth_distribution_station);
        pickRegion(form, R.id.ll_province_city_area, 3);
        type(form, R.id.et_name, "城东配货站");
        type(form, R.id.et_idcard, "11010519491231002X");
        type(form, R.id.et_emergency_contact, "李站长");
        type(form, R.id.et_emergency_contact_mobile, "13922223333");
        for (int id : new int[]{R.id.iv_idcard_1, R.id.iv_idcard_2, R.id.iv_idcard_3, R.id.iv_business_license}) {
            photo(form, id);
        }
        // Everything but the detailed address is filled, so this send stops on that field alone.
        click(form, R.id.btn_confirm);
        toasted("详细地址不能为空");
        // The location button opens a map place search; the first place found becomes the
        // station's address.
        Activity map = open(form, R.id.tv_auto_location);
        type(map, R.id.et_poi_keyword, "文三路");
        click(map, R.id.tv_poi_search);
        row(map.findViewById(R.id.rv_poi_list), 0).performClick();
        settle();
        // Picking a place ends the search screen and returns its place to the form.
        assertTrue(map.isFinishing());
        click(form, R.id.btn_confirm);
        assertEquals("资料提交成功\n审核周期1-3个工作日", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)));
        assertEquals("货主", u.freightRole);
        assertTrue(open(main, R.id.tab_freight_traffic_ll) instanceof TrafficMainActivity); // the same tab, no restart
    }

    @Test
    public void aRefusedStationFormIsSentAgainWithANewPhoto() {
        Users.User u = login(0);
        Activity form = certification(openMain(), R.id.rl_auth_distribution_station);
        pickRegion(form, R.id.ll_province_city_area, 3);
        type(form, R.id.et_name, "城东配货站");
        type(form, R.id.et_idcard, "11010519491231002X");
        type(form, R.id.et_emergency_contact, "李站长");
        // Only the emergency mobile is wrong (ten digits), so the refusal comes from that field.
        type(form, R.id.et_emergency_contact_mobile, "1392222333"); // a digit short: the server refuses the form
        for (int id : new int[]{R.id.iv_idcard_1, R.id.iv_idcard_2, R.id.iv_idcard_3, R.id.iv_business_license}) {
            photo(form, id);
        }
        Activity map = open(form, R.id.tv_auto_location);
        type(map, R.id.et_poi_keyword, "文三路");
        click(map, R.id.tv_poi_search);
        row(map.findViewById(R.id.rv_poi_list), 0).performClick();
        settle();
        click(form, R.id.btn_confirm);
        assertEquals("未开通", u.freightRole);
        type(form, R.id.et_emergency_contact_mobile, "13922223333");
        // Here it is the licence image that is replaced before resending.
        photo(form, R.id.iv_business_license); // a clearer photo of the licence
        click(form, R.id.btn_confirm);
        assertEquals("资料提交成功\n审核周期1-3个工作日", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)));
        assertEquals("货主", u.freightRole);
    }

    @Test
    public void aDriverCallsTheStationAndConfirmsTheOrder() throws Exception {
        Users.User st = station();
        // Two goods are published in this order, to city 4405 and then to 4451, so the list shows
        // the 4451 goods first.
        goods(st, 4405, "*8");
        goods(st, 4451, "5*");
        // The driver starts with 30; the assertions below show that only confirming the order
        // takes money.
        Users.User u = loggedIn(driver(30, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        View today = page(freight, R.string.tab_today_goods_source);
        RecyclerView list = today.findViewById(R.id.rv_list); // newest first
        // Row 1, the older goods, is the one to 汕头市.
        assertTrue(visibleTexts(row(list, 1)).toString().contains("汕头市"));
        EditText search = today.findViewById(R.id.et_search);
        search.setText("汕头");
        // The search key of the keyboard, not a button, starts the search and opens a results
        // screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = follow(freight);
        settle();
        RecyclerView foundList = found.findViewById(R.id.rv_list);
        assertTrue(foundList.getAdapter().getItemCount() > 0);
        // Every result row must name 汕头市, not just the first.
        for (int i = 0; i < foundList.getAdapter().getItemCount(); i++) {
            assertTrue(visibleTexts(row(foundList, i)).toString().contains("汕头市"));
        }
        View row = row(list, 0);
        assertTrue(visibleTexts(row).toString(), visibleTexts(row).contains("城东配货站"));
        // The phone icon of a goods row starts taking the order, behind a prompt that names the
        // fee.
        click(row.findViewById(R.id.iv_call));
        View prompt = dialog(freight, "confirm");
        assertEquals("联系成功需支付25元信息服务费,不成功不收费，是否马上联系货主？", text(prompt.findViewById(R.id.tv_msg)));
        click(prompt.findViewById(R.id.tv_confirm));
        // The second prompt shows the station's mobile, asking whether to call it.
        View call = dialog(freight, "confirm");
        assertEquals(st.mobile, text(call.findViewById(R.id.tv_msg)));
        // With CALL_PHONE granted, the call is started as a tel: intent to that mobile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(call.findViewById(R.id.tv_confirm));
        assertEquals("tel:" + st.mobile, shadowOf(freight).getNextStartedActivity().getDataString());
        // No fee is taken on calling; the balance is still 30.
        assertEquals(30, u.money, 0);
        // A third prompt with the same tag then asks to confirm the order.
        View confirm = dialog(freight, "confirm");
        click(confirm.findViewById(R.id.tv_confirm));
        toasted("确认订单成功");
        // Confirming takes 25, as the first prompt said: 30 - 25 = 5.
        assertEquals(5, u.money, 0);
        // After confirming, the app opens the order's detail screen.
        Activity detail = follow(freight);
        assertTrue(String.valueOf(detail), detail instanceof TrafficOrderDetailActivity);
    }

    @Test
    public void theSearchScreensCityPickerOpensOnceTheRegionsLoad() throws Exception {
        loggedIn(driver(30, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        EditText search = page(freight, R.string.tab_today_goods_source).findViewById(R.id.et_search);
        search.setText("汕头");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = follow(freight);
        settle();
        // The region route is swapped for a failing one only for the first click, so the picker's
        // first load fails.
        StubServer.Route regions = server.routes.get("main/area");
        server.routes.put("main/area", r -> StubServer.fail("服务器繁忙"));
        try {
            click(found, R.id.ll_address);
        } finally {
            // Put back in finally, so a failed click cannot leave the failing route for later
            // steps.
            server.routes.put("main/area", regions);
        }
        toasted("服务器繁忙");
        // The second click loads the regions again and opens the picker instead of reusing the
        // failed load.
        click(found, R.id.ll_address);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.village_choose_list));
    }

    @Test
    public void withoutALocationFixTheGoodsListLeavesNoLoadingDialogUp() throws Exception {
        // Coordinates 0, 0 stand for a location service that has no fix yet.
        place("0", "0", "广东省", "潮州市", "潮安区"); // the location service has no fix yet
        loggedIn(driver(30, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        // No loading dialog may stay up, either when the page opens without a fix or after the
        // city-wide button.
        assertFalse(loading());
        click(page(freight, R.string.tab_today_goods_source).findViewById(R.id.btn_city_wide));
        assertFalse(loading());
    }

    /** A loading dialog (CustomProgressDialog) is up. */
    static boolean loading() {
        // Checks every dialog shown so far and counts only one still showing, so an earlier
        // dismissed dialog does not count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anOrderPromptClosedByTheBackKeyIsNotOfferedAgain() throws Exception {
        goods(station(), 4451, "5*");
        loggedIn(driver(30, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        // The same steps as in aDriverCallsTheStationAndConfirmsTheOrder, up to the prompt that
        // confirms the order.
        click(row(page(freight, R.string.tab_today_goods_source).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_call));
        click(dialog(freight, "confirm").findViewById(R.id.tv_confirm));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(dialog(freight, "confirm").findViewById(R.id.tv_confirm));
        DialogFragment prompt = (DialogFragment) freight.getSupportFragmentManager().findFragmentByTag("confirm");
        // Makes sure the prompt being cancelled is the order confirmation and not an earlier one.
        assertEquals("确认订单", text(prompt.getDialog().findViewById(R.id.tv_confirm)));
        // cancel, not dismiss, is what the back key does to a dialog.
        prompt.getDialog().cancel(); // the back key
        settle();
        // freight() opens the freight home again from the main screen; a prompt closed by back
        // must not come back there.
        assertNull(freight().getSupportFragmentManager().findFragmentByTag("confirm"));
    }

    @Test
    public void theDialerOpensWithoutTheCallPermission() throws Exception {
        Users.User st = station();
        long id = goods(st, 4451, "5*");
        Users.User u = loggedIn(driver(30, "11010519491231002X"));
        // The order is taken and confirmed through the server, skipping the goods screen already
        // covered elsewhere.
        call("car/ring_up", "r_id", u.id, "order_id", id);
        call("car/affirm_order", "r_id", u.id, "order_id", id);
        TrafficMainActivity freight = freight();
        // For a driver, tab 1 is the order centre.
        tab(freight, 1);
        // "2,3" is the state argument of the order-centre page that lists this confirmed order.
        Activity detail = orderDetail(freight, "2,3");
        click(detail, R.id.tv_phone_one); // no CALL_PHONE granted: ACTION_DIAL needs none
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // A missing intent is turned into a null so the failure shows the expected tel: value.
        assertEquals("tel:" + st.mobile, dial == null ? null : dial.getDataString());
    }

    @Test
    public void aDriverShortOfTheFeeIsSentToTopUp() throws Exception {
        // Goods to 4405 with size "*8"; the driver holds only 10.
        goods(station(), 4405, "*8");
        loggedIn(driver(10, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        // Here the list is found on the activity itself, since the goods page is the tab showing
        // first.
        click(row(freight.findViewById(R.id.rv_list), 0).findViewById(R.id.iv_call));
        View topUp = dialog(freight, "confirm");
        // With too little money, the prompt states the shortfall and offers a top-up instead of
        // the call.
        assertEquals("余额不足45元，无法抢单，请充值？", text(topUp.findViewById(R.id.tv_msg)));
        click(topUp.findViewById(R.id.tv_confirm));
        assertTrue(follow(freight) instanceof PayActivity);
        // Checks the server log so that the order was never taken, not just that the screen moved
        // on.
        assertFalse(server.log.contains("POST car/ring_up"));
    }

    /** The freight home's bottom tab, as a tap on it sets it (Robolectric's TabHost draws no tabs to tap). */
    static void tab(TrafficMainActivity freight, int index) {
        ((TabHost) freight.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // settle lets the tab's page load before the test looks at it.
        settle();
    }

    /** The wheel picker of regions (ThreeWheelFragment) as it opens, then the place search (PoiAroundSearchActivity) it leads to: the first place found. */
    static void place(TrafficMainActivity freight, int id, String wheelTag) {
        // The wheel dialog is shown under the tag passed in, for example "出发地" or "目的地".
        click(freight.findViewById(id));
        click(dialog(freight, wheelTag).findViewById(R.id.confirm));
        // Confirming the wheel opens a place search; its first place becomes the address.
        Activity map = follow(freight);
        settle();
        row(map.findViewById(R.id.rv_poi_list), 0).performClick();
        settle();
    }

    /** The grid of car types (CarModelGridDialogFragment): toggles one, then confirms. */
    static void carType(TrafficMainActivity freight, int id, int position) {
        click(freight.findViewById(id));
        // The car-type and car-length grids are both shown under the tag "carLengthGrid".
        View grid = dialog(freight, "carLengthGrid");
        // The row's button toggles that type; nothing is kept until the confirm button is pressed.
        row(grid.findViewById(R.id.rv_list), position).findViewById(R.id.btn_car_type).performClick();
        click(grid.findViewById(R.id.tv_confirm));
    }

    @Test
    public void aStationPublishesAGoodsSource() throws Exception {
        Users.User st = loggedIn(station());
        TrafficMainActivity freight = freight();
        // For a station, tab 1 is the goods publishing page.
        tab(freight, 1);
        click(freight.findViewById(R.id.btn_publish));
        // Publishing with nothing filled in fails on the start region first.
        toasted("请设置出发地省市区");
        place(freight, R.id.tv_from_preffix_address, "出发地");
        place(freight, R.id.tv_to_preffix_address, "目的地");
        carType(freight, R.id.ll_car_type, 1);
        carType(freight, R.id.ll_car_length, 2);
        click(freight.findViewById(R.id.btn_publish));
        // The goods need a weight or a volume before they can be published.
        toasted("货物重量/体积至少填写一项");
        ((EditText) freight.findViewById(R.id.et_car_weight)).setText("5");
        click(freight.findViewById(R.id.btn_publish));
        toasted("发布货源成功");
        // After publishing, the home switches back to tab 0.
        assertEquals(0, ((TabHost) freight.findViewById(android.R.id.tabhost)).getCurrentTab());
        String mine = StubServer.GSON.toJson(call("owner/get_news_list", "r_id", st.id, "state", "0"));
        // The server's own list is checked: the car types come out as "1,2" and "23", and weight 5
        // with no volume as size "5*".
        assertTrue(mine, mine.contains("\"car_type1\":\"1,2\"") && mine.contains("\"car_type3\":\"23\"") && mine.contains("\"size\":\"5*\""));
    }

    @Test
    public void aRegionPickClosedWithoutAChoiceIsNotPublished() throws Exception {
        loggedIn(station());
        TrafficMainActivity freight = freight();
        tab(freight, 1);
        place(freight, R.id.tv_from_preffix_address, "出发地");
        place(freight, R.id.tv_to_preffix_address, "目的地");
        carType(freight, R.id.ll_car_type, 1);
        carType(freight, R.id.ll_car_length, 2);
        ((EditText) freight.findViewById(R.id.et_car_weight)).setText("5");
        // the start region is tapped again and its wheel closed without a choice
        click(freight.findViewById(R.id.tv_from_preffix_address));
        ((DialogFragment) freight.getSupportFragmentManager().findFragmentByTag("出发地")).dismiss();
        settle();
        // Only server calls made after this point are checked below.
        int calls = server.log.size();
        click(freight.findViewById(R.id.btn_publish));
        toasted("请设置出发地省市区");
        // Published goods would show as "POST owner/add_info" in the log.
        assertFalse(server.log.subList(calls, server.log.size()).contains("POST owner/add_info"));
    }

    /** The list of one page of the order centre (TrafficOrderCenterFragment's pages differ by the states they list). */
    static RecyclerView orders(TrafficMainActivity freight, String states) {
        // The order centre is the fragment tagged with the tab_my_order label; its pages are its
        // child fragments.
        Fragment centre = freight.getSupportFragmentManager().findFragmentByTag(freight.getString(R.string.tab_my_order));
        for (Fragment page : centre.getChildFragmentManager().getFragments()) {
            // Each page is told which order states it lists through its "state" argument, for
            // example "2,3".
            if (states.equals(page.getArguments().getString("state"))) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        // No page with those states fails the test with their value.
        throw new AssertionError("no page " + states);
    }

    /** Opens the detail of the first order of a page of the order centre. */
    static Activity orderDetail(TrafficMainActivity freight, String states) {
        // The first row of the page is laid out and clicked.
        row(orders(freight, states), 0).performClick();
        settle();
        // The click opens the order's detail screen in a new activity.
        Activity detail = follow(freight);
        assertTrue(String.valueOf(detail), detail instanceof TrafficOrderDetailActivity);
        settle();
        return detail;
    }

    @Test
    public void theDriverLoadsTheStationFinishesAndComments() throws Exception {
        Users.User st = station();
        long id = goods(st, 4451, "5*");
        Users.User u = loggedIn(driver(30, "11010519491231002X"));
        // The driver's first two steps are done through the server, so the test starts at the
        // detail screen.
        call("car/ring_up", "r_id", u.id, "order_id", id); // the driver took the order on the goods screen (J4)
        call("car/affirm_order", "r_id", u.id, "order_id", id);
        TrafficMainActivity freight = freight();
        tab(freight, 1);
        Activity detail = orderDetail(freight, "2,3");
        assertEquals("城东配货站", text(detail.findViewById(R.id.tv_name_one)));
        click(detail, R.id.btn_comment);
        // Comments are refused until the order is finished.
        toasted("订单完成后才能评论");
        click(detail, R.id.btn_confirm_load_goods);
        toasted("确认装货成功");
        // The station, which started at 0, gets 5 once the driver confirms loading.
        assertEquals(5, st.money, 0);

        // The same order is then seen from the station's side.
        loggedIn(st);
        freight = freight();
        // For a station, tab 2 is the order centre.
        tab(freight, 2);
        detail = orderDetail(freight, "2,3");
        assertEquals(u.mobile, text(detail.findViewById(R.id.tv_phone_one)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.tv_phone_one);
        assertEquals("tel:" + u.mobile, shadowOf(detail).getNextStartedActivity().getDataString());
        // The cargo info button opens CameraActivity.
        assertTrue(open(detail, R.id.btn_view_cargo_info) instanceof CameraActivity); // where the driver's car is
        click(detail, R.id.btn_confirm_finish_order);
        toasted("确认完成订单成功");
        // The middle rating is chosen before commenting.
        click(detail, R.id.rb_zhongping);
        click(detail, R.id.btn_comment);
        toasted("评论成功");
        // The order sits under data.data of the answer.
        Map<?, ?> order = (Map<?, ?>) ((Map<?, ?>) call("owner/get_news", "r_id", st.id, "order_id", id).get("data")).get("data");
        // The order ends in state 4 with the driver's comment stored as 3.
        assertEquals(4, order.get("order_state"));
        assertEquals(3, order.get("comment_car"));
    }

    /** The view of the freight home's tab page (a tab's tag is its label). */
    static View page(TrafficMainActivity freight, int label) {
        // A tab's fragment is tagged with the label string, so it is found by that label.
        return freight.getSupportFragmentManager().findFragmentByTag(freight.getString(label)).getView();
    }

    /** Clicks a view of a tab page and opens the activity the click started. */
    static Activity open(TrafficMainActivity freight, View v) {
        // The tab's page is a fragment, so the started activity is found through the freight
        // activity.
        click(v);
        Activity next = follow(freight);
        // Fails at once if the click started nothing, instead of later with a
        // NullPointerException.
        assertNotNull(next);
        settle();
        return next;
    }

    @Test
    public void theDriverKeepsRoutesAndSettingsOnHisPage() throws Exception {
        Users.User u = loggedIn(driver(30, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        // For a driver, tab 2 is his own page.
        tab(freight, 2);
        View mine = page(freight, R.string.tab_my_page);
        assertEquals("王师傅", text(mine.findViewById(R.id.tv_real_name_auth)));
        // The balance is shown with two decimals: 30 becomes "30.00".
        assertEquals("30.00", text(mine.findViewById(R.id.tv_balance)));
        for (int i = 0; i < 5; i++) { // five routes kept already: up to ten are allowed
            // Five routes are added straight on the server; the count shown below is out of ten.
            call("car/add_path", "r_id", u.id, "location_province", "440000", "destination_province", "440000");
        }
        Activity add = open(freight, mine.findViewById(R.id.btn_add_route));
        // An empty route fails on the start region first.
        click(add, R.id.btn_publish);
        toasted("请设置出发地省市区");
        pickRegion(add, R.id.iv_from_address, 3);
        pickRegion(add, R.id.iv_to_address, 3);
        click(add, R.id.btn_publish);
        toasted("添加线路成功");
        // Adding a route ends the add screen and returns to the page.
        assertTrue(add.isFinishing());
        RecyclerView routes = mine.findViewById(R.id.rv_list);
        // The page's list updates without reopening: 5 kept plus the new one is 6.
        assertEquals(6, routes.getAdapter().getItemCount());
        // The count is shown as "（6/10）".
        assertEquals("（6/10）", text(mine.findViewById(R.id.tv_route_count)));
        click(row(routes, 0).findViewById(R.id.iv_delete_route));
        // Deleting asks first; only the confirm button deletes.
        click(dialog(freight, "confirm").findViewById(R.id.tv_confirm));
        toasted("删除线路成功");
        assertEquals(5, routes.getAdapter().getItemCount());
        // The server holds 5 routes as well, so the deletion reached it.
        assertEquals(5, ((List<?>) call("car/get_path", "r_id", u.id).get("data")).size());

        // The voice setting starts on; one tap turns it off.
        click(mine.findViewById(R.id.iv_voice_onoff)); // on, as the server keeps it (MyConfig.setDriver): now off
        // The goods-source preference is saved to the server straight away.
        click(mine.findViewById(R.id.rb_other_wide_prior));
        Map<?, ?> owner = (Map<?, ?>) ((Map<?, ?>) call("freight/get_owner_info", "r_id", u.id).get("data")).get("car_owner");
        // Voice off is stored as 0; the other-wide choice is stored as source_type 1.
        assertEquals(0, owner.get("voice"));
        assertEquals(1, owner.get("source_type"));

        // The recharge and bill entries lead to the same pay screens as the main app.
        assertTrue(open(freight, mine.findViewById(R.id.tv_recharge)) instanceof PayActivity);
        assertTrue(open(freight, mine.findViewById(R.id.tv_bill)) instanceof PayIncomeListActivity);
        Activity help = open(freight, mine.findViewById(R.id.rl_help));
        assertTrue(open(help, R.id.rl_operation_guide) instanceof TrafficOperationGuideActivity);
    }

    /** The texts of every row of a ListView, as its adapter makes them. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // getView builds each row from the adapter, so rows are read even if the list was never
        // laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void theStationSeesItsRewardAndWithdrawsIt() throws Exception {
        Users.User st = station();
        long id = goods(st, 4451, "5*");
        Users.User u = driver(30, "11010519491231002X");
        // Taking, confirming and loading the order runs through the server; the station is paid
        // when loading is confirmed.
        for (String path : new String[]{"car/ring_up", "car/affirm_order", "car/affirm_loading"}) {
            call(path, "r_id", u.id, "order_id", id); // the driver's order screens (J4, J6)
        }
        loggedIn(st);
        TrafficMainActivity freight = freight();
        // For a station, tab 3 is its own page.
        tab(freight, 3);
        View mine = page(freight, R.string.tab_my_page);
        assertEquals("城东配货站", text(mine.findViewById(R.id.tv_real_name_auth)));
        // The 5 from the loading reward shows as "5.00".
        assertEquals("5.00", text(mine.findViewById(R.id.tv_balance)));
        Activity bill = open(freight, mine.findViewById(R.id.tv_bill));
        List<String> income = rows(bill.findViewById(R.id.lvListView));
        // The bill lists the reward among its rows.
        assertTrue(income.toString(), income.contains("司机确认装货奖励"));
        Activity withdraw = open(freight, mine.findViewById(R.id.tv_withdraw));
        type(withdraw, R.id.recharge_number, "13922223333");
        type(withdraw, R.id.account_name, "李站长");
        type(withdraw, R.id.recharge_money, "6");
        click(withdraw, R.id.btn_confirm);
        // Withdrawing 6 from a balance of 5 is refused.
        toasted("超过可提现金额");
        type(withdraw, R.id.recharge_money, "5");
        click(withdraw, R.id.btn_confirm);
        // The success toast begins with "提现申请已提交", so its start is matched.
        assertTrue(lastToast().startsWith("提现申请已提交"));
        assertEquals(0, st.money, 0);
        // The page's balance updates to "0.00" without reopening it.
        assertEquals("0.00", text(mine.findViewById(R.id.tv_balance)));
    }

    /** The push service hands the user's last push to the phone, as JPush does. */
    static String deliverLastPush(Users.User u) {
        // lastPush gives the user's last push as an array: index 1 is the alert returned here,
        // index 2 is delivered along with it.
        String[] push = FreightRoutes.lastPush(u.id);
        assertNotNull(push);
        // The notification id is the count of pushes sent, which grows with each push.
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), FreightRoutes.PUSHES.size(), push[1], push[2]);
        settle();
        return push[1];
    }

    @Test
    public void aNewGoodsSourceIsReadAloudAndCountedOnTheBadge() throws Exception {
        Users.User u = loggedIn(driver(30, "11010519491231002X"));
        // The freight home is opened first so the location is read as 潮州市, the driver's city.
        freight(); // located in 潮州市, the driver's city
        goods(station(), 4405, "*8"); // a station of 潮州市 publishes
        String alert = deliverLastPush(u);
        // The alert names both cities and the size: "新货源：潮州市→汕头市 *8".
        assertEquals("新货源：潮州市→汕头市 *8", alert);
        assertEquals(alert, TTSController.getInstance().getLastSpokenText());
        // The speech engine also logs the spoken text under the "BaiduTTS" tag.
        assertTrue(ShadowLog.getLogsForTag("BaiduTTS").toString().contains("speak: " + alert));
        TrafficMainActivity freight = freight();
        tab(freight, 1);
        TextView badge = page(freight, R.string.tab_my_order).findViewById(R.id.tv_red);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts 2: the welcome message and the new goods.
        assertEquals("2", badge.getText().toString()); // the welcome message and the new goods

        tab(freight, 2);
        // Voice is turned off on the driver's page before the next push.
        click(page(freight, R.string.tab_my_page).findViewById(R.id.iv_voice_onoff)); // voice off
        goods(station(), 4451, "5*");
        assertEquals("新货源：潮州市→潮州市 5*", deliverLastPush(u));
        // The new push arrives, but nothing new is spoken: the last spoken text is still the first
        // alert.
        assertEquals(alert, TTSController.getInstance().getLastSpokenText());
    }

    @Test
    public void aDriverIsToldOfNewGoodsOnHisRoute() throws Exception {
        // The driver is placed in 广州市, away from the city his route starts in.
        place("23.13", "113.32", "广东省", "广州市", "天河区"); // the driver is away from his route's city
        Users.User u = loggedIn(driver(30, "11010519491231002X"));
        TrafficMainActivity freight = freight();
        tab(freight, 2);
        Activity add = open(freight, page(freight, R.string.tab_my_page).findViewById(R.id.btn_add_route));
        // Picking the first entry three times picks 广东省, 潮州市 and 湘桥区.
        pickRegion(add, R.id.iv_from_address, 3); // 广东省, 潮州市, 湘桥区
        pickRegion(add, R.id.iv_to_address, 3);
        assertEquals("广东省潮州市湘桥区", text(add.findViewById(R.id.tv_from_address)));
        click(add, R.id.btn_publish);
        toasted("添加线路成功");
        goods(station(), 4451, "5*");
        // The goods start in 潮州市, on the driver's route, so he is told and it is read aloud even
        // though he is elsewhere.
        assertEquals("新货源：潮州市→潮州市 5*", deliverLastPush(u));
        assertEquals("新货源：潮州市→潮州市 5*", TTSController.getInstance().getLastSpokenText());
    }

    /** The app showed this toast (another screen's late error toast may have come after it). */
    static void toasted(String text) {
        // showedToast matches any toast shown during the test, not only the last one; the message
        // shows the last one to help.
        assertTrue(text + " not in " + lastToast(), ShadowToast.showedToast(text));
    }

    static String text(View v) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
