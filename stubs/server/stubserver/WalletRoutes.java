// Part of the back-end stand-in (see StubServer): the wallet. The balance is Users.User.money;
// every change made here goes through move(), which also keeps the income list (share/user_record).
// Top-ups through Alipay/WeChat open an order that stays unpaid until the payment provider reports it
// (pay/notify, or settle() from a test); only then is the balance (or the card coupon) credited.
// Withdrawals take the money off the balance at once and list it under center/edetail.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

public class WalletRoutes {

    /** One lock for the state of ProfileRoutes, WalletRoutes and HomeExtrasRoutes. */
    static final Object LOCK = new Object();
    /** ExchangeActivity: credits (Users.User.point) given for one yuan. */
    public static final int POINTS_PER_YUAN = 1000;
    static final String URL_HEAD = "http://api.service.example/village/public/";

    /** A top-up opened through Alipay or WeChat; kind is "recharge", "card" (card coupon) or "tuiguang". */
    public static class Order {
        public String no;
        public String uid;
        public String kind;
        public String channel;
        public double money;
        public boolean paid;
        public String created;
    }

    public static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    /** user id -> the balance movements (share/user_record), oldest first. */
    static final Map<String, List<Map<String, Object>>> LEDGER = new HashMap<>();
    /** user id -> the withdrawals asked for (center/edetail), oldest first. */
    static final Map<String, List<Map<String, Object>>> EXTRACTS = new HashMap<>();
    /** user id -> share earnings not yet moved to the balance (center/userinfo sale_money). */
    static final Map<String, Double> SALE_MONEY = new HashMap<>();
    /** user id -> card coupon balance in fen (share/getCardMoney). */
    static final Map<String, Long> CARD_MONEY = new HashMap<>();
    /** user id -> card coupon movements (share/card_record), oldest first. */
    static final Map<String, List<Map<String, Object>>> CARD_RECORDS = new HashMap<>();
    private static int nextOrder = 100001;

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    /** The amount a form field holds, or NaN when it is not a positive amount with at most two decimals. */
    static double amount(String s) {
        if (s == null || !s.trim().matches("^(([1-9]\\d*)|0)(\\.\\d{0,2})?$")) {
            return Double.NaN;
        }
        double v = Double.parseDouble(s.trim());
        return v > 0 ? v : Double.NaN;
    }

    /** Changes the user's balance by delta and writes it to the income list under payname. */
    public static void move(Users.User u, double delta, String payname) {
        synchronized (LOCK) {
            u.money = Math.round((u.money + delta) * 100) / 100.0;
            LEDGER.computeIfAbsent(u.id, k -> new ArrayList<>()).add(obj("create", now(),
                    "money", (delta >= 0 ? "+" : "") + fmt(delta), "payname", payname, "remark", "余额 " + fmt(u.money)));
        }
    }

    /** Pays amount from the balance; false (and nothing taken) when the balance is too low. */
    public static boolean pay(Users.User u, double amount, String payname) {
        synchronized (LOCK) {
            if (amount <= 0 || u.money + 1e-9 < amount) {
                return false;
            }
            move(u, -amount, payname);
            return true;
        }
    }

    /** Share earnings of a user that the wallet may later move to the balance. */
    public static void addSaleMoney(String uid, double amount) {
        synchronized (LOCK) {
            SALE_MONEY.merge(uid, amount, Double::sum);
        }
    }

    /** The last order a user opened (for tests that play the payment provider). */
    public static Order lastOrder(String uid) {
        synchronized (LOCK) {
            Order last = null;
            for (Order o : ORDERS.values()) {
                if (o.uid.equals(uid)) {
                    last = o;
                }
            }
            return last;
        }
    }

