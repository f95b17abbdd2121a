// Part of the back-end stand-in (see StubServer): the user's profile, settings, messages and articles.
// Articles are seed data (village admins publish them on the web, which the app has no
// screen for): one notice per village and two app-wide activity broadcasts. What a user reads,
// collects, comments and shares is kept per user and listed back (center/record, center/article,
// main/comment); system messages are written by the server when something happens to the user
// (welcome, top-up, withdrawal, feedback...), and main/sysmsg lists them.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.WalletRoutes.LOCK;
import static stubserver.WalletRoutes.URL_HEAD;
import static stubserver.WalletRoutes.now;
import static stubserver.WalletRoutes.page;
import static stubserver.WalletRoutes.put;

/**
 * Keeps articles, per-user reads, collections, comments, system messages, addresses and account
 * changes in static in-memory maps, and register binds handlers on the given StubServer that read
 * and update them, answering with ok/fail envelopes or small HTML pages. The static block seeds
 * the articles once: three app-wide ones plus a notice for each village in HomeRoutes.AREAS. Some
 * flows need calls in order: common/upload must record a path before center/update accepts it as a
 * portrait, and a phone change runs account/reset_mobile_1, then reset_mobile_2 within ten
 * minutes, then reset_mobile. notify, extras and homeArticles hold WalletRoutes.LOCK while using
 * the maps.
 */
public class ProfileRoutes {

    public static class ArticleRec {
        public String id;
        /** The key in the article's web address (article?p=...). */
        public String p;
        public String title;
        public String writer;
        public String content;
        public String datetime;
        /** The village it belongs to, 0 for the whole app. */
        public long vid;
        /** An activity broadcast (main/activity) instead of a village notice (collect/collect). */
        public boolean activity;
        public int trans;
    }

    public static final Map<String, ArticleRec> ARTICLES = new LinkedHashMap<>();
    /** user id -> article id -> when it was last read (most recent last). */
    static final Map<String, LinkedHashMap<String, String>> READS = new HashMap<>();
    /** user id -> "colType:id" -> {id, col_type, datetime} (col_type 1 = a crowd-invest project). */
    static final Map<String, LinkedHashMap<String, String[]>> COLS = new HashMap<>();
    /** user id -> {article id, content, datetime}, oldest first. */
    static final Map<String, List<String[]>> COMMENTS = new HashMap<>();
    /** user id -> system messages, oldest first. */
    static final Map<String, List<Map<String, Object>>> SYSMSGS = new HashMap<>();
    public static final List<Map<String, Object>> COMPLAINTS = new ArrayList<>();
    public static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();
    /** user id -> {relative path} of the portrait uploaded with common/upload and saved with center/update. */
    static final Map<String, String> PORTRAIT_PATH = new HashMap<>();
    /** upload path -> size, for the files common/upload received. */
    static final Map<String, Integer> UPLOADS = new LinkedHashMap<>();
    /** user id -> {alipay account, alipay name}. */
    static final Map<String, String[]> ALIPAY = new HashMap<>();
    /** user id -> when the password was last checked (account/reset_mobile_1). */
    static final Map<String, Long> PASSWORD_CHECKED = new HashMap<>();
    /** new mobile -> user id, waiting for the SMS code (account/reset_mobile_2 -> account/reset_mobile). */
    static final Map<String, String> PHONE_CHANGES = new LinkedHashMap<>();
    /** user id -> contact addresses (share/address), newest first. */
    static final Map<String, List<Map<String, Object>>> ADDRESSES = new HashMap<>();
    /** user id -> {password, w_group, village id} of a village admin registered on the web (misc/zadmin_reg). */
    static final Map<String, String[]> ADMINS = new HashMap<>();
    private static int nextMsg = 1;
    private static int nextAddress = 1;
    private static int nextUpload = 1;

