package com.zaltatec.cloud.village.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.ChatRoutes;
import stubserver.Users;

import static org.junit.Assert.assertTrue;

/** Chat tests: users, their XMPP accounts on the local prosody, and a second XMPP client ("the other person"). */
public abstract class ChatBase extends AppTest {

    private static int next = 1;

    /** Each test is a new process: the app's XMPP connection singleton must not outlive it. */
    @Before
    @After
    public void dropConnection() throws Exception {
        XmppConnectionManager.getInstance().disconnect();
        setStatic(XmppConnectionManager.class, "xmppConnectionManager", null);
        setStatic(IMUtil.class, "loginTask", null);
        setStatic(com.zaltatec.cloud.village.utils.LocationUtils.class, "instance", null);
    }

    /** The device is at this place (location permission granted, network provider on). */
    static void deviceAt(double lat, double lng) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location at = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        at.setLatitude(lat);
        at.setLongitude(lng);
        at.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(lm).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, at);
    }

    /** ChatHomeActivity, as MainActivity's chat tab (tab3) opens it, with all five pages created. */
    static com.zaltatec.cloud.village.activity.chat.ChatHomeActivity chatHome() {
        com.zaltatec.cloud.village.activity.chat.ChatHomeActivity home =
                launch(com.zaltatec.cloud.village.activity.chat.ChatHomeActivity.class, new android.content.Intent());
        settle();
        return home;
    }

    @SuppressWarnings("unchecked")
    static <T> T page(android.support.v4.app.FragmentActivity a, Class<T> cls) {
        T found = find(a.getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no page " + cls.getSimpleName());
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(android.support.v4.app.FragmentManager fm, Class<T> cls) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            T found = cls.isInstance(f) ? (T) f : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A group on the IM server owned by this user (what the create-community screen makes), with the given members. */
    static ChatRoutes.Group group(Users.User owner, String name, double entryPrice, Users.User... members) {
        ChatRoutes.Group g = new ChatRoutes.Group();
        g.id = ChatRoutes.RUN + "t" + (next++);
        g.name = name;
        g.owner = owner.id;
        g.entryPrice = entryPrice;
        g.members.add(owner.id);
        for (Users.User m : members) {
            g.members.add(m.id);
        }
        ChatRoutes.GROUPS.put(g.id, g);
        return g;
    }

    /** Row `pos` of a RecyclerView, made and bound by its adapter as the list would draw it. */
    @SuppressWarnings("unchecked")
    static View row(android.support.v7.widget.RecyclerView rv, int pos) {
        android.support.v7.widget.RecyclerView.Adapter ad = rv.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder vh = ad.createViewHolder(rv, ad.getItemViewType(pos));
        ad.bindViewHolder(vh, pos);
        return vh.itemView;
    }

    /** The texts of every row of a list, as its adapter draws them. */
    static java.util.List<String> rows(android.widget.AdapterView<?> list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        android.widget.Adapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            out.addAll(visibleTexts(ad.getView(i, null, (android.view.ViewGroup) list)));
        }
        return out;
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A user of village 10000 on the server; their XMPP account is not made here. */
    static Users.User user() {
        return villager("1371000" + String.format("%04d", next++), 0);
    }

    /** The user's XMPP account, as the IM user service keeps it (overwrites a stale one of an earlier run). */
    static Users.User withIm(Users.User u) {
        assertTrue(ChatRoutes.prosody("register", u.id, "localhost", u.passwd));
        return u;
    }

    /**
     * The state LoginFragment leaves after a login: the login answer (MyConfig.setUserInfo) and the IM
     * password in eim_login_set (IMUtil.loginIMProcess). The next screen's onResume signs in to IM.
     */
    protected static Users.User loggedIn(Users.User u) {
        AppTest.loggedIn(u);
        RuntimeEnvironment.getApplication().getSharedPreferences("eim_login_set", Context.MODE_PRIVATE)
                .edit().putString("password", u.passwd).commit();
        return u;
    }

    static boolean imSignedIn() {
        return imSignInFinished(() -> c() != null && c().isAuthenticated());
    }

    /** Whether prosody takes this account name and password. */
    static boolean xmppSignIn(String id, String password) {
        ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
        cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection conn = new XMPPConnection(cfg);
        try {
            conn.connect();
            conn.login(id, password, "check");
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            conn.disconnect();
        }
    }

    static XMPPConnection c() {
        return XmppConnectionManager.getInstance().getConnection();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Another person's chat client: signed in to prosody with smack, collecting the messages sent to them. */
    static class Peer implements AutoCloseable {
        final Users.User user;
        final XMPPConnection conn;
        final PacketCollector inbox;
        final PacketCollector presences;

        Peer(Users.User u) throws Exception {
            user = withIm(u);
            ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
            cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            cfg.setSendPresence(true);
            conn = new XMPPConnection(cfg);
            conn.connect();
            conn.login(u.id, u.passwd, "peer");
            inbox = conn.createPacketCollector(new PacketTypeFilter(Message.class));
            presences = conn.createPacketCollector(new PacketTypeFilter(org.jivesoftware.smack.packet.Presence.class));
        }

        String jid() {
            return user.id + "@localhost";
        }

        void say(String toUserId, String body) {
            Message m = new Message(toUserId + "@localhost", Message.Type.chat);
            m.setBody(body);
            conn.sendPacket(m);
        }

        /** The next message body that reaches this person (waits up to 10 s, running the app meanwhile). */
        String heard() {
            Packet[] got = new Packet[1];
            waitFor(() -> (got[0] = inbox.pollResult()) != null);
            return got[0] == null ? null : ((Message) got[0]).getBody();
        }

        /** Creates and configures the group's MUC room (as the IM server does for its owner) and stays in it. */
        org.jivesoftware.smackx.muc.MultiUserChat openRoom(String groupId) throws Exception {
            org.jivesoftware.smackx.muc.MultiUserChat muc = new org.jivesoftware.smackx.muc.MultiUserChat(conn, groupId + "@conference.localhost");
            muc.join(user.id + "&" + user.realname);
            org.jivesoftware.smackx.Form form = muc.getConfigurationForm().createAnswerForm();
            form.setAnswer("muc#roomconfig_persistentroom", true);
            muc.sendConfigurationForm(form);
            return muc;
        }

        @Override
        public void close() {
            conn.disconnect();
        }
    }
}
