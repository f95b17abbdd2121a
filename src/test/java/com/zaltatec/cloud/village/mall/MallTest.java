/*
 * Drives the shopping mall screens in Robolectric against the stub server. Each test logs in a new
 * user with a set balance and arranges server data with call(...) on named routes. It then opens
 * the mall through openMall, finds a good with openGood and clicks through the screens. Checks
 * read the visible texts, the server's request log, the last toast and the user's money, so the
 * payment tests depend on the stub server changing that same Users.User object. The static
 * MallRoutes.shipDelayMs field is set by one test and shared by every later test in the same JVM.
 */
package com.zaltatec.cloud.village.mall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.AddressListActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.wine.WineHomeActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ImgVideoPreviewActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallBuyPayActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallCateActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallCommentCommitActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallCommentRecyclerActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallQrcodePayActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallSearchResultActivity;
import com.zaltatec.cloud.village.shoppingmall.fragment.CollectFragment;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.MallRoutes;
import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shopping mall, from the home tile (HomePageFragment layoutWineBuy -> ShoppingMallCateUtil). */
public class MallTest extends MallBase {

    /** K1: the home tile opens WineHomeActivity with the server's categories and the first grid. */
    static WineHomeActivity openMall() {
        // Each call opens a new main screen. Tests that also use the main screen call the overload
        // with their own MainActivity, so the mall is followed from that activity.
        return openMall(openMain());
    }

    static WineHomeActivity openMall(MainActivity main) {
        click(main, R.id.layoutWineBuy);
        // next fails if the tile starts nothing, and the cast throws if it starts a different
        // activity.
        return next(main, WineHomeActivity.class);
    }

    /** The list under `key` of a route's answer. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object answer, String key) {
        // Both casts are unchecked. An answer that is not a map, or a value under `key` that is
        // not a list, throws here or where the rows are used; a missing key gives null.
        return (List<Map<String, Object>>) ((Map<String, Object>) answer).get(key);
    }

    /** The goods grid shown on the current category tab. */
    static RecyclerView grid(Activity a) {
        // The pager's adapter must be an MFragmentPagerAdapter, because its fragments array is
        // indexed directly by the current tab.
        ViewPager pager = a.findViewById(R.id.main_viewpager);
        android.support.v4.app.Fragment f = ((com.zaltatec.cloud.village.base.baseui.adapter.MFragmentPagerAdapter) pager.getAdapter())
                .fragments[pager.getCurrentItem()];
        // The current tab's fragment must already have a view, which is why callers reach this
        // only after next() has settled the activity.
        return f.getView().findViewById(R.id.rv_list);
    }

