/*
 * Shows a poster page in a web view and lets the user share it through a popup of four social
 * platforms. onCreate reads the poster type and the cached user, then posts request 1 for share
 * URLs. setSuccessRequest reads the poster link and the domain from the reply and calls init. init
 * builds the page URL and the share title, text and image from the type, the domain and the user
 * id, then loads the page. The share button stays inert until init has run. Each popup row shares
 * shareUrl with a "&rid=" user id through umShareListener, which reports the outcome in a toast.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HaiBaoActivity extends BaseActivity implements View.OnClickListener{

    private ImageView title_arrow, title_right_image;
    private TextView title_name;
    private Gson gson;
    private SharedPreferences mSharedPreferences;
    private UserResponse mUser;

    private WebView mWebView;
    /**
     * Defaults to 1 when the intent carries no "type" extra. It picks the "poster" key read from
     * the reply and the branch in init: 1, 2, or any other value for the third branch.
     */
    private int haibao_type = 1;
    /**
     * Static, so every instance of this activity shares one value. It is written only in
     * setSuccessRequest and read only in init.
     */
    private static String domainURL;
    /**
     * Appended to the app's internal files directory to give one folder for both the web database
     * and the app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * Replaced with a new window on every showPopupWindow call. The share cases dismiss whichever
     * window was created last.
     */
    private PopupWindow popupWindow;
    private LinearLayout linear_news_details_wx, linear_news_details_wx_circle, linear_news_details_qq, linear_news_details_qzone, linear_news_details_complaint, linear_news_details_collection;

    private String shareUrl;
    /**
     * Stays null until init runs. onClick uses it as the sign that the share data is ready.
     */
    private String shareTitle;
    private String shareDes;
    /**
     * Set only in init. Until then it is an empty string.
     */
    private String shareImg = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haibao);
        // The extra must be written as an int. If it is missing, the default of 1 is kept.
        haibao_type = getIntent().getIntExtra("type", 1);
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setVisibility(View.VISIBLE);
        title_arrow.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我的海报");
        title_right_image = (ImageView) findViewById(R.id.title_right_image);
        title_right_image.setVisibility(View.VISIBLE);
        title_right_image.setImageResource(R.mipmap.xialacaidan);
        title_right_image.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.shopWebView);
        gson = new Gson();
        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // The user is stored as JSON under key "user" in the private preferences file "user". If
        // nothing is stored, mUser stays null.
        String userJson = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(userJson)) {
            mUser = JSON.parseObject(userJson, UserResponse.class);
        }
        // Request id 1 matches the only branch handled in setSuccessRequest. getParams_2 supplies
        // an empty parameter map.
        postNewRequest(1, URL.getShareUrl(), getParams_2());
    }

    /**
     * Expects domainURL and mUser to be set already, because the image and page URLs are built
     * from both.
     */
    private void init() {
        //支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //允许文件访问
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        //扩大比例的缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        mWebView.getSettings().setSupportZoom(true);// 支持缩放
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);// 默认缩放模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);//开启数据库缓存

        // For example, a files directory of ".../files" gives ".../files/webcache". The same path
        // is passed to the database and app-cache settings.
        String dir = this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(dir);
        mWebView.getSettings().setAppCachePath(dir);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setVisibility(View.VISIBLE);
        String url = "";
        // Type 1 takes its image from "village/public/images/", while the other types use
        // "images/". For type 2 with user id 42, the page becomes domainURL +
        // "village/public/article?p=AC07…&u=42&type=2".
        if (haibao_type == 1) {
            shareTitle = "长沙一姑娘帐户天天冒钱，３个月提现18万，惊呆了！";
            shareDes = "——来自全球村村通APP";
            shareImg = domainURL + "village/public/images/8fe78877a887a28b80fad68118d4ebfc.jpg";
            url = domainURL + "village/public/article?p=21252B49A345854072778171E626CFFC&u=" + mUser.getData().getId() + "&type=" + haibao_type;
        } else if (haibao_type == 2) {
            shareTitle = "绝对没想到，这居然是真的！！";
            shareDes = "——来自全球村村通APP";
            shareImg = domainURL + "images/share2.jpg";
            url = domainURL + "village/public/article?p=AC07FFC042C9238E6F9D63B10061BC32&u=" + mUser.getData().getId() + "&type=" + haibao_type;
        } else {
            shareTitle = "推广全球村村通，让你轻松做富翁";
            shareDes = "——来自全球村村通APP";
            shareImg = domainURL + "images/share3.jpg";
            url = domainURL + "village/public/article?p=E89DA8A048A610A50F401339DCBCD017&u=" + mUser.getData().getId() + "&type=" + haibao_type;
        }
        // The page loads with JavaScript, DOM storage and the cache settings above already
        // applied.
        mWebView.loadUrl(url);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Loads every link the page opens in this same view and returns true, so navigation never
        // leaves the activity.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Returns a new empty map on each call, so the share-URL request sends no parameters.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        return map;
    }

    @Override
    public void setSuccessRequest(int newsFlag, String response) {
        // The progress dialog is closed for every request flag, not only flag 1.
        cancelProgressDialog();
        if (newsFlag == 1) {
            try {
                // Any missing key or non-object value throws JSONException, and the return then
                // skips init. In that case shareTitle stays null, and the share button keeps doing
                // nothing.
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject urls = data.getJSONObject("urls");
                // The key depends on the type: type 3 reads "urls.poster3".
                shareUrl = urls.getString("poster" + haibao_type);
                domainURL = urls.getString("domain");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // init() runs only here, after the response, because the page and share URLs are built
            // from domainURL. It is reached only when the fields above were read.
            init();
        }
    }

    @Override
    public void onClick(View view) {
        // The activity is the listener for both the title-bar views and the popup rows, so one
        // switch routes every click.
        switch (view.getId()) {
            case R.id.title_arrow:        //返回
                finish();
                break;
            case R.id.title_right_image:     //分享弹出框
                // Until the reply has been parsed and init has run, a tap on the share icon opens
                // nothing.
                if (shareTitle == null) {
                    break;
                }
                showPopupWindow();
                break;
            case R.id.linear_news_details_wx:     //微信分享
                // Dismissing the popup fires its dismiss listener, which restores full window
                // opacity before the share screen opens.
                popupWindow.dismiss();
                new ShareAction(HaiBaoActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(shareTitle)
                        .withText(shareDes)
                        .withMedia(new UMImage(HaiBaoActivity.this, shareImg))
                        .withTargetUrl(shareUrl + "&rid=" + mUser.getData().getId())
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.linear_news_details_wx_circle:    //微信朋友圈分享
                // Same share as the case above, sent to the WEIXIN_CIRCLE platform.
                popupWindow.dismiss();
                new ShareAction(HaiBaoActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(shareTitle)
                        .withText(shareDes)
                        .withMedia(new UMImage(HaiBaoActivity.this, shareImg))
                        .withTargetUrl(shareUrl + "&rid=" + mUser.getData().getId())
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.linear_news_details_qq:    //QQ分享
                // Same share sent to the QQ platform.
                popupWindow.dismiss();
                new ShareAction(HaiBaoActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(shareTitle)
                        .withText(shareDes)
                        .withMedia(new UMImage(HaiBaoActivity.this, shareImg))
                        .withTargetUrl(shareUrl + "&rid=" + mUser.getData().getId())
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.linear_news_details_qzone:   //QQ空间分享
                // Same share sent to the QZONE platform.
                popupWindow.dismiss();
                new ShareAction(HaiBaoActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withTitle(shareTitle)
                        .withText(shareDes)
                        .withMedia(new UMImage(HaiBaoActivity.this, shareImg))
                        .withTargetUrl(shareUrl + "&rid=" + mUser.getData().getId())
                        .setCallback(umShareListener)
                        .share();
                break;
            default:
                break;
        }
    }

    /**
     * window展开内容
     */
    private void showPopupWindow() {
        // Inflates a fresh view on each call and registers this activity on the four share rows.
        // The complaint and collection rows are hidden, so only the share rows can be tapped.
        View windowView = LayoutInflater.from(this).inflate(R.layout.window_news_details, null);
        linear_news_details_wx = (LinearLayout) windowView.findViewById(R.id.linear_news_details_wx);//微信
        linear_news_details_wx.setOnClickListener(this);
        linear_news_details_wx_circle = (LinearLayout) windowView.findViewById(R.id.linear_news_details_wx_circle);//微信朋友圈
        linear_news_details_wx_circle.setOnClickListener(this);
        linear_news_details_qq = (LinearLayout) windowView.findViewById(R.id.linear_news_details_qq);//qq
        linear_news_details_qq.setOnClickListener(this);
        linear_news_details_qzone = (LinearLayout) windowView.findViewById(R.id.linear_news_details_qzone);//qq空间
        linear_news_details_qzone.setOnClickListener(this);
        linear_news_details_complaint = (LinearLayout) windowView.findViewById(R.id.linear_news_details_complaint); //举报
        linear_news_details_complaint.setVisibility(View.GONE);
        linear_news_details_collection = (LinearLayout) windowView.findViewById(R.id.linear_news_details_collection); //收藏
        linear_news_details_collection.setVisibility(View.GONE);
        // The popup is focusable and closes on outside touches, and it gets a background drawable.
        popupWindow = new PopupWindow(windowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        // Measuring with spec 0 (unspecified) gives the content's natural width before the popup
        // is shown.
        popupWindow.getContentView().measure(0, 0);
        int width = popupWindow.getContentView().getMeasuredWidth();
        // With a width of 300 px, the x offset is 60 - 300 = -240. This moves the popup left so
        // that it ends just past the anchor's left edge, placed 20 px below it.
        popupWindow.showAsDropDown(title_right_image, 60 - width, 20);//向左偏移
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        lp.alpha = 0.5f;
        // Dims the whole activity window to half opacity while the popup is open.
        getWindow().setAttributes(lp);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                // Writing the attributes back puts the window at full opacity again.
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * One listener serves all four share actions. Each callback compares the enum name with
     * "WEIXIN_FAVORITE" to choose between a "saved" message and a "shared" message, and adds the
     * platform to the toast text.
     */
    private UMShareListener umShareListener = new UMShareListener() {
         @Override
         public void onResult(SHARE_MEDIA platform) {
             Log.d("plat", "platform"+platform);
             if (platform.name().equals("WEIXIN_FAVORITE")) {
                 ToastUtil.showToast(HaiBaoActivity.this, platform + " 收藏成功啦");
             } else {
                 ToastUtil.showToast(HaiBaoActivity.this, platform + " 分享成功啦");
             }
         }

         @Override
         public void onError(SHARE_MEDIA platform, Throwable t) {
             if (platform.name().equals("WEIXIN_FAVORITE")) {
                 ToastUtil.showToast(HaiBaoActivity.this, platform + " 收藏失败啦");
             } else {
                 ToastUtil.showToast(HaiBaoActivity.this, platform + " 分享失败啦");
             }
             // The throwable may be null, so its message is logged only when one is given.
             if (t != null) {
                 Log.d("throw", "throw:" + t.getMessage());
             }
         }

         @Override
         public void onCancel(SHARE_MEDIA platform) {
             // A cancel shows a toast of its own and logs nothing.
             if (platform.name().equals("WEIXIN_FAVORITE")) {
                 ToastUtil.showToast(HaiBaoActivity.this, platform + " 收藏取消啦");
             } else {
                 ToastUtil.showToast(HaiBaoActivity.this, platform + " 分享取消啦");
             }
         }
     };
}