    static {
        int n = 1;
        add(n++, "488BC8C1BAED05737949687ADE1158C8", 0, false, "帮助中心", "全球村村通", "常见问题：如何关注村庄、如何充值与提现。");
        add(n++, null, 0, true, "全球村村通上线啦", "全球村村通", "分享文章即得积分，积分可兑换余额。");
        add(n++, null, 0, true, "邀请好友得奖励", "全球村村通", "邀请好友注册，双方都得积分。");
        for (Map.Entry<Long, Object[]> e : HomeRoutes.AREAS.entrySet()) {
            if (HomeRoutes.isVillage(e.getKey())) {
                add(n++, null, e.getKey(), false, e.getValue()[1] + "村务公开", e.getValue()[1] + "村委会",
                        e.getValue()[1] + "本月村务、财务公开。");
            }
        }
    }

    private static void add(int id, String p, long vid, boolean activity, String title, String writer, String content) {
        ArticleRec a = new ArticleRec();
        a.id = String.valueOf(id);
        a.p = p == null ? a.id : p;
        a.vid = vid;
        a.activity = activity;
        a.title = title;
        a.writer = writer;
        a.content = content;
        a.datetime = "2024-01-" + String.format("%02d", 1 + id % 28) + " 09:00:00";
        ARTICLES.put(a.id, a);
    }

    static ArticleRec byP(String p) {
        for (ArticleRec a : ARTICLES.values()) {
            if (a.p.equals(p)) {
                return a;
            }
        }
        return null;
    }

    static int readers(ArticleRec a) {
        int n = 0;
        for (LinkedHashMap<String, String> m : READS.values()) {
            n += m.containsKey(a.id) ? 1 : 0;
        }
        return n;
    }

    /** An article as the screens parse it (entity.Article), seen by user uid. */
    static Map<String, Object> json(ArticleRec a, String uid) {
        Object[] v = HomeRoutes.AREAS.get(a.vid);
        boolean col = uid != null && COLS.getOrDefault(uid, new LinkedHashMap<>()).containsKey("0:" + a.id);
        return obj("id", a.id, "title", a.title, "writer", a.writer, "village", v == null ? "全球村村通" : v[1],
                "content", a.content, "datetime", a.datetime, "create", a.datetime, "cover", "", "mini", "",
                "coverArr", new ArrayList<>(), "url", URL_HEAD + "article?p=" + a.p + "&rid=" + (uid == null ? "" : uid),
                "iscol", col ? "1" : "0", "col_type", "0", "reader", readers(a), "zan", 0, "type", 0, "original", "",
                "comment", "");
    }

    /** The articles a user sees: the app-wide ones and those of the villages the user follows. */
    static List<ArticleRec> visible(Users.User u, boolean activity) {
        List<ArticleRec> out = new ArrayList<>();
        for (ArticleRec a : ARTICLES.values()) {
            if (a.activity == activity && !"488BC8C1BAED05737949687ADE1158C8".equals(a.p)
                    && (a.vid == 0 || u.villages.contains(a.vid) || String.valueOf(a.vid).equals(u.location))) {
                out.add(0, a);
            }
        }
        return out;
    }

    static void read(Users.User u, ArticleRec a) {
        LinkedHashMap<String, String> m = READS.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        m.remove(a.id);
        m.put(a.id, now());
    }

    /** Writes a system message to a user (main/sysmsg); type 1 is the system category. */
    public static void notify(String uid, String title, String msg) {
        synchronized (LOCK) {
            messages(uid).add(obj("id", nextMsg++, "title", title, "msg", msg, "type", "1", "text", msg,
                    "datetime", now(), "unread_id", true));
        }
    }

    /** A user's messages; the first look finds the welcome message written when the account was made. */
    static List<Map<String, Object>> messages(String uid) {
        return SYSMSGS.computeIfAbsent(uid, k -> {
            List<Map<String, Object>> l = new ArrayList<>();
            l.add(obj("id", nextMsg++, "title", "欢迎加入全球村村通", "msg", "您的账号已注册成功，快去关注您的村庄吧。",
                    "type", "1", "text", "您的账号已注册成功", "datetime", now(), "unread_id", true));
            return l;
        });
    }

    static int unread(String uid) {
        int n = 0;
        for (Map<String, Object> m : messages(uid)) {
            n += Boolean.TRUE.equals(m.get("unread_id")) ? 1 : 0;
        }
        return n;
    }

