/*
 * Runs the share economy against the stub server. It covers listing and searching shares, opening,
 * favouriting and rating a detail, publishing and editing with photos, buying from the balance,
 * paying and withdrawing the deposit, interests and contact addresses, and the credit page with
 * its real-name check and needle. Each test seeds server state through ShareBase's call and
 * published helpers, using users with fresh numbers. It then logs one user in, drives the screens
 * by clicks and typing, and checks both what the screens show and what the server records. Other
 * tests' shares stay on the server, so lists are searched by row text wherever they may appear.
 * The server's call log is counted to know when an asynchronous load has happened.
 */
package com.zaltatec.cloud.village.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.ShareMainActivity;
import com.zaltatec.cloud.village.activity.share.BuyShareActivity;
import com.zaltatec.cloud.village.activity.share.ContactAddressActivity;
import com.zaltatec.cloud.village.activity.share.PayCashActivity;
import com.zaltatec.cloud.village.activity.share.PersionAuthenActivity;
import com.zaltatec.cloud.village.activity.share.PersionCreditValueActivity;
import com.zaltatec.cloud.village.activity.share.ShareDetailsActivity;
import com.zaltatec.cloud.village.activity.share.SharePublishActivity;
import com.zaltatec.cloud.village.activity.share.ShareSearchActivity;
import com.zaltatec.cloud.village.activity.share.ShareStrategyActivity;
import com.zaltatec.cloud.village.activity.share.ShareTxFragmentActivity;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.fragment.share.ShareMeFragment;
import com.zaltatec.cloud.village.fragment.share.ShareMyPublishFragment;
import com.zaltatec.cloud.village.map.CameraActivity;
import com.zaltatec.cloud.village.map.PoiAroundSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Users;
import stubserver.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share economy (生活圈): MainActivity's share tab, and the credit page of "mine". */
public class ShareTest extends ShareBase {

    @Test
    public void browseSharesByCategory() throws Exception {
        // The seller's three shares fall in categories 1, 3 and 4. The shopper who logs in has no
        // interests set.
        Users.User seller = user(0);
        published(seller, "二手冰箱", 1, 12, 300);
        published(seller, "新鲜荔枝", 4, 41, 20);
        published(seller, "出租拖拉机", 3, 31, 150);
        login(0);
        ShareMainActivity share = shareMain();
        RecyclerView list = share.findViewById(R.id.rv_list);
        // no interests set: the first three categories stand in
        String shown = rows(list);
        // Categories 1 to 3 are listed, so the fridge (1) and the tractor (3) show and the
        // category-4 lychees do not.
        assertTrue(shown, shown.contains("二手冰箱") && shown.contains("出租拖拉机") && !shown.contains("新鲜荔枝"));
        // clickAndWait returns only after a new sharepublish_list call is logged. rows then reads
        // the reloaded adapter.
        clickAndWait(share.findViewById(R.id.tv_cate_4), "share/sharepublish_list");
        shown = rows(list);
        // A row joins title, content and price with |. The content carries the ，九成新 suffix that
        // published appends, and the price is followed by 元.
        assertTrue(shown, shown.contains("新鲜荔枝|新鲜荔枝，九成新|20元") && !shown.contains("二手冰箱"));
    }

    @Test
    public void aCategoryTappedBeforeTheFirstLoadIsTheOneListed() throws Exception {
        Users.User seller = user(0);
        published(seller, "二手洗衣机", 1, 12, 200);
        published(seller, "新鲜龙眼", 4, 41, 15);
        // the phone has no location fix yet
        place("0", "0");
        login(0);
        MainActivity main = openMain();
        // Counted before the tab opens, so the asserts below can tell how many list loads follow.
        int lists = calls("share/sharepublish_list");
        click(main.findViewById(R.id.tab_share));
        ShareMainActivity share = next(main, ShareMainActivity.class);
        // the first load still waits for a fix when a category is tapped
        share.findViewById(R.id.tv_cate_4).performClick();
        assertTrue(waitFor(() -> calls("share/sharepublish_list") > lists));
        settle();
        // Exactly one load follows, so the tap replaces the pending first load rather than adding
        // a second one. That load lists category 4 only.
        assertEquals(lists + 1, calls("share/sharepublish_list"));
        String shown = rows(share.findViewById(R.id.rv_list));
        assertTrue(shown, shown.contains("新鲜龙眼") && !shown.contains("二手洗衣机"));
    }

