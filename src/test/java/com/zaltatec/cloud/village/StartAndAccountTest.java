/*
 * Drives the account screens under Robolectric against the stub server. Each test creates its
 * users on the server with account, cold-starts BeginActivity through start, types and clicks,
 * then checks the next started activity, the server's request log, the last toast and the "user"
 * preferences entry that holds a saved login. The helpers share AppTest's server and state; start
 * and clickItem settle after acting, so queued work has run before the caller asserts. A route
 * swapped out on the server for one test is put back in a finally block, so later tests get the
 * normal replies.
 */
package com.zaltatec.cloud.village;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.activity.FollowVillageSelectActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.MyVillageActivity;
import com.zaltatec.cloud.village.activity.SettingActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.umeng.socialize.UMShareAPI;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;

import stubserver.ChatRoutes;
import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cold start and routing, log in, register, reset a password, choose a village, log out. */
public class StartAndAccountTest extends AppTest {

    /**
     * Launches with the launcher intent a home screen would send, then settles so startup requests
     * and any routing of a saved login have happened before the caller looks.
     */
    static Activity start() {
        Activity begin = launch(BeginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        settle();
        return begin;
    }

    /**
     * With withVillage the user already follows village 10000 and has isperfect "1"; without it,
     * logging in leads to FollowVillageSelectActivity instead of MainActivity (see
     * firstLoginAsksForTheVillagesToFollow).
     */
    static Users.User account(String mobile, String password, boolean withVillage) {
        Users.User u = server.users.create(mobile, password);
        if (withVillage) {
            u.villages.add(10000L);
            u.location = "10000";
            u.isperfect = "1";
        }
        return u;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String started(Activity a) {
        // Robolectric's getNextStartedActivity consumes the intent, so a second call returns the
        // following start or null; null here means the activity opened nothing.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String savedLogin() {
        // An empty string means no login is saved, which is what tests expect after a refused
        // login or a logout.
        return MyApp().getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", "");
    }

    static Context MyApp() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Chat signed in as this user (IMUtil.loginIMProcess) and the sign-in finished, with the IM password kept for later starts (eim_login_set). */
    static boolean chatSignedIn(Users.User u) {
        // The && means the saved IM password is compared only once the wait reports that the
        // connection authenticated with a JID beginning with the user's id and "@".
        return imSignInFinished(() -> {
            XMPPConnection c = XmppConnectionManager.getInstance().getConnection();
            return c != null && c.isAuthenticated() && c.getUser().startsWith(u.id + "@");
        }) && u.passwd.equals(MyApp().getSharedPreferences("eim_login_set", Context.MODE_PRIVATE).getString("password", null));
    }

    static void login(Activity begin, String mobile, String password) {
        type(begin, R.id.login_number, mobile);
        type(begin, R.id.login_password, password);
        click(begin, R.id.btn_login);
    }

    static void clickItem(ListView list, int position) {
        // The row view comes from the adapter rather than from the list's children, so any
        // position can be clicked whether or not the list has laid it out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    /** The row of the list that shows this name. */
    static int rowOf(ListView list, String name) {
        // Returns the first row whose visible texts contain the name; a missing name fails the
        // test instead of returning an index.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** The province in the (sorted) list, then city, district and town in the picker dialog, then a village (the level with no children). */
    static void pickFirstVillage(Activity a) {
        // Only the provinces are on the activity; each later level replaces the rows of the same
        // dialog list, so rowOf is looked up again per click. After 庵埠东村 the followed villages
        // read [10000], the village account gives.
        ListView provinces = a.findViewById(R.id.country_lvcountry);
        clickItem(provinces, rowOf(provinces, "广东省"));
        ListView picker = (ListView) inDialog(R.id.village_choose_list);
        for (String name : new String[]{"潮州市", "潮安区", "庵埠镇", "庵埠东村"}) {
            clickItem(picker, rowOf(picker, name));
        }
    }

    @Test
    public void freshInstallShowsTheLoginScreen() {
        Activity begin = start();
        // A fresh install asks for the share link at start and, with no saved login, stays on the
        // login screen without starting anything.
        assertTrue(server.log.contains("POST misc/shareurl"));
        assertNotNull(begin.findViewById(R.id.btn_login));
        assertNull(started(begin));
        shadowOf(begin).callOnActivityResult(11101, Activity.RESULT_OK, new Intent()); // the QQ client's answer to a sign-in
        assertEquals(11101, UMShareAPI.testLastRequestCode);
    }

    @Test
    public void savedLoginIsRoutedByTheHomePageSetting() {
        // The saved login is the server's ok envelope around the user's JSON; home_page 2 sends a
        // cold start to TrafficMainActivity instead of the main screen.
        Users.User u = account("13800000010", "secret10", true);
        MyApp().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user", stubserver.StubServer.GSON.toJson(stubserver.StubServer.ok(server.users.toJson(u))))
                .putInt("home_page", 2).commit();
        assertEquals(TrafficMainActivity.class.getName(), started(start()));
    }

    @Test
    public void loginWithPhoneAndPasswordOpensMain() {
        account("13800000011", "secret11", true);
        Activity begin = start();
        login(begin, "13800000011", "secret11");
        assertEquals(MainActivity.class.getName(), started(begin));
        assertTrue(savedLogin().contains("13800000011"));
    }

    @Test
    public void wrongOrShortPasswordIsRefused() {
        account("13800000012", "secret12", true);
        Activity begin = start();
        // Only requests made after start are checked. "12345" has five characters and is refused
        // on the device with no POST account/login; "another1" reaches the server but is wrong, so
        // nothing starts and nothing is saved.
        int calls = server.log.size();
        login(begin, "13800000012", "12345");
        assertEquals("密码不能小于六位数", lastToast());
        assertTrue(!server.log.subList(calls, server.log.size()).contains("POST account/login"));
        login(begin, "13800000012", "another1");
        assertTrue(server.log.subList(calls, server.log.size()).contains("POST account/login"));
        assertNull(started(begin));
        assertEquals("", savedLogin());
    }

    @Test
    public void registerWithTheSmsCodeAndAHomeVillage() {
        XmppConnectionManager.getInstance().disconnect(); // a new process has no chat connection
        Activity begin = start();
        click(begin, R.id.register_linear);
        // The captcha page's cookie, as the device's WebView would have it once the page loaded.
        ViewGroup captcha = begin.findViewById(R.id.register_pic);
        android.webkit.WebView page = (android.webkit.WebView) captcha.getChildAt(0);
        android.webkit.CookieManager.getInstance().setCookie("http://cm2.portal.example/", "PHPSESSID=c1");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://cm2.portal.example/village/public/misc/captcha");
        type(begin, R.id.register_number, "13800000013");
        click(begin, R.id.obtain_code);
        // Picks a code certain to differ from the last one sent: if the server's code is "000000"
        // it types "111111", otherwise "000000", so this attempt must fail.
        type(begin, R.id.register_code, "000000".equals(server.users.lastCode("13800000013")) ? "111111" : "000000");
        click(begin, R.id.btn_register);
        assertEquals("验证码错误", lastToast());
        // The same register button walks the steps: a right code moves on to the password form,
        // and the next click opens MyVillageActivity.
        type(begin, R.id.register_code, server.users.lastCode("13800000013"));
        click(begin, R.id.btn_register);
        type(begin, R.id.register_password, "secret13");
        click(begin, R.id.btn_register);
        Intent toVillage = shadowOf(begin).getNextStartedActivity();
        assertEquals(MyVillageActivity.class.getName(), toVillage.getComponent().getClassName());
        // Launched from the intent begin started, so the village screen gets the same extras.
        Activity village = launch(MyVillageActivity.class, toVillage);
        settle();
        pickFirstVillage(village);
        // Two failing replies are tried in turn: error 1 with a busy message, and ok with null
        // data. Each must leave the screen open, the result not 99 and no login saved.
        StubServer.Route register = server.routes.get("account/register");
        try { // a busy server's error, and a reply without the user: not signed up
            for (Object reply : new Object[]{StubServer.obj("error", 1, "msg", "服务器繁忙"), StubServer.ok(null)}) {
                server.routes.put("account/register", r -> reply);
                click(village, R.id.title_right_text);
                assertTrue(!village.isFinishing() && shadowOf(village).getResultCode() != 99 && savedLogin().isEmpty());
            }
        } finally {
            server.routes.put("account/register", register);
        }
        // With the real route back, the submit registers the user and sets result 99.
        click(village, R.id.title_right_text);
        assertEquals(99, shadowOf(village).getResultCode());
        Users.User u = server.users.byMobile("13800000013");
        assertEquals("secret13", u.passwd);
        assertEquals("1", u.isperfect);
        assertTrue(savedLogin().contains("13800000013"));
        ChatRoutes.prosody("unregister", u.id, "localhost"); // a new user has no IM account (one of an earlier run may be left)
        // Hands result 99 back to BeginActivity as if the village screen returned, which is what
        // makes it open MainActivity and sign in to chat.
        shadowOf(begin).receiveResult(toVillage, 99, new Intent());
        assertEquals(MainActivity.class.getName(), started(begin));
        assertTrue(chatSignedIn(u));
    }

    @Test
    public void resetAForgottenPassword() {
        account("13800000014", "secret14", true);
        Activity begin = start();
        click(begin, R.id.tv_forget_password);
        type(begin, R.id.forget_password_number, "13800000014");
        click(begin, R.id.forget_password_code_tv);
        // One button does each step: the code "x" is refused, the real code is accepted, then the
        // new password is sent and stored for the user.
        type(begin, R.id.forget_password_code, "x");
        click(begin, R.id.btn_forget_password);
        assertEquals("验证码错误", lastToast());
        type(begin, R.id.forget_password_code, server.users.lastCode("13800000014"));
        click(begin, R.id.btn_forget_password);
        type(begin, R.id.forget_password_psd, "newpass14");
        click(begin, R.id.btn_forget_password);
        assertEquals("newpass14", server.users.byMobile("13800000014").passwd);
    }

    @Test
    public void firstLoginAsksForTheVillagesToFollow() {
        XmppConnectionManager.getInstance().disconnect(); // a new process has no chat connection
        Users.User u = account("13800000015", "secret15", false);
        ChatRoutes.prosody("unregister", u.id, "localhost"); // a new user has no IM account (one of an earlier run may be left)
        Activity begin = start();
        login(begin, "13800000015", "secret15");
        Intent next = shadowOf(begin).getNextStartedActivity();
        assertEquals(FollowVillageSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity follow = launch(FollowVillageSelectActivity.class, next);
        settle();
        // Confirming with nothing picked is refused; after picking, the server shows villages
        // [10000] and isperfect "1".
        click(follow, R.id.title_right_text);
        assertEquals("至少得关注一个村庄", lastToast());
        pickFirstVillage(follow);
        click(follow, R.id.title_right_text);
        assertEquals(MainActivity.class.getName(), started(follow));
        assertEquals("1", server.users.byMobile("13800000015").isperfect);
        assertEquals("[10000]", server.users.byMobile("13800000015").villages.toString());
        assertTrue(chatSignedIn(u));
    }

    @Test
    public void browseTheVillageHomePage() {
        account("13800000017", "secret17", true);
        Activity begin = start();
        login(begin, "13800000017", "secret17");
        bindStepService();
        Activity main = follow(begin);
        settle();
        // The home page is fetched from center/village and shows the village, town and district
        // names.
        assertTrue(server.log.contains("POST center/village"));
        String texts = visibleTexts(main.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("庵埠东村") && texts.contains("庵埠镇") && texts.contains("潮安区"));
    }

    @Test
    public void forcedOutWhenTheServerNoLongerKnowsTheSession() {
        Users.User u = account("13800000018", "secret18", true);
        Activity begin = start();
        login(begin, "13800000018", "secret18");
        // Changing the secret after login leaves the app with a session the server no longer
        // knows; MainActivity's next request is refused, the app clears the saved login, starts
        // BeginActivity from the application and ends its process.
        u.secret = "changed-elsewhere";
        bindStepService();
        Activity main = follow(begin);
        expectExit(AppTest::settle);
        assertEquals("", savedLogin());
        assertEquals(BeginActivity.class.getName(),
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs r, which must end the app's process (the harness refuses and records the exit). */
    static void expectExit(Runnable r) {
        // The harness turns the exit into a SecurityException, caught here; the assertion, not the
        // catch, proves that exit status 0 was recorded.
        try {
            r.run();
        } catch (SecurityException refused) {
            // the exit itself
        }
        assertEquals("the app ends its process", Integer.valueOf(0), exitStatus);
    }

    @Test
    public void logOutFromTheSettings() {
        account("13800000016", "secret16", true);
        login(start(), "13800000016", "secret16");
        Activity settings = launch(SettingActivity.class, new Intent());
        // Logging out from settings clears the saved login and opens BeginActivity before the
        // process ends.
        expectExit(() -> settings.findViewById(R.id.exit_login).performClick());
        assertEquals("", savedLogin());
        assertEquals(BeginActivity.class.getName(), started(settings));
    }
}