    /** K3: a good of the grid opens its detail (wine/wine_detail). */
    static ShoppingMallGoodDetailActivity openGood(Activity from, RecyclerView grid, String name) {
        // Rows are scanned in adapter order and each is laid out by row(). The match is on a
        // substring, so the first row whose texts contain `name` wins; for example, "米酒" would
        // also match "米酒礼盒".
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = row(grid, i);
            if (texts(row).contains(name)) {
                click(row);
                return next(from, ShoppingMallGoodDetailActivity.class);
            }
        }
        // Also reached when the grid is empty.
        throw new AssertionError(name + " not in the grid");
    }

    @Test
    public void openTheMallAndBrowseByCategoryAndSearch() throws Exception {
        login(0);
        MainActivity main = openMain();
        // the home page's carousel of recommended goods: its focused card (position 1000) opens that good
        List<Map<String, Object>> picks = list(call("wine/recommend"), "data");
        click(row(main.findViewById(R.id.rv_goods), 1000));
        ShoppingMallGoodDetailActivity pick = next(main, ShoppingMallGoodDetailActivity.class);
        // The test expects position 1000 to map onto the picks modulo their count. With 3 picks,
        // 1000 % 3 = 1, so the detail must carry the second pick's id.
        assertEquals(String.valueOf(picks.get(1000 % picks.size()).get("id")), pick.getIntent().getStringExtra("id"));
        // Reuses the same main screen, so the mall is followed from it and not from a new
        // MainActivity.
        WineHomeActivity home = openMall(main);
        // Log entries are matched as the exact "METHOD route" strings the stub server records.
        assertTrue(server.log.contains("GET wine/wine_class"));
        assertTrue(server.log.contains("POST wine/banners"));
        String all = texts(grid(home));
        assertTrue(all, all.contains("凤凰单丛白酒") && all.contains("赤霞珠干红"));
        // the category panel: 葡萄酒 (index 2 after the added 全部) opens ShoppingMallCateActivity on that tab
        click(home, R.id.iv_more_cate);
        click(row(home.findViewById(R.id.rv_cate_list), 2));
        ShoppingMallCateActivity cate = next(home, ShoppingMallCateActivity.class);
        // The category screen's grid must show only the wine tab's goods, so a baijiu name there
        // fails the test.
        String wine = texts(grid(cate));
        assertTrue(wine, wine.contains("赤霞珠干红") && !wine.contains("凤凰单丛白酒"));
        // search by keyword
        type(home, R.id.et_search, "米酒");
        click(home, R.id.btn_search);
        ShoppingMallSearchResultActivity found = next(home, ShoppingMallSearchResultActivity.class);
        String hits = texts(found);
        assertTrue(hits, hits.contains("米酒礼盒") && !hits.contains("赤霞珠干红"));
    }

    @Test
    public void viewAGoodItsReviewsAndMedia() throws Exception {
        Users.User u = login(1000);
        // a face-to-face order of the good (done at once), reviewed with a photo and a video (K4's and K6's screens make these)
        call("wine/pay", "uid", u.id, "wineid", "2", "count", "1", "vnumber", "10001");
        // The orders with stat 1 come back under "msg", not "data"; the first one is the
        // face-to-face order just paid.
        String orderid = (String) list(call("wine/order", "uid", u.id, "stat", "1"), "msg").get(0).get("orderid");
        String media = "http://api.service.example/village/public/images/comment/";
        // The review's media are passed as a JSON array of url/type pairs, as the review screen
        // would send them.
        call("admin/zph/wine/addComment", "uid", u.id, "wine_id", "2", "orderid", orderid, "content", "果香浓郁",
                "source_url", "[{\"source_url\":\"" + media + "1.jpg\",\"source_type\":1},{\"source_url\":\""
                        + media + "2.mp4\",\"source_type\":2},{\"source_url\":\"" + media + "3.jpg\",\"source_type\":3}]");
        WineHomeActivity home = openMall();
        ShoppingMallGoodDetailActivity good = openGood(home, grid(home), "赤霞珠干红");
        // Both the review text and the rating line come from the one review arranged above.
        assertTrue(texts(good), texts(good).contains("果香浓郁") && texts(good).contains("好评率100%"));
        // the review's video opens the preview on its page; play hands it to a video player
        click(row(good.findViewById(R.id.rv_comment_img_list), 1));
        ImgVideoPreviewActivity preview = next(good, ImgVideoPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.pager);
        // The preview holds two pages for the review's media entries, as the asserts here require.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Fetches the fragment of page 1 from the adapter to reach its play button.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1);
        click(page.getView().findViewById(R.id.video_play_button));
        // The player is started with the review's video URL as the intent data.
        assertEquals(media + "2.mp4", shadowOf(preview).getNextStartedActivity().getDataString());
        click(good, R.id.btn_view_all_comment);
        ShoppingMallCommentRecyclerActivity reviews = next(good, ShoppingMallCommentRecyclerActivity.class);
        assertTrue(texts(reviews), texts(reviews).contains("果香浓郁"));
    }

    @Test
    public void buyFromTheBalance() throws Exception {
        Users.User u = login(500);
        WineHomeActivity home = openMall();
        ShoppingMallGoodDetailActivity good = openGood(home, grid(home), "米酒礼盒");
        assertTrue(texts(good), texts(good).contains("15.00/瓶"));
        ShoppingMallBuyPayActivity pay = orderForm(good, u, 2);
        // no address yet: refused on the screen
        click(pay, R.id.btnImPruchase);
        assertFalse(server.log.contains("POST wine/pay"));
        payTo(pay, u, "新疆乌鲁木齐");
        assertEquals("支付成功", lastToast());
        // 15 a bottle, 6 bottles a box, 2 boxes, 30 postage to 新疆
        assertEquals(500 - 15 * 6 * 2 - 30, u.money, 0.001);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void buyingWithTooLowABalanceIsRefused() throws Exception {
        Users.User u = login(10);
        WineHomeActivity home = openMall();
        ShoppingMallGoodDetailActivity good = openGood(home, grid(home), "凤凰单丛白酒");
        ShoppingMallBuyPayActivity pay = orderForm(good, u, 1);
        payTo(pay, u, "广东潮州");
        // The balance of 10 does not cover the order, so nothing is taken from it.
        assertEquals(10, u.money, 0.001);
        // The form starts PayActivity instead, with the amount as a two-decimal string; 168.00
        // matches the unit price charged in the face-to-face test.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("168.00", next.getStringExtra("CODE_PAY_AMOUNT"));
    }
    @Test
    public void anEmptyCountIsRefusedOnTheOrderForm() throws Exception {
        Users.User u = login(500);
        WineHomeActivity home = openMall();
        ShoppingMallBuyPayActivity pay = orderForm(openGood(home, grid(home), "米酒礼盒"), u, 1);
        // Clears the count that orderForm typed, so only the count field is empty.
        type(pay, R.id.etBuyCount, "");
        payTo(pay, u, "新疆乌鲁木齐");
        assertEquals("请填写完整信息", lastToast());
        assertEquals(500, u.money, 0.001);
        // The form stays open after the refusal, so the buyer can fill in the count.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void scanToPayAVillageAgent() {
        Users.User u = login(1000);
        WineHomeActivity home = openMall();
        ShoppingMallGoodDetailActivity good = openGood(home, grid(home), "凤凰单丛白酒");
        click(good, R.id.btn_face_to_face_buy);
        ShoppingMallQrcodePayActivity pay = next(good, ShoppingMallQrcodePayActivity.class);
        // An unknown agent number must show the error text in tv_admin.
        type(pay, R.id.etPeihuoBianhao, "99999");
        // The lookup starts from typing, so the test settles before reading tv_admin.
        settle();
        assertEquals("代理人不存在", ((android.widget.TextView) pay.findViewById(R.id.tv_admin)).getText().toString());
        type(pay, R.id.etPeihuoBianhao, "10001");
        settle();
        assertEquals("庵埠镇庵埠西村代理", ((android.widget.TextView) pay.findViewById(R.id.tv_admin)).getText().toString());
        type(pay, R.id.etBuyCount, "3");
        settle();
        click(pay, R.id.btnPay);
        assertEquals("支付成功", lastToast());
        // Worked out: 168 × 3 = 504, so 1000 − 504 leaves 496. There is no postage on a
        // face-to-face purchase.
        assertEquals(1000 - 168 * 3, u.money, 0.001);
    }

    @Test
    public void specsArePickedInTheirPopup() {
        login(0);
        WineHomeActivity home = openMall();
        ShoppingMallGoodDetailActivity good = openGood(home, grid(home), "赤霞珠干红");
        assertTrue(texts(good.findViewById(R.id.ll_cate_color_select)).startsWith("选择颜色分类"));
        click(good, R.id.ll_cate_color_select);
        // The popup is taken from the application's shadow as the most recent one shown, since the
        // detail screen keeps no handle that the test can reach.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Index 1 in each grid is the second option. The chosen pair must then appear together in
        // tv_color_cate.
        click(row(pop.getContentView().findViewById(R.id.cate_grid), 1).findViewById(R.id.btn_name));
        click(row(pop.getContentView().findViewById(R.id.color_grid), 1).findViewById(R.id.btn_name));
        click(pop.getContentView().findViewById(R.id.btn_ok));
        assertFalse(pop.isShowing());
        String spec = ((TextView) good.findViewById(R.id.tv_color_cate)).getText().toString();
        assertTrue(spec, spec.contains("2018") && spec.contains("750ml"));
    }

    /** The address book that the order form opens: 添加 picks the region, 保存 saves the address. */
    @Test
    public void anAddressIsAddedInTheAddressBook() throws Exception {
        Users.User u = login(0);
        WineHomeActivity home = openMall();
        ShoppingMallBuyPayActivity pay = orderForm(openGood(home, grid(home), "米酒礼盒"), u, 1);
        click(pay, R.id.layoutMainAddress);
        AddressListActivity book = next(pay, AddressListActivity.class);
        settle();
        type(book, R.id.et_realname, "王五");
        type(book, R.id.et_mobile, "13700002222");
        assertEquals("添加", texts(book.findViewById(R.id.layoutMainAddress)));
        click(book, R.id.layoutMainAddress);
        // The dialog's list is fetched again on every step, because each choice replaces it with
        // the next level's choices.
        for (int i : new int[]{0, 0, 1, 0, 0}) { // 广东省, 潮州市, 潮安区, 庵埠镇, 庵埠东村
            ListView regions = (ListView) inDialog(R.id.village_choose_list);
            // The clicked view is built fresh from the adapter, so the click carries the right
            // position without a layout pass.
            regions.performItemClick(regions.getAdapter().getView(i, null, regions), i, 0);
            settle();
        }
        type(book, R.id.et_address, "东村8号");
        assertEquals("保存", texts(book.findViewById(R.id.btn_save_contact_info)));
        click(book, R.id.btn_save_contact_info);
        String rows = rows(book.findViewById(R.id.rv_list));
        assertTrue(rows, rows.startsWith("王五|13700002222|"));
        // Read back from the server to check what was actually saved, not just what the list
        // shows.
        Map<?, ?> saved = (Map<?, ?>) ((List<?>) call("share/getaddress", "userId", u.id).get("data")).get(0);
        assertEquals("10000", saved.get("village_id"));
    }

    @Test
    public void favourites() {
        login(0);
        WineHomeActivity home = openMall();
        ShoppingMallGoodDetailActivity good = openGood(home, grid(home), "赤霞珠干红");
        click(good, R.id.btn_collect);
        assertEquals("收藏成功", lastToast());
        assertEquals("已收藏", ((android.widget.Button) good.findViewById(R.id.btn_collect)).getText().toString());
        // the collect tab lists it (refreshed by the event the detail posts)
        click(home, R.id.layoutTabCollect);
        // Null, and so a NullPointerException on the next line, if the collect tab did not add its
        // fragment.
        CollectFragment collect = fragment(home, CollectFragment.class);
        RecyclerView list = collect.getView().findViewById(R.id.rv_list);
        assertTrue(texts(list).contains("赤霞珠干红"));
        click(row(list, 0).findViewById(R.id.iv_cancel_collect));
        // Cancelling removes the row from the list at once.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theReviewsOfAGoodThatIsGoneOpenNothing() {
        login(0);
        // closed at the end, as it would reload on the next test's payment
        ActivityController<ShoppingMallGoodDetailActivity> opened = Robolectric.buildActivity(ShoppingMallGoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingMallGoodDetailActivity.class).putExtra("id", "999")).setup();
        ShoppingMallGoodDetailActivity good = opened.get();
        settle();
        click(good, R.id.btn_view_all_comment);
        click(good, R.id.btn_buy);
        // With id 999, neither the reviews button nor the buy button starts anything.
        assertEquals(null, shadowOf(good).getNextStartedActivity());
        opened.pause().stop().destroy();
    }

    @Test
    public void ordersSignForTheDeliveryAndReviewWithAPhoto() throws Exception {
        // Set before the order is paid. Since the field is static, it stays 0 for later tests in
        // the same JVM.
        MallRoutes.shipDelayMs = 0;
        Users.User u = login(1000);
        // an order paid for delivery (K4's screens make it)
        call("wine/pay", "uid", u.id, "wineid", "1", "count", "1", "name", u.realname, "phone", u.mobile, "address", "广东潮州");
        WineHomeActivity home = openMall();
        // my orders: in delivery -> sign
        click(home, R.id.layoutTabMyPruchase);
        click(home, R.id.tvStateGoing);
        android.widget.ListView orders = home.findViewById(R.id.lvListView);
        // The test treats adapter position 1 as the paid order and builds its row view directly
        // from the adapter.
        View first = orders.getAdapter().getView(1, null, orders);
        click(first.findViewById(R.id.tvItemStateQianshou));
        assertEquals("签收成功", lastToast());
        // history: review with a photo
        click(home, R.id.tvStateDone);
        // The history tab loads asynchronously, so the test polls until position 1 has a review
        // button.
        waitFor(() -> orders.getAdapter().getView(1, null, orders).findViewById(R.id.tvItemComment) != null);
        View done = orders.getAdapter().getView(1, null, orders);
        click(done.findViewById(R.id.tvItemComment));
        ShoppingMallCommentCommitActivity review = next(home, ShoppingMallCommentCommitActivity.class);
        click(row(review.findViewById(R.id.rv_list), 0).findViewById(R.id.iv_img));
        // Taken before the answer is sent, because receiveResult needs the exact intent the screen
        // started.
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        File photo = photo(review, "photo.png");
        ArrayList<Item> picked = new ArrayList<>();
        // The photo is handed back as Matisse Item objects under Matisse's result extra, not the
        // select_result path list that pick() uses.
        picked.add(new Item(1, "image/png", Uri.fromFile(photo), photo.length(), 0));
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_ITEM, picked));
        type(review, R.id.et_comment_content, "好酒，包装完好");
        click(review, R.id.tv_right);
        assertEquals("提交成功", lastToast());
        // The newest review of good 1 is expected first, carrying the typed text and an uploaded
        // image path.
        Map<String, Object> mine = list(call("admin/zph/wine/getWineComment", "wine_id", "1"), "data").get(0);
        assertEquals("好酒，包装完好", mine.get("content"));
        assertTrue(String.valueOf(mine.get("source_url")), String.valueOf(mine.get("source_url")).contains("/images/comment/"));
    }

    @Test
    public void twoFavouritesCancelledAtOnceLeaveTheThird() throws Exception {
        Users.User u = login(0);
        // The three favourites are made on the server before the mall opens, so the collect tab
        // loads all three.
        for (String id : new String[]{"1", "2", "3"}) {
            call("wine/addfav", "uid", u.id, "wineid", id);
        }
        WineHomeActivity home = openMall();
        click(home, R.id.layoutTabCollect);
        RecyclerView list = fragment(home, CollectFragment.class).getView().findViewById(R.id.rv_list);
        // Captured before any cancel, so it can be compared with the row left over afterwards.
        String third = texts(row(list, 2));
        // the second tap comes before the first reply
        row(list, 0).findViewById(R.id.iv_cancel_collect).performClick();
        row(list, 1).findViewById(R.id.iv_cancel_collect).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Exactly the third favourite must remain, so neither cancel may remove the wrong row.
        assertEquals(third, texts(row(list, 0)));
    }

    @Test
    public void myStockSharesCountTheWineBought() throws Exception {
        Users.User u = login(1000);
        // two boxes of six bottles bought (K4's screens) and a pack of pads, which is not wine
        call("wine/pay", "uid", u.id, "wineid", "3", "count", "2", "name", u.realname, "phone", u.mobile, "address", "广东潮州");
        call("wine/pay", "uid", u.id, "wineid", "4", "count", "1", "name", u.realname, "phone", u.mobile, "address", "广东潮州");
        // the admin of village 10002 (the web page misc/zadmin_reg), whose agent number sold two bottles face to face
        StubServer.Req admin = new StubServer.Req();
        // The route handler is called directly with a request built by hand, which registers the
        // user as admin of village 10002.
        admin.params.put("mobile", u.mobile);
        admin.params.put("passwd", "admin123");
        admin.params.put("vid", "10002");
        server.routes.get("misc/zadmin_reg").handle(admin);
        // A different villager buys under agent number 10002, so these bottles count for the admin
        // and not for the buyer.
        call("wine/pay", "uid", villager("13912340001", 1000).id, "wineid", "1", "count", "2", "vnumber", "10002");
        WineHomeActivity home = openMall();
        click(home, R.id.layoutTabPruchaseRule);
        // Worked out: two boxes of six bottles give 12 shares; the pack of pads adds nothing, as
        // it is not wine.
        assertEquals("12份", ((android.widget.TextView) home.findViewById(R.id.tvHuiyuan)).getText().toString());
        // The two bottles sold face to face under agent number 10002.
        assertEquals("2份", ((android.widget.TextView) home.findViewById(R.id.tvCundaili)).getText().toString());
        // Nothing is sold under this count in this test.
        assertEquals("0份", ((android.widget.TextView) home.findViewById(R.id.tvXiandaili)).getText().toString());
    }
}
