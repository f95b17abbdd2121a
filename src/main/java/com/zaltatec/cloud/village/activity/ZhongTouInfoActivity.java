/*
 * Shows one item's web page in a WebView and bridges it to native address selection, a
 * quantity-and-pay popup, a favourite toggle and WeChat sharing. The page reaches native code
 * through the "android" JavaScript object. addr stores a callback name and opens the address list;
 * the chosen ContactModel arrives later by EventBus and is handed back to that callback. buy goes
 * through myHandler to show the pay popup, which needs that contact. iscol is shared by the page's
 * setFavFlag, the share menu's label and the collect requests, and server replies return through
 * setSuccessRequest and setErrorRequest keyed by request type 1, 2 or 3.
 */
package com.zaltatec.cloud.village.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ZhongTouInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView title_right_image;

    private PopupWindow popupWindow, pWindow;
    private LinearLayout linear_news_details_wx, linear_news_details_wx_circle, linear_news_details_qq, linear_news_details_qzone, linear_news_details_complaint, linear_news_details_collection;
    private WebView mWebView;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private TextView tv_news_details_collection;


    private ImageView image_news_details_collection;

    /**
     * Favourite state as "0" (not collected) or "1" (collected). It is written by the page via
     * setFavFlag and by the collect and uncollect replies, and read to label the menu and to
     * choose which request to send. Any other value leaves the menu label as laid out and makes
     * the collection click send nothing.
     */
    private String iscol = "0";
    private SharedPreferences mSharedPreferences;
    private Gson gson;
    /**
     * Taken from the stored user JSON in onCreate. It stays null when no user is stored, and is
     * then put into the page URL as the text "null" and into request bodies as a null value.
     */
    private String userId;

    /**
     * Purchase quantity. The popup's buttons keep it between 1 and 999, each opening of the popup
     * resets it to 1, and it is sent as "num" when paying.
     */
    private int num = 1;

    //回调方法名称
    private String addrCallback;

    /**
     * Accepts only a dotted chain of JavaScript identifiers such as "page.setAddr". The name from
     * addr can therefore sit before "(" in a javascript: URL only as a plain function reference; a
     * name like "f();x" fails the match and no call is made.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * Last address picked in the address list, and null until the first ContactModel event.
     * getParamsPay reads its fields, and the pay popup is shown only once it is set.
     */
    private ContactModel contactModel;
    /**
     * Built on the activity's thread during field initialisation, so handleMessage runs on the
     * main thread; buy() from the page posts here so the popup is built on that thread. Message 1
     * shows the pay popup when an address is known, and otherwise a toast asking for one.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (contactModel == null) {
                    ToastUtil.showToast(getApplicationContext(), "请先设置收获地址");
                } else {
                    showBuyPopupWindow();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Body for both the collect (type 1) and uncollect (type 2) requests: the user id, the item id
     * from the launching intent as "aid", and a fixed col_type of "1".
     */
    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("aid", getIntent().getStringExtra("id"));
        map.put("col_type", "1");
        return map;
    }

    /**
     * Order body for the pay request: the user as "rid", the item id, the current quantity, and
     * the chosen contact's name, phone, location and village id. It requires contactModel to be
     * non-null, which the handler checks before the pay popup can exist.
     */
    private Map<String, String> getParamsPay() {
        Map<String, String> map = new HashMap<>();
        map.put("rid", userId);
        map.put("id", getIntent().getStringExtra("id"));
        map.put("num", num + "");
        map.put("realname", contactModel.getRealname());
        map.put("phone", contactModel.getPhone());
        map.put("address", contactModel.getLocation());
        map.put("vid", contactModel.getVillage_id());
        return map;
    }

    //初始化webview
    private void init() {
        //设定具备js功能
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        //支持通过js打开新的窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setAllowFileAccess(true);

        //设定编码
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        //设定支持view Port
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        //显示内置缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //默认缩放密度
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        //默认缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);

        // 开启 database storage API 功能
        mWebView.getSettings().setDatabaseEnabled(true);
        // The database and the app cache share one directory under the app's private files dir,
        // for example <filesDir>/webcache.
        String cacheDirPath = this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setVisibility(View.VISIBLE);
        // Item page URL built from the intent's "id" extra and the user id, with an inapp flag
        // appended.
        String url = "http://cm2.example/village/public/zc/hview?id=" + getIntent().getStringExtra("id") + "&u=" + userId + "&inapp";
        mWebView.loadUrl(url);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Loading every navigated URL in this same view and returning true keeps links inside the
        // activity. The back arrow and the back key can then walk them with goBack.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {//重写WEBVIEW的shouldOverrideUrlLoading
                mWebView.loadUrl(url);                                                                 //否则默认以手机自带浏览器打开调用手机内置软件浏览器打开
                return true;
            }
        });

        // Exposes JavaScriptinterface to the page as window.android. Its methods write iscol and
        // addrCallback and post to myHandler.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");

    }

    //供网页调用的接口
    public class JavaScriptinterface {

        Context context;

        /**
         * 构造函数
         *
         * @param c
         */
        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * 记录回调方法名并打开地址列表
         *
         * @param idx
         */
        @JavascriptInterface
        public void addr(String idx) {
            // Only the latest name is kept. onEventMainThread calls it once the address list posts
            // a ContactModel.
            addrCallback = idx;
            Intent i = new Intent(ZhongTouInfoActivity.this, AddressListActivity.class);
            startActivity(i);
        }

        /**
         * 弹出购买窗口
         *
         * @param itemId
         */
        @JavascriptInterface
        public void buy(int itemId) {
            // Only what=1 is used. itemId is ignored, and the item bought is always the one from
            // the intent.
            Message msg = new Message();
            msg.what = 1;
            myHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void setFavFlag(boolean itemId) {
            // true maps to "1" and false to "0", the two values that the menu and the collection
            // click act on.
            if (itemId) {
                iscol = "1";
            } else {
                iscol = "0";
            }
        }
    }

    //购买弹窗
    private void showBuyPopupWindow() {
        // Each opening starts over at quantity 1, whatever the last popup held.
        num = 1;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_zhongtou_buy_info, null);
        ImageView pic = (ImageView) view.findViewById(R.id.pic);
        TextView titleV = (TextView) view.findViewById(R.id.title);
        final TextView price = (TextView) view.findViewById(R.id.price);
        ImageView mImageView_select_add = (ImageView) view.findViewById(R.id.mImageView_select_add);
        ImageView mImageView_select_sub = (ImageView) view.findViewById(R.id.mImageView_select_sub);
        final TextView mTextView_select_num = (TextView) view.findViewById(R.id.mTextView_select_num);
        TextView payV = (TextView) view.findViewById(R.id.pay);

        ImageLoadManager.loadImage(this, getIntent().getStringExtra("mini"), pic, R.mipmap.partraitfail);
        titleV.setText(getIntent().getStringExtra("title"));
        price.setText("￥" + getIntent().getStringExtra("money"));
        mImageView_select_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper bound 999: at the cap a click does nothing.
                if (num == 999) {
                    return;
                }
                num++;
                mTextView_select_num.setText(num + "");
                // The total is recomputed from the intent's unit price on every click, as a
                // double; "12.5" with num 3 shows ￥37.5.
                double pp = Double.parseDouble(getIntent().getStringExtra("money"));
                price.setText("￥" + (pp * num) + "");
            }
        });
        mImageView_select_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lower bound 1: at the floor a click does nothing.
                if (num == 1) {
                    return;
                }
                num--;
                mTextView_select_num.setText(num + "");
                double pp = Double.parseDouble(getIntent().getStringExtra("money"));
                price.setText("￥" + (pp * num) + "");
            }
        });
        payV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent as request type 3. The outcome arrives in setSuccessRequest or
                // setErrorRequest, and both close pWindow.
                postNewRequest(3, URL.zhongTouPay(), getParamsPay());
            }
        });
        // Full-width, content-height sheet shown at the bottom over the web view. Being focusable
        // with a background lets outside touches and the back key dismiss it.
        pWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pWindow.setFocusable(true);
        pWindow.setAnimationStyle(R.style.Animation);
        pWindow.setOutsideTouchable(true);
        pWindow.setBackgroundDrawable(new BitmapDrawable());
        pWindow.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
        // Dims the activity to half opacity while the popup is up. The dismiss listener restores
        // 1.0 however the popup is closed.
        WindowManager.LayoutParams lp = ZhongTouInfoActivity.this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        ZhongTouInfoActivity.this.getWindow().setAttributes(lp);
        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ZhongTouInfoActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                ZhongTouInfoActivity.this.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds the share menu under the title's right icon, leaving only the WeChat, Moments and
     * collection entries visible. The collection views are kept in fields so that
     * setSuccessRequest can relabel them after a reply while the menu is still open.
     */
    private void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_news_details, null);
        linear_news_details_wx = (LinearLayout) contentView.findViewById(R.id.linear_news_details_wx);
        linear_news_details_wx.setOnClickListener(this);
        linear_news_details_wx_circle = (LinearLayout) contentView.findViewById(R.id.linear_news_details_wx_circle);
        linear_news_details_wx_circle.setOnClickListener(this);
        linear_news_details_qq = (LinearLayout) contentView.findViewById(R.id.linear_news_details_qq);
        linear_news_details_qq.setOnClickListener(this);
        linear_news_details_qzone = (LinearLayout) contentView.findViewById(R.id.linear_news_details_qzone);
        linear_news_details_qzone.setOnClickListener(this);
        linear_news_details_complaint = (LinearLayout) contentView.findViewById(R.id.linear_news_details_complaint);
        linear_news_details_complaint.setOnClickListener(this);
        linear_news_details_collection = (LinearLayout) contentView.findViewById(R.id.linear_news_details_collection);
        linear_news_details_collection.setOnClickListener(this);

        tv_news_details_collection = (TextView) contentView.findViewById(R.id.tv_news_details_collection);
        image_news_details_collection = (ImageView) contentView.findViewById(R.id.image_news_details_collection);
        // The label follows the current iscol, and the reply handlers later flip both the label
        // and iscol.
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

        linear_news_details_qq.setVisibility(View.GONE);
        linear_news_details_qzone.setVisibility(View.GONE);
        linear_news_details_complaint.setVisibility(View.GONE);
        // 创建一个PopupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true);
        //设置弹出窗口的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //测量内容宽度，使弹窗右侧与标题栏右侧图标对齐
        int xoff = 0;
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowWidth = popupWindow.getContentView().getMeasuredWidth();
        // Shifts the menu left by its measured width minus 60px. A 300px-wide menu gets xoff -240,
        // so its right edge sits 60px right of the icon's left edge; the menu drops 20px below the
        // icon.
        xoff = 60 - windowWidth;
        popupWindow.showAsDropDown(title_right_image, xoff, 20);
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ZhongTouInfoActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                ZhongTouInfoActivity.this.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Runs just before finish when leaving the page. If this app is still in front, it opens
     * MainActivity when a user is stored, and otherwise BeginActivity with the ad splash turned
     * off.
     */
    public void finishWork() {
        if (!isApplicationBroughtToBackground(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            String userJson = sharedPreferences.getString("user", "");
            if (!TextUtils.isEmpty(userJson)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BeginActivity.class);
                intent.putExtra("isShowAdSplash", false);
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the single most recent running task and returns true only when that task's top
     * activity belongs to another package. An empty task list counts as foreground and returns
     * false.
     */
    public boolean isApplicationBroughtToBackground(final Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            final ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which reports them through umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    public void onClick(View v) {
        // The back arrow matches the back key in onKeyDown: web history first, then finishWork and
        // finish.
        if (v.getId() == R.id.title_arrow) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finishWork();
                finish();
            }
        } else if (v.getId() == R.id.title_right_image) {
            showPopupWindow();
        } else if (v.getId() == R.id.linear_news_details_wx) {
            // The share menu closes first. The shared link is built from the share domain and the
            // item id, and the title, fixed tag line and thumbnail come from the intent.
            popupWindow.dismiss();
            String url = URL.shareDemain + "/wxman/url.php?zc_id=" + getIntent().getStringExtra("id");
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withTitle(getIntent().getStringExtra("title"))
                    .withText("——来自全球村村通APP")
                    .withMedia(new UMImage(this, getIntent().getStringExtra("mini")))
                    .withTargetUrl(url)
                    .setCallback(umShareListener).share();
        } else if (v.getId() == R.id.linear_news_details_wx_circle) {

            popupWindow.dismiss();
            String url = URL.shareDemain + "/wxman/url.php?zc_id=" + getIntent().getStringExtra("id");
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withTitle(getIntent().getStringExtra("title"))
                    .withText("——来自全球村村通APP")
                    .withMedia(new UMImage(this, getIntent().getStringExtra("mini")))
                    .withTargetUrl(url)
                    .setCallback(umShareListener).share();
        } else if (v.getId() == R.id.linear_news_details_collection) {

            // The menu stays open so setSuccessRequest can update its label. "0" sends collect
            // (type 1) and "1" sends uncollect (type 2).
            switch (iscol) {
                case "0":
                    postNewRequest(1, URL.article_collect(), getParams_2());
                    break;
                case "1":
                    postNewRequest(2, URL.center_dela(), getParams_2());
                    break;
            }

        }
    }

    //微信分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // WEIXIN_FAVORITE results are worded as a favourite rather than a share, and onError
            // and onCancel split the same way.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(ZhongTouInfoActivity.this, platform + " 收藏成功啦");
            } else {
                ToastUtil.showToast(ZhongTouInfoActivity.this, platform + " 分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(ZhongTouInfoActivity.this, platform + " 收藏失败啦");
            } else {
                ToastUtil.showToast(ZhongTouInfoActivity.this, platform + " 分享失败啦");
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(ZhongTouInfoActivity.this, platform + " 收藏取消啦");
            } else {
                ToastUtil.showToast(ZhongTouInfoActivity.this, platform + " 分享取消啦");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongtou_info);
        // Registered here and unregistered in onDestroy; this registration lets the ContactModel
        // event from the address list reach onEventMainThread.
        EventBus.getDefault().register(this);

        mWebView = (WebView) findViewById(R.id.shopWebView);
        title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        title_right_image = (ImageView) findViewById(R.id.title_right_image);
        title_right_image.setOnClickListener(this);
        findViewById(R.id.title_arrow).setOnClickListener(this);

        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        gson = new Gson();

        // Only data.id of the stored user is used. With no stored user, userId stays null.
        String userJson = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(userJson)) {
            UserResponse userResponse = JSON.parseObject(userJson, UserResponse.class);
            UserResponse user = userResponse.data;
            userId = user.id;
        }
        // init builds the page URL from userId, so it runs after userId is read.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel contactModel) {
        // The contact is kept even when no callback is registered, so a later buy can still use
        // this address.
        this.contactModel = contactModel;
        String location = contactModel.getLocation();
        // 地址作为转义后的字符串传给网页回调
        if (addrCallback != null && CALLBACK_NAME.matcher(addrCallback).matches()) {
            // JSONObject.quote turns the location into a quoted and escaped JavaScript string
            // literal, so a"b becomes "a\"b" and the page receives f("a\"b").
            mWebView.loadUrl("javascript:" + addrCallback + "(" + JSONObject.quote(location) + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled (repeats are ignored), and it is
        // consumed. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finishWork();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setErrorRequest(int requestType, String jsonString) {
        cancelProgressDialog();
        // Only a failed payment gets extra handling: the popup closes and the wallet screen opens.
        // Failed collect requests only drop the progress dialog.
        if (requestType == 3) {
            pWindow.dismiss();
            startActivity(new Intent(this, MyWalletActivity.class));
        }
    }

    @Override
    public void setSuccessRequest(int requestType, String jsonString) {
        cancelProgressDialog();

        // Types 1 and 2 flip the menu views and iscol to the new state; those views exist because
        // the collection click can only come from the menu. Type 3 closes the pay popup and
        // refreshes the user's info.
        switch (requestType) {
            case 1:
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
                pWindow.dismiss();
                ToastUtil.showToast(this, "支付成功");
                CommonUtil.refreshPersonalInfo();
                break;
        }
    }

}
