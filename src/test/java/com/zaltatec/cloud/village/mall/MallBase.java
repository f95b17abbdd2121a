package com.zaltatec.cloud.village.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallBuyPayActivity;


import stubserver.Users;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the mall, girl-nation and HappyTT tests: a logged-in user, the main screen, clicks. */
abstract class MallBase extends AppTest {

    private static int next = 100;

    /** A new account with a village, saved as LoginFragment saves the login answer. */
    static Users.User login(double money) {
        return loggedIn(villager("1390000" + String.format("%04d", next++), money));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** Row `pos` of a list on screen (laid out first, as a frame would). */
    static View row(android.support.v7.widget.RecyclerView rv, int pos) {
        assertNotNull(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return h.itemView;
    }

    static String texts(Activity a) {
        return String.join("|", visibleTexts(a.getWindow().getDecorView()));
    }

    /** The texts of every row of a list (laid out first). */
    static String rows(android.support.v7.widget.RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            b.append(texts(row(rv, i))).append("\n");
        }
        return b.toString();
    }

    static String texts(View v) {
        return String.join("|", visibleTexts(v));
    }

    /**
     * Picks the delivery address on AddressListActivity as the buyer does. The address itself is
     * made by the address book's own screen (another job): arranged on the server here.
     */
    static void chooseAddress(Activity from, int opener, Users.User u, String location) throws Exception {
        call("share/address", "userId", u.id, "realname", u.realname, "phone", u.mobile, "location", location,
                "location_info", "1号", "village_id", "10000");
        click(from, opener);
        Activity list = follow(from);
        settle();
        click(row(list.findViewById(R.id.rv_list), 0));
        settle();
    }

    /** From a good's page to its order form (K4): the buy button, then the buyer's name, phone and count. */
    static ShoppingMallBuyPayActivity orderForm(Activity good, Users.User u, int count) {
        click(good, R.id.btn_buy);
        ShoppingMallBuyPayActivity pay = next(good, ShoppingMallBuyPayActivity.class);
        type(pay, R.id.etName, u.realname);
        type(pay, R.id.etPhone, u.mobile);
        type(pay, R.id.etBuyCount, String.valueOf(count));
        return pay;
    }

    /** Picks the address on the order form, confirms the order and pays it from the balance (K4). */
    static void payTo(ShoppingMallBuyPayActivity pay, Users.User u, String location) throws Exception {
        chooseAddress(pay, R.id.layoutMainAddress, u, location);
        click(pay, R.id.btnImPruchase);
        click(pay, R.id.btnBesurePay);
    }


    /** A small PNG in the app's cache, as a picker hands back a photo. */
    static java.io.File photo(Activity a, String name) throws Exception {
        java.io.File f = new java.io.File(a.getCacheDir(), name);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /** Answers the picker `from` just opened (view.picker.MultiSelector) with these files. */
    static void pick(Activity from, java.io.File... files) {
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no picker opened", req);
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (java.io.File f : files) {
            paths.add(f.getAbsolutePath());
        }
        shadowOf(from).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        settle();
    }

    /** Follows the activity `from` started and lets it load. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Activity a = follow(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), a);
        settle();
        return expected.cast(a);
    }
}
