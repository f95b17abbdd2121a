/*
 * Robolectric tests of the wallet screens against the stub server. Each test logs in and then sets
 * money or point directly on the returned user record before opening a screen. Payment results
 * come from PayTask.testResultStatus: until a test sets it to "9000", Alipay attempts end with the
 * failure toast. A top-up order stays unpaid in WalletRoutes until WalletRoutes.settle is called,
 * and only then does the balance change. Orders are read back with WalletRoutes.lastOrder for the
 * user.
 */
package com.zaltatec.cloud.village.account;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.wxapi.WXPayEntryActivity;

import org.junit.Test;

import stubserver.Users;
import stubserver.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, top-up, withdrawal, credits exchange, income list, the shared pay screen and card coupons. */
public class WalletTest extends AccountBase {

    /** MyPageFragment's "我的钱包" row opens MyWalletActivity. */
    static Activity wallet() {
        return open(mine(), R.id.linear_my_wallet);
    }

    @Test
    public void topUpStaysUnpaidUntilAlipayReportsThePayment() {
        Users.User u = login();
        // Set before the wallet opens, so the screen loads it and shows two decimals: 12.5 becomes
        // "12.50".
        u.money = 12.5;
        Activity wallet = wallet();
        assertEquals("12.50", text(wallet, R.id.my_wallet_money));
        click(wallet, R.id.btn_recharge);
        // "1.234" has three decimals, so it is rejected before any order is made, which is why
        // lastOrder stays null.
        type(wallet, R.id.recharge_money, "1.234");
        click(wallet, R.id.btn_confirm);
        assertEquals("请输入正确的金额", lastToast());
        assertNull(WalletRoutes.lastOrder(u.id));

        type(wallet, R.id.recharge_money, "20");
        click(wallet, R.id.btn_confirm);
        // The order is recorded at 20 but stays unpaid, because the Alipay status is not yet
        // "9000".
        assertEquals("支付失败", lastToast());
        WalletRoutes.Order alipay = WalletRoutes.lastOrder(u.id);
        assertEquals(20, alipay.money, 0);
        assertFalse(alipay.paid);

        click(wallet, R.id.recharge_wxpay);
        click(wallet, R.id.btn_confirm);
        // The WeChat channel starts WXPayEntryActivity, which finishes at once. The order is
        // marked "wx" and unpaid, and the balance stays at 12.5.
        Activity wechat = follow(wallet);
        assertTrue(wechat instanceof WXPayEntryActivity);
        assertTrue(wechat.isFinishing());
        assertEquals("wx", WalletRoutes.lastOrder(u.id).channel);
        assertFalse(WalletRoutes.lastOrder(u.id).paid);
        assertEquals(12.5, u.money, 0);

        // Alipay answers paid, and reports the payment to the server.
        PayTask.testResultStatus = "9000";
        click(wallet, R.id.recharge_alipay);
        click(wallet, R.id.btn_confirm);
        assertEquals("支付成功", lastToast());
        assertEquals("我的钱包", text(wallet, R.id.title_name));
        // settle marks the order paid and credits it: 12.5 + 20 = 32.5.
        assertTrue(WalletRoutes.settle(server.users, WalletRoutes.lastOrder(u.id).no));
        assertEquals(32.5, u.money, 0);
        click(wallet, R.id.linear_recharge_record);
        assertTrue(rows(wallet, R.id.recharge_record_list).contains("20.00"));
    }

    @Test
    public void withdrawalTakesTheMoneyOffAndIsListed() {
        Users.User u = login();
        u.money = 50;
        Activity wallet = wallet();
        click(wallet, R.id.btn_withdrawals);
        type(wallet, R.id.account_name, "张三");
        // 60 is more than the balance of 50, so the too-much toast shows.
        type(wallet, R.id.recharge_money, "60");
        click(wallet, R.id.btn_confirm);
        assertEquals("超过可提现金额", lastToast());
        type(wallet, R.id.recharge_money, "30");
        click(wallet, R.id.btn_confirm);
        assertTrue(lastToast().startsWith("提现申请已提交"));
        // The amount comes off at once: 50 - 30 = 20, and the screen shows "20.00".
        assertEquals(20, u.money, 0);
        assertEquals("20.00", text(wallet, R.id.my_wallet_money));
        click(wallet, R.id.linear_withdrawals_record);
        assertTrue(rows(wallet, R.id.recharge_record_list).contains("30.00"));
    }