    @Test
    public void searchSharesAndOpenOne() throws Exception {
        Users.User seller = user(0);
        String id = published(seller, "收割机出租", 3, 32, 500);
        published(seller, "家电维修上门", 5, 51, 50);
        login(0);
        ShareMainActivity share = shareMain();
        // The keyword is typed on the main share screen and the search screen starts already
        // searching for it.
        type(share, R.id.et_search_key, "收割机");
        click(share.findViewById(R.id.tv_search));
        ShareSearchActivity search = next(share, ShareSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.rv_list);
        assertTrue(rows(list), rows(list).contains("收割机出租") && !rows(list).contains("家电维修"));
        click(row(list, 0));
        ShareDetailsActivity detail = next(search, ShareDetailsActivity.class);
        // The detail opened from the search row carries the published id as its sid extra.
        assertEquals(id, detail.getIntent().getStringExtra("sid"));
        assertTrue(texts(detail), texts(detail).contains("收割机出租"));
    }

    @Test
    public void aSearchsNextPageKeepsItsKeyword() throws Exception {
        Users.User seller = user(0);
        // Eleven shares per title fill the first search page. Laying out row 9, the tenth row,
        // reaches the end of the list and asks for the next page.
        for (int i = 1; i <= 11; i++) {
            published(seller, "联合收割机" + i, 3, 32, 500);
            published(seller, "上门修空调" + i, 5, 51, 50);
        }
        login(0);
        ShareMainActivity share = shareMain();
        type(share, R.id.et_search_key, "联合收割机");
        click(share.findViewById(R.id.tv_search));
        ShareSearchActivity search = next(share, ShareSearchActivity.class);
        // another word typed but not searched yet when the list is scrolled to its end
        type(search, R.id.et_search_key, "上门修空调");
        RecyclerView list = search.findViewById(R.id.rv_list);
        // Counted after the retype, so only the load-more request is measured.
        int pages = calls("share/sharepublish_list");
        // the list turns its load-more back on a moment after a full page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // row lays the list out 8000 pixels high, so the row is bound and the end of the list is
        // reached as a scroll would.
        row(list, 9);
        assertTrue(waitFor(() -> calls("share/sharepublish_list") > pages));
        settle();
        String shown = rows(list);
        // The appended page must still match the searched word, not the retyped one. The | after
        // 联合收割机1 keeps the check from matching 联合收割机10 or 11.
        assertTrue(shown, shown.contains("联合收割机1|") && !shown.contains("上门修空调"));
    }

    @Test
    public void favouriteRateAndNavigateFromADetail() throws Exception {
        published(user(0), "出租旋耕机", 2, 21, 80);
        login(0);
        ShareMainActivity share = shareMain();
        click(rowWith(share.findViewById(R.id.rv_list), "出租旋耕机"));
        // This is the share's first view, so the detail shows one view.
        ShareDetailsActivity detail = next(share, ShareDetailsActivity.class);
        assertTrue(texts(detail), texts(detail).contains("浏览次数：1次"));
        // The right part of the header opens BaseNewActivity's popup menu. menuItem reaches its
        // favourite item.
        click(((BaseNewActivity) detail).getBaseLayout().getRightLayout());
        click(menuItem(detail, R.id.linear_news_details_collection));
        assertEquals("收藏成功", lastToast());
        click(detail.findViewById(R.id.tv_haoping));
        assertEquals("评价成功", lastToast());
        // With one good rating and no bad ones, the good share is 100%.
        assertEquals("100%", text(detail, R.id.tv_haoping_percentage));
        click(detail.findViewById(R.id.tv_chaping));
        // A second rating, even the opposite one, is refused, and the bad share stays at 0%.
        assertEquals("您已经评价过了", lastToast());
        assertEquals("0%", text(detail, R.id.tv_chaping_percentage));
        click(detail.findViewById(R.id.rl_location));
        // The location row opens CameraActivity. It shows the place name and the full address that
        // published sent with the share.
        Activity map = next(detail, CameraActivity.class);
        assertTrue(texts(map), texts(map).contains("庵埠东村|广东省潮州市潮安区庵埠东村"));
        // the favourites tab lists it
        click(share.findViewById(R.id.rb_my_collect));
        ListView favs = share.findViewById(R.id.listview);
        // Exactly one favourite, because this user is new.
        assertEquals(1, favs.getAdapter().getCount());
        assertTrue(texts(favs.getAdapter().getView(0, null, favs)).contains("出租旋耕机"));
    }

