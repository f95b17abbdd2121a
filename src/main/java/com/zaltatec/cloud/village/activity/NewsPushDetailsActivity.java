/*
 * Shows a pushed news article in a web view and adds native actions around it. On create, the
 * activity reads the stored user JSON to get the user id, takes the PushBean and the "from" tag
 * from the intent, then configures and loads the web view. It also posts request 3, whose response
 * in setSuccessRequest supplies domainUrl. Page scripts call ds and ts through the bridge named
 * "android" to open the reward screen or the complaint fragment. A successful share posts request
 * 4. Leaving the screen through the back arrow or the back key calls finishWork before finish.
 */
package com.zaltatec.cloud.village.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.PushBean;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.ComplaintFragment;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPushDetailsActivity extends BaseActivity implements View.OnClickListener
{

    private WebView webView;
    private ImageView title_arrow;
    private TextView title_name;
    private ImageView title_right_image;

    private PopupWindow popupWindow;
    private LinearLayout linear_news_details_wx, linear_news_details_wx_circle,
            linear_news_details_qq, linear_news_details_qzone, linear_news_details_complaint,
            linear_news_details_collection;
    private ComplaintFragment mComplaintFragment;

    /**
     * Serializable extra "pushbean" from the launching intent. It supplies the page URL, the
     * article id (aid) and the village name shown as the title.
     */
    private PushBean article;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * id is the logged-in user's id and stays null when no "user" preference is stored. aid comes
     * from the article. from is compared with JPUSH to decide how the URL is built.
     */
    private String id, aid, from;
    private SharedPreferences mSharedPreferences;
    private Gson gson;
    private ImageView image_news_details_collection;
    private TextView tv_news_details_collection;
    /**
     * Set to "1" after a code 1 response and to "0" after a code 2 response.
     */
    private String iscol;
    /**
     * Stays empty until the code 3 response is parsed. onClick uses it as the prefix when it
     * builds its share link.
     */
    private String domainUrl = "";

    public static final String JPUSH = "jpush";

    /**
     * This no-argument overload must run after setContentView. id and from must be assigned before
     * initWeb, because the URL that initWeb loads depends on both.
     */
    private void findViewById()
    {
        mSharedPreferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        gson = new Gson();
        String user = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(user))
        {
            UserResponse UserResponse = JSON.parseObject(user, UserResponse.class);

            id = UserResponse.data.id;
        }
        article = (PushBean) getIntent().getSerializableExtra("pushbean");
        from = getIntent().getStringExtra("from");
        // aid is read from article, so the intent must carry "pushbean".
        aid = article.getAid();

        webView = (WebView) findViewById(R.id.webView);
        initWeb();

        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setVisibility(View.VISIBLE);
        title_arrow.setOnClickListener(this);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(article.getVillage());

        title_right_image = (ImageView) findViewById(R.id.title_right_image);
        // The menu icon is given an image and a click listener but starts hidden (GONE).
        title_right_image.setVisibility(View.GONE);
        title_right_image.setImageResource(R.mipmap.xialacaidan);
        title_right_image.setOnClickListener(this);
    }

    /**
     * Builds the body for request 3 and request 4. HashMap accepts null values, so id goes in as
     * null when no user is stored.
     */
    private Map<String, String> getParams_2()
    {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("aid", aid);
        return paramsMap;
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWeb()
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The app-private files directory plus "/webcache" is used as both the database path and
        // the app-cache path.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setVisibility(View.VISIBLE);
        // Page scripts reach ds and ts through the JavaScript object named "android".
        webView.addJavascriptInterface(this, "android");//给webView添加一个支持读取Android代码的方法（代码中指定js映射，可随意命名）
        // For pushes from JPUSH, the user id is concatenated straight onto the URL. For example, a
        // URL ending "uid=" with id "42" loads "...uid=42". A null id is appended as the text
        // "null".
        if (StringUtils.isEquals(from, JPUSH))
        {
            webView.loadUrl(article.getUrl() + id);
        } else
        {
            webView.loadUrl(article.getUrl());
        }
        webView.getSettings().setDomStorageEnabled(true);

        // Returning true after view.loadUrl makes each clicked link open in this same web view
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Inflates the share/complaint menu and wires every row to onClick. It also captures the
     * collection label and icon that setSuccessRequest updates for codes 1 and 2.
     */
    private void showPopupWindow()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.window_news_details, null);
        linear_news_details_wx = (LinearLayout) view.findViewById(R.id.linear_news_details_wx);
        linear_news_details_wx.setOnClickListener(this);
        linear_news_details_wx_circle = (LinearLayout) view.findViewById(R.id.linear_news_details_wx_circle);
        linear_news_details_wx_circle.setOnClickListener(this);
        linear_news_details_qq = (LinearLayout) view.findViewById(R.id.linear_news_details_qq);
        linear_news_details_qq.setOnClickListener(this);
        linear_news_details_qzone = (LinearLayout) view.findViewById(R.id.linear_news_details_qzone);
        linear_news_details_qzone.setOnClickListener(this);
        linear_news_details_complaint = (LinearLayout) view.findViewById(R.id.linear_news_details_complaint);
        linear_news_details_complaint.setOnClickListener(this);
        linear_news_details_collection = (LinearLayout) view.findViewById(R.id.linear_news_details_collection);
        linear_news_details_collection.setOnClickListener(this);
        tv_news_details_collection = (TextView) view.findViewById(R.id.tv_news_details_collection);

        image_news_details_collection = (ImageView) view.findViewById(R.id.image_news_details_collection);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Measuring with spec 0 (unspecified) gives the content's natural width before the window
        // is shown.
        popupWindow.getContentView().measure(0, 0);
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();
        // The x offset is 60 minus the popup width, which shifts the popup left of the anchor. For
        // a 300 px popup the offset is -240, and 20 px lower.
        popupWindow.showAsDropDown(title_right_image, 60 - popupWidth, 20);

        // Dims the whole window to half opacity while the popup is open. The dismiss listener
        // below restores alpha to 1.0.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Called from page script. Opens RewardActivity and passes the current article as the
     * "article" extra.
     */
    @JavascriptInterface//仍然必不可少
    public void ds()
    {
        Intent intent = new Intent(NewsPushDetailsActivity.this, RewardActivity.class);
        intent.putExtra("article", article);
        startActivity(intent);
    }

    /**
     * Runs only while this app is in the foreground. A non-empty "user" preference counts as
     * logged in and leads to MainActivity. Otherwise it opens BeginActivity with isShowAdSplash
     * set to false. Callers then finish this activity.
     */
    public void finishWork()
    {
        if (!isApplicationBroughtToBackground(this))
        {
            SharedPreferences mSharedPreferences = getSharedPreferences("user",
                    Context.MODE_PRIVATE);
            String user = mSharedPreferences.getString("user", "");
            if (!TextUtils.isEmpty(user))
            {
                //用户已登录
                Intent intent = new Intent(NewsPushDetailsActivity.this, MainActivity.class);
                startActivity(intent);
            } else
            {
                //用户未登陆
                Intent intent = new Intent(NewsPushDetailsActivity.this, BeginActivity.class);
                intent.putExtra("isShowAdSplash", false);
                startActivity(intent);
            }
        }
    }

    /**
     * Looks only at the most recent task's top activity. It returns true when that activity
     * belongs to another package, and false when the list is empty or the package matches this
     * app.
     */
    public boolean isApplicationBroughtToBackground(final Context context)
    {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty())
        {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so its share callbacks are delivered to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    private UMShareListener umShareListener = new UMShareListener()
    {
        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);

            // A WeChat favorite counts as a collection: it shows a toast and sends no request. Any
            // other successful platform records the share with request 4.
            if (platform.name().equals("WEIXIN_FAVORITE"))
            {

                ToastUtil.showToast(NewsPushDetailsActivity.this, platform + " 收藏成功啦");
            } else
            {
                ToastUtil.showToast(NewsPushDetailsActivity.this, platform + " 分享成功啦");
                postNewRequest(4, URL.getDoShareUrl(), getParams_2());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            ToastUtil.showToast(NewsPushDetailsActivity.this, platform + " 分享失败啦");
            if (t != null)
            {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            ToastUtil.showToast(NewsPushDetailsActivity.this, platform + " 分享取消了");
        }
    };

    @Override
    public void onClick(View v)
    {
        // Takes the value of the URL's first query parameter. For example, "h/a?id=7&x=1" becomes
        // "id=7&x=1", then "id=7", then the id "7". Without "?", indexOf returns -1, so the whole
        // URL is parsed. A pair with no "=" yields "".
        String url = article.getUrl();
        String[] pair = url.substring(url.indexOf("?") + 1, url.length()).split("&")[0].split("=");
        // This local id shadows the user-id field, so the complaint fragment below receives the
        // article's query value.
        String id = pair.length > 1 ? pair[1] : "";
        String view = domainUrl + "wxman/url.php?id=" + id;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId())
        {
            // Unlike the back key, the arrow does not pop the fragment back stack first.
            case R.id.title_arrow:

                finishWork();
                finish();

                break;
            case R.id.linear_news_details_complaint:
                popupWindow.dismiss();
                // Replaces the R.id.content container, and the back key can later pop it.
                mComplaintFragment = ComplaintFragment.newInstance(id, aid);
                transaction.replace(R.id.content, mComplaintFragment);

                break;
        }
        // The transaction is named and committed after the switch for any clicked view.
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.addToBackStack("新闻详情");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        findViewById();
        // Request 3 fetches the share domain that fills domainUrl.
        postNewRequest(3, URL.getShareUrl(), getParams_2());
    }

    @Override
    protected void onDestroy()
    {
        if (webView != null)
        {
            // The web view is destroyed before super.onDestroy so it is released while the
            // activity is still being torn down.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press is handled, since repeats from a held key are ignored. An open
        // fragment is popped first; otherwise the screen closes the same way as the title arrow.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                getSupportFragmentManager().popBackStack();
                return true;
            }
            finishWork();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches by the request code passed to postNewRequest. Codes 1 and 2 toggle the collection
     * label, icon and iscol. Code 3 reads the share domain. Code 4 confirms the share record.
     */
    @Override
    public void setSuccessRequest(int code, String response)
    {
        cancelProgressDialog();

        switch (code)
        {
            case 1:
                //收藏
                tv_news_details_collection.setText("取消收藏");
                image_news_details_collection.setImageResource(R.mipmap.quxiaoshoucang);

                iscol = "1";
                break;
            case 2:
                //取消
                tv_news_details_collection.setText("收藏");
                image_news_details_collection.setImageResource(R.mipmap.shoucang);

                iscol = "0";
                break;
            case 3:

                try
                {
                    // Expects data.urls.domain. Any missing key throws JSONException, which is
                    // only printed, so domainUrl keeps its previous value.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jobj1 = jsonObject.getJSONObject("data");
                    JSONObject jobj2 = jobj1.getJSONObject("urls");
                    domainUrl = jobj2.getString("domain");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                break;

            case 4:

                Log.e("WOGU", "文章" + aid + "分享记录成功");
                // Shows a fixed one-point reward message once the share record succeeds.
                showToast(this, "奖励1个积分");
                break;
        }
    }

    @JavascriptInterface//仍然必不可少
    public void ts()
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mComplaintFragment = ComplaintFragment.newInstance(id, aid);
        transaction.replace(R.id.content, mComplaintFragment);
        transaction.addToBackStack("新闻详情");
        transaction.commitAllowingStateLoss();
    }

}
