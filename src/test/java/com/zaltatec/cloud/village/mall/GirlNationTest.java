/*
 * Drives the girl-nation and god-of-wine screens end to end under Robolectric against the stub
 * server shared through MallBase. Each test first arranges other users and past purchases with
 * direct call(...) requests, then clicks through the real activities and checks toasts, list rows
 * and balances. joined and openAsMember set up membership the way the join screen would, so a test
 * can start inside GirlNationMainActivity without going through the sex dialog. menu then reaches
 * each feature through the member menu. Money is asserted on the stub's own Users.User objects,
 * which the routes change, so each paid step is checked in order.
 */
package com.zaltatec.cloud.village.mall;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.GirlNationMainActivity;
import com.zaltatec.cloud.village.girlnation.activity.ApplyDeliverGoodsActivity;
import com.zaltatec.cloud.village.girlnation.activity.DeliverGoodsRecordListActivity;
import com.zaltatec.cloud.village.girlnation.activity.GirlNationReceiveDetailActivity;
import com.zaltatec.cloud.village.girlnation.activity.HasReceivedWelfareListActivity;
import com.zaltatec.cloud.village.girlnation.activity.MyStockListActivity;
import com.zaltatec.cloud.village.girlnation.activity.ReceiveWelfareListActivity;
import com.zaltatec.cloud.village.girlnation.activity.UpgradeLevelActivity;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.godofwine.GodOfWineActivity;
import com.zaltatec.cloud.village.happyTT.DMLQActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Girl nation (HomePageFragment layoutShare -> SexSelectDialog -> GirlNationMainActivity) and the god of wine. */
public class GirlNationTest extends MallBase {

    /** A member who joined with the given sex (what the join screen makes, for users other than the one under test). */
    static void joined(Users.User u, int gender) throws Exception {
        // The sex is sent as text: the tests pass 1 for the men's side and 2 for women, matching
        // the reader_gender of 2 seen after tv_female is picked.
        call("kof/participateInActivities", "uid", u.id, "gender", String.valueOf(gender));
    }

    /**
     * The program opens GirlNationMainActivity from the home tile once the member is saved
     * (HomePageFragment layoutShare); the saved member is the join answer, as SexSelectDialog saves it.
     */
    static GirlNationMainActivity openAsMember(Users.User u) throws Exception {
        // This must come after joined(...) for the same user, since the join is what the reader
        // info reports.
        Map<String, Object> answer = call("kof/getActivitiesReaderInfo", "uid", u.id);
        // The stub answers with a plain Map, so its "data" is turned back into JSON with Gson and
        // parsed by fastjson into the app's model. It is stored in MyConfig before the launch
        // because the activity is started with an empty Intent.
        MyConfig.setGirlNationUser(com.alibaba.fastjson.JSON.parseObject(StubServer.GSON.toJson(answer.get("data")),
                GirlNationUserModel.class));
        GirlNationMainActivity gn = launch(GirlNationMainActivity.class, new Intent());
        settle();
        return gn;
    }