    @Test
    public void aShareDeletedBeforeItOpensIsNeitherRatedNorBought() throws Exception {
        Users.User seller = user(0);
        String id = published(seller, "出租插秧机", 2, 21, 60);
        login(100);
        ShareMainActivity share = shareMain();
        // Taken while the share is still listed, so the click below uses the list as it was before
        // the delete.
        View row = rowWith(share.findViewById(R.id.rv_list), "出租插秧机");
        // its owner takes it down while it is still listed here
        call("share/share_del", "cookie", seller.code, "sp_id", id);
        click(row);
        // closed at the end, as it would reload on the next test's publish
        ActivityController<ShareDetailsActivity> opened = Robolectric.buildActivity(ShareDetailsActivity.class,
                shadowOf(share).getNextStartedActivity()).setup();
        ShareDetailsActivity detail = opened.get();
        settle();
        // Once the detail has loaded a deleted share, neither rating nor buying reaches the server
        // or starts another screen.
        int grades = calls("share/sharegrade");
        click(detail.findViewById(R.id.tv_haoping));
        click(detail.findViewById(R.id.tv_button_buy));
        assertEquals(grades, calls("share/sharegrade"));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        opened.pause().stop().destroy();
    }

    @Test
    public void aDetailListsItsBuyersComments() throws Exception {
        Users.User seller = user(0);
        String id = published(seller, "出租脱粒机", 2, 21, 50);
        Users.User buyer = user(100);
        // the buyer's order, shipped, received and commented on (BuyShareActivity and the order screens, job F5)
        Object num = ((Map<?, ?>) call("share/balance_pay", "order_user", buyer.id, "passwd", "secret9", "order_cid", id,
                "order_count", "1", "order_total", "50").get("data")).get("order_num");
        // The seller sets status 3 first and the buyer status 2 after, and only then does the
        // buyer's pj 1 comment carry its text.
        call("share/comfirm_pay", "cookie", seller.code, "order_num", num, "order_stat", "3");
        call("share/comfirm_pay", "cookie", buyer.code, "order_num", num, "order_stat", "2");
        call("share/publish_pj", "cookie", buyer.code, "order_num", num, "pj", "1", "order_pl", "机器好用，准时送到");
        login(0);
        ShareMainActivity share = shareMain();
        click(rowWith(share.findViewById(R.id.rv_list), "出租脱粒机"));
        ShareDetailsActivity detail = next(share, ShareDetailsActivity.class);
        ListView comments = detail.findViewById(R.id.list_view);
        // One comment, the buyer's, and the detail list shows its text.
        assertEquals(1, comments.getAdapter().getCount());
        assertTrue(texts(comments.getAdapter().getView(0, null, comments)).contains("机器好用，准时送到"));
    }

