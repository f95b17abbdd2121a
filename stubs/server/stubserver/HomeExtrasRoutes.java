// Part of the back-end stand-in (see StubServer): what the main screen sets going beside the tabs:
// the xiangqi H5 bundle and its in-game purchase, and crowd-invest (众投) projects, which
// are seed data (no screen of the app creates one); buying a share is paid from the balance. The
// step sync (bean/energy_sport_steps_sync) is BeanRoutes', the drivers' location reports
// (car/update_location, car/cargoaddressid) are FreightRoutes'.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.WalletRoutes.fmt;
import static stubserver.WalletRoutes.now;
import static stubserver.WalletRoutes.page;
import static stubserver.WalletRoutes.put;

public class HomeExtrasRoutes {

    /** The xiangqi bundle version the server offers (xq_version of the user record); 0 = none. */
    public static volatile int xqVersion = 2;

    public static class Project {
        public String id;
        public String title;
        public String desc;
        public String mini = "";
        /** Price of one share. */
        public double money;
        /** The amount the project collects in all. */
        public double target;
        /** Yearly return paid on the money put in. */
        public double rate;
        public String endTime;
        public double raised;
        public int num;
    }

    public static final Map<String, Project> PROJECTS = new LinkedHashMap<>();
    /** Every share bought (zc/buy), oldest first. */
    static final List<Map<String, Object>> BUYS = new ArrayList<>();

    static {
        project("1", "生态茶园众投", "潮安区生态茶园扩建，按份认购，年底分红。", 100, 50000, 0.08);
        project("2", "农家乐改造众投", "彩塘镇农家乐改造，认购者可享住宿优惠。", 500, 100000, 0.1);
        project("3", "村级冷库众投", "莲下镇冷库建设，服务本地果农。", 1000, 200000, 0.06);
    }

    private static void project(String id, String title, String desc, double money, double target, double rate) {
        Project p = new Project();
        p.id = id;
        p.title = title;
        p.desc = desc;
        p.money = money;
        p.target = target;
        p.rate = rate;
        p.endTime = LocalDate.now().plusMonths(3).toString();
        PROJECTS.put(id, p);
    }

    /**
     * The bundle XqH5Util unpacks: index.html at the root. StubServer sends a route's String answer
     * as UTF-8, so the zip is built with stored (not deflated) entries and padded until every byte is
     * 7-bit, which passes through that unchanged.
     */
    static String h5zip(int ver) throws Exception {
        for (int pad = 0; ; pad++) {
            String index = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>xiangqi</title></head><body>"
                    + "<div id=\"board\" data-version=\"" + ver + "\"></div><script>var token = window.token || "
                    + "(window.android && android.getToken ? android.getToken() : '');</script>"
                    + " ".repeat(pad) + "</body></html>\n";
            byte[] zip = zip("index.html", index.getBytes(StandardCharsets.US_ASCII));
            boolean clean = true;
            for (byte b : zip) {
                clean &= b >= 0;
            }
            if (clean) {
                return new String(zip, StandardCharsets.ISO_8859_1);
            }
        }
    }

