// Part of the back-end stand-in (see StubServer): freight. Certification as a driver or
// as a distribution station (freight/apply_car, apply_owner, get_owner_info, get_apply_owner,
// addimg; the review passes when the ID number checks out, after reviewDelaySeconds), goods sources
// published by a station (owner/add_info) and found by drivers (freight/resource_search,
// freightlength, addressid, car/cargoaddressid), the order's course (car/ring_up, affirm_order, which
// takes the 25/45 yuan information fee from the driver's balance, affirm_loading, which rewards the
// station 5 yuan, owner/order_accomplish, freight/order_comment), the order centre and detail
// (car/order_list, owner/get_news_list, car/get_order_info, owner/get_news), the driver's routes and
// settings (car/get_path, add_path, delete_path, basicsset, update_location) and car types. Notices
// (new goods on a driver's routes, an order confirmed, ...) go out as system messages
// (ProfileRoutes.notify), which the freight unread badge (main/unreadmsg) counts, and as pushes (PUSHES,
// which a test delivers through the JPush stand-in; type "freight" is read aloud). Money moves through
// the wallet (WalletRoutes.pay / move), so it shows in the income list.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ShareRoutes.caller;
import static stubserver.ShareRoutes.distance;
import static stubserver.ShareRoutes.err;
import static stubserver.ShareRoutes.notLoggedIn;
import static stubserver.ShareRoutes.now;
import static stubserver.ShareRoutes.num;
import static stubserver.ShareRoutes.okMsg;
import static stubserver.ShareRoutes.round2;
import static stubserver.ShareRoutes.route;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class FreightRoutes {

    /** Seconds an application waits for its review; 0 reviews it on the next read. */
    public static long reviewDelaySeconds = 0;

    static final String DRIVER = "司机", STATION = "货主";

    /** Car types (level 1), loads (level 2) and lengths (level 3); the app has no screen that makes them. */
    static final Map<Integer, String[]> CAR_TYPES = new LinkedHashMap<>();

    static {
        String[][] seed = {{"1", "1", "厢式货车"}, {"2", "1", "平板车"}, {"3", "1", "高栏车"}, {"4", "1", "冷藏车"},
                {"11", "2", "2吨"}, {"12", "2", "5吨"}, {"13", "2", "10吨"}, {"14", "2", "20吨"},
                {"21", "3", "4.2米"}, {"22", "3", "6.8米"}, {"23", "3", "9.6米"}, {"24", "3", "13米"}};
        for (String[] t : seed) {
            CAR_TYPES.put(Integer.parseInt(t[0]), new String[]{t[1], t[2]});
        }
    }

    static class Driver {
        String uid, infoName, phone1, phone2, certificate, pc1, pc2, dl1, dl2, plate;
        int province, city, area, type1, type2, type3, state, voice = 1, sourceType, carCity;
        long create, reviewAt, carId;
        double lat, lon;
    }

    static class Station {
        String uid, name, phone1, phone2, certificate, address, lat, log, pc1, pc2, pc3, license;
        int province, city, area, state;
        long create, reviewAt;
    }

    static class Goods {
        long id;
        String owner, driver, locationAddress, addressTo, carType1, carType2, carType3, carType4, size, elseInfo;
        int locationProvince, locationCity, locationDistrict, destinationProvince, destinationCity, destinationDistrict, carSpace, state;
        double locationLat, locationLon, destinationLat, destinationLon;
        long create, contactTime, affirmTime, loadingTime, overTime;
        int commentOwner, commentCar;
        final Set<String> contacted = new LinkedHashSet<>();
    }

    static class Path {
        long id;
        String uid;
        int lp, lc, ld, dp, dc, dd;
        long create;
    }

    static final Map<String, Driver> DRIVERS = new LinkedHashMap<>();
    static final Map<String, Station> STATIONS = new LinkedHashMap<>();
    static final Map<Long, Goods> GOODS = new LinkedHashMap<>();
    static final Map<Long, Path> PATHS = new LinkedHashMap<>();
    static long nextGoods = 1, nextPath = 1, nextCar = 1;
    static int nextFile = 1;

    /** Region name for an id of either table the screens pick from (main/area or the region table). */
    static String name(int id) {
        Object[] a = HomeRoutes.AREAS.get((long) id);
        if (a != null) {
            return String.valueOf(a[1]);
        }
        return RedPacketRoutes.regionName(id);
    }

    static boolean uploaded(String path) {
        return path != null && ShareRoutes.FILES.containsKey(path.replaceFirst("^/?images/", ""));
    }

    static Driver driver(String uid) {
        Driver d = DRIVERS.get(uid);
        if (d != null && d.state == 0 && now() >= d.reviewAt) {
            d.state = ShareRoutes.validIdCard(d.certificate) ? 1 : 2;
        }
        return d;
    }

    static Station station(String uid) {
        Station st = STATIONS.get(uid);
        if (st != null && st.state == 0 && now() >= st.reviewAt) {
            st.state = ShareRoutes.validIdCard(st.certificate) ? 1 : 2;
        }
        return st;
    }

    static Driver certifiedDriver(Users.User u) {
        Driver d = driver(u.id);
        return d != null && d.state == 1 ? d : null;
    }

    static Station certifiedStation(Users.User u) {
        Station st = station(u.id);
        return st != null && st.state == 1 ? st : null;
    }

    static Map<String, Object> carType(int id) {
        String[] t = CAR_TYPES.get(id);
        return t == null ? null : obj("id", id, "level", t[0], "type_name", t[1], "create_time", 0);
    }

    static List<Map<String, Object>> carTypes(String csv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : (csv == null ? "" : csv).split(",")) {
            Map<String, Object> t = id.trim().isEmpty() ? null : carType((int) num(id, -1));
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    static boolean typesOfLevel(String csv, String level) {
        List<Map<String, Object>> list = carTypes(csv);
        if (list.isEmpty() || list.size() != csv.split(",").length) {
            return false;
        }
        for (Map<String, Object> t : list) {
            if (!level.equals(t.get("level"))) {
                return false;
            }
        }
        return true;
    }

    static Map<String, Object> driverJson(StubServer s, Driver d) {
        Users.User u = s.users.byId(d.uid);
        String[] t2 = CAR_TYPES.get(d.type2);
        return obj("car", obj("car_id", d.carId, "driver_id", Integer.parseInt(d.uid), "car_img", null,
                        "car_tyle_1", d.type1, "car_tyle_2", d.type2, "car_tyle_3", d.type3,
                        "type1_name", typeName(d.type1), "type2_name", typeName(d.type2), "type3_name", typeName(d.type3),
                        "plate_number", d.plate, "load", t2 == null ? "" : t2[1], "lon", String.valueOf(d.lon),
                        "lat", String.valueOf(d.lat), "create_time", d.create, "delete_time", null),
                "car_owner", obj("r_id", Integer.parseInt(d.uid), "info_name", d.infoName, "phone_1", d.phone1,
                        "phone_2", d.phone2, "info_state", d.state, "car_type", null, "province", d.province, "city", d.city,
                        "area", d.area, "province_name", name(d.province), "city_name", name(d.city), "area_name", name(d.area),
                        "certificate", d.certificate, "driving_licence_1", d.dl1, "driving_licence_2", d.dl2,
                        "province_certificate_1", d.pc1, "province_certificate_2", d.pc2, "source_type", d.sourceType,
                        "info_phone", null, "voice", d.voice, "money", u == null ? "0.00" : String.format("%.2f", u.money),
                        "create_time", d.create, "delete_time", null));
    }

    static String typeName(int id) {
        String[] t = CAR_TYPES.get(id);
        return t == null ? "" : t[1];
    }

    static Map<String, Object> stationJson(Station st) {
        return obj("r_id", Long.parseLong(st.uid), "name", st.name, "phone_1", st.phone1, "phone_2", st.phone2,
                "certificate", st.certificate, "detailed_address", st.address, "lat", st.lat, "log", st.log,
                "province", st.province, "city", st.city, "area", st.area, "province_name", name(st.province),
                "city_name", name(st.city), "area_name", name(st.area), "province_certificate_1", st.pc1,
                "province_certificate_2", st.pc2, "province_certificate_3", st.pc3, "province_certificate_4", "",
                "license", st.license, "state", st.state, "create_time", st.create, "delete_time", 0);
    }

    static boolean cityWide(Goods g) {
        return g.destinationCity == g.locationCity;
    }

    static int fee(Goods g) {
        return cityWide(g) ? 25 : 45;
    }

    /** A goods source as viewer sees it: phones only for the parties of the order. */
    static Map<String, Object> goodsJson(StubServer s, Goods g, Users.User viewer, double lat, double lon) {
        Users.User owner = s.users.byId(g.owner);
        Station st = STATIONS.get(g.owner);
        Driver d = g.driver == null ? null : DRIVERS.get(g.driver);
        Users.User du = g.driver == null ? null : s.users.byId(g.driver);
        boolean party = viewer != null && (viewer.id.equals(g.owner) || viewer.id.equals(g.driver) || g.contacted.contains(viewer.id));
        boolean ownerView = viewer != null && viewer.id.equals(g.owner);
        int h = 0, z = 0, c = 0, deals = 0;
        for (Goods x : GOODS.values()) {
            if (x.owner.equals(g.owner)) {
                h += x.commentOwner == 5 ? 1 : 0;
                z += x.commentOwner == 3 ? 1 : 0;
                c += x.commentOwner == 1 ? 1 : 0;
                deals += x.state >= 4 ? 1 : 0;
            }
        }
        Map<String, Object> m = obj("id", g.id, "car_id", d == null ? 0 : d.carId, "r_id", Long.parseLong(g.owner),
                "r_car_id", g.driver == null ? 0 : Long.parseLong(g.driver), "location_encode", "",
                "location_lat", String.valueOf(g.locationLat), "location_lon", String.valueOf(g.locationLon),
                "location_address", g.locationAddress, "location_province", String.valueOf(g.locationProvince),
                "location_province_name", name(g.locationProvince), "location_city", String.valueOf(g.locationCity),
                "location_city_name", name(g.locationCity), "location_district", String.valueOf(g.locationDistrict),
                "location_district_name", name(g.locationDistrict),
                "destination_lat", String.valueOf(g.destinationLat), "destination_lon", String.valueOf(g.destinationLon),
                "address_to", g.addressTo, "destination_province", String.valueOf(g.destinationProvince),
                "destination_province_name", name(g.destinationProvince), "destination_city", String.valueOf(g.destinationCity),
                "destination_city_name", name(g.destinationCity), "destination_district", String.valueOf(g.destinationDistrict),
                "destination_district_name", name(g.destinationDistrict),
                "car_type1", g.carType1, "car_type2", g.carType2, "car_type3", g.carType3, "car_type4", g.carType4,
                "size", g.size, "car_type2_name", g.carType2, "car_type1_name", carTypes(g.carType1),
                "car_type3_name", carTypes(g.carType3), "else", g.elseInfo, "car_space", g.carSpace,
                "distance", String.valueOf(distance(lat, lon, g.locationLat, g.locationLon)),
                "cargo_time", g.create, "loading_time", (int) g.loadingTime, "create_time", g.create, "order_state", g.state,
                "delete_time", 0, "contact_time", g.contactTime, "order_affirm_time", g.affirmTime,
                "order_over_time", g.overTime, "comment_owner", g.commentOwner, "comment_car", g.commentCar,
                "hz_name", st == null ? "" : st.name, "hz_deal_sum", deals, "hz_comment_h", h, "hz_comment_z", z, "hz_comment_c", c,
                "reader_portrait", owner == null ? "" : owner.portrait,
                "tel", party && owner != null ? owner.mobile : "",
                "reader_mobile", party && owner != null ? owner.mobile : "",
                "hz_phone_1", party && st != null ? st.phone1 : "", "hz_phone_2", party && st != null ? st.phone2 : "",
                "che_info_name", d == null ? "" : d.infoName, "che_user_portrait", du == null ? "" : du.portrait,
                "che_user_mobile", ownerView && du != null ? du.mobile : "",
                "che_phone_1", ownerView && d != null ? d.phone1 : "", "che_phone_2", ownerView && d != null ? d.phone2 : "");
        return m;
    }

    static Map<String, Object> detailJson(StubServer s, Goods g, Users.User viewer, double lat, double lon) {
        List<Map<String, Object>> cars = new ArrayList<>();
        Driver d = g.driver == null ? null : DRIVERS.get(g.driver);
        if (d != null) {
            cars.add(obj("car_id", d.carId, "driver_id", Long.parseLong(d.uid), "car_img", "", "car_tyle_1", d.type1,
                    "car_tyle_2", d.type2, "car_tyle_3", d.type3, "type1_name", typeName(d.type1), "type2_name", typeName(d.type2),
                    "type3_name", typeName(d.type3), "plate_number", d.plate, "load", typeName(d.type2),
                    "lon", d.lon, "lat", d.lat, "create_time", d.create, "delete_time", 0));
        }
        return obj("data", goodsJson(s, g, viewer, lat, lon), "car", cars);
    }

    static Set<Integer> states(String csv) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String x : (csv == null ? "" : csv).split(",")) {
            if (!x.trim().isEmpty()) {
                out.add((int) num(x, -1));
            }
        }
        return out;
    }

    static boolean today(Goods g) {
        return now() - g.create < 24 * 3600;
    }

    static Goods goods(StubServer.Req r) {
        return GOODS.get((long) num(r.p("order_id", "0"), 0));
    }

    static Map<String, Object> cityModel(RedPacketRoutes.Region p, RedPacketRoutes.Region c) {
        return obj("id", c.id, "name", c.name, "pid", p.id, "parent", p.name, "children", "", "hot", 0, "image", null, "order", 0);
    }

    /**
     * The notifications handed to the push service (JPush, addressed by the user id as alias), oldest
     * first: {user id, alert, extras}. Type "freight" is read aloud on the phone; a driver who turned
     * the voice off (car/basicsset voice=0) gets his as plain notices.
     */
    public static final List<String[]> PUSHES = new ArrayList<>();

    /** A freight notice: a system message (main/sysmsg), counted by the unread badge (main/unreadmsg), and a push. */
    static void notice(String uid, String msg) {
        if (uid != null) {
            ProfileRoutes.notify(uid, "物流消息", msg);
            Driver d = DRIVERS.get(uid);
            synchronized (PUSHES) {
                PUSHES.add(new String[]{uid, msg, d != null && d.voice == 0 ? "{\"type\":\"notice\"}" : "{\"type\":\"freight\"}"});
            }
        }
    }

    /** The last push sent to this user, or null. */
    public static String[] lastPush(String uid) {
        synchronized (PUSHES) {
            for (int i = PUSHES.size() - 1; i >= 0; i--) {
                if (PUSHES.get(i)[0].equals(uid)) {
                    return PUSHES.get(i);
                }
            }
        }
        return null;
    }

    public static void register(StubServer s) {
        route(s, "freight/get_car_type", r -> {
            if (caller(s, r, "r_id") == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : CAR_TYPES.keySet()) {
                list.add(carType(id));
            }
            return ok(list);
        });
        route(s, "freight/addimg", r -> {
            Users.User u = caller(s, r, "r_id");
            byte[] file = r.files.get("file");
            if (u == null) {
                return obj("error", 1, "msg", "请先登录", "data", null);
            }
            if (file == null || file.length == 0) {
                return obj("error", 1, "msg", "上传失败", "data", null);
            }
            String path = "freight/" + u.id + "_" + (nextFile++) + ".jpg";
            ShareRoutes.FILES.put(path, file);
            return obj("error", 0, "msg", "/images/" + path,
                    "data", obj("source_url", ShareRoutes.IMG_BASE + path, "source_type", 1));
        });

        // ------------------------------------------------ certification
        route(s, "freight/apply_car", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            if (STATION.equals(u.freightRole)) {
                return err(1, "您已申请为配货站，不能再认证司机");
            }
            Driver d = new Driver();
            d.uid = u.id;
            d.infoName = r.p("info_name", "").trim();
            d.certificate = r.p("certificate", "").trim().toUpperCase();
            d.phone1 = r.p("phone_1", "");
            d.phone2 = r.p("phone_2", "");
            d.pc1 = r.p("province_certificate_1", "");
            d.pc2 = r.p("province_certificate_2", "");
            d.dl1 = r.p("driving_licence_1", "");
            d.dl2 = r.p("driving_licence_2", "");
            d.plate = r.p("plate_number", "").trim();
            d.province = (int) num(r.p("province", "0"), 0);
            d.city = (int) num(r.p("city", "0"), 0);
            d.area = (int) num(r.p("area", "0"), 0);
            d.type1 = (int) num(r.p("car_tyle_1", "0"), 0);
            d.type2 = (int) num(r.p("car_tyle_2", "0"), 0);
            d.type3 = (int) num(r.p("car_tyle_3", "0"), 0);
            if (d.infoName.isEmpty() || d.certificate.isEmpty()) {
                return err(1, "请填写姓名和身份证号");
            }
            if (d.plate.length() < 7) {
                return err(1, "请填写正确的车牌号");
            }
            if (!d.phone2.matches("1\\d{10}")) {
                return err(1, "请填写正确的紧急联系人手机号");
            }
            if (d.province <= 0 || !"1".equals(typeLevel(d.type1)) || !"2".equals(typeLevel(d.type2)) || !"3".equals(typeLevel(d.type3))) {
                return err(1, "请选择所在地区、车型、载重和车长");
            }
            if (!uploaded(d.pc1) || !uploaded(d.pc2) || !uploaded(d.dl1) || !uploaded(d.dl2)) {
                return err(1, "请上传身份证、驾驶证和行驶证照片");
            }
            Driver old = DRIVERS.get(u.id);
            d.create = old == null ? now() : old.create;
            d.carId = old == null ? nextCar++ : old.carId;
            d.lat = old == null ? 0 : old.lat;
            d.lon = old == null ? 0 : old.lon;
            d.carCity = old == null ? 0 : old.carCity;
            d.state = 0;
            d.reviewAt = now() + reviewDelaySeconds;
            DRIVERS.put(u.id, d);
            u.freightRole = DRIVER;
            return ok(obj("info_state", 0));
        });
        route(s, "freight/apply_owner", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            if (DRIVER.equals(u.freightRole)) {
                return err(1, "您已申请为司机，不能再认证配货站");
            }
            Station st = new Station();
            st.uid = u.id;
            st.name = r.p("name", "").trim();
            st.certificate = r.p("certificate", "").trim().toUpperCase();
            st.phone1 = r.p("phone_1", "");
            st.phone2 = r.p("phone_2", "");
            st.address = r.p("detailed_address", "").trim();
            st.lat = r.p("lat", "0");
            st.log = r.p("log", "0");
            st.pc1 = r.p("province_certificate_1", "");
            st.pc2 = r.p("province_certificate_2", "");
            st.pc3 = r.p("province_certificate_3", "");
            st.license = r.p("license", "");
            st.province = (int) num(r.p("province", "0"), 0);
            st.city = (int) num(r.p("city", "0"), 0);
            st.area = (int) num(r.p("area", "0"), 0);
            if (st.name.isEmpty() || st.certificate.isEmpty()) {
                return err(1, "请填写姓名和身份证号");
            }
            if (st.address.isEmpty() || num(st.lat, 0) == 0 || num(st.log, 0) == 0) {
                return err(1, "请定位配货站的详细地址");
            }
            if (!st.phone2.matches("1\\d{10}")) {
                return err(1, "请填写正确的联系人手机号");
            }
            if (st.province <= 0) {
                return err(1, "请选择所在地区");
            }
            if (!uploaded(st.pc1) || !uploaded(st.pc2) || !uploaded(st.pc3) || !uploaded(st.license)) {
                return err(1, "请上传身份证和营业执照照片");
            }
            Station old = STATIONS.get(u.id);
            st.create = old == null ? now() : old.create;
            st.state = 0;
            st.reviewAt = now() + reviewDelaySeconds;
            STATIONS.put(u.id, st);
            u.freightRole = STATION;
            return ok(obj("state", 0));
        });
        route(s, "freight/get_owner_info", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Driver d = driver(u.id);
            return ok(d == null ? null : driverJson(s, d));
        });
        route(s, "freight/get_apply_owner", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Station st = station(u.id);
            return ok(st == null ? null : stationJson(st));
        });

        // ------------------------------------------------ places
        StubServer.Route city = r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            RedPacketRoutes.Region p = RedPacketRoutes.region(r.p("province"), 0, 1);
            RedPacketRoutes.Region c = p == null ? null : RedPacketRoutes.region(r.p("city"), p.id, 2);
            if (c == null) {
                return err(1, "定位信息不完整，无法确定城市");
            }
            Driver d = DRIVERS.get(u.id);
            if (r.path.equals("car/cargoaddressid") && d != null) {
                d.carCity = c.id;
            }
            return ok(cityModel(p, c));
        };
        route(s, "freight/addressid", city);
        route(s, "car/cargoaddressid", city);
        route(s, "car/update_location", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Driver d = DRIVERS.get(u.id);
            if (d == null) {
                return err(1, "您还不是司机");
            }
            d.lat = num(r.p("lat", "0"), 0);
            d.lon = num(r.p("lon", "0"), 0);
            return ok(obj("lat", d.lat, "lon", d.lon));
        });

        // ------------------------------------------------ goods sources
        route(s, "owner/add_info", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            if (certifiedStation(u) == null) {
                return err(1, "请先通过配货站认证");
            }
            Goods g = new Goods();
            g.locationProvince = (int) num(r.p("location_province", "0"), 0);
            g.locationCity = (int) num(r.p("location_city", "0"), 0);
            g.locationDistrict = (int) num(r.p("location_district", "0"), 0);
            g.locationAddress = r.p("location_address", "").trim();
            g.locationLat = num(r.p("location_lat", "0"), 0);
            g.locationLon = num(r.p("location_lon", "0"), 0);
            g.destinationProvince = (int) num(r.p("destination_province", "0"), 0);
            g.destinationCity = (int) num(r.p("destination_city", "0"), 0);
            g.destinationDistrict = (int) num(r.p("destination_district", "0"), 0);
            g.addressTo = r.p("address_to", "").trim();
            g.destinationLat = num(r.p("destination_lat", "0"), 0);
            g.destinationLon = num(r.p("destination_lon", "0"), 0);
            g.carType1 = r.p("car_type1", "");
            g.carType2 = r.p("car_type2", "");
            g.carType3 = r.p("car_type3", "");
            g.carType4 = r.p("car_type4", "");
            g.size = r.p("size", "");
            g.elseInfo = r.p("else", "");
            g.carSpace = (int) num(r.p("car_space", "1"), 1);
            if (g.locationCity <= 0 || g.locationAddress.isEmpty() || g.locationLat == 0 || g.locationLon == 0) {
                return err(1, "请设置出发地");
            }
            if (g.destinationCity <= 0 || g.addressTo.isEmpty() || g.destinationLat == 0 || g.destinationLon == 0) {
                return err(1, "请设置目的地");
            }
            if (!typesOfLevel(g.carType1, "1") || !typesOfLevel(g.carType3, "3")) {
                return err(1, "请设置需要的车型和车长");
            }
            if (g.size.replace("*", "").trim().isEmpty()) {
                return err(1, "货物重量/体积至少填写一项");
            }
            long orderId = (long) num(r.p("order_id", "0").trim(), 0);
            Goods old = orderId == 0 ? null : GOODS.get(orderId);
            if (orderId != 0 && (old == null || !old.owner.equals(u.id) || old.state != 0)) {
                return err(1, "只能修改自己发布的、还没有被接单的货源");
            }
            g.id = old == null ? nextGoods++ : old.id;
            g.owner = u.id;
            g.create = now();
            if (old != null) {
                g.contacted.addAll(old.contacted);
            }
            GOODS.put(g.id, g);
            String from = name(g.locationCity), to = name(g.destinationCity);
            for (Driver d : DRIVERS.values()) {
                boolean onRoute = d.carCity > 0 && name(d.carCity).equals(from);
                for (Path p : PATHS.values()) {
                    onRoute |= p.uid.equals(d.uid) && name(p.lc).equals(from) && name(p.dc).equals(to);
                }
                if (d.state == 1 && onRoute) {
                    notice(d.uid, "新货源：" + from + "→" + to + " " + g.size);
                }
            }
            return ok(obj("id", g.id));
        });
        route(s, "freight/resource_search", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            double lat = num(r.p("lat", "0"), 0), lon = num(r.p("lon", "0"), 0);
            String kw = r.p("keyword", "").trim();
            int cityId = (int) num(r.p("location_city", "0"), 0);
            boolean wide = "1".equals(r.p("city_wide")), around = "fu_ji".equals(r.p("type"));
            List<Goods> found = new ArrayList<>();
            for (Goods g : GOODS.values()) {
                if (g.state != 0 || !today(g)) {
                    continue;
                }
                if (around && distance(lat, lon, g.locationLat, g.locationLon) > 50000) {
                    continue;
                }
                if (!kw.isEmpty() && !(g.locationAddress + g.addressTo + name(g.locationCity) + name(g.destinationCity)
                        + name(g.locationDistrict) + name(g.destinationDistrict) + g.size + g.elseInfo).contains(kw)) {
                    continue;
                }
                if (!around && kw.isEmpty() && (g.locationCity != cityId || (wide && !cityWide(g)))) {
                    continue;
                }
                found.add(0, g);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods g : found) {
                list.add(goodsJson(s, g, u, lat, lon));
            }
            return ok(list);
        });
        route(s, "freight/freightlength", r -> {
            if (caller(s, r, "r_id") == null) {
                return notLoggedIn();
            }
            int cityId = (int) num(r.p("city", "0"), 0), n = 0;
            for (Goods g : GOODS.values()) {
                n += g.state == 0 && today(g) && g.locationCity == cityId ? 1 : 0;
            }
            return okMsg(String.valueOf(n));
        });
        route(s, "freight/carlength", r -> {
            if (caller(s, r, "r_id") == null) {
                return notLoggedIn();
            }
            int n = 0;
            for (String uid : new ArrayList<>(DRIVERS.keySet())) {
                n += driver(uid).state == 1 ? 1 : 0;
            }
            return okMsg(String.valueOf(n));
        });

        // ------------------------------------------------ the order's course
        route(s, "car/ring_up", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Goods g = goods(r);
            if (g == null) {
                return err(1, "货源不存在");
            }
            Map<String, Object> state;
            if (u.id.equals(g.owner)) {
                if (g.driver == null) {
                    return err(1, "还没有司机确认订单");
                }
                state = obj("type", g.state >= 3 ? 5 : 1, "msg", "联系司机", "cost", 0, "r_id", Long.parseLong(g.driver));
            } else {
                if (certifiedDriver(u) == null) {
                    return err(1, "请先通过司机认证");
                }
                if (g.driver != null && !g.driver.equals(u.id)) {
                    return err(1, "该货源已被其他司机接单");
                }
                if (g.driver != null) {
                    state = obj("type", g.state >= 3 ? 5 : 1, "msg", "订单已确认", "cost", 0, "r_id", Long.parseLong(u.id));
                } else if (g.contacted.contains(u.id)) {
                    state = obj("type", 2, "msg", "正在洽谈", "cost", fee(g), "r_id", Long.parseLong(u.id));
                } else {
                    if (u.money < fee(g)) {
                        return err(2, "余额不足" + fee(g) + "元，无法抢单，请充值");
                    }
                    g.contacted.add(u.id);
                    g.contactTime = now();
                    notice(g.owner, "司机" + DRIVERS.get(u.id).infoName + "正在联系您的货源");
                    state = obj("type", 3, "msg", "联系成功，谈妥后请确认订单", "cost", fee(g), "r_id", Long.parseLong(u.id));
                }
            }
            Station st = STATIONS.get(g.owner);
            return ok(obj("data", st == null ? null : stationJson(st), "order_data", goodsJson(s, g, u, 0, 0), "state", state));
        });
        route(s, "car/affirm_order", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Goods g = goods(r);
            if (g == null) {
                return err(1, "货源不存在");
            }
            if (certifiedDriver(u) == null) {
                return err(1, "请先通过司机认证");
            }
            if (g.state != 0 || g.driver != null) {
                return err(1, u.id.equals(g.driver) ? "您已经确认过这个订单了" : "该货源已被其他司机接单");
            }
            if (!WalletRoutes.pay(u, fee(g), "物流信息费")) {
                return err(2, "余额不足" + fee(g) + "元，请充值");
            }
            g.driver = u.id;
            g.contacted.add(u.id);
            g.state = 2;
            g.affirmTime = now();
            if (g.contactTime == 0) {
                g.contactTime = g.affirmTime;
            }
            notice(g.owner, "司机" + DRIVERS.get(u.id).infoName + "已确认订单");
            return ok(obj("order_state", g.state, "cost", fee(g)));
        });
        route(s, "car/affirm_loading", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Goods g = goods(r);
            if (g == null || !u.id.equals(g.driver)) {
                return err(1, "只有接单的司机可以确认装货");
            }
            if (g.state != 2) {
                return err(1, "订单不是待装货状态");
            }
            g.state = 3;
            g.loadingTime = now();
            Users.User owner = s.users.byId(g.owner);
            if (owner != null) {
                WalletRoutes.move(owner, 5, "司机确认装货奖励");
            }
            notice(g.owner, "司机已确认装货，奖励您5元");
            return ok(obj("order_state", g.state));
        });
        route(s, "owner/order_accomplish", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Goods g = goods(r);
            if (g == null || !u.id.equals(g.owner)) {
                return err(1, "只有发布货源的配货站可以完成订单");
            }
            if (g.state != 3) {
                return err(1, "司机确认装货后才能完成订单");
            }
            g.state = 4;
            g.overTime = now();
            notice(g.driver, "配货站已确认订单完成");
            return ok(obj("order_state", g.state));
        });
        route(s, "freight/order_comment", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Goods g = goods(r);
            int type = (int) num(r.p("type", "0"), 0);
            if (g == null || (type != 5 && type != 3 && type != 1)) {
                return err(1, "评论失败");
            }
            if (g.state < 4) {
                return err(1, "订单完成后才能评论");
            }
            if (u.id.equals(g.driver)) {
                if (g.commentOwner != 0) {
                    return err(1, "您已经评论过了");
                }
                g.commentOwner = type;
            } else if (u.id.equals(g.owner)) {
                if (g.commentCar != 0) {
                    return err(1, "您已经评论过了");
                }
                g.commentCar = type;
            } else {
                return err(1, "只能评论自己的订单");
            }
            return ok(detailJson(s, g, u, 0, 0));
        });

        // ------------------------------------------------ order centre and detail
        route(s, "car/order_list", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Set<Integer> st = states(r.p("state"));
            double lat = num(r.p("lat", "0"), 0), lon = num(r.p("lon", "0"), 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods g : GOODS.values()) {
                boolean mine = g.state == 0 ? g.contacted.contains(u.id) : u.id.equals(g.driver);
                if (mine && st.contains(g.state)) {
                    list.add(0, goodsJson(s, g, u, lat, lon));
                }
            }
            return ok(RedPacketRoutes.offset(list, r.i("offset", 0), 20));
        });
        route(s, "owner/get_news_list", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Set<Integer> st = states(r.p("state"));
            double lat = num(r.p("lat", "0"), 0), lon = num(r.p("lon", "0"), 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods g : GOODS.values()) {
                if (g.owner.equals(u.id) && st.contains(g.state)) {
                    list.add(0, goodsJson(s, g, u, lat, lon));
                }
            }
            return ok(RedPacketRoutes.offset(list, r.i("offset", 0), 20));
        });
        route(s, "car/get_order_info", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Goods g = goods(r);
            if (g == null) {
                return err(1, "订单不存在");
            }
            if (certifiedDriver(u) == null || (g.driver != null && !g.driver.equals(u.id))) {
                return err(1, "该订单已被其他司机接单");
            }
            return ok(detailJson(s, g, u, num(r.p("lat", "0"), 0), num(r.p("lon", "0"), 0)));
        });
        route(s, "owner/get_news", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Goods g = goods(r);
            if (g == null || !g.owner.equals(u.id)) {
                return err(1, "只能查看自己发布的货源");
            }
            return ok(detailJson(s, g, u, num(r.p("lat", "0"), 0), num(r.p("lon", "0"), 0)));
        });

        // ------------------------------------------------ the driver's routes and settings
        route(s, "car/get_path", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            Driver d = DRIVERS.get(u.id);
            for (Path p : PATHS.values()) {
                if (p.uid.equals(u.id)) {
                    list.add(obj("id", p.id, "r_id", Long.parseLong(p.uid), "car_id", d == null ? 0 : d.carId, "create_time", p.create,
                            "location_province", p.lp, "location_province_name", name(p.lp), "location_city", p.lc,
                            "location_city_name", name(p.lc), "location_district", p.ld, "location_district_name", name(p.ld),
                            "destination_province", p.dp, "destination_province_name", name(p.dp), "destination_city", p.dc,
                            "destination_city_name", name(p.dc), "destination_district", p.dd, "destination_district_name", name(p.dd)));
                }
            }
            return ok(list);
        });
        route(s, "car/add_path", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            if (certifiedDriver(u) == null) {
                return err(1, "请先通过司机认证");
            }
            long id = (long) num(r.p("id", "0"), 0);
            Path p = id > 0 ? PATHS.get(id) : new Path();
            if (p == null || (id > 0 && !p.uid.equals(u.id))) {
                return err(1, "路线不存在");
            }
            int lp = (int) num(r.p("location_province", "0"), 0), dp = (int) num(r.p("destination_province", "0"), 0);
            if (lp <= 0 || dp <= 0) {
                return err(1, "请设置出发地和目的地");
            }
            long count = PATHS.values().stream().filter(x -> x.uid.equals(u.id)).count();
            if (id == 0 && count >= 10) {
                return err(1, "常用线路不能超过10条");
            }
            p.lp = lp;
            p.lc = (int) num(r.p("location_city", "0"), 0);
            p.ld = (int) num(r.p("location_district", "0"), 0);
            p.dp = dp;
            p.dc = (int) num(r.p("destination_city", "0"), 0);
            p.dd = (int) num(r.p("destination_district", "0"), 0);
            if (id == 0) {
                p.id = nextPath++;
                p.uid = u.id;
                p.create = now();
                PATHS.put(p.id, p);
            }
            return ok(obj("id", p.id));
        });
        route(s, "car/delete_path", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Path p = PATHS.get((long) num(r.p("id", "0"), 0));
            if (p == null || !p.uid.equals(u.id)) {
                return err(1, "路线不存在");
            }
            PATHS.remove(p.id);
            return ok(obj("id", p.id));
        });
        route(s, "car/basicsset", r -> {
            Users.User u = caller(s, r, "r_id");
            if (u == null) {
                return notLoggedIn();
            }
            Driver d = DRIVERS.get(u.id);
            String field = r.p("field", ""), val = r.p("val", "");
            if (d == null) {
                return err(1, "您还不是司机");
            }
            if (!val.equals("0") && !val.equals("1")) {
                return err(1, "设置失败");
            }
            if ("voice".equals(field)) {
                d.voice = Integer.parseInt(val);
            } else if ("source_type".equals(field)) {
                d.sourceType = Integer.parseInt(val);
            } else {
                return err(1, "设置失败");
            }
            return ok(obj(field, Integer.parseInt(val)));
        });
    }

    static String typeLevel(int id) {
        String[] t = CAR_TYPES.get(id);
        return t == null ? "" : t[0];
    }
}
