// Part of the back-end stand-in (see StubServer): HappyTT and the lottery, the ltt/* calls,
// and the energy machines (emachine/*). Users publish prizes (cover and pictures uploaded first);
// each prize runs number_of_lucky_draw periods of number_of_lottery bets. A bet is a six-digit
// number the user chooses and costs 25 g of reading energy per energy step of the prize. A full
// period is drawn drawDelayMs later: the target is the sum of all its bets mod 1 000 000 and the
// bet nearest to it wins (earliest first on a tie); its number is the drawn number. The winner
// gives an address, the publisher ships, the winner confirms. Winners may post a win with photos.
// Membership stars are bought from the balance; energy machines bought from the balance make coins
// that are collected and exchanged into reading energy. The app names the user by its code in the
// Cookie header; answers are the raw {"error","msg","data"} the screens parse with fastjson.
// The reading energy is the bean game's (BeanRoutes): bets spend the energy of the user's field,
// and exchanged machine coins become an energy bubble ("能量机") there to be picked.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stubserver.MallRoutes.caller;
import static stubserver.MallRoutes.identifies;
import static stubserver.MallRoutes.now;
import static stubserver.MallRoutes.relogin;
import static stubserver.StubServer.obj;

public class HappyTTRoutes {

    /** Time from a period filling up to its draw. */
    public static long drawDelayMs = 60_000;
    /** Length of the machines' production minute (tests may shorten it). */
    public static long minuteMs = 60_000;

    static final String FILES = "http://api.example/village/public/uploads/";

    static class Prize {
        int id;
        String owner;
        String title = "", detail = "", price = "0", url = "", scope = "";
        int need, periods, energy;
        String cover;
        final List<String> pictures = new ArrayList<>();
        boolean published;
        final List<Period> list = new ArrayList<>();
    }

    static class Bet {
        String uid;
        String number;
        String time;
    }

    static class Period {
        int id;
        Prize prize;
        int qi;
        int state = 1;             // 1 taking bets, 2 full and counting down, 3 drawn
        long drawAt;
        String drawTime = "";
        final List<Bet> bets = new ArrayList<>();
        Bet winner;
        String consigneeName = "", consigneeMobile = "", consigneeAddress = "";
        boolean delivered, confirmed;
        String courierComp = "", courierSn = "";
    }

    static class Share {
        int id;
        String uid;
        final List<String> pictures = new ArrayList<>();
        String talk;
        String time;
    }

    static class Reader {
        int level;
        long expireAt;
        boolean autoPay;
        final List<String[]> favs = new ArrayList<>();   // {collect_id, q_id}
    }

    static class Machine {
        int level;
        long produceStart;
        int pending;               // made before produceStart and not collected yet
        int coins;
        String day = "";
        int collectedToday;
    }

    static final List<Prize> PRIZES = new ArrayList<>();
    static final List<Period> PERIODS = new ArrayList<>();
    static final List<Share> SHARES = new ArrayList<>();
    static final Map<String, Reader> READERS = new HashMap<>();
    static final Map<String, Machine> MACHINES = new HashMap<>();
    static final Map<String, byte[]> UPLOADS = new LinkedHashMap<>();
    static int nextCollect = 1;
    static final Random RANDOM = new Random();

    static final int[] MACHINE_LEVELS = {11, 12, 1, 2, 3, 4, 5, 6, 7};
    static final int[] MACHINE_COINS_PER_MIN = {20, 20, 40, 60, 80, 100, 120, 140, 160};
    static final int[] MACHINE_PRICES = {500, 1000, 2000, 4000, 6000, 8000, 10000, 12000, 14000};

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> ok(String msg, Object data) {
        return obj("error", 0, "msg", msg, "data", data);
    }

    static Map<String, Object> err(String msg) {
        return obj("error", 1, "msg", msg);
    }

