/*
 * Base activity that places a subclass's layout under a shared header bar, queues gateway requests
 * through a Handler, and offers a share and collect popup. onCreate calls the three abstract hooks
 * in order: viewBindLayout supplies the layout id, and viewBindId and viewInit run only after the
 * content view is set. The post methods store type, URL and params in shared fields and send a
 * message. The handler writes the message's values back into those fields and calls onRequest,
 * which reads them. Header taps reach onClick, which dispatches to the overridable
 * handleHeaderEvent methods.
 */
package com.zaltatec.cloud.village.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.ComplaintFragment;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.BaseLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 新的公共Activity封装，初始化，网络请求，公共组件
 *
 */
public abstract class BaseNewActivity extends BaseTopActivity  implements View.OnClickListener, NetworkRespListener {

    /**
     * Created anew on each showPopupWindow call, replacing the previous reference; onDestroy
     * dismisses whichever one is still showing.
     */
    protected PopupWindow popupWindow;
    /**
     * Collection label and icon inside the popup; both stay null until showPopupWindow first runs.
     */
    protected TextView tv_news_details_collection;
    protected ImageView  image_news_details_collection;
    /**
     * Created only by setView, so it stays null when hasHeader is false or viewBindLayout returns
     * 0, and every header setter below then throws on it.
     */
    private BaseLayout baseLayout;


    /**
     * Read once in onCreate after super.onCreate, so setHeaderVisiable has to run before that
     * point to change anything.
     */
    private boolean hasHeader = true;
    /**
     * Simple name of the concrete subclass, assigned in onCreate and null before it.
     */
    protected String TAG;


    /**
     * Overwritten by each post call, and again by the handler from the message it is handling,
     * just before onRequest reads these fields.
     */
    protected String requestUrl;
    protected Map<String, String> requestParams;
    public int requestType;
    /**
     * Set only by postNewRequestCookie and never reset in this class, so once set, onRequest sends
     * it as a Cookie header on every later request from this activity.
     */
    private String cookie;

    private WebView webView;
    private TextView title_name;
    protected ImageView title_arrow;

    protected View vTopRightView;
    private  LinearLayout   linear_news_details_wx;
    private  LinearLayout   linear_news_details_wx_circle;
    private  LinearLayout   linear_news_details_qq;
    private  LinearLayout   linear_news_details_qzone;
    private  LinearLayout   linear_news_details_complaint;
    private  LinearLayout   linear_news_details_collection;

