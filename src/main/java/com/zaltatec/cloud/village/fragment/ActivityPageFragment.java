/*
 * Shows a fixed web page in a WebView under a title bar. onCreateView binds the views, then init
 * turns on JavaScript, zoom and caching and loads the page. The back arrow first walks back
 * through the WebView's history. Once history is empty, it passes control to the host activity
 * through OnActivityBackListener.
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
 * 活动内页界面
 */
public class ActivityPageFragment extends Fragment {
    /**
     * Folder name appended to the app's private files directory. The result is used as both the
     * database path and the app cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private ImageView title_arrow;//返回图片
    private TextView title_name;//标题
    private WebView shopWebView;

    private void init() {
        shopWebView.getSettings().setJavaScriptEnabled(true);
        shopWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        shopWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        shopWebView.getSettings().setAllowFileAccess(true);
        shopWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Overview mode together with a wide viewport lays the page out to fit the screen width.
        shopWebView.getSettings().setLoadWithOverviewMode(true);
        shopWebView.getSettings().setUseWideViewPort(true);
        shopWebView.getSettings().setBuiltInZoomControls(true);
        shopWebView.getSettings().setSupportZoom(true);
        shopWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        //缓存
        shopWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        shopWebView.getSettings().setDomStorageEnabled(true);
        shopWebView.getSettings().setDatabaseEnabled(true);
        // The cache path is the absolute files directory followed by /webcache.
        String cacheDir = getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        shopWebView.getSettings().setDatabasePath(cacheDir);
        shopWebView.getSettings().setAppCachePath(cacheDir);
        shopWebView.getSettings().setAppCacheEnabled(true);
        shopWebView.setVisibility(View.VISIBLE);
        shopWebView.loadUrl("http://mp.weixin.qq.com/s?__biz=MzAxODIyMDIzNw==&mid=2651161275&idx=6&sn=562f2b888670bea718ccea0f1598db68&chksm=8028b719b75f3e0f4be9cad853de80c72329d1198aabc5368fcb38fab206e65fc961e304cb50#rd");
        shopWebView.getSettings().setDomStorageEnabled(true);
        // Returning true after loading the URL here keeps every link navigation inside this
        // WebView instead of handing it elsewhere.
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
                if (shopWebView.canGoBack()) {
                    shopWebView.goBack();
                } else {
                    // Only a host activity that implements the interface is told. Otherwise the
                    // tap does nothing once there is no history left.
                    if (getActivity() instanceof OnActivityBackListener) {
                        ((OnActivityBackListener) getActivity()).onActivityBack();
                    }
                }
            }
        });
        title_name = (TextView) view.findViewById(R.id.title_name);
        title_name.setText("活动");
        shopWebView = (WebView) view.findViewById(R.id.shopWebView);
        // init dereferences shopWebView, so it has to run after the view lookup above.
        init();
        return view;
    }

    /**
     * Implemented by the host activity to handle a back tap once the WebView has no more history.
     */
    public interface OnActivityBackListener {
        void onActivityBack();
    }
}