    /** A row of the member's menu (GirlNationMyFragment) by its label. */
    static void menu(GirlNationMainActivity gn, String label) {
        // The lookup goes through the fragment's view, so the member fragment must already have
        // its view when this runs.
        RecyclerView rv = gn.myFragment.getView().findViewById(R.id.rv_list);
        // Rows are matched on their visible text and the first row whose texts contain label is
        // clicked. A label found in no row ends in the AssertionError below, whose message is the
        // label.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (texts(row).contains(label)) {
                click(row);
                return;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void joinSignInSeeMyMenAndTheQueens() throws Exception {
        Users.User me = login(0);
        // This user is invited by me and joins on the men's side, so he must show in my men tab.
        Users.User man = server.users.create("13911112222", "pw123456");
        man.inviter = me.id;
        joined(man, 1);
        Users.User queen = server.users.create("13911113333", "pw123456");
        // The balance of 2000 pays for the queen upgrade made by request just below.
        queen.money = 2000;
        joined(queen, 2);
        // Only this user is upgraded, so the queen ranking must list her and not the invited man.
        call("kof/upgradeQueen", "uid", queen.id, "product_flag", "1", "password", "pw123456");
        MainActivity main = openMain();
        click(main, R.id.layoutShare);
        Dialog sex = ShadowDialog.getLatestDialog();
        // Picking female both saves the member and opens GirlNationMainActivity. The toast, the
        // next activity and reader_gender 2 each check one part of that.
        click(sex.findViewById(R.id.tv_female));
        assertEquals("设置性别成功", lastToast());
        GirlNationMainActivity gn = next(main, GirlNationMainActivity.class);
        assertEquals(2, MyConfig.getGirlNationUser().getReader_gender());
        click(gn, R.id.iv_sign);
        assertEquals(View.VISIBLE, gn.findViewById(R.id.ll_sign_result).getVisibility());
        // A second tap on the same day is refused with a toast instead of showing the result
        // again.
        click(gn, R.id.iv_sign);
        assertEquals("今天已经签到过了", lastToast());
        TabLayout tabs = gn.findViewById(R.id.main_tab);
        // Tab 2 holds the my-men list and tab 1 the queen ranking. settle() runs after each
        // select, before that fragment's list is read.
        tabs.getTabAt(2).select();
        settle();
        String men = rows(gn.myMenFragment.getView().findViewById(R.id.rv_list));
        assertTrue(men, men.contains(man.realname));
        tabs.getTabAt(1).select();
        settle();
        String queens = rows(gn.queenRankFragment.getView().findViewById(R.id.rv_list));
        assertTrue(queens, queens.contains(queen.realname) && !queens.contains(man.realname));

        // 月光宝盒: the web page of my own girl-nation data, my man among it
        menu(gn, "月光宝盒");
        // The menu row starts a web screen. Its CODE_URL extra is fetched directly over HTTP
        // instead of being rendered, and the page must name me, show one signed day this month and
        // list the invited man.
        String url = shadowOf(gn).getNextStartedActivity().getStringExtra("CODE_URL");
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            String box = new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(box, box.contains(me.realname) && box.contains("签到：本月1天") && box.contains(man.realname));
        }
    }

