// Part of the back-end stand-in (see StubServer): sign-up, sign-in, password reset and the user's
// own record (account/*, misc/shareurl, misc/captcha), and the invite link's sign-up page (center/qrcodereg).
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class AccountRoutes {

    public static void register(StubServer s) {
        Users users = s.users;
        s.routes.put("misc/shareurl", r -> ok(obj("urls", obj("domain", "http://share.village.example/"))));
        s.routes.put("misc/captcha", r -> "<html><body>captcha</body></html>");
        s.routes.put("account/regcode", r -> {
            String mobile = r.p("mobile", "");
            if (mobile.isEmpty()) {
                return fail("请输入手机号码");
            }
            if (users.byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            users.sendCode(mobile);
            return obj("status", "9000", "msg", "验证码已发送", "data", obj("code", "1"));
        });
        s.routes.put("account/recheckcode", r -> obj("status", "9000", "msg", "ok",
                "data", obj("code", users.codeMatches(r.p("mobile"), r.p("code")) ? "1" : "0")));
        s.routes.put("account/register", r -> {
            String mobile = r.p("mobile", "");
            String passwd = r.p("passwd", "");
            if (!users.codeMatches(mobile, r.p("code"))) {
                return fail("验证码错误");
            }
            if (users.byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (passwd.length() < 6) {
                return fail("密码不能小于六位数");
            }
            Users.User u = users.create(mobile, passwd);
            u.tel = r.p("tel", u.tel);
            u.inviter = r.p("inviter_id");
            u.location = r.p("location", "0");
            if (!"0".equals(u.location)) {
                u.villages.add(Long.parseLong(u.location));
                u.isperfect = "1";
            }
            return ok(users.toJson(u));
        });
        s.routes.put("account/login", r -> {
            Users.User u = users.byMobile(r.p("mobile", ""));
            if (u == null || !u.passwd.equals(r.p("passwd"))) {
                return fail("账号或密码错误");
            }
            return ok(users.toJson(u));
        });
        // QQ / WeChat sign-in (LoginFragment): the user of the platform's openid ("identify"), made on its first sign-in
        for (String platform : new String[]{"qq", "wx"}) {
            s.routes.put("account/" + platform, r -> {
                String identify = r.p("identify", "");
                if (identify.isEmpty()) {
                    return fail("第三方登录失败");
                }
                synchronized (users) {
                    Users.User u = users.byIdentify(platform + ":" + identify);
                    if (u == null) {
                        u = users.create("", UUID.randomUUID().toString());
                        u.identify = platform + ":" + identify;
                        u.realname = r.p("realname", u.realname);
                        u.portrait = r.p("portrait", u.portrait);
                    }
                    return ok(users.toJson(u));
                }
            });
        }
        // the invite link's page (center/qrcodereg?iid=inviter's id): signing up there records the inviter
        s.routes.put("center/qrcodereg", r -> {
            Users.User inviter = users.byId(r.p("iid"));
            if (inviter == null) {
                return ProfileRoutes.html("注册", "<p>邀请链接无效</p>");
            }
            return ProfileRoutes.html("注册", "<h3>" + ProfileRoutes.esc(inviter.realname) + "邀请你注册</h3>"
                    + "<form method=\"post\" action=\"/village/public/account/regcode\"><input name=\"mobile\" placeholder=\"手机号\">"
                    + "<button>获取验证码</button></form>"
                    + "<form method=\"post\" action=\"/village/public/account/register\"><input name=\"mobile\" placeholder=\"手机号\">"
                    + "<input name=\"code\" placeholder=\"验证码\"><input name=\"passwd\" type=\"password\" placeholder=\"密码\">"
                    + "<input type=\"hidden\" name=\"inviter_id\" value=\"" + inviter.id + "\"><button>注册</button></form>");
        });
        s.routes.put("account/retcode", r -> {
            String mobile = r.p("mobile", "");
            if (users.byMobile(mobile) == null) {
                return fail("该手机号未注册");
            }
            users.sendCode(mobile);
            return obj("status", "9000", "msg", "验证码已发送", "data", obj("code", "1"));
        });
        s.routes.put("account/retrieve", r -> {
            String mobile = r.p("mobile", "");
            Users.User u = users.byMobile(mobile);
            String newpass = r.p("newpass", "");
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!users.codeMatches(mobile, r.p("code"))) {
                return fail("验证码错误");
            }
            if (!verify(mobile, newpass).equals(r.p("verify"))) {
                return fail("校验失败");
            }
            u.passwd = newpass;
            // The app keeps this answer as the signed-in user's record (and resets the IM password with it).
            return obj("status", "9000", "msg", "密码已重置", "data", users.toJson(u));
        });
        s.routes.put("account/secret", r -> {
            // MainActivity sends the secret alone; other screens send the id too.
            Users.User u = r.uid() != null ? users.byId(r.uid()) : users.bySecret(r.p("secret"));
            if (u == null || (r.p("secret") != null && !r.p("secret").equals(u.secret))) {
                return obj("error", 401, "msg", "请先登陆");
            }
            return ok(users.toJson(u));
        });
    }

    /** The check value ForgetPasswordFragment sends: MD5(reversed mobile + MD5(password)), upper case. */
    static String verify(String mobile, String password) throws Exception {
        return md5(new StringBuilder(mobile.trim()).reverse() + md5(password.trim())).toUpperCase();
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