    /** The locked account field shows the stored mobile with a note; only the mobile is sent. */
    @Test
    public void withdrawalSendsTheStoredMobileAsTheAccount() {
        Users.User u = login();
        u.money = 50;
        Activity wallet = wallet();
        click(wallet, R.id.btn_withdrawals);
        type(wallet, R.id.account_name, "张三");
        type(wallet, R.id.recharge_money, "30");
        click(wallet, R.id.btn_confirm);
        click(wallet, R.id.linear_withdrawals_record);
        // The record row shows the user's stored mobile as the target account.
        assertTrue(rows(wallet, R.id.recharge_record_list).contains("提现到支付宝(" + u.mobile + ") 审核中"));
    }

    @Test
    public void creditsAreExchangedAndShowInTheIncomeList() {
        Users.User u = login();
        u.point = 7000;
        Activity wallet = wallet();
        Activity exchange = open(wallet, R.id.linear_exchange);
        assertEquals("你当前共7000个积分", text(exchange, R.id.tip));
        // 4500 is 1.5 times 3000, so it is rejected.
        type(exchange, R.id.credit, "4500");
        click(exchange, R.id.btn_exchange);
        assertEquals("积分必须是3000或其倍数", lastToast());
        type(exchange, R.id.credit, "6000");
        click(exchange, R.id.btn_exchange);
        assertEquals("兑换成功", lastToast());
        // 6000 points are taken, 7000 - 6000 = 1000, and 6 is added to money, which is 1000 points
        // per yuan here.
        assertEquals(1000, u.point);
        assertEquals(6, u.money, 0);

        Activity income = open(wallet, R.id.linear_ShareWalletRecord);
        assertTrue(rows(income, R.id.lvListView).contains("+6.00"));
    }

    /** BaseNewActivity.leftMoneyLess opens it when the server refuses a payment from a too low balance. */
    @Test
    public void payScreenAsksOnlyForTheShortfallAndStaysUnpaid() {
        Users.User u = login();
        u.money = 3;
        // The amount is passed as the string "10", together with the user's id.
        Intent intent = new Intent().putExtra("CODE_ID", MyConfig.getUserId()).putExtra("CODE_PAY_AMOUNT", "10");
        Activity pay = launch(PayActivity.class, intent);
        settle();
        assertEquals("3.00", text(pay, R.id.etYuEMoney));
        // Only the shortfall is asked for: 10 - 3 = 7.00.
        assertEquals("7.00", text(pay, R.id.recharge_money));
        click(pay, R.id.btn_confirm);
        assertEquals("支付失败", lastToast());
        // The order is for the shortfall of 7, not the full 10.
        assertEquals(7, WalletRoutes.lastOrder(u.id).money, 0);
        click(pay, R.id.recharge_wxpay);
        click(pay, R.id.btn_confirm);
        assertTrue(follow(pay) instanceof WXPayEntryActivity);
        settle();
        // The WeChat attempt leaves the pay screen open and the balance at 3.
        assertFalse(pay.isFinishing());
        assertEquals(3, u.money, 0);

        PayTask.testResultStatus = "9000";
        click(pay, R.id.recharge_alipay);
        click(pay, R.id.btn_confirm);
        assertEquals("支付成功", lastToast());
        // A paid top-up returns RESULT_OK to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void cardCouponTopUpIsCreditedOnceAlipayReportsIt() {
        Users.User u = login();
        Activity coupon = open(wallet(), R.id.linear_card_coupon);
        assertEquals("0.00", text(coupon, R.id.tv_balance));
        click(coupon, R.id.ll_two_left);
        Activity recharge = open(coupon, R.id.btn_recharge);
        // Opening the recharge screen starts the payment right away, so the failure toast is
        // already showing.
        assertEquals("支付失败", lastToast());
        WalletRoutes.Order order = WalletRoutes.lastOrder(u.id);
        assertEquals("card", order.kind);
        assertEquals(50, order.money, 0);
        assertFalse(order.paid);
        // The failed screen is closed before the paid retry opens a new one.
        recharge.finish();

        PayTask.testResultStatus = "9000";
        recharge = open(coupon, R.id.btn_recharge);
        assertEquals("支付成功", lastToast());
        assertTrue(recharge.isFinishing());
        // The coupon count shows 50元 as soon as Alipay reports success, before settle runs.
        assertEquals("50元", text(coupon, R.id.tv_card_coupon_count));
        assertTrue(WalletRoutes.settle(server.users, WalletRoutes.lastOrder(u.id).no));
        Activity records = open(coupon, R.id.tv_card_coupon_record);
        assertTrue(rows(records, R.id.rv_list).contains("+50.00"));
        // The card top-up never touches the wallet money, which stays 0 even after settle.
        assertEquals(0, u.money, 0);
    }
}
