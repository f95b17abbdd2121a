package com.zaltatec.cloud.village.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.ShareMainActivity;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.view.picker.MultiSelectorActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the share tests: users, the share screen opened from MainActivity, lists, dialogs, photos. */
abstract class ShareBase extends AppTest {

    private static int next = 100;

    @After
    public void unpaid() {
        PayTask.testResultStatus = "6001";
    }

    static Users.User user(double money) {
        return villager("1373000" + String.format("%04d", next++), money);
    }

    /** A user logged in as LoginFragment leaves it. */
    static Users.User login(double money) {
        return loggedIn(user(money));
    }

    /** A share its owner published (SharePublishFragment's call, job F4); returns its id. */
    static String published(Users.User owner, String title, int cate, int sub, int price) throws Exception {
        Map<?, ?> data = (Map<?, ?>) call("share/sharepublish", "sp_uid", owner.id, "sp_fbd", "10000", "sp_title", title,
                "sp_content", title + "，九成新", "sp_sign", "" + cate, "sp_sign2", "" + sub, "sp_pricing", "" + price,
                "sp_phone", owner.mobile, "x_axis", "23.45", "y_axis", "116.68", "name", "庵埠东村",
                "location_info", "广东省潮州市潮安区庵埠东村").get("data");
        return (String) data.get("id");
    }

    /** The user's shares as the server lists them (share/myshare), newest first. */
    @SuppressWarnings("unchecked")
    static List<Map<?, ?>> myShares(Users.User u) throws Exception {
        return (List<Map<?, ?>>) ((Map<?, ?>) call("share/myshare", "sp_uid", u.id).get("data")).get("info");
    }

    /** MainActivity's share tab: JumpUtil.jumpShareMainActivity loads the categories, then opens the share screen. */
    static ShareMainActivity shareMain() {
        MainActivity main = openMain();
        int lists = calls("share/sharepublish_list");
        click(main.findViewById(R.id.tab_share));
        ShareMainActivity share = next(main, ShareMainActivity.class);
        // the list waits up to 3 s for a location fix before it asks
        assertTrue(waitFor(() -> calls("share/sharepublish_list") > lists));
        settle();
        return share;
    }

    static int calls(String path) {
        synchronized (server.log) {
            return (int) server.log.stream().filter(c -> c.endsWith(" " + path)).count();
        }
    }

    /** Clicks and waits for the call the click makes (uploads and waits for a location run off the main thread). */
    static void clickAndWait(View v, String path) {
        int before = calls(path);
        v.performClick();
        assertTrue("no call " + path, waitFor(() -> calls(path) > before));
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Activity a = follow(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), a);
        settle();
        return expected.cast(a);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Row `pos` of a list on screen (laid out first, as a frame would). */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return h.itemView;
    }

    /** The row of a list on screen that shows this text (other tests' shares are listed too). */
    static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texts(row(rv, i)).contains(text)) {
                return row(rv, i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(rv));
    }

    /** The texts of every row of a list, one line a row, as its adapter makes them. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView rv) {
        RecyclerView.Adapter ad = rv.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.append(texts(h.itemView)).append("\n");
        }
        return out.toString();
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static String texts(View v) {
        return String.join("|", visibleTexts(v));
    }

    /** An item of the header's menu on a detail screen (BaseNewActivity.showPopupWindow). */
    static View menuItem(Activity a, int id) throws Exception {
        Field f = BaseNewActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        return ((PopupWindow) f.get(a)).getContentView().findViewById(id);
    }

    static void grantCameraAndPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo in the phone's gallery. */
    static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** The photo picker that `a` opened answers with these photos under `key`. */
    static void pickPhotosAs(Activity a, String key, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(key, new ArrayList<>(Arrays.asList(paths))));
        settle();
    }

    /** MultiSelectorActivity, the picker of the publish screens. */
    static void pickPhotos(Activity a, String... paths) {
        assertEquals(MultiSelectorActivity.class.getName(),
                shadowOf(a).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        pickPhotosAs(a, "select_result", paths);
    }
}