    /** The payment provider reports the order paid: the top-up is credited once. */
    public static boolean settle(Users users, String orderNo) {
        synchronized (LOCK) {
            Order o = ORDERS.get(orderNo);
            Users.User u = o == null ? null : users.byId(o.uid);
            if (u == null || o.paid) {
                return false;
            }
            o.paid = true;
            String via = "wx".equals(o.channel) ? "微信" : "支付宝";
            if ("card".equals(o.kind)) {
                long fen = CARD_MONEY.merge(u.id, Math.round(o.money * 100), Long::sum);
                List<Map<String, Object>> recs = CARD_RECORDS.computeIfAbsent(u.id, k -> new ArrayList<>());
                recs.add(obj("id", String.valueOf(recs.size() + 1), "rid", u.id, "orderId", o.no, "type", "1",
                        "money", "+" + fmt(o.money), "balance_money", fmt(fen / 100.0), "payname", via + "充值卡券",
                        "add_time", now()));
                ProfileRoutes.notify(u.id, "卡券充值成功", "卡券已充值" + fmt(o.money) + "元");
            } else {
                double bonus = 0;
                if ("tuiguang".equals(o.kind)) {
                    // PayActivity's offer: 10 gets 10 more, 50 gets 80, 100 gets 200.
                    bonus = o.money >= 100 ? 200 : o.money >= 50 ? 80 : o.money >= 10 ? 10 : 0;
                }
                move(u, o.money, via + "充值");
                if (bonus > 0) {
                    move(u, bonus, "充值赠送");
                }
                ProfileRoutes.notify(u.id, "充值成功", "余额已充值" + fmt(o.money + bonus) + "元");
            }
            return true;
        }
    }

    static Order open(Users.User u, double money, String kind, String channel) {
        Order o = new Order();
        o.no = "R" + (nextOrder++);
        o.uid = u.id;
        o.kind = kind;
        o.channel = channel;
        o.money = money;
        o.created = now();
        ORDERS.put(o.no, o);
        return o;
    }

    /** The order string handed to the Alipay SDK; Alipay reports the payment to notify_url. */
    static String alipayString(Order o) {
        String subject = "card".equals(o.kind) ? "卡券充值" : "余额充值";
        return "out_trade_no=" + o.no + "&total_amount=" + fmt(o.money) + "&subject=" + enc(subject)
                + "&notify_url=" + enc(URL_HEAD + "pay/notify");
    }

