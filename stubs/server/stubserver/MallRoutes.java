// Part of the back-end stand-in (see StubServer): the shopping mall: categories, banners,
// goods, the home page's recommended goods, favourites, orders paid from the balance, signing for
// a delivery, reviews with uploaded media, stock shares and the village agents of scan-to-pay
// (wine/*, admin/zph/wine/*, center/stock, web/stock_page). The goods and categories are seed data (no screen
// creates them); everything else is made by the screens. Also holds the caller lookup the
// girl-nation and HappyTT routes share.
package stubserver;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class MallRoutes {

    // ------------------------------------------------------------------ who is calling

    /** The user id the call names under rid/userId/uid/user_id (not "id", which names goods here). */
    static String namedUid(StubServer.Req r) {
        for (String k : new String[]{"rid", "userId", "uid", "user_id"}) {
            String v = r.p(k);
            if (v != null && !v.isEmpty() && !"null".equals(v)) {
                return v;
            }
        }
        return null;
    }

    /** True when the call names a user at all (by id or by Cookie). */
    static boolean identifies(StubServer.Req r) {
        return namedUid(r) != null || !r.cookies().isEmpty();
    }

    /** The calling user: the id the form names, else the user whose code is the Cookie; or null. */
    static Users.User caller(StubServer s, StubServer.Req r) {
        String uid = namedUid(r);
        if (uid != null) {
            return s.users.byId(uid);
        }
        for (String code : r.cookies()) {
            Users.User u = s.users.byCode(code);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** The answer to an unknown id or code: the app logs the user out on error 401. */
    static Map<String, Object> relogin() {
        return obj("error", 401, "msg", "请先登陆", "data", null);
    }

    static final String NOT_LOGGED_IN = "请先登录";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    // ------------------------------------------------------------------ seed data

    static final String IMAGES = "http://api.service.example/village/public/images/";

    static class Good {
        long id;
        String cate;
        String name;
        String unit;
        int rule = 1;              // units in one piece; the price is per unit
        double price;              // without specs
        double market;
        String[][] specs;          // {name, value...}
        double[] specPrices;       // per spec combination: spec0 * |spec1 values| + spec1
        int stocks;
        int sales;
        double postage;
        Map<String, String> provincePostage = new LinkedHashMap<>();
        String image;              // file name under the images path
        boolean banner;
        int gnFlag;                // girl-nation product line (1 pads, 2 masks), 0 none
        String content;

        String imageUrl() {
            return IMAGES + image;
        }

        double unitPrice(int spec0, int spec1) {
            if (specs == null || specs.length == 0) {
                return price;
            }
            int i0 = Math.max(spec0, 0);
            int idx = specs.length == 2 ? i0 * (specs[1].length - 1) + Math.max(spec1, 0) : i0;
            return idx < specPrices.length ? specPrices[idx] : price;
        }
    }

    static final Map<String, String> CATES = new LinkedHashMap<>();
    static final Map<Long, Good> GOODS = new LinkedHashMap<>();

    static {
        CATES.put("1", "白酒");
        CATES.put("2", "葡萄酒");
        CATES.put("3", "生活用品");
        good(1, "1", "凤凰单丛白酒", "瓶", 1, 168, 238, 120, 0, "baijiu.jpg", true, 0,
                "清香型白酒，500ml。", null, null);
        good(2, "2", "赤霞珠干红", "瓶", 1, 98, 158, 80, 10, "ganhong.jpg", true, 0,
                "进口干红葡萄酒。", new String[][]{{"年份", "2015", "2018"}, {"容量", "375ml", "750ml"}},
                new double[]{68, 98, 78, 118});
        good(3, "1", "米酒礼盒", "瓶", 6, 15, 25, 60, 12, "mijiu.jpg", false, 0,
                "一箱六瓶。", null, null);
        good(4, "3", "女儿国卫生巾", "包", 1, 18, 30, 500, 0, "weishengjin.jpg", false, 1,
                "女儿国活动商品（卫生巾）。", null, null);
        good(5, "3", "女儿国面膜", "盒", 1, 58, 88, 300, 0, "mianmo.jpg", false, 2,
                "女儿国活动商品（面膜）。", null, null);
        // the good the god-of-wine page's "direct purchase" buttons open (GodOfWineActivity names id 252)
        good(252, "1", "酒仙封神礼盒", "瓶", 12, 98, 128, 100, 0, "jiuxian.jpg", false, 0,
                "一箱十二瓶。", null, null);
        GOODS.get(3L).provincePostage.put("广东", "0");
        GOODS.get(3L).provincePostage.put("新疆", "30");
    }

    private static void good(long id, String cate, String name, String unit, int rule, double price, double market,
                             int stocks, double postage, String image, boolean banner, int gnFlag, String content,
                             String[][] specs, double[] specPrices) {
        Good g = new Good();
        g.id = id;
        g.cate = cate;
        g.name = name;
        g.unit = unit;
        g.rule = rule;
        g.price = price;
        g.market = market;
        g.stocks = stocks;
        g.postage = postage;
        g.image = image;
        g.banner = banner;
        g.gnFlag = gnFlag;
        g.content = content;
        g.specs = specs;
        g.specPrices = specPrices;
        GOODS.put(id, g);
    }

    static Good good(String id) {
        try {
            return id == null ? null : GOODS.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ state

    static class Order {
        int id;
        String orderid;
        String uid;
        long wineid;
        int count;
        int spec0 = -1, spec1 = -1;
        double unitPrice;
        double total;
        String name = "", phone = "", address = "";
        long vid;
        String vnumber;
        int stat;                  // 0 waiting to ship, 1 in delivery, 2 done
        long addtime;
        boolean commented;
        boolean deleted;
        String courierCompany = "", courierNumber = "";
    }

    static class Comment {
        int id;
        String uid;
        long wineId;
        String orderid;
        String content;
        int anonymous;
        int quality, describe;
        String time;
        String sourceUrl;          // JSON array of {source_url, source_type}
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    static final List<Order> ORDERS = new ArrayList<>();
    static final List<Comment> COMMENTS = new ArrayList<>();
    /** Favourite wine ids per user ("" = calls that name nobody: the favourite calls send no id). */
    static final Map<String, Set<Long>> FAVS = new HashMap<>();
    static final Map<String, byte[]> UPLOADS = new LinkedHashMap<>();
    /** How long a paid delivery order waits in the warehouse before it is handed to the courier. */
    public static long shipDelayMs = 30_000;

    static synchronized void shipDue() {
        long t = System.currentTimeMillis();
        for (Order o : ORDERS) {
            if (o.stat == 0 && t - o.addtime >= shipDelayMs) {
                o.stat = 1;
                o.courierCompany = "顺丰速运";
                o.courierNumber = "SF" + (100000000L + o.id * 7919L);
            }
        }
    }

    static Set<Long> favsOf(Users.User u) {
        return FAVS.computeIfAbsent(u == null ? "" : u.id, k -> new LinkedHashSet<>());
    }

    static Map<String, Object> goodJson(Good g, Users.User u) {
        Map<String, Object> m = obj("id", g.id, "name", g.name, "image", g.imageUrl(),
                "final_price", money(g.unitPrice(-1, -1)), "market_price", money(g.market), "unit", g.unit,
                "rule", String.valueOf(g.rule), "stocks", String.valueOf(g.stocks),
                "sales_count", String.valueOf(g.sales), "postage", g.postage > 0 ? money(g.postage) + "元" : "包邮",
                "province_postage", g.provincePostage, "open_spec", g.specs != null ? 1 : 0,
                "is_card_deduction", 0, "is_show_huifu_button", 0, "isfav", favsOf(u).contains(g.id),
                "customer_tel", "4008001234", "zph_merchant_address", "广东省潮州市", "zph_wid", 1,
                "content", g.content);
        if (g.specs != null) {
            List<Map<String, Object>> spec = new ArrayList<>();
            for (String[] sp : g.specs) {
                List<String> values = new ArrayList<>();
                for (int i = 1; i < sp.length; i++) {
                    values.add(sp[i]);
                }
                spec.add(obj("name", sp[0], "value", values));
            }
            List<String> prices = new ArrayList<>();
            for (double p : g.specPrices) {
                prices.add(money(p));
            }
            m.put("spec_info", spec);
            m.put("final_price2", prices);
        } else {
            m.put("spec_info", null);
            m.put("final_price2", null);
        }
        return m;
    }

    static Map<String, Object> orderJson(Order o) {
        Good g = GOODS.get(o.wineid);
        return obj("id", o.id, "uid", Integer.parseInt(o.uid), "orderid", o.orderid, "wid", 1, "vid", o.vid,
                "name", o.name, "phone", o.phone, "address", o.address, "addtime", (int) (o.addtime / 1000),
                "price", (int) Math.round(o.total), "type", o.vnumber != null ? 2 : 1, "stat", o.stat,
                "wineid", (int) o.wineid, "count", o.count, "before_price", (int) Math.round(o.total),
                "before_pre_price", (int) Math.round(o.unitPrice), "per_price", (int) Math.round(o.unitPrice),
                "is_show_cbutton", o.stat == 2 && !o.commented ? 1 : 0, "delete_stat", o.deleted ? 1 : 0,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(o.addtime)),
                "image", g.imageUrl(), "title", g.name, "final_price", money(o.unitPrice),
                "courier_company", o.courierCompany, "courier_number", o.courierNumber);
    }

    static Map<String, Object> commentJson(StubServer s, Comment c) {
        Users.User u = s.users.byId(c.uid);
        String name = u == null ? "" : u.realname;
        if (c.anonymous == 1 && name.length() > 1) {
            name = name.charAt(0) + "***";
        }
        Object media;
        try {
            media = new JsonParser().parse(c.sourceUrl == null || c.sourceUrl.isEmpty() ? "[]" : c.sourceUrl);
        } catch (RuntimeException e) {
            media = new ArrayList<>();
        }
        return obj("id", String.valueOf(c.id), "uid", c.uid, "wine_id", String.valueOf(c.wineId), "content", c.content,
                "create_time", c.time, "describe_star", c.describe, "quality_star", c.quality, "is_anonymous", c.anonymous,
                "mobile", u == null ? "" : u.mobile, "portrait", u == null ? "" : u.portrait, "realname", name,
                "reply", c.replies, "source_url", media, "status", 1, "to_comment_id", "0");
    }

    /** Units of wine the user has bought (paid orders; "3" is not wine), for the stock shares; null = everyone. */
    static synchronized int unitsBought(String uid) {
        int n = 0;
        for (Order o : ORDERS) {
            if ((uid == null || o.uid.equals(uid)) && !"3".equals(GOODS.get(o.wineid).cate)) {
                n += o.count * GOODS.get(o.wineid).rule;
            }
        }
        return n;
    }

    /** Units of wine sold face to face through the agent of this area: a village, or the villages of a town or county. */
    static synchronized int unitsSoldIn(long area) {
        int n = 0;
        for (Order o : ORDERS) {
            if (o.vnumber != null && !"3".equals(GOODS.get(o.wineid).cate)) {
                for (Long a = Long.parseLong(o.vnumber.trim()); a != null && HomeRoutes.AREAS.containsKey(a);
                     a = (Long) HomeRoutes.AREAS.get(a)[0]) {
                    if (a == area) {
                        n += o.count * GOODS.get(o.wineid).rule;
                        break;
                    }
                }
            }
        }
        return n;
    }

    /**
     * The user's stock shares (center/stock, web/stock_page): wine bought as a member, wine sold through the
     * village or county the user is the admin of (misc/zadmin_reg), and the shares the user's beans were
     * exchanged for (original winery shares).
     */
    static Map<String, Object> shares(Users.User u) {
        int mine = unitsBought(u.id);
        String[] admin;
        synchronized (WalletRoutes.LOCK) {
            admin = ProfileRoutes.ADMINS.get(u.id);
        }
        long area = admin == null ? 0 : Long.parseLong(admin[2]);
        int level = area == 0 ? 0 : (int) HomeRoutes.AREAS.get(area)[2];
        int exchanged;
        synchronized (ShareRoutes.LOCK) {
            exchanged = BeanRoutes.field(u.id).stock;
        }
        return obj("stock", mine, "total_stock", String.valueOf(unitsBought(null)), "stock_val", mine,
                "stock_member", String.valueOf(mine),
                "stock_wine_area", String.valueOf(level == 3 ? unitsSoldIn(area) : 0),
                "stock_wine_village", String.valueOf(level == HomeRoutes.VILLAGE ? unitsSoldIn(area) : 0),
                "stock_wine_user", String.valueOf(mine), "stock_jiu", String.valueOf(exchanged));
    }

    // ------------------------------------------------------------------ routes

    public static void register(StubServer s) {
        Users users = s.users;

        s.routes.put("wine/wine_class", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            CATES.forEach((id, name) -> list.add(obj("id", id, "name", name)));
            return obj("code", 1, "msg", list);
        });

        s.routes.put("wine/banners", r -> {
            List<String> list = new ArrayList<>();
            for (Good g : GOODS.values()) {
                if (g.banner) {
                    list.add("/village/public/images/" + g.image);
                }
            }
            return obj("code", 1, "msg", list);
        });

        s.routes.put("wine/wine_list", r -> {
            if (namedUid(r) != null && caller(s, r) == null) {
                return relogin();
            }
            Users.User u = caller(s, r);
            String type = r.p("type");
            String keyword = r.p("keyword", "").trim();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Good g : GOODS.values()) {
                if (type != null && !type.equals(g.cate)) {
                    continue;
                }
                if (!keyword.isEmpty() && !g.name.contains(keyword) && !g.content.contains(keyword)) {
                    continue;
                }
                all.add(goodJson(g, u));
            }
            int page = Math.max(1, r.i("page", 1));
            int size = 10;
            List<Map<String, Object>> list = all.subList(Math.min(all.size(), (page - 1) * size),
                    Math.min(all.size(), page * size));
            return obj("code", 1, "msg", new ArrayList<>(list));
        });

        // the home page's carousel (HomePageFragment, {id, image} in data): the goods in stock, best sellers first
        s.routes.put("wine/recommend", r -> {
            List<Good> goods = new ArrayList<>();
            synchronized (MallRoutes.class) {
                for (Good g : GOODS.values()) {
                    if (g.stocks > 0) {
                        goods.add(g);
                    }
                }
                goods.sort((a, b) -> b.sales - a.sales);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Good g : goods.subList(0, Math.min(5, goods.size()))) {
                list.add(obj("id", g.id, "image", g.imageUrl()));
            }
            return ok(list);
        });

        s.routes.put("wine/wine_detail", r -> {
            Good g = good(r.p("id"));
            if (g == null) {
                return obj("code", 0, "msg", null);
            }
            return obj("code", 1, "msg", goodJson(g, caller(s, r)));
        });

        s.routes.put("wine/wine_richdetail", r -> {
            Good g = good(r.p("id"));
            if ("GET".equals(r.method)) {
                return g == null ? "<html><body>商品不存在</body></html>"
                        : "<html><body><h3>" + g.name + "</h3><img src=\"" + g.imageUrl() + "\"/><p>" + g.content
                        + "</p></body></html>";
            }
            return g == null ? obj("code", 0, "msg", null) : obj("code", 1, "msg", goodJson(g, caller(s, r)));
        });

        // favourites: the app sends only the wine id; a caller named by id or Cookie gets his own list
        s.routes.put("wine/addfav", r -> {
            if (identifies(r) && caller(s, r) == null) {
                return relogin();
            }
            Good g = good(r.p("wineid"));
            if (g == null) {
                return fail("商品不存在");
            }
            synchronized (FAVS) {
                if (!favsOf(caller(s, r)).add(g.id)) {
                    return fail("已经收藏过了");
                }
            }
            return obj("error", 0, "msg", "收藏成功", "data", null);
        });
        s.routes.put("wine/delfav", r -> {
            if (identifies(r) && caller(s, r) == null) {
                return relogin();
            }
            Good g = good(r.p("wineid"));
            synchronized (FAVS) {
                if (g == null || !favsOf(caller(s, r)).remove(g.id)) {
                    return fail("没有收藏该商品");
                }
            }
            return obj("error", 0, "msg", "已取消收藏", "data", null);
        });
        s.routes.put("wine/favlist", r -> {
            if (identifies(r) && caller(s, r) == null) {
                return relogin();
            }
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (FAVS) {
                List<Long> ids = new ArrayList<>(favsOf(caller(s, r)));
                Collections.reverse(ids);
                for (Long id : ids) {
                    Good g = GOODS.get(id);
                    all.add(obj("wineid", g.id, "name", g.name, "image", g.imageUrl()));
                }
            }
            int page = Math.max(1, r.i("page", 1));
            return ok(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))));
        });

        // card-coupon deduction: none of the goods allows it (is_card_deduction 0), so nothing is deducted
        s.routes.put("wine/getDeductionMoney", r -> {
            if (caller(s, r) == null) {
                return identifies(r) ? relogin() : fail(NOT_LOGGED_IN);
            }
            if (good(r.p("wineid")) == null) {
                return fail("商品不存在");
            }
            return ok(obj("deduction_money", 0));
        });

        // the village agent a scan-to-pay order is made with: the agent number is the village id
        s.routes.put("wine/get_admin_by_id", r -> {
            long id;
            try {
                id = Long.parseLong(r.p("id", ""));
            } catch (NumberFormatException e) {
                return obj("code", 1, "msg", null);
            }
            Object[] village = HomeRoutes.AREAS.get(id);
            if (village == null || !HomeRoutes.isVillage(id)) {
                return obj("code", 1, "msg", null);
            }
            Object[] town = HomeRoutes.AREAS.get((Long) village[0]);
            // the screen shows areaName + "代理" + name: the name is the village admin's (misc/zadmin_reg), if any
            String name = "";
            synchronized (WalletRoutes.LOCK) {
                for (Map.Entry<String, String[]> e : ProfileRoutes.ADMINS.entrySet()) {
                    if (e.getValue()[2].equals(String.valueOf(id))) {
                        name = users.byId(e.getKey()).realname;
                    }
                }
            }
            return obj("code", 0, "msg", obj("areaName", town[1] + "" + village[1], "floor", 0, "name", name));
        });

        s.routes.put("wine/pay", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return identifies(r) ? relogin() : obj("code", 0, "msg", NOT_LOGGED_IN);
            }
            Good g = good(r.p("wineid"));
            if (g == null) {
                return obj("code", 0, "msg", "商品不存在");
            }
            int count = r.i("count", 0);
            if (count < 1) {
                return obj("code", 0, "msg", "购买数量不能小于1");
            }
            int spec0 = r.i("spec0", -1), spec1 = r.i("spec1", -1);
            if (g.specs != null && (spec0 >= g.specs[0].length - 1
                    || (g.specs.length == 2 && spec1 >= g.specs[1].length - 1))) {
                return obj("code", 0, "msg", "规格不存在");
            }
            String vnumber = r.p("vnumber");
            if (vnumber != null) {
                long vid;
                try {
                    vid = Long.parseLong(vnumber.trim());
                } catch (NumberFormatException e) {
                    vid = -1;
                }
                if (!HomeRoutes.isVillage(vid)) {
                    return obj("code", 0, "msg", "代理人不存在");
                }
            } else if (r.p("name", "").isEmpty() || r.p("phone", "").isEmpty() || r.p("address", "").isEmpty()) {
                return obj("code", 0, "msg", "请填写收货人、电话和地址");
            }
            Order o = new Order();
            synchronized (MallRoutes.class) {
                int units = count * (vnumber != null ? 1 : g.rule);
                if (units > g.stocks) {
                    return obj("code", 0, "msg", "库存不足");
                }
                o.unitPrice = g.unitPrice(spec0, spec1);
                if (vnumber != null) {
                    // face to face with the agent: the price of the pieces counted, no postage
                    o.total = o.unitPrice * count;
                } else {
                    String address = r.p("address");
                    double post = 0;
                    for (Map.Entry<String, String> e : g.provincePostage.entrySet()) {
                        if (address.startsWith(e.getKey())) {
                            post = Double.parseDouble(e.getValue());
                            break;
                        }
                    }
                    o.total = o.unitPrice * g.rule * count + post;
                }
                o.total = Math.round(o.total * 100) / 100.0;
                if (u.money + 1e-9 < o.total) {
                    return obj("code", 0, "msg", "余额不足");
                }
                u.money = Math.round((u.money - o.total) * 100) / 100.0;
                g.stocks -= units;
                g.sales += units;
                o.id = ORDERS.size() + 1;
                o.orderid = "W" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + o.id;
                o.uid = u.id;
                o.wineid = g.id;
                o.count = count;
                o.spec0 = spec0;
                o.spec1 = spec1;
                o.name = r.p("name", "");
                o.phone = r.p("phone", "");
                o.address = r.p("address", "");
                o.vid = r.i("vid", 0);
                o.vnumber = vnumber;
                o.addtime = System.currentTimeMillis();
                o.stat = vnumber != null ? 2 : 0;
                ORDERS.add(o);
            }
            GirlNationRoutes.onMallPurchase(u, g, count);
            return obj("code", 1, "msg", "支付成功");
        });

        // my orders (MixModeObserverImpl, custom: code 1 = success, the list in msg)
        s.routes.put("wine/order", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return identifies(r) ? relogin() : obj("code", 0, "msg", NOT_LOGGED_IN);
            }
            shipDue();
            int stat = r.i("stat", 0);
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (MallRoutes.class) {
                for (int i = ORDERS.size() - 1; i >= 0; i--) {
                    Order o = ORDERS.get(i);
                    if (o.uid.equals(u.id) && !o.deleted && (stat == 1 ? o.stat == 2 : o.stat < 2)) {
                        all.add(orderJson(o));
                    }
                }
            }
            int page = Math.max(1, r.i("page", 1));
            return obj("code", 1, "msg", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10),
                    Math.min(all.size(), page * 10))));
        });

        s.routes.put("wine/sign", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return identifies(r) ? relogin() : obj("code", 0, "msg", NOT_LOGGED_IN);
            }
            shipDue();
            synchronized (MallRoutes.class) {
                Order o = order(r.p("orderid"));
                if (o == null || !o.uid.equals(u.id) || o.deleted) {
                    return obj("code", 0, "msg", "订单不存在");
                }
                if (o.stat != 1) {
                    return obj("code", 0, "msg", o.stat == 0 ? "订单还未发货" : "订单已签收");
                }
                o.stat = 2;
            }
            return obj("code", 1, "msg", "签收成功");
        });

        // the app sends only the order id here; a caller it names must own the order
        s.routes.put("wine/delete_order", r -> {
            Users.User u = caller(s, r);
            if (identifies(r) && u == null) {
                return relogin();
            }
            synchronized (MallRoutes.class) {
                Order o = order(r.p("orderid"));
                if (o == null || o.deleted || (u != null && !o.uid.equals(u.id))) {
                    return obj("code", 0, "msg", "订单不存在");
                }
                if (o.stat != 2) {
                    return obj("code", 0, "msg", "订单未完成，不能删除");
                }
                o.deleted = true;
            }
            return obj("code", 1, "msg", "删除成功");
        });

        s.routes.put("center/stock", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return identifies(r) ? obj("status", "1000", "error", 401, "msg", "请先登陆", "data", null)
                        : fail(NOT_LOGGED_IN);
            }
            return ok(obj("data", shares(u)));
        });

        // the "my shares" page (ToActivityUtil.goToGufenActivity: MyPage, after exchanging beans)
        s.routes.put("web/stock_page", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return ProfileRoutes.html("我的股份", "<p>" + NOT_LOGGED_IN + "</p>");
            }
            Map<String, Object> m = shares(u);
            return ProfileRoutes.html("我的股份", "<p>原始酒厂：" + m.get("stock_jiu") + "份</p><p>县代理："
                    + m.get("stock_wine_area") + "份</p><p>村代理：" + m.get("stock_wine_village") + "份</p><p>会员："
                    + m.get("stock_wine_user") + "份</p>");
        });

        // ---- reviews
        s.routes.put("admin/zph/wine/getCommentInfo", r -> {
            Good g = good(r.p("wine_id"));
            if (g == null) {
                return fail("商品不存在");
            }
            int total = 0, good = 0;
            synchronized (COMMENTS) {
                for (Comment c : COMMENTS) {
                    if (c.wineId == g.id) {
                        total++;
                        if (c.quality >= 4) {
                            good++;
                        }
                    }
                }
            }
            return ok(obj("total", total, "rate", total == 0 ? "暂无评价" : "好评率" + (good * 100 / total) + "%"));
        });

        s.routes.put("admin/zph/wine/getWineComment", r -> {
            Good g = good(r.p("wine_id"));
            if (g == null) {
                return fail("商品不存在");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (COMMENTS) {
                for (int i = COMMENTS.size() - 1; i >= 0; i--) {
                    if (COMMENTS.get(i).wineId == g.id) {
                        all.add(commentJson(s, COMMENTS.get(i)));
                    }
                }
            }
            int page = Math.max(1, r.i("page", 1));
            int size = Math.max(1, r.i("pageSize", 10));
            return ok(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        });

        s.routes.put("admin/zph/wine/addComment", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return identifies(r) ? relogin() : fail(NOT_LOGGED_IN);
            }
            String content = r.p("content", "").trim();
            if (content.isEmpty()) {
                return fail("评价内容不能为空");
            }
            String to = r.p("to_comment_id");
            synchronized (COMMENTS) {
                if (to != null && !to.isEmpty() && !"0".equals(to)) {
                    // a shopkeeper's reply to a review
                    for (Comment c : COMMENTS) {
                        if (String.valueOf(c.id).equals(to)) {
                            c.replies.add(obj("id", String.valueOf(c.replies.size() + 1), "content", content));
                            return ok(obj("id", String.valueOf(c.id)));
                        }
                    }
                    return fail("评价不存在");
                }
                Order o;
                synchronized (MallRoutes.class) {
                    o = order(r.p("orderid"));
                    if (o == null || !o.uid.equals(u.id) || !String.valueOf(o.wineid).equals(r.p("wine_id"))) {
                        return fail("订单不存在");
                    }
                    if (o.stat != 2) {
                        return fail("签收后才能评价");
                    }
                    if (o.commented) {
                        return fail("该订单已评价");
                    }
                    o.commented = true;
                }
                Comment c = new Comment();
                c.id = COMMENTS.size() + 1;
                c.uid = u.id;
                c.wineId = o.wineid;
                c.orderid = o.orderid;
                c.content = content;
                c.anonymous = "1".equals(r.p("is_anonymous")) ? 1 : 2;
                c.quality = Math.max(1, Math.min(5, r.i("quality_star", 5)));
                c.describe = Math.max(1, Math.min(5, r.i("describe_star", c.quality)));
                c.time = now();
                c.sourceUrl = r.p("source_url", "[]");
                COMMENTS.add(c);
                return ok(obj("id", String.valueOf(c.id)));
            }
        });

        // review media: one file in part "source", its type (1 image, 2 video, 3 video cover) as a field or header
        s.routes.put("admin/zph/wine/uplaodSource", r -> {
            byte[] file = r.files.get("source");
            if (file == null || file.length == 0) {
                return obj("error", 1, "msg", "请选择文件", "data", null);
            }
            int type = 1;
            try {
                type = Integer.parseInt(r.p("source_type", r.headers.getOrDefault("source_type", "1")).trim());
            } catch (NumberFormatException ignored) {
                // keeps 1
            }
            String name;
            synchronized (UPLOADS) {
                name = "comment/" + (UPLOADS.size() + 1) + (type == 2 ? ".mp4" : ".jpg");
                UPLOADS.put(name, file);
            }
            return obj("error", 0, "msg", "上传成功", "data", obj("source_url", IMAGES + name, "source_type", type));
        });
    }

    static Order order(String orderid) {
        for (Order o : ORDERS) {
            if (o.orderid.equals(orderid)) {
                return o;
            }
        }
        return null;
    }
}
