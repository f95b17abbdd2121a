/*
 * Full-screen web page under a title bar: the intent's "title" extra fills the header and its
 * "html" extra is loaded into the WebView as a URL. JavaScript, zoom, wide viewport and overview
 * mode are turned on so pages fit the screen width. onResume reloads the page, so a reload follows
 * the first load and runs again each time the screen returns to the front.
 */
package com.zaltatec.cloud.village.happyTT;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

public class HappyTTGLActivity extends AppCompatActivity {
    private ImageView fanhui;
    private TextView biaoti;
    private String html = "", title = "";
    private WebView mWebView;

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_activity_gl);
        html = getIntent().getStringExtra("html");
        title = getIntent().getStringExtra("title");

        biaoti = (TextView) findViewById(R.id.biaoti);
        biaoti.setText(title);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        mWebView = (WebView) findViewById(R.id.mWebView);

        // 返回
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);  // 设置支持javascript脚本

        mWebView.getSettings().setSupportZoom(true); // 设置可以支持缩放
        mWebView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // The "html" extra goes to loadUrl, so it has to hold a URL, not raw markup.
        mWebView.loadUrl(html);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.reload();

    }
}