    /** The fields WeChat's PayReq takes; the prepay id is the order number. */
    static Map<String, Object> wechatReq(Order o) {
        return obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", o.no,
                "noncestr", Integer.toHexString(o.no.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((o.no + fmt(o.money)).hashCode()).toUpperCase());
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list == null ? new ArrayList<>() : list);
        java.util.Collections.reverse(out);
        return out;
    }

    static void put(StubServer s, String path, StubServer.Route route) {
        s.routes.put(path, r -> {
            synchronized (LOCK) {
                return route.handle(r);
            }
        });
    }

    public static void register(StubServer s) {
        Users users = s.users;
        // RewardActivity, MyWalletActivity and PayActivity send the login secret as "id".
        put(s, "center/money", r -> {
            Users.User u = users.bySecret(r.p("id"));
            if (u == null) {
                u = users.byId(r.uid());
            }
            if (u == null) {
                return fail("用户不存在");
            }
            return ok(obj("money", fmt(u.money)));
        });
        put(s, "center/userinfo", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            return ok(obj("sale_money", fmt(SALE_MONEY.getOrDefault(u.id, 0.0)), "money", fmt(u.money),
                    "realname", u.realname, "portrait", u.portrait));
        });
        put(s, "share/share_money_tx", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return ok(obj("stat", "0", "info", "用户不存在"));
            }
            double want = amount(r.p("sale_money"));
            double have = SALE_MONEY.getOrDefault(u.id, 0.0);
            if (Double.isNaN(want) || want > have + 1e-9) {
                return ok(obj("stat", "0", "info", "可提现金额不足"));
            }
            SALE_MONEY.put(u.id, have - want);
            move(u, want, "分享收益提现");
            return ok(obj("stat", "1", "info", "已转入余额" + fmt(want) + "元"));
        });
        // Top-ups: RechargeFragment, RechargeActivity (pay_type "card" for card coupons) and PayActivity.
        put(s, "center/alipay", r -> {
            Users.User u = users.byId(r.uid());
            double money = amount(r.p("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (Double.isNaN(money)) {
                return fail("请输入正确的金额");
            }
            Order o = open(u, money, "card".equals(r.p("pay_type")) ? "card" : "recharge", "alipay");
            return ok(obj("paystring", alipayString(o), "order_no", o.no));
        });
        put(s, "center/wcpay", r -> {
            Users.User u = users.byId(r.uid());
            double money = amount(r.p("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (Double.isNaN(money)) {
                return fail("请输入正确的金额");
            }
            return ok(wechatReq(open(u, money, "card".equals(r.p("pay_type")) ? "card" : "recharge", "wx")));
        });
        // PayActivity's promotion top-up (ApiManager.alipayByTuiguang / wechatByTuiguang).
        put(s, "share/publicpayment", r -> {
            Users.User u = users.byId(r.p("userId"));
            double money = amount(r.p("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (Double.isNaN(money)) {
                return fail("请输入正确的金额");
            }
            return ok(obj("paystring", alipayString(open(u, money, "tuiguang", "alipay"))));
        });
        put(s, "share/publicpwx", r -> {
            Users.User u = users.byId(r.p("userId"));
            double money = amount(r.p("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (Double.isNaN(money)) {
                return fail("请输入正确的金额");
            }
            return ok(wechatReq(open(u, money, "tuiguang", "wx")));
        });
        // What Alipay (out_trade_no) or WeChat (prepayid) calls when an order has been paid.
        put(s, "pay/notify", r -> {
            String no = r.p("out_trade_no", r.p("prepayid", ""));
            String status = r.p("trade_status", "TRADE_SUCCESS");
            if (!"TRADE_SUCCESS".equals(status) && !"SUCCESS".equals(status)) {
                return "fail";
            }
            return settle(users, no) ? "success" : "fail";
        });
        put(s, "center/rdetail", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : ORDERS.values()) {
                if (o.uid.equals(u.id) && o.paid && !"card".equals(o.kind)) {
                    list.add(obj("create", o.created, "money", fmt(o.money),
                            "text", ("wx".equals(o.channel) ? "微信" : "支付宝") + "充值"));
                }
            }
            return ok(obj("detail", page(newestFirst(list), r.i("page", 0), 8)));
        });
        put(s, "center/extract", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            double money = amount(r.p("money"));
            String channel = r.p("channel", "0");
            if (Double.isNaN(money) || money < 1) {
                return fail("提现金额最少为1元");
            }
            if (r.p("account", "").isEmpty() || r.p("accountname", "").isEmpty()) {
                return fail("帐号和姓名不能为空");
            }
            if ("2".equals(channel) && (r.p("bankname", "").isEmpty() || money < 200)) {
                return fail("低于200元请用支付宝");
            }
            String to = "1".equals(channel) ? "微信" : "2".equals(channel) ? r.p("bankname") : "支付宝";
            if (!pay(u, money, "提现到" + to)) {
                return fail("超过可提现金额");
            }
            EXTRACTS.computeIfAbsent(u.id, k -> new ArrayList<>()).add(obj("create", now(), "money", fmt(money),
                    "text", "提现到" + to + "(" + r.p("account") + ") 审核中"));
            ProfileRoutes.notify(u.id, "提现申请已提交", "提现" + fmt(money) + "元到" + to + "，一般24小时内到帐");
            return ok(obj("money", fmt(u.money)));
        });
        put(s, "center/edetail", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            return ok(obj("detail", page(newestFirst(EXTRACTS.get(u.id)), r.i("page", 0), 8)));
        });
        put(s, "misc/credit", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            return ok(obj("credit", u.point));
        });
        put(s, "misc/exchange", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            int credit = r.i("credit", 0);
            if (credit < 3000 || credit % 3000 != 0) {
                return fail("积分必须是3000或其倍数");
            }
            if (credit > u.point) {
                return fail("积分不足");
            }
            u.point -= credit;
            move(u, (double) credit / POINTS_PER_YUAN, "积分兑换");
            return ok(obj("curr_credit", u.point, "money", fmt(u.money)));
        });
        // PayIncomeListActivity: pages start at 1.
        put(s, "share/user_record", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return ok(obj("stat", 0, "info", new ArrayList<>()));
            }
            List<Map<String, Object>> all = newestFirst(LEDGER.get(u.id));
            // stat 0 = the user has no records at all ("没有记录").
            return ok(obj("stat", all.isEmpty() ? 0 : 1, "info", page(all, r.i("page", 1) - 1, 10)));
        });
        // Card coupons: the balance is kept in fen.
        put(s, "share/getCardMoney", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            return ok(obj("shop_card_money", String.valueOf(CARD_MONEY.getOrDefault(u.id, 0L))));
        });
        put(s, "share/card_record", r -> {
            Users.User u = users.byId(r.uid());
            if (u == null) {
                return fail("用户不存在");
            }
            return ok(newestFirst(CARD_RECORDS.get(u.id)));
        });
    }
}
