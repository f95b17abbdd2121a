// Part of the back-end stand-in (see StubServer): the IM server's REST calls, /msg/... (issues 9 and 10).
// The XMPP side is Debian's prosody (xmpp.sh); the IM user service keeps its accounts through prosodyctl.
package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static stubserver.StubServer.obj;

public class ChatRoutes {

    /** The prosody configuration that xmpp.sh writes. */
    static final String PROSODY_CFG = "/tmp/village-xmpp/prosody.cfg.lua";
    static final String XMPP_DOMAIN = "localhost";

    /** user id -> friend ids (both ways), and friend requests: to -> (from -> remark). */
    public static final Map<String, Set<String>> FRIENDS = new LinkedHashMap<>();
    public static final Map<String, Map<String, String>> REQUESTS = new LinkedHashMap<>();
    /** user id -> last position {lat, lng} sent by the same-town screen. */
    public static final Map<String, double[]> POSITIONS = new LinkedHashMap<>();

    public static void register(StubServer s) {
        registerFriends(s);
        // IM user service (LoginTask.createUser, ForgetPasswordFragment): create, re-password, delete the XMPP account.
        s.routes.put("msg/user/add", r -> imUser(r, "register"));
        s.routes.put("msg/user/update", r -> imUser(r, "register"));
        s.routes.put("msg/user/deleteByGroupId", r -> imUser(r, "unregister"));
    }

