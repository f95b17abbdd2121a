// Part of the back-end stand-in (see StubServer): the accounts, their codes and sessions, in memory.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Users {

    public static class User {
        public String id;
        public String mobile;
        public String tel = "+86";
        public String passwd;
        public String secret;
        public String code;
        public String inviter;
        /** The QQ or WeChat account ("qq:openid", "wx:openid") a third-party sign-in made this user for; null otherwise. */
        public String identify;
        public String realname;
        public String portrait = "";
        public String location = "0";
        public String isperfect = "0";
        public int homePage;
        public double money;
        public int point;
        public final List<Long> villages = new ArrayList<>();
        /** Share economy (ShareRoutes): real-name check passed ("1"), deposit, credit score. */
        public String isSmrz = "0";
        public double yajin;
        public int credit = 500;
        /** Freight (FreightRoutes): "未开通", "司机" (driver) or "货主" (distribution station). */
        public String freightRole = "未开通";
    }

    private final Map<String, User> byId = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    /** Sends (keeps) a fresh six-digit SMS code for this mobile and returns it. */
    public synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last code sent to this mobile, as the user reads it from the SMS. */
    public synchronized String lastCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized boolean codeMatches(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    public synchronized User byMobile(String mobile) {
        for (User u : byId.values()) {
            if (u.mobile != null && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byIdentify(String identify) {
        for (User u : byId.values()) {
            if (identify.equals(u.identify)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byId(String id) {
        return id == null ? null : byId.get(id);
    }

    /** The user whose login secret this is (some calls send the secret under "id"). */
    public synchronized User bySecret(String secret) {
        for (User u : byId.values()) {
            if (secret != null && secret.equals(u.secret)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose code this is. */
    public synchronized User byCode(String code) {
        // a code is made from its user's id (Users.create: base 36 of id * 7 + 100000): read the id back
        try {
            long n = Long.parseLong(code, 36) - 100000;
            User u = n > 0 && n % 7 == 0 ? byId(String.valueOf(n / 7)) : null;
            return u != null && code.equalsIgnoreCase(u.code) ? u : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized User create(String mobile, String passwd) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.mobile = mobile;
        u.passwd = passwd;
        u.secret = UUID.randomUUID().toString().replace("-", "");
        u.code = Integer.toString(Integer.parseInt(u.id) * 7 + 100000, 36).toUpperCase();
        u.realname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        byId.put(u.id, u);
        return u;
    }

    /** The user object of the login answer ("data" of UserResponse). */
    public Map<String, Object> toJson(User u) {
        Map<String, Object> m = StubServer.obj("id", u.id, "mobile", u.mobile, "tel", u.tel, "secret", u.secret,
                "token", u.secret, "jwt_token", "jwt." + u.secret, "code", u.code, "isperfect", u.isperfect,
                "location", u.location, "realname", u.realname, "portrait", u.portrait,
                "money", String.format("%.2f", u.money), "point", String.valueOf(u.point),
                "inviter_id", u.inviter, "xq_version", 0, "freight_role", u.freightRole, "is_smrz", u.isSmrz, "isthird", u.identify != null ? "1" : "0",
                "yajin", String.format("%.2f", u.yajin), "credit", String.valueOf(u.credit));
        ProfileRoutes.extras(u, m);
        return m;
    }
}