    private ComplaintFragment mComplaintFragment;

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without this, posting URL A and then URL B before the queue runs would send B twice,
            // because both messages would read the same shared fields.
            if (msg.obj instanceof Object[]) {
                Object[] req = (Object[]) msg.obj;
                requestType = (Integer) req[0];
                requestUrl = (String) req[1];
                requestParams = (Map<String, String>) req[2];
            }
            switch (msg.what) {
                case 1:
                    // The dialog is closed again by setSuccessRequest or setErrorRequest.
                    showProgressDialog();
                    onRequest();
                    break;

                case 2:
                    onRequest();
                    break;

                default:
                    break;
            }

        }
    };


    public BaseLayout getBaseLayout() {
        return baseLayout;
    }

    /**
     * Reached after PayActivity returns RESULT_OK for request code 0; here it only shows a toast,
     * and subclasses can override it.
     */
    protected void goToPay() {
        showToast(getBaseContext(), "支付中...");
    }

    // 返回主按钮
    protected void handleHeaderEventLeft() {
        finish();
    }

    // 中间按钮
    protected void handleHeaderEventMiddle() {
    }

    // 右按钮
    protected void handleHeaderEventRight() {
    }

    protected void hideHeader(boolean flag) {
        // Hides the whole BaseLayout, which is the entire content view and not only the header;
        // toggleHeaderVisiable acts on the bar alone.
        baseLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    protected  void leftMoneyLess(String errMessage, String payMount) {
        // Only a message containing the insufficient-balance phrase opens PayActivity, with the
        // user id and the amount string as extras and request code 0. Any other message is just
        // shown as a toast.
        if (errMessage != null && errMessage.contains("余额不足")) {
            showToast(getBaseContext(), "余额不足，请使用支付宝或微信支付");
            Intent intent = new Intent(BaseNewActivity.this,PayActivity.class );
            intent.putExtra("CODE_ID", MyConfig.getUserId());
            intent.putExtra("CODE_PAY_AMOUNT", payMount);
            startActivityForResult(intent, 0);
        }else{
            showToast(getBaseContext(), errMessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 matches the PayActivity launch in leftMoneyLess; a cancelled result or any other
        // code does nothing beyond super.
        if (requestCode == 0 && RESULT_OK == resultCode) {
            goToPay();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three header ids are handled. Popup rows also send their clicks here, but they
        // fall through with no action unless a subclass overrides onClick.
        switch (v.getId()) {
            case R.id.left:
                handleHeaderEventLeft();
                break;
            case R.id.middle:
                handleHeaderEventMiddle();
                break;
            case R.id.right:
                handleHeaderEventRight();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        int layoutId = viewBindLayout();

        // With 0 no content view is set here, yet viewBindId and viewInit still run.
        if (layoutId != 0) {
            // With a header the layout is wrapped by setView; without one it is set directly and
            // baseLayout stays null.
            if (hasHeader)
                setView(layoutId);
            else
                setContentView(layoutId);
        }
        viewBindId();
        viewInit(LayoutInflater.from(this));
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing popup before the activity is destroyed avoids Android's
        // leaked-window error.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟相关
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟相关
        MobclickAgent.onResume(this);
    }

    /**
     * The request fields are instance state shared by all three post methods; each queued message
     * carries its own copy, which the handler restores before it sends that request.
     */
    protected void postNewRequest(int requestType, String url, Map<String, String> map) {
        this.requestType = requestType;
        requestUrl = url;
        requestParams = map;
        postNewRequest(1);
    }

    /**
     * Same as postNewRequest but sends what 2, so no progress dialog appears and nothing else
     * needs to cancel one.
     */
    protected void postNewRequest2(int requestType, String url, Map<String, String> map) {
        this.requestType = requestType;
        requestUrl = url;
        requestParams = map;
        postNewRequest(2);
    }

    protected void postNewRequestCookie(int requestType, String url, Map<String, String> map, String cookie) {
        // Stored before posting because onRequest reads it later, when the handler gets its turn.
        this.cookie = cookie;
        this.requestType = requestType;
        requestUrl = url;
        requestParams = map;
        postNewRequest(1);
    }

    private void onRequest() {
        MyLog.i("NETNET", "requestUrl:" + requestUrl + " params:" + requestParams);
        // Rebuilt for every request and holds at most the Cookie entry.
        HashMap<String, String> headParams = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cookie))
            headParams.put("Cookie", cookie);
        Log.d("1608","BaseNewActivity");
        // 去掉服务器前缀，只保留相对路径
        String url =  requestUrl.replace("http://gateway.example/village/public/","");
        // A URL without that prefix is passed on unchanged, and requestUrl must be non-null or
        // replace throws. The activity itself goes in as the response listener, together with
        // requestType.
        CommonGWService.formRequest(new DataModeObserverImpl(getApplicationContext(), this, requestType),
                url, headParams, requestParams);
    }

    @Override
    public void setErrorRequest(int type, String message) {
        // Only closes the dialog opened for what 1; a subclass that overrides this and skips super
        // leaves that dialog open.
        cancelProgressDialog();
    }

    protected void setHeaderVisiable(boolean isVisiable) {
        // Has effect only when called before super.onCreate; after onCreate the content view is
        // already chosen.
        hasHeader = isVisiable;
    }

    protected void setLeftImg(int imgid) {
        // Each setter in these pairs shows one view and hides its sibling, so a slot shows either
        // an image or text, never both.
        baseLayout.getLeftImg().setImageResource(imgid);
        baseLayout.getLeftTv().setVisibility(View.GONE);
        baseLayout.getLeftImg().setVisibility(View.VISIBLE);
    }
    protected void setLeftImg(Drawable drawable) {
        baseLayout.getLeftImg().setImageDrawable(drawable);
        baseLayout.getLeftTv().setVisibility(View.GONE);
        baseLayout.getLeftImg().setVisibility(View.VISIBLE);
    }

    protected void setLeftText(String title) {
        baseLayout.getLeftTv().setText(title);
        baseLayout.getLeftTv().setVisibility(View.VISIBLE);
        baseLayout.getLeftImg().setVisibility(View.GONE);
    }

    protected void setLeftVisiable(boolean Visiable) {
        // Also replaces the listener that setView attached with one that calls
        // handleHeaderEventLeft directly, which is what onClick does for R.id.left anyway.
        baseLayout.getLeftLayout().setVisibility(Visiable ? View.VISIBLE : View.GONE);
        baseLayout.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHeaderEventLeft();
            }
        });

    }

    protected void setMiddleGoldText(String title) {
        baseLayout.getMiddleTv().setText(title);
        // setMiddleText does not reset this colour, so a later plain title keeps the yellow.
        baseLayout.getMiddleTv().setTextColor(ContextCompat.getColor(this,R.color.title_yellow));
        baseLayout.getMiddleImg().setVisibility(View.GONE);
        baseLayout.getMiddleTv().setVisibility(View.VISIBLE);
    }

    protected void setMiddleImg(int imgid) {
        baseLayout.getMiddleImg().setImageResource(imgid);
        baseLayout.getMiddleTv().setVisibility(View.GONE);
        baseLayout.getMiddleImg().setVisibility(View.VISIBLE);
    }

    protected void setMiddleImg(Drawable drawable) {
        baseLayout.getMiddleImg().setImageDrawable(drawable);
        baseLayout.getMiddleTv().setVisibility(View.GONE);
        baseLayout.getMiddleImg().setVisibility(View.VISIBLE);
    }

    protected void setMiddleText(String title) {
        baseLayout.getMiddleTv().setText(title);
        baseLayout.getMiddleImg().setVisibility(View.GONE);
        baseLayout.getMiddleTv().setVisibility(View.VISIBLE);
    }

    protected void setRightImg(int imgid) {
        baseLayout.getRightImg().setImageResource(imgid);
        baseLayout.getRightTv().setVisibility(View.GONE);
        baseLayout.getRightImg().setVisibility(View.VISIBLE);
    }

    protected void setRightImg(Drawable drawable) {
        baseLayout.getRightImg().setImageDrawable(drawable);
        baseLayout.getRightTv().setVisibility(View.GONE);
        baseLayout.getRightImg().setVisibility(View.VISIBLE);
    }

    protected void setRightText(String title) {
        // Unlike setRightImg, this also makes the right layout visible, so it works after
        // setRightVisable(false).
        baseLayout.getRightLayout().setVisibility(View.VISIBLE);
        baseLayout.getRightTv().setVisibility(View.VISIBLE);
        baseLayout.getRightTv().setText(title);
        baseLayout.getRightImg().setVisibility(View.GONE);
    }

    protected void setRightVisable(boolean Visiable) {
        baseLayout.getRightLayout().setVisibility(Visiable ? View.VISIBLE : View.GONE);
        baseLayout.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHeaderEventRight();
            }
        });

    }

    @Override
    public void setSuccessRequest(int type, String result) {
        cancelProgressDialog();
    }

    protected void setView(int layoutId) {
        // Wraps the layout in a BaseLayout, makes it the content view and routes all three header
        // slots to onClick.
        baseLayout = new BaseLayout(this, layoutId);
        setContentView(baseLayout);
        baseLayout.getLeftLayout().setOnClickListener(this);
        baseLayout.getMiddleLayout().setOnClickListener(this);
        baseLayout.getRightLayout().setOnClickListener(this);
    }

    protected void showNetError() {
        ToastUtil.showToast(getApplicationContext(), R.string.conn_server_error);
    }

    protected void postNewRequest(int what) {
        // Snapshots the shared fields into the message. The params map goes in by reference, so
        // later changes to that same map object still reach the request.
        handler.sendMessage(handler.obtainMessage(what, new Object[]{requestType, requestUrl, requestParams}));
    }

    protected void showPopupWindow() {
        showPopupWindow(true);
    }

    /**
     * Read by showPopupWindow: "0" selects the collect label and icon, "1" the cancel label and
     * icon, and any other value leaves both untouched.
     */
    protected String  iscol = "0";

    protected void showPopupWindow(boolean show_collection) {
        // Anchors to the header's left image when a BaseLayout exists, otherwise to the view with
        // id vTopRightView in the content.
        if (getBaseLayout() != null && getBaseLayout().getLeftImg() != null) {
            vTopRightView = getBaseLayout().getLeftImg();
        } else {
            vTopRightView = findViewById(R.id.vTopRightView);
        }

        View  contentView = LayoutInflater.from(this).inflate(R.layout.window_news_details, null);
        linear_news_details_wx = (LinearLayout) contentView.findViewById(R.id.linear_news_details_wx);
        linear_news_details_wx.setOnClickListener(this);
        linear_news_details_wx_circle = (LinearLayout) contentView.findViewById(R.id.linear_news_details_wx_circle);
        linear_news_details_wx_circle.setOnClickListener(this);
        linear_news_details_qq = (LinearLayout) contentView.findViewById(R.id.linear_news_details_qq);
        linear_news_details_qzone = (LinearLayout) contentView.findViewById(R.id.linear_news_details_qzone);
        linear_news_details_qq.setOnClickListener(this);
        linear_news_details_qzone.setOnClickListener(this);
        linear_news_details_complaint = (LinearLayout) contentView.findViewById(R.id.linear_news_details_complaint);
        linear_news_details_complaint.setOnClickListener(this);
        linear_news_details_collection = (LinearLayout) contentView.findViewById(R.id.linear_news_details_collection);
        linear_news_details_collection.setOnClickListener(this);
        tv_news_details_collection = (TextView) contentView.findViewById(R.id.tv_news_details_collection);
        image_news_details_collection = (ImageView) contentView.findViewById(R.id.image_news_details_collection);
        if (show_collection) {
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
        } else {
            // Without collection, the complaint and collection rows are both hidden and only the
            // share rows remain.
            linear_news_details_complaint.setVisibility(View.GONE);
            linear_news_details_collection.setVisibility(View.GONE);

        }
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable with a background drawable lets a touch outside the
        // popup, or the back key, dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());   // 加这行可以使popupWindow消失的时候产生效果
        /* 获取xoff */
        contentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so this is the content's natural width. The
        // popup is then shifted right by that full width and 20 px below the anchor; for example,
        // a 300 px wide popup starts 300 px right of the anchor's left edge.
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();    //  获取测量后的宽度

        popupWindow.showAsDropDown(vTopRightView, popupWidth, 20);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup shows; the dismiss
        // listener sets alpha back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }


    protected void showToast(Context context, String message) {
        ToastUtil.showToastLong(this,message);
    }
    protected void showToast2(Context context, String message) {
        ToastUtil.showToast(this,message);
    }

    // 根据HeaderBar需要显示/隐藏Header判断结果
    protected void toggleHeaderVisiable(boolean isVisiable) {
        baseLayout.getHeader_bar().setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Return 0 to have onCreate set no content view.
     */
    public abstract int viewBindLayout();

    /**
     * Called once the content view exists, to look up views; viewInit runs right after it.
     */
    public abstract void viewBindId();

    // View初始化时需要的相关操作
    public abstract void viewInit(LayoutInflater inflater);

}
