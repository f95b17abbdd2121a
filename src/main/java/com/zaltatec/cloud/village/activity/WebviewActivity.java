/*
 * Shows a web page in a WebView and connects it to native screens. Intent extras pick the URL,
 * title and modes, and init configures the view and registers the AndroidtoJs bridge under the
 * name "android". The page calls bridge methods to get the login token, open screens, share, buy,
 * pick a city or start reward videos. Results come back to the page by loading javascript: URLs,
 * by the file chooser callbacks in onActivityResult, and by EventBus events, which this activity
 * registers for in onCreate and unregisters from in onDestroy.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.redpacket.CityLordMainActivity;
import com.zaltatec.cloud.village.ad.ADApiManager;
import com.zaltatec.cloud.village.ad.AdXiangQiEngryGridAdapter;
import com.zaltatec.cloud.village.ad.bd.BDAdUtil;
import com.zaltatec.cloud.village.ad.model.AdModel;
import com.zaltatec.cloud.village.ad.model.PlayVideoFinshEvent;
import com.zaltatec.cloud.village.ad.model.RefreshADDialog;
import com.zaltatec.cloud.village.ad.model.RewardADModel;
import com.zaltatec.cloud.village.ad.qq.QQADUtil;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.GoodsInfo;
import com.zaltatec.cloud.village.bean.GoodsOrder;
import com.zaltatec.cloud.village.bean.RechargeSuccessEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.dialog.CommomDialog;
import com.zaltatec.cloud.village.dialog.ImgCommomDialog;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.TwoRegionModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.FileUtil;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.TwoWheelFragment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * viewBindId, viewInit and viewBindLayout override BaseNewActivity hooks; the header, popupWindow
 * and progress dialog helpers used here are inherited from it.
 */
public class WebviewActivity extends BaseNewActivity {
    /**
     * Used both for the image chooser and, in xqBuy, for the recharge screen, so onActivityResult
     * sees both under this one code.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 1000;
    /**
     * Intent extra keys read in getIntentData; callers such as generalize fill them when starting
     * this screen.
     */
    public static final String CODE_URL = "CODE_URL";
    public static final String CODE_TITLE = "CODE_TITLE";
    public static final String CODE_TYPE = "CODE_TYPE";
    /**
     * CODE_TYPE value that makes viewInit show the right header button, which opens the share
     * popup.
     */
    public static final int TYPE_MY_HAIBAO = 1;
    private WebView webView;
    private String mUrl;
    // Set when a page starts: false on a page of another host than mUrl's, which gets no token
    private volatile boolean mOnOwnPage = true;
    private int mType;
    private String mTitle;
    /**
     * Pending web file-chooser callbacks: the single-Uri form below Lollipop, the array form from
     * Lollipop on. Each must get exactly one onReceiveValue, then be set to null.
     */
    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    /**
     * Target of the camera intent, recreated with a new timestamp each time showFileChooser runs.
     */
    private String mCameraFilePath;
    private PopupWindow invitePopupWindow;
    private View popupInviteView;
    private Object mObject;
    private boolean isShowTitle;
    private boolean isXq;
    private TwoWheelFragment pcrWheelFragment;
    private List<Region> pcrRegionList;
    /**
     * Value passed in by the page through openAd and forwarded unchanged to every ad loader call.
     */
    private int require_free;
    /**
     * True while ads play one after another from the auto-play button; a finished video then loads
     * the next list entry.
     */
    private boolean isAutoPlay;
    private List<AdModel> adList;
    private AdXiangQiEngryGridAdapter mAdAdapter;
    RecyclerView rv_ad_grid;
    /**
     * Set by the page through setGameStatus; when true, leaving asks for confirmation first.
     */
    private boolean gameStatus;
    LinearLayout ll_dialog;
    /**
     * Null until getViewLogs succeeds; the auto-play button and adGridInit read it.
     */
    private RewardADModel rewardADModel;
    /**
     * Recomputed in getViewLogs; for example, xq_ad_count 2 gives 9 - 2 - 1 = 6.
     */
    private int lockCount = 7;