    /**
     * The user's counts and profile fields that the screens read from the user record
     * (MyPageFragment, MessageActivity, UserDataActivity, MyWalletActivity, MainActivity's xiangqi check).
     */
    public static void extras(Users.User u, Map<String, Object> m) {
        synchronized (LOCK) {
            boolean actUnread = false;
            LinkedHashMap<String, String> reads = READS.getOrDefault(u.id, new LinkedHashMap<>());
            for (ArticleRec a : visible(u, true)) {
                actUnread |= !reads.containsKey(a.id);
            }
            boolean sysUnread = unread(u.id) > 0;
            String path = PORTRAIT_PATH.getOrDefault(u.id, "");
            String[] alipay = ALIPAY.getOrDefault(u.id, new String[]{"", ""});
            m.put("read", String.valueOf(reads.size()));
            m.put("col", String.valueOf(COLS.getOrDefault(u.id, new LinkedHashMap<>()).size()));
            m.put("comment", String.valueOf(COMMENTS.getOrDefault(u.id, new ArrayList<>()).size()));
            m.put("syspoint", sysUnread ? "1" : "0");
            m.put("actpoint", actUnread ? "1" : "0");
            m.put("redpoint", sysUnread || actUnread ? "1" : "0");
            m.put("path", path);
            m.put("locationText", locationText(u.location));
            m.put("alipay", alipay[0]);
            m.put("alipay_name", alipay[1]);
            m.put("xq_version", HomeExtrasRoutes.xqVersion);
        }
    }

