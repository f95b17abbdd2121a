/*
 * Hosts an administrator registration page in an embedded web view and passes the stored user's id
 * as the rid query parameter. Page script reaches the app through a bridge object named "android",
 * whose two methods post messages to myHandler. One message goes back or closes the screen; the
 * other saves returned account details to the "user" preferences. The save happens only while the
 * web view's current page shares scheme, host and port with the registration address.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;

import java.util.HashMap;

public class RegiestAdminActivity extends BaseActivity {

    private WebView mWebView;
    /**
     * Appended to the app's files directory; the same folder serves as both the web database path
     * and the app cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String ADMIN_REG_URL = "http://village.example/village/public/misc/zadmin_reg";

    /**
     * Created when the activity is constructed, so its messages run on that thread; the bridge
     * methods route through it instead of touching the web view or preferences themselves.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Same behaviour as the back key: step back in web history, or close when there is
                // none.
                case 1:
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                    break;
                case 2:
                    // Checked against the page shown when the message is handled, so a save asked
                    // for from any other host is dropped.
                    if (!isRegistrationPage(mWebView.getUrl())) {
                        break;
                    }
                    // The values are the Strings put in by save_account; mobile travels with them
                    // but is not written.
                    HashMap<String,Object> hs=(HashMap<String,Object>)msg.obj;
                    SharedPreferences mPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putString("admin_passwd", (String) hs.get("passwd"));
                    editor.putString("ADMIN_W_GROUP", (String) hs.get("w_group"));
                    editor.commit();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void init() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setVisibility(View.VISIBLE);
        SharedPreferences mPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
        Gson gson = new Gson();
        String user = mPreferences.getString("user", "");
        String rid = "";
        // With no stored user, rid stays empty and the page opens with an empty rid parameter.
        if (!TextUtils.isEmpty(user)) {
            UserResponse mUser = JSON.parseObject(user, UserResponse.class);
            rid = mUser.data.id;
        }
        String url = ADMIN_REG_URL + "?rid=" + rid;
        mWebView.loadUrl(url);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
    }

    private boolean isRegistrationPage(String pageUrl) {
        // A missing scheme or host on the page becomes the text "null" below, which matches no
        // real scheme or host, so such pages never count as the registration page.
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri reg = Uri.parse(ADMIN_REG_URL);
        // Only scheme, host and port are compared, not the path. getPort is -1 when no port is
        // written, so the same host with no port matches, but the same host with an explicit :80
        // does not.
        return reg.getScheme().equalsIgnoreCase(String.valueOf(page.getScheme()))
                && reg.getHost().equalsIgnoreCase(String.valueOf(page.getHost()))
                && reg.getPort() == page.getPort();
    }



    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void goback() {
            Message msg = new Message();
            msg.what = 1;
            myHandler.sendMessage(msg);
        }
        @JavascriptInterface
        public void save_account(String mobile,String passwd,String w_group) {
            // Sent as message 2 so the write happens on the handler's thread and only after the
            // page check.
            HashMap<String,String> hs=new HashMap<String, String>();
            hs.put("mobile",mobile);
            hs.put("passwd",passwd);
            hs.put("w_group",w_group);
            Message msg = new Message();
            msg.what = 2;
            msg.obj=hs;
            myHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest_admin);
        mWebView = (WebView) findViewById(R.id.shopWebView);
        init();
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 该函数判断WebView是否能退到到上一个页面
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                finish();
            }
            return true;
        }
        // A repeated back event from a held key falls through to the default handling.
        return super.onKeyDown(keyCode, event); // 继续执行父类其他点击事件
    }
}