    /** The gateway's chat calls (friends, people nearby, same village): the old {stat, info} answers. */
    private static void registerFriends(StubServer s) {
        Users users = s.users;
        s.routes.put("chat/friend_list", r -> {
            Users.User me = users.byId(r.p("uid"));
            if (me == null) {
                return stat(0, "用户不存在");
            }
            List<Object> list = new ArrayList<>();
            for (String id : friends(me.id)) {
                list.add(member(users.byId(id)));
            }
            return stat(1, list.isEmpty() ? list : obj("我的好友", list));
        });
        s.routes.put("chat/friend_add", r -> {
            Users.User me = users.byId(r.p("uid"));
            Users.User to = users.byId(userId(r.p("f_uid")));
            if (me == null || to == null) {
                return stat(0, "用户不存在");
            }
            if (me == to) {
                return stat(0, "不能添加自己为好友");
            }
            if (friends(me.id).contains(to.id)) {
                return stat(0, "你们已经是好友了");
            }
            Map<String, String> asked = REQUESTS.computeIfAbsent(to.id, k -> new LinkedHashMap<>());
            if (asked.containsKey(me.id)) {
                return stat(0, "好友申请已发送，请耐心等待");
            }
            asked.put(me.id, r.p("f_name", ""));
            return stat(1, "好友申请已发送");
        });
        s.routes.put("chat/friend_doadd", r -> {
            Users.User me = users.byId(r.p("uid"));
            String from = userId(r.p("f_uid"));
            Map<String, String> asked = REQUESTS.getOrDefault(me == null ? "" : me.id, new LinkedHashMap<>());
            if (me == null || !asked.containsKey(from)) {
                return stat(0, "没有该好友申请");
            }
            asked.remove(from);
            if (!"1".equals(r.p("flag"))) {
                return stat(1, "已拒绝");
            }
            friends(me.id).add(from);
            friends(from).add(me.id);
            return stat(1, "添加好友成功");
        });
        s.routes.put("chat/friend_rm", r -> {
            Users.User me = users.byId(r.p("uid"));
            String other = userId(r.p("f_uid"));
            if (me == null || !friends(me.id).remove(other)) {
                return stat(0, "对方不是你的好友");
            }
            friends(other).remove(me.id);
            return stat(1, "删除成功");
        });
        // ChatAddFriendActivity: uid is the other person, f_uid the caller
        s.routes.put("chat/friend_mine", r -> friends(userId(r.p("f_uid"))).contains(userId(r.p("uid")))
                ? stat(1, "是好友") : stat(0, "不是好友"));
        s.routes.put("chat/friend_info", r -> {
            Users.User me = users.byId(r.p("uid"));
            Users.User other = users.byId(userId(r.p("f_uid")));
            if (me == null || other == null) {
                return stat(0, "用户不存在");
            }
            Map<String, Object> m = member(other);
            m.put("addr", village(other.location));
            double d = distance(me.id, other.id);
            m.put("distance", d < 0 ? "" : String.valueOf(Math.round(d)));
            return stat(1, m);
        });
        s.routes.put("chat/member_search", r -> {
            List<Object> found = new ArrayList<>();
            Users.User u = users.byMobile(r.p("mobile", "").trim());
            if (u != null) {
                found.add(member(u));
            }
            return stat(1, found);
        });
        s.routes.put("chat/update_pos", r -> {
            Users.User me = users.byId(r.p("uid"));
            try {
                double[] at = {Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng"))};
                if (me == null) {
                    return stat(0, "用户不存在");
                }
                POSITIONS.put(me.id, at);
                return stat(1, "位置已更新");
            } catch (RuntimeException e) {
                return stat(0, "位置错误");
            }
        });
        s.routes.put("chat/near", r -> {
            Users.User me = users.byId(r.p("uid"));
            if (me == null || !POSITIONS.containsKey(me.id)) {
                return stat(0, "请先上传位置");
            }
            List<Map<String, Object>> near = new ArrayList<>();
            Map<String, Object> counts = new LinkedHashMap<>();
            int[] within = new int[3];
            String[] avatar = new String[3];
            for (String id : new ArrayList<>(POSITIONS.keySet())) {
                Users.User u = users.byId(id);
                double d = distance(me.id, id);
                if (u == null || u == me || d > NEAR_METERS) {
                    continue;
                }
                Map<String, Object> m = member(u);
                m.put("distance", String.valueOf(Math.round(d)));
                m.put("relationship", u.location.equals(me.location) ? "同村" : "");
                near.add(m);
                for (int i = 0; i < 3; i++) {
                    if (d <= (i + 1) * 100) {
                        within[i]++;
                        avatar[i] = avatar[i] == null ? u.portrait : avatar[i];
                    }
                }
            }
            near.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
            for (int i = 0; i < 3; i++) {
                if (within[i] > 0) {
                    counts.put("d" + (i + 1) * 100, obj("avatar", avatar[i], "num", String.valueOf(within[i])));
                }
            }
            return stat(1, obj("counts", counts, "users", near));
        });
        s.routes.put("chat/myvillage", r -> {
            Users.User me = users.byId(r.p("uid"));
            if (me == null) {
                return stat(0, "用户不存在");
            }
            List<Object> members = new ArrayList<>();
            for (String id : allIds(users)) {
                Users.User u = users.byId(id);
                if (u != me && u.location.equals(me.location) && !"0".equals(u.location)) {
                    Map<String, Object> m = member(u);
                    m.put("type", 0);
                    members.add(m);
                }
            }
            return stat(1, obj("admins", new ArrayList<>(), "count", members.size(), "members", members));
        });
    }

    /** People within this many metres count as nearby. */
    static final double NEAR_METERS = 5000;

    /** Every account, in the order Users hands out ids (1000, 1001, ...). */
    static List<String> allIds(Users users) {
        List<String> ids = new ArrayList<>();
        for (int id = 1000; users.byId(String.valueOf(id)) != null; id++) {
            ids.add(String.valueOf(id));
        }
        return ids;
    }

    static String village(String location) {
        try {
            Object[] area = HomeRoutes.AREAS.get(Long.parseLong(location));
            return area == null ? "" : (String) area[1];
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static Set<String> friends(String id) {
        return FRIENDS.computeIfAbsent(id == null ? "" : id, k -> new LinkedHashSet<>());
    }

    /** "1001", "1001@localhost" or "1001@localhost/res" -> "1001". */
    static String userId(String s) {
        return s == null ? null : s.split("@")[0];
    }

    static Map<String, Object> member(Users.User u) {
        return obj("rid", u.id, "realname", u.realname, "portrait", u.portrait);
    }

    static Map<String, Object> stat(int stat, Object info) {
        return obj("stat", stat, "info", info);
    }

    /** Metres between two users' last positions, -1 when one is unknown. */
    static double distance(String a, String b) {
        double[] p = POSITIONS.get(a);
        double[] q = POSITIONS.get(b);
        if (p == null || q == null) {
            return -1;
        }
        double r = Math.PI / 180;
        double h = Math.pow(Math.sin((q[0] - p[0]) * r / 2), 2)
                + Math.cos(p[0] * r) * Math.cos(q[0] * r) * Math.pow(Math.sin((q[1] - p[1]) * r / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Object imUser(StubServer.Req r, String command) {
        String userId = r.p("userId");
        if (userId == null || userId.isEmpty()) {
            return im(400, "userId is empty");
        }
        boolean ok = command.equals("register")
                ? r.p("userPwd") != null && !r.p("userPwd").isEmpty() && prosody("register", userId, XMPP_DOMAIN, r.p("userPwd"))
                : prosody("unregister", userId, XMPP_DOMAIN);
        return ok ? im(200, "ok") : im(500, "IM account " + command + " failed");
    }

    /** The IM server's plain answer (IMResponseResult): code and status, 201/200 for success. */
    static Object im(int code, String reason) {
        return obj("code", code, "status", code, "reason", reason);
    }

    /** Runs prosodyctl on the chat's prosody (register USER HOST PASSWORD overwrites the password). */
    public static boolean prosody(String... args) {
        if (!new File(PROSODY_CFG).exists()) {
            return false;
        }
        String[] cmd = new String[args.length + 3];
        cmd[0] = "prosodyctl";
        cmd[1] = "--config";
        cmd[2] = PROSODY_CFG;
        System.arraycopy(args, 0, cmd, 3, args.length);
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return p.waitFor(20, TimeUnit.SECONDS) && p.exitValue() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
