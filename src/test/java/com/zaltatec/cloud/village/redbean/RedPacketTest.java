/*
 * Tests the red packet screens reached from the home page tile, along with the older group chat
 * send and grab screens launched directly. The tests cover grabbing question packets on the map,
 * sending a packet after choosing a range and passing the balance check, listing sent and received
 * packets, and buying, reselling and browsing city lord titles. Setup goes through the stub
 * server's routes (cityPacket, openPacket, call). Results are checked against users' balances,
 * server answers, toasts and the screens started. Helpers find a map marker by packet title,
 * switch to the mine tab, and answer a question packet through its confirm dialog.
 */
package com.zaltatec.cloud.village.redbean;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.CatchRedPacketActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.SendRedPacketActivity;
import com.zaltatec.cloud.village.activity.redpacket.CityLordPayActivity;
import com.zaltatec.cloud.village.activity.redpacket.OpenRedPacketActivity;
import com.zaltatec.cloud.village.activity.redpacket.RedPacketAnswerActivity;
import com.zaltatec.cloud.village.activity.redpacket.RedPacketMainActivity;
import com.zaltatec.cloud.village.model.redpacket.RedPacketModel;
import com.zaltatec.cloud.village.view.RegionWheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets on the map and the city lord. */
public class RedPacketTest extends RedBeanBase {

    /** HomePageFragment's red packet tile (layoutRedPacket) opens RedPacketMainActivity. */
    static RedPacketMainActivity redPackets() {
        // The cast throws ClassCastException, failing the test, if the tile opens any other
        // screen.
        return (RedPacketMainActivity) fromHome(R.id.layoutRedPacket);
    }

