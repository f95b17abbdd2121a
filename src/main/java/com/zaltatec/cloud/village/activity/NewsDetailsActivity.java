/*
 * Shows one news article in a WebView, with share, favourite and complaint actions and an ad at
 * the bottom. The article arrives either as a Serializable "article" extra or as an "aid" id. With
 * only an id, it is fetched after the share-domain request returns. Requests go out through
 * postNewRequest or postNewRequest3 with a numeric code, and setSuccessRequest switches on that
 * code. Code 1 adds a favourite, 2 removes it, 3 fetches the share domain, 4 records a share and 5
 * fetches the article. Share completion is detected two ways: through umShareListener callbacks,
 * and through the isSharing/isResume flags checked in onRestart.
 */
package com.zaltatec.cloud.village.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Response.NewResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.ComplaintFragment;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 */
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Jpush
     */
    public static final String JPUSH = "jpush";
    /**
     * 网页缓存目录
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * 网页
     */
    private WebView webView;
    /**
     * 返回
     */
    private ImageView title_arrow;
    /**
     * 标题名称
     */
    private TextView title_name;
    /**
     * 更多
     */
    private ImageView title_right_image;
    /**
     * 弹出层
     */
    private PopupWindow popupWindow;
    /**
     * 微信
     */
    private LinearLayout linear_news_details_wx;
    /**
     * 微信朋友圈
     */
    private LinearLayout linear_news_details_wx_circle;
    /**
     * QQ
     */
    private LinearLayout linear_news_details_qq;
    /**
     * QQ空间
     */
    private LinearLayout linear_news_details_qzone;
    /**
     * 投诉
     */
    private LinearLayout linear_news_details_complaint;
    /**
     * 收藏
     */
    private LinearLayout linear_news_details_collection;
    /**
     * 收藏文字
     */
    private TextView tv_news_details_collection;
    /**
     * 收藏图标
     */
    private ImageView image_news_details_collection;
    /**
     * 文章
     */
    private Article article;
    /**
     * 文章id
     */
    private String aid;
    /**
     * 是否收藏
     */
    private String iscol;
    /**
     * 分享域名
     */
    private String domainUrl = "";
    /**
     * 存储
     */
    private SharedPreferences mSharedPreferences;
    /**
     * GSON解析
     */
    private Gson gson;
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * 跳转类型
     */
    private String from;
    /**
     * 返回时是否自定义处理
     */
    private boolean isBackCustomProcess = true;
    /**
     * 投诉
     */
    private ComplaintFragment mComplaintFragment;
    /**
     * 是否正在分享
     */
    private boolean isSharing;
    /**
     * 是否处于前台
     */
    private boolean isResume;

    /**
     * Receives the share SDK's outcome for every ShareAction started in onClick. Each callback
     * clears isSharing, so a share already reported here is not counted again by the delayed check
     * in onRestart, as long as the callback runs first.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            isSharing = false;
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            // A result named WEIXIN_FAVORITE only shows a toast. Every other platform runs
            // shareSuccessProcess, which sends the jump count and the share record.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getApplicationContext(), platform + " 收藏成功啦");
            } else {
                shareSuccessProcess();
                ToastUtil.showToast(getApplicationContext(), platform + " 分享成功啦");
            }
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            isSharing = false;
            ToastUtil.showToast(getApplicationContext(), platform + " 分享失败啦");
            // The throwable may be null, so it is checked before its message is logged.
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            isSharing = false;
            ToastUtil.showToast(getApplicationContext(), platform + " 分享取消了");
        }
    };

    /**
     * 文章跳转量统计
     */
    private void articleTrans() {
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric aid. The catch
            // then simply skips the count.
            ApiManager.articleTrans(null, Long.parseLong(aid));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void findViewById() {
        //获取
        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        gson = new Gson();
        // The logged-in user is stored as JSON under key "user". When it is empty, mUserId stays
        // null and every request map carries a null user id.
        String user_json = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(user_json)) {
            UserResponse response = JSON.parseObject(user_json, UserResponse.class);//对象转换
            mUserId = response.data.id;
        }
        //传过来的文章类型
        article = (Article) getIntent().getSerializableExtra("article");
        //获取文章id
        aid = getIntent().getStringExtra("aid");
        //跳转
        from = getIntent().getStringExtra("from");
        // Defaults to true, so the back actions open the home or start page unless the caller
        // passes false.
        isBackCustomProcess = getIntent().getBooleanExtra("isBackCustomProcess", true);
        // An article extra overrides the "aid" extra and supplies the favourite state. Without
        // one, iscol starts as "0" and the article is fetched later as request 5.
        if (article != null) {
            aid = article.getId();
            iscol = article.getIscol();
        } else {
            iscol = "0";
        }

        //新闻
        webView = (WebView) findViewById(R.id.webView);
        // Must run after article and from are read, because initWeb calls load(), which reads
        // both.
        initWeb();
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setVisibility(View.VISIBLE);
        title_arrow.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        if (article != null) {
            title_name.setText(article.getTitle());
        }
        title_right_image = (ImageView) findViewById(R.id.title_right_image);
        // The more button starts hidden; its click listener still opens showPopupWindow once it is
        // made visible.
        title_right_image.setVisibility(View.GONE);
        title_right_image.setImageResource(R.mipmap.more_icon);
        title_right_image.setOnClickListener(this);

    }

    /**
     * Parameters for the article fetch (request 5): "rid" carries the user id and "id" the article
     * id.
     */
    private Map<String, String> getArticleParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("rid", mUserId);
        map.put("id", aid);
        return map;
    }

    /**
     * Parameters for requests 1 to 4. It holds the same two values as getArticleParams under
     * different keys: "id" is the user id here and "aid" the article id.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", mUserId);
        map.put("aid", aid);
        return map;
    }

    /**
     * Registered on the WebView under the name "android", so page scripts call android.ds() and
     * android.ts().
     */
    public class JavaScriptClass {
        @JavascriptInterface
        public void ds() {
            // Passes the current article to RewardActivity; this is null if the page calls ds
            // before request 5 has filled it in.
            Intent intent = new Intent(NewsDetailsActivity.this, RewardActivity.class);
            intent.putExtra("article", article);
            startActivity(intent);
        }

        @JavascriptInterface
        public void ts() {
            // Shows the complaint fragment in R.id.content, as the popup's complaint item does.
            // The back-stack entry lets onKeyDown pop the fragment instead of closing the page.
            // commitAllowingStateLoss does not throw when the activity's state is already saved.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mComplaintFragment = ComplaintFragment.newInstance(mUserId, aid);
            ft.replace(R.id.content, mComplaintFragment);
            ft.addToBackStack("新闻详情");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Configures the WebView: JavaScript, zoom, and DOM, database and app caches. It then
     * registers the bridge, loads the article, and finally installs a client that keeps navigation
     * in place.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小 controler
        webView.getSettings().setSupportZoom(true); // 可以缩放
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);// 默认缩放模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存模式
        webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webView.getSettings().setDatabaseEnabled(true);// 开启 database storage API功能
        // Database and app caches share one directory under the app's private files dir, for
        // example ".../files" + "/webcache".
        String appCacheDir = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;

        webView.getSettings().setDatabasePath(appCacheDir);// 设置数据库缓存路径
        webView.getSettings().setAppCachePath(appCacheDir);// 设置 Application Caches
        // 缓存目录
        webView.getSettings().setAppCacheEnabled(true);// 开启 Application Caches
        // 功能

        webView.setVisibility(View.VISIBLE);
        // Registered before load() so the first page can already call the bridge.
        webView.addJavascriptInterface(new JavaScriptClass(), "android");

        load();

        webView.getSettings().setDomStorageEnabled(true);
        // Loading the url in the same view and returning true keeps every link inside this WebView
        // rather than passing it to another handler.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Does nothing while article is null. setSuccessRequest calls it again once request 5 delivers
     * the article.
     */
    private void load() {
        if (article != null) {
            String url = article.getUrl();
            // For push launches the user id is appended straight onto the url, so url "a?u=" with
            // id "42" loads "a?u=42". Other launches load the url unchanged and skip it when
            // empty.
            if (StringUtils.isEquals(from, JPUSH)) {
                webView.loadUrl(url + mUserId);
            } else if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.socialize.utils.Log.i("TAG", "onResume");
        // Runs after onRestart when the page comes back to the front. onRestart therefore still
        // sees the isSharing value set in onClick before this clears it.
        isSharing = false;
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.socialize.utils.Log.i("TAG", "onPause");
        isResume = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.umeng.socialize.utils.Log.i("TAG", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.umeng.socialize.utils.Log.i("TAG", "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.umeng.socialize.utils.Log.i("TAG", "onRestart");
        // After a share click, the other app covers this page. Returning triggers onRestart, which
        // clears the flag and checks again 200 ms later. If onResume has not set isResume by then,
        // the share is counted as successful.
        if (isSharing) {
            isSharing = false;
            // A no-argument Handler uses the current thread's looper, so run() executes on the
            // same thread as onRestart.
            new Handler().postDelayed(new Runnable() {//延迟执行
                @Override
                public void run() {
                    if (!isResume) {
                        //分享后未回到本页面，按分享成功处理
                        shareSuccessProcess();
                        com.umeng.socialize.utils.Log.i("TAG", "分享成功，留在微信");
                    }
                }
            }, 200);
        }
    }

    /**
     * 分享成功需要做的
     */
    private void shareSuccessProcess() {
        // Two steps make up a counted share: the article jump count, then request 4. When request
        // 4 succeeds, setSuccessRequest shows the reward toast.
        articleTrans();
        postNewRequest(4, URL.getDoShareUrl(), getParams_2());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which looks up its views and starts loading
        // the page.
        setContentView(R.layout.activity_news_details);
        findViewById();
        // Request 3 fetches the share domain used in onClick's share url. When no article was
        // passed in, its success also triggers the article fetch.
        postNewRequest(3, URL.getShareUrl(), getParams_2());

        FrameLayout fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
        // Converts the screen width from pixels to density units for the ad, for example 1080 px /
        // 3.0 = 360. The height passed is 0.
        int width = (int) (DeviceUtil.getScreenW(this) / DeviceUtil.getDensity(this));
        TTAdUtil.loadExpressAd(this, fl_ad, "YOUR_TT_AD_CODE_ID", width, 0);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, and the ad utility is released
            // after it.
            webView.destroy();
        }
        super.onDestroy();
        TTAdUtil.destroy();
    }

    /**
     * 显示分享弹出框
     */
    private void showPopupWindow() {
        // Inflates fresh views on every call and rebinds the popup fields. setSuccessRequest codes
        // 1 and 2 therefore update the most recent popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_news_details, null);
        //微信
        linear_news_details_wx = (LinearLayout) contentView.findViewById(R.id.linear_news_details_wx);
        linear_news_details_wx.setOnClickListener(this);
        //微信朋友圈
        linear_news_details_wx_circle = (LinearLayout) contentView.findViewById(R.id.linear_news_details_wx_circle);
        linear_news_details_wx_circle.setOnClickListener(this);
        //QQ
        linear_news_details_qq = (LinearLayout) contentView.findViewById(R.id.linear_news_details_qq);
        linear_news_details_qq.setOnClickListener(this);
        //QQ空间
        linear_news_details_qzone = (LinearLayout) contentView.findViewById(R.id.linear_news_details_qzone);
        linear_news_details_qzone.setOnClickListener(this);
        //投诉
        linear_news_details_complaint = (LinearLayout) contentView.findViewById(R.id.linear_news_details_complaint);
        linear_news_details_complaint.setOnClickListener(this);
        //收藏
        linear_news_details_collection = (LinearLayout) contentView.findViewById(R.id.linear_news_details_collection);
        linear_news_details_collection.setOnClickListener(this);

        tv_news_details_collection = (TextView) contentView.findViewById(R.id.tv_news_details_collection);
        image_news_details_collection = (ImageView) contentView.findViewById(R.id.image_news_details_collection);
        //是否已收藏
        switch (iscol) {
            case "0":
                tv_news_details_collection.setText("收藏");
                image_news_details_collection.setImageResource(R.mipmap.shoucang);
                break;
            case "1":
                tv_news_details_collection.setText("取消收藏");
                image_news_details_collection.setImageResource(R.mipmap.quxiaoshoucang);
                break;
        }

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);//点击外面的控件也可以使得PopUpWindow dimiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural width before
        // the window is shown.
        popupWindow.getContentView().measure(0, 0);
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();
        // The x offset shifts the popup left by its own width minus 60. With a width of 300 px the
        // offset is -240, so the right edge ends 60 px past the anchor's left edge, 20 px below
        // it.
        popupWindow.showAsDropDown(title_right_image, 60 - popupWidth, 20);//相对下方显示
        //背景变暗
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.5f;//设置遮罩透明度
        this.getWindow().setAttributes(lp);
        //关闭时恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = NewsDetailsActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                NewsDetailsActivity.this.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Title, image and share url are computed on every click, even for buttons that do not share.
     */
    @Override
    public void onClick(View v) {
        String title = null;
        String url = null;
        String media = null;
        if (article != null)
            url = article.getUrl();
        if (article != null)
            media = article.getMini();
        if (article != null)
            title = article.getTitle();
        String p = "";
        String shareUrl = "";
        // p is taken from the article url's query. For p=123 and user 42, shareUrl becomes
        // domainUrl + "wxman/url.php?id=123&rid=42". Any exception while parsing is caught,
        // leaving the earlier defaults. Until request 3 returns, domainUrl is still "".
        try {
            p = Uri.parse(url).getQueryParameter("p");
            shareUrl = domainUrl + "wxman/url.php?id=" + p + "&rid=" + mUserId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A transaction is begun for every click, but it is committed only for the complaint item,
        // after the switch.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.title_arrow:
                // The back arrow follows the same path as the back key, except that it does not
                // first pop the fragment back stack.
                finishWork();
                finish();
                break;
            case R.id.title_right_image:
                showPopupWindow();
                break;
            case R.id.linear_news_details_wx:
                // Set before sharing so onRestart can recognise the return from the share target.
                // Dismissing the popup restores the window alpha.
                isSharing = true;
                popupWindow.dismiss();
                new ShareAction(NewsDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)

                        .withTitle(title)
                        .withText("——来自全球村村通APP")
                        .withMedia(new UMImage(this, media))
                        .withTargetUrl(shareUrl)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.linear_news_details_wx_circle:
                isSharing = true;
                popupWindow.dismiss();
                new ShareAction(NewsDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(title)
                        .withText("——来自全球村村通APP")
                        .withMedia(new UMImage(this, media))
                        .withTargetUrl(shareUrl)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.linear_news_details_qq:
                isSharing = true;
                popupWindow.dismiss();
                new ShareAction(NewsDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(title)
                        .withText("——来自全球村村通APP")
                        .withMedia(new UMImage(this, media))
                        .withTargetUrl(shareUrl)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.linear_news_details_qzone:
                isSharing = true;
                popupWindow.dismiss();
                new ShareAction(NewsDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withTitle(title)
                        .withText("——来自全球村村通APP")
                        .withMedia(new UMImage(this, media))
                        .withTargetUrl(shareUrl)
                        .setCallback(umShareListener)
                        .share();
                break;
            // Unlike ts(), this branch only replaces the fragment here; the back-stack entry and
            // the commit follow after the switch.
            case R.id.linear_news_details_complaint:
                popupWindow.dismiss();
                mComplaintFragment = ComplaintFragment.newInstance(mUserId, aid);
                ft.replace(R.id.content, mComplaintFragment);
                break;
            case R.id.linear_news_details_collection:
                // Sends request 1 to add a favourite or request 2 to remove it. iscol flips only
                // in setSuccessRequest, so a failed request leaves the state as it was. The popup
                // stays open, and its label and icon update in place.
                switch (iscol) {
                    case "0":
                        postNewRequest(1, URL.article_collect(), getParams_2());
                        break;
                    case "1":
                        postNewRequest(2, URL.center_dela(), getParams_2());
                        break;
                }
                break;
        }

        if (v.getId() == R.id.linear_news_details_complaint) {
            ft.addToBackStack("新闻详情");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can complete the share flows it started and
        // report them to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    public void finishWork() {
        // When false, callers just finish() without launching another screen.
        if (!isBackCustomProcess) return;
        // If the app is still in front, it opens MainActivity when a user is stored and
        // BeginActivity with the ad splash off otherwise. In the background nothing is launched.
        if (!isApplicationBroughtToBackground(this)) {
            //应用在前台时，已登录进首页，否则进启动页
            String user_json = getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", "");
            if (!TextUtils.isEmpty(user_json)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                Intent intent = new Intent(this, BeginActivity.class);
                intent.putExtra("isShowAdSplash", false);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check makes a held back key act only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // An open complaint fragment is popped first, so the page stays open.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
            finishWork();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined. The result is true only when that task's top activity
        // belongs to another package; an empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSuccessRequest(int requestCode, String result) {
        cancelProgressDialog();
        switch (requestCode) {
            case 1:
                // Codes 1 and 2 update popup views. These requests are sent only from the popup,
                // so showPopupWindow has already created those views.
                tv_news_details_collection.setText("取消收藏");
                image_news_details_collection.setImageResource(R.mipmap.quxiaoshoucang);
                iscol = "1";
                break;
            case 2:
                tv_news_details_collection.setText("收藏");
                image_news_details_collection.setImageResource(R.mipmap.shoucang);
                iscol = "0";
                break;

            case 3:
                try {
                    // Reads data.urls.domain. A JSONException leaves domainUrl as "" and also
                    // skips the article fetch below.
                    domainUrl = new JSONObject(result).getJSONObject("data").getJSONObject("urls").getString("domain");
                    // Chains request 3 into request 5 only when no article came with the intent.
                    if (article == null) {
                        postNewRequest3(5, URL.getArticle(), getArticleParams());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                Log.e("WOGU", "文章" + aid + "分享记录成功");
                showToast(this, "奖励1个积分");
                break;

            case 5:
                // The response's msg holds the article; its favourite state replaces the default
                // "0", and load() can now open its url.
                NewResponse response = JSON.parseObject(result, NewResponse.class);
                article = response.getMsg();
                iscol = article.getIscol();
                load();
                break;
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String result) {
        // Failures only close the progress dialog; iscol, domainUrl and article keep their
        // previous values.
        cancelProgressDialog();
    }
}
