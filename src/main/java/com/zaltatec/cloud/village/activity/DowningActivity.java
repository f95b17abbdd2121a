/*
 * Shows a web page, whose address comes from the "url" extra, in a WebView under a version-update
 * title. onCreate binds the views, then init configures the WebView and loads the address only
 * when its scheme is http or https. The title arrow and the hardware back key both step back
 * through the WebView's history first, and close the activity only when there is no earlier page.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

public class DowningActivity extends Activity {

    private WebView shopWebView;
    private ImageView title_arrow;
    private TextView title_name;
    /**
     * Suffix appended to the app's private files directory to form the path used for the WebView's
     * database and app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * The suppression covers the deprecated plugin-state, zoom-density, database-path and
     * app-cache settings called here.
     */
    @SuppressWarnings("deprecation")
    private void init() {
        shopWebView.getSettings().setJavaScriptEnabled(true);

        shopWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        shopWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                true);
        shopWebView.getSettings().setAllowFileAccess(false);
        shopWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        shopWebView.getSettings().setLoadWithOverviewMode(true);
        shopWebView.getSettings().setUseWideViewPort(true);
        shopWebView.getSettings().setBuiltInZoomControls(true);

        shopWebView.getSettings().setSupportZoom(true);

        shopWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        shopWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        shopWebView.getSettings().setDomStorageEnabled(true);
        shopWebView.getSettings().setDatabaseEnabled(true);
        String APP_CACHE_DIRS = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        shopWebView.getSettings().setDatabasePath(APP_CACHE_DIRS);
        shopWebView.getSettings().setAppCachePath(APP_CACHE_DIRS);
        shopWebView.getSettings().setAppCacheEnabled(true);

        shopWebView.setVisibility(View.VISIBLE);

        // Any other address, including a missing extra, leaves the WebView blank.
        String url = getIntent().getStringExtra("url");
        if (isWebUrl(url)) {
            shopWebView.loadUrl(url);
        }
        shopWebView.getSettings().setDomStorageEnabled(true);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop_page);
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shopWebView.canGoBack()) {
                    shopWebView.goBack();
                } else finish();
            }
        });
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("版本更新");
        // Bound before init runs, and before the arrow can be tapped, because both use
        // shopWebView.
        shopWebView = (WebView) findViewById(R.id.shopWebView);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches; all other keys go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (shopWebView.canGoBack()) {
                shopWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
