/*
 * Shows a web game page in a WebView below a title bar. onCreateView wires the back arrow and a
 * home label, then finds the WebView and calls init. init turns on JavaScript, zoom, DOM storage,
 * a database and an app cache, then loads a fixed address. init must run after shopWebView is
 * assigned. The back arrow first steps back through WebView history, and once none is left it
 * tells the host activity to leave through OnGameBackListener, as the home label always does.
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

public class GamePageFragment extends Fragment{
	private WebView shopWebView;
	private TextView title_name;
	private ImageView title_arrow;
	private TextView title_right_text;
	/**
	 * Joined to the app's files directory path, giving <filesDir>/webcache.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";

private void init(){
	shopWebView.getSettings().setJavaScriptEnabled(true); // 可用JS
	shopWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	shopWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
	shopWebView.getSettings().setAllowFileAccess(false); // 禁止访问文件
	shopWebView.getSettings().setDefaultTextEncodingName("UTF-8");
	shopWebView.getSettings().setLoadWithOverviewMode(true);
	shopWebView.getSettings().setUseWideViewPort(true);
	shopWebView.getSettings().setBuiltInZoomControls(true); // 展现缩放控制
	shopWebView.getSettings().setSupportZoom(true); // 允许缩放
	shopWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
	shopWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 缓存模式
	shopWebView.getSettings().setDomStorageEnabled(true); // 有了localstorage
	shopWebView.getSettings().setDatabaseEnabled(true); // 有了数据库
	// The database and the app cache share this single directory.
	String appCachePath = getActivity().getFilesDir().getAbsolutePath()
			+ APP_CACAHE_DIRNAME;
	shopWebView.getSettings().setDatabasePath(appCachePath); // 数据库路径
	shopWebView.getSettings().setAppCachePath(appCachePath); // 缓存路径
	shopWebView.getSettings().setAppCacheEnabled(true); // 开启缓存功能
	shopWebView.setVisibility(View.VISIBLE);
	shopWebView.loadUrl("http://sw2419.h5.93pf.com/game");
	shopWebView.getSettings().setDomStorageEnabled(true);
	// Loading the link in this view and returning true keeps navigation inside the page. Each
	// followed link adds history that the back arrow walks.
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
		title_arrow.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// History is used up before the activity is asked to leave.
				if (shopWebView.canGoBack()) {
					shopWebView.goBack();
				} else {
					// If the host activity doesn't implement the listener, the tap does nothing.
					if (getActivity() instanceof OnGameBackListener) {
						((OnGameBackListener) getActivity()).onGameBack();
					}
				}
			}
		});
		title_name = (TextView) view.findViewById(R.id.title_name);
		title_name.setText("游戏");
		title_right_text = (TextView) view.findViewById(R.id.title_right_text);
		title_right_text.setText("首页");
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getActivity() instanceof OnGameBackListener) {
					((OnGameBackListener) getActivity()).onGameBack();
				}
			}
		});
		// This must be assigned before init, which uses it throughout.
		shopWebView = (WebView)view.findViewById(R.id.shopWebView);
		init();
		return view;
	}
	/**
	 * The host activity implements this to be told to close the game page.
	 */
	public interface OnGameBackListener {
		void onGameBack();
	}
}