    @Override
    public void viewBindId() {
        // Must run first, since mTitle and mUrl are read below and by init.
        getIntentData();
        webView = (WebView) this.findViewById(R.id.shopWebView);
        // A separate back button appears only when the header is hidden and the title is non-empty
        // and is not the one title compared against. It steps back through the page history before
        // closing.
        if (!isShowTitle && !TextUtils.isEmpty(mTitle) && !mTitle.equals("棋王赛")) {
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        if (mTitle != null && isShowTitle) {
            setMiddleText(mTitle);
        }
        // init loads mUrl, so the extras must already be read.
        init();

        // The ad dialog starts hidden; getViewLogs shows it once the ad records arrive.
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
        ll_dialog.setVisibility(View.GONE);
        // isXq screens get a top bar with share and close actions; close goes through the same
        // confirmation as the back key.
        if (isXq) {
            findViewById(R.id.ll_xq_title).setVisibility(View.VISIBLE);
            rv_ad_grid = (RecyclerView) findViewById(R.id.rv_ad_grid);
            findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
            findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitConfirmDialog(WebviewActivity.this);
                }
            });
        } else {
            findViewById(R.id.ll_xq_title).setVisibility(View.GONE);
        }
        // Starts the chain at the index equal to the number of ads already watched. For example,
        // xq_ad_count 3 plays the fourth entry, and each PlayVideoFinshEvent then loads the next
        // one, up to the ninth. Only sources 0 and 2 are started here.
        findViewById(R.id.tv_auto_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dialog.setVisibility(View.GONE);
                isAutoPlay = true;
                int index = rewardADModel.getXq_ad_count();
                if (index < 9) {
                    AdModel ad = adList.get(index);
                    if (ad.getAdSource() == 0) {
                        TTAdUtil.loadRewardVideoAd(WebviewActivity.this, ad, 1, "能量", 10, require_free, "xq");
                    } else if (ad.getAdSource() == 2) {
                        QQADUtil.loadAD(WebviewActivity.this, ad, "能量", 10, require_free, "xq");
                    }
                }
            }
        });
    }

    /**
     * Builds the adapter once and rebuilds the nine-entry ad list on every call, so the watched
     * marks match the latest rewardADModel.
     */
    private void adGridInit() {
        if (mAdAdapter == null) {
            // Three-column grid. The click listeners on the item and on its child views both go to
            // adItemClickProcess.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(WebviewActivity.this, 3);
            rv_ad_grid.setLayoutManager(gridLayoutManager);
            mAdAdapter = new AdXiangQiEngryGridAdapter();
            rv_ad_grid.setAdapter(mAdAdapter);
            mAdAdapter.bindToRecyclerView(rv_ad_grid);
            mAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    adItemClickProcess(position);
                }
            });

            mAdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    adItemClickProcess(position);
                }
            });
            int space = DeviceUtil.dp2px(WebviewActivity.this, 8);
            int horizontalSpace = DeviceUtil.dp2px(WebviewActivity.this, 5);
            rv_ad_grid.addItemDecoration(new GridSpacingItemDecoration(3, space, horizontalSpace, false));
        }


        // Each entry pairs a primary ad of source 0 or 2 with a backup of the other source.
        adList = new ArrayList<>();
        AdModel mode1 = new AdModel();
        mode1.setCodeId("945332420");
        mode1.setAdSource(0);
        AdModel backups1 = new AdModel();
        backups1.setCodeId("9031423720279057");
        backups1.setAdSource(2);
        mode1.setBackups(backups1);
        adList.add(mode1);

        AdModel mode2 = new AdModel();
        mode2.setCodeId("945407252");
        mode2.setAdSource(0);
        AdModel backups2 = new AdModel();
        backups2.setCodeId("5041524770473098");
        backups2.setAdSource(2);
        mode2.setBackups(backups2);
        adList.add(mode2);

        AdModel mode3 = new AdModel();
        mode3.setCodeId("6031824114505521");
        mode3.setAdSource(2);
        AdModel backups3 = new AdModel();
        backups3.setCodeId("945438184");
        backups3.setAdSource(0);
        mode3.setBackups(backups3);
        adList.add(mode3);

        AdModel mode4 = new AdModel();
        mode4.setCodeId("945332421");
        mode4.setAdSource(0);
        AdModel backups4 = new AdModel();
        backups4.setCodeId("8061924710170180");
        backups4.setAdSource(2);
        mode4.setBackups(backups4);
        adList.add(mode4);

        AdModel mode5 = new AdModel();
        mode5.setCodeId("7031125574538081");
        mode5.setAdSource(2);
        AdModel backups5 = new AdModel();
        backups5.setCodeId("945438185");
        backups5.setAdSource(0);
        mode5.setBackups(backups5);
        adList.add(mode5);

        AdModel mode6 = new AdModel();
        mode6.setCodeId("4041929154405499");
        mode6.setAdSource(2);
        AdModel backups6 = new AdModel();
        backups6.setCodeId("945438186");
        backups6.setAdSource(0);
        mode6.setBackups(backups6);
        adList.add(mode6);

        AdModel mode7 = new AdModel();
        mode7.setCodeId("945332423");
        mode7.setAdSource(0);
        AdModel backups7 = new AdModel();
        backups7.setCodeId("6031520760571161");
        backups7.setAdSource(2);
        mode7.setBackups(backups7);
        adList.add(mode7);

        AdModel mode8 = new AdModel();
        mode8.setCodeId("5061822504030013");
        mode8.setAdSource(2);
        AdModel backups8 = new AdModel();
        backups8.setCodeId("945438190");
        backups8.setAdSource(0);
        mode8.setBackups(backups8);
        adList.add(mode8);

        AdModel mode9 = new AdModel();
        mode9.setCodeId("1041622184107438");
        mode9.setAdSource(2);
        AdModel backups9 = new AdModel();
        backups9.setCodeId("945438191");
        backups9.setAdSource(0);
        mode9.setBackups(backups9);
        adList.add(mode9);

        // Sets status 1 on an entry when its own code ID or its backup's code ID appears in the
        // server's watched list. The break stops at the first match, and the reverse order does
        // not change the result.
        for (int i = adList.size() - 1; i >= 0; i--) {
            AdModel adModel = adList.get(i);
            for (String id : rewardADModel.getXq_ad_ids()) {
                if (adModel.getCodeId().equals(id)) {
                    adModel.setStatus(1);
                    break;
                } else if (adModel.getBackups() != null && adModel.getBackups().getCodeId().equals(id)) {
                    adModel.setStatus(1);
                    break;
                }
            }

        }
        mAdAdapter.setNewData(adList);
    }

    /**
     * A manual pick turns auto-play off, so its finish event does not chain another ad. Source 0
     * goes to TTAdUtil, 1 to BDAdUtil and 2 to QQADUtil; any other source does nothing.
     */
    private void adItemClickProcess(int position) {
        isAutoPlay = false;
        AdModel ad = mAdAdapter.getData().get(position);
        if (ad.getAdSource() == 0) {
            TTAdUtil.loadRewardVideoAd(WebviewActivity.this, ad, 1, "能量", 10, require_free, "xq");
        } else if (ad.getAdSource()==1){
            BDAdUtil.loadRewardVideo(WebviewActivity.this, ad.getCodeId(), "能量", require_free, "xq");
        }else if (ad.getAdSource() == 2) {
            QQADUtil.loadAD(WebviewActivity.this, ad, "能量", 10, require_free, "xq");
        }
    }

    /**
     * Fetches the watched-ad record. On success it shows the dialog, stores the record, updates
     * lockCount and fills the grid; on error it only shows the server message.
     */
    private void getViewLogs() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dialog.setVisibility(View.GONE);
            }
        });

        ADApiManager.getViewAdLogs(new GWResponseListener() {
            @Override
            public void errorResult(Serializable response, String apiId, int code, int resultCode, String message) {
                ToastUtil.showToast(getApplicationContext(), "" + message);
            }

            @Override
            public void successResult(Serializable response, String apiId, int resultCode) {
                ll_dialog.setVisibility(View.VISIBLE);
                rewardADModel = (RewardADModel) response;
                // Nine is the number of entries adGridInit builds.
                lockCount = 9 - rewardADModel.getXq_ad_count() - 1;
                adGridInit();
            }
        });
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
        // Only the TYPE_MY_HAIBAO screen gets the right header button.
        if (mType == TYPE_MY_HAIBAO) {
            this.setRightVisable(true);
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are read before super.onCreate, so they hold their values before any
        // base-class setup runs.
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        isXq = getIntent().getBooleanExtra("isXq", false);
        if (!isShowTitle) {
            setHeaderVisiable(false);
        }
        // Registered here and unregistered in onDestroy, so the three onEventMainThread handlers
        // run only while this activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_webview;
    }

    private void getIntentData() {
        mUrl = getIntent().getStringExtra(CODE_URL);
        mTitle = getIntent().getStringExtra(CODE_TITLE);
        mType = getIntent().getIntExtra(CODE_TYPE, 0);
        // Optional; when it is a GoodsOrder, onClick takes the share title and first image from
        // it.
        mObject = getIntent().getSerializableExtra("CODE_OBJECT");
    }

    @Override
    public void onClick(View v) {
        // The title and image stay null unless mObject is a GoodsOrder with goods info. A null or
        // empty first image URL gives no image.
        String title = null;
        UMImage umImage = null;
        if (mObject != null && mObject instanceof GoodsOrder) {
            GoodsInfo goodsInfo = ((GoodsOrder) mObject).getGood_info();
            if (goodsInfo != null) {
                title = goodsInfo.getTitle();
                if (goodsInfo.getImgurl() != null
                        && goodsInfo.getImgurl().size() > 0) {
                    String url = goodsInfo.getImgurl().get(0);
                    if (!TextUtils.isEmpty(url)) {
                        umImage = new UMImage(getBaseContext(), url);
                    }
                }
            }
        }
        // The four share buttons of the inherited popup all share mUrl with the same text and
        // differ only in platform; any other view goes to the base handler.
        switch (v.getId()) {
            case R.id.linear_news_details_wx_circle: //微信朋友圈
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(title)
                        .withMedia(umImage)
                        .withText("——来自全球村村通APP")
                        .withTargetUrl(mUrl)
                        .setCallback(umShareListener).share();
                break;
            case R.id.linear_news_details_wx://微信好友
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(title)
                        .withMedia(umImage)
                        .withText("——来自全球村村通APP")
                        .withTargetUrl(mUrl)
                        .setCallback(umShareListener).share();
                break;
            case R.id.linear_news_details_qzone://空间
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .withTitle(title)
                        .withMedia(umImage)
                        .withText("——来自全球村村通APP")
                        .withTargetUrl(mUrl)
                        .setCallback(umShareListener).share();
                break;
            case R.id.linear_news_details_qq: //qq好友
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(title)
                        .withMedia(umImage)
                        .withText("——来自全球村村通APP")
                        .withTargetUrl(mUrl)
                        .setCallback(umShareListener).share();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void handleHeaderEventRight() {
        super.handleHeaderEventRight();
        // The right header button is visible only for TYPE_MY_HAIBAO, set in viewInit.
        this.showPopupWindow(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick returns its Uri in data. The camera writes to mCameraFilePath and returns
        // no Uri, so that file is used when data has none.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            Uri imgUri = null;
            if (data != null && resultCode == RESULT_OK) {
                imgUri = data.getData();
            }

            // the recharge screen also returns with this request code, before any camera path was set
            if (imgUri == null && mCameraFilePath != null) {
                File file = new File(mCameraFilePath);
                if (file.exists()) {
                    imgUri = Uri.fromFile(file);
                    // Tells the media scanner about the new camera photo so it shows up in the
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri);
                    sendBroadcast(intent);
                }
            }

            if (imgUri != null) {
                File imgFile = null;
                // Every accepted image is resized and recompressed into a new file before the page
                // gets it. For example, a 4000x3000 photo is decoded at one quarter size,
                // 1000x750, and kept under about 1024 KB.
                String imgPath = FileUtil.getPath(this, imgUri);
                if (!TextUtils.isEmpty(imgPath)) {
                    imgFile = new File(imgPath);
                    if (imgFile.exists() && imgFile.isFile()) {
                        float reqWidth = 1000;
                        float reqHeight = 1000;
                        Bitmap bitmap = getCompressBitmap(imgPath, reqWidth, reqHeight, 1024);
                        String photoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "photos" + File.separator + System.currentTimeMillis() + ".jpg";
                        boolean success = saveBitmapToFile(bitmap, photoFilePath);
                        if (success) {
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(this, "com.zaltatec.cloud.village.fileProvider", new File(photoFilePath));
                            } else {
                                uri = Uri.fromFile(new File(photoFilePath));
                            }

                            // The callback that matches the API level gets the Uri and is cleared;
                            // returning here skips clearUploadMessage.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (mUploadCallBackAboveL != null && uri != null) {
                                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri});
                                    mUploadCallBackAboveL = null;
                                    return;
                                }
                            } else {
                                if (mUploadCallBack != null && uri != null) {
                                    mUploadCallBack.onReceiveValue(uri);
                                    mUploadCallBack = null;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached on cancel, a missing file, a failed save or the recharge result, so the
            // page's chooser is answered with null.
            clearUploadMessage();
        }
    }

    /**
     * Answers any pending chooser with null, which ends the page's pending file request so it can
     * open the chooser again.
     */
    private void clearUploadMessage() {
        if (mUploadCallBackAboveL != null) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
        if (mUploadCallBack != null) {
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }

    @Override
    public void onBackPressed() {
        // On isXq screens the back key may ask before leaving a game, through
        // showExitConfirmDialog.
        if (isXq) {
            showExitConfirmDialog(this);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView, and unregistering balances the register call in onCreate.
        webView.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // From Lollipop, third-party cookies are off by default and must be enabled per WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager mCookieManager = CookieManager.getInstance();
            mCookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        try {
            // Called through reflection, so if the method is absent or the call fails the stack
            // trace is printed and setup goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Lets page media start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓冲的模式
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.setVisibility(View.VISIBLE);

        // The page reaches AndroidtoJs as window.android.
        webView.addJavascriptInterface(new AndroidtoJs(), "android");

        // The load is queued; the WebChromeClient and WebViewClient below are set before it runs,
        // during this same UI-thread pass.
        webView.loadUrl(mUrl);

        webView.getSettings().setDomStorageEnabled(true);


        WebChromeClient mWebChromeClient = new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that look like a URL or contain the given host are not shown, so the
                // header keeps its previous text.
                if (isShowTitle && !title.startsWith("http") && !title.contains("portal.example")) {
                    setMiddleText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallBackAboveL = filePathCallback;
                showFileChooser();
                return true;
            }

            // The openFileChooser overloads are not overrides; WebViews below Lollipop find them
            // by name and pass the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadCallBack = valueCallback;
                showFileChooser();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadCallBack = valueCallback;
                showFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadCallBack = valueCallback;
                showFileChooser();
            }
        };
        webView.setWebChromeClient(mWebChromeClient);

        WebViewClient mWebViewClient = new WebViewClient() {

            // Puts the stored JWT into window.token by loading a javascript: URL. Any exception in
            // the user-info chain is caught and logged, so the page simply gets no token.
            private void setTokenToH5() {
                try {
                    String sendTokenToJS = "javascript:(function() { window.token = '" + MyConfig.getUserInfo().getData().getJwt_token() + "'; })() ".trim();
                    webView.loadUrl(sendTokenToJS);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("devlog", "token为空");
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress dialog shown in onPageStarted is closed here.
                cancelProgressDialog();
                // html加载完成之后，安卓调用js   传token (only to a page of mUrl's host)
                if (isOwnPage(url)) {
                    setTokenToH5();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated before the page's scripts run, so getToken answers for the page now
                // loading.
                mOnOwnPage = isOwnPage(url);
                showProgressDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links, both starting with "http", load in this same view; other
                // schemes return false and go to the WebView's default handling.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        };
        webView.setWebViewClient(mWebViewClient);
    }

    /**
     * Bridge for window.android. The WebView calls these methods on a background thread, so
     * methods that touch views post to the UI thread with runOnUiThread.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public String getToken() {
            String token = null;
            if (!mOnOwnPage) {
                return token;
            }
            try {
                token = MyConfig.getUserInfo().getData().getJwt_token();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return token;
        }

        @JavascriptInterface
        public void creditsexchange(String type) {//做一个跳转商品兑换页面的js
            Intent intent = new Intent(WebviewActivity.this, ExchangeActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void gotoapp() {
            finish();
        }

        @JavascriptInterface
        public void addr() {
            Intent intent = new Intent(WebviewActivity.this, AddressListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showdetail(String sequence) {//item 的 sequence
            ToActivityUtil.goToShareDetailsActivity(WebviewActivity.this, sequence, "0");
        }

        @JavascriptInterface
        public void generalize() {//做一个js用于手机推广
            String url = "http://portal.example/village/public/wep/energystatistics?r_id=" + MyConfig.getUserId();
            Intent intent = new Intent(WebviewActivity.this, WebviewActivity.class);
            intent.putExtra(WebviewActivity.CODE_URL, url);
            intent.putExtra(WebviewActivity.CODE_TITLE, "我的推广");
            intent.putExtra("isShowTitle", false);
            startActivity(intent);
        }

        @JavascriptInterface
        public void beans_share(String uid) {//种金豆分享

            String shareUr = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + uid;
            String title = "邀你种金豆";
            String content = "想长寿，种金豆，金豆收一斗，能活九十九，全球村村通邀你参加健康奖励计划，获10万长寿大奖！";

            // The bridge runs on its own thread: the popup is shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPopupWindowInvite(title, content, shareUr, R.mipmap.bean_logo);
                }
            });
        }

        @JavascriptInterface
        public void share_red(String uid) {
            String shareUr = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + uid;
            String title = "红包雨来了";
            String content = "每天几万个商家在全球村村通发红包，速度下载捡红包吧！！！";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPopupWindowInvite(title, content, shareUr, R.mipmap.redpack_share);
                }
            });
        }

        @JavascriptInterface
        public void openAd(int free) {
            if (!isXq) {
                return;
            }
            require_free = free;
            if (free == 1) {
                AdModel ad = new AdModel();
                ad.setCodeId("945364463");
                TTAdUtil.loadRewardVideoAd(WebviewActivity.this, ad, 1, "能量", 0, free, "xq");
            } else {
                getViewLogs();
            }
        }

        @JavascriptInterface
        public void infoCastellan(int cityId, int provinceId) {
            Intent mIntent = new Intent(WebviewActivity.this, CityLordMainActivity.class);
            mIntent.putExtra("provinceId",provinceId);
            mIntent.putExtra("cityId",cityId);
            startActivity(mIntent);
        }

        @JavascriptInterface
        public void buy(float money, float energy) {
            Log.d("devlog", "buy:money=" + money + " engry=" + energy);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBuyConfirmDialog(WebviewActivity.this, money);
                }
            });
        }

        @JavascriptInterface
        public void setGameStatus(boolean status) {
            gameStatus = status;
        }

        @JavascriptInterface
        public void buyCastellan() {
            setPCARegionList();
            showProcinceCityAreaDialog();
        }

        public boolean isMainThread() {
            return Looper.getMainLooper() == Looper.myLooper();
        }
    }

    public void share() {
        // Shares an invite link built from the current user's ID, with a fixed title, text and
        // image.
        String shareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + MyConfig.getUserInfo().getData().getId();
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withTitle("参加棋王争霸，看谁是本市棋王")
                .withText("全国规模最大的棋王争霸赛开赛了，国家省市三级棋王，奖品多多，奖金高达30万！")
                .withMedia(new UMImage(this, R.mipmap.xq_share))
                .withTargetUrl(shareUrl)
                .setCallback(umShareListener).share();
    }

    /** A page of the host this screen was opened on, not a site that a link leads to. */
    private boolean isOwnPage(String url) {
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost());
    }

    /**
     * Builds a new popup on each call. The dismiss listener nulls both fields, which is why the
     * click handlers check for null before dismissing.
     */
    protected void showPopupWindowInvite(String title, String content, String shareUr, int resourceID) {
        popupInviteView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });

        invitePopupWindow.setTouchable(true);
        invitePopupWindow.setOutsideTouchable(true);

        invitePopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                // Opens the SMS composer with no recipient and a body made of the title, a comma,
                // the content and the link.
                SmsUtil.sendSmsWithBody(WebviewActivity.this, "", title + "，" + content + shareUr);
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                new ShareAction(WebviewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(title)
                        .withText(content)
                        .withMedia(new UMImage(WebviewActivity.this, resourceID))
                        .withTargetUrl(shareUr)
                        .setCallback(umShareListener).share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                new ShareAction(WebviewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(title)
                        .withText(content)
                        .withMedia(new UMImage(WebviewActivity.this, resourceID))
                        .withTargetUrl(shareUr)
                        .setCallback(umShareListener).share();
            }
        });
    }

    //分享按钮的回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), platform + "分享取消了");
        }

    };

    /**
     * Offers the image gallery as the main choice and the camera as an extra choice. Either result
     * comes back through onActivityResult under REQUEST_CODE_FILE_CHOOSER.
     */
    private void showFileChooser() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new timestamped path on each call, which onActivityResult later checks for a photo.
        mCameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imgUri = FileProvider.getUriForFile(this, "com.zaltatec.cloud.village.fileProvider", new File(mCameraFilePath));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, albumIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});

        startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
    }


    /**
     * Reads only the image size first, then decodes with a whole-number sample size. For example,
     * 4000x3000 with 1000x1000 gives w 4 and h 3, so it samples by 4. Ratios below 2 become 1, so
     * no downsampling.
     */
    public static Bitmap getCompressBitmap(String filePath, float reqWidth, float reqHeight, int kbSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int w = (int) (options.outWidth / reqWidth); // options.outWidth 为原始图片的宽
        int h = (int) (options.outHeight / reqHeight); // options.outHeight 为原始图片的高
        int inSampleSize = (w > h ? w : h);
        if (inSampleSize <= 1)
            inSampleSize = 1;
        options.inSampleSize = inSampleSize;// 计算实际的SampleSize
        // 再次decode。获得压缩后的图片
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // After sampling, the quality pass keeps the result near kbSize.
        return compressImage(bitmap, kbSize);
    }

    /**
     * 质量压缩
     *
     * @param bitmap
     * @param kbSize 大小
     */
    public static Bitmap compressImage(Bitmap bitmap, int kbSize) {
        // Lowers JPEG quality from 100 in steps of 10 until the size, divided by 1024 and
        // truncated, is at most kbSize. For example, 1,049,599 bytes counts as 1024 KB and passes
        // a 1024 limit. The result is decoded again from the final bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); //初始化一个流对象
        int options = 100;  //设置压缩的初始比例
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); //把压缩后的数据存放到baos中
        //循环判断压缩后图片是否超过限制大小
        while (baos.toByteArray().length / 1024 > kbSize) {
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            options -= 10;//图片的压缩质量比例递减10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); //压缩好的数据放到baos中
        }
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        return bitmap;
    }

    /**
     * Creates missing parent folders, and writes PNG when the path ends in .png and JPEG at
     * quality 100 otherwise. It returns compress's result, or false on an IOException.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String savePath) {
        try {
            File file = new File(savePath);
            // Marks the file for removal when the virtual machine exits; it does not delete it
            // now.
            file.deleteOnExit();
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            boolean result = false;
            if (savePath.toLowerCase().endsWith(".png")) {
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            } else {
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
            bos.flush();
            bos.close();
            return result;
        } catch (IOException e) {

        }
        return false;
    }

    public void updateUserInfo() {
        // Runs the page's own window.updateUserInfo so it reloads the user data after a purchase,
        // recharge or reward.
        webView.loadUrl("javascript:window.updateUserInfo()");
    }

    private void xqBuy(float money) {
        // Sends the amount as a string. On error result code 2 it opens RechargeActivity; a
        // completed recharge then arrives as RechargeSuccessEvent, which refreshes the page.
        ApiManager.xqBuy(new GWResponseListener() {
            @Override
            public void errorResult(Serializable response, String apiId, int code, int resultCode, String message) {
                Log.d("devlog", "xqBuy errorResult error=" + resultCode);
                if (resultCode == 2) {
                    Intent intent = new Intent(WebviewActivity.this, RechargeActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                }
            }

            @Override
            public void successResult(Serializable response, String apiId, int resultCode) {
                Log.d("devlog", "xqBuy successResult");
                updateUserInfo();
            }
        }, String.valueOf(money));
    }

    /**
     * Nothing is charged until the user confirms; either button closes the dialog.
     */
    private void showBuyConfirmDialog(Activity context, final float money) {
        CommomDialog dialog = new CommomDialog(context, R.style.dialog, "将从您全球村村通帐户余额扣款支付，您确认购买吗？",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            xqBuy(money);
                        }
                        dialog.cancel();
                    }
                });
        dialog.setTitle("提示").show();
    }

    /**
     * Leaves at once unless the page has reported a game in progress, and then only after the user
     * confirms.
     */
    private void showExitConfirmDialog(Activity context) {
        if (gameStatus) {
            ImgCommomDialog dialog = new ImgCommomDialog(context, R.style.dialog, "如您正在比赛中\n退出将导致您自动认输",
                    new ImgCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                finish();
                            }
                            dialog.cancel();
                        }
                    });
            dialog.setTitle("").show();
        } else {
            finish();
        }

    }

    /**
     * Loads the region list once and keeps it for later pickers.
     */
    private void setPCARegionList() {
        if (pcrRegionList != null) {
            return;
        }
        pcrRegionList = CommonUtils.getRegionList(getApplicationContext());
    }

    private void showProcinceCityAreaDialog() {
        // Does nothing if the region list could not be loaded.
        if (pcrRegionList != null) {
            // The fragment is created once and reused; its params and listener are set again on
            // each call.
            if (pcrWheelFragment == null) {
                pcrWheelFragment = new TwoWheelFragment();
                pcrWheelFragment.setMainTextColor(ContextCompat.getColor(getApplicationContext(), R.color.redpacket_red));
            }
            pcrWheelFragment.setParams((ArrayList<Region>) pcrRegionList, null, new TwoWheelFragment.ClickListener() {
                @Override
                public void curRegin(TwoRegionModel model) {
                    // Choosing a province and city opens the city lord screen for them and closes
                    // this one.
                    enterCityLordActivity(model.getOneLevel().getId(), model.getTwoLevel().getId(),
                            model.getOneLevel().getName(), model.getTwoLevel().getName());
                    finish();
                }
            });
            // Prevents a second show while the picker is already on screen.
            if (pcrWheelFragment.isAdded()) {
                return;
            }
            pcrWheelFragment.setTitle("切换城市");
            pcrWheelFragment.show(getSupportFragmentManager(), "切换城市");
        }
    }

    private void enterCityLordActivity(int pid, int cid, String pn, String cn) {
        Intent mIntent = new Intent(WebviewActivity.this, CityLordMainActivity.class);
        mIntent.putExtra("title", getShowLordCity(pn,cn));
        mIntent.putExtra("provinceId", pid);
        mIntent.putExtra("cityId", cid);
        startActivity(mIntent);
    }

    private String getShowLordCity(String pn,String cn) {
        // For the cities CommonUtils.isSpecialCity accepts, only the province name is shown;
        // otherwise the province and city names are joined.
        return CommonUtils.isSpecialCity(cn) ? pn : pn + cn;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeSuccessEvent event) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayVideoFinshEvent event) {
        // Acts only while auto-play is on. It ends the finished ad's source, then loads the entry
        // after the finished one by code ID, and stops after the ninth. The grid dialog is hidden
        // in every case.
        if (isAutoPlay) {
            if (event.adModel.getAdSource()==0){
                TTAdUtil.finishAd();
                TTAdUtil.destroy();
            }
            if ( event.adModel.getAdSource()==2){
                QQADUtil.finishAd();
                QQADUtil.destroy();
            }
            if (adList == null) {
                return;
            }
            for (int i = 0; i < adList.size(); i++) {
                // Matches only primary code IDs, so a finished backup ad finds no entry and the
                // chain stops there.
                if (adList.get(i).getCodeId().equals(event.adModel.getCodeId())) {
                    if ((adList.size() - 1) > i) {
                        AdModel ad = adList.get(i + 1);
                        if (ad.getAdSource() == 0) {
                            TTAdUtil.loadRewardVideoAd(WebviewActivity.this, ad, 1, "能量", 10, require_free, "xq");
                        } else if (ad.getAdSource() == 2) {
                            QQADUtil.loadAD(WebviewActivity.this, ad, "能量", 10, require_free, "xq");
                        }
                    }
                    break;
                }
            }
            ll_dialog.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshADDialog refreshADDialog) {
        // Refreshes the page's user data and reloads the watched-ad record and grid.
        updateUserInfo();
        getViewLogs();
    }
}
