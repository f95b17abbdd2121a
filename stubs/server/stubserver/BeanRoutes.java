// Part of the back-end stand-in (see StubServer): the bean / energy bubble game. Each user
// has a field: it is opened once (bean/create), collects energy bubbles made by what the user does
// elsewhere (steps synced, articles read, shares passed on, red packets opened, share purchases,
// invited users, recommended shares, ads watched), grows a golden bean when the energy reaches
// "chengshu", and keeps the beans picked (bean/bean_pick), which sell for money or exchange for
// stock (bean/store_sell, bean/store_exchange). Friends can take a part of each other's bubbles
// unless a guard rail is up; props cost money (bean/prop_buy, bean/prop_use). Rankings and the
// friend's page are computed from these fields (bean/rank, stat, friends_rank, friendinfo,
// userinfo_logs, energy_sport_rank, invite_rank, read_rank, buy_rank).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ShareRoutes.caller;
import static stubserver.ShareRoutes.err;
import static stubserver.ShareRoutes.fmt;
import static stubserver.ShareRoutes.notLoggedIn;
import static stubserver.ShareRoutes.now;
import static stubserver.ShareRoutes.num;
import static stubserver.ShareRoutes.round2;
import static stubserver.ShareRoutes.route;
import static stubserver.ShareRoutes.today;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class BeanRoutes {

    /** The game's constants (bean/constants): growth thresholds in g, prices in yuan. */
    static final Map<String, String> CONSTANTS = new LinkedHashMap<>();

    static {
        String[] kv = {"faya", "100", "chutu", "300", "youmiao", "600", "zhigan", "1000", "maosheng", "1500",
                "kaihua", "2000", "qingguo", "2500", "chengshu", "3000", "bean_price", "0", "paijia", "5",
                "prop_price", "1", "prop_energy", "1000"};
        for (int i = 0; i < kv.length; i += 2) {
            CONSTANTS.put(kv[i], kv[i + 1]);
        }
    }

    static int c(String key) {
        return Integer.parseInt(CONSTANTS.get(key));
    }

    /** The energy kinds that build up during the day (one bubble each) and the kinds kept as separate bubbles. */
    static final String[] TIMED = {"运动", "阅读", "签到", "信用值", "生活圈分享"};
    static final String[] PROPS = {"水", "肥料", "防护栏"};

    static class Bubble {
        int id;
        String type;
        int energy;
        long time;
        final Set<String> stolenBy = new LinkedHashSet<>();
    }

    static class Log {
        int id;
        String rid, actor, msg;
        long time;
    }

    static class Field {
        String uid;
        boolean open;
        int energy, beanNum, stock, harvest;
        long railExpire;
        final Map<String, Integer> props = new HashMap<>();
        final List<Bubble> bubbles = new ArrayList<>();
        final Map<String, Integer> steps = new HashMap<>();
        /** "type|day" -> energy picked by the owner / taken by friends. */
        final Map<String, Integer> picked = new HashMap<>();
        final Map<String, Integer> stolen = new HashMap<>();
        final Map<String, Set<String>> stolenBy = new HashMap<>();
        final Map<String, Integer> shares = new HashMap<>();
        final Map<String, Set<String>> reads = new HashMap<>();
        final Map<String, Long> visitors = new LinkedHashMap<>();
        final Set<String> credited = new LinkedHashSet<>();
        final Map<String, List<String>> beanAds = new HashMap<>();
        final Map<String, List<String>> promoteAds = new HashMap<>();
        /** Energy this user took from each friend. */
        final Map<String, Integer> takenFrom = new HashMap<>();
    }

    static final Map<String, Field> FIELDS = new HashMap<>();
    static final List<Log> LOGS = new ArrayList<>();
    /** Sport log id -> "rid|day", and the users who praised it. */
    static final Map<Integer, String> SPORT_LOGS = new LinkedHashMap<>();
    static final Map<Integer, Set<String>> PRAISES = new HashMap<>();
    static int nextBubble = 1, nextLog = 1, nextSport = 1;

    static Field field(String uid) {
        return FIELDS.computeIfAbsent(uid, k -> {
            Field f = new Field();
            f.uid = k;
            return f;
        });
    }

    static void log(String rid, String actor, String msg) {
        Log l = new Log();
        l.id = nextLog++;
        l.rid = rid;
        l.actor = actor;
        l.msg = msg;
        l.time = now();
        LOGS.add(l);
    }

    static Bubble bubble(Field f, String type, int energy) {
        Bubble b = new Bubble();
        b.id = nextBubble++;
        b.type = type;
        b.energy = energy;
        b.time = now();
        f.bubbles.add(b);
        return b;
    }

    // ---------------------------------------------------------------- energy made elsewhere

    /** A share passed on (share/share_energy): 10 g, three times a day; returns the energy added. */
    static int addShareEnergy(StubServer s, Users.User u) {
        Field f = field(u.id);
        int n = f.shares.getOrDefault(today(), 0);
        if (n >= 3) {
            return 0;
        }
        f.shares.put(today(), n + 1);
        return 10;
    }

    /** A red packet opened (mfkit/red/openRedPacket). */
    static void addRedEnergy(String uid, int energy) {
        if (energy > 0) {
            bubble(field(uid), "红包", energy);
        }
    }

    /** A share bought (share/balance_pay). */
    static void addBuyEnergy(Users.User u) {
        bubble(field(u.id), "购物", 10);
    }

    static String key(String type, String day) {
        return type + "|" + day;
    }

    /** Energy of a daily kind made today, from the user's state. */
    static int made(StubServer s, Field f, String type) {
        String d = today();
        switch (type) {
            case "运动":
                return Math.min(f.steps.getOrDefault(d, 0) / 20, 300);
            case "阅读":
                return Math.min(5 * f.reads.getOrDefault(d, new LinkedHashSet<>()).size(), 50);
            case "生活圈分享":
                return 10 * f.shares.getOrDefault(d, 0);
            case "信用值":
                Users.User u = s.users.byId(f.uid);
                return u == null ? 0 : u.credit / 50;
            default:
                return 0;
        }
    }

    static int left(StubServer s, Field f, String type) {
        String k = key(type, today());
        return Math.max(0, made(s, f, type) - f.picked.getOrDefault(k, 0) - f.stolen.getOrDefault(k, 0));
    }

    /** Bubbles for users this one invited and for shares published with this one's invite code. */
    static void creditInvites(StubServer s, Users.User u) {
        Field f = field(u.id);
        for (Users.User v : ShareRoutes.allUsers(s)) {
            if (v.inviter != null && (v.inviter.equals(u.code) || v.inviter.equals(u.id)) && f.credited.add("invite:" + v.id)) {
                bubble(f, "邀请", 50);
            }
        }
        for (ShareRoutes.Share sh : ShareRoutes.SHARES.values()) {
            if (sh.parentId != null && (sh.parentId.equals(u.code) || sh.parentId.equals(u.id)) && f.credited.add("tj:" + sh.id)) {
                bubble(f, "推荐", 20);
            }
        }
    }

    static int inviteNum(StubServer s, Users.User u) {
        int n = 0;
        for (Users.User v : ShareRoutes.allUsers(s)) {
            if (v.inviter != null && (v.inviter.equals(u.code) || v.inviter.equals(u.id))) {
                n++;
            }
        }
        return n;
    }

    static boolean isFriend(Users.User a, Users.User b) {
        if (a.id.equals(b.id)) {
            return false;
        }
        if (b.inviter != null && (b.inviter.equals(a.code) || b.inviter.equals(a.id))) {
            return true;
        }
        if (a.inviter != null && (a.inviter.equals(b.code) || a.inviter.equals(b.id))) {
            return true;
        }
        for (Long v : a.villages) {
            if (b.villages.contains(v)) {
                return true;
            }
        }
        return false;
    }

    static List<Users.User> friends(StubServer s, Users.User u) {
        List<Users.User> out = new ArrayList<>();
        for (Users.User v : ShareRoutes.allUsers(s)) {
            if (isFriend(u, v)) {
                out.add(v);
            }
        }
        return out;
    }

    /** county, town, village of the user's village (0 when none is set). */
    static long[] areas(Users.User u) {
        try {
            long v = Long.parseLong(u.location);
            Object[] village = HomeRoutes.AREAS.get(v);
            if (village != null) {
                long town = (Long) village[0];
                Object[] t = HomeRoutes.AREAS.get(town);
                return new long[]{t == null ? 0 : (Long) t[0], town, v};
            }
        } catch (Exception e) {
            // no village
        }
        return new long[]{0, 0, 0};
    }

    static Map<String, Object> userModel(StubServer s, Users.User u) {
        Field f = field(u.id);
        long[] a = areas(u);
        int inviterId = 0;
        for (Users.User v : ShareRoutes.allUsers(s)) {
            if (u.inviter != null && (u.inviter.equals(v.code) || u.inviter.equals(v.id))) {
                inviterId = Integer.parseInt(v.id);
            }
        }
        return obj("rid", Long.parseLong(u.id), "nickname", u.realname, "avatar", u.portrait, "bean_num", f.beanNum,
                "energy", f.energy, "province_id", a[0], "city_id", a[1], "area_id", a[2], "village_id", a[2],
                "invite_num", inviteNum(s, u), "inviter_id", inviterId,
                "is_picked", f.picked.getOrDefault(key("运动", today()), 0) > 0, "is_praised", false,
                "rail_expire", f.railExpire > now() ? fmt(f.railExpire) : null);
    }

    static Map<String, Object> energyModel(Bubble b, Users.User viewer) {
        boolean taken = viewer != null && b.stolenBy.contains(viewer.id);
        return obj("id", b.id, "energy", String.valueOf(b.energy), "status", taken ? "被偷" : "");
    }

    /** The bubbles of target as viewer sees them (CheckEnergyDataModel). */
    static Map<String, Object> check(StubServer s, Users.User target, Users.User viewer) {
        creditInvites(s, target);
        Field f = field(target.id);
        boolean other = viewer != null && !viewer.id.equals(target.id);
        Map<String, Object> m = new LinkedHashMap<>();
        String[][] names = {{"运动", "sport"}, {"阅读", "read"}, {"签到", "sign"}, {"信用值", "credit"}, {"生活圈分享", "share"}};
        for (String[] n : names) {
            String k = key(n[0], today());
            boolean taken = other && f.stolenBy.getOrDefault(k, new LinkedHashSet<>()).contains(viewer.id);
            m.put(n[1] + "_energy", String.valueOf(left(s, f, n[0])));
            m.put(n[1] + "_energy_today", String.valueOf(made(s, f, n[0])));
            m.put(n[1] + "_energy_remain", 0);
            m.put(n[1] + "_energy_today_remain", 0);
            m.put(n[1] + "_energy_status", taken ? "被偷" : "1");
        }
        String[][] lists = {{"红包", "red_energy"}, {"广告", "ad_energy"}, {"购物", "buy_energy"}, {"邀请", "invite_energy"},
                {"推荐", "tj_energy"}, {"生活圈充值", "share_recharge"}, {"能量机", "emachine_energy"}};
        for (String[] l : lists) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Bubble b : f.bubbles) {
                if (b.type.equals(l[0]) && b.energy > 0) {
                    out.add(energyModel(b, other ? viewer : null));
                }
            }
            m.put(l[1], out);
        }
        List<Map<String, Object>> beans = new ArrayList<>();
        if (f.energy >= c("chengshu")) {
            beans.add(obj("id", f.harvest + 1, "add_time", fmt(now())));
        }
        m.put("bean", beans);
        return m;
    }

    /** Picks one bubble for picker from owner's field; returns the energy picked or a refusal text. */
    static Object pick(StubServer s, Users.User picker, Users.User owner, String type, int id) {
        Field f = field(owner.id);
        boolean steal = !picker.id.equals(owner.id);
        if (steal) {
            if (!f.open) {
                return "对方还没有开通金豆";
            }
            if (f.railExpire > now()) {
                return "对方使用了防护栏，暂时不能收取";
            }
        }
        int got;
        if (java.util.Arrays.asList(TIMED).contains(type)) {
            String k = key(type, today());
            int avail = left(s, f, type);
            if (steal && f.stolenBy.getOrDefault(k, new LinkedHashSet<>()).contains(picker.id)) {
                return "您已经收取过这份能量了";
            }
            if (avail <= 0) {
                return "没有可收取的能量";
            }
            got = steal ? Math.max(1, avail * 30 / 100) : avail;
            if (steal) {
                f.stolen.merge(k, got, Integer::sum);
                f.stolenBy.computeIfAbsent(k, x -> new LinkedHashSet<>()).add(picker.id);
            } else {
                f.picked.merge(k, got, Integer::sum);
            }
        } else {
            Bubble b = null;
            for (Bubble x : f.bubbles) {
                if (x.id == id && x.type.equals(type)) {
                    b = x;
                }
            }
            if (b == null || b.energy <= 0) {
                return "没有可收取的能量";
            }
            if (steal && b.stolenBy.contains(picker.id)) {
                return "您已经收取过这份能量了";
            }
            got = steal ? Math.max(1, b.energy * 30 / 100) : b.energy;
            b.energy -= got;
            if (steal) {
                b.stolenBy.add(picker.id);
            }
            if (b.energy <= 0) {
                f.bubbles.remove(b);
            }
        }
        field(picker.id).energy += got;
        if (steal) {
            field(picker.id).takenFrom.merge(owner.id, got, Integer::sum);
            log(owner.id, picker.id, picker.realname + "收取了你" + got + "g" + type + "能量");
        }
        return got;
    }

    static Map<String, Object> logJson(Log l) {
        return obj("id", l.id, "rid", Integer.parseInt(l.rid), "msg", l.msg, "add_time", fmt(l.time));
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, int page, int perpage) {
        int from = Math.max(0, (page - 1) * perpage);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + perpage, all.size())));
    }

    static List<Users.User> ranked(StubServer s, String type, String typeVal) {
        List<Users.User> list = new ArrayList<>();
        for (Users.User u : ShareRoutes.allUsers(s)) {
            long[] a = areas(u);
            if (!field(u.id).open) {
                continue;
            }
            if ("province_id".equals(type) && !String.valueOf(a[0]).equals(typeVal)) {
                continue;
            }
            if ("area_id".equals(type) && !String.valueOf(a[2]).equals(typeVal)) {
                continue;
            }
            list.add(u);
        }
        list.sort((a, b) -> {
            Field fa = field(a.id), fb = field(b.id);
            return fa.beanNum != fb.beanNum ? Integer.compare(fb.beanNum, fa.beanNum) : Integer.compare(fb.energy, fa.energy);
        });
        return list;
    }

    static int sportId(String rid, String day) {
        String k = rid + "|" + day;
        for (Map.Entry<Integer, String> e : SPORT_LOGS.entrySet()) {
            if (e.getValue().equals(k)) {
                return e.getKey();
            }
        }
        SPORT_LOGS.put(nextSport, k);
        return nextSport++;
    }

    public static void register(StubServer s) {
        route(s, "bean/constants", r -> ok(new LinkedHashMap<>(CONSTANTS)));
        route(s, "bean/userinfo", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Users.User v : friends(s, u)) {
                Field fv = field(v.id);
                friends.add(obj("rid", Integer.parseInt(v.id), "id", Integer.parseInt(v.id), "nickname", v.realname,
                        "name", v.realname, "avatar", v.portrait, "mobile", v.mobile, "bean_num", fv.beanNum,
                        "energy", fv.energy, "is_invite", v.inviter != null && (v.inviter.equals(u.code) || v.inviter.equals(u.id)) ? 1 : 0));
            }
            List<Map<String, Object>> visitors = new ArrayList<>();
            f.visitors.forEach((rid, time) -> {
                Users.User v = s.users.byId(rid);
                if (v != null) {
                    visitors.add(0, obj("rid", Long.parseLong(v.id), "nickname", v.realname, "avatar", v.portrait,
                            "bean_num", field(v.id).beanNum, "energy", field(v.id).energy, "visit_time", fmt(time)));
                }
            });
            List<Map<String, Object>> areas = new ArrayList<>();
            for (long id : areas(u)) {
                if (id > 0) {
                    areas.add(obj("id", id, "name", HomeRoutes.AREAS.get(id)[1]));
                }
            }
            return ok(obj("is_open", f.open, "friends", friends, "visitors", visitors, "userinfo", userModel(s, u), "areas", areas));
        });
        route(s, "bean/check", r -> {
            Users.User target = s.users.byId(r.p("rid", ""));
            if (target == null) {
                return notLoggedIn();
            }
            // rid names the field looked at; the viewer is known only from the header the client adds
            return ok(check(s, target, caller(s, r)));
        });
        route(s, "bean/energy_pick", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            if (!field(u.id).open) {
                return err(1, "请先开通金豆");
            }
            String ta = r.p("ta_id", "0");
            Users.User owner = "0".equals(ta) || ta.isEmpty() ? u : s.users.byId(ta);
            if (owner == null) {
                return err(1, "用户不存在");
            }
            Object got = pick(s, u, owner, r.p("type", ""), (int) num(r.p("id", "0"), 0));
            if (got instanceof String) {
                return err(1, (String) got);
            }
            return ok(obj("real_pick_energy", String.valueOf(got)));
        });
        route(s, "bean/quickPick", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            if (!f.open) {
                return err(1, "请先开通金豆");
            }
            creditInvites(s, u);
            int total = 0;
            for (String t : TIMED) {
                Object got = pick(s, u, u, t, 0);
                total += got instanceof Integer ? (Integer) got : 0;
            }
            for (Bubble b : new ArrayList<>(f.bubbles)) {
                Object got = pick(s, u, u, b.type, b.id);
                total += got instanceof Integer ? (Integer) got : 0;
            }
            if (total == 0) {
                return err(1, "没有可收取的能量");
            }
            return ok(obj("real_pick_energy", String.valueOf(total)));
        });
        route(s, "bean/bean_pick", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            if (!f.open || f.energy < c("chengshu") || (int) num(r.p("id", "0"), 0) != f.harvest + 1) {
                return err(1, "金豆还没有成熟");
            }
            f.energy -= c("chengshu");
            f.harvest++;
            f.beanNum++;
            log(u.id, u.id, "收获了1颗金豆");
            return ok(obj("bean_num", f.beanNum, "energy", f.energy));
        });
        route(s, "bean/create", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            if (f.open) {
                return err(1, "您已经开通了金豆");
            }
            double price = num(CONSTANTS.get("bean_price"), 0);
            if (price > 0 && !WalletRoutes.pay(u, price, "开通金豆")) {
                return err(2, "余额不足，请先充值");
            }
            f.open = true;
            log(u.id, u.id, "开通了金豆");
            return ok(obj("is_open", true));
        });
        route(s, "bean/store_sell", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            int n = (int) num(r.p("num", "0"), 0);
            if (n <= 0 || n > f.beanNum) {
                return err(1, "您金豆数不够，不能交易");
            }
            f.beanNum -= n;
            double money = n * num(CONSTANTS.get("paijia"), 0);
            WalletRoutes.move(u, money, "出售金豆");
            log(u.id, u.id, "出售了" + n + "颗金豆，得到" + money + "元");
            return ok(obj("bean_num", f.beanNum, "money", String.format("%.2f", u.money)));
        });
        route(s, "bean/store_exchange", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            int n = (int) num(r.p("num", "0"), 0);
            if (n <= 0 || n > f.beanNum) {
                return err(1, "您金豆数不够，不能交易");
            }
            f.beanNum -= n;
            f.stock += n;
            log(u.id, u.id, "用" + n + "颗金豆兑换了" + n + "股");
            return ok(obj("bean_num", f.beanNum, "stock", f.stock));
        });
        route(s, "bean/exchange", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return "<html><body>请先登录</body></html>";
            }
            Field f = field(u.id);
            return "<html><body><h3>金豆兑换</h3><p>金豆：" + f.beanNum + "颗</p><p>已兑换股份：" + f.stock
                    + "股</p><p>今日牌价：" + CONSTANTS.get("paijia") + "元/每豆</p></body></html>";
        });

        // ------------------------------------------------ props
        route(s, "bean/prop_list", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Map<String, Object> m = new LinkedHashMap<>();
            field(u.id).props.forEach((t, n) -> {
                if (n > 0) {
                    m.put(t, obj("type", t, "num", n));
                }
            });
            return ok(m);
        });
        route(s, "bean/prop_buy", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            String type = r.p("type", "");
            int n = (int) num(r.p("num", "1"), 0);
            if (!java.util.Arrays.asList(PROPS).contains(type) || n <= 0) {
                return err(1, "没有该道具");
            }
            double cost = n * num(CONSTANTS.get("prop_price"), 1);
            if (!WalletRoutes.pay(u, cost, "购买道具" + type)) {
                return err(2, "余额不足，请先充值");
            }
            field(u.id).props.merge(type, n, Integer::sum);
            return ok(obj("type", type, "num", field(u.id).props.get(type)));
        });
        route(s, "bean/prop_use", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            String type = r.p("type", "");
            Field mine = field(u.id);
            if (mine.props.getOrDefault(type, 0) <= 0) {
                return err(1, "没有该道具，请先购买");
            }
            String ta = r.p("ta_id", "0");
            Users.User target = "0".equals(ta) || ta.isEmpty() ? u : s.users.byId(ta);
            if (target == null) {
                return err(1, "用户不存在");
            }
            Field f = field(target.id);
            if (!f.open) {
                return err(1, target == u ? "请先开通金豆" : "对方还没有开通金豆");
            }
            if ("防护栏".equals(type)) {
                f.railExpire = Math.max(now(), f.railExpire) + 24 * 3600;
            } else {
                f.energy += c("prop_energy");
            }
            mine.props.merge(type, -1, Integer::sum);
            if (target != u) {
                log(target.id, u.id, u.realname + "给你使用了" + type + ("防护栏".equals(type) ? "" : "，增加了" + c("prop_energy") + "g能量"));
            }
            return ok(obj("energy", f.energy, "rail_expire", f.railExpire > now() ? fmt(f.railExpire) : null));
        });

        // ------------------------------------------------ rankings, friends, logs
        route(s, "bean/rank", r -> {
            List<Users.User> list = ranked(s, r.p("type", "all"), r.p("type_val", "0"));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Users.User u : list) {
                data.add(userModel(s, u));
            }
            Users.User me = s.users.byId(r.p("rid", ""));
            return ok(obj("data", page(data, Math.max(1, r.i("page", 1)), Math.max(1, r.i("perpage", 10))),
                    "num", list.size(), "userinfo", me == null ? null : userModel(s, me)));
        });
        route(s, "bean/stat", r -> ok(obj("num", ranked(s, r.p("type", "all"), r.p("type_val", "0")).size())));
        route(s, "bean/friends_rank", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            List<Users.User> list = friends(s, u);
            list.add(u);
            list.sort((a, b) -> Integer.compare(field(b.id).beanNum * 100000 + field(b.id).energy, field(a.id).beanNum * 100000 + field(a.id).energy));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Users.User v : list) {
                data.add(userModel(s, v));
            }
            return ok(obj("num", list.size(), "userinfo", userModel(s, u),
                    "data", page(data, Math.max(1, r.i("page", 1)), Math.max(1, r.i("perpage", 10)))));
        });
        route(s, "bean/friendinfo", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Users.User ta = s.users.byId(r.p("ta_id", ""));
            if (ta == null) {
                return err(1, "用户不存在");
            }
            if (!ta.id.equals(u.id)) {
                field(ta.id).visitors.remove(u.id);
                field(ta.id).visitors.put(u.id, now());
            }
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Log l : LOGS) {
                boolean between = ta.id.equals(u.id) ? l.rid.equals(u.id)
                        : (l.rid.equals(ta.id) && l.actor.equals(u.id)) || (l.rid.equals(u.id) && l.actor.equals(ta.id));
                if (between) {
                    logs.add(0, logJson(l));
                }
            }
            return ok(obj("logs", page(logs, Math.max(1, r.i("page", 1)), 20),
                    "pk", obj("energy", field(u.id).takenFrom.getOrDefault(ta.id, 0), "energy2", field(ta.id).takenFrom.getOrDefault(u.id, 0)),
                    "tainfo", userModel(s, ta), "userinfo", userModel(s, u)));
        });
        route(s, "bean/userinfo_logs", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Log l : LOGS) {
                if (l.rid.equals(u.id)) {
                    logs.add(0, logJson(l));
                }
            }
            return ok(page(logs, Math.max(1, r.i("page", 1)), Math.max(1, r.i("perpage", 20))));
        });

        // ------------------------------------------------ steps, reading, invitations, shopping
        route(s, "bean/energy_sport_steps_sync", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            int steps = (int) num(r.p("steps", "0"), 0);
            if (steps < 0) {
                return err(1, "步数不正确");
            }
            field(u.id).steps.merge(today(), steps, Math::max);
            sportId(u.id, today());
            return ok(obj("steps", field(u.id).steps.get(today())));
        });
        route(s, "bean/energy_sport_rank", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            List<Users.User> list = friends(s, u);
            list.add(u);
            list.sort((a, b) -> Integer.compare(field(b.id).steps.getOrDefault(today(), 0), field(a.id).steps.getOrDefault(today(), 0)));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Users.User v : list) {
                int id = sportId(v.id, today());
                Set<String> p = PRAISES.getOrDefault(id, new LinkedHashSet<>());
                data.add(obj("rid", Long.parseLong(v.id), "nickname", v.realname, "avatar", v.portrait, "day", today(), "id", id,
                        "ownerid", Long.parseLong(v.id), "steps", field(v.id).steps.getOrDefault(today(), 0),
                        "praise_num", p.size(), "is_praised", p.contains(u.id),
                        "is_picked", field(v.id).picked.getOrDefault(key("运动", today()), 0) > 0 ? "1" : "0"));
            }
            return ok(obj("data", page(data, Math.max(1, r.i("page", 1)), Math.max(1, r.i("perpage", 10))),
                    "num", list.size(), "userinfo", userModel(s, u)));
        });
        route(s, "bean/energy_sport_praise", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            int id = (int) num(r.p("log_id", "0"), 0);
            String owner = SPORT_LOGS.get(id);
            if (owner == null) {
                return err(1, "记录不存在");
            }
            if (owner.startsWith(u.id + "|")) {
                return err(1, "不能给自己点赞");
            }
            if (!PRAISES.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(u.id)) {
                return err(1, "您已经点过赞了");
            }
            return ok(obj("praise_num", PRAISES.get(id).size()));
        });
        route(s, "bean/invite_rank", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            List<Users.User> list = new ArrayList<>();
            for (Users.User v : ShareRoutes.allUsers(s)) {
                if (inviteNum(s, v) > 0) {
                    list.add(v);
                }
            }
            list.sort((a, b) -> Integer.compare(inviteNum(s, b), inviteNum(s, a)));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Users.User v : list) {
                data.add(obj("rid", Long.parseLong(v.id), "nickname", v.realname, "avatar", v.portrait, "day", today(),
                        "id", Integer.parseInt(v.id), "num", inviteNum(s, v), "praise_num", 0, "is_praised", false));
            }
            return ok(obj("data", page(data, Math.max(1, r.i("page", 1)), Math.max(1, r.i("perpage", 10))),
                    "invite_num", inviteNum(s, u), "num", list.size(), "userinfo", userModel(s, u)));
        });
        route(s, "bean/article_trans", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            String aid = r.p("aid", "").trim();
            if (aid.isEmpty() || "0".equals(aid)) {
                return err(1, "文章不存在");
            }
            field(u.id).reads.computeIfAbsent(today(), k -> new LinkedHashSet<>()).add(aid);
            return ok(obj("read_num", field(u.id).reads.get(today()).size()));
        });
        route(s, "bean/read_rank", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            int total = 0;
            for (Set<String> d : f.reads.values()) {
                total += d.size();
            }
            return ok(obj("day", today(), "id", Integer.parseInt(u.id), "rid", Integer.parseInt(u.id), "ownerid", Integer.parseInt(u.id),
                    "read_num", f.reads.getOrDefault(today(), new LinkedHashSet<>()).size(), "trans_num", total,
                    "praise_num", 0, "is_picked", f.picked.getOrDefault(key("阅读", today()), 0) > 0 ? "1" : "0"));
        });
        route(s, "bean/buy_rank", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            int n = 0;
            for (ShareRoutes.Order o : ShareRoutes.ORDERS.values()) {
                if (o.user.equals(u.id) && ShareRoutes.day(o.addtime).equals(today())) {
                    n++;
                }
            }
            return ok(obj("day", today(), "id", Integer.parseInt(u.id), "rid", Integer.parseInt(u.id), "num", n, "praise_num", 0));
        });

        // ------------------------------------------------ reward ads (the ad SDK stand-ins report no ad)
        route(s, "bean/getViewAdLogs", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            Field f = field(u.id);
            List<String> bean = f.beanAds.getOrDefault(today(), new ArrayList<>());
            List<String> promote = f.promoteAds.getOrDefault(today(), new ArrayList<>());
            return ok(obj("rid", Integer.parseInt(u.id), "bean_ad_count", bean.size(), "bean_ad_ids", bean,
                    "promote_ad_count", promote.size(), "promote_ad_ids", promote, "xq_ad_count", 0, "xq_ad_ids", new ArrayList<>()));
        });
        route(s, "bean/addViewAdBean", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            String sign = r.p("sign_id", "");
            List<String> ids = field(u.id).beanAds.computeIfAbsent(today(), k -> new ArrayList<>());
            if (sign.isEmpty() || ids.contains(sign) || ids.size() >= 9) {
                return err(1, "今天已经看过这个广告了");
            }
            ids.add(sign);
            bubble(field(u.id), "广告", 10);
            return ok(obj("bean_ad_count", ids.size()));
        });
        route(s, "bean/addViewAdPromoteTimes", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            String sign = r.p("sign_id", "");
            List<String> ids = field(u.id).promoteAds.computeIfAbsent(today(), k -> new ArrayList<>());
            if (sign.isEmpty() || ids.contains(sign) || ids.size() >= 9) {
                return err(1, "今天已经看过这个广告了");
            }
            ids.add(sign);
            WalletRoutes.move(u, 0.3, "观看推广广告");
            return ok(obj("promote_ad_count", ids.size()));
        });
    }
}