    /** The "mine" tab of the bottom bar (RedPacketMineFragment), as a tap on it selects it (Robolectric's TabHost keeps no tab views). */
    static void mineTab(RedPacketMainActivity rp) {
        ((TabHost) rp.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // settle lets the selected fragment attach and load, so its buttons can be found through
        // the activity.
        settle();
    }

    /** The map's marker of the packet with this title (null when it is not on the map; other tests' packets may be). */
    static View marker(Activity rp, String title) {
        // Only markers whose object is a RedPacketModel are matched by title, so other markers on
        // the map are skipped.
        for (Marker m : ((MapView) rp.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if (m.getObject() instanceof RedPacketModel && title.equals(((RedPacketModel) m.getObject()).getTitle())) {
                return m.getView();
            }
        }
        // A null return is what tests check to confirm a packet has left the map.
        return null;
    }

    /** Picks option `option` on the answer screen and confirms it in the dialog. */
    static RedPacketAnswerActivity answer(Activity rp, String title, int option) {
        click(marker(rp, title));
        // follow returns the answer screen the marker tap started, and settle lets it load its
        // question before an option is tapped.
        RedPacketAnswerActivity a = (RedPacketAnswerActivity) follow(rp);
        settle();
        click(a, option);
        click(a, R.id.tv_confirm);
        // The answer is sent only after the confirm dialog's button; the screen is returned so
        // callers can read the result dialog or the next screen.
        click(dialogView(a, "confirm", R.id.tv_confirm));
        return a;
    }

    @Test
    public void grabAPacketOnTheMapByAnsweringItsQuestion() throws Exception {
        Users.User sender = villager("13800007101", 10);
        // Options are joined with & and followed by the right one: the first option, 东桥, is wrong,
        // while the second packet's first option, 韩江, is its answer.
        cityPacket(sender, "村口的桥叫什么？", "2", 2, "东桥&西桥&南桥", "西桥");
        long second = cityPacket(sender, "村边的江叫什么？", "2", 2, "韩江&珠江&黄河", "韩江");
        Users.User me = loggedIn(villager("13800007102", 0));
        RedPacketMainActivity rp = redPackets();
        assertNotNull(marker(rp, "村口的桥叫什么？"));

        RedPacketAnswerActivity wrong = answer(rp, "村口的桥叫什么？", R.id.ll_a);
        assertEquals("很遗憾，回答错误，您与这个红包失之交臂！", ((android.widget.TextView) dialogView(wrong, "confirm", R.id.tv_msg)).getText().toString());
        assertEquals(0, me.money, 1e-9);
        // A wrong answer costs nothing, as the balance stays at 0.
        assertNull(marker(rp, "村口的桥叫什么？")); // one chance only: the packet left the map

        RedPacketAnswerActivity right = answer(rp, "村边的江叫什么？", R.id.ll_a);
        assertEquals("暂无广告", lastToast()); // the reward video before the packet opens
        OpenRedPacketActivity opened = (OpenRedPacketActivity) follow(right);
        settle();
        // follow returns the open screen started after the answer, and the amount it shows is the
        // same as my new balance.
        assertTrue(me.money > 0);
        assertEquals(String.valueOf(me.money), text(opened, R.id.tv_money));
        // Two packets of 2 yuan each take the sender from 10 to 6.
        assertEquals(6, sender.money, 1e-9);
        click(opened, R.id.tv_haoping);
        // The rating tap is recorded against the second packet, showing in its discuss counts.
        assertTrue(json(call(me, "mfkit/red/getPacketOne", "red_id", second)).contains("\"discuss\":{\"h\":1"));
    }

    @Test
    public void sendAPacketOnTheMapAndReuseItsTemplate() throws Exception {
        Users.User me = loggedIn(villager("13800007201", 5));
        RedPacketMainActivity rp = redPackets();
        Activity send = open(rp, R.id.iv_send_red_packet);
        type(send, R.id.et_common_redpacket, "新年快乐，村里发红包");
        type(send, R.id.et_total_redpacket_money, "8");
        type(send, R.id.et_total_redpacket_num, "4");
        click(send, R.id.tv_send_red_packet);
        // Sending without a range is refused before the balance is checked.
        assertEquals("请选择位置/范围", lastToast());

        Activity where = open(send, R.id.ll_location);
        // The third range option is the whole city, as the range label then shows.
        click(where, R.id.tv_range_3);
        click(where, R.id.tv_confirm);
        assertTrue(where.isFinishing());
        assertEquals("全市", text(send, R.id.tv_range));

        click(send, R.id.tv_send_red_packet); // 8 yuan from a balance of 5
        assertEquals("余额不够", lastToast());
        assertEquals(PayActivity.class.getName(), started(send));
        // The refused send leaves the balance untouched.
        assertEquals(5, me.money, 1e-9);

        type(send, R.id.et_total_redpacket_money, "4");
        click(send, R.id.tv_send_red_packet);
        // Sending finishes asynchronously, so the test waits for the screen to close before
        // checking the toast.
        assertTrue(waitFor(send::isFinishing));
        assertEquals("发红包成功", lastToast());
        // 5 − 4 leaves 1.
        assertEquals(1, me.money, 1e-9);
        String mine = json(call(me, "mfkit/red/redPacketList"));
        // The stored packet carries the province and city codes that cityPacket also uses for this
        // city.
        assertTrue(mine, mine.contains("\"pro\":44,\"city\":4451") && mine.contains("新年快乐，村里发红包"));

        Activity again = open(rp, R.id.iv_send_red_packet); // the text sent is kept as a template
        click(again, R.id.tv_right);
        // The template popup appears asynchronously, so the test waits for it before reading its
        // list.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking the first template and confirming copies its text into the message field.
        clickRow(list.findViewById(R.id.rv_list), 0);
        click(list.findViewById(R.id.btn_ok));
        assertEquals("新年快乐，村里发红包", text(again, R.id.et_common_redpacket));
    }

    @Test
    public void aLoneDecimalPointAsTheAmountIsNotSent() throws Exception {
        Users.User me = loggedIn(villager("13800007202", 5));
        RedPacketMainActivity rp = redPackets();
        Activity send = open(rp, R.id.iv_send_red_packet);
        type(send, R.id.et_common_redpacket, "新年快乐");
        // A lone decimal point is not a valid amount, so sending is refused with a toast and the
        // balance stays at 5.
        type(send, R.id.et_total_redpacket_money, ".");
        type(send, R.id.et_total_redpacket_num, "4");
        Activity where = open(send, R.id.ll_location);
        click(where, R.id.tv_range_3);
        click(where, R.id.tv_confirm);
        click(send, R.id.tv_send_red_packet);
        assertEquals("请输入正确的总金额和红包个数", lastToast());
        assertEquals(5, me.money, 1e-9);
    }

    @Test
    public void mySentAndReceivedPackets() throws Exception {
        Users.User sender = villager("13800007301", 10);
        Users.User me = loggedIn(villager("13800007302", 0));
        // Opening one of the three shares gives me part of the sender's 3 yuan, and all of it is
        // sent on below as a one-share packet.
        openPacket(me, cityPacket(sender, "发给全市的红包", "3", 3));
        cityPacket(me, "转发的红包", String.valueOf(me.money), 1);
        RedPacketMainActivity rp = redPackets();
        mineTab(rp);
        Activity received = open(rp, R.id.ll_my_receive_red_packets);
        List<String> rows = rows(received.findViewById(R.id.rv_list));
        assertTrue(rows.toString(), rows.contains("发给全市的红包") && !rows.contains("转发的红包"));
        Activity sent = open(rp, R.id.ll_my_send_red_packets);
        rows = rows(sent.findViewById(R.id.rv_list));
        assertTrue(rows.toString(), rows.contains("转发的红包") && rows.contains("1个") && !rows.contains("发给全市的红包"));
    }

    @Test
    public void buyTheCityLordTitleAndTradeIt() throws Exception {
        Users.User lord = loggedIn(villager("13800007401", 100));
        RedPacketMainActivity rp = redPackets();
        FragmentActivity city = (FragmentActivity) open(rp, R.id.tv_loaction);
        // An unheld city shows a price of 300.00.
        assertEquals("300.00", text(city, R.id.tv_money));
        CityLordPayActivity pay = (CityLordPayActivity) open(city, R.id.tv_city_lord);
        click(pay, R.id.tv_pay); // 300 from a balance of 100: top up first
        assertEquals(PayActivity.class.getName(), started(pay));
        // The refused payment leaves the balance at 100.
        assertEquals(100, lord.money, 1e-9);

        lord.money = 400; // topped up in the wallet
        click(pay, R.id.tv_pay);
        assertEquals("购买主城成功", lastToast());
        assertTrue(pay.isFinishing());
        // 400 − 300 leaves 100, and the city screen now names the lord as holder.
        assertEquals(100, lord.money, 1e-9);
        assertEquals(lord.realname, text(city, R.id.tv_nickname));
        mineTab(rp);
        Activity mine = open(rp, R.id.ll_my_lord_city);
        assertTrue(rows(mine.findViewById(R.id.rv_list)).toString().contains("潮州市"));

        Users.User buyer = loggedIn(villager("13800007402", 500)); // another user buys the title from the lord
        FragmentActivity held = (FragmentActivity) open(redPackets(), R.id.tv_loaction);
        assertEquals(lord.realname, text(held, R.id.tv_nickname));
        click(open(held, R.id.tv_city_lord), R.id.tv_pay);
        assertEquals(460, lord.money, 1e-9); // the next price, 360, goes to the former lord
        // The buyer pays 360: 500 − 360 = 140.
        assertEquals(140, buyer.money, 1e-9);
        Activity hall = open(held, R.id.tv_trading_hall);
        RecyclerView trades = hall.findViewById(R.id.rv_list);
        // The trade row names both sides and the former lord's profit, 360 − 300 = 60.00.
        assertTrue(visibleTexts(row(trades, 0)).containsAll(java.util.Arrays.asList(lord.realname, buyer.realname, "赚了60.00元")));
        clickRow(trades, 0);
        // Tapping the trade opens that city's screen, which now names the buyer as holder.
        Activity traded = follow(hall);
        settle();
        assertEquals(buyer.realname, text(traded, R.id.tv_nickname));

        click(held, R.id.tv_other_cities); // the city picker reads the regions of assets/region.txt
        // The picker is a dialog fragment tagged with its title, and its second wheel holds the
        // cities.
        ViewGroup wheels = (ViewGroup) dialogView(held, "切换城市", R.id.wheels);
        ((RegionWheelView) wheels.getChildAt(1)).setSeletion(1); // 广东省, second city
        click(dialogView(held, "切换城市", R.id.confirm));
        Activity other = follow(held);
        settle();
        assertEquals("广东省汕头市", text(other, R.id.toolbar_title));
        // A city nobody holds shows the starting price of 300.00.
        assertEquals("300.00", text(other, R.id.tv_money));
    }

    /** My lord cities: the city held under the first tab, the one sold under the second, after a tap on the tab already shown. */
    @Test
    public void myHeldAndSoldLordCities() throws Exception {
        Users.User lord = villager("13800007501", 700);
        Users.User buyer = villager("13800007502", 700);
        // Guangzhou is bought by the lord and then from the lord by the buyer, while Shanghai
        // stays with the lord: one city held and one sold.
        call(lord, "mfkit/red/buyCastellan", "pro", 44, "city", 4401);
        call(buyer, "mfkit/red/buyCastellan", "pro", 44, "city", 4401); // bought from the lord
        call(lord, "mfkit/red/buyCastellan", "pro", 31, "city", 3101);
        loggedIn(lord);
        RedPacketMainActivity rp = redPackets();
        mineTab(rp);
        Activity mine = open(rp, R.id.ll_my_lord_city);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("上海市") && !rows.contains("广州市"));
        // The held tab is tapped while already shown and then the sold tab, and the same list view
        // is read again, so its data is replaced in place.
        click(mine, R.id.ll_owner_lord_city);
        click(mine, R.id.ll_sale_lord_city);
        rows = rows(list);
        assertTrue(rows.toString(), rows.contains("广州市") && !rows.contains("上海市"));
    }

    /** ChatActivity.startSendRedPacket opens the older send screen for a group chat. */
    @Test
    public void theOlderGroupPacketIsSentWithTheLoginPasswordAndGrabbed() {
        Users.User sender = loggedIn(villager("13800007501", 20));
        // Launched directly with the group extras, as a chat screen would start it.
        Activity send = launch(SendRedPacketActivity.class, new Intent().putExtra("vid", "group_12").putExtra("type", "GROUP"));
        type(send, R.id.et_peak_num, "2");
        type(send, R.id.et_peak_amount, "5");
        type(send, R.id.et_peak_message, "大家拿去喝茶");
        click(send, R.id.btn_putin);
        // Sending asks for the login password in a dialog, taken here as the latest dialog shown.
        android.app.Dialog pwd = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pwd.findViewById(R.id.etLoginPwd)).setText("wrong77");
        click(pwd.findViewById(R.id.btnBesurePay));
        assertEquals("登录密码错误", lastToast());
        // A wrong password is refused and the balance stays at 20.
        assertEquals(20, sender.money, 1e-9);
        ((android.widget.EditText) pwd.findViewById(R.id.etLoginPwd)).setText("secret9");
        click(pwd.findViewById(R.id.btnBesurePay));
        assertEquals(51, shadowOf(send).getResultCode());
        // The right password finishes with result code 51 and takes 5 yuan: 20 − 5 = 15.
        assertEquals(15, sender.money, 1e-9);
        // The result intent carries the packet id, message and sender name that the grab screen is
        // launched with below.
        Intent message = shadowOf(send).getResultIntent();

        // ChatActivity opens the grab screen when a member taps the packet message.
        Users.User me = loggedIn(villager("13800007502", 0));
        Activity grab = launch(CatchRedPacketActivity.class, new Intent().putExtra("redid", message.getStringExtra("redid"))
                .putExtra("content", message.getStringExtra("content")).putExtra("realname", message.getStringExtra("realname"))
                .putExtra("type", "GROUP"));
        android.app.Dialog packet = ShadowDialog.getLatestDialog();
        click(packet.findViewById(R.id.open));
        assertTrue(me.money > 0);
        // The opened amount shown in the dialog matches my new balance, followed by the yuan sign.
        assertEquals(me.money + "元", ((android.widget.TextView) packet.findViewById(R.id.money)).getText().toString());
        click(packet.findViewById(R.id.history));
        // The history button starts the records screen, which shows the packet's message as its
        // title.
        Activity history = follow(grab);
        settle();
        assertEquals("大家拿去喝茶", text(history, R.id.title));
        ListView readers = history.findViewById(R.id.list);
        assertEquals(1, readers.getAdapter().getCount());
        // Today's date as month/day; the one grab row's time must start with it.
        String today = new java.text.SimpleDateFormat("MM/dd").format(new java.util.Date());
        View row = readers.getAdapter().getView(0, null, readers);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.time)).getText().toString().startsWith(today));
    }

    /** The older send screen sends a user short of money to the pay screen; backing out of it opens it no more. */
    @Test
    public void backingOutOfThePayScreenDoesNotReopenIt() {
        loggedIn(villager("13800007503", 1));
        Activity send = launch(SendRedPacketActivity.class, new Intent().putExtra("vid", "group_12").putExtra("type", "GROUP"));
        type(send, R.id.et_peak_num, "2");
        type(send, R.id.et_peak_amount, "5");
        click(send, R.id.btn_putin);
        // A balance of 1 is short of the 5 asked, so the pay screen is started.
        assertEquals("余额不足", lastToast());
        Intent pay = shadowOf(send).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        shadowOf(send).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // After the cancelled result no further screen is started, so the pay screen is not opened
        // again.
        assertNull(shadowOf(send).getNextStartedActivity());
    }
}