    @Test
    public void claimWelfareAndTrackIt() throws Exception {
        Users.User me = login(0);
        joined(me, 2);
        // One sign-in gives one pack to claim, so the welfare screen shows "1" signed days.
        call("kof/signIn", "uid", me.id);
        GirlNationMainActivity gn = openAsMember(me);
        menu(gn, "领取福利");
        ReceiveWelfareListActivity welfare = next(gn, ReceiveWelfareListActivity.class);
        assertEquals("1", ((android.widget.TextView) welfare.findViewById(R.id.tv_sign_day_num)).getText().toString());
        RecyclerView goods = welfare.findViewById(R.id.rv_list);
        // The first claim uses up the one sign-in. The tap on a different row is then refused with
        // the not-enough toast.
        click(row(goods, 1).findViewById(R.id.iv_receive));
        assertEquals("领取成功", lastToast());
        // one pack a day signed: the second is refused
        click(row(goods, 0).findViewById(R.id.iv_receive));
        assertEquals("可领取数量不足，请先签到", lastToast());
        click(welfare, R.id.tv_has_received);
        HasReceivedWelfareListActivity received = next(welfare, HasReceivedWelfareListActivity.class);
        RecyclerView list = received.findViewById(R.id.rv_list);
        // Only the one successful claim is listed, and its detail names the mask and the member.
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0));
        GirlNationReceiveDetailActivity detail = next(received, GirlNationReceiveDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("女儿国面膜") && texts(detail).contains(me.realname));
    }

    @Test
    public void stockAndDeliveryRequests() throws Exception {
        // The balance starts at 100, and both the mall purchase and the delivery fee are taken
        // from it.
        Users.User me = login(100);
        joined(me, 2);
        // the pads were bought in the mall (the mall's screens)
        call("wine/pay", "uid", me.id, "wineid", "4", "count", "3", "name", "赵六", "phone", me.mobile, "address", "广东潮州");
        // The delivery detail must show this saved address, "广东潮州东村", not the address given with
        // the purchase.
        call("share/address", "userId", me.id, "realname", "赵六", "phone", me.mobile, "location", "广东潮州东村");
        GirlNationMainActivity gn = openAsMember(me);
        menu(gn, "福利库存");
        MyStockListActivity stock = next(gn, MyStockListActivity.class);
        RecyclerView rv = stock.findViewById(R.id.rv_list);
        assertTrue(texts(rv), texts(rv).contains("女儿国卫生巾") && texts(rv).contains("3"));
        click(row(rv, 0));
        ApplyDeliverGoodsActivity apply = next(stock, ApplyDeliverGoodsActivity.class);
        // 5 is more than the 3 in stock and is refused as soon as it is typed.
        type(apply, R.id.et_num, "5");
        assertEquals("库存不足", lastToast());
        type(apply, R.id.et_num, "2");
        // Delivering 2 costs 12.0. With the purchase that gives 100 − 3 × 18 − 12 = 34 as the
        // balance checked below.
        assertEquals("12.0", ((android.widget.TextView) apply.findViewById(R.id.tv_total_money)).getText().toString());
        click(apply, R.id.btn_deliver_goods);
        assertEquals("申请发货成功", lastToast());
        assertEquals(100 - 18 * 3 - 12, me.money, 0.001);
        GirlNationReceiveDetailActivity detail = next(apply, GirlNationReceiveDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("广东潮州东村"));
        settle();
        // The stock list of the first screen is reused. After settle() it shows 1 left, since 2 of
        // 3 were sent.
        assertTrue(texts(rv), texts(rv).contains("1"));
        click(stock, R.id.tv_right);
        DeliverGoodsRecordListActivity records = next(stock, DeliverGoodsRecordListActivity.class);
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // the last pack handed over face to face at a village agent
        click(row(rv, 0).findViewById(R.id.tvDMLQ));
        DMLQActivity face = next(stock, DMLQActivity.class);
        type(face, R.id.etDLBH, "10001");
        settle();
        assertEquals("庵埠西村代理", ((android.widget.TextView) face.findViewById(R.id.tvDLMC)).getText().toString());
        type(face, R.id.etSL, "2");
        click(face, R.id.btnSubmit);
        assertEquals("库存不足", lastToast());
        type(face, R.id.etSL, "1");
        click(face, R.id.btnSubmit);
        assertEquals("领取成功", lastToast());
        assertTrue(face.isFinishing());
    }

    @Test
    public void upgradeToQueenIsPaidFromTheBalance() throws Exception {
        // A balance of 1000 is below the 1800 price, so the first try is sent to PayActivity.
        Users.User me = login(1000);
        joined(me, 2);
        GirlNationMainActivity gn = openAsMember(me);
        menu(gn, "加官进禄");
        UpgradeLevelActivity up = next(gn, UpgradeLevelActivity.class);
        // 1800 is more than the balance the app holds: sent to top up
        click(up, R.id.btn_upgrade_queen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tampon));
        assertEquals("余额不足", lastToast());
        assertEquals(PayActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
        // Raising the stub's balance is not enough on its own; loggedIn(me) refreshes the user the
        // app holds so the next try sees 2000.
        me.money = 2000;
        loggedIn(me);
        click(up, R.id.btn_upgrade_queen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tampon));
        Dialog pay = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pay.findViewById(R.id.etLoginPwd)).setText("wrong");
        // A wrong login password is refused and nothing is charged, so the balance stays 2000.
        click(pay.findViewById(R.id.btnBesurePay));
        assertEquals("登录密码错误", lastToast());
        assertEquals(2000, me.money, 0.001);
        click(up, R.id.btn_upgrade_queen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tampon));
        pay = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pay.findViewById(R.id.etLoginPwd)).setText(me.passwd);
        // With the right password the price is taken: 2000 − 1800 = 200.
        click(pay.findViewById(R.id.btnBesurePay));
        assertEquals("直升女王成功", lastToast());
        assertEquals(200, me.money, 0.001);
    }

    @Test
    public void godOfWineLevelCountsTheBottlesBought() throws Exception {
        Users.User me = login(1000);
        joined(me, 1);
        // Two bottles of wine id 3 are bought through the mall route. The level text "酒仙12.0级" and
        // progress 33 are what the screen must show for that purchase.
        call("wine/pay", "uid", me.id, "wineid", "3", "count", "2", "name", "钱七", "phone", me.mobile, "address", "广东潮州");
        GirlNationMainActivity gn = openAsMember(me);
        menu(gn, "酒仙封神");
        GodOfWineActivity god = next(gn, GodOfWineActivity.class);
        assertEquals("酒仙12.0级", ((android.widget.TextView) god.findViewById(R.id.tv_god_of_wine_level)).getText().toString());
        assertEquals(33, ((android.widget.ProgressBar) god.findViewById(R.id.pb_cur_progress)).getProgress());
    }
}
