/*
 * Shows a web page in a WebView under a title bar whose back arrow steps back through the page
 * history before it closes the screen. onCreate binds the views and then calls init, which sets up
 * JavaScript, zoom, DOM storage and a cache folder. It then loads the page with the intent's "id"
 * extra added as a query parameter. A WebViewClient loads clicked links in the same WebView. The
 * base class's two request callbacks are left empty.
 */
package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.R;

public class ShopActivity extends BaseActivity {
    private WebView shopWebView;
    private TextView title_name, title_right_text;
    private ImageView title_arrow;
    /**
     * Starts with a slash so it can be appended straight to the files directory path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop_page);
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back uses the WebView's own history first, so the activity only finishes
                // once there is no earlier page.
                if (shopWebView.canGoBack()) {
                    shopWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("积分商城");
        shopWebView = (WebView) findViewById(R.id.shopWebView);
        // Must run after shopWebView is assigned, because init uses it right away.
        init();
    }

    private void init() {
        WebSettings webSettings = shopWebView.getSettings();
        // 启用支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 启用或禁用使用插件的功能
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 启用或禁用JavaScript打开窗口的功能, 默认是false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // 设置默认的文本编码名称以使用解码html页面
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 设置WebView属性,能任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//默认缩放模式

        // 缓存相关设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);//开启DOM

        webSettings.setDatabaseEnabled(true);
        // The result is the app's files directory plus "/webcache", for example
        // ".../files/webcache", used for both the database and the app cache paths.
        String dir = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        // 设置数据库缓存路径
        webSettings.setDatabasePath(dir);
        // 设置Application caches缓存目录
        webSettings.setAppCachePath(dir);
        // 开启Application Cache功能
        webSettings.setAppCacheEnabled(true);
        shopWebView.setVisibility(View.VISIBLE);
        Log.d("url","http://203.0.113.10/village/public/point?id=" + getIntent().getStringExtra("id"));
        // If the intent has no "id" extra, string concatenation turns the null into the text
        // "null", so the query ends "id=null".
        shopWebView.loadUrl("http://203.0.113.10/village/public/point?id=" + getIntent().getStringExtra("id"));
        shopWebView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        //设置Webview推荐使用的窗口。以后打开链接还是在App上。
        shopWebView.setWebViewClient(new WebViewClient() {
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here marks the navigation as handled, so it
                // does not leave this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * No response handling is done for either success or error.
     */
    @Override
    public void setSuccessRequest(int type, String response) {

    }

    @Override
    public void setErrorRequest(int type, String response) {

    }
}