    static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream zo = new ZipOutputStream(bo)) {
            ZipEntry e = new ZipEntry(name);
            e.setMethod(ZipEntry.STORED);
            e.setSize(content.length);
            CRC32 crc = new CRC32();
            crc.update(content);
            e.setCrc(crc.getValue());
            e.setTime(java.sql.Timestamp.valueOf("2020-01-01 00:00:00").getTime());
            zo.putNextEntry(e);
            zo.write(content);
            zo.closeEntry();
        }
        return bo.toByteArray();
    }

    static Map<String, Object> json(Project p) {
        return obj("id", p.id, "title", p.title, "desc", p.desc, "money", fmt(p.money), "end_time", p.endTime,
                "mini", p.mini, "total_num", String.valueOf(p.num), "total_money", fmt(p.raised),
                "need_money", fmt(Math.max(0, p.target - p.raised)));
    }

    public static void register(StubServer s) {
        Users users = s.users;
        // XqH5Util: the bundle of the version the user record names.
        put(s, "xq/h5zip", r -> {
            int ver = r.i("ver", 0);
            if (ver < 1 || ver > xqVersion) {
                return fail("没有这个版本");
            }
            return h5zip(ver);
        });
        // The xiangqi page's purchase (WebviewActivity.xqBuy), paid from the balance; error 2 = too low.
        // xqBuy sends only the amount: the buyer is the signed-in user whose code is the Cookie.
        put(s, "xq/api/buy", r -> {
            Users.User u = MallRoutes.caller(s, r);
            double money = WalletRoutes.amount(r.p("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (Double.isNaN(money)) {
                return fail("金额不正确");
            }
            if (!WalletRoutes.pay(u, money, "象棋道具")) {
                return obj("status", "1000", "error", 2, "msg", "余额不足", "data", null);
            }
            return ok(obj("money", fmt(u.money)));
        });
        // ZhongTouFragment: pages from 1, answered as {"code":0,"msg":[projects]}.
        put(s, "zc/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Project p : page(new ArrayList<>(PROJECTS.values()), r.i("page", 1) - 1, 8)) {
                out.add(json(p));
            }
            return obj("code", 0, "msg", out);
        });
        // The project's web page in ZhongTouInfoActivity.
        put(s, "zc/hview", r -> {
            Project p = PROJECTS.get(r.p("id", ""));
            if (p == null) {
                return ProfileRoutes.html("众投", "<p>项目不存在</p>");
            }
            return ProfileRoutes.html(p.title, "<h1>" + ProfileRoutes.esc(p.title) + "</h1><p>" + ProfileRoutes.esc(p.desc)
                    + "</p><p>每份" + fmt(p.money) + "元，已认购" + p.num + "份，已筹" + fmt(p.raised) + "元，目标"
                    + fmt(p.target) + "元，截止" + p.endTime + "</p>");
        });
        put(s, "zc/buy", r -> {
            Users.User u = users.byId(r.p("rid"));
            Project p = PROJECTS.get(r.p("id", ""));
            int num = r.i("num", 0);
            if (u == null) {
                return fail("用户不存在");
            }
            if (p == null) {
                return fail("项目不存在");
            }
            if (num < 1) {
                return fail("份数不正确");
            }
            if (r.p("realname", "").isEmpty() || r.p("phone", "").isEmpty() || r.p("address", "").isEmpty()) {
                return fail("请先设置收货地址");
            }
            if (LocalDate.now().toString().compareTo(p.endTime) > 0) {
                return fail("众投已结束");
            }
            double cost = p.money * num;
            if (p.raised + cost > p.target + 1e-9) {
                return fail("超过剩余可认购金额");
            }
            if (!WalletRoutes.pay(u, cost, "众投《" + p.title + "》" + num + "份")) {
                return fail("余额不足");
            }
            p.raised += cost;
            p.num += num;
            Map<String, Object> log = obj("id", String.valueOf(BUYS.size() + 1), "zc_id", p.id, "rid", u.id,
                    "num", String.valueOf(num), "money", fmt(cost), "dateline", now(),
                    "return_money", fmt(cost * p.rate), "realname", r.p("realname"), "phone", r.p("phone"),
                    "address", r.p("address"), "vid", r.p("vid", ""));
            BUYS.add(log);
            ProfileRoutes.notify(u.id, "众投认购成功", "您认购了《" + p.title + "》" + num + "份，共" + fmt(cost) + "元");
            return ok(obj("id", log.get("id"), "money", fmt(u.money)));
        });
        // ZhongTouListActivity: {"code":0,"msg":{"logs":[...],"zcs":{id:{...}},"money":{id:return}}}.
        put(s, "zc/logs", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return obj("code", 1, "msg", "用户不存在");
            }
            List<Map<String, Object>> logs = new ArrayList<>();
            Map<String, Object> zcs = new LinkedHashMap<>();
            Map<String, Double> returns = new LinkedHashMap<>();
            for (Map<String, Object> b : BUYS) {
                if (u.id.equals(b.get("rid"))) {
                    Project p = PROJECTS.get((String) b.get("zc_id"));
                    logs.add(0, obj("id", b.get("id"), "zc_id", p.id, "rid", u.id, "num", b.get("num"),
                            "money", b.get("money"), "dateline", b.get("dateline"), "return_money", b.get("return_money")));
                    zcs.put(p.id, obj("title", p.title, "mini", p.mini, "desc", p.desc));
                    returns.merge(p.id, Double.parseDouble((String) b.get("return_money")), Double::sum);
                }
            }
            Map<String, Object> money = new LinkedHashMap<>();
            returns.forEach((k, v) -> money.put(k, fmt(v)));
            return obj("code", 0, "msg", obj("logs", logs, "zcs", zcs, "money", money));
        });
    }
}
