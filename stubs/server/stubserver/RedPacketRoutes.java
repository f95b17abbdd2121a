// Part of the back-end stand-in (see StubServer): red packets on the map and the city lord.
// The province/city/district table the map screens look names up in (getVillageId; a
// name the table lacks is added to it), packets sent from the balance (addRedPacket) and shown to
// users in their range (getRedPacket), opened after answering their question (getPacketOne,
// openRedPacket; the money goes to the balance, the energy to the bean field), rated (discuss),
// listed as sent and received (redPacketList, getPacketList); city-lord titles bought from the
// balance, the former lord being paid (getCastellanInfo, buyCastellan, notice, castellanInfo,
// getOneCastellanMsg, getThisCastellanType; the lord earns 5% of the packets sent in the city);
// the older group red packet (red_add, pred_add, qiang, pqiang, red_log); the web pages of these.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.ShareRoutes.caller;
import static stubserver.ShareRoutes.distance;
import static stubserver.ShareRoutes.err;
import static stubserver.ShareRoutes.fmt;
import static stubserver.ShareRoutes.notLoggedIn;
import static stubserver.ShareRoutes.now;
import static stubserver.ShareRoutes.num;
import static stubserver.ShareRoutes.round2;
import static stubserver.ShareRoutes.route;
import static stubserver.ShareRoutes.today;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class RedPacketRoutes {

    public static class Region {
        public int id, pid, level;
        public String name;
    }

    /** id -> region: provinces (level 1), cities (2), districts (3); FreightRoutes looks names up here too. */
    public static final Map<Integer, Region> REGIONS = new LinkedHashMap<>();

    static {
        String[][] seed = {
                {"44", "广东省", "4451", "潮州市", "445102", "湘桥区", "445103", "潮安区", "445122", "饶平县"},
                {"44", "广东省", "4405", "汕头市", "440507", "龙湖区", "440515", "澄海区"},
                {"44", "广东省", "4401", "广州市", "440103", "荔湾区", "440106", "天河区"},
                {"11", "北京市", "1101", "北京市", "110101", "东城区", "110108", "海淀区"},
                {"31", "上海市", "3101", "上海市", "310101", "黄浦区"}};
        for (String[] row : seed) {
            add(Integer.parseInt(row[0]), row[1], 0, 1);
            add(Integer.parseInt(row[2]), row[3], Integer.parseInt(row[0]), 2);
            for (int i = 4; i < row.length; i += 2) {
                add(Integer.parseInt(row[i]), row[i + 1], Integer.parseInt(row[2]), 3);
            }
        }
    }

    static Region add(int id, String name, int pid, int level) {
        Region g = new Region();
        g.id = id;
        g.name = name;
        g.pid = pid;
        g.level = level;
        REGIONS.put(id, g);
        return g;
    }

    static String bare(String name) {
        return name.trim().replaceAll("(特别行政区|自治区|自治州|省|市|区|县)$", "");
    }

    /** The region of this name under pid, adding it (with the next free id) if the table lacks it. */
    public static Region region(String name, int pid, int level) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        int count = 0, max = 0;
        for (Region g : REGIONS.values()) {
            if (g.pid == pid && g.level == level) {
                if (g.name.equals(name.trim()) || bare(g.name).equals(bare(name))) {
                    return g;
                }
                count++;
                max = Math.max(max, g.id);
            }
        }
        int id = level == 1 ? Math.max(max, 90) + 1 : Math.max(max + 1, pid * 100 + count + 1);
        return add(id, name.trim(), pid, level);
    }

    static String regionName(int id) {
        Region g = REGIONS.get(id);
        return g == null ? "" : g.name;
    }

    static class Packet {
        long id;
        String rid, key = "", keyOk = "", title, href = "", img = "";
        int type, pro, city, area, distance, count, energy = 5;
        double total, lat, lng;
        long time;
        final List<Integer> shares = new ArrayList<>();
        final List<Open> opens = new ArrayList<>();
        final Map<String, Integer> discuss = new LinkedHashMap<>();
        final Map<String, Long> discussTime = new LinkedHashMap<>();

        int residue() {
            return shares.size();
        }
    }

    static class Open {
        long id;
        String rid, value = "";
        int cents, energy;
        long time;
    }

    static class Lord {
        long cId, upId;
        String rid, img = "";
        int pro, city;
        double buyMoney, maiChu;
        long create, delete;
    }

    static class Commission {
        String rid;
        double money;
        long time;
    }

    static class OldPacket {
        String id, rid, text, toRid;
        double money;
        int numb;
        boolean priv;
        final List<Integer> shares = new ArrayList<>();
        final List<Object[]> grabs = new ArrayList<>();
    }

    static final Map<Long, Packet> PACKETS = new LinkedHashMap<>();
    static final List<Lord> LORDS = new ArrayList<>();
    static final List<Commission> COMMISSIONS = new ArrayList<>();
    static final Map<String, OldPacket> OLD = new LinkedHashMap<>();
    static final Map<String, byte[]> FILES = ShareRoutes.FILES;
    static long nextPacket = 1, nextOpen = 1, nextLord = 1, nextOld = 1;

    /** Splits cents into n random shares of at least one cent each, fixed by the seed. */
    static List<Integer> split(int cents, int n, long seed, boolean random) {
        List<Integer> out = new ArrayList<>();
        Random rnd = new Random(seed);
        int left = cents;
        for (int i = n; i > 1; i--) {
            int max = left - (i - 1);
            int part = random ? Math.max(1, Math.min(max, 1 + rnd.nextInt(Math.max(1, 2 * left / i)))) : left / i;
            out.add(part);
            left -= part;
        }
        out.add(left);
        return out;
    }

    static Lord currentLord(int city) {
        for (Lord l : LORDS) {
            if (l.city == city && l.delete == 0) {
                return l;
            }
        }
        return null;
    }

    static double sellPrice(Lord l) {
        return l == null ? 300.0 : round2(l.buyMoney * 1.2);
    }

    static boolean inScope(Packet p, double lat, double lng, int pro, int city, int area) {
        if (p.distance == 1) {
            return distance(lat, lng, p.lat, p.lng) <= 1000 && lat != 0;
        }
        return (p.pro <= 0 || p.pro == pro) && (p.city <= 0 || p.city == city) && (p.area <= 0 || p.area == area);
    }

    static Open openOf(Packet p, String rid) {
        for (Open o : p.opens) {
            if (o.rid.equals(rid)) {
                return o;
            }
        }
        return null;
    }

    static Map<String, Object> packetJson(Packet p) {
        double given = 0;
        for (Open o : p.opens) {
            given += o.cents / 100.0;
        }
        return obj("red_id", p.id, "r_id", Long.parseLong(p.rid), "red_type", p.type, "pro", p.pro, "city", p.city,
                "area", p.area, "distance", p.distance, "red_total_money", p.total, "red_count", p.count,
                "red_residue_count", p.residue(), "lat", p.lat, "lng", p.lng, "location_encode", "",
                "practical_money", round2(given), "energy", p.energy, "residue_energy", p.energy * p.residue(),
                "red_key", p.key, "red_key_ok", "", "title", p.title, "red_href", p.href, "img", p.img,
                "red_random", 1, "create_time", p.time);
    }

    static Map<String, Object> receiveJson(StubServer s, Packet p, Open o) {
        Users.User sender = s.users.byId(p.rid);
        Users.User opener = s.users.byId(o.rid);
        Map<String, Object> m = packetJson(p);
        m.put("id", o.id);
        m.put("rid", Long.parseLong(o.rid));
        m.put("money", o.cents);
        m.put("energy", o.energy);
        m.put("create", o.time);
        m.put("create_time", o.time);
        m.put("portrait", opener == null ? "" : opener.portrait);
        m.put("parent_r_id", sender == null ? 0 : Long.parseLong(sender.id));
        return m;
    }

    static Map<String, Object> detailJson(StubServer s, Packet p, Users.User viewer) {
        Map<String, Object> m = packetJson(p);
        Users.User sender = s.users.byId(p.rid);
        m.put("realname", sender == null ? "" : sender.realname);
        m.put("portrait", sender == null ? "" : sender.portrait);
        m.put("red_key_ok", viewer.id.equals(p.rid) ? p.keyOk : "");
        Open mine = openOf(p, viewer.id);
        m.put("is_open", mine == null ? null : obj("id", mine.id, "red_id", p.id, "rid", Long.parseLong(mine.rid),
                "ownerid", Long.parseLong(p.rid), "add_red_money", mine.cents / 100.0, "energy", mine.energy,
                "value", mine.value, "is_picked", "1", "is_stolen", "0", "next_r_id", 0,
                "add_time", fmt(mine.time), "create_time", mine.time));
        int h = 0, z = 0, c = 0;
        for (int d : p.discuss.values()) {
            h += d == 5 ? 1 : 0;
            z += d == 3 ? 1 : 0;
            c += d == 1 ? 1 : 0;
        }
        m.put("discuss", obj("h", h, "z", z, "c", c));
        Integer d = p.discuss.get(viewer.id);
        m.put("this_discuss", d == null ? null : obj("d_id", p.id * 1000 + 1, "d_type", d, "r_id", Long.parseLong(viewer.id),
                "red_id", p.id, "create_time", p.discussTime.get(viewer.id), "update_time", p.discussTime.get(viewer.id)));
        List<Map<String, Object>> got = new ArrayList<>();
        for (Open o : p.opens) {
            if (o.cents > 0) {
                got.add(0, receiveJson(s, p, o));
            }
        }
        m.put("new_get_red", got.subList(0, Math.min(10, got.size())));
        return m;
    }

    static Map<String, Object> lordJson(StubServer s, Lord l) {
        Users.User u = s.users.byId(l.rid);
        return obj("c_id", l.cId, "r_id", Long.parseLong(l.rid), "pro", l.pro, "city", l.city, "buy_money", l.buyMoney,
                "create_time", l.create, "delete_time", l.delete, "img", l.img, "mai_chu", l.maiChu, "up_id", l.upId,
                "sheng_name", regionName(l.pro), "shi_name", regionName(l.city),
                "user_realname", u == null ? "" : u.realname, "user_portrait", u == null ? "" : u.portrait);
    }

    static Lord lordById(long cId) {
        for (Lord l : LORDS) {
            if (l.cId == cId) {
                return l;
            }
        }
        return null;
    }

    static <T> List<T> offset(List<T> all, int offset, int size) {
        int from = Math.max(0, offset);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    public static void register(StubServer s) {
        route(s, "mfkit/red/getVillageId", r -> {
            Region p = region(r.p("pro"), 0, 1);
            if (p == null) {
                return err(1, "定位信息不完整，无法确定省份");
            }
            Region c = region(r.p("city"), p.id, 2);
            Region a = c == null ? null : region(r.p("area"), c.id, 3);
            return ok(obj("sheng_id", p.id, "sheng_name", p.name, "shi_id", c == null ? 0 : c.id, "shi_name", c == null ? "" : c.name,
                    "qu_id", a == null ? 0 : a.id, "qu_name", a == null ? "" : a.name));
        });

        // ------------------------------------------------ packets on the map
        route(s, "mfkit/red/addRedPacket", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            int type = (int) num(r.p("red_type", "0"), 0), count = (int) num(r.p("red_count", "0"), 0);
            double total = round2(num(r.p("red_total_money", "0"), 0));
            String title = r.p("title", "").trim();
            if (title.isEmpty()) {
                return err(1, "请填写红包内容");
            }
            if (count < 1 || total < 0.01 * count) {
                return err(1, "每个红包至少0.01元");
            }
            String[] options = r.p("red_key", "").split("&");
            if (type == 1 && (options.length != 3 || !java.util.Arrays.asList(options).contains(r.p("red_key_ok", "")))) {
                return err(1, "请填写三个选项并选择正确答案");
            }
            double lat = num(r.p("lat", "0"), 0), lng = num(r.p("lng", "0"), 0);
            int distance = (int) num(r.p("distance", "0"), 0);
            if (distance == 1 && (lat == 0 || lng == 0)) {
                return err(1, "请先选择红包位置");
            }
            if (!WalletRoutes.pay(u, total, "发红包")) {
                return err(2, "余额不够");
            }
            Packet p = new Packet();
            p.id = nextPacket++;
            p.rid = u.id;
            p.type = type;
            p.pro = (int) num(r.p("pro", "0"), 0);
            p.city = (int) num(r.p("city", "0"), 0);
            p.area = (int) num(r.p("area", "0"), 0);
            p.distance = distance;
            p.total = total;
            p.count = count;
            p.lat = lat;
            p.lng = lng;
            p.title = title;
            p.href = r.p("red_href", "");
            p.img = r.p("img", "");
            if (type == 1) {
                p.key = r.p("red_key", "");
                p.keyOk = r.p("red_key_ok", "");
            }
            p.time = now();
            p.shares.addAll(split((int) Math.round(total * 100), count, p.id, true));
            PACKETS.put(p.id, p);
            Lord lord = p.city > 0 ? currentLord(p.city) : null;
            if (lord != null) {
                Users.User lu = s.users.byId(lord.rid);
                Commission cm = new Commission();
                cm.rid = lord.rid;
                cm.money = round2(total * 0.05);
                cm.time = now();
                COMMISSIONS.add(cm);
                if (lu != null) {
                    WalletRoutes.move(lu, cm.money, "城主红包佣金");
                }
            }
            return ok(obj("red_id", p.id));
        });
        route(s, "mfkit/red/getRedPacket", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            double lat = num(r.p("lat", "0"), 0), lng = num(r.p("lng", "0"), 0);
            int pro = (int) num(r.p("pro", "0"), 0), city = (int) num(r.p("city", "0"), 0), area = (int) num(r.p("area", "0"), 0);
            boolean near = r.i("page", 0) == 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Packet p : PACKETS.values()) {
                if (p.residue() > 0 && openOf(p, u.id) == null && (p.distance == 1) == near && inScope(p, lat, lng, pro, city, area)) {
                    list.add(0, packetJson(p));
                }
            }
            return ok(list);
        });
        route(s, "mfkit/red/getPacketOne", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Packet p = PACKETS.get((long) num(r.p("red_id", "0"), 0));
            if (p == null) {
                return err(1, "红包不存在");
            }
            return ok(detailJson(s, p, u));
        });
        route(s, "mfkit/red/openRedPacket", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Packet p = PACKETS.get((long) num(r.p("red_id", "0"), 0));
            if (p == null) {
                return err(1, "红包不存在");
            }
            if (openOf(p, u.id) != null) {
                return err(1, "您已经领取过这个红包了");
            }
            if (!inScope(p, num(r.p("lat", "0"), 0), num(r.p("lng", "0"), 0), (int) num(r.p("pro", "0"), 0),
                    (int) num(r.p("city", "0"), 0), (int) num(r.p("area", "0"), 0))) {
                return err(1, "您不在这个红包的范围内");
            }
            Open o = new Open();
            o.id = nextOpen++;
            o.rid = u.id;
            o.time = now();
            if (p.type == 1 && !p.keyOk.equals(r.p("red_key_ok", ""))) {
                o.value = r.p("red_key_ok", "");
                p.opens.add(o);
                return err(2, "答案错误");
            }
            if (p.residue() > 0) {
                o.cents = p.shares.remove(0);
                o.energy = p.energy;
                WalletRoutes.move(u, o.cents / 100.0, "抢红包");
                BeanRoutes.addRedEnergy(u.id, o.energy);
            }
            p.opens.add(o);
            return ok(obj("money", o.cents / 100.0, "energy", (double) o.energy));
        });
        route(s, "mfkit/red/discuss", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Packet p = PACKETS.get((long) num(r.p("red_id", "0"), 0));
            int type = (int) num(r.p("type", "0"), 0);
            if (p == null || (type != 5 && type != 3 && type != 1)) {
                return err(1, "评论失败");
            }
            if (openOf(p, u.id) == null) {
                return err(1, "领取红包后才能评论");
            }
            if (p.discuss.containsKey(u.id)) {
                return err(1, "不能重复评论");
            }
            p.discuss.put(u.id, type);
            p.discussTime.put(u.id, now());
            return ok(detailJson(s, p, u));
        });
        route(s, "mfkit/red/redPacketList", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Packet p : PACKETS.values()) {
                if (p.rid.equals(u.id)) {
                    list.add(0, packetJson(p));
                }
            }
            return ok(offset(list, r.i("offset", 0), 20));
        });
        route(s, "mfkit/red/getPacketList", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Packet p : PACKETS.values()) {
                Open o = openOf(p, u.id);
                if (o != null && o.cents > 0) {
                    list.add(0, receiveJson(s, p, o));
                }
            }
            list.sort((a, b) -> Long.compare((Long) b.get("create_time"), (Long) a.get("create_time")));
            return ok(offset(list, r.i("offset", 0), 20));
        });

        // ------------------------------------------------ city lord
        route(s, "mfkit/red/getCastellanInfo", r -> {
            Region c = REGIONS.get((int) num(r.p("city_id", "0"), 0));
            if (c == null || c.level != 2) {
                return err(1, "城市不存在");
            }
            Lord l = currentLord(c.id);
            Map<String, Object> m = l == null ? obj("c_id", 0, "r_id", 0, "up_id", 0, "buy_money", 0, "create_time", 0,
                    "delete_time", 0, "img", "", "user_portrait", "", "user_realname", "") : lordJson(s, l);
            m.put("pro", c.pid);
            m.put("city", c.id);
            m.put("pro_name", regionName(c.pid));
            m.put("v_id", c.id);
            m.put("v_name", c.name);
            m.put("buy_sell_money", sellPrice(l));
            return ok(m);
        });
        route(s, "mfkit/red/buyCastellan", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Region c = REGIONS.get((int) num(r.p("city", "0"), 0));
            if (c == null || c.level != 2 || c.pid != (int) num(r.p("pro", "0"), 0)) {
                return err(1, "城市不存在");
            }
            Lord old = currentLord(c.id);
            if (old != null && old.rid.equals(u.id)) {
                return err(1, "您已经是该城的城主了");
            }
            double price = sellPrice(old);
            if (!WalletRoutes.pay(u, price, "购买城主")) {
                return err(2, "余额不够");
            }
            Lord l = new Lord();
            l.cId = nextLord++;
            l.rid = u.id;
            l.pro = c.pid;
            l.city = c.id;
            l.buyMoney = price;
            l.create = now();
            if (old != null) {
                old.delete = now();
                old.maiChu = price;
                l.upId = old.cId;
                Users.User seller = s.users.byId(old.rid);
                if (seller != null) {
                    WalletRoutes.move(seller, price, "出售城主");
                    ProfileRoutes.notify(seller.id, "城主被购买", regionName(c.id) + "城主已被他人以" + price + "元买下，款项已转入余额");
                }
            }
            LORDS.add(l);
            return ok(obj("c_id", l.cId, "buy_money", price));
        });
        route(s, "mfkit/red/notice", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            Lord l = lordById((long) num(r.p("c_id", "0"), 0));
            if (l == null || l.delete != 0 || !l.rid.equals(u.id)) {
                return err(1, "只有城主可以上传/更新公告");
            }
            if (r.p("img", "").trim().isEmpty()) {
                return err(1, "请选择公告图片");
            }
            l.img = r.p("img", "").trim();
            return ok(obj("c_id", l.cId, "img", l.img));
        });
        route(s, "mfkit/red/castellanInfo", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String rid = r.p("rid");
            for (Lord l : LORDS) {
                if (rid != null) {
                    if (l.rid.equals(rid) && l.delete == 0) {
                        list.add(0, lordJson(s, l));
                    }
                    continue;
                }
                Lord seller = l.upId > 0 ? lordById(l.upId) : null;
                if (seller == null) {
                    continue;
                }
                Users.User bu = s.users.byId(l.rid), su = s.users.byId(seller.rid);
                list.add(0, obj("c1_c_id", l.cId, "c1_r_id", Long.parseLong(l.rid), "c1_buy_money", l.buyMoney,
                        "c1_create_time", l.create, "c1_delete_time", l.delete,
                        "c1_user_realname", bu == null ? "" : bu.realname, "c1_user_portrait", bu == null ? "" : bu.portrait,
                        "del_c_c_id", seller.cId, "del_c_r_id", Long.parseLong(seller.rid), "del_c_buy_money", seller.buyMoney,
                        "del_c_create_time", seller.create, "del_user_realname", su == null ? "" : su.realname,
                        "del_user_portrait", su == null ? "" : su.portrait, "sheng_name", regionName(l.pro),
                        "v_id", l.city, "v_name", regionName(l.city), "v_pid", l.pro));
            }
            return ok(offset(list, r.i("offset", 0), 20));
        });
        route(s, "mfkit/red/getOneCastellanMsg", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            double saleToday = 0, saleSum = 0, redToday = 0, redSum = 0;
            for (Lord l : LORDS) {
                if (l.rid.equals(u.id) && l.delete > 0) {
                    double gain = l.maiChu - l.buyMoney;
                    saleSum += gain;
                    if (ShareRoutes.day(l.delete).equals(today())) {
                        saleToday += gain;
                    }
                }
            }
            for (Commission cm : COMMISSIONS) {
                if (cm.rid.equals(u.id)) {
                    redSum += cm.money;
                    if (ShareRoutes.day(cm.time).equals(today())) {
                        redToday += cm.money;
                    }
                }
            }
            return ok(obj("castellan_today", round2(saleToday), "castellan_today_sum", round2(saleSum),
                    "red_today", round2(redToday), "red_today_sum", round2(redSum)));
        });
        route(s, "mfkit/red/getThisCastellanType", r -> {
            Users.User u = caller(s, r);
            if (u == null) {
                return notLoggedIn();
            }
            boolean sold = "1".equals(r.p("type", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Lord l : LORDS) {
                if (l.rid.equals(u.id) && (l.delete > 0) == sold) {
                    list.add(0, lordJson(s, l));
                }
            }
            return ok(offset(list, r.i("offset", 0), 20));
        });

        // ------------------------------------------------ web pages the screens open
        route(s, "mfkit/red/wepGetRedCount", r -> {
            Packet p = PACKETS.get((long) num(r.p("red_id", "0"), 0));
            if (p == null) {
                return "<html><body>红包不存在</body></html>";
            }
            StringBuilder b = new StringBuilder("<html><body><h3>" + p.title + "</h3><p>已领取" + (p.count - p.residue())
                    + "/" + p.count + "个</p><ul>");
            for (Open o : p.opens) {
                Users.User v = s.users.byId(o.rid);
                if (o.cents > 0 && v != null) {
                    b.append("<li>").append(v.realname).append(" ").append(o.cents / 100.0).append("元</li>");
                }
            }
            return b.append("</ul></body></html>").toString();
        });
        route(s, "mfkit/red/wepSharePage", r -> {
            Users.User u = caller(s, r, "rid");
            return "<html><body><h3>抢红包</h3><p>" + (u == null ? "" : u.realname + "邀请你来抢红包，邀请码：" + u.code)
                    + "</p></body></html>";
        });
        route(s, "mfkit/red/IInviteRewards", r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return "<html><body>请先登录</body></html>";
            }
            return "<html><body><h3>邀请奖励</h3><p>已邀请" + BeanRoutes.inviteNum(s, u) + "人</p></body></html>";
        });
        route(s, "mfkit/red/webCastellanRankingList", r -> {
            List<Lord> cur = new ArrayList<>();
            for (Lord l : LORDS) {
                if (l.delete == 0) {
                    cur.add(l);
                }
            }
            cur.sort((a, b) -> Double.compare(b.buyMoney, a.buyMoney));
            StringBuilder b = new StringBuilder("<html><body><h3>城主排行</h3><ol>");
            for (Lord l : cur) {
                Users.User v = s.users.byId(l.rid);
                b.append("<li>").append(regionName(l.pro)).append(regionName(l.city)).append(" ")
                        .append(v == null ? "" : v.realname).append(" ").append(l.buyMoney).append("元</li>");
            }
            return b.append("</ol></body></html>").toString();
        });
        route(s, "mfkit/red/wepCastellanTradingRecord", r -> {
            int city = (int) num(r.p("city_id", "0"), 0);
            StringBuilder b = new StringBuilder("<html><body><h3>" + regionName(city) + "城主交易记录</h3><ul>");
            for (Lord l : LORDS) {
                Users.User v = s.users.byId(l.rid);
                if (l.city == city) {
                    b.append("<li>").append(fmt(l.create)).append(" ").append(v == null ? "" : v.realname)
                            .append(" 以").append(l.buyMoney).append("元成为城主</li>");
                }
            }
            return b.append("</ul></body></html>").toString();
        });

        // ------------------------------------------------ the older red packet (group and private)
        StubServer.Route send = r -> {
            Users.User u = caller(s, r, "rid");
            if (u == null) {
                return notLoggedIn();
            }
            if (!u.passwd.equals(r.p("passwd", ""))) {
                return fail("登录密码错误");
            }
            boolean priv = r.p("to_rid") != null;
            double money = round2(num(r.p("money", "0"), 0));
            int numb = priv ? 1 : (int) num(r.p("numb", "1"), 0);
            if (numb < 1 || money < 0.01 * numb) {
                return fail("每个红包至少0.01元");
            }
            if (priv && s.users.byId(r.p("to_rid")) == null) {
                return fail("收红包的用户不存在");
            }
            if (!WalletRoutes.pay(u, money, "发红包")) {
                return fail("余额不足");
            }
            OldPacket p = new OldPacket();
            p.id = String.valueOf(nextOld++);
            p.rid = u.id;
            p.money = money;
            p.numb = numb;
            p.text = r.p("text", "恭喜发财，大吉大利");
            p.priv = priv;
            p.toRid = r.p("to_rid");
            p.shares.addAll(split((int) Math.round(money * 100), numb, Long.parseLong(p.id), "1".equals(r.p("mode", "1"))));
            OLD.put(p.id, p);
            return ok(obj("redid", p.id, "sender", obj("realname", u.realname, "portrait", u.portrait)));
        };
        route(s, "red_add", send);
        route(s, "pred_add", send);
        StubServer.Route grab = r -> {
            Users.User u = caller(s, r, "id");
            if (u == null) {
                return notLoggedIn();
            }
            OldPacket p = OLD.get(r.p("redid", ""));
            if (p == null || p.priv != r.path.equals("pqiang")) {
                return fail("红包不存在");
            }
            if (p.priv && !u.id.equals(p.toRid)) {
                return fail("这是发给别人的红包");
            }
            for (Object[] g : p.grabs) {
                if (g[0].equals(u.id)) {
                    return ok(obj("state", "1", "money", String.format("%.2f", (Integer) g[1] / 100.0)));
                }
            }
            if (p.shares.isEmpty()) {
                return ok(obj("state", "0", "money", "0"));
            }
            int cents = p.shares.remove(0);
            p.grabs.add(new Object[]{u.id, cents, now()});
            WalletRoutes.move(u, cents / 100.0, "抢红包");
            return ok(obj("state", "1", "money", String.format("%.2f", cents / 100.0)));
        };
        route(s, "qiang", grab);
        route(s, "pqiang", grab);
        route(s, "red_log", r -> {
            OldPacket p = OLD.get(r.p("redid", ""));
            if (p == null) {
                return fail("红包不存在");
            }
            Users.User sender = s.users.byId(p.rid);
            List<Map<String, Object>> readers = new ArrayList<>();
            for (Object[] g : p.grabs) {
                Users.User v = s.users.byId((String) g[0]);
                readers.add(obj("create", (Long) g[2] * 1000, "money", String.format("%.2f", (Integer) g[1] / 100.0),
                        "portrait", v == null ? "" : v.portrait, "realname", v == null ? "" : v.realname));
            }
            return ok(obj("readers", readers, "sender", obj("realname", sender == null ? "" : sender.realname,
                    "portrait", sender == null ? "" : sender.portrait),
                    "red", obj("text", p.text, "numb", p.numb, "money", String.format("%.2f", p.money))));
        });
    }
}
