// Part of the back-end stand-in (see StubServer): the share economy. Categories and the
// user's interests (share/sharelist, addclasshobby, deleteclasshobby), listing and search
// (sharepublish_list), publish, edit and photos (sharepublish, updateshare, upload_pic,
// del_share_img), detail, favourite, rating, comments and promotion (detailshare, refresh_share,
// ck_collection, cancel_collection, getmycol, sharegrade, getcommentsum, comment_list, share_energy,
// sharegoods, getsharegoodsinfo, share/deduction; promotion is paid from the balance), my publishes
// and their buyers (myshare, share_del, byspidgetorders, comfirm_pay, publish_pj), buying from the
// balance (balance_pay; the seller's earnings go to the wallet's sale money), the deposit (alipay_yj,
// wxoeder_yj open a wallet order that, once paid, moves to Users.User.yajin; yjtx), contact
// addresses (address, getaddress, deleteaddress), credit and the real-name check (creditranking,
// smrz, smupload_pic), and the two strategy articles of ShareStrategyActivity (seed). Also the
// helpers the other routes files of the same helper use (LOCK, route, caller, allUsers, times).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class ShareRoutes {

    /** One lock for the state of ShareRoutes, RedPacketRoutes, BeanRoutes and FreightRoutes. */
    public static final Object LOCK = new Object();

    static final String IMG_BASE = "http://api.service.example/village/public/images/";
    /** Seconds before a share may be refreshed (moved to the top) again. */
    public static long refreshIntervalSeconds = 60;

    static class Share {
        int id;
        String uid;
        String title, content, phone, pricing, fbd, x, y, name, locationInfo, parentId;
        int sign, sign2, hidden;
        final List<String> imgs = new ArrayList<>();
        long addtime, refresh;
        int frequency;
        /** 0 not promoted, 1 promoted (each view by another user costs the owner 0.03), 3 promotion money used up. */
        int state;
        boolean deleted;
        int imgSeq;
    }

    static class Col {
        int id;
        String uid;
        int sid;
        long time;
    }

    static class Order {
        int id;
        String num, user, address, name, phone, courierCompany = "", courierNumber = "", pl = "";
        int sid, count, total, stat, pj;
        long addtime, completeTime, plTime;
    }

    static class Contact {
        long id;
        String uid, realname, phone, location, locationInfo, villageId, lat, lng;
    }

    static class Smrz {
        int sid;
        String uid, truename, idcard;
        final Set<String> photos = new LinkedHashSet<>();
    }

    static class Click {
        String owner;
        int sid;
        long time;
    }

    /** Category id -> {name, sub-category ids}; the app has no screen that makes categories. */
    static final Map<Integer, String> CATS = new LinkedHashMap<>();
    static final Map<Integer, Integer> SUB_PARENT = new LinkedHashMap<>();

    static {
        String[][] cats = {{"1", "二手闲置", "11", "手机数码", "12", "家用电器"},
                {"2", "房屋租售", "21", "房屋出租", "22", "房屋出售"},
                {"3", "农机租赁", "31", "拖拉机", "32", "收割机"},
                {"4", "农副产品", "41", "水果", "42", "蔬菜"},
                {"5", "便民服务", "51", "家电维修", "52", "家政保洁"}};
        for (String[] c : cats) {
            CATS.put(Integer.parseInt(c[0]), c[1]);
            for (int i = 2; i < c.length; i += 2) {
                CATS.put(Integer.parseInt(c[i]), c[i + 1]);
                SUB_PARENT.put(Integer.parseInt(c[i]), Integer.parseInt(c[0]));
            }
        }
    }

    static final Map<String, Set<Integer>> HOBBIES = new HashMap<>();
    static final Map<Integer, Share> SHARES = new LinkedHashMap<>();
    static final Map<Integer, Col> COLS = new LinkedHashMap<>();
    /** share id -> (user id -> "h", "z" or "c"). */
    static final Map<Integer, Map<String, String>> GRADES = new HashMap<>();
    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    static final Map<Long, Contact> CONTACTS = new LinkedHashMap<>();
    static final Map<Integer, Smrz> SMRZ = new LinkedHashMap<>();
    /** The paid views of promoted shares; promotion is paid from the balance (the wallet's promotion top-up credits it). */
    static final List<Click> CLICKS = new ArrayList<>();
    /** Deposit payments (wallet orders of kind "yajin") already moved from the balance to the deposit. */
    static final Set<String> DEPOSITS_APPLIED = new LinkedHashSet<>();
    /** Uploaded pictures by path under images/. */
    static final Map<String, byte[]> FILES = new HashMap<>();
    static int nextShare = 1, nextCol = 1, nextOrder = 1, nextSmrz = 1;
    static long nextContact = 1;

    // ---------------------------------------------------------------- helpers shared by the four files

    static void route(StubServer s, String path, StubServer.Route r) {
        s.routes.put(path, req -> {
            synchronized (LOCK) {
                settleDeposits(s);
                return r.handle(req);
            }
        });
    }

    /**
     * A deposit is paid through the wallet: alipay_yj / wxoeder_yj open a wallet order of kind "yajin";
     * once the payment provider reports it paid (pay/notify), the wallet credits the balance, and the
     * amount moves from the balance to the deposit here.
     */
    public static void settleDeposits(StubServer s) {
        synchronized (LOCK) {
            List<WalletRoutes.Order> paid = new ArrayList<>();
            synchronized (WalletRoutes.LOCK) {
                for (WalletRoutes.Order o : WalletRoutes.ORDERS.values()) {
                    if ("yajin".equals(o.kind) && o.paid && !DEPOSITS_APPLIED.contains(o.no)) {
                        paid.add(o);
                    }
                }
            }
            for (WalletRoutes.Order o : paid) {
                Users.User u = s.users.byId(o.uid);
                DEPOSITS_APPLIED.add(o.no);
                if (u != null && WalletRoutes.pay(u, o.money, "缴纳押金")) {
                    u.yajin = round2(u.yajin + o.money);
                    recomputeCredit(s, u);
                }
            }
        }
    }

    /** Every account, in the order Users.create made them (ids count up from 1000). */
    static List<Users.User> allUsers(StubServer s) {
        List<Users.User> out = new ArrayList<>();
        for (int id = 1000; ; id++) {
            Users.User u = s.users.byId(String.valueOf(id));
            if (u == null) {
                return out;
            }
            out.add(u);
        }
    }

    /**
     * The caller: the first of the named parameters the request carries (an unknown id gives null),
     * else, for the calls where the app sends no user id, the id or secret carried in a header, or
     * the user's code in the Cookie header (which the gateway client sends for the signed-in user).
     */
    static Users.User caller(StubServer s, StubServer.Req r, String... names) {
        for (String n : names) {
            String v = r.p(n);
            if (v != null && !v.trim().isEmpty()) {
                return s.users.byId(v.trim());
            }
        }
        for (String h : new String[]{"rid", "uid", "userid", "user-id", "x-user-id"}) {
            String v = r.headers.get(h);
            if (v != null && !v.isEmpty()) {
                return s.users.byId(v);
            }
        }
        for (String h : new String[]{"id", "token", "secret"}) {
            String v = r.headers.get(h);
            if (v != null && !v.isEmpty()) {
                for (Users.User u : allUsers(s)) {
                    if (v.equals(u.secret)) {
                        return u;
                    }
                }
            }
        }
        for (String code : r.cookies()) {
            Users.User u = s.users.byCode(code);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> notLoggedIn() {
        return fail("请先登录");
    }

    /** A refusal in the gateway envelope with the code the screen checks (2 = pay first, ...). */
    static Map<String, Object> err(int code, String msg) {
        return obj("status", "1000", "error", code, "code", -1, "msg", msg, "data", null);
    }

    /** The answer of a call the app reads as a String: the payload travels in msg. */
    static Map<String, Object> okMsg(String payload) {
        return obj("status", "9000", "error", 0, "msg", payload, "data", payload);
    }

    /** The {data: {stat, info, ...}} answer most share screens read. */
    static Map<String, Object> stat(int stat, String info, Object... more) {
        Map<String, Object> d = obj("stat", String.valueOf(stat), "info", info);
        d.putAll(obj(more));
        return ok(d);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long sec) {
        return sec <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String day(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(sec * 1000));
    }

    static double num(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Metres between two points (0 when either is unknown). */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == 0 || lng1 == 0 || lat2 == 0 || lng2 == 0) {
            return 0;
        }
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    /** The short user record the lists carry. */
    static Map<String, Object> userBrief(Users.User u) {
        return obj("id", Integer.parseInt(u.id), "realname", u.realname, "mobile", u.mobile, "portrait", u.portrait);
    }

    // ---------------------------------------------------------------- credit

    /** Credit from the user's state: base 500, real name +100, deposit +50, ratings and sales. */
    static void recomputeCredit(StubServer s, Users.User u) {
        int c = 500;
        if ("1".equals(u.isSmrz)) {
            c += 100;
        }
        if (u.yajin > 0) {
            c += 50;
        }
        for (Share sh : SHARES.values()) {
            if (!sh.uid.equals(u.id)) {
                continue;
            }
            for (String g : GRADES.getOrDefault(sh.id, new HashMap<>()).values()) {
                c += "h".equals(g) ? 5 : "c".equals(g) ? -10 : 0;
            }
            for (Order o : ORDERS.values()) {
                if (o.sid == sh.id && o.stat == 2) {
                    c += 10 + (o.pj == 1 ? 5 : o.pj == 3 ? -10 : 0);
                }
            }
        }
        u.credit = Math.max(0, Math.min(1000, c));
    }

    // ---------------------------------------------------------------- shares

    static int[] region(String fbd) {
        try {
            long v = Long.parseLong(fbd.trim());
            Object[] village = HomeRoutes.AREAS.get(v);
            if (village != null) {
                long town = (Long) village[0];
                Object[] t = HomeRoutes.AREAS.get(town);
                long county = t == null ? 0 : (Long) t[0];
                return new int[]{(int) county, (int) town, (int) v};
            }
        } catch (Exception e) {
            // not a village id
        }
        return new int[]{0, 0, 0};
    }

    static Map<String, Object> shareJson(StubServer s, Share sh, double lat, double lng) {
        Users.User owner = s.users.byId(sh.uid);
        int[] reg = region(sh.fbd);
        return obj("sp_id", sh.id, "sp_uid", Integer.parseInt(sh.uid), "sp_title", sh.title, "sp_content", sh.content,
                "sp_phone", sh.phone, "frequency", sh.frequency, "refresh_time", fmt(sh.refresh), "sp_pricing", sh.pricing,
                "sp_sign", String.valueOf(sh.sign), "sp_sign2", String.valueOf(sh.sign2), "sp_jie", 0,
                "sp_addtime", fmt(sh.addtime), "sp_province", reg[0], "sp_city", reg[1], "sp_area", reg[2],
                "sp_hidden", sh.hidden, "sp_credit", owner == null ? 0 : owner.credit, "sp_zhen", 0,
                "distance", String.valueOf(distance(lat, lng, num(sh.x, 0), num(sh.y, 0))), "share_state", sh.state,
                "sp_fbd", sh.fbd, "sp_stat", 1, "name", sh.name, "del_stat", sh.deleted ? 1 : 0, "x_axis", sh.x,
                "y_axis", sh.y, "sp_tj", sh.parentId == null ? 0 : 1, "location_info", sh.locationInfo,
                "sp_imgs", new ArrayList<>(sh.imgs));
    }

    static Share liveShare(String id) {
        try {
            Share sh = SHARES.get(Integer.parseInt(id.trim()));
            return sh == null || sh.deleted ? null : sh;
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads and checks the publish form into sh; returns the refusal text or null. */
    static String fill(Share sh, StubServer.Req r) {
        String title = r.p("sp_title", "").trim(), content = r.p("sp_content", "").trim();
        if (title.isEmpty()) {
            return "标题不能为空";
        }
        if (content.isEmpty()) {
            return "内容不能为空";
        }
        int sign = (int) num(r.p("sp_sign", ""), -1), sign2 = (int) num(r.p("sp_sign2", ""), -1);
        if (!CATS.containsKey(sign) || SUB_PARENT.containsKey(sign) || SUB_PARENT.getOrDefault(sign2, -2) != sign) {
            return "请选择分类";
        }
        String price = r.p("sp_pricing", "").trim();
        if (!price.matches("\\d{1,7}")) {
            return "请输入正确的价格（整数元）";
        }
        sh.title = title;
        sh.content = content;
        sh.sign = sign;
        sh.sign2 = sign2;
        sh.pricing = String.valueOf(Integer.parseInt(price));
        sh.phone = r.p("sp_phone", "");
        sh.hidden = (int) num(r.p("sp_hidden", "0"), 0);
        sh.fbd = r.p("sp_fbd", "");
        sh.x = r.p("x_axis", "");
        sh.y = r.p("y_axis", "");
        sh.name = r.p("name", "");
        sh.locationInfo = r.p("location_info", "");
        if (r.p("parent_id") != null && !r.p("parent_id").trim().isEmpty()) {
            sh.parentId = r.p("parent_id").trim();
        }
        return null;
    }

    static Map<String, Object> orderJson(StubServer s, Order o) {
        Share sh = SHARES.get(o.sid);
        Users.User buyer = s.users.byId(o.user);
        Map<String, Object> pinfo = sh == null ? null : obj("sp_id", sh.id, "sp_uid", Integer.parseInt(sh.uid),
                "sp_title", sh.title, "sp_content", sh.content, "sp_pricing", sh.pricing, "sp_phone", sh.phone,
                "sp_sign", String.valueOf(sh.sign), "sp_addtime", fmt(sh.addtime), "del_stat", sh.deleted ? 1 : 0);
        return obj("orderid", o.id, "order_num", o.num, "order_user", Integer.parseInt(o.user), "order_cid", o.sid,
                "order_count", o.count, "order_total", o.total, "order_stat", o.stat, "pay_type", 1,
                "order_address", o.address, "order_name", o.name, "order_phone", o.phone,
                "order_addtime", fmt(o.addtime), "complete_time", fmt(o.completeTime),
                "courier_company", o.courierCompany, "courier_number", o.courierNumber,
                "order_pl", o.pl, "order_pltime", fmt(o.plTime), "order_good_pj", o.pj == 1 ? 1 : 0,
                "order_middle_pj", o.pj == 2 ? 1 : 0, "order_bad_pj", o.pj == 3 ? 1 : 0,
                "pinfo", pinfo, "uinfo", buyer == null ? null : userBrief(buyer));
    }

    static Map<String, Object> contactJson(Contact c) {
        String title = "";
        try {
            Object[] a = HomeRoutes.AREAS.get(Long.parseLong(c.villageId));
            title = a == null ? "" : String.valueOf(a[1]);
        } catch (Exception e) {
            // no village
        }
        return obj("id", c.id, "realname", c.realname, "phone", c.phone, "location", c.location,
                "location_info", c.locationInfo, "village_id", c.villageId, "lat", c.lat, "lng", c.lng,
                "titleAddress", title, "addressExceptPCA", c.locationInfo);
    }

    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(id.charAt(17)) == check.charAt(sum % 11);
    }

    /** The two strategy articles ShareStrategyActivity opens (written by the operators on the web). */
    static void strategyArticles() {
        String[][] arts = {{"8EF1716B20524C8FD1ED080EED160672", "生活圈攻略：如何发布共享", "在生活圈点“免费发布”，选好分类、联系地址并上传图片即可发布。"},
                {"8AAE7683E818ED1F898C9ABDEE45C641", "生活圈攻略：如何提升信用值", "实名认证、缴纳押金、获得好评都能提升信用值。"}};
        for (String[] a : arts) {
            if (ProfileRoutes.byP(a[0]) == null) {
                ProfileRoutes.ArticleRec rec = new ProfileRoutes.ArticleRec();
                rec.id = String.valueOf(ProfileRoutes.ARTICLES.size() + 1);
                while (ProfileRoutes.ARTICLES.containsKey(rec.id)) {
                    rec.id = String.valueOf(Integer.parseInt(rec.id) + 1);
                }
                rec.p = a[0];
                rec.title = a[1];
                rec.writer = "全球村村通";
                rec.content = a[2];
                rec.datetime = "2024-01-01 09:00:00";
                rec.vid = -1; // no village's notice list shows them; they open by their address only
                ProfileRoutes.ARTICLES.put(rec.id, rec);
            }
        }
    }

    public static void register(StubServer s) {
        strategyArticles();
        // ------------------------------------------------ categories and interests
        route(s, "share/sharelist", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            Set<Integer> hob = HOBBIES.getOrDefault(u.id, new LinkedHashSet<>());
            List<Map<String, Object>> list = new ArrayList<>();
            CATS.forEach((tid, name) -> {
                if (SUB_PARENT.containsKey(tid)) {
                    return;
                }
                List<Map<String, Object>> find = new ArrayList<>();
                SUB_PARENT.forEach((sub, parent) -> {
                    if (parent.equals(tid)) {
                        find.add(obj("tid", sub, "tname", CATS.get(sub)));
                    }
                });
                list.add(obj("tid", tid, "tname", name, "user_state", hob.contains(tid), "find", find));
            });
            return ok(list);
        });
        route(s, "share/addclasshobby", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            int tid = (int) num(r.p("type_id", ""), -1);
            if (!CATS.containsKey(tid) || SUB_PARENT.containsKey(tid)) {
                return err(1, "分类不存在");
            }
            HOBBIES.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(tid);
            return ok(obj("type_id", tid, "num", HOBBIES.get(u.id).size()));
        });
        route(s, "share/deleteclasshobby", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            int tid = (int) num(r.p("type_id", ""), -1);
            if (!CATS.containsKey(tid) || SUB_PARENT.containsKey(tid)) {
                return err(1, "分类不存在");
            }
            // ShareMeFragment starts from the default interests when the user has none, so
            // removing a category that is not followed leaves the (same) state and succeeds
            Set<Integer> hob = HOBBIES.getOrDefault(u.id, new LinkedHashSet<>());
            hob.remove(tid);
            return ok(obj("type_id", tid, "num", hob.size()));
        });

        // ------------------------------------------------ listing, search, detail
        route(s, "share/sharepublish_list", r -> {
            Set<Integer> type1 = new LinkedHashSet<>();
            for (String t : r.p("type1", "").split(",")) {
                if (!t.trim().isEmpty()) {
                    type1.add((int) num(t, -1));
                }
            }
            int type2 = (int) num(r.p("type2", ""), 0);
            String kw = r.p("kw", "").trim();
            double lat = num(r.p("x_axis", "0"), 0), lng = num(r.p("y_axis", "0"), 0);
            List<Share> found = new ArrayList<>();
            for (Share sh : SHARES.values()) {
                if (sh.deleted || (!type1.isEmpty() && !type1.contains(sh.sign)) || (type2 > 0 && sh.sign2 != type2)
                        || (!kw.isEmpty() && !sh.title.contains(kw) && !sh.content.contains(kw) && !sh.locationInfo.contains(kw))) {
                    continue;
                }
                found.add(sh);
            }
            found.sort((a, b) -> a.state == 1 && b.state != 1 ? -1 : b.state == 1 && a.state != 1 ? 1
                    : a.refresh != b.refresh ? Long.compare(b.refresh, a.refresh) : Integer.compare(b.id, a.id));
            int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("size", 10));
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                data.add(shareJson(s, found.get(i), lat, lng));
            }
            Map<String, Object> res = ok(data);
            res.put("empty", found.isEmpty() ? 1 : 0);
            return res;
        });
        route(s, "share/detailshare", r -> {
            Users.User u = caller(s, r, "uid");
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("sp_id", ""));
            if (sh == null) {
                return stat(0, "该共享信息不存在或已删除");
            }
            if (!sh.uid.equals(u.id)) {
                sh.frequency++;
                Users.User payer = s.users.byId(sh.uid);
                if (sh.state == 1 && payer != null) {
                    if (WalletRoutes.pay(payer, 0.03, "共享推广扣费")) {
                        Click c = new Click();
                        c.owner = sh.uid;
                        c.sid = sh.id;
                        c.time = now();
                        CLICKS.add(c);
                    }
                    if (payer.money < 0.03) {
                        sh.state = 3;
                    }
                }
            }
            Map<String, Object> info = shareJson(s, sh, num(r.p("lat", "0"), 0), num(r.p("lng", "0"), 0));
            Col col = null;
            for (Col c : COLS.values()) {
                if (c.uid.equals(u.id) && c.sid == sh.id) {
                    col = c;
                }
            }
            info.put("is_collection", col == null ? "0" : "1");
            info.put("col_id_new", col == null ? "" : String.valueOf(col.id));
            Users.User owner = s.users.byId(sh.uid);
            info.put("userinfo", owner == null ? null : obj("id", owner.id, "realname", owner.realname,
                    "mobile", owner.mobile, "portrait", owner.portrait, "credit", String.valueOf(owner.credit),
                    "is_smrz", owner.isSmrz));
            return ok(obj("stat", 1, "info", info));
        });
        route(s, "share/refresh_share", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("sp_id", ""));
            if (sh == null || !sh.uid.equals(u.id)) {
                return stat(0, "只能刷新自己发布的共享");
            }
            if (now() - sh.refresh < refreshIntervalSeconds) {
                return stat(0, "刷新太频繁，请稍后再试");
            }
            sh.refresh = now();
            return stat(1, "刷新成功，已排到前面");
        });
        route(s, "share/ck_collection", r -> {
            Users.User u = caller(s, r, "col_uid");
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("col_sid", ""));
            if (sh == null) {
                return stat(0, "该共享信息不存在", "col_id", "");
            }
            for (Col c : COLS.values()) {
                if (c.uid.equals(u.id) && c.sid == sh.id) {
                    return stat(0, "已经收藏过了", "col_id", String.valueOf(c.id));
                }
            }
            Col c = new Col();
            c.id = nextCol++;
            c.uid = u.id;
            c.sid = sh.id;
            c.time = now();
            COLS.put(c.id, c);
            return stat(1, "收藏成功", "col_id", String.valueOf(c.id));
        });
        route(s, "share/cancel_collection", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Col c = COLS.get((int) num(r.p("col_id", ""), -1));
            if (c == null || !c.uid.equals(u.id)) {
                return stat(0, "没有该收藏");
            }
            COLS.remove(c.id);
            return stat(1, "已取消收藏");
        });
        route(s, "share/getmycol", r -> {
            Users.User u = caller(s, r, "col_uid");
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Col c : COLS.values()) {
                Share sh = SHARES.get(c.sid);
                if (c.uid.equals(u.id) && sh != null && !sh.deleted) {
                    Users.User owner = s.users.byId(sh.uid);
                    list.add(0, obj("col_id", c.id, "col_sid", c.sid, "col_uid", Integer.parseInt(u.id),
                            "col_addtime", fmt(c.time), "sp_credit", owner == null ? "0" : String.valueOf(owner.credit),
                            "shareinfo", shareJson(s, sh, 0, 0)));
                }
            }
            return ok(obj("stat", 1, "info", list));
        });
        route(s, "share/sharegrade", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("shareid", ""));
            String type = r.p("type", "");
            if (sh == null || !"hzc".contains(type) || type.length() != 1) {
                return err(1, "评价失败");
            }
            if (sh.uid.equals(u.id)) {
                return err(1, "不能评价自己发布的共享");
            }
            Map<String, String> g = GRADES.computeIfAbsent(sh.id, k -> new LinkedHashMap<>());
            if (g.containsKey(u.id)) {
                return err(1, "您已经评价过了");
            }
            g.put(u.id, type);
            Users.User owner = s.users.byId(sh.uid);
            if (owner != null) {
                recomputeCredit(s, owner);
            }
            return ok(obj("type", type));
        });
        route(s, "share/getcommentsum", r -> {
            int sid = (int) num(r.p("goods_id", ""), -1);
            int h = 0, z = 0, c = 0;
            for (String g : GRADES.getOrDefault(sid, new HashMap<>()).values()) {
                h += "h".equals(g) ? 1 : 0;
                z += "z".equals(g) ? 1 : 0;
                c += "c".equals(g) ? 1 : 0;
            }
            for (Order o : ORDERS.values()) {
                if (o.sid == sid) {
                    h += o.pj == 1 ? 1 : 0;
                    z += o.pj == 2 ? 1 : 0;
                    c += o.pj == 3 ? 1 : 0;
                }
            }
            return ok(obj("good", h, "good_in", z, "difference", c));
        });
        route(s, "share/comment_list", r -> {
            int sid = (int) num(r.p("order_cid", ""), -1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : ORDERS.values()) {
                Users.User b = s.users.byId(o.user);
                if (o.sid == sid && o.pj > 0 && b != null) {
                    list.add(0, obj("order_pl", o.pl, "order_pltime", fmt(o.plTime), "order_user", Integer.parseInt(o.user),
                            "userinfo", userBrief(b)));
                }
            }
            return ok(obj("stat", 1, "info", list));
        });
        route(s, "share/share_energy", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            int got = BeanRoutes.addShareEnergy(s, u);
            if (got <= 0) {
                return err(1, "今日分享能量已领满");
            }
            return ok(obj("energy", got));
        });

        // ------------------------------------------------ publish, edit, photos
        route(s, "share/sharepublish", r -> {
            Users.User u = caller(s, r, "sp_uid");
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = new Share();
            String bad = fill(sh, r);
            if (bad != null) {
                return stat(0, bad);
            }
            sh.id = nextShare++;
            sh.uid = u.id;
            sh.addtime = now();
            sh.refresh = sh.addtime;
            SHARES.put(sh.id, sh);
            return stat(1, "发布成功", "id", String.valueOf(sh.id));
        });
        route(s, "share/updateshare", r -> {
            Users.User u = caller(s, r, "sp_uid");
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("sp_id", ""));
            if (sh == null || !sh.uid.equals(u.id)) {
                return stat(0, "只能修改自己发布的共享");
            }
            Share copy = new Share();
            String bad = fill(copy, r);
            if (bad != null) {
                return stat(0, bad);
            }
            copy.id = sh.id;
            copy.uid = sh.uid;
            copy.addtime = sh.addtime;
            copy.refresh = now();
            copy.frequency = sh.frequency;
            copy.state = sh.state;
            copy.imgs.addAll(sh.imgs);
            copy.imgSeq = sh.imgSeq;
            if (copy.parentId == null) {
                copy.parentId = sh.parentId;
            }
            SHARES.put(sh.id, copy);
            return stat(1, "修改成功", "id", String.valueOf(sh.id));
        });
        route(s, "share/upload_pic", r -> {
            Share sh = liveShare(r.p("sp_id", ""));
            byte[] file = r.files.get("sp_ct");
            if (sh == null || file == null || file.length == 0) {
                return stat(0, "上传失败");
            }
            String path = "share/" + sh.id + "_" + (++sh.imgSeq) + ".png";
            FILES.put(path, file);
            sh.imgs.add(IMG_BASE + path);
            return stat(1, "上传成功", "url", IMG_BASE + path);
        });
        route(s, "share/del_share_img", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("sp_id", ""));
            if (sh == null || !sh.uid.equals(u.id) || !sh.imgs.remove(r.p("imgurl", ""))) {
                return stat(0, "删除图片失败");
            }
            FILES.remove(r.p("imgurl", "").replace(IMG_BASE, ""));
            return stat(1, "删除成功");
        });

        // ------------------------------------------------ my publishes, promotion, buyers
        route(s, "share/myshare", r -> {
            Users.User u = caller(s, r, "sp_uid");
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Share sh : SHARES.values()) {
                if (sh.uid.equals(u.id) && !sh.deleted) {
                    list.add(0, shareJson(s, sh, 0, 0));
                }
            }
            return ok(obj("stat", 1, "info", list));
        });
        route(s, "share/share_del", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("sp_id", ""));
            if (sh == null || !sh.uid.equals(u.id)) {
                return stat(0, "只能删除自己发布的共享");
            }
            for (Order o : ORDERS.values()) {
                if (o.sid == sh.id && (o.stat == 1 || o.stat == 3)) {
                    return stat(0, "还有未完成的订单，不能删除");
                }
            }
            sh.deleted = true;
            return stat(1, "删除成功");
        });
        route(s, "share/sharegoods", r -> {
            Users.User u = caller(s, r, "sp_uid");
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = liveShare(r.p("goods_id", ""));
            if (sh == null || !sh.uid.equals(u.id)) {
                return err(1, "只能推广自己发布的共享");
            }
            if ("1".equals(r.p("type"))) {
                if (u.money < 0.03) {
                    sh.state = 3;
                    return err(1, "推广余额不足，请充值");
                }
                sh.state = 1;
            } else {
                sh.state = 0;
            }
            return ok(obj("share_state", sh.state));
        });
        route(s, "share/getsharegoodsinfo", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            String date = r.p("date", today());
            int total = 0, todayTotal = 0;
            List<Map<String, Object>> page = new ArrayList<>();
            for (Click c : CLICKS) {
                if (!c.owner.equals(u.id)) {
                    continue;
                }
                total++;
                if (day(c.time).equals(date)) {
                    todayTotal++;
                }
                Share sh = SHARES.get(c.sid);
                page.add(0, obj("sp_id", c.sid, "sp_title", sh == null ? "" : sh.title, "money", "0.03", "time", fmt(c.time)));
            }
            int offset = Math.max(0, r.i("offset", 0));
            List<Map<String, Object>> pageOut = new ArrayList<>(page.subList(Math.min(offset, page.size()), Math.min(offset + 20, page.size())));
            return ok(obj("generalize_money", round2(u.money), "today_total", todayTotal,
                    "today_total_money", String.format("%.2f", todayTotal * 0.03), "total", total,
                    "total_money", String.format("%.2f", total * 0.03), "page", pageOut));
        });
        route(s, "share/deduction", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return "<html><body>请先登录</body></html>";
            }
            StringBuilder b = new StringBuilder("<html><body><h3>推广扣费记录</h3><p>推广余额：")
                    .append(String.format("%.2f", u.money)).append("元</p><ul>");
            for (Click c : CLICKS) {
                if (c.owner.equals(u.id)) {
                    Share sh = SHARES.get(c.sid);
                    b.append("<li>").append(fmt(c.time)).append(" ").append(sh == null ? "" : sh.title).append(" -0.03元</li>");
                }
            }
            return b.append("</ul></body></html>").toString();
        });
        route(s, "share/sharedetail", r -> {
            Share sh = liveShare(r.p("sp_id", ""));
            if (sh == null) {
                return "<html><body>该共享信息不存在或已删除</body></html>";
            }
            return "<html><body><h3>" + sh.title + "</h3><p>" + sh.content + "</p><p>价格：" + sh.pricing
                    + "元</p><p>" + sh.locationInfo + "</p></body></html>";
        });
        route(s, "share/byspidgetorders", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Share sh = SHARES.get((int) num(r.p("sp_id", ""), -1));
            if (sh == null || !sh.uid.equals(u.id)) {
                return stat(0, "只能查看自己发布的共享的订单");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : ORDERS.values()) {
                if (o.sid == sh.id) {
                    list.add(0, orderJson(s, o));
                }
            }
            int page = Math.max(1, r.i("page", 1));
            List<Map<String, Object>> out = new ArrayList<>(list.subList(Math.min((page - 1) * 20, list.size()), Math.min(page * 20, list.size())));
            return ok(obj("stat", 1, "info", out));
        });

        // ------------------------------------------------ buying and orders
        route(s, "share/balance_pay", r -> {
            Users.User u = caller(s, r, "order_user");
            if (u == null) {
                return notLoggedIn();
            }
            if (!u.passwd.equals(r.p("passwd", ""))) {
                return stat(0, "登录密码错误");
            }
            Share sh = liveShare(r.p("order_cid", ""));
            if (sh == null) {
                return stat(0, "该共享信息不存在或已删除");
            }
            if (sh.uid.equals(u.id)) {
                return stat(0, "不能购买自己发布的共享");
            }
            int count = (int) num(r.p("order_count", "1"), 0);
            if (count < 1) {
                return stat(0, "购买数量不正确");
            }
            int total = count * Integer.parseInt(sh.pricing);
            if (num(r.p("order_total", ""), -1) != total) {
                return stat(0, "支付金额不正确");
            }
            if (!WalletRoutes.pay(u, total, "购买共享")) {
                return stat(0, "余额不足");
            }
            Order o = new Order();
            o.id = nextOrder++;
            o.num = "GX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
            o.user = u.id;
            o.sid = sh.id;
            o.count = count;
            o.total = total;
            o.stat = 1;
            o.address = r.p("order_address", "");
            o.name = r.p("order_name", "");
            o.phone = r.p("order_phone", "");
            o.addtime = now();
            ORDERS.put(o.num, o);
            BeanRoutes.addBuyEnergy(u);
            return stat(1, "支付成功，已从余额扣除" + total + "元", "order_num", o.num);
        });
        route(s, "share/comfirm_pay", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Order o = ORDERS.get(r.p("order_num", ""));
            Share sh = o == null ? null : SHARES.get(o.sid);
            if (o == null || sh == null) {
                return stat(0, "订单不存在");
            }
            String to = r.p("order_stat", "");
            if ("3".equals(to)) {
                if (!sh.uid.equals(u.id)) {
                    return stat(0, "只有发布者可以发货");
                }
                if (o.stat != 1) {
                    return stat(0, "该订单不是待发货状态");
                }
                o.stat = 3;
                o.courierCompany = r.p("courier_company", "");
                o.courierNumber = r.p("courier_number", "");
                return stat(1, "发货成功");
            }
            if ("2".equals(to)) {
                if (!o.user.equals(u.id)) {
                    return stat(0, "只有买家可以确认收货");
                }
                if (o.stat != 3) {
                    return stat(0, "卖家还未发货");
                }
                o.stat = 2;
                o.completeTime = now();
                Users.User seller = s.users.byId(sh.uid);
                if (seller != null) {
                    // share earnings wait in the wallet's sale money until the seller moves them
                    WalletRoutes.addSaleMoney(seller.id, o.total);
                    recomputeCredit(s, seller);
                }
                return stat(1, "确认收货成功");
            }
            return stat(0, "订单状态不正确");
        });
        route(s, "share/publish_pj", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Order o = ORDERS.get(r.p("order_num", ""));
            if (o == null || !o.user.equals(u.id)) {
                return stat(0, "只能评价自己的订单");
            }
            if (o.stat != 2) {
                return stat(0, "确认收货后才能评价");
            }
            if (o.pj > 0) {
                return stat(0, "您已经评价过了");
            }
            int pj = (int) num(r.p("pj", "1"), 1);
            o.pj = pj >= 1 && pj <= 3 ? pj : 1;
            o.pl = r.p("order_pl", "");
            o.plTime = now();
            Users.User seller = s.users.byId(SHARES.get(o.sid).uid);
            if (seller != null) {
                recomputeCredit(s, seller);
            }
            return stat(1, "评价成功");
        });

        // ------------------------------------------------ deposit
        route(s, "share/alipay_yj", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            double money = num(r.p("yajin", ""), 0);
            if (money <= 0) {
                return fail("请输入正确的押金金额");
            }
            synchronized (WalletRoutes.LOCK) {
                return ok(obj("paystring", WalletRoutes.alipayString(WalletRoutes.open(u, round2(money), "yajin", "alipay"))));
            }
        });
        route(s, "share/wxoeder_yj", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            double money = num(r.p("yajin", ""), 0);
            if (money <= 0) {
                return fail("请输入正确的押金金额");
            }
            synchronized (WalletRoutes.LOCK) {
                return ok(WalletRoutes.wechatReq(WalletRoutes.open(u, round2(money), "yajin", "wx")));
            }
        });
        route(s, "share/yjtx", r -> {
            Users.User u = caller(s, r, "uid");
            if (u == null) {
                return notLoggedIn();
            }
            double money = num(r.p("yajin", ""), 0);
            if (money <= 0) {
                return stat(0, "请输入正确的金额");
            }
            if (money > u.yajin) {
                return stat(0, "押金不足，最多可提现" + String.format("%.2f", u.yajin) + "元");
            }
            u.yajin = round2(u.yajin - money);
            WalletRoutes.move(u, money, "押金提现");
            recomputeCredit(s, u);
            return stat(1, "提现成功，" + String.format("%.2f", money) + "元已转入余额");
        });

        // ------------------------------------------------ contact addresses
        route(s, "share/getaddress", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Contact c : CONTACTS.values()) {
                if (c.uid.equals(u.id)) {
                    all.add(0, contactJson(c));
                }
            }
            int offset = Math.max(0, r.i("offset", 0)), limit = Math.max(1, r.i("limit", 10));
            return ok(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
        });
        route(s, "share/address", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            String phone = r.p("phone", "").trim(), name = r.p("realname", "").trim();
            if (name.isEmpty() || !phone.matches("\\d{7,12}")) {
                return err(1, "请填写正确的姓名和联系电话");
            }
            long n = CONTACTS.values().stream().filter(c -> c.uid.equals(u.id)).count();
            if (n >= 10) {
                return err(1, "联系地址不能超过10个");
            }
            Contact c = new Contact();
            c.id = nextContact++;
            c.uid = u.id;
            c.realname = name;
            c.phone = phone;
            c.location = r.p("location", "");
            c.locationInfo = r.p("location_info", "");
            c.villageId = r.p("village_id", "");
            c.lat = r.p("lat", "");
            c.lng = r.p("lng", "");
            CONTACTS.put(c.id, c);
            return ok(contactJson(c));
        });
        route(s, "share/deleteaddress", r -> {
            Users.User u = caller(s, r, "userId");
            if (u == null) {
                return notLoggedIn();
            }
            Contact c = CONTACTS.get((long) num(r.p("address_id", ""), -1));
            if (c == null || !c.uid.equals(u.id)) {
                return err(1, "地址不存在");
            }
            CONTACTS.remove(c.id);
            return ok(obj("address_id", c.id));
        });

        // ------------------------------------------------ credit and the real-name check
        route(s, "share/creditranking", r -> {
            List<Users.User> users = allUsers(s);
            for (Users.User u : users) {
                recomputeCredit(s, u);
            }
            users.sort((a, b) -> b.credit != a.credit ? Integer.compare(b.credit, a.credit) : a.id.compareTo(b.id));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Users.User u : users) {
                String m = u.mobile == null || u.mobile.length() < 7 ? u.mobile
                        : u.mobile.substring(0, 3) + "****" + u.mobile.substring(u.mobile.length() - 4);
                list.add(obj("id", Integer.parseInt(u.id), "realname", u.realname, "mobile", m, "portrait", u.portrait,
                        "credit", String.valueOf(u.credit), "is_smrz", "1".equals(u.isSmrz) ? 1 : 0));
            }
            return ok(list);
        });
        route(s, "share/smrz", r -> {
            Users.User u = caller(s, r, "s_uid");
            if (u == null) {
                return notLoggedIn();
            }
            if ("1".equals(u.isSmrz)) {
                return stat(0, "您已通过实名认证");
            }
            String name = r.p("s_truename", "").trim(), idcard = r.p("s_idcard", "").trim();
            if (name.length() < 2) {
                return stat(0, "请输入真实姓名");
            }
            if (!validIdCard(idcard)) {
                return stat(0, "身份证号码不正确");
            }
            Smrz m = new Smrz();
            m.sid = nextSmrz++;
            m.uid = u.id;
            m.truename = name;
            m.idcard = idcard.toUpperCase();
            SMRZ.put(m.sid, m);
            return stat(1, "资料已提交，请上传证件照片", "sid", String.valueOf(m.sid));
        });
        route(s, "share/smupload_pic", r -> {
            Smrz m = SMRZ.get((int) num(r.p("sid", ""), -1));
            String slot = r.p("s_zj", "");
            byte[] file = slot.matches("s_zj[123]") ? r.files.get(slot) : null;
            if (m == null || file == null || file.length == 0) {
                return stat(0, "上传失败");
            }
            String path = "smrz/" + m.sid + "_" + slot + ".jpg";
            FILES.put(path, file);
            m.photos.add(slot);
            Users.User u = s.users.byId(m.uid);
            if (m.photos.size() == 3 && u != null) {
                // the three photos complete the check: the name and number were checked on submit
                u.isSmrz = "1";
                u.realname = m.truename;
                recomputeCredit(s, u);
            }
            return stat(1, "上传成功", "url", IMG_BASE + path);
        });
    }
}
