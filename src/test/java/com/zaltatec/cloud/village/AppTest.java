package com.zaltatec.cloud.village;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.Users;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stub server (reached through the HTTP proxy setting). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    /** The status of the app's last System.exit: the test JVM refuses the app's exits and records them. */
    public static volatile Integer exitStatus;

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().startsWith("com.zaltatec.cloud.village.")
                            && !e.getClassName().startsWith(AppTest.class.getName())) {
                        exitStatus = status;
                        throw new SecurityException("exit " + status);
                    }
                }
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.startAsProxy();
        }
    }

    /**
     * Each test gets a new Application, as a new process would, but the app's static caches live
     * on in the test JVM: clear them so that they read the new process's storage.
     */
    @Before
    public void freshProcess() throws Exception {
        exitStatus = null;
        for (Class<?> c : new Class<?>[]{com.zaltatec.cloud.village.utils.MyPreferences.class,
                com.zaltatec.cloud.village.consts.MyConfig.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == int.class ? (Object) (f.getName().equals("homePageFlag") ? -1 : 0) : null);
                }
            }
        }
        com.zaltatec.cloud.village.utils.MyPreferences.init(org.robolectric.RuntimeEnvironment.getApplication());
        // FileProvider keeps the folders of the first process it served.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        com.zaltatec.cloud.village.base.URL.shareDemain = null;
        java.lang.reflect.Field userCenter = com.zaltatec.cloud.village.user.UserCenter.class.getDeclaredField("instance");
        userCenter.setAccessible(true);
        userCenter.set(null, null);
    }

    /** Lets the main looper run until the condition holds (network answers come from other threads). */
    public static boolean waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Lets the main looper run until the app's chat sign-in has finished as well as reached the
     * state asked for: LoginTask.onPostExecute has shown 登陆成功, and no login of
     * BaseTopActivity.connectIMIfNeed is still under way (its IMUtil.connectSuccess has run).
     */
    public static boolean imSignInFinished(BooleanSupplier signedIn) {
        boolean done = waitFor(() -> signedIn.getAsBoolean() && ShadowToast.showedToast("登陆成功") && !connectIMIfNeedLoggingIn());
        shadowOf(Looper.getMainLooper()).idle(); // the connectSuccess that a login ending just now posted
        return done;
    }

    private static boolean connectIMIfNeedLoggingIn() {
        String cls = com.zaltatec.cloud.village.base.ui.BaseTopActivity.class.getName() + "$";
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().startsWith(cls) && e.getMethodName().equals("subscribe")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the app has been quiet (no new server call, nothing queued) for a second. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        int calls = server.log.size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.log.size() != calls || !shadowOf(Looper.getMainLooper()).isIdle()) {
                calls = server.log.size();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** MainActivity binds the step service; the system would hand it the service's binder. */
    public static void bindStepService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, com.today.step.lib.TodayStepService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
                Robolectric.setupService(com.today.step.lib.TodayStepService.class).onBind(intent));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Opens the activity that `from` started, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The settings that the AMap stand-in reports as the phone's place. */
    protected static final String[] PLACE = {"village.lat", "village.lng", "village.province", "village.city", "village.district"};

    /** The phone is at this place (lat, lng, province, city, district) until the test ends. */
    protected static void place(String... where) {
        for (int i = 0; i < where.length; i++) {
            System.setProperty(PLACE[i], where[i]);
        }
    }

    @After
    public void unplace() {
        for (String p : PLACE) {
            System.clearProperty(p);
        }
    }

    /** A user of village 10000 with this balance, on the server. */
    protected static Users.User villager(String mobile, double money) {
        Users.User u = server.users.create(mobile, "secret9");
        u.villages.add(10000L);
        u.location = "10000";
        u.isperfect = "1";
        u.money = money;
        return u;
    }

    /** Logged in as LoginFragment leaves it (MyConfig.setUserInfo with the login answer). */
    protected static Users.User loggedIn(Users.User u) {
        com.zaltatec.cloud.village.consts.MyConfig.setUserInfo(StubServer.GSON.toJson(StubServer.ok(server.users.toJson(u))));
        return u;
    }

    /** MainActivity as the login opens it (ToActivityUtil.loginSucessJump), its step service bound as the system would. */
    public static com.zaltatec.cloud.village.activity.MainActivity openMain() {
        bindStepService();
        com.zaltatec.cloud.village.activity.MainActivity main = launch(com.zaltatec.cloud.village.activity.MainActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.zaltatec.cloud.village.activity.MainActivity.class));
        settle();
        return main;
    }

    public static void click(View v) {
        org.junit.Assert.assertNotNull(v);
        v.performClick();
        settle();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        org.junit.Assert.assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        click(v);
    }

    /** The view in the last dialog shown that holds it. */
    public static View inDialog(int id) {
        View found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            found = d.findViewById(id) != null ? d.findViewById(id) : found;
        }
        org.junit.Assert.assertNotNull(found);
        return found;
    }

    /** Clicks the view and opens the activity that the click started. */
    public static Activity open(Activity a, int id) {
        click(a, id);
        Activity next = follow(a);
        org.junit.Assert.assertNotNull("nothing opened by " + a.getResources().getResourceEntryName(id), next);
        settle();
        return next;
    }

    /**
     * Calls a route as another screen or phone would, for what the screens of the job at hand don't
     * make: a byte[] value is an upload, "cookie" a header, the rest form parameters.
     */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, Object> call(String path, Object... kv) throws Exception {
        StubServer.Req q = new StubServer.Req();
        q.method = "POST";
        q.path = path;
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] instanceof byte[]) {
                q.files.put((String) kv[i], (byte[]) kv[i + 1]);
            } else {
                (kv[i].equals("cookie") ? q.headers : q.params).put((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        return (java.util.Map<String, Object>) server.routes.get(path).handle(q);
    }
}
