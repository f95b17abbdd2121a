/*
 * Covers the message and article flows of a logged-in user. Each test logs in a fresh user,
 * reaches the first home-page article through firstHomeArticle, and then either opens the page's
 * menu popup or calls the page's JavaScript bridge object from page. It then checks stub server
 * state (points, money, COMPLAINTS, records) and the last toast. Tip tests change u.money on the
 * server's user between steps, so the server's balance differs from the one the screen showed.
 */
package com.zaltatec.cloud.village.account;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.activity.RewardActivity;
import com.zaltatec.cloud.village.activity.SysMsgDetailActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ProfileRoutes;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, articles (read, favourite, share, tip, complain) and the read/comment/favourite records. */
public class ArticlesTest extends AccountBase {

    /**
     * Set by firstHomeArticle; read it right after that call, before another call overwrites it.
     */
    static String firstTitle;

    /** The first article of the village home page (HomePageFragment's list, MainActivity's first tab). */
    static NewsDetailsActivity firstHomeArticle(MainActivity main) {
        // Switching to tab1 makes HomePageFragment's list the one found under recycler_view; the
        // adapter's click listener is called directly for position 0, and follow opens the
        // activity it started.
        main.findViewById(R.id.tab1).performClick();
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> articles = (BaseQuickAdapter<?, ?>) list.getAdapter();
        articles.getOnItemClickListener().onItemClick(articles, list, 0);
        firstTitle = ((Article) articles.getData().get(0)).getTitle();
        NewsDetailsActivity news = (NewsDetailsActivity) follow(main);
        settle();
        return news;
    }

    /** What the article page's buttons call (the WebView's "android" object); no JavaScript runs here. */
    static NewsDetailsActivity.JavaScriptClass page(Activity news) {
        // Tests call its methods as the page's buttons would: ds leads to RewardActivity, ts shows
        // the complaint steps.
        return (NewsDetailsActivity.JavaScriptClass) Web.android(news, R.id.webView);
    }

    @Test
    public void systemMessagesAreListedAndReadingOneMarksItRead() {
        Users.User u = login();
        // Puts a system message with this title and body on the server for the user.
        ProfileRoutes.notify(u.id, "提现申请已提交", "提现30.00元到支付宝");
        Activity messages = open(mine(), R.id.title_right_image);
        click(messages, R.id.relative_system);
        List<String> rows = rows(messages, R.id.system_msg_list);
        assertTrue(rows.toString(), rows.contains("提现申请已提交"));
        shadowOf((ListView) messages.findViewById(R.id.system_msg_list)).performItemClick(1);
        Activity detail = follow(messages);
        settle();
        assertTrue(detail instanceof SysMsgDetailActivity);
        assertEquals("提现30.00元到支付宝", text(detail, R.id.tv_sys_msg));
        assertEquals(1, MyConfig.unread);

        // The title arrow returns to the message menu; the activity list then shows the launch
        // notice, and opening it shows the same title.
        click(messages, R.id.title_arrow);
        click(messages, R.id.relative_activity);
        assertTrue(rows(messages, R.id.system_msg_list).contains("全球村村通上线啦"));
        shadowOf((ListView) messages.findViewById(R.id.system_msg_list)).performItemClick(2);
        assertEquals("全球村村通上线啦", text(follow(messages), R.id.title_name));
    }

    @Test
    public void articleIsReadFavouritedAndSharedThenListedInTheRecords() throws Exception {
        Users.User u = login();
        MainActivity main = mine();
        NewsDetailsActivity news = firstHomeArticle(main);
        String title = firstTitle;
        // The page's own comment form posts to article/comment.
        String p = android.net.Uri.parse(Web.loaded(news, R.id.webView)).getQueryParameter("p");
        Web.post("article/comment", "rid=" + u.id + "&p=" + p + "&content=村里的路修好了");

        click(news, R.id.title_right_image);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.linear_news_details_collection).performClick();
        settle();
        assertEquals("取消收藏", ((android.widget.TextView) menu.getContentView().findViewById(R.id.tv_news_details_collection)).getText().toString());
        // A WeChat share fails here with a toast, and the user's points must not change after a
        // failed share.
        int points = u.point;
        menu.getContentView().findViewById(R.id.linear_news_details_wx).performClick();
        settle();
        assertEquals("WEIXIN 分享失败啦", lastToast());
        assertEquals(points, u.point);

