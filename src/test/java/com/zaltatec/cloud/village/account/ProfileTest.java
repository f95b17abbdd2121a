/*
 * Robolectric tests that drive the account screens through AccountBase helpers against the stub
 * server. Most tests log in, click and type into views, and then check toasts, the next started
 * activity and the records the stub server holds in its Users and route classes. Gallery and crop
 * steps go through Photos.pick, and WebView pages go through Web, because no browser runs here.
 * Static stub state that a test changes, such as HomeRoutes.latestVersion, is restored in a
 * finally block so later tests see the original value.
 */
package com.zaltatec.cloud.village.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.activity.LoginAdminActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.update.VersionAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.HomeRoutes;
import stubserver.ProfileRoutes;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party sign-in, the update check, the profile, the phone number, Alipay binding, settings and feedback. */
public class ProfileTest extends AccountBase {

    /**
     * Uses whatever dialog was shown last, so it must come right after the click that shows the
     * wanted dialog. It settles afterwards so the effects of the click are visible to the next
     * assertion.
     */
    static void clickDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        settle();
    }

    @Test
    public void qqAndWeChatSignInFailAndTheLoginScreenStays() {
        // Launched with the MAIN/LAUNCHER intent, the way the home screen starts the app.
        Activity begin = launch(BeginActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        settle();
        click(begin, R.id.login_qq);
        click(begin, R.id.login_wx);
        click(begin, R.id.login_wb);
        assertEquals("该功能上线后开放", lastToast());
        // Neither third-party login endpoint shows up in the server log.
        assertFalse(server.log.contains("POST account/qq") || server.log.contains("POST account/wx"));
        assertNull(shadowOf(begin).getNextStartedActivity());
        // With no login stored, the "user" preference keeps its default of "".
        assertEquals("", begin.getSharedPreferences("user", 0).getString("user", ""));
    }

    /** The installed app is version 1.9; the server offers a newer one (1.10), then none. */
    @Test
    public void settingsOffersANewerVersionOnly() {
        login();
        // The mutable package info lets the test set the installed versionName that the app reads.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "1.9";
        // The original value is saved here and put back in finally.
        String latest = HomeRoutes.latestVersion;
        try {
            // The server's "1.10" must count as newer than the installed "1.9", so the version
            // parts have to be compared as numbers (10 > 9), even though the text "1.10" sorts
            // before "1.9".
            HomeRoutes.latestVersion = "1.10";
            Activity settings = open(mine(), R.id.title_arrow);
            click(settings, R.id.setting_new_version);
            Activity update = follow(settings);
            assertTrue(update instanceof VersionAct);
            assertEquals("发现新版本 1.10", text(update, R.id.version_title));
            assertEquals("新版本", text(update, R.id.version_desc));

            // With the same version on both sides, no activity is started.
            HomeRoutes.latestVersion = "1.9";
            click(settings, R.id.setting_new_version);
            assertNull(shadowOf(settings).getNextStartedActivity());
            assertEquals(View.VISIBLE, settings.findViewById(R.id.new_version).getVisibility());
        } finally {
            HomeRoutes.latestVersion = latest;
        }
    }

    @Test
    public void profilePhotoNameAndVillageAreSaved() {
        Users.User u = login();
        Activity data = open(mine(), R.id.linear_user_data);
        Activity input = open(data, R.id.linear_user_data_name);
        // The first save has an empty field and must give the empty-content toast.
        click(input, R.id.title_right_text);
        assertEquals("内容不能为空", lastToast());
        type(input, R.id.text_input, "李四");
        click(input, R.id.title_right_text);
        // Robolectric does not pass a finished activity's result back to its caller by itself. The
        // test delivers input's result intent to data, against data's last request and with result
        // code 1.
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivityForResult().intent, 1,
                shadowOf(input).getResultIntent());
        assertEquals("李四", text(data, R.id.user_name));

        click(data, R.id.linear_user_data_location);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView places = (ListView) picker.findViewById(R.id.village_choose_list);
        // 广东省, 潮州市, 潮安区 (the second district), 庵埠镇, then the second village of the town.
        int[] rows = {0, 0, 1, 0, 1};
        // The loop ends early if the picker closes before all five levels have been clicked.
        for (int level = 0; picker.isShowing() && level < rows.length; level++) {
            shadowOf(places).performItemClick(rows[level]);
            settle();
        }
        // Clicking the head view shows the dialog that Photos.pick then uses.
        click(data, R.id.user_head);
        Photos.pick(data);
        click(data, R.id.title_right_text);
        assertEquals("保存成功", lastToast());
        // The saved fields are read from u, the record that login() returned, so the server's save
        // has to update that same object.
        assertEquals("李四", u.realname);
        assertTrue(u.portrait, u.portrait.endsWith(".jpg"));
        assertEquals("10001", u.location);
        assertEquals("广东省潮州市潮安区庵埠镇庵埠西村", text(data, R.id.user_location));
    }

    @Test
    public void phoneNumberChangesWithTheSmsCode() {
        Users.User u = login();
        Activity data = open(mine(), R.id.linear_user_data);
        Activity check = open(data, R.id.change_phone_ll);
        // A wrong password first, to get the check-failed toast.
        type(check, R.id.et_password, "wrong99");
        click(check, R.id.btn_check_password);
        assertEquals("校验密码失败", lastToast());
        type(check, R.id.et_password, "secret9");
        Activity send = open(check, R.id.btn_check_password);
        type(send, R.id.et_phone, "13700000001");
        click(send, R.id.btn_send_verify_code);
        // The send step opens a confirm dialog, and the code goes out only once that dialog is
        // confirmed.
        clickDialog(R.id.tv_confirm);
        Activity change = follow(send);
        settle();
        // Types a code that is sure to be wrong: "111111" if the last code sent was "000000",
        // otherwise "000000".
        type(change, R.id.et_code, "000000".equals(server.users.lastCode("13700000001")) ? "111111" : "000000");
        click(change, R.id.btn_change_phone);
        // After the wrong code, both the stored user and u keep the old mobile.
        assertEquals(u.mobile, server.users.byId(u.id).mobile);
        assertFalse("13700000001".equals(u.mobile));
        type(change, R.id.et_code, server.users.lastCode("13700000001"));
        click(change, R.id.btn_change_phone);
        assertEquals("13700000001", u.mobile);
        // After a successful change the app goes back to BeginActivity.
        assertEquals(BeginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayAccountIsBoundAfterThePasswordCheck() {
        Users.User u = login();
        Activity wallet = open(mine(), R.id.linear_my_wallet);
        Activity check = open(wallet, R.id.linear_bind_alipay);
        type(check, R.id.et_password, "secret9");
        Activity bind = open(check, R.id.btn_check_password);
        type(bind, R.id.et_alipay_name, "张三");
        type(bind, R.id.et_alipay_account, "zs@example.com");
        // The confirmation differs from the account (.org against .com) so the mismatch toast
        // shows.
        type(bind, R.id.et_confirm_alipay_account, "zs@example.org");
        click(bind, R.id.btn_bind_alipay);
        assertEquals("两次输入的支付宝账号不一致", lastToast());
        type(bind, R.id.et_confirm_alipay_account, "zs@example.com");
        click(bind, R.id.btn_bind_alipay);
        assertEquals("支付宝绑定成功", lastToast());
        // The binding is checked in the server's JSON view of the user, under the keys alipay and
        // alipay_name.
        Map<String, Object> json = server.users.toJson(u);
        assertEquals("zs@example.com", json.get("alipay"));
        assertEquals("张三", json.get("alipay_name"));
    }

    @Test
    public void feedbackWithAPhotoReachesTheServer() {
        Users.User u = login();
        Activity settings = open(mine(), R.id.title_arrow);
        click(settings, R.id.setting_about);
        assertTrue(text(settings, R.id.version_tv).startsWith("版本V"));
        // title_arrow leaves the about view so that the suggestion row can be reached.
        click(settings, R.id.title_arrow);
        click(settings, R.id.setting_suggestion);
        type(settings, R.id.suggestion_text, "希望增加夜间模式");
        type(settings, R.id.suggestion_phone, "13900001234");
        // A submit with no image first gives the no-image toast and is not counted.
        click(settings, R.id.btn_submit);
        assertEquals("未上传图片", lastToast());
        // The size before the submit is the index of the new entry, which is checked after the
        // second submit.
        int before = ProfileRoutes.FEEDBACK.size();
        click(settings, R.id.suggestion_image);
        Photos.pick(settings);
        click(settings, R.id.btn_submit);
        assertEquals("提交成功", lastToast());
        assertEquals(before + 1, ProfileRoutes.FEEDBACK.size());
        Map<String, Object> f = ProfileRoutes.FEEDBACK.get(before);
        assertEquals(u.id, f.get("rid"));
        assertEquals("希望增加夜间模式", f.get("content"));
    }

    /** LoginAdminActivity shows the web back office; the page calls the app through its "android" object. */
    @Test
    public void villageAdminSignsInThroughTheWebPage() throws Exception {
        Users.User u = login();
        MainActivity main = mine();
        Activity admin = open(main, R.id.linear_admin);
        // The WebView only records the URL it loaded, so the page is fetched with Web.get. It must
        // contain the script call autologin_err.
        String page = Web.get(Web.loaded(admin, R.id.shopWebView));
        assertTrue(page, page.contains("autologin_err('您还不是管理员')"));
        // The "android" interface object is called directly, just as the page's script would call
        // it.
        LoginAdminActivity.JavaScriptinterface android = (LoginAdminActivity.JavaScriptinterface) Web.android(admin, R.id.shopWebView);
        android.autologin_err("您还不是管理员");
        settle();
        assertEquals("您还不是管理员", lastToast());
        assertTrue(admin.isFinishing());

        // The registration page (RegiestAdminActivity) saves the account through save_account.
        Web.post("misc/zadmin_reg", "mobile=" + u.mobile + "&passwd=admin123&vid=10000&w_group=6");
        admin = open(main, R.id.linear_admin);
        ((LoginAdminActivity.JavaScriptinterface) Web.android(admin, R.id.shopWebView)).save_account(u.mobile, "admin123", "6");
        settle();
        admin = open(main, R.id.linear_admin);
        assertTrue(Web.get(Web.loaded(admin, R.id.shopWebView)).contains("庵埠东村管理后台"));
    }

    @Test
    public void inviteLinkGoesOutBySmsAndThePromotionPageListsTheInvited() throws Exception {
        Users.User u = login();
        MainActivity main = mine();
        click(main, R.id.linear_share);
        // The share row shows a popup, and its contacts icon starts the SMS intent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_contacts).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        String body = sms.getStringExtra("sms_body");
        assertTrue(body.endsWith("/village/public/center/qrcodereg?iid=" + u.id));

        // the friend signs up on the link's page, whose form sends my id as the inviter
        // (the link's domain is misc/shareurl's, which BeginActivity, skipped here, fetches)
        String page = Web.get("http://share.village.example" + body.substring(body.indexOf("/village/public/")));
        // The register form must post to account/register with a hidden inviter_id that holds u's
        // id.
        assertTrue(page, page.contains("action=\"/village/public/account/register\"") && page.contains("name=\"inviter_id\" value=\"" + u.id + "\""));
        Web.post("account/regcode", "mobile=13900009999");
        // The register post uses the code that the server last recorded for the number, from the
        // regcode request just before.
        Web.post("account/register", "mobile=13900009999&code=" + server.users.lastCode("13900009999") + "&passwd=secret8&inviter_id=" + u.id);
        assertEquals(u.id, server.users.byMobile("13900009999").inviter);
        Activity promotion = open(main, R.id.linear_mine_tuiguang);
        // The promotion page masks the number as its first three digits, "****" and its last four,
        // which gives "139****9999".
        assertTrue(Web.get(Web.loaded(promotion, R.id.shopWebView)).contains("13900009999".substring(0, 3) + "****9999"));
    }
}
