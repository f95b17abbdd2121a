package com.zaltatec.cloud.village.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.consts.MyConfig;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Users;

import static org.robolectric.Shadows.shadowOf;

/** Profile, articles and wallet: a logged-in user on MainActivity's "mine" tab (MyPageFragment), where these jobs start. */
public abstract class AccountBase extends AppTest {

    private static int next = 100;

    /** Alipay and WeChat answer unpaid again after a test that played them paid. */
    @After
    public void unpaid() {
        PayTask.testResultStatus = "6001";
        WXAPIFactory.testPaid = false;
    }

    /** A user of village 10000, logged in as LoginFragment leaves it (MyConfig.setUserInfo with the login answer). */
    static Users.User login() {
        return loggedIn(villager("1374000" + String.format("%04d", next++), 0));
    }

    /**
     * MainActivity, as loginSucessJump opens it, switched to its "mine" tab (tab4: MyPageFragment).
     * The user granted storage at an earlier start (HomePageFragment loads its articles only then).
     */
    static MainActivity mine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openMain();
        main.findViewById(R.id.tab4).performClick();
        settle();
        return main;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of every row of a list (ListView or RecyclerView), as its adapter makes them. */
    @SuppressWarnings("unchecked")
    static List<String> rows(Activity a, int id) {
        View list = a.findViewById(id);
        List<String> out = new ArrayList<>();
        if (list instanceof AdapterView) {
            Adapter ad = ((AdapterView<?>) list).getAdapter();
            for (int i = 0; ad != null && i < ad.getCount(); i++) {
                out.addAll(visibleTexts(ad.getView(i, null, new FrameLayout(a))));
            }
        } else {
            RecyclerView.Adapter ad = ((RecyclerView) list).getAdapter();
            for (int i = 0; ad != null && i < ad.getItemCount(); i++) {
                RecyclerView.ViewHolder h = ad.createViewHolder((RecyclerView) list, ad.getItemViewType(i));
                ad.bindViewHolder(h, i);
                out.addAll(visibleTexts(h.itemView));
            }
        }
        return out;
    }
}
