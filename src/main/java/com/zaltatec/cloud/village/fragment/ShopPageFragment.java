/*
 * Shows the shop web page inside a fragment with a title bar. onCreateView inflates the layout and
 * wires the back arrow and the right-hand title text. It then looks up the WebView and calls init,
 * which configures the WebView settings and starts loading the page. The back arrow first steps
 * back through the WebView's own history. Only when there is no history does it ask the hosting
 * activity, if it implements OnShopBackListener, to leave the shop; the right-hand text always
 * asks the activity directly.
 */
package com.zaltatec.cloud.village.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

/**
 * 商城页面
 */

public class ShopPageFragment extends Fragment {
    /**
     * Suffix appended to the app's internal files directory; the result is used as both the
     * database path and the application cache path in init.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";//路径目录

    private TextView title_right_text;
    private TextView title_name;
    private ImageView title_arrow;

    /**
     * Assigned in onCreateView just before init runs; init and the back-arrow listener both
     * dereference it.
     */
    private WebView shopWebView;

    /**
     * 初始化webview相关设置
     */
    private void init() {

        //允许使用javascript
        shopWebView.getSettings().setJavaScriptEnabled(true);
        shopWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        shopWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        shopWebView.getSettings().setAllowFileAccess(false);
        shopWebView.getSettings().setDefaultTextEncodingName("UTF-8");  //设置字符编码

        //自适应屏幕
        shopWebView.getSettings().setLoadWithOverviewMode(true);
        shopWebView.getSettings().setUseWideViewPort(true);
        // 设置可以支持缩放
        shopWebView.getSettings().setBuiltInZoomControls(true);
        shopWebView.getSettings().setSupportZoom(true);
        //设置默认缩放方式
        shopWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        // 默认缓存模式
        shopWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM storage API 功能
        shopWebView.getSettings().setDomStorageEnabled(true);
        shopWebView.getSettings().setDatabaseEnabled(true);   //开启database storage API功能
        // getActivity() is non-null here because init is only called from onCreateView.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        shopWebView.getSettings().setDatabasePath(cacheDirPath); //设置数据库缓存路径
        shopWebView.getSettings().setAppCachePath(cacheDirPath);  //设置  Application Caches 缓存目录
        shopWebView.getSettings().setAppCacheEnabled(true); //开启 Application Caches 功能

        shopWebView.setVisibility(View.VISIBLE);

        shopWebView.loadUrl("http://shop.example/");


        //开启DOM storage
        shopWebView.getSettings().setDomStorageEnabled(true);
        // Loading the URL into the same view and returning true keeps link clicks inside this
        // WebView, which is what gives the back arrow a history to walk through.
        shopWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_page, container, false);

        title_arrow = (ImageView) view.findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canGoBack is true only when the WebView has history, so after following links
                // the first press returns to the previous shop page.
                if (shopWebView.canGoBack()) {
                    shopWebView.goBack(); // goBack()表示返回webView的上一页面
                } else {
                    // The instanceof check is false for a null activity and for hosts that don't
                    // implement the listener; in both cases the click does nothing.
                    if (getActivity() instanceof OnShopBackListener) {
                        ((OnShopBackListener) getActivity()).onShopBack();
                    }
                }
            }
        });
        title_name = (TextView) view.findViewById(R.id.title_name);
        title_name.setText("商城");
        title_right_text = (TextView) view.findViewById(R.id.title_right_text);
        title_right_text.setText("首页");
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnShopBackListener) {
                    ((OnShopBackListener) getActivity()).onShopBack();
                }
            }
        });
        // Must be looked up before init() because init uses shopWebView immediately.
        shopWebView = (WebView) view.findViewById(R.id.shopWebView);

        init();
        return view;
    }
    /**
     * Implemented by the hosting activity to leave the shop; it is triggered by the back arrow
     * when there is no web history and by the right-hand text at any time.
     */
    public interface OnShopBackListener {
        void onShopBack();
    }
}