    @Test
    public void publishAShareWithPhotos() throws Exception {
        Users.User me = login(0);
        // a contact address made on the "mine" tab (ShareMeFragment, job F7)
        call("share/address", "userId", me.id, "realname", "张三", "phone", "13712345678",
                "location", "广东省潮州市潮安区庵埠东村", "village_id", "10000", "lat", "23.45", "lng", "116.68");
        grantCameraAndPhotos();
        ShareMainActivity share = shareMain();
        click(share.findViewById(R.id.rb_share_publish));
        type(share, R.id.et_content_title, "闲置电饭煲");
        type(share, R.id.et_content_text, "用了半年，功能正常");
        type(share, R.id.et_price, "60");
        click(share.findViewById(R.id.bt_publish));
        // Publishing without a category is refused with a toast before any upload starts.
        assertEquals("请选择分类", lastToast());
        click(share.findViewById(R.id.ll_select_cate));
        DialogFragment cates = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag("选择分类");
        // Confirmed without changing its selection, the dialog takes the first category and first
        // subcategory. They show as 二手闲置-手机数码 and are stored as sp_sign2 11.
        click(cates.getDialog().findViewById(R.id.confirm));
        assertEquals("二手闲置-手机数码", text(share, R.id.tv_cate));
        click(share.findViewById(R.id.ll_address));
        Activity contacts = next(share, ContactAddressActivity.class);
        // Picking the first saved contact finishes ContactAddressActivity and fills the phone
        // field with that contact's number.
        click(row(contacts.findViewById(R.id.rv_list), 0));
        assertTrue(contacts.isFinishing());
        assertEquals("13712345678", text(share, R.id.et_number));
        click(share.findViewById(R.id.btn_choose_image));
        pickPhotos(share, photo("a.jpg"), photo("b.jpg"));
        // The photo upload runs off the main thread, so the test waits for its call and then for
        // the success toast.
        clickAndWait(share.findViewById(R.id.bt_publish), "share/upload_pic");
        assertTrue(waitFor(() -> "提交成功".equals(lastToast())));
        settle();
        // the screen moves on to "my shares"
        assertTrue(texts(share), texts(share).contains("我的共享"));
        String mine = rows(fragment(share, ShareMyPublishFragment.class).getView().findViewById(R.id.rv_list));
        assertTrue(mine, mine.contains("闲置电饭煲|用了半年，功能正常|定价： 60元"));
        // myShares lists newest first, so index 0 is this share, and both picked photos are stored
        // with it.
        Map<?, ?> onServer = myShares(me).get(0);
        assertEquals(2, ((List<?>) onServer.get("sp_imgs")).size());
        assertEquals("11", onServer.get("sp_sign2"));
    }

    @Test
    public void publishWithAShortcutCategory() throws Exception {
        Users.User me = login(0);
        call("share/address", "userId", me.id, "realname", "张三", "phone", "13712345678",
                "location", "广东省潮州市潮安区庵埠东村", "village_id", "10000", "lat", "23.45", "lng", "116.68");
        grantCameraAndPhotos();
        ShareMainActivity share = shareMain();
        click(share.findViewById(R.id.rb_share_publish));
        type(share, R.id.et_content_title, "自家种的青菜");
        type(share, R.id.et_content_text, "今早刚摘");
        type(share, R.id.et_price, "5");
        // The shortcut button sets category 4 in one tap, without the category dialog. The stored
        // sp_sign confirms it.
        click(share.findViewById(R.id.btn_cate_4));
        click(share.findViewById(R.id.ll_address));
        click(row(next(share, ContactAddressActivity.class).findViewById(R.id.rv_list), 0));
        click(share.findViewById(R.id.btn_choose_image));
        pickPhotos(share, photo("d.jpg"));
        clickAndWait(share.findViewById(R.id.bt_publish), "share/upload_pic");
        assertTrue(waitFor(() -> "提交成功".equals(lastToast())));
        assertEquals("4", myShares(me).get(0).get("sp_sign"));
    }

