/*
 * Hosts an admin web console in a Tencent X5 WebView and logs in automatically by sending the
 * stored user id, admin password and admin group as query parameters. The page calls back into the
 * app through a bridge object registered as "android". Most bridge methods do not touch the UI or
 * preferences directly; they post a Message with a numeric code to myHandler, which does that
 * work: 1 shows a login error, 2 saves the account, 3 goes back and 4 shares. The "user"
 * SharedPreferences file links the two sides: case 2 writes admin_passwd and the group key, and
 * init reads them back on the next launch.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthDistributionStationActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthDriverActivity;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;

/**
 * 管理员页面
 */
public class LoginAdminActivity extends BaseNewActivity {

    /**
     * Assigned in viewBindId before init runs; every later method assumes it is non-null.
     */
    private WebView mWebView;
    private final String TAG = LoginAdminActivity.class.getSimpleName();
    /**
     * Appended to the app's internal files directory, and used as both the WebView database path
     * and the app cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Preference key in the "user" file for the admin group; written by handler case 2 and read by
     * init to build the login URL.
     */
    public static final String TAG_ADMIN_W_GROUP = "ADMIN_W_GROUP";

    @Override
    public void viewInit(LayoutInflater inflater) {

    }

    /**
     * Hides the base activity's header so the web page fills the screen.
     */
    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_regiest_admin;
    }

    /**
     * init is called only after the WebView has been looked up, so the view is bound by the time
     * it is configured and starts loading.
     */
    @Override
    public void viewBindId() {
        mWebView = (WebView) findViewById(R.id.shopWebView);
        init();
    }

    private void init() {

        mWebView.getSettings().setJavaScriptEnabled(true);// 设置js可以直行
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);// 设置是否支持Plugin
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置JS
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // For example, a files directory of /data/x/files gives /data/x/files/webcache.
        String cacheDir = this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;

        mWebView.getSettings().setDatabasePath(cacheDir);
        mWebView.getSettings().setAppCachePath(cacheDir);

        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setVisibility(View.VISIBLE);


        SharedPreferences preferences1 = getSharedPreferences("user", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences1.getString("user", "");
        String uid = "";
        // With no stored user JSON the id stays "", so the login request carries an empty rid.
        if (!TextUtils.isEmpty(json)) {
            uid = JSON.parseObject(json, UserResponse.class).getData().getId();
        }


        // Both values are "" until the page has called save_account at least once.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String passwd = preferences.getString("admin_passwd", "");
        String w_group = preferences.getString(LoginAdminActivity.TAG_ADMIN_W_GROUP, "");
        // 与js交互的地址
        String url = "http://api.example/village/public/misc/zadmin_autologin?rid=" + Uri.encode(uid) + "&passwd=" + Uri.encode(passwd) + "&w_group=" + Uri.encode(w_group);
        // Logs the id and the group but leaves the password out.
        MyLog.e(TAG, "urlresult: rid=" + uid + ", w_group=" + w_group);
        mWebView.loadUrl(url);
        mWebView.getSettings().setDomStorageEnabled(true);

        // Links on the same host as the login page load inside this WebView; any other link goes
        // to the system as an ACTION_VIEW intent. Returning true means the WebView itself never
        // follows a link except through the explicit loadUrl call.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("api.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // When no installed app can open the link, the exception is caught and
                        // only logged, so the page stays where it was.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (android.content.ActivityNotFoundException e) {
                        MyLog.e(TAG, "no handler for url");
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the methods annotated below as window.android.<method>.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
    }

    /**
     * Bridge exposed to page scripts; the stored context is never read, since each method uses the
     * outer activity or myHandler.
     */
    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * js通知android自动登录失败
         *
         * @param str 失败提示信息
         */
        @android.webkit.JavascriptInterface
        public void autologin_err(String str) {
            //str 返回出去讯息
            Message msg = new Message();
            // Code 1 is handled by myHandler as a login failure: show the text, then go back or
            // close.
            msg.what = 1;
            msg.obj = str;
            myHandler.sendMessage(msg);
        }

        @android.webkit.JavascriptInterface
        public void gotoapp() {
            // Closes the activity directly, without going through myHandler.
            finish();
        }

        @android.webkit.JavascriptInterface
        public void pay() {
            Intent intent1 = new Intent(LoginAdminActivity.this, PayActivity.class);
            // The PayActivity extra CODE_ID holds the current user id taken from MyConfig.
            intent1.putExtra("CODE_ID", MyConfig.getUserId());
            startActivity(intent1);
        }

        @android.webkit.JavascriptInterface
        public void goback() {
            Message msg = new Message();
            msg.what = 3;
            myHandler.sendMessage(msg);
        }

        /**
         * Opens the station screen in preview mode; the id is passed as a long extra named "rid".
         */
        @android.webkit.JavascriptInterface
        public void ownerinfo(long mOwnerId) {
            Intent intent1 = new Intent(LoginAdminActivity.this, TrafficAuthDistributionStationActivity.class);
            intent1.putExtra("isPreview", true);
            intent1.putExtra("rid", mOwnerId);
            startActivity(intent1);
        }

        @android.webkit.JavascriptInterface
        public void carinfo(long mCarId) {
            Intent intent1 = new Intent(LoginAdminActivity.this, TrafficAuthDriverActivity.class);
            intent1.putExtra("isPreview", true);
            intent1.putExtra("rid", mCarId);
            startActivity(intent1);
        }

        /**
         * The mobile number goes into the map, but handler case 2 stores only the password and the
         * group.
         */
        @android.webkit.JavascriptInterface
        public void save_account(String mobile, String passwd, String w_group) {
            MyLog.e(TAG, "save_account() called with: mobile = [" + mobile + "], w_group = [" + w_group + "]");

            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("passwd", passwd);
            map.put("w_group", w_group);

            Message msg = new Message();
            msg.what = 2;
            msg.obj = map;
            myHandler.sendMessage(msg);
        }

        @android.webkit.JavascriptInterface
        public void doShare(final String title, final String intro, final String url, final String thumb) {
            // Code 4: the four share fields travel to myHandler in a map keyed by their names.
            Message msg = new Message();
            msg.what = 4;
            HashMap<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("intro", intro);
            map.put("url", url);
            map.put("thumb", thumb);
            msg.obj = map;
            myHandler.sendMessage(msg);
        }

    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity; the message codes here must match those set in the bridge.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the page's error text, then moves back one step in the web history, or
                // closes the activity when there is none.
                case 1: {
                    ToastUtil.showToast(LoginAdminActivity.this, msg.obj.toString());
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
                case 2:
                    HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                    SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                    // 获取editor进行存储数据
                    SharedPreferences.Editor editor = preferences.edit();
                    // Overwrites the values that init uses for the next auto-login; commit writes
                    // them synchronously before the handler returns.
                    editor.putString("admin_passwd", map.get("passwd"));
                    editor.putString(LoginAdminActivity.TAG_ADMIN_W_GROUP, map.get("w_group"));
                    MyLog.e(TAG, "w_group:" + map.get("w_group"));
                    // 提交
                    editor.commit();
                    break;
                // Same navigation as case 1, without a toast.
                case 3: {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
                case 4: {
                    HashMap<String, String> shareMap = (HashMap<String, String>) msg.obj;
                    // Shares to WeChat Moments only; the thumb string is passed to UMImage as the
                    // image source.
                    ShareAction shareAction = new ShareAction(LoginAdminActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                            .withTitle(shareMap.get("title"))//标题
                            .withText(shareMap.get("intro"))//内容
                            .withMedia(new UMImage(LoginAdminActivity.this, shareMap.get("thumb")))//图片
                            .withTargetUrl(shareMap.get("url"))//链接
                            .setCallback(umShareListener);//回调监听器
                    shareAction.share();
                }
                break;
            }
            // Runs after the switch for every message; a code not listed above does nothing else.
            super.handleMessage(msg);
        }
    };

    /**
     * Every outcome shows a toast; WEIXIN_FAVORITE is reported as a favorite and any other
     * platform as a share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(LoginAdminActivity.this, platform + " 收藏成功啦");
            } else {
                ToastUtil.showToast(LoginAdminActivity.this, platform + " 分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(LoginAdminActivity.this, platform + " 收藏失败啦");
            } else {
                ToastUtil.showToast(LoginAdminActivity.this, platform + " 分享失败啦");
            }
            // The error text is logged only when a Throwable is supplied.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(LoginAdminActivity.this, platform + " 收藏取消啦");
            } else {
                ToastUtil.showToast(LoginAdminActivity.this, platform + " 分享取消啦");
            }
        }
    };

    /**
     * Back closes the console at once rather than stepping through the web history; auto-repeat
     * events (repeat count above 0) go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
