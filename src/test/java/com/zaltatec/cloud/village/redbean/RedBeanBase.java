package com.zaltatec.cloud.village.redbean;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.map.AMapLocationUtil;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Red packets and the bean game: a user logged in as LoginFragment leaves it, located in 广东省潮州市潮安区. */
public abstract class RedBeanBase extends AppTest {

    @Before
    public void inChaozhou() throws Exception {
        java.lang.reflect.Field f = AMapLocationUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        place("23.66", "116.62", "广东省", "潮州市", "潮安区");
    }

    /** The screen that a tile of MainActivity's home page (HomePageFragment) opens. */
    static Activity fromHome(int tile) {
        return open(openMain(), tile);
    }

    /** Arranges state that another job's screen makes, through that screen's route (as user `as`). */
    static Object call(Users.User as, String path, Object... kv) throws Exception {
        StubServer.Req q = new StubServer.Req();
        q.method = "POST";
        q.path = path;
        q.headers.put("rid", as.id);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.params.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return server.routes.get(path).handle(q);
    }

    /** A packet for the whole of 潮州市, sent from the sender's send screen (job G2); a question packet with its options and answer. */
    static long cityPacket(Users.User sender, String title, String money, int count, String... question) throws Exception {
        boolean q = question.length == 2;
        Map<?, ?> answer = (Map<?, ?>) call(sender, "mfkit/red/addRedPacket", "red_type", q ? 1 : 0, "pro", 44, "city", 4451,
                "area", -1, "distance", 0, "red_total_money", money, "red_count", count, "lat", "23.66", "lng", "116.62",
                "title", title, "red_key", q ? question[0] : "", "red_key_ok", q ? question[1] : "");
        return ((Number) ((Map<?, ?>) answer.get("data")).get("red_id")).longValue();
    }

    /** The user opens the packet on the map in 潮安区 (job G1). */
    static void openPacket(Users.User u, long id) throws Exception {
        call(u, "mfkit/red/openRedPacket", "red_id", id, "pro", 44, "city", 4451, "area", 445103, "lat", "23.66", "lng", "116.62");
    }

    static String json(Object o) {
        return StubServer.GSON.toJson(o);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A view of the dialog fragment shown under this tag. */
    static View dialogView(FragmentActivity a, String tag, int id) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        return d.getView().findViewById(id);
    }

    /** The row of the data item at this position (after any header), as the list's adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        BaseQuickAdapter ad = (BaseQuickAdapter) rv.getAdapter();
        int at = position + ad.getHeaderLayoutCount();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(at));
        ad.bindViewHolder(h, at);
        return h.itemView;
    }

    /** A tap on the row at this position (the adapter's item click). */
    static void clickRow(RecyclerView rv, int position) {
        BaseQuickAdapter ad = (BaseQuickAdapter) rv.getAdapter();
        ad.getOnItemClickListener().onItemClick(ad, row(rv, position), position);
        settle();
    }

    /** The position of the first row showing this text. */
    static int rowOf(RecyclerView rv, String text) {
        for (int i = 0; i < ((BaseQuickAdapter) rv.getAdapter()).getData().size(); i++) {
            if (visibleTexts(row(rv, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of every data row of a list. */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        BaseQuickAdapter ad = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; ad != null && i < ad.getData().size(); i++) {
            out.addAll(visibleTexts(row(rv, i)));
        }
        return out;
    }
}