    @Test
    public void buyAShareFromTheBalance() throws Exception {
        Users.User seller = user(0);
        String id = published(seller, "出租小货车", 2, 21, 80);
        Users.User me = login(100);
        ShareMainActivity share = shareMain();
        click(rowWith(share.findViewById(R.id.rv_list), "出租小货车"));
        ShareDetailsActivity detail = next(share, ShareDetailsActivity.class);
        click(detail.findViewById(R.id.tv_button_buy));
        Activity buy = next(detail, BuyShareActivity.class);
        type(buy, R.id.tv_name, "李四");
        type(buy, R.id.tv_number, "13700001111");
        type(buy, R.id.et_address_details, "庵埠东村12号");
        // Raises the count from 1 to 2, so the total is 2 × 80 = 160.
        click(buy.findViewById(R.id.mImageView_select_add));
        assertEquals("160", text(buy, R.id.tv_buy_money));
        click(buy.findViewById(R.id.bt_pay));
        ((EditText) inDialog(R.id.etLoginPwd)).setText("secret9");
        click(inDialog(R.id.btnBesurePay));
        // 160 is more than the balance: the pay screen opens to top it up
        assertEquals(PayActivity.class.getName(), shadowOf(buy).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The refused purchase charges nothing and the balance stays 100.
        assertEquals(100, me.money, 0.001);
        // Back to one copy, 80 fits the balance of 100, so the balance pays this time.
        click(buy.findViewById(R.id.mImageView_select_sub));
        click(buy.findViewById(R.id.bt_pay));
        ((EditText) inDialog(R.id.etLoginPwd)).setText("wrong66");
        click(inDialog(R.id.btnBesurePay));
        // A wrong password is reported by toast and charges nothing, and the right one is then
        // entered again.
        assertEquals("登录密码错误", lastToast());
        ((EditText) inDialog(R.id.etLoginPwd)).setText("secret9");
        click(inDialog(R.id.btnBesurePay));
        // 100 − 80 leaves 20. The buy screen then opens ShareMainActivity with to_type order.
        assertEquals(20, me.money, 0.001);
        assertEquals("order", next(buy, ShareMainActivity.class).getIntent().getStringExtra("to_type"));
        // the seller's orders of that share (the gateway names the caller by the Cookie)
        String orders = ((Map<?, ?>) call("share/byspidgetorders", "cookie", seller.code, "sp_id", id).get("data")).get("info").toString();
        // The seller sees the buyer's name and the 80 total. The order list's toString shows its
        // map entries as key=value.
        assertTrue(orders, orders.contains("order_name=李四") && orders.contains("order_total=80"));
    }

    @Test
    public void payAndWithdrawTheDeposit() throws Exception {
        Users.User me = login(0);
        MainActivity main = openMain();
        click(main.findViewById(R.id.tab4));
        click(main.findViewById(R.id.linear_my_xinyong));
        Activity credit = next(main, PersionCreditValueActivity.class);
        click(credit.findViewById(R.id.ll_jiaonayajin));
        Activity pay = next(credit, PayCashActivity.class);
        type(pay, R.id.et_money, "50");
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        // 9000 is the result that leads to the success toast here. ShareBase's @After sets
        // testResultStatus back after every test.
        PayTask.testResultStatus = "9000";
        clickAndWait(pay.findViewById(R.id.pay), "share/alipay_yj");
        assertTrue(waitFor(() -> "支付成功".equals(lastToast())));
        // Alipay reports the payment to the server
        assertTrue(WalletRoutes.settle(server.users, WalletRoutes.lastOrder(me.id).no));
        click(pay.findViewById(R.id.tv_tixian));
        Activity tx = next(pay, ShareTxFragmentActivity.class);
        type(tx, R.id.recharge_money, "80");
        click(tx.findViewById(R.id.btn_confirm));
        // 80 is more than the 50 deposit, and the toast gives the maximum with two decimals.
        assertEquals("押金不足，最多可提现50.00元", lastToast());
        type(tx, R.id.recharge_money, "30");
        click(tx.findViewById(R.id.btn_confirm));
        // A withdrawal within the deposit is accepted and the screen finishes.
        assertTrue(tx.isFinishing());
        assertEquals(20, me.yajin, 0.001);
        // 30 moves from the deposit to the balance: 50 − 30 leaves 20 deposit, and 0 + 30 gives 30
        // money.
        assertEquals(30, me.money, 0.001);
    }

    @Test
    public void manageMyPublishes() throws Exception {
        // The owner starts with 10 in the balance, which later pays for the promoted share's
        // views.
        Users.User me = login(10);
        String books = published(me, "旧书出售", 1, 11, 5);
        String repair = published(me, "空调维修", 5, 51, 30);
        Users.User buyer = user(100);
        // a buyer's unfinished order (BuyShareActivity, job F5)
        call("share/balance_pay", "order_user", buyer.id, "passwd", "secret9", "order_cid", repair,
                "order_count", "1", "order_total", "30");
        ShareMainActivity share = shareMain();
        click(share.findViewById(R.id.rb_share_my_publish));
        RecyclerView list = fragment(share, ShareMyPublishFragment.class).getView().findViewById(R.id.rv_list);
        // Newest first, the repair share is row 0 and the books share row 1. Each row ends with
        // its delete, edit and offline buttons.
        assertTrue(rows(list), rows(list).startsWith("空调维修|空调维修，九成新|定价： 30元|删除|修改|下线\n旧书出售|"));
        click(row(list, 0).findViewById(R.id.btn_del));
        // The repair share has an unfinished order, so its delete is refused.
        assertEquals("还有未完成的订单，不能删除", lastToast());
        // promoted: each view by another user is paid from the balance
        click(row(list, 1).findViewById(R.id.tv_downline));
        assertEquals("上线成功", lastToast());
        call("share/detailshare", "uid", buyer.id, "sp_id", books);
        // One view of the books share by the buyer costs the owner 0.03: 10 − 0.03 = 9.97.
        assertEquals(9.97, me.money, 0.001);
        // edited: a share needs a photo
        click(row(list, 1).findViewById(R.id.btn_modify));
        Activity edit = next(share, SharePublishActivity.class);
        type(edit, R.id.et_content_title, "旧书低价出售");
        click(edit.findViewById(R.id.bt_publish));
        // The edit screen refuses to save without a photo. This share was published through the
        // server with none.
        assertEquals("请上传图片", lastToast());
        grantCameraAndPhotos();
        click(edit.findViewById(R.id.btn_choose_image));
        pickPhotos(edit, photo("c.jpg"));
        // a shortcut category replaces the share's 二手闲置
        click(edit.findViewById(R.id.btn_cate_4));
        clickAndWait(edit.findViewById(R.id.bt_publish), "share/upload_pic");
        assertTrue(waitFor(() -> "修改成功".equals(lastToast())));
        settle();
        assertTrue(rows(list), rows(list).contains("旧书低价出售"));
        // Editing does not move the share to the front, so it is still index 1, behind the newer
        // repair share. It now has the new title, category 4 and one photo.
        Map<?, ?> onServer = myShares(me).get(1);
        assertEquals("旧书低价出售", onServer.get("sp_title"));
        assertEquals("4", onServer.get("sp_sign"));
        assertEquals(1, ((List<?>) onServer.get("sp_imgs")).size());
    }

    @Test
    public void interestsAndContactAddresses() throws Exception {
        published(user(0), "新鲜荔枝", 4, 41, 20);
        Users.User me = login(0);
        ShareMainActivity share = shareMain();
        click(share.findViewById(R.id.rb_my_order));
        View page = fragment(share, ShareMeFragment.class).getView();
        // no interests yet: the first three categories stand in, and three is the most
        click(page.findViewById(R.id.btn_cate_4));
        assertEquals("最多只能设置三类兴趣", lastToast());
        click(page.findViewById(R.id.btn_cate_1));
        // Removing category 1 first makes room for 4. A fresh share screen then lists the
        // category-4 lychees.
        click(page.findViewById(R.id.btn_cate_4));
        assertTrue(rows(shareMain().findViewById(R.id.rv_list)).contains("新鲜荔枝"));
        // a contact address: the region, then the place found for the typed address
        ((EditText) page.findViewById(R.id.et_realname)).setText("王五");
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13700002222");
        click(page.findViewById(R.id.layoutMainAddress));
        for (int i : new int[]{0, 0, 1, 0, 0}) { // 广东省, 潮州市, 潮安区 (the second district), 庵埠镇, 庵埠东村
            ListView regions = (ListView) inDialog(R.id.village_choose_list);
            // Each click loads the next level into the dialog's list, so the list is looked up
            // again on every pass, after settle.
            regions.performItemClick(regions.getAdapter().getView(i, null, regions), i, 0);
            settle();
        }
        assertEquals("广东省潮州市潮安区庵埠镇庵埠东村", ((android.widget.TextView) page.findViewById(R.id.tvMainAddress)).getText().toString());
        ((EditText) page.findViewById(R.id.et_address)).setText("东村8号");
        // Opens a POI search for the typed address, and its first result becomes the place of the
        // contact.
        click(page.findViewById(R.id.ll_location_to_cur));
        click(row(next(share, PoiAroundSearchActivity.class).findViewById(R.id.rv_poi_list), 0));
        click(page.findViewById(R.id.btn_save_contact_info));
        RecyclerView contacts = page.findViewById(R.id.rv_list);
        assertTrue(rows(contacts), rows(contacts).startsWith("王五|13700002222|"));
        List<?> saved = (List<?>) call("share/getaddress", "userId", me.id).get("data");
        // The saved contact carries village_id 10000, from the village picked in the region
        // dialog.
        assertEquals("10000", ((Map<?, ?>) saved.get(0)).get("village_id"));
        // deleted on the next visit, which lists it with its id
        ShareMainActivity again = shareMain();
        click(again.findViewById(R.id.rb_my_order));
        contacts = fragment(again, ShareMeFragment.class).getView().findViewById(R.id.rv_list);
        click(row(contacts, 0).findViewById(R.id.btn_del_contact));
        // Deleting the only contact empties both the list on screen and the server's records.
        assertEquals("", rows(contacts));
        assertEquals(0, ((List<?>) call("share/getaddress", "userId", me.id).get("data")).size());
    }

    @Test
    public void aSecondContactAddressNeedsItsOwnRegion() throws Exception {
        Users.User me = login(0);
        ShareMainActivity share = shareMain();
        click(share.findViewById(R.id.rb_my_order));
        View page = fragment(share, ShareMeFragment.class).getView();
        ((EditText) page.findViewById(R.id.et_realname)).setText("王五");
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13700002222");
        click(page.findViewById(R.id.layoutMainAddress));
        for (int i : new int[]{0, 0, 1, 0, 0}) {
            ListView regions = (ListView) inDialog(R.id.village_choose_list);
            regions.performItemClick(regions.getAdapter().getView(i, null, regions), i, 0);
            settle();
        }
        ((EditText) page.findViewById(R.id.et_address)).setText("东村8号");
        click(page.findViewById(R.id.ll_location_to_cur));
        click(row(next(share, PoiAroundSearchActivity.class).findViewById(R.id.rv_poi_list), 0));
        // The first contact saves with its region, place and typed fields.
        click(page.findViewById(R.id.btn_save_contact_info));
        // the saved form is cleared with its region, so the next contact needs a region of its own
        ((EditText) page.findViewById(R.id.et_realname)).setText("赵六");
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13700003333");
        ((EditText) page.findViewById(R.id.et_address)).setText("东村9号");
        click(page.findViewById(R.id.ll_location_to_cur));
        click(row(next(share, PoiAroundSearchActivity.class).findViewById(R.id.rv_poi_list), 0));
        click(page.findViewById(R.id.btn_save_contact_info));
        // The second save is refused because the region was cleared with the first form, and the
        // server still holds one address.
        assertEquals("请先选择地址10个 ", lastToast());
        assertEquals(1, ((List<?>) call("share/getaddress", "userId", me.id).get("data")).size());
    }

    @Test
    public void creditScoreAndTheRealNameCheck() throws Exception {
        Users.User me = login(0);
        MainActivity main = openMain();
        click(main.findViewById(R.id.tab4));
        click(main.findViewById(R.id.linear_my_xinyong));
        Activity credit = next(main, PersionCreditValueActivity.class);
        // A new user starts at 500 points.
        assertTrue(texts(credit), texts(credit).contains("500分"));
        click(credit.findViewById(R.id.ll_renzheng));
        Activity authen = next(credit, PersionAuthenActivity.class);
        type(authen, R.id.name, "王五");
        type(authen, R.id.num, "110105194912310021");
        click(authen.findViewById(R.id.pay));
        // Photos are checked before the ID number, so the first submit reports the missing images.
        assertEquals("请完整上传图片", lastToast());
        grantCameraAndPhotos();
        // Each of the three ID image slots opens a picker that answers under
        // intent_img_list_select. The file name includes the view id, so the three photos are
        // distinct files.
        for (int id : new int[]{R.id.iv_zhengmian, R.id.iv_fanmian, R.id.iv_shouchi}) {
            click(authen.findViewById(id));
            pickPhotosAs(authen, "intent_img_list_select", photo("id" + id + ".jpg"));
        }
        click(authen.findViewById(R.id.pay));
        // The app's ID check rejects this number, and the one ending in X below passes it.
        assertEquals("身份证号码不正确", lastToast());
        type(authen, R.id.num, "11010519491231002X");
        // The images upload off the main thread, so the test waits for the smupload_pic call and
        // then for the toast.
        clickAndWait(authen.findViewById(R.id.pay), "share/smupload_pic");
        assertTrue(waitFor(() -> "提交成功，请等待审核".equals(lastToast())));
        assertEquals("1", me.isSmrz);
        // The accepted check sets isSmrz to 1 on the server and raises the credit from 500 to 600.
        assertEquals(600, me.credit);
    }

    @Test
    public void theCreditNeedlePointsIntoTheScoresBand() throws Exception {
        login(0);
        MainActivity main = openMain();
        click(main.findViewById(R.id.tab4));
        click(main.findViewById(R.id.linear_my_xinyong));
        Activity credit = next(main, PersionCreditValueActivity.class);
        assertTrue(texts(credit), texts(credit).contains("500分"));
        // the gauge's first bands are 18, 18.5 and 18 degrees wide: 500 lies in the third
        Animation needle = credit.findViewById(R.id.iv_biaozhen).getAnimation();
        // The needle's animation is run by hand. It is sized 100 by 100, stepped at 0 to start it
        // and stepped at its duration to reach the final rotation.
        needle.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        needle.getTransformation(0, t);
        needle.getTransformation(needle.getDuration(), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // For a pure rotation, MSKEW_Y holds the sine and MSCALE_X the cosine, so atan2 of the two
        // gives the angle in degrees.
        double degree = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
        // The bands add up as 18 + 18.5 = 36.5 and 36.5 + 18 = 54.5, so the third band is the
        // range above 36.5 up to 54.5.
        assertTrue("needle at " + degree, degree > 36.5 && degree <= 54.5);
    }

    @Test
    public void readTheStrategyArticles() {
        login(0);
        // opened from the bean game's strategy page (StrategyActivity) and from BeanHomeActivity
        Activity strategy = launch(ShareStrategyActivity.class, new Intent());
        click(strategy.findViewById(R.id.btn_two));
        Activity article = next(strategy, NewsDetailsActivity.class);
        // The second button opens NewsDetailsActivity with its article passed as a serializable
        // extra, and that article's title is checked.
        assertEquals("生活圈攻略：如何提升信用值", ((Article) article.getIntent().getSerializableExtra("article")).getTitle());
    }
}
