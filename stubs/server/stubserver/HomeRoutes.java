// Part of the back-end stand-in (see StubServer): the area tree, the villages a user follows, the
// version check and the village home page's article list (main/area, center/*, collect/collect).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class HomeRoutes {

    /**
     * id -> {pid, name, level}: provinces (level 1), cities (2) and districts (3) with the ids of the region
     * table (RedPacketRoutes.REGIONS, as the app's region.txt has them), towns (4) under two districts and
     * villages (VILLAGE) under the towns.
     */
    public static final Map<Long, Object[]> AREAS = new LinkedHashMap<>();
    public static final int VILLAGE = 5;
    /** The version the server offers; an app reporting an older "ver" is told to update. */
    public static String latestVersion = "1.0";

    static {
        RedPacketRoutes.REGIONS.values().forEach(g -> AREAS.put((long) g.id, new Object[]{(long) g.pid, g.name, g.level}));
        long[] counties = {445103, 440515};
        String[][] towns = {{"庵埠镇", "彩塘镇"}, {"莲下镇", "溪南镇"}};
        String[] villages = {"东村", "西村", "南村", "北村"};
        long townId = 100, villageId = 10000;
        for (int c = 0; c < counties.length; c++) {
            for (String town : towns[c]) {
                long tid = townId++;
                AREAS.put(tid, new Object[]{counties[c], town, 4});
                for (String v : villages) {
                    AREAS.put(villageId++, new Object[]{tid, town.substring(0, 2) + v, VILLAGE});
                }
            }
        }
    }

    static boolean isVillage(long id) {
        Object[] a = AREAS.get(id);
        return a != null && (int) a[2] == VILLAGE;
    }

    static List<Map<String, Object>> children(long pid) {
        List<Map<String, Object>> out = new ArrayList<>();
        AREAS.forEach((id, a) -> {
            if ((Long) a[0] == pid) {
                out.add(obj("id", id, "pid", pid, "name", a[1]));
            }
        });
        return out;
    }

    /** Whether version a is older than b, part by part as numbers ("1.9" is older than "1.10"). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + x[i]) : 0;
            int q = i < y.length ? Integer.parseInt("0" + y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    public static void register(StubServer s) {
        Users users = s.users;
        s.routes.put("main/area", r -> {
            long pid = Long.parseLong(r.p("pid", "0"));
            return ok(obj("village", children(pid)));
        });
        s.routes.put("center/updv", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return obj("status", "1000", "error", 401, "msg", "请先登陆");
            }
            List<Long> vids = new ArrayList<>();
            for (String v : r.p("vid", "").split(",")) {
                if (!v.trim().isEmpty() && AREAS.containsKey(Long.parseLong(v.trim()))) {
                    vids.add(Long.parseLong(v.trim()));
                }
            }
            if (vids.isEmpty()) {
                return fail("至少得关注一个村庄");
            }
            u.villages.clear();
            u.villages.addAll(vids);
            u.location = String.valueOf(vids.get(0));
            u.isperfect = "1";
            return ok(users.toJson(u));
        });
        s.routes.put("center/village", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return obj("status", "1000", "error", 401, "msg", "请先登陆");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            Object town = null, county = null;
            for (Long vid : u.villages) {
                Object[] v = AREAS.get(vid);
                list.add(obj("id", String.valueOf(vid), "pid", String.valueOf(v[0]), "val", v[1]));
                if (town == null) {
                    Object[] t = AREAS.get((Long) v[0]);
                    town = obj("id", String.valueOf(v[0]), "name", t[1]);
                    county = obj("id", String.valueOf(t[0]), "name", AREAS.get((Long) t[0])[1]);
                }
            }
            return ok(obj("village", list, "vcount", list.size(), "town", town, "country", county,
                    "vadmin", "", "vadminTel", "", "tadmin", "", "tadminTel", "", "cadmin", "", "cadminTel", "", "ip", ""));
        });
        s.routes.put("center/android", r -> {
            String ver = r.p("ver", "");
            String url = older(ver, latestVersion)
                    ? StubServer.GSON.toJson(obj("success", 1, "version", latestVersion, "url",
                    "http://api.service.example/village/public/download/app.apk", "content", "新版本"))
                    : "";
            return ok(obj("url", url));
        });
        s.routes.put("collect/collect", r -> ProfileRoutes.homeArticles(s, r));
    }
}