        // Each record screen lists what the server kept: reads and favourites use
        // read_record_list, comments use comment_record_list.
        assertTrue(rows(open(main, R.id.linear_read_record), R.id.read_record_list).contains(title));
        assertTrue(rows(open(main, R.id.linear_collection), R.id.read_record_list).contains(title));
        assertTrue(rows(open(main, R.id.linear_comment), R.id.comment_record_list).contains("村里的路修好了"));
    }

    @Test
    public void tipIsPaidFromTheBalanceWhichTheServerChecks() {
        Users.User u = login();
        // Balance 5 shows as "5.00"; a tip of 8 is refused on the device before any dialog.
        u.money = 5;
        NewsDetailsActivity news = firstHomeArticle(mine());
        page(news).ds();
        Activity reward = follow(news);
        settle();
        assertTrue(reward instanceof RewardActivity);
        assertEquals("5.00", text(reward, R.id.tv_reward));
        type(reward, R.id.reward_number, "8");
        click(reward, R.id.btn_reward);
        assertEquals("余额不足", lastToast());

        type(reward, R.id.reward_number, "3");
        // A tip of 3 passes the device check against the shown 5, but the server holds 2, so the
        // confirmed request is refused and money stays 2.
        u.money = 2;   // spent elsewhere since the screen showed the balance
        click(reward, R.id.btn_reward);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("余额不足", lastToast());
        assertEquals(2, u.money, 0);

        // With 5 again, the tip of 3 succeeds: 5 − 3 = 2, and the reward screen finishes.
        u.money = 5;
        click(reward, R.id.btn_reward);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("打赏成功", lastToast());
        assertEquals(2, u.money, 0);
        assertTrue(reward.isFinishing());
    }

    @Test
    public void complaintNeedsAReasonAndReachesTheServer() {
        login();
        NewsDetailsActivity news = firstHomeArticle(mine());
        page(news).ts();
        settle();
        click(news, R.id.btn_next);
        assertEquals("请选择投诉类型", lastToast());
        shadowOf((ListView) news.findViewById(R.id.complaint_list)).performItemClick(1);
        click(news, R.id.btn_next);
        type(news, R.id.edit_complaint, "标题党");
        // The new complaint is at index before; choosing list position 1 is sent as type 2, and
        // the third step's layout is then shown.
        int before = ProfileRoutes.COMPLAINTS.size();
        click(news, R.id.btn_submit);
        assertEquals(before + 1, ProfileRoutes.COMPLAINTS.size());
        assertEquals(2, ProfileRoutes.COMPLAINTS.get(before).get("type"));
        assertEquals(View.VISIBLE, news.findViewById(R.id.linear_complaint_three).getVisibility());
    }

    @Test
    public void aTipOfZeroIsRefused() {
        Users.User u = login();
        u.money = 5;
        NewsDetailsActivity news = firstHomeArticle(mine());
        page(news).ds();
        Activity reward = follow(news);
        settle();
        // "0.00" is zero and is refused with a toast asking for a correct amount.
        type(reward, R.id.reward_number, "0.00");
        click(reward, R.id.btn_reward);
        assertEquals("请输入正确的金额", lastToast());
    }

    /** The menu's 投诉 opens the same complaint page: back closes only that page, and a complaint sent from it names the user. */
    @Test
    public void complaintFromTheMenuNamesTheUserAndBackClosesIt() {
        Users.User u = login();
        NewsDetailsActivity news = firstHomeArticle(mine());
        click(news, R.id.title_right_image);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_news_details_complaint).performClick();
        settle();
        assertTrue(news.findViewById(R.id.complaint_list).isShown());
        // Back while the complaint steps are open removes only the complaint views; the article
        // stays open.
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(news.isFinishing());
        assertNull(news.findViewById(R.id.complaint_list));

        click(news, R.id.title_right_image);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_news_details_complaint).performClick();
        settle();
        shadowOf((ListView) news.findViewById(R.id.complaint_list)).performItemClick(1);
        click(news, R.id.btn_next);
        type(news, R.id.edit_complaint, "标题党");
        int before = ProfileRoutes.COMPLAINTS.size();
        click(news, R.id.btn_submit);
        assertEquals(before + 1, ProfileRoutes.COMPLAINTS.size());
        // A complaint sent from the menu carries the user's id as rid.
        assertEquals(u.id, ProfileRoutes.COMPLAINTS.get(before).get("rid"));
    }
}