    /** "province city district town village" for an area id of HomeRoutes.AREAS. */
    static String locationText(String location) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Long id = Long.parseLong(location); id != 0 && HomeRoutes.AREAS.containsKey(id); ) {
                Object[] a = HomeRoutes.AREAS.get(id);
                sb.insert(0, a[1]);
                id = (Long) a[0];
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return sb.toString();
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** HomeRoutes' collect/collect (the village home page and MyReadingActivity): {"code":1,"msg":[articles]}, pages from 1. */
    static Object homeArticles(StubServer s, StubServer.Req r) {
        synchronized (LOCK) {
            Users.User u = s.users.byId(r.uid());
            if (u == null) {
                return obj("code", 0, "msg", new ArrayList<>());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (ArticleRec a : page(visible(u, false), r.i("page", 1) - 1, 10)) {
                out.add(json(a, u.id));
            }
            return obj("code", 1, "msg", out);
        }
    }

    public static void register(StubServer s) {
        Users users = s.users;

        // ---- messages (MessageActivity, SystemMsgActivity, SysMsgDetailActivity) ----
        put(s, "main/activity", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (ArticleRec a : page(visible(u, true), r.i("page", 0), 8)) {
                out.add(json(a, u.id));
            }
            return ok(obj("article", out));
        });
        put(s, "main/sysmsg", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            String type = r.p("msg_type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : messages(u.id)) {
                if (type == null || type.equals(m.get("type"))) {
                    list.add(0, m);
                }
            }
            return ok(obj("sysmsg", page(list, r.i("page", 0), 8)));
        });
        put(s, "main/readmsg", r -> {
            Users.User u = users.byId(r.p("r_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            boolean found = false;
            for (Map<String, Object> m : messages(u.id)) {
                if (String.valueOf(m.get("id")).equals(r.p("msg_id"))) {
                    m.put("unread_id", false);
                    found = true;
                }
            }
            if (!found) {
                return fail("消息不存在");
            }
            List<Map<String, Object>> left = new ArrayList<>();
            for (Map<String, Object> m : messages(u.id)) {
                if (Boolean.TRUE.equals(m.get("unread_id"))) {
                    left.add(obj("id", m.get("id"), "title", m.get("title")));
                }
            }
            return ok(left);
        });
        put(s, "main/unreadmsg", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            String type = r.p("msg_type");
            int n = 0;
            for (Map<String, Object> m : messages(u.id)) {
                n += Boolean.TRUE.equals(m.get("unread_id")) && (type == null || type.equals(m.get("type"))) ? 1 : 0;
            }
            return ok(obj("length", n));
        });

        // ---- articles (NewsDetailsActivity, NewsPushDetailsActivity, records) ----
        // The article's web page; reading it with a user id counts as a read.
        put(s, "article", r -> {
            ArticleRec a = byP(r.p("p", ""));
            if (a == null) {
                return html("文章不存在", "<p>文章不存在</p>");
            }
            Users.User u = users.byId(r.p("rid", r.p("u")));
            if (u != null) {
                read(u, a);
            }
            String rid = u == null ? "" : u.id;
            return html(a.title, "<h1>" + esc(a.title) + "</h1><p>" + esc(a.writer) + " " + a.datetime + "</p><div>"
                    + esc(a.content) + "</div><form method=\"post\" action=\"" + URL_HEAD + "article/comment\">"
                    + "<input type=\"hidden\" name=\"rid\" value=\"" + rid + "\"><input type=\"hidden\" name=\"p\" value=\""
                    + esc(a.p) + "\"><textarea name=\"content\"></textarea><button>评论</button></form>"
                    + "<button onclick=\"android.ds()\">打赏</button><button onclick=\"android.ts()\">投诉</button>");
        });
        put(s, "article/comment", r -> {
            Users.User u = users.byId(r.uid());
            ArticleRec a = byP(r.p("p", ""));
            if (a == null) {
                a = ARTICLES.get(r.p("aid", ""));
            }
            String content = r.p("content", "").trim();
            if (u == null) {
                return fail("用户不存在");
            }
            if (a == null) {
                return fail("文章不存在");
            }
            if (content.isEmpty()) {
                return fail("评论内容不能为空");
            }
            COMMENTS.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new String[]{a.id, content, now()});
            return ok(obj("aid", a.id, "content", content));
        });
        // JumpUtil.jumpToNewsDetailsActivity: GWApiPresent default envelope, data = the article.
        put(s, "article/share", r -> {
            Users.User u = users.byId(r.uid());
            ArticleRec a = byP(r.p("p", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            if (a == null) {
                return fail("文章不存在");
            }
            read(u, a);
            return ok(json(a, u.id));
        });
        // NewsDetailsActivity opened with only an article id (postNewRequest3: {"code":1,"msg":article}).
        put(s, "collect/article", r -> {
            Users.User u = users.byId(r.p("rid"));
            ArticleRec a = ARTICLES.get(r.p("id", ""));
            if (u == null || a == null) {
                return obj("code", 0, "msg", u == null ? "用户不存在" : "文章不存在");
            }
            read(u, a);
            return obj("code", 1, "msg", json(a, u.id));
        });
        put(s, "article/collect", r -> {
            Users.User u = users.byId(r.uid());
            String type = r.p("col_type", "0");
            String aid = r.p("aid", "");
            if (u == null) {
                return fail("用户不存在");
            }
            if ("1".equals(type) ? !HomeExtrasRoutes.PROJECTS.containsKey(aid) : !ARTICLES.containsKey(aid)) {
                return fail("收藏的内容不存在");
            }
            COLS.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).putIfAbsent(type + ":" + aid, new String[]{aid, type, now()});
            return ok(obj("aid", aid, "iscol", "1"));
        });
        put(s, "center/dela", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            String key = r.p("col_type", "0") + ":" + r.p("aid", "");
            if (COLS.getOrDefault(u.id, new LinkedHashMap<>()).remove(key) == null) {
                return fail("没有收藏过");
            }
            return ok(obj("aid", r.p("aid"), "iscol", "0"));
        });
        put(s, "center/record", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : READS.getOrDefault(u.id, new LinkedHashMap<>()).entrySet()) {
                Map<String, Object> j = json(ARTICLES.get(e.getKey()), u.id);
                j.put("datetime", e.getValue());
                list.add(0, j);
            }
            return ok(obj("article", page(list, r.i("page", 0), 8)));
        });
        put(s, "center/article", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : COLS.getOrDefault(u.id, new LinkedHashMap<>()).values()) {
                Map<String, Object> j;
                if ("1".equals(c[1])) {
                    HomeExtrasRoutes.Project zc = HomeExtrasRoutes.PROJECTS.get(c[0]);
                    j = obj("id", zc.id, "title", zc.title, "mini", zc.mini, "content", zc.desc, "col_type", "1", "iscol", "1");
                } else {
                    j = json(ARTICLES.get(c[0]), u.id);
                }
                j.put("datetime", c[2]);
                list.add(0, j);
            }
            return ok(obj("cols", page(list, r.i("page", 0), 8)));
        });
        put(s, "main/comment", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : COMMENTS.getOrDefault(u.id, new ArrayList<>())) {
                Map<String, Object> j = json(ARTICLES.get(c[0]), u.id);
                j.put("comment", c[1]);
                j.put("datetime", c[2]);
                list.add(0, j);
            }
            return ok(obj("comment", page(list, r.i("page", 0), 8)));
        });
        // A share that went out: one credit for the user (NewsDetailsActivity toasts "奖励1个积分").
        put(s, "misc/doshare", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            if (!ARTICLES.containsKey(r.p("aid", ""))) {
                return fail("文章不存在");
            }
            u.point += 1;
            return ok(obj("point", u.point));
        });
        put(s, "bean/article_trans", r -> {
            Users.User u = users.byId(r.uid());
            ArticleRec a = ARTICLES.get(r.p("aid", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            if (a == null) {
                return fail("文章不存在");
            }
            a.trans++;
            return ok(obj("aid", a.id, "trans", a.trans));
        });
        // RewardActivity: the tip is paid from the balance.
        put(s, "article/reward", r -> {
            Users.User u = users.byId(r.uid());
            ArticleRec a = ARTICLES.get(r.p("aid", ""));
            double money = WalletRoutes.amount(r.p("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (a == null) {
                return fail("文章不存在");
            }
            if (Double.isNaN(money)) {
                return fail("请输入正确的金额");
            }
            if (!WalletRoutes.pay(u, money, "打赏《" + a.title + "》")) {
                return fail("余额不足");
            }
            return ok(obj("money", WalletRoutes.fmt(u.money)));
        });
        // ComplaintFragment: type is the 1-based row of its reason list.
        put(s, "article/complaint", r -> {
            Users.User u = users.byId(r.uid());
            ArticleRec a = ARTICLES.get(r.p("aid", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            if (a == null) {
                return fail("文章不存在");
            }
            if (r.i("type", 0) < 1 || r.p("content", "").trim().isEmpty()) {
                return fail("请选择投诉类型并填写内容");
            }
            COMPLAINTS.add(obj("rid", u.id, "aid", a.id, "type", r.i("type", 0), "content", r.p("content"), "datetime", now()));
            notify(u.id, "投诉已受理", "您对《" + a.title + "》的投诉已收到，我们会尽快处理。");
            return ok(obj("id", COMPLAINTS.size()));
        });

        // ---- profile (UserDataActivity, SuggestionFragment) ----
        // FileService.uploadPhoto parses the answer itself as UploadPhotoRespModel {url, path}.
        put(s, "common/upload", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return obj("status", "1000", "msg", "没有上传文件");
            }
            String path = "upload/" + (nextUpload++) + ".jpg";
            UPLOADS.put(path, file.length);
            return obj("status", "9000", "msg", "ok", "url", URL_HEAD + "images/" + path, "path", path);
        });
        // UserDataActivity and ApiManager.updateAvatar send the login secret as "id"; the latter
        // parses data as a list.
        put(s, "center/update", r -> {
            Users.User u = users.bySecret(r.p("id"));
            if (u == null) {
                return fail("用户不存在");
            }
            String realname = r.p("realname", "").trim();
            String portrait = r.p("portrait", "");
            String location = r.p("location", u.location);
            if (realname.isEmpty()) {
                return fail("昵称不能为空");
            }
            if (!portrait.isEmpty() && !UPLOADS.containsKey(portrait) && !portrait.equals(PORTRAIT_PATH.get(u.id))) {
                return fail("头像未上传");
            }
            if (!"0".equals(location) && !location.isEmpty()) {
                try {
                    if (!HomeRoutes.AREAS.containsKey(Long.parseLong(location))) {
                        return fail("地区不存在");
                    }
                } catch (NumberFormatException e) {
                    return fail("地区不存在");
                }
            }
            u.realname = realname;
            if (!portrait.isEmpty()) {
                PORTRAIT_PATH.put(u.id, portrait);
                u.portrait = URL_HEAD + "images/" + portrait;
            }
            if (!location.isEmpty()) {
                u.location = location;
            }
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(obj("id", u.id, "realname", u.realname, "portrait", u.portrait, "location", u.location,
                    "locationText", locationText(u.location)));
            return ok(data);
        });
        put(s, "center/feedback", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            if (r.p("content", "").trim().isEmpty() || r.p("mobile", "").trim().isEmpty()) {
                return fail("信息未填完整");
            }
            FEEDBACK.add(obj("rid", u.id, "content", r.p("content"), "mobile", r.p("mobile"), "picture", r.p("picture", ""),
                    "datetime", now()));
            notify(u.id, "意见反馈已收到", "感谢您的反馈，我们会尽快与您联系（" + r.p("mobile") + "）。");
            return ok(obj("id", FEEDBACK.size()));
        });

        // ---- change phone, bind Alipay (CheckPasswordActivity -> SendVerifyCodeActivity -> ChangePhoneActivity) ----
        put(s, "account/reset_mobile_1", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.passwd.equals(r.p("passwd"))) {
                PASSWORD_CHECKED.remove(u.id);
                return fail("密码错误");
            }
            PASSWORD_CHECKED.put(u.id, System.currentTimeMillis());
            return ok(obj("rid", u.id));
        });
        // The call names no user: the new number goes to the user who checked the password last
        // (within ten minutes).
        put(s, "account/reset_mobile_2", r -> {
            String mobile = r.p("mobile", "").trim();
            String uid = null;
            long at = System.currentTimeMillis() - 10 * 60 * 1000;
            for (Map.Entry<String, Long> e : PASSWORD_CHECKED.entrySet()) {
                if (e.getValue() > at) {
                    uid = e.getKey();
                    at = e.getValue();
                }
            }
            if (uid == null) {
                return fail("请先校验密码");
            }
            if (!mobile.matches("\\d{6,15}")) {
                return fail("手机号格式不正确");
            }
            if (users.byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            PHONE_CHANGES.put(mobile, uid);
            users.sendCode(mobile);
            return ok(obj("mobile", mobile));
        });
        // ApiManager.changePhone sends only the SMS code (under "code").
        put(s, "account/reset_mobile", r -> {
            String code = r.p("code", "");
            for (Iterator<Map.Entry<String, String>> it = PHONE_CHANGES.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> e = it.next();
                Users.User u = users.byId(e.getValue());
                if (u != null && users.codeMatches(e.getKey(), code)) {
                    if (users.byMobile(e.getKey()) != null) {
                        it.remove();
                        return fail("该手机号已注册");
                    }
                    String old = u.mobile;
                    u.mobile = e.getKey();
                    it.remove();
                    PASSWORD_CHECKED.remove(u.id);
                    notify(u.id, "手机号已更换", "您的手机号已由" + old + "更换为" + u.mobile);
                    return ok(obj("mobile", u.mobile));
                }
            }
            return fail("验证码错误");
        });
        // ApiManager.bindAlipay: realname = the user's name, alipay_name = the Alipay holder's name,
        // alipay_account = the account.
        put(s, "account/rebind_aplipay", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.passwd.equals(r.p("passwd"))) {
                return fail("密码错误");
            }
            String name = r.p("alipay_name", "").trim();
            String account = r.p("alipay_account", "").trim();
            if (name.isEmpty() || account.isEmpty() || "null".equals(account)) {
                return fail("支付宝账号和姓名不能为空");
            }
            ALIPAY.put(u.id, new String[]{account, name});
            notify(u.id, "支付宝已绑定", "提现将转入支付宝账号" + account);
            return ok(obj("alipay", account, "alipay_name", name));
        });

        // ---- contact addresses (AddressListFragment; ZhongTouInfoActivity picks one to buy) ----
        put(s, "share/address", r -> {
            Users.User u = users.byId(r.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            String name = r.p("realname", "").trim();
            String phone = r.p("phone", "").trim();
            String location = r.p("location", "").trim();
            if (name.isEmpty() || phone.isEmpty() || location.isEmpty()) {
                return fail("联系人、电话和地址不能为空");
            }
            Map<String, Object> c = obj("id", nextAddress++, "realname", name, "phone", phone, "location", location,
                    "location_info", r.p("location_info", ""), "village_id", r.p("village_id", "0"),
                    "lat", r.p("lat", ""), "lng", r.p("lng", ""));
            ADDRESSES.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, c);
            return ok(c);
        });
        put(s, "share/getaddress", r -> {
            Users.User u = users.byId(r.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> all = ADDRESSES.getOrDefault(u.id, new ArrayList<>());
            int from = Math.min(all.size(), Math.max(0, r.i("offset", 0)));
            int to = Math.min(all.size(), from + Math.max(1, r.i("limit", 20)));
            return ok(new ArrayList<>(all.subList(from, to)));
        });
        put(s, "share/deleteaddress", r -> {
            Users.User u = users.byId(r.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> all = ADDRESSES.getOrDefault(u.id, new ArrayList<>());
            if (!all.removeIf(c -> String.valueOf(c.get("id")).equals(r.p("address_id")))) {
                return fail("地址不存在");
            }
            return ok(obj("address_id", r.p("address_id")));
        });

        // ---- MyPageFragment's "我的推广" page: the users who signed up through this user's invite link ----
        put(s, "wep/energystatistics", r -> {
            Users.User u = users.byId(r.p("r_id"));
            if (u == null) {
                return html("我的推广", "<p>请先登录</p>");
            }
            StringBuilder list = new StringBuilder();
            int n = 0;
            // Users.create numbers the accounts from 1000 on and none is ever removed.
            for (int id = 1000; users.byId(String.valueOf(id)) != null; id++) {
                Users.User x = users.byId(String.valueOf(id));
                if (u.id.equals(x.inviter)) {
                    n++;
                    list.append("<li>").append(esc(x.mobile.substring(0, 3) + "****" + x.mobile.substring(x.mobile.length() - 4)))
                            .append(" ").append(esc(x.realname)).append("</li>");
                }
            }
            return html("我的推广", "<h1>已邀请" + n + "人</h1><ul>" + list + "</ul>");
        });

        // ---- village admin web pages (LoginAdminActivity, RegiestAdminActivity) ----
        put(s, "misc/zadmin_reg", r -> {
            Users.User u = users.byMobile(r.p("mobile", ""));
            if (r.p("passwd") == null) {
                return html("管理员注册", "<form method=\"post\"><input name=\"mobile\" placeholder=\"手机号\">"
                        + "<input name=\"passwd\" type=\"password\"><input name=\"vid\" placeholder=\"村庄\">"
                        + "<input type=\"hidden\" name=\"w_group\" value=\"6\"><button>注册</button></form>");
            }
            String vid = r.p("vid", "");
            boolean known;
            try {
                known = HomeRoutes.AREAS.containsKey(Long.parseLong(vid));
            } catch (NumberFormatException e) {
                known = false;
            }
            if (u == null || !known || r.p("passwd", "").length() < 6) {
                return html("管理员注册", "<p>注册失败：请用已注册的手机号、选择村庄并设置六位以上密码</p>");
            }
            ADMINS.put(u.id, new String[]{r.p("passwd"), r.p("w_group", "6"), vid});
            return html("管理员注册", "<p>注册成功</p><script>android.save_account(" + js(u.mobile) + "," + js(r.p("passwd"))
                    + "," + js(r.p("w_group", "6")) + ")</script>");
        });
        put(s, "misc/zadmin_autologin", r -> {
            String[] admin = ADMINS.get(r.p("rid", ""));
            if (admin == null || !admin[0].equals(r.p("passwd"))) {
                return html("管理员登录", "<script>android.autologin_err(" + js(admin == null ? "您还不是管理员" : "密码错误")
                        + ")</script>");
            }
            Object[] v = HomeRoutes.AREAS.get(Long.parseLong(admin[2]));
            return html("管理后台", "<h1>" + esc(String.valueOf(v[1])) + "管理后台</h1><button onclick=\"android.pay()\">充值</button>"
                    + "<button onclick=\"android.gotoapp()\">返回</button>");
        });
    }

    static String js(String s) {
        return "'" + (s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'")) + "'";
    }
}
