// Part of the back-end stand-in (see StubServer): girl nation and the god of wine, the
// kof/* calls. A user joins with a sex; each product line (1 pads, 2 masks) has a level 0-4 that
// buying the line's goods in the mall raises (4 = queen, also bought for 1800 from the balance);
// what is bought goes into the user's stock, which is sent out by delivery requests (postage paid
// from the balance) or handed over face to face at a village agent; each day signed in this month
// earns one welfare pack. The god-of-wine level counts the bottles of wine bought in the mall.
// The goods are the mall's seed goods (MallRoutes). Most calls name no user: the caller is the
// user whose id the form names or whose code is the Cookie header.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.MallRoutes.caller;
import static stubserver.MallRoutes.identifies;
import static stubserver.MallRoutes.money;
import static stubserver.MallRoutes.now;
import static stubserver.MallRoutes.relogin;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class GirlNationRoutes {

    static final double QUEEN_PRICE = 1800;
    static final int FREIGHT = 10;
    static final int INCREASE = 2;

    static class Member {
        String uid;
        int gender;
        final int[] level = new int[3];
        final int[] bought = new int[3];
        final Set<String> signDays = new LinkedHashSet<>();
        final Map<Long, Integer> stock = new LinkedHashMap<>();
        int wineBottles;
    }

    static class GNOrder {
        long orderId;
        long orderNumber;
        String uid;
        long productId;
        int num;
        double postage;
        String readerName, readerPhone, readerAddress;
        String time;
        boolean welfare;
    }

    static final Map<String, Member> MEMBERS = new LinkedHashMap<>();
    static final List<GNOrder> ORDERS = new ArrayList<>();

    static synchronized Member member(Users.User u) {
        return MEMBERS.computeIfAbsent(u.id, k -> {
            Member m = new Member();
            m.uid = k;
            return m;
        });
    }

    static int levelFor(int boughtUnits) {
        return boughtUnits >= 50 ? 4 : boughtUnits >= 10 ? 3 : boughtUnits >= 1 ? 2 : 1;
    }

    /** Called by wine/pay: the bought units go into the stock of their product line and raise its level. */
    static synchronized void onMallPurchase(Users.User u, MallRoutes.Good g, int count) {
        Member m = member(u);
        int units = count * g.rule;
        if (!"3".equals(g.cate)) {
            m.wineBottles += units;
        }
        if (g.gnFlag > 0) {
            m.stock.merge(g.id, units, Integer::sum);
            m.bought[g.gnFlag] += units;
            if (m.gender > 0) {
                m.level[g.gnFlag] = Math.max(m.level[g.gnFlag], levelFor(m.bought[g.gnFlag]));
            }
        }
    }

    static int flag(StubServer.Req r) {
        int f = r.i("product_flag", 1);
        return f == 2 ? 2 : 1;
    }

    static int stockOf(Member m, int flag) {
        int n = 0;
        for (Map.Entry<Long, Integer> e : m.stock.entrySet()) {
            MallRoutes.Good g = MallRoutes.GOODS.get(e.getKey());
            if (g != null && g.gnFlag == flag) {
                n += e.getValue();
            }
        }
        return n;
    }

    static boolean invitedBy(Users.User who, Users.User me) {
        String inv = who.inviter;
        return inv != null && !inv.isEmpty() && (inv.equals(me.id) || inv.equalsIgnoreCase(me.code) || inv.equals(me.mobile));
    }

    static synchronized int recommendCount(StubServer s, Users.User me) {
        int n = 0;
        for (Member m : MEMBERS.values()) {
            Users.User u = s.users.byId(m.uid);
            if (m.gender > 0 && u != null && invitedBy(u, me)) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> userJson(StubServer s, Users.User u, Member m, int flag) {
        int inventory = flag > 0 ? stockOf(m, flag) : stockOf(m, 1) + stockOf(m, 2);
        return obj("reader_photo", u.portrait, "reader_name", u.realname, "reader_gender", m.gender,
                "identity_wsj", m.gender > 0 ? m.level[1] : 0, "identity_mm", m.gender > 0 ? m.level[2] : 0,
                "identity", m.gender > 0 ? m.level[flag > 0 ? flag : 1] : 0, "recommend_count", recommendCount(s, u),
                "sum_inventory", inventory);
    }

    static String thisMonth() {
        return MallRoutes.today().substring(0, 7);
    }

    static synchronized int signDaysThisMonth(Member m) {
        int n = 0;
        for (String d : m.signDays) {
            if (d.startsWith(thisMonth())) {
                n++;
            }
        }
        return n;
    }

    static synchronized int canGet(Member m) {
        int claimed = 0;
        for (GNOrder o : ORDERS) {
            if (o.welfare && o.uid.equals(m.uid) && o.time.startsWith(thisMonth())) {
                claimed += o.num;
            }
        }
        return Math.max(0, signDaysThisMonth(m) - claimed);
    }

    static Map<String, Object> welfareJson(GNOrder o) {
        MallRoutes.Good g = MallRoutes.GOODS.get(o.productId);
        return obj("product_id", (int) o.productId, "name", g.name, "order_number", o.orderNumber,
                "receive_welfare_time", o.time, "order_id", o.orderId);
    }

    static GNOrder newOrder(Users.User u, MallRoutes.Good g, int num, boolean welfare) {
        GNOrder o = new GNOrder();
        o.orderId = ORDERS.size() + 1;
        o.orderNumber = Long.parseLong(MallRoutes.today().replace("-", "")) * 10000 + o.orderId;
        o.uid = u.id;
        o.productId = g.id;
        o.num = num;
        o.time = now();
        o.welfare = welfare;
        ORDERS.add(o);
        return o;
    }

    /** The answer when the caller is not known: 401 for an id or code that names nobody. */
    static Map<String, Object> refuse(StubServer.Req r) {
        return identifies(r) ? relogin() : fail(MallRoutes.NOT_LOGGED_IN);
    }

    static List<Map<String, Object>> goodsList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int f = 1; f <= 2; f++) {
            for (MallRoutes.Good g : MallRoutes.GOODS.values()) {
                if (g.gnFlag == f) {
                    list.add(obj("id", g.id, "image", g.image));
                }
            }
        }
        return list;
    }

    public static void register(StubServer s) {

        s.routes.put("kof/getActivitiesReaderInfo", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            return ok(userJson(s, u, member(u), 0));
        });

        s.routes.put("kof/participateInActivities", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            int gender = r.i("gender", 0);
            if (gender != 1 && gender != 2) {
                return fail("请选择性别");
            }
            Member m = member(u);
            synchronized (GirlNationRoutes.class) {
                if (m.gender > 0) {
                    return fail("已经参加过活动");
                }
                m.gender = gender;
                for (int f = 1; f <= 2; f++) {
                    m.level[f] = levelFor(m.bought[f]);
                }
            }
            return ok(userJson(s, u, m, 0));
        });

        s.routes.put("kof/signIn", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            Member m = member(u);
            synchronized (GirlNationRoutes.class) {
                if (m.gender == 0) {
                    return fail("请先参加活动");
                }
                if (!m.signDays.add(MallRoutes.today())) {
                    return fail("今天已经签到过了");
                }
            }
            return ok(obj("count", signDaysThisMonth(m)));
        });

        s.routes.put("kof/getMysignCount", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            return ok(obj("count", signDaysThisMonth(member(u))));
        });

        s.routes.put("kof/getMyPaperCount", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            return ok(obj("can_get_count", canGet(member(u))));
        });

        s.routes.put("kof/myUnder", r -> {
            Users.User me = caller(s, r);
            if (me == null) {
                return refuse(r);
            }
            int flag = flag(r);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (GirlNationRoutes.class) {
                for (Member m : MEMBERS.values()) {
                    Users.User u = s.users.byId(m.uid);
                    if (m.gender > 0 && u != null && invitedBy(u, me)) {
                        list.add(userJson(s, u, m, flag));
                    }
                }
            }
            return ok(list);
        });

        // 月光宝盒 (MyPage, girl nation's "my" tab): a web page of the user's own girl-nation data; the user id ends the path
        s.routes.put("kof/mineInferior/", r -> {
            Users.User me = s.users.byId(r.p("id"));
            if (me == null) {
                return ProfileRoutes.html("月光宝盒", "<p>" + MallRoutes.NOT_LOGGED_IN + "</p>");
            }
            StringBuilder list = new StringBuilder();
            synchronized (GirlNationRoutes.class) {
                for (Member m : MEMBERS.values()) {
                    Users.User u = s.users.byId(m.uid);
                    if (m.gender > 0 && u != null && invitedBy(u, me)) {
                        list.append("<li>").append(ProfileRoutes.esc(u.realname)).append("</li>");
                    }
                }
                Member m = member(me);
                return ProfileRoutes.html("月光宝盒", "<h3>" + ProfileRoutes.esc(me.realname) + "</h3><p>签到：本月"
                        + signDaysThisMonth(m) + "天</p><p>库存：" + (stockOf(m, 1) + stockOf(m, 2)) + "件</p><p>部下："
                        + recommendCount(s, me) + "人</p><ul>" + list + "</ul>");
            }
        });

        s.routes.put("kof/getQueenInfo", r -> {
            Users.User me = caller(s, r);
            if (me == null) {
                return refuse(r);
            }
            int flag = flag(r);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (GirlNationRoutes.class) {
                List<Member> queens = new ArrayList<>();
                for (Member m : MEMBERS.values()) {
                    if (m.gender > 0 && m.level[flag] == 4) {
                        queens.add(m);
                    }
                }
                queens.sort((a, b) -> stockOf(b, flag) - stockOf(a, flag));
                for (Member m : queens) {
                    list.add(userJson(s, s.users.byId(m.uid), m, flag));
                }
            }
            return ok(obj("queen_count", list.size(), "queen_info", list));
        });

        s.routes.put("kof/welfareProductList", r -> ok(goodsList()));
        s.routes.put("kof/activityProductList", r -> ok(goodsList()));

        s.routes.put("kof/getWelfare", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            MallRoutes.Good g = MallRoutes.good(r.p("product_id"));
            if (g == null || g.gnFlag == 0) {
                return fail("福利商品不存在");
            }
            Member m = member(u);
            synchronized (GirlNationRoutes.class) {
                if (m.gender == 0) {
                    return fail("请先参加活动");
                }
                if (canGet(m) <= 0) {
                    return fail("可领取数量不足，请先签到");
                }
                GNOrder o = newOrder(u, g, 1, true);
                o.readerName = u.realname;
                o.readerPhone = u.mobile;
                Object[] village = HomeRoutes.AREAS.get(Long.parseLong(u.location));
                o.readerAddress = village == null ? "" : String.valueOf(village[1]);
                return ok(welfareJson(o));
            }
        });

        s.routes.put("kof/getMyWelfareLog", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            return ok(orders(u, true));
        });

        s.routes.put("kof/upgradeQueen", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            int flag = r.i("product_flag", 0);
            if (flag != 1 && flag != 2) {
                return fail("请选择产品");
            }
            if (!r.p("password", "").equals(u.passwd)) {
                return fail("登录密码错误");
            }
            Member m = member(u);
            synchronized (GirlNationRoutes.class) {
                if (m.gender == 0) {
                    return fail("请先参加活动");
                }
                if (m.level[flag] == 4) {
                    return fail("已经是女王");
                }
                if (u.money + 1e-9 < QUEEN_PRICE) {
                    return fail("余额不足");
                }
                u.money = Math.round((u.money - QUEEN_PRICE) * 100) / 100.0;
                m.level[flag] = 4;
            }
            return ok(userJson(s, u, m, flag));
        });

        s.routes.put("kof/getMyInventory", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            int flag = flag(r);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (GirlNationRoutes.class) {
                for (Map.Entry<Long, Integer> e : member(u).stock.entrySet()) {
                    MallRoutes.Good g = MallRoutes.GOODS.get(e.getKey());
                    if (g.gnFlag == flag && e.getValue() > 0) {
                        List<Map<String, Object>> specs = new ArrayList<>();
                        if (g.specs != null) {
                            for (int i = 1; i < g.specs[0].length; i++) {
                                specs.add(obj("labelname", g.specs[0][i], "attr_index", i - 1));
                            }
                        }
                        list.add(obj("id", (int) g.id, "name", g.name, "count", e.getValue(), "spec_info", specs));
                    }
                }
            }
            return ok(list);
        });

        s.routes.put("kof/isDeliveryRecord", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            return obj("error", 0, "msg", orders(u, false).isEmpty() ? "0" : "1", "data", null);
        });

        s.routes.put("kof/applyForDeliverGoods", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            MallRoutes.Good g = MallRoutes.good(r.p("product_id"));
            if (g == null || member(u).stock.getOrDefault(g.id, 0) <= 0) {
                return fail("库存中没有该商品");
            }
            return ok(obj("name", g.name, "price", g.price, "increase", INCREASE, "freight", FREIGHT,
                    "image", g.imageUrl()));
        });

        s.routes.put("kof/delivery", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            MallRoutes.Good g = MallRoutes.good(r.p("product_id"));
            int qty = r.i("quantity", 0);
            String name = r.p("name", ""), phone = r.p("phone", ""), address = r.p("address", "");
            if (g == null) {
                return fail("商品不存在");
            }
            if (qty <= 0) {
                return fail("申请发货需数量大于0");
            }
            if (name.isEmpty() || "null".equals(name) || phone.isEmpty() || "null".equals(phone)
                    || address.isEmpty() || "null".equals(address)) {
                return fail("请先选择地址");
            }
            Member m = member(u);
            synchronized (GirlNationRoutes.class) {
                int have = m.stock.getOrDefault(g.id, 0);
                if (qty > have) {
                    return fail("库存不足");
                }
                double postage = FREIGHT + (qty - 1) * INCREASE;
                if (u.money + 1e-9 < postage) {
                    return fail("余额不足");
                }
                u.money = Math.round((u.money - postage) * 100) / 100.0;
                m.stock.put(g.id, have - qty);
                GNOrder o = newOrder(u, g, qty, false);
                o.postage = postage;
                o.readerName = name;
                o.readerPhone = phone;
                o.readerAddress = address;
                return ok(obj("order_id", o.orderId));
            }
        });

        s.routes.put("kof/alreadyDelivery", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            return ok(orders(u, false));
        });

        s.routes.put("kof/deliverGoodsDetails", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (GirlNationRoutes.class) {
                for (GNOrder o : ORDERS) {
                    if (String.valueOf(o.orderId).equals(r.p("order_id")) && o.uid.equals(u.id)) {
                        MallRoutes.Good g = MallRoutes.GOODS.get(o.productId);
                        return ok(obj("reader_name", o.readerName, "reader_phone", o.readerPhone,
                                "reader_address", o.readerAddress, "create_time", o.time, "order_number", o.orderNumber,
                                "product_num", o.num, "name", g.name, "postage_price", money(o.postage),
                                "total_price", money(o.postage), "image", g.imageUrl(), "product_id", (int) g.id,
                                "order_id", o.orderId));
                    }
                }
            }
            return fail("订单不存在");
        });

        // face-to-face hand-over at a village agent (DMLQActivity; raw {"error","msg","data"} answers)
        s.routes.put("kof/getAgentInfo", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return identifies(r) ? relogin() : obj("error", 1, "msg", MallRoutes.NOT_LOGGED_IN);
            }
            long wid;
            try {
                wid = Long.parseLong(r.p("wid", "").trim());
            } catch (NumberFormatException e) {
                wid = -1;
            }
            if (!HomeRoutes.isVillage(wid)) {
                return obj("error", 1, "msg", "代理人不存在");
            }
            return obj("error", 0, "msg", "", "data", HomeRoutes.AREAS.get(wid)[1] + "代理");
        });

        s.routes.put("kof/faceToFaceGet", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return identifies(r) ? relogin() : obj("error", 1, "msg", MallRoutes.NOT_LOGGED_IN);
            }
            MallRoutes.Good g = MallRoutes.good(r.p("product_id"));
            int count = r.i("count", 0);
            long wid;
            try {
                wid = Long.parseLong(r.p("wid", "").trim());
            } catch (NumberFormatException e) {
                wid = -1;
            }
            if (g == null) {
                return obj("error", 1, "msg", "商品不存在");
            }
            if (!HomeRoutes.isVillage(wid)) {
                return obj("error", 1, "msg", "代理人不存在");
            }
            if (count <= 0) {
                return obj("error", 1, "msg", "领取数量需大于0");
            }
            Member m = member(u);
            synchronized (GirlNationRoutes.class) {
                int have = m.stock.getOrDefault(g.id, 0);
                if (count > have) {
                    return obj("error", 1, "msg", "库存不足");
                }
                m.stock.put(g.id, have - count);
                GNOrder o = newOrder(u, g, count, false);
                o.readerName = u.realname;
                o.readerPhone = u.mobile;
                o.readerAddress = HomeRoutes.AREAS.get(wid)[1] + "代理处（当面领取）";
                return obj("error", 0, "msg", "领取成功", "data", String.valueOf(o.orderId));
            }
        });

        s.routes.put("kof/getWinebibberLevel", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            int level = Math.min(36, member(u).wineBottles);
            return ok(obj("level", String.valueOf(level), "rid", Long.parseLong(u.id)));
        });
    }

    static synchronized List<Map<String, Object>> orders(Users.User u, boolean welfare) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            GNOrder o = ORDERS.get(i);
            if (o.uid.equals(u.id) && o.welfare == welfare) {
                list.add(welfareJson(o));
            }
        }
        return list;
    }
}
