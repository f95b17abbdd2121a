// Part of the back-end stand-in (see StubServer): the IM server's REST calls, /msg/... (chat and communities).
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

    /** A group (社群) of the IM server, its child groups, roles, mutes, live and auction. */
    public static class Group {
        public String id;
        public String name;
        public String avatar = "";
        public String intro = "";
        public String apply = "";
        public String notice = "";
        public String parentId;
        public String owner;
        public double entryPrice;
        public final Set<String> members = new LinkedHashSet<>();
        public final Set<String> masters = new LinkedHashSet<>();
        public final Set<String> admins = new LinkedHashSet<>();
        public final Set<String> vps = new LinkedHashSet<>();
        public final Set<String> kicks = new LinkedHashSet<>();
        public final Map<String, String> nicks = new LinkedHashMap<>();
        /** user id -> muted until (ms); the whole group under "all". */
        public final Map<String, Long> bans = new LinkedHashMap<>();
        /** The live broadcast going on, if any: its id and anchor. */
        public String liveId;
        public String anchorId;
        public Auction auction;
    }

    /** An auction of a group's ownership: the highest bid wins when the owner stops it. */
    public static class Auction {
        public String id;
        public long start;
        public long end;
        public double price;
        public String bidderId;
        public int bids;
    }

    /** A payment order of pay/live_pay: r_type n (create a group), j (join one), y (live deposit). */
    public static class Order {
        public String no;
        public String uid;
        public String type;
        public double fee;
        public boolean paid;
        public boolean used;
    }

    /** A live-broadcast application: a member's qualification (user) or a broadcast time slot. */
    public static class Apply {
        public long indexId;
        public boolean qualification;
        public String groupId;
        public String userId;
        public String userName;
        public String userCardId;
        public String idCardFront;
        public String idCardBack;
        public String content;
        public String scope;
        public int deposit;
        public long start;
        public long end;
        /** 0 waiting, 1 passed, 2 refused, 3 cancelled. */
        public int status;
    }

    /** A red packet sent in a group through the IM server: what is left of it and who took a share. */
    public static class RedPacket {
        public String id;
        public String sender;
        public double left;
        public int stock;
        public boolean random;
        public final Map<String, Double> taken = new LinkedHashMap<>();
    }

    public static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    public static final Map<Long, Apply> APPLIES = new LinkedHashMap<>();
    public static final Map<String, RedPacket> RED_PACKETS = new LinkedHashMap<>();
    public static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    /**
     * Tests only: the payment provider reports each new order paid at once, as the Alipay stand-in
     * answers paid on the phone when a test sets PayTask.testResultStatus. Default: orders stay unpaid
     * until chat/pay_notify.
     */
    public static volatile boolean providerPays;
    /** The fee for creating a group (r_type n), in yuan. */
    static final double CREATE_FEE = 99;
    private static int nextId = 1;

    public static void register(StubServer s) {
        registerFriends(s);
        registerPay(s);
        registerGroups(s);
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
                m.put("relationship", relationship(u, me));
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

    /** pay/live_pay: an Alipay or WeChat order for a group fee; the provider reports it paid on chat/pay_notify. */
    private static void registerPay(StubServer s) {
        s.routes.put("pay/live_pay", r -> {
            Users.User u = caller(s.users, r);
            String type = r.p("r_type", "");
            double fee = "n".equals(type) ? CREATE_FEE : parseFee(r.p("total_fee"));
            if (u == null) {
                return obj("error", 401, "msg", "请先登陆");
            }
            if (!type.matches("[njy]") || !(fee > 0)) {
                return obj("error", 1, "msg", "订单参数错误");
            }
            Order o = new Order();
            o.no = "L" + (100000 + nextId++);
            o.uid = u.id;
            o.type = type;
            o.fee = fee;
            o.paid = providerPays;
            ORDERS.put(o.no, o);
            Map<String, Object> msg = obj("order_number", o.no, "create_time", (int) (System.currentTimeMillis() / 1000),
                    "status", 0, "money", (int) Math.round(fee), "pay_type", r.p("pay_type"), "r_type", type, "r_id", 0, "deposit_status", 0);
            if ("wechat".equals(r.p("pay_type"))) {
                // The WeChat pay_data here has a fixed appid and partnerid, uses the order number
                // itself as prepayid, and sets sign to a hex hash of that number. With real WeChat
                // Pay, the prepay_id comes from WeChat's unified-order call, and the app's payment
                // request must carry a sign that the merchant computes over these fields with its
                // API key.
                msg.put("pay_data", obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", o.no,
                        "noncestr", Integer.toHexString(o.no.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", Integer.toHexString(o.no.hashCode()).toUpperCase()));
            } else {
                // Here the Alipay paystring holds only out_trade_no, total_amount and a relative
                // notify_url. The order string that an Alipay back end gives the app SDK also
                // carries app_id, method, biz_content and an RSA sign, and its notify_url is a
                // full URL.
                msg.put("pay_data", obj("paystring", "out_trade_no=" + o.no + "&total_amount=" + String.format("%.2f", fee)
                        + "&notify_url=chat/pay_notify"));
            }
            return obj("error", 0, "msg", msg);
        });
        // what Alipay or WeChat call when the order has been paid
        s.routes.put("chat/pay_notify", r -> {
            // Alipay and WeChat Pay send signed payment notifications, and the receiver checks
            // them. This stub reads only out_trade_no, or else prepayid. It checks no signature
            // and no amount, and marks the matching unpaid order paid.
            Order o = ORDERS.get(r.p("out_trade_no", r.p("prepayid", "")));
            if (o == null || o.paid) {
                return "fail";
            }
            o.paid = true;
            return "success";
        });
    }

    /** The caller: by the user id it sends, else by the session cookie the gateway client adds (the user's code). */
    static Users.User caller(Users users, StubServer.Req r) {
        Users.User u = users.byId(r.uid());
        String cookie = r.headers.get("cookie");
        for (int i = 0; u == null && cookie != null && i < allIds(users).size(); i++) {
            Users.User x = users.byId(allIds(users).get(i));
            u = cookie.equals(x.code) ? x : null;
        }
        return u;
    }

    static double parseFee(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Takes a paid, unused order of this user and type; null when there is none. */
    static Order spend(String orderId, String uid, String type, double fee) {
        Order o = orderId == null ? null : ORDERS.get(orderId);
        if (o == null || !o.paid || o.used || !o.uid.equals(uid) || !o.type.equals(type) || o.fee + 1e-9 < fee) {
            return null;
        }
        o.used = true;
        return o;
    }

    /** The last order a user opened (for tests that play the payment provider). */
    public static Order lastOrder(String uid) {
        Order last = null;
        for (Order o : ORDERS.values()) {
            if (o.uid.equals(uid)) {
                last = o;
            }
        }
        return last;
    }

    /** The IM server's group calls (msg/...): answers carry code 201 on success. */
    private static void registerGroups(StubServer s) {
        Users users = s.users;
        s.routes.put("msg/group/create", r -> createGroup(users, r, null));
        s.routes.put("msg/group/child/create", r -> {
            Group parent = GROUPS.get(r.p("parentId", ""));
            if (parent == null) {
                return im(404, "父群不存在");
            }
            return createGroup(users, r, parent);
        });
        // the creator has joined the new room
        s.routes.put("msg/muc/group/join", r -> GROUPS.containsKey(r.p("groupId", "")) ? im(201, "ok") : im(404, "群不存在"));
        s.routes.put("msg/group/join", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            Users.User u = users.byId(r.p("members"));
            if (g == null || u == null) {
                return im(404, "群或用户不存在");
            }
            if (g.members.contains(u.id)) {
                return im(400, "您已经是群成员");
            }
            if (g.entryPrice > 0 && spend(r.p("orderId"), u.id, "j", g.entryPrice) == null) {
                return im(400, "请先支付入群费用");
            }
            g.members.add(u.id);
            g.kicks.remove(u.id);
            return im(201, "加入成功");
        });
        s.routes.put("msg/group/hotlist", r -> {
            String uid = r.p("userId", "");
            List<Object> list = new ArrayList<>();
            List<Group> all = new ArrayList<>(GROUPS.values());
            all.sort((a, b) -> b.members.size() - a.members.size());
            for (Group g : all) {
                if (g.parentId == null && !g.members.contains(uid)) {
                    list.add(groupJson(users, g, uid));
                }
            }
            return obj("code", 201, "status", 201, "reason", "ok", "groups", list);
        });
        s.routes.put("msg/group/name/search", r -> {
            String key = r.p("groupName", "").trim();
            List<Object> list = new ArrayList<>();
            for (Group g : GROUPS.values()) {
                if (!key.isEmpty() && g.name.contains(key)) {
                    list.add(groupJson(users, g, r.p("userId")));
                }
            }
            return obj("code", 201, "status", 201, "reason", "ok", "groups", list);
        });
        s.routes.put("msg/user/groups", r -> groupList(users, r.p("userId", ""), false));
        s.routes.put("msg/user/groups/create", r -> groupList(users, r.p("userId", ""), true));
        s.routes.put("msg/group/id/find", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            return g == null ? im(404, "群不存在") : groupJson(users, g, r.p("userId"));
        });
        s.routes.put("msg/group/childs", r -> {
            String id = r.p("groupId", "");
            List<Object> list = new ArrayList<>();
            for (Group g : GROUPS.values()) {
                if (id.equals(g.parentId)) {
                    list.add(groupJson(users, g, null));
                }
            }
            return GROUPS.containsKey(id) ? obj("code", 201, "childs", list) : im(404, "群不存在");
        });
        s.routes.put("msg/group/members", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            if (g == null) {
                return obj("code", 404, "reason", "群不存在", "members", new ArrayList<>());
            }
            List<Object> list = new ArrayList<>();
            for (String id : g.members) {
                Users.User u = users.byId(id);
                if (u != null) {
                    Map<String, Object> m = userJson(u);
                    m.put("isOwner", id.equals(g.owner));
                    m.put("isAdmin", g.admins.contains(id));
                    m.put("isVP", g.vps.contains(id));
                    m.put("isChildOwner", g.masters.contains(id));
                    list.add(m);
                }
            }
            return obj("code", 201, "reason", "ok", "members", list);
        });
        s.routes.put("msg/group/rosters", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            if (g == null) {
                return im(404, "群不存在");
            }
            return obj("code", 201, "reason", "ok", "owners", usersJson(users, java.util.Collections.singleton(g.owner)),
                    "masters", usersJson(users, g.masters), "admins", usersJson(users, g.admins), "vps", usersJson(users, g.vps));
        });
        s.routes.put("msg/group/users/info", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            if (g == null) {
                return im(404, "群不存在");
            }
            List<Object> list = new ArrayList<>();
            for (String id : r.p("users", "").split(",")) {
                Users.User u = users.byId(userId(id.trim()));
                if (u != null && g.members.contains(u.id)) {
                    Map<String, Object> m = userJson(u);
                    m.put("nick", g.nicks.getOrDefault(u.id, u.realname));
                    m.put("isOwner", u.id.equals(g.owner));
                    m.put("isAdmin", g.admins.contains(u.id));
                    m.put("isVP", g.vps.contains(u.id));
                    list.add(m);
                }
            }
            return obj("code", 201, "reason", "ok", "users", list);
        });
        s.routes.put("msg/group/bans", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            String uid = r.p("userId", "");
            if (g == null) {
                return im(404, "群不存在");
            }
            long now = System.currentTimeMillis();
            boolean manager = uid.equals(g.owner) || g.admins.contains(uid) || g.vps.contains(uid);
            boolean ban = g.bans.getOrDefault(uid, 0L) > now || (!manager && g.bans.getOrDefault("all", 0L) > now);
            return obj("code", 201, "ban", ban, "reason", ban ? "禁言中" : "");
        });
        s.routes.put("msg/group/update/bans", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            String uid = r.p("userId", "");
            if (g == null || !("all".equals(uid) || g.members.contains(uid))) {
                return im(404, "群或成员不存在");
            }
            g.bans.put(uid, Long.parseLong(r.p("endTime", "0")));
            return im(201, "ok");
        });
        s.routes.put("msg/group/update", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            if (g == null) {
                return im(404, "群不存在");
            }
            if (r.p("groupName") != null && r.p("groupName").trim().isEmpty()) {
                return im(400, "群名称不能为空");
            }
            g.name = r.p("groupName", g.name);
            g.notice = r.p("notice", g.notice);
            return im(201, "修改成功");
        });
        s.routes.put("msg/group/update/nicks", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            String uid = r.p("userId", "");
            if (g == null || !g.members.contains(uid)) {
                return im(404, "不是群成员");
            }
            g.nicks.put(uid, r.p("nick", ""));
            return im(201, "修改成功");
        });
        s.routes.put("msg/group/entry/price", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            double price = parseFee(r.p("price"));
            if (g == null || price < 0) {
                return im(400, "收费设置错误");
            }
            g.entryPrice = price;
            return im(201, "ok");
        });
        s.routes.put("msg/group/kicks", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            return g == null ? im(404, "群不存在") : obj("code", 201, "kicks", new ArrayList<>(g.kicks));
        });
        for (String what : new String[]{"kick", "quit"}) {
            s.routes.put("msg/group/" + what, r -> {
                Group g = GROUPS.get(r.p("groupId", ""));
                if (g == null) {
                    return im(404, "群不存在");
                }
                for (String id : r.p("members", "").split(",")) {
                    if (id.equals(g.owner)) {
                        return im(400, "群主不能退出或被踢出");
                    }
                    if (!g.members.remove(id)) {
                        return im(400, "不是群成员");
                    }
                    g.admins.remove(id);
                    g.vps.remove(id);
                    g.masters.remove(id);
                    if (what.equals("kick")) {
                        g.kicks.add(id);
                    }
                }
                return im(201, "ok");
            });
        }
        for (String role : new String[]{"admin", "master", "vp"}) {
            for (boolean add : new boolean[]{true, false}) {
                s.routes.put("msg/group/" + role + (add ? "/add" : "/remove"), r -> {
                    Group g = GROUPS.get(r.p("groupId", ""));
                    String uid = r.p("userId", "");
                    if (g == null || !g.members.contains(uid)) {
                        return im(404, "不是群成员");
                    }
                    Set<String> set = role.equals("admin") ? g.admins : role.equals("master") ? g.masters : g.vps;
                    if (add ? !set.add(uid) : !set.remove(uid)) {
                        return im(400, add ? "已经是该角色" : "不是该角色");
                    }
                    return im(201, "ok");
                });
            }
        }
        registerAuctions(s);
        registerLive(s);
    }

    /** Ownership auctions: opened by the owner for a week; the highest bidder takes over when it is stopped. */
    private static void registerAuctions(StubServer s) {
        Users users = s.users;
        s.routes.put("msg/group/auction/create", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            if (g == null) {
                return im(404, "群不存在");
            }
            if (g.auction != null) {
                return im(400, "拍卖已开启");
            }
            Auction a = new Auction();
            a.id = "a" + (nextId++);
            a.start = Long.parseLong(r.p("startTime", "0"));
            a.end = Long.parseLong(r.p("endTime", "0"));
            a.price = g.entryPrice;
            if (a.end <= a.start) {
                return im(400, "拍卖时间错误");
            }
            g.auction = a;
            return auctionJson(users, g);
        });
        s.routes.put("msg/group/auction/detail", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            return g == null || g.auction == null ? im(400, "没有拍卖信息") : auctionJson(users, g);
        });
        s.routes.put("msg/group/auction/list", r -> {
            String uid = r.p("userId", "");
            long now = System.currentTimeMillis();
            List<Object> list = new ArrayList<>();
            for (Group g : GROUPS.values()) {
                Auction a = g.auction;
                if (a != null && a.start <= now && now <= a.end && !uid.equals(g.owner)) {
                    list.add(obj("auctionId", a.id, "groupId", g.id, "groupName", g.name, "groupAvatar", g.avatar,
                            "bidderId", a.bidderId, "bidId", a.bidderId == null ? null : a.id + "-" + a.bids,
                            "startTime", a.start, "endTime", a.end, "bidPrice", String.format("%.2f", a.price),
                            "membersCount", g.members.size()));
                }
            }
            return obj("code", 201, "reason", "ok", "groups", list);
        });
        s.routes.put("msg/group/auction/bid", r -> {
            Group g = null;
            for (Group x : GROUPS.values()) {
                if (x.auction != null && x.auction.id.equals(r.p("auctionId"))) {
                    g = x;
                }
            }
            Users.User u = users.byId(r.p("bidderId"));
            long now = System.currentTimeMillis();
            if (g == null || now < g.auction.start || now > g.auction.end) {
                return im(400, "拍卖已结束");
            }
            if (u == null) {
                return im(404, "用户不存在");
            }
            if (u.id.equals(g.owner)) {
                return im(400, "群主不能竞拍自己的群");
            }
            double price = parseFee(r.p("bidPrice"));
            if (!(price > g.auction.price)) {
                return im(400, "出价须高于当前价" + String.format("%.2f", g.auction.price) + "元");
            }
            g.auction.price = price;
            g.auction.bidderId = u.id;
            g.auction.bids++;
            return im(201, "出价成功");
        });
        s.routes.put("msg/group/auction/stop", r -> {
            for (Group g : GROUPS.values()) {
                if (g.auction != null && g.auction.id.equals(r.p("auctionId"))) {
                    String winner = g.auction.bidderId;
                    if (winner != null) {
                        g.owner = winner;
                        g.members.add(winner);
                    }
                    g.auction = null;
                    return im(201, winner == null ? "拍卖已关闭" : "群主已转给出价最高者");
                }
            }
            return im(404, "拍卖不存在");
        });
    }

    static Map<String, Object> auctionJson(Users users, Group g) {
        Auction a = g.auction;
        long now = System.currentTimeMillis();
        Users.User owner = users.byId(g.owner);
        int status = a.start <= now && now <= a.end ? 0 : 1;
        return obj("code", 201, "status", status, "auctionStatus", status, "auctionId", a.id, "groupId", g.id,
                "groupName", g.name, "groupAvatar", g.avatar, "groupIntroduce", g.intro, "groupNotice", g.notice,
                "groupOwner", owner == null ? null : userJson(owner), "bidderId", a.bidderId,
                "bidId", a.bidderId == null ? null : a.id + "-" + a.bids, "startTime", a.start, "endTime", a.end,
                "bidPrice", a.price, "entryPrice", g.entryPrice);
    }

    /** Live broadcasts (the pusher and player on the phone are stand-ins) and the applications for the right to broadcast. */
    private static void registerLive(StubServer s) {
        Users users = s.users;
        s.routes.put("msg/group/live/create", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            String anchor = r.p("anchorId", "");
            if (g == null || !g.members.contains(anchor)) {
                return im(404, "不是群成员");
            }
            if (!anchor.equals(g.owner) && passedSlot(g.id, anchor) == null) {
                return obj("code", 400, "status", 0, "reason", "没有直播权限");
            }
            if (g.liveId != null && !anchor.equals(g.anchorId)) {
                return obj("code", 409, "status", 0, "reason", "群里正在直播");
            }
            g.liveId = "live" + (nextId++);
            g.anchorId = anchor;
            return liveJson(g);
        });
        s.routes.put("msg/group/live/remove", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            if (g == null || g.liveId == null || !g.liveId.equals(r.p("groupLiveId"))) {
                return im(404, "直播不存在");
            }
            g.liveId = null;
            g.anchorId = null;
            return im(201, "直播已结束");
        });
        s.routes.put("msg/group/live/query", r -> {
            Group g = GROUPS.get(r.p("groupId", ""));
            return g == null || g.liveId == null ? obj("code", 404, "status", 0, "liveId", null, "pullUrl", null) : liveJson(g);
        });
        // a member asks the owner for the qualification to broadcast; then for a time slot
        s.routes.put("msg/group/live/apply/user", r -> newApply(users, r, true, false));
        s.routes.put("msg/group/live/apply", r -> newApply(users, r, false, true));
        // the owner invites a member to broadcast at a time: a slot that has passed already
        s.routes.put("msg/group/live/apply/allow", r -> {
            Object res = newApply(users, r, false, false);
            Apply a = latest(r.p("groupId"), r.p("userId"), false);
            if (a != null && a.status == 0) {
                a.status = 1;
            }
            return res;
        });
        s.routes.put("msg/group/live/apply/user/latest", r -> applyStatusJson(latest(r.p("groupId"), r.p("userId"), true)));
        s.routes.put("msg/group/live/apply/latest", r -> applyStatusJson(latest(r.p("groupId"), r.p("userId"), false)));
        s.routes.put("msg/group/live/apply/query", r -> APPLIES.containsKey((long) r.i("applyId", -1))
                ? im(201, "ok") : im(404, "申请不存在"));
        s.routes.put("msg/group/live/apply/user/list/new", r -> applyList(users, r.p("groupId"), true, true));
        s.routes.put("msg/group/live/apply/user/list/audit", r -> applyList(users, r.p("groupId"), true, false));
        s.routes.put("msg/group/live/apply/list/new", r -> applyList(users, r.p("groupId"), false, true));
        s.routes.put("msg/group/live/apply/list/except", r -> applyList(users, r.p("groupId"), false, false));
        s.routes.put("msg/group/live/apply/status", r -> reviewApply(r));
        s.routes.put("msg/group/live/apply/user/status", r -> reviewApply(r));
        s.routes.put("msg/group/live/apply/time", r -> {
            Apply a = APPLIES.get(Long.parseLong(r.p("applyId", "-1")));
            long start = Long.parseLong(r.p("startTime", "0"));
            long end = Long.parseLong(r.p("endTime", "0"));
            if (a == null || a.qualification || end <= start) {
                return im(400, "直播时间错误");
            }
            a.start = start;
            a.end = end;
            return im(201, "ok");
        });
        // IM red packets of a group: the sender's total split into stock shares, evenly or at random
        s.routes.put("msg/group/redpacket/create", r -> {
            Users.User u = users.byId(r.p("userId"));
            double total = parseFee(r.p("total"));
            int stock = r.i("stock", 0);
            if (u == null || !(total > 0) || stock < 1 || total < stock * 0.01) {
                return obj("code", 400, "redPacketId", null);
            }
            RedPacket p = new RedPacket();
            p.id = "rp" + (nextId++);
            p.sender = u.id;
            p.left = total;
            p.stock = stock;
            p.random = "0".equals(r.p("packetType"));
            RED_PACKETS.put(p.id, p);
            return obj("code", 201, "redPacketId", p.id);
        });
        s.routes.put("msg/group/redpacket/grab", r -> {
            RedPacket p = RED_PACKETS.get(r.p("redPacketId", ""));
            Users.User u = users.byId(r.p("userId"));
            if (p == null || u == null) {
                return obj("code", 404, "result", 1, "amount", 0);
            }
            if (p.taken.containsKey(u.id)) {
                return obj("code", 201, "result", 0, "amount", p.taken.get(u.id));
            }
            if (p.stock == 0) {
                return obj("code", 201, "result", 1, "amount", 0);
            }
            double share = p.stock == 1 ? p.left : p.random
                    ? Math.max(0.01, Math.floor(Math.random() * (p.left / p.stock * 2) * 100) / 100) : Math.floor(p.left / p.stock * 100) / 100;
            share = Math.min(share, p.left - (p.stock - 1) * 0.01);
            p.left -= share;
            p.stock--;
            p.taken.put(u.id, share);
            return obj("code", 201, "result", 0, "amount", share);
        });
    }

    static Map<String, Object> liveJson(Group g) {
        return obj("code", 201, "status", 1, "liveId", g.liveId, "pushUrl", "rtmp://live.village.example/group/" + g.liveId,
                "pullUrl", "http://live.village.example/group/" + g.liveId + ".m3u8");
    }

    /** A new application; a member's own slot application (deposit) takes their paid live-deposit order (r_type y). */
    static Object newApply(Users users, StubServer.Req r, boolean qualification, boolean deposit) {
        Group g = GROUPS.get(r.p("groupId", ""));
        Users.User u = users.byId(r.p("userId"));
        if (g == null || u == null || !g.members.contains(u.id)) {
            return im(404, "不是群成员");
        }
        Apply last = latest(g.id, u.id, qualification);
        if (last != null && last.status == 0) {
            return im(400, "申请审核中");
        }
        if (!qualification && !u.id.equals(g.owner) && (latest(g.id, u.id, true) == null || latest(g.id, u.id, true).status != 1)) {
            return im(400, "请先申请直播资格");
        }
        Apply a = new Apply();
        a.indexId = nextId++;
        a.qualification = qualification;
        a.groupId = g.id;
        a.userId = u.id;
        a.userName = r.p("userName", u.realname);
        a.userCardId = r.p("userCardId", "");
        a.idCardFront = r.p("idCardFront", "");
        a.idCardBack = r.p("idCardBack", "");
        a.content = r.p("applyContent", "");
        a.scope = r.p("liveScope", "");
        a.deposit = (int) parseFee(r.p("deposit"));
        a.start = Long.parseLong(r.p("startTime", "0"));
        a.end = Long.parseLong(r.p("endTime", "0"));
        if (!qualification && a.end <= a.start) {
            return im(400, "直播时间错误");
        }
        if (deposit && spend(r.p("orderId"), u.id, "y", a.deposit) == null) {
            return im(400, "请先支付保证金");
        }
        APPLIES.put(a.indexId, a);
        return im(201, "申请已提交");
    }

    static Apply latest(String groupId, String userId, boolean qualification) {
        Apply last = null;
        for (Apply a : APPLIES.values()) {
            if (a.qualification == qualification && a.groupId.equals(groupId) && a.userId.equals(userId)) {
                last = a;
            }
        }
        return last;
    }

    /** The passed time slot of this member that covers now, if any. */
    static Apply passedSlot(String groupId, String userId) {
        long now = System.currentTimeMillis();
        for (Apply a : APPLIES.values()) {
            if (!a.qualification && a.status == 1 && a.groupId.equals(groupId) && a.userId.equals(userId) && a.start <= now && now <= a.end) {
                return a;
            }
        }
        return null;
    }

    static Object applyStatusJson(Apply a) {
        return a == null ? im(400, "没有申请") : obj("code", 201, "reason", "ok", "apply", applyJson(null, a));
    }

    static Map<String, Object> applyJson(Users users, Apply a) {
        Users.User u = users == null ? null : users.byId(a.userId);
        return obj("indexId", a.indexId, "groupId", a.groupId, "userId", a.userId, "userName", a.userName,
                "userCardId", a.userCardId, "idCardFront", a.idCardFront, "idCardBack", a.idCardBack,
                "applyContent", a.content, "scope", a.scope, "deposit", a.deposit, "startTime", a.start, "endTime", a.end,
                "applyStatus", a.status, "realname", u == null ? a.userName : u.realname, "portrait", u == null ? "" : u.portrait);
    }

    static Object applyList(Users users, String groupId, boolean qualification, boolean waiting) {
        if (!GROUPS.containsKey(groupId == null ? "" : groupId)) {
            return im(404, "群不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Apply a : APPLIES.values()) {
            if (a.qualification == qualification && a.groupId.equals(groupId) && (a.status == 0) == waiting) {
                list.add(applyJson(users, a));
            }
        }
        return obj("code", 201, "applyList", list);
    }

    static Object reviewApply(StubServer.Req r) {
        Apply a = APPLIES.get(Long.parseLong(r.p("applyId", "-1")));
        int status = r.i("status", -1);
        if (a == null || status < 1 || status > 3) {
            return im(404, "申请不存在");
        }
        if (status != 3 && a.status != 0) {
            return im(400, "申请已处理");
        }
        a.status = status;
        return im(201, "ok");
    }

    private static Object createGroup(Users users, StubServer.Req r, Group parent) {
        Users.User owner = users.byId(r.p("owner"));
        String name = r.p("groupName", "").trim();
        if (owner == null) {
            return im(404, "用户不存在");
        }
        if (name.isEmpty()) {
            return im(400, "群名称不能为空");
        }
        if (parent != null && !parent.members.contains(owner.id)) {
            return im(400, "不是父群成员");
        }
        if (spend(r.p("orderId"), owner.id, "n", CREATE_FEE) == null) {
            return im(400, "请先支付建群费用");
        }
        Group g = new Group();
        g.id = RUN + (nextId++);
        g.name = name;
        g.avatar = r.p("groupAvatar", "");
        g.intro = r.p("groupIntro", "");
        g.apply = r.p("groupApply", "");
        g.owner = owner.id;
        g.parentId = parent == null ? null : parent.id;
        g.members.add(owner.id);
        for (String id : r.p("members", "").split(",")) {
            if (users.byId(id) != null) {
                g.members.add(id);
            }
        }
        GROUPS.put(g.id, g);
        return obj("code", 201, "status", 201, "reason", "创建成功", "groupId", g.id);
    }

    /** Group ids are also the MUC room names, which prosody keeps between runs: each run has its own prefix. */
    public static final String RUN = "g" + Long.toString(System.currentTimeMillis(), 36);

    static Object groupList(Users users, String uid, boolean owned) {
        List<Object> list = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (owned ? uid.equals(g.owner) : g.members.contains(uid)) {
                list.add(groupJson(users, g, uid));
            }
        }
        return users.byId(uid) == null ? im(404, "用户不存在") : obj("code", 201, "status", 201, "reason", "ok", "groups", list);
    }

    static Map<String, Object> groupJson(Users users, Group g, String viewer) {
        long now = System.currentTimeMillis();
        return obj("code", 201, "groupId", g.id, "groupName", g.name, "groupAvatar", g.avatar, "groupIntroduce", g.intro,
                "groupApply", g.apply, "groupNotice", g.notice, "groupOwner", g.owner, "groupAdmin", String.join(",", g.admins),
                "childGroup", g.parentId == null ? "" : g.parentId, "membersCount", g.members.size(), "entryPrice", g.entryPrice,
                "groupLiveId", g.liveId, "groupLiveRoomId", g.liveId == null ? null : g.id,
                "created", viewer != null && viewer.equals(g.owner),
                "hasAuction", g.auction != null && g.auction.start <= now && now <= g.auction.end);
    }

    static Map<String, Object> userJson(Users.User u) {
        return obj("id", u.id, "mobile", u.mobile, "portrait", u.portrait, "realname", u.realname, "sale_money", 0);
    }

    static List<Object> usersJson(Users users, Iterable<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Users.User u = users.byId(id);
            if (u != null) {
                list.add(userJson(u));
            }
        }
        return list;
    }

    /** The tag the same-town page shows for a neighbour: the same home village (同村), the same town (同乡), or none. */
    static String relationship(Users.User a, Users.User b) {
        Object[] x = HomeRoutes.AREAS.get(Long.parseLong(a.location)), y = HomeRoutes.AREAS.get(Long.parseLong(b.location));
        if (x == null || y == null) {
            return "";
        }
        return a.location.equals(b.location) ? "同村" : x[0].equals(y[0]) ? "同乡" : "";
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
