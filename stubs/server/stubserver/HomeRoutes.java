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

    /** id -> {pid, name}: counties under 0, towns under counties, villages under towns. */
    public static final Map<Long, Object[]> AREAS = new LinkedHashMap<>();
    /** The version the server offers; an app reporting an older "ver" is told to update. */
    public static String latestVersion = "1.0";

    static {
        String[][] counties = {{"潮安区", "庵埠镇", "彩塘镇"}, {"澄海区", "莲下镇", "溪南镇"}};
        String[] villages = {"东村", "西村", "南村", "北村"};
        long townId = 100, villageId = 10000;
        for (int c = 0; c < counties.length; c++) {
            long countyId = c + 1;
            AREAS.put(countyId, new Object[]{0L, counties[c][0]});
            for (int t = 1; t < counties[c].length; t++) {
                long tid = townId++;
                AREAS.put(tid, new Object[]{countyId, counties[c][t]});
                for (String v : villages) {
                    AREAS.put(villageId++, new Object[]{tid, counties[c][t].substring(0, 2) + v});
                }
            }
        }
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
            String url = ver.compareTo(latestVersion) < 0
                    ? StubServer.GSON.toJson(obj("success", 1, "version", latestVersion, "url",
                    "http://api.service.example/village/public/download/app.apk", "content", "新版本"))
                    : "";
            return ok(obj("url", url));
        });
        s.routes.put("collect/collect", r -> ProfileRoutes.homeArticles(s, r));
    }
}