    static Map<String, Object> refuse(StubServer.Req r) {
        return identifies(r) ? relogin() : err(MallRoutes.NOT_LOGGED_IN);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    static synchronized Reader reader(Users.User u) {
        return READERS.computeIfAbsent(u.id, k -> new Reader());
    }

    static int energy(Users.User u) {
        synchronized (BeanRoutes.class) {
            return BeanRoutes.field(u.id).energy;
        }
    }

    static Period period(String id) {
        for (Period p : PERIODS) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    static Prize prize(String id) {
        for (Prize p : PRIZES) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    static Period open(Prize prize) {
        Period p = new Period();
        p.id = PERIODS.size() + 1;
        p.prize = prize;
        p.qi = prize.list.size() + 1;
        PERIODS.add(p);
        prize.list.add(p);
        return p;
    }

    /** Draws every full period whose time has come. */
    static synchronized void settle() {
        long t = System.currentTimeMillis();
        for (Period p : PERIODS) {
            if (p.state == 2 && t >= p.drawAt) {
                long sum = 0;
                for (Bet b : p.bets) {
                    sum += Long.parseLong(b.number);
                }
                long target = sum % 1_000_000L;
                Bet best = null;
                for (Bet b : p.bets) {
                    if (best == null || Math.abs(Long.parseLong(b.number) - target) < Math.abs(Long.parseLong(best.number) - target)) {
                        best = b;
                    }
                }
                p.winner = best;
                p.state = 3;
                p.drawTime = time(p.drawAt);
            }
        }
    }

    /** The period of a prize that is open now: the last one, unless all are drawn. */
    static Period current(Prize prize) {
        return prize.list.isEmpty() ? null : prize.list.get(prize.list.size() - 1);
    }

    static boolean listed(Prize prize) {
        Period c = current(prize);
        return prize.published && c != null && !(c.state == 3 && prize.list.size() >= prize.periods);
    }

    static String name(StubServer s, String uid) {
        Users.User u = s.users.byId(uid);
        return u == null ? "" : u.realname;
    }

    static Map<String, Object> row(StubServer s, Period p) {
        Prize z = p.prize;
        Users.User pub = s.users.byId(z.owner);
        return obj("id", String.valueOf(p.id), "dp_id", String.valueOf(z.id), "qi", String.valueOf(p.qi),
                "now_qi", String.valueOf(p.qi), "prize_title", z.title, "prize_cover_picture", z.cover,
                "energy_for_lucky_draw", z.energy, "current_of_lottery", String.valueOf(p.bets.size()),
                "number_of_lottery", String.valueOf(z.need), "state", String.valueOf(p.state),
                "lottery_numbers", p.winner == null ? "" : p.winner.number, "is_audit", "1",
                "reader_id", p.winner == null ? "" : p.winner.uid, "consignee_name", p.consigneeName,
                "consignee_mobile", p.consigneeMobile, "consignee_address", p.consigneeAddress,
                "is_delivery", p.delivered ? "1" : "0", "is_confirm", p.confirmed ? "1" : "0",
                "courier_sn", p.courierSn, "courier_comp_name", p.courierComp,
                "fb_reader_name", pub == null ? "" : pub.realname, "fb_reader_mobile", pub == null ? "" : pub.mobile,
                "is_winning", "0", "number", "");
    }

    static Map<String, Object> drawn(StubServer s, Period p) {
        Users.User w = s.users.byId(p.winner.uid);
        return obj("q_id", String.valueOf(p.id), "dp_id", String.valueOf(p.prize.id), "uid", p.winner.uid,
                "number", p.winner.number, "kaibang_time", p.drawTime, "update_time", p.drawTime,
                "qi", String.valueOf(p.qi), "now_qi", String.valueOf(p.qi), "realname", w == null ? "" : w.realname,
                "prize_title", p.prize.title, "prize_cover_picture", p.prize.cover, "lottery_numbers", p.winner.number);
    }

    static String saveUpload(String kind, byte[] data) {
        synchronized (UPLOADS) {
            String name = kind + "/" + (UPLOADS.size() + 1) + ".png";
            UPLOADS.put(name, data);
            return FILES + name;
        }
    }

    static List<byte[]> files(StubServer.Req r, String field) {
        List<byte[]> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            if (e.getKey().equals(field) && e.getValue().length > 0) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    static int machineIndex(int level) {
        for (int i = 0; i < MACHINE_LEVELS.length; i++) {
            if (MACHINE_LEVELS[i] == level) {
                return i;
            }
        }
        return -1;
    }

    /** Coins the machine has made since produceStart and not yet collected, up to its ceiling. */
    static int produced(Machine m) {
        int i = machineIndex(m.level);
        if (i < 0) {
            return 0;
        }
        long minutes = (System.currentTimeMillis() - m.produceStart) / minuteMs;
        return (int) Math.min(ceiling(m), m.pending + minutes * MACHINE_COINS_PER_MIN[i]);
    }

    static int ceiling(Machine m) {
        int i = machineIndex(m.level);
        return i < 0 ? 0 : MACHINE_COINS_PER_MIN[i] * 60 * 24;
    }

    static synchronized Machine machine(Users.User u) {
        Machine m = MACHINES.computeIfAbsent(u.id, k -> new Machine());
        if (!m.day.equals(MallRoutes.today())) {
            m.day = MallRoutes.today();
            m.collectedToday = 0;
        }
        return m;
    }

    static String validNumbers(String numbers, List<String> into) {
        for (String n : numbers.split(",")) {
            n = n.trim();
            if (!n.matches("\\d{6}")) {
                return "号码必须是6位数字";
            }
            if (into.contains(n)) {
                return "有重复单号";
            }
            into.add(n);
        }
        return into.isEmpty() ? "请输入单号" : null;
    }

    // ------------------------------------------------------------------ routes

    public static void register(StubServer s) {

        // ---- draws and prizes
        s.routes.put("ltt/newBeganLuckyDraw", r -> {
            if (caller(s, r) == null) {
                return refuse(r);
            }
            settle();
            List<Map<String, Object>> began = new ArrayList<>(), countdown = new ArrayList<>(), pub = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                List<Period> drawnList = new ArrayList<>();
                for (Period p : PERIODS) {
                    if (p.state == 3) {
                        drawnList.add(p);
                    } else if (p.state == 2) {
                        Map<String, Object> m = row(s, p);
                        m.put("id", p.id);
                        m.put("lottery_time", time(p.drawAt));
                        m.put("energy_for_lucky_draw", String.valueOf(p.prize.energy));
                        countdown.add(m);
                    }
                }
                drawnList.sort((a, b) -> Long.compare(b.drawAt, a.drawAt));
                for (Period p : drawnList) {
                    began.add(drawn(s, p));
                }
                if (!drawnList.isEmpty()) {
                    pub.add(drawn(s, drawnList.get(0)));
                }
            }
            return ok("", obj("began_draw", began, "countdown", countdown, "public_data", pub));
        });

        s.routes.put("ltt/searchPrize", r -> {
            settle();
            String keywords = r.p("keywords", "").trim();
            String energy = r.p("energy", "").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                for (int i = PRIZES.size() - 1; i >= 0; i--) {
                    Prize z = PRIZES.get(i);
                    if (!listed(z) || (!keywords.isEmpty() && !z.title.contains(keywords) && !z.detail.contains(keywords))
                            || (!energy.isEmpty() && !energy.equals(String.valueOf(z.energy)))) {
                        continue;
                    }
                    Period p = current(z);
                    list.add(obj("id", String.valueOf(p.id), "prize_title", z.title, "prize_cover_picture", z.cover,
                            "lottery_time", p.state == 2 ? time(p.drawAt) : "", "lottery_schedule",
                            p.qi + "/" + z.periods, "number_of_lottery", String.valueOf(z.need),
                            "current_of_lottery", String.valueOf(p.bets.size()),
                            "energy_for_lucky_draw", String.valueOf(z.energy), "state", String.valueOf(p.state)));
                }
            }
            return ok("", list);
        });

        s.routes.put("ltt/pageBanner", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                for (int i = PRIZES.size() - 1; i >= 0 && list.size() < 5; i--) {
                    if (listed(PRIZES.get(i))) {
                        list.add(obj("banner", PRIZES.get(i).cover));
                    }
                }
            }
            return ok("", list);
        });

        s.routes.put("ltt/DetailsOnTheLottery", r -> {
            if (caller(s, r) == null) {
                return refuse(r);
            }
            settle();
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("q_id"));
                if (p == null) {
                    return err("该期不存在");
                }
                Prize z = p.prize;
                Period next = p.qi < z.list.size() ? z.list.get(p.qi) : null;
                Users.User w = p.winner == null ? null : s.users.byId(p.winner.uid);
                Map<String, Object> info = obj("lottery_numbers", p.winner == null ? "" : p.winner.number,
                        "reader_name", w == null ? "" : w.realname, "portrait", w == null ? "" : w.portrait,
                        "state", String.valueOf(p.state), "next_qid", next == null ? "" : String.valueOf(next.id),
                        "prize_title", z.title, "prize_url", z.url, "prize_cover_picture", z.cover, "prize_price", z.price,
                        "energy_for_lucky_draw", String.valueOf(z.energy), "current_of_lottery", String.valueOf(p.bets.size()),
                        "number_of_lottery", String.valueOf(z.need),
                        "lottery_time", p.state == 3 ? p.drawTime : p.state == 2 ? time(p.drawAt) : "",
                        "id", String.valueOf(p.id));
                Map<String, Map<String, Object>> users = new LinkedHashMap<>();
                for (Bet b : p.bets) {
                    Map<String, Object> m = users.get(b.uid);
                    if (m == null) {
                        Users.User u = s.users.byId(b.uid);
                        m = obj("realname", u == null ? "" : u.realname, "portrait", u == null ? "" : u.portrait,
                                "count", "0", "create_time", b.time, "ip", "127.0.0.1");
                        users.put(b.uid, m);
                    }
                    m.put("count", String.valueOf(Integer.parseInt((String) m.get("count")) + 1));
                }
                List<Map<String, Object>> infos = new ArrayList<>();
                infos.add(info);
                return ok("", obj("prize_info", infos, "user_info", new ArrayList<>(users.values())));
            }
        });

        s.routes.put("ltt/prizeDetails", r -> {
            if (caller(s, r) == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("id"));
                if (p == null) {
                    return err("该期不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                list.add(obj("prize_pictures", String.join(",", p.prize.pictures), "prize_detail", p.prize.detail,
                        "prize_cover_picture", p.prize.cover));
                return ok("", list);
            }
        });

        s.routes.put("ltt/historyNumber", r -> {
            if (caller(s, r) == null) {
                return refuse(r);
            }
            settle();
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("id"));
                if (p == null) {
                    return err("该期不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = p.prize.list.size() - 1; i >= 0; i--) {
                    Period q = p.prize.list.get(i);
                    if (q.state == 3) {
                        list.add(obj("id", q.id, "lottery_numbers", q.winner.number));
                    }
                }
                return ok("", list);
            }
        });

        // ---- favourites
        s.routes.put("ltt/addCollect", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("id"));
                if (p == null) {
                    return err("该期不存在");
                }
                Reader rd = reader(u);
                for (String[] f : rd.favs) {
                    if (f[1].equals(String.valueOf(p.id))) {
                        return err("已经收藏过了");
                    }
                }
                rd.favs.add(new String[]{String.valueOf(nextCollect++), String.valueOf(p.id)});
            }
            return ok("收藏成功", "");
        });

        s.routes.put("ltt/collectList", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                List<String[]> favs = reader(u).favs;
                for (int i = favs.size() - 1; i >= 0; i--) {
                    Map<String, Object> m = row(s, period(favs.get(i)[1]));
                    m.put("collect_id", favs.get(i)[0]);
                    list.add(m);
                }
            }
            return ok("", list);
        });

        s.routes.put("ltt/delCollect", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                if (!reader(u).favs.removeIf(f -> f[0].equals(r.p("collect_id")))) {
                    return err("收藏不存在");
                }
            }
            return ok("已取消收藏", "");
        });

        // ---- betting
        s.routes.put("ltt/chooseNumber", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            int step;
            try {
                step = Integer.parseInt(r.p("energy_for_lucky_draw", "").trim());
            } catch (NumberFormatException e) {
                return err("能量档位不存在");
            }
            if (step < 1 || step > 4) {
                return err("能量档位不存在");
            }
            int energy = energy(u);
            return ok("", obj("energy", energy, "place_order_number", energy / (step * 25),
                    "random_number", String.valueOf(100000 + RANDOM.nextInt(900000))));
        });

        s.routes.put("ltt/addBottomPour", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("id"));
                if (p == null) {
                    return err("该期不存在");
                }
                if (p.state != 1) {
                    return err("本期已满，请等待开奖");
                }
                List<String> numbers = new ArrayList<>();
                String bad = validNumbers(r.p("number", ""), numbers);
                if (bad != null) {
                    return err(bad);
                }
                for (Bet b : p.bets) {
                    if (numbers.contains(b.number)) {
                        return err("号码" + b.number + "已被选");
                    }
                }
                int left = p.prize.need - p.bets.size();
                if (numbers.size() > left) {
                    return err("本期只剩" + left + "单");
                }
                int cost = numbers.size() * p.prize.energy * 25;
                synchronized (BeanRoutes.class) {
                    BeanRoutes.Field f = BeanRoutes.field(u.id);
                    if (cost > f.energy) {
                        return err("能量不足");
                    }
                    f.energy -= cost;
                }
                for (String n : numbers) {
                    Bet b = new Bet();
                    b.uid = u.id;
                    b.number = n;
                    b.time = now();
                    p.bets.add(b);
                }
                String next = "";
                if (p.bets.size() >= p.prize.need) {
                    p.state = 2;
                    p.drawAt = System.currentTimeMillis() + drawDelayMs;
                    if (p.prize.list.size() < p.prize.periods) {
                        next = String.valueOf(open(p.prize).id);
                    }
                }
                settle();
                return ok("下单成功", next);
            }
        });

        // ---- my bets, prizes and publishes
        s.routes.put("ltt/personalCenter", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            List<Map<String, Object>> bets = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                for (int i = PERIODS.size() - 1; i >= 0; i--) {
                    Period p = PERIODS.get(i);
                    for (Bet b : p.bets) {
                        if (b.uid.equals(u.id)) {
                            Map<String, Object> m = row(s, p);
                            m.put("number", b.number);
                            m.put("is_winning", p.winner == b ? "1" : "0");
                            bets.add(m);
                        }
                    }
                }
                Reader rd = reader(u);
                Object[] village = HomeRoutes.AREAS.get(Long.parseLong(u.location));
                return ok("", obj("place_order_info", bets, "user_info", obj("reader_head_portrait", u.portrait,
                        "reader_level", String.valueOf(activeLevel(rd)), "place_order_frequency", String.valueOf(bets.size()),
                        "location", village == null ? "" : String.valueOf(village[1]), "realname", u.realname)));
            }
        });

        s.routes.put("ltt/myPrize", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                for (int i = PERIODS.size() - 1; i >= 0; i--) {
                    Period p = PERIODS.get(i);
                    if (p.winner != null && p.winner.uid.equals(u.id)) {
                        Map<String, Object> m = row(s, p);
                        m.put("number", p.winner.number);
                        m.put("is_winning", "1");
                        list.add(m);
                    }
                }
            }
            return ok("", list);
        });

        s.routes.put("ltt/changeConsigneeInfo", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("q_id"));
                if (p == null || p.winner == null || !p.winner.uid.equals(u.id)) {
                    return err("您没有该期的奖品");
                }
                if (p.delivered) {
                    return err("已发货，不允许修改");
                }
                String name = r.p("consignee_name", ""), mobile = r.p("consignee_mobile", ""),
                        address = r.p("consignee_address", "");
                if (name.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
                    return err("请填写完整的收货信息");
                }
                p.consigneeName = name;
                p.consigneeMobile = mobile;
                p.consigneeAddress = address;
            }
            return ok("领取成功，等待发货", "");
        });

        s.routes.put("ltt/confirmOfTheGoods", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("qid"));
                if (p == null || p.winner == null || !p.winner.uid.equals(u.id)) {
                    return err("您没有该期的奖品");
                }
                if (!p.delivered) {
                    return err("奖品还未发货");
                }
                if (p.confirmed) {
                    return err("已经签收过了");
                }
                p.confirmed = true;
            }
            return ok("签收成功", "");
        });

        s.routes.put("ltt/myRelease", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                for (int i = PRIZES.size() - 1; i >= 0; i--) {
                    Prize z = PRIZES.get(i);
                    if (z.published && u.id.equals(z.owner)) {
                        list.add(obj("id", String.valueOf(z.id), "dp_id", String.valueOf(z.id), "prize_title", z.title,
                                "prize_cover_picture", z.cover, "energy_for_lucky_draw", z.energy, "is_audit", "1",
                                "state", listed(z) ? "1" : "0"));
                    }
                }
            }
            return ok("", list);
        });

        s.routes.put("ltt/previousJackpot", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            synchronized (HappyTTRoutes.class) {
                Prize z = prize(r.p("id"));
                if (z == null || !u.id.equals(z.owner)) {
                    return err("奖品不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = z.list.size() - 1; i >= 0; i--) {
                    list.add(row(s, z.list.get(i)));
                }
                return ok("", list);
            }
        });

        s.routes.put("ltt/getJackpotUser", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("id"));
                if (p == null || !(u.id.equals(p.prize.owner) || (p.winner != null && p.winner.uid.equals(u.id)))) {
                    return err("该期不存在");
                }
                if (p.winner == null) {
                    return err("本期还未开奖");
                }
                Users.User w = s.users.byId(p.winner.uid);
                Map<String, Object> m = row(s, p);
                m.put("jackpot_id", String.valueOf(p.id));
                m.put("reader_id", p.winner.uid);
                m.put("energy_for_lucky_draw", String.valueOf(p.prize.energy));
                m.put("portrait", w == null ? "" : w.portrait);
                m.put("reader_name", w == null ? "" : w.realname);
                m.put("mobile", w == null ? "" : w.mobile);
                m.put("address", p.consigneeAddress);
                return ok("", m);
            }
        });

        s.routes.put("ltt/delivery", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            synchronized (HappyTTRoutes.class) {
                Period p = period(r.p("id"));
                if (p == null || !u.id.equals(p.prize.owner)) {
                    return err("该期不存在");
                }
                if (p.winner == null) {
                    return err("本期还未开奖");
                }
                if (p.consigneeAddress.isEmpty()) {
                    return err("中奖人还未填写收货地址");
                }
                if (p.delivered) {
                    return err("已经发货了");
                }
                String comp = r.p("courier_comp_name", "").trim(), sn = r.p("courier_sn", "").trim();
                if (comp.isEmpty() || sn.isEmpty()) {
                    return err("请输入物流公司和单号");
                }
                p.courierComp = comp;
                p.courierSn = sn;
                p.delivered = true;
            }
            return ok("发货成功", "");
        });

        // ---- publishing a prize: cover first (a draft), then pictures, then the form
        s.routes.put("ltt/uploadCoverPicture", r -> {
            List<byte[]> f = files(r, "prize_cover_picture");
            if (f.isEmpty()) {
                return err("请选择封面图片");
            }
            synchronized (HappyTTRoutes.class) {
                Prize z = new Prize();
                z.id = PRIZES.size() + 1;
                z.cover = saveUpload("prize", f.get(0));
                PRIZES.add(z);
                return ok("上传成功", obj("id", String.valueOf(z.id), "prize_cover_picture", z.cover));
            }
        });

        s.routes.put("ltt/uploadPictures", r -> {
            synchronized (HappyTTRoutes.class) {
                Prize z = prize(r.p("id"));
                if (z == null || z.published) {
                    return err("奖品不存在");
                }
                for (byte[] f : files(r, "share_picture[]")) {
                    z.pictures.add(saveUpload("prize", f));
                }
                return ok("上传成功", String.join(",", z.pictures));
            }
        });

        s.routes.put("ltt/publishPrize", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Prize z = prize(r.p("id"));
                if (z == null || z.published) {
                    return obj("error", 1, "msg", "请先上传封面", "data", "请先上传封面");
                }
                String title = r.p("prize_title", "").trim();
                int need = r.i("number_of_lottery", 0), periods = r.i("number_of_lucky_draw", 0),
                        energy = r.i("energy_for_lucky_draw", 0);
                String bad = title.isEmpty() ? "请输入奖品名称" : need < 1 ? "开奖人次需大于0"
                        : periods < 1 ? "抽奖次数需大于0" : energy < 1 || energy > 4 ? "请选择所需能量" : null;
                if (bad != null) {
                    return obj("error", 1, "msg", bad, "data", bad);
                }
                z.owner = u.id;
                z.title = title;
                z.detail = r.p("prize_detail", "");
                z.price = r.p("prize_price", "0");
                z.url = r.p("prize_url", "");
                z.scope = r.p("scope", "");
                z.need = need;
                z.periods = periods;
                z.energy = energy;
                z.published = true;
                open(z);
            }
            return ok("发布成功", "发布成功");
        });

        // ---- win posts
        s.routes.put("ltt/uploadSharePicture", r -> {
            List<byte[]> f = files(r, "share_picture[]");
            if (f.isEmpty()) {
                return err("请选择图片");
            }
            synchronized (HappyTTRoutes.class) {
                Share sh = new Share();
                sh.id = SHARES.size() + 1;
                for (byte[] b : f) {
                    sh.pictures.add(saveUpload("share", b));
                }
                SHARES.add(sh);
                return ok("上传成功", obj("id", String.valueOf(sh.id), "share_picture", sh.pictures));
            }
        });

        s.routes.put("ltt/addShare", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            settle();
            synchronized (HappyTTRoutes.class) {
                Share sh = null;
                for (Share x : SHARES) {
                    if (String.valueOf(x.id).equals(r.p("id")) && x.uid == null) {
                        sh = x;
                    }
                }
                if (sh == null) {
                    return err("请先上传图片");
                }
                boolean won = false;
                for (Period p : PERIODS) {
                    won |= p.winner != null && p.winner.uid.equals(u.id);
                }
                if (!won) {
                    return err("中奖后才能晒单");
                }
                String talk = r.p("share_talk", "").trim();
                if (talk.isEmpty()) {
                    return err("请输入晒单内容");
                }
                sh.uid = u.id;
                sh.talk = talk;
                sh.time = now();
            }
            return ok("晒单成功", "");
        });

        s.routes.put("ltt/shareList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (HappyTTRoutes.class) {
                for (int i = SHARES.size() - 1; i >= 0; i--) {
                    Share sh = SHARES.get(i);
                    if (sh.uid != null) {
                        Users.User w = s.users.byId(sh.uid);
                        list.add(obj("create_time", sh.time, "portrait", w == null ? "" : w.portrait, "reader_id", sh.uid,
                                "realname", w == null ? "" : w.realname,
                                "share_picture", StubServer.GSON.toJson(sh.pictures), "share_talk", sh.talk));
                    }
                }
            }
            return ok("", list);
        });

        // ---- membership
        s.routes.put("ltt/readerLevelInfo", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            Reader rd = reader(u);
            return ok("", obj("reader_head_portrait", u.portrait, "realname", u.realname, "expire_time", daysLeft(rd),
                    "is_continue_pay_dues", rd.autoPay ? "1" : "-1", "level", activeLevel(rd)));
        });

        s.routes.put("ltt/readerUpgradePay", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            Reader rd = reader(u);
            int level = r.i("level", 0), months = r.i("months", 0);
            synchronized (HappyTTRoutes.class) {
                int cur = activeLevel(rd), days = daysLeft(rd);
                if (level < Math.max(1, cur) || level > 7) {
                    return err("会员星级不正确");
                }
                if (months < 1) {
                    return err("请选择月数");
                }
                double cost = months * level * 30 + (level - cur) * days;
                if (!WalletRoutes.pay(u, cost, level + "星会员")) {
                    return err("余额不足");
                }
                rd.level = level;
                rd.expireAt = Math.max(rd.expireAt, System.currentTimeMillis()) + months * 30L * 86_400_000L;
            }
            return ok("支付成功", "");
        });

        s.routes.put("ltt/autoContinuePayDues", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            String status = r.p("status", "");
            if (!"1".equals(status) && !"-1".equals(status)) {
                return err("参数错误");
            }
            reader(u).autoPay = "1".equals(status);
            return ok("1".equals(status) ? "已开启自动续费" : "已关闭自动续费", "");
        });

        // ---- energy machines
        s.routes.put("emachine/machineData", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Machine m = machine(u);
                int i = machineIndex(m.level);
                return ok("", obj("produce_start", m.level == 0 ? "" : time(m.produceStart), "machine_level", m.level,
                        "total_energy_coin_ceiling", ceiling(m), "total_produce_energy_coin", produced(m),
                        "my_energy_coin", m.coins, "max_coin_today", String.valueOf(i < 0 ? 0 : ceiling(m)),
                        "now_day_total_gold_number", String.valueOf(m.collectedToday), "portrait", u.portrait));
            }
        });

        s.routes.put("emachine/buyingMachines", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Machine m = machine(u);
                int i = machineIndex(r.i("machine_level", -1));
                if (i < 0) {
                    return err("能量机等级不存在");
                }
                if (m.level != 0) {
                    return err("已经有能量机了，请升级");
                }
                if (u.money + 1e-9 < MACHINE_PRICES[i]) {
                    return err("余额不足");
                }
                u.money -= MACHINE_PRICES[i];
                m.level = MACHINE_LEVELS[i];
                m.produceStart = System.currentTimeMillis();
            }
            return ok("购买成功", "");
        });

        s.routes.put("emachine/upgradeMachine", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Machine m = machine(u);
                int from = machineIndex(m.level), to = machineIndex(r.i("level", -1));
                if (from < 0) {
                    return err("请先领用能量机");
                }
                if (to < 0 || MACHINE_PRICES[to] <= MACHINE_PRICES[from]) {
                    return err("只能升级到更高等级");
                }
                int price = MACHINE_PRICES[to] - MACHINE_PRICES[from];
                if (u.money + 1e-9 < price) {
                    return err("余额不足");
                }
                u.money -= price;
                m.pending = produced(m);
                m.level = MACHINE_LEVELS[to];
                m.produceStart = System.currentTimeMillis();
            }
            return ok("升级成功", "");
        });

        s.routes.put("emachine/sellingMachines", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Machine m = machine(u);
                int i = machineIndex(m.level);
                if (i < 0) {
                    return err("您还没有能量机");
                }
                m.coins += produced(m);
                m.pending = 0;
                u.money += MACHINE_PRICES[i];
                m.level = 0;
            }
            return ok("出售成功，款项已转入钱包", "");
        });

        s.routes.put("emachine/collectGold", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Machine m = machine(u);
                int made = produced(m);
                if (made <= 0) {
                    return err("还没有可收取的金币");
                }
                int gold = Math.min(made, Math.max(0, r.i("gold", made)));
                m.coins += gold;
                m.collectedToday += gold;
                m.pending = made - gold;
                m.produceStart = System.currentTimeMillis();
                return ok("收取" + gold + "金币", String.valueOf(m.coins));
            }
        });

        s.routes.put("emachine/exchangeEnergy", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return refuse(r);
            }
            synchronized (HappyTTRoutes.class) {
                Machine m = machine(u);
                int gold = r.i("total_gold_number", 0);
                if (gold <= 0) {
                    return err("没有可兑换的金币");
                }
                if (gold > m.coins) {
                    return err("金币不足");
                }
                m.coins -= gold;
                synchronized (BeanRoutes.class) {
                    BeanRoutes.bubble(BeanRoutes.field(u.id), "能量机", gold);
                }
                return ok("兑换成功，获得" + gold + "克能量", String.valueOf(gold));
            }
        });
    }

    static int activeLevel(Reader rd) {
        return rd.expireAt > System.currentTimeMillis() ? rd.level : 0;
    }

    static int daysLeft(Reader rd) {
        long left = rd.expireAt - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 86_399_999L) / 86_400_000L);
    }
}
