/*
 * Shows the detail page for one shared listing, identified by the "sid" intent extra. It posts a
 * details request, renders the reply into the bound views, then asks for a rating summary and
 * shows good, middle and bad percentages. Replies arrive two ways: raw JSON through
 * setSuccessRequest, told apart by numeric request codes (1, 888, 1001, 1003, 1004), and parsed
 * models through successResult and errorResult, told apart by URL. The header's right button opens
 * a popup whose items, handled in onClick, toggle collection or share the listing with the title,
 * cover image and link prepared here. The activity is registered with EventBus from onCreate to
 * onDestroy, so a SharePublishEvent reloads the details.
 */
package com.zaltatec.cloud.village.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.adapter.CommentShareListAdapter;
import com.zaltatec.cloud.village.adapter.ShareDetailImagesAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.ShareCommentItemEntity;
import com.zaltatec.cloud.village.entity.ShareItemDetail;
import com.zaltatec.cloud.village.map.CameraActivity;
import com.zaltatec.cloud.village.model.event.SharePublishEvent;
import com.zaltatec.cloud.village.model.share.ShareCommentSumModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.LogUtil;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.ListViewForInner;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享详情
 */
public class ShareDetailsActivity extends BaseNewActivity implements View.OnClickListener, INaviInfoCallback, GWResponseListener {

    @BindView(R.id.tv_phone_chat)
    TextView idCall;
    @BindView(R.id.tv_im_chat)
    TextView idOnline;

    @BindView(R.id.tv_browse_count)
    TextView browseCountTV;
    @BindView(R.id.tv_distance)
    TextView distanceTV;
    @BindView(R.id.tv_address)
    TextView addressTV;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView contentTV;

    /**
     * Owner-only edit bar; showDatas makes it visible only when the listing's uid equals the
     * signed-in user's id.
     */
    @BindView(R.id.layout_modify)
    LinearLayout layoutModify;
    @BindView(R.id.layout_cardview_refresh)
    CardView layoutCardviewRefresh;
    @BindView(R.id.layout_cardview_modify)
    CardView layoutCardviewModify;
    @BindView(R.id.layout_cardview_dinggou)
    CardView layoutCardviewDinggou;
    @BindView(R.id.tv_button_refresh)
    TextView tvButtonRefresh;
    @BindView(R.id.tv_button_modify)
    TextView tvButtonModify;
    @BindView(R.id.tv_button_buy)
    TextView tvButtonBuy;

    @BindView(R.id.tv_dinggou_price)
    TextView tvDinggouPrice;
    @BindView(R.id.iv_conver)
    ImageView converIV;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.list_view)
    ListViewForInner list_view;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_zhongping_percentage)
    TextView tvZhongping;
    @BindView(R.id.tv_haoping_percentage)
    TextView tvHaoping;
    @BindView(R.id.tv_chaping_percentage)
    TextView tvChaping;


    /**
     * Listing payload from the latest details reply. It is null until showDatas runs, and the buy,
     * location and call handlers read it.
     */
    private ShareItemDetail.DataBean.InfoBean infoBean;
    private ShareDetailImagesAdapter tagsAdapter;

    /**
     * The first listing image goes to the cover view. imgsList holds the rest and is also the list
     * handed to the photo preview.
     */
    private String topImg;
    private ArrayList<String> imgsList = new ArrayList<>();

    /**
     * Media attached to every share. It starts as the launcher icon in viewBindId and is replaced
     * by the cover image once details load.
     */
    private UMImage umImage;

    /**
     * Share title. It starts as a fixed label and is overwritten with the listing title in
     * showDatas.
     */
    private String mTitle = "共享详情";
    /**
     * Link shared to the social platforms, built from the share domain and sid in viewBindId.
     */
    private String newShareUrl;

    /**
     * Result callback for every share started in onClick, so all platforms get the same handling.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            // A WeChat favorite only gets a local toast. Every other platform's success is
            // reported to the server through share_energy before the success toast appears.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(ShareDetailsActivity.this, platform + " 收藏成功啦");
            } else {
                showProgressDialog();
                // The progress dialog shown just above is closed in both the success and the error
                // callback.
                ApiManager.share_energy(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable datasModels, String url, int requestCode) {
                        cancelProgressDialog();
                        ToastUtil.showToast(getApplicationContext(), "分享成功啦");
                    }

                    @Override
                    public void errorResult(Serializable datasModels, String url, int resultcode, int code1, String msg) {
                        cancelProgressDialog();
                        ToastUtil.showToast(getApplicationContext(), msg + "");
                    }
                });
            }
        }

        // Failures show a toast naming the platform and log the throwable's message when one is
        // given.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(ShareDetailsActivity.this, platform + " 分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(ShareDetailsActivity.this, platform + " 分享取消了");
        }
    };

    /**
     * Whole parsed details reply, kept so it can be passed to the edit screen and used for the
     * rating requests.
     */
    ShareItemDetail shareItemDetail = null;

    /**
     * Copies the details into the views and wires the call and chat buttons. It returns early,
     * leaving the views untouched, when the reply has no info block. It needs tagsAdapter, which
     * viewInit creates.
     */
    private void showDatas(ShareItemDetail shareItemDetail) {
        infoBean = shareItemDetail.getData().getInfo();
        if (null == infoBean)
            return;

        // Distance formatting is left to CommonUtils.getDistance; only the prefix is added here.
        browseCountTV.setText("浏览次数：" + infoBean.getFrequency() + "次");
        distanceTV.setText("距您" + CommonUtils.getDistance(infoBean.getDistance()));
        addressTV.setText("" + infoBean.getLocation_info());
        mTitle = infoBean.getSp_title();
        tvTitle.setText(mTitle);
        contentTV.setText(infoBean.getSp_content());
        // The collection flag and id are refreshed from the server, so onClick toggles from the
        // current state.
        iscol = "" + infoBean.getIs_collection();
        col_id = infoBean.getCol_id_new();

        tvPrice.setText("￥ " + infoBean.getSp_pricing() + " 元");

        // The listeners are set again on each reload and read the infoBean field when clicked, so
        // they use the latest listing.
        idCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToActivityUtil.goToCallMobile(ShareDetailsActivity.this, infoBean.getSp_phone());// 拨打电话
            }
        });

        idOnline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure while opening the chat is caught and only logged, so the tap has no
                // visible effect.
                try {
                    IMUtil.startPrivateChatActivity(ShareDetailsActivity.this, "" + infoBean.getSp_uid(), "在线咨询");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Splits the images. For example, three URLs give the cover imgs[0] and a grid of
        // imgs[1..2], and one URL gives the cover and an empty grid. With no images the cover and
        // share media keep their old values.
        List<String> sp_imgs = infoBean.getSp_imgs();
        // The list is cleared first so a reload replaces the old images instead of appending to
        // them.
        imgsList.clear();
        if (null != sp_imgs && sp_imgs.size() > 0) {
            topImg = sp_imgs.get(0);
            if (sp_imgs.size() > 0) {
                imgsList.addAll(sp_imgs.subList(1, sp_imgs.size()));
            }
            ImageLoadManager.loadImage(this, topImg, converIV, R.drawable.gray_default_bg);
            umImage = new UMImage(this, topImg);
        }
        // This runs even when there are no images, so the grid is emptied in that case.
        tagsAdapter.setNewData(imgsList);

        String shareUid = "" + infoBean.getSp_uid(); //共享的用户ID
        String userId = UserCenter.getInstance(this).getId();
        tvDinggouPrice.setText("￥ " + infoBean.getSp_pricing() + " 元");

        // When sp_sign is "26", the edit bar's visibility is not changed at all and stays as set
        // before.
        if (!"26".equals(infoBean.getSp_sign())) {
            if (StringUtils.isEquals(shareUid, userId)) {
                //如果是自己的就显示编辑用的那个界面
                layoutModify.setVisibility(View.VISIBLE);
            } else {
                layoutModify.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ButterKnife routes these view ids here. The rating, buy and location cases read the loaded
     * details, so they do nothing until infoBean is set.
     */
    @OnClick({R.id.tv_button_refresh, R.id.tv_button_modify, R.id.tv_button_buy, R.id.tv_haoping, R.id.tv_chaping, R.id.tv_zhongping, R.id.rl_location})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_button_refresh:
                // Refresh request. Its reply comes back as code 888 and only shows the server's
                // info message.
                Map<String, String> listMap = new HashMap<String, String>();
                listMap.put("sp_id", sid);
                postNewRequest(888, URL.getShareDetailsRefresh(), listMap);
                break;
            case R.id.tv_button_modify:
                Intent intent = new Intent(this, SharePublishActivity.class);
                // The edit screen gets the whole parsed reply. Once an edit is published, a
                // SharePublishEvent will reload this page.
                intent.putExtra("shareItemDetail", shareItemDetail);
                startActivity(intent);
                break;
            case R.id.tv_button_buy:
                if (null == infoBean)
                    break;
                // Id and price are passed as strings, built by concatenating with an empty string.
                ToActivityUtil.goToBuyShareAcitivty(this, "" + infoBean.getSp_id(), "" + infoBean.getSp_pricing());
                break;
            case R.id.tv_haoping:
                if (null == infoBean)
                    break;
                // Ratings are sent as "h", "c" or "z". The reply reaches successResult under
                // "share/sharegrade", which closes the dialog and reloads the summary.
                showProgressDialog();
                ApiManager.sharegrade(this, shareItemDetail.getData().getInfo().getSp_id(), "h");
                break;
            case R.id.tv_chaping:
                if (null == infoBean)
                    break;
                showProgressDialog();
                ApiManager.sharegrade(this, shareItemDetail.getData().getInfo().getSp_id(), "c");
                break;
            case R.id.tv_zhongping:
                if (null == infoBean)
                    break;
                showProgressDialog();
                ApiManager.sharegrade(this, shareItemDetail.getData().getInfo().getSp_id(), "z");
                break;
            case R.id.rl_location:
                if (null == infoBean)
                    break;
                // Each coordinate falls back to the device's last known position when parsing
                // fails. For example, a blank x_axis leaves lat at MyApp's latitude. x_axis is
                // used as latitude and y_axis as longitude.
                double lat = MyApp.mInstance.latitude;
                try {
                    lat = Double.parseDouble(infoBean.getX_axis());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                double lng = MyApp.mInstance.longitude;
                try {
                    lng = Double.parseDouble(infoBean.getY_axis());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The map screen gets both the target point and the full listing.
                LatLng endLatLng = new LatLng(lat, lng);
                Intent intentToMap = new Intent(this, CameraActivity.class);
                intentToMap.putExtra("latLng", endLatLng);
                intentToMap.putExtra("infoBean", infoBean);
                startActivity(intentToMap);
                break;
        }
    }

    private Map<String, String> getParamsToken() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rid", MyConfig.getUserId());
        return params;
    }

    /**
     * Listing id from the intent. It is the key for the details, refresh, comment, summary and
     * collection requests.
     */
    private String sid;
    /**
     * Collection record id. It comes from the intent, is overwritten by the details and collect
     * replies, and is the id sent when a collection is cancelled.
     */
    private String col_id;
    private CommentShareListAdapter commentShareListAdapter;

    /**
     * Sets up the header, the image grid and the ad, then starts the details request. It relies on
     * sid already being read in viewBindId.
     */
    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("生活圈");
        setRightVisable(true);
        // Nested scrolling is turned off so the grid scrolls together with the enclosing page
        // instead of on its own.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);

        // White divider of 10dp, converted to pixels, between image rows.
        recyclerview.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.white), SysUtils.dip2px(this, 10f)));

        vTopRightView = getBaseLayout().getLeftImg();

        // The comment adapter is created here but only attached to list_view once a non-empty
        // comment list arrives (code 1001).
        commentShareListAdapter = new CommentShareListAdapter(this);
        tagsAdapter = new ShareDetailImagesAdapter(this);
        recyclerview.setAdapter(tagsAdapter);
        // The request is sent after tagsAdapter exists, because showDatas writes to it when the
        // reply arrives.
        getShareDetails();

        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping any image opens the preview with the whole grid list; position is not used.
        recyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToActivityUtil.gotoPhotoPreviewActivity(ShareDetailsActivity.this, imgsList);
            }
        });

        //加载穿山甲广告
        TTAdUtil.loadExpressAd(this, (FrameLayout) findViewById(R.id.fl_ad), "YOUR_AD_SLOT_ID",
                (int) (DeviceUtil.getScreenW(this) / DeviceUtil.getDensity(this) - 80), 0);

    }

    /**
     * 获取共享详情
     */

    public void getShareDetails() {
        showProgressDialog();
        Map listMap = new HashMap<String, String>();
        listMap.put("sp_id", sid);
        listMap.put("uid", MyConfig.getUserId());
        listMap.put("lat", "" + MyApp.mInstance.latitude);
        listMap.put("lng", "" + MyApp.mInstance.longitude);
        // "source" is added only when the intent supplied one that is not empty.
        if (!TextUtils.isEmpty(source))
            listMap.put("source", source);

        // Code 1 routes the reply to the details branch of setSuccessRequest.
        postNewRequest2(1, URL.getShareDetails(), listMap);
    }

    /**
     * Delivered on the main thread, so the reload can touch views. Receiving it depends on the
     * EventBus registration in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SharePublishEvent event) {
        getShareDetails();
    }

    /**
     * Last parsed comment list reply.
     */
    ShareCommentItemEntity commentItemEntity = null;

    /**
     * 获取评价列表
     */

    public void getPingJiaList() {
        // The comment list is looked up by the listing id sent as order_cid. The reply is handled
        // as code 1001.
        Map listMap = new HashMap<String, String>();
        listMap.put("order_cid", sid);
        postNewRequest2(1001, URL.getShareCommentList(), listMap);
    }

    /**
     * 获取评价汇总
     */
    public void getPingJia() {
        // The summary reply arrives in successResult under "share/getcommentsum".
        ApiManager.getcommentsum(this, sid);
    }

    /**
     * Binds the views and reads the intent extras: sid, col_id and source. It also builds the
     * share link and the default share media.
     */
    @Override
    public void viewBindId() {
        ButterKnife.bind(this);
        recyclerview = (RecyclerView) this.findViewById(R.id.recyclerview);
        sid = this.getIntent().getStringExtra("sid");
        col_id = this.getIntent().getStringExtra("col_id");
        newShareUrl = URL.shareDemain + "/village/public/share/sharedetail?sp_id=" + sid;
        // Default share media, kept when the listing has no images.
        umImage = new UMImage(this, R.mipmap.ic_launcher);

        source = getIntent().getStringExtra("source");
    }

    private String source;


    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_details;
    }

    /**
     * Handles replies to the postNewRequest calls by request code. It always closes the progress
     * dialog first, and the details and comment branches stop early on an empty reply.
     */
    @Override
    public void setSuccessRequest(int requestCode, String json) {
        cancelProgressDialog();
        if (1 == requestCode) {
            if (StringUtils.isEmpty(json)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("data");
                String state = data.getString("stat");
                String info = data.getString("info");
                // The server reports failure in data.stat; in that case only data.info is shown
                // and the views keep their old content.
                if (StringUtils.isEquals("0", state)) { // 0 请求失败 1请求成功
                    ToastUtil.showToast(this, info);
                } else {
                    try {
                        // A Gson failure is only logged, so the previous shareItemDetail stays and
                        // is rendered again.
                        shareItemDetail = GsonHelper.fromJson(json, ShareItemDetail.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shareItemDetail != null)
                        showDatas(shareItemDetail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the summary and the comment list are requested after
            // every non-empty details reply, even a failed or unparsable one.
            getPingJia();
            getPingJiaList();
        } else if (1001 == requestCode) {
            LogUtil.d("======ye:" + json);
            if (StringUtils.isEmpty(json)) {
                return;
            }
            try {
                commentItemEntity = GsonHelper.fromJson(json, ShareCommentItemEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (commentItemEntity != null) {
                // An empty comment list leaves list_view without an adapter.
                if (commentItemEntity.getData().getInfo().size() > 0) {
                    list_view.setAdapter(commentShareListAdapter);
                    commentShareListAdapter.setData(commentItemEntity.getData().getInfo());
                }
            }
        } else if (1004 == requestCode) { // 取消收藏
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("data");
                String state = data.getString("stat");
                String info = data.getString("info");
                // A successful cancel resets the button to its collect label and icon and sets
                // iscol to "0", so the next tap collects again.
                if ("0".equals(state)) { // 0 请求失败 1请求成功
                    ToastUtil.showToast(this, info);
                } else {
                    ToastUtil.showToast(this, info);
                    tv_news_details_collection.setText("收藏");
                    image_news_details_collection.setImageResource(R.mipmap.shoucang);
                    iscol = "0";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (1003 == requestCode) { // 收藏
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("data");
                String state = data.getString("stat");
                String info = data.getString("info");
                // col_id is read before stat is checked and is kept for a later cancel. If the key
                // is absent, the JSONException skips the UI update too.
                col_id = data.getString("col_id");
                if ("0".equals(state)) { // 0 请求失败 1请求成功
                    ToastUtil.showToast(this, info);
                } else {
                    ToastUtil.showToast(this, info);
                    tv_news_details_collection.setText("取消收藏");
                    image_news_details_collection.setImageResource(R.mipmap.quxiaoshoucang);
                    iscol = "1";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (888 == requestCode) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("data");
                String state = data.getString("stat");
                String info = data.getString("info");
                if ("0".equals(state)) { // 0 请求失败 1请求成功
                    ToastUtil.showToast(this, info);
                } else {
                    ToastUtil.showToast(this, info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Click handler for the popup items. The share items dismiss the popup first and then share
     * the same title, text, media and link, differing only in the platform.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_news_details_collection:
                // Toggles collection by iscol: "1" cancels and "0" collects. Any other value does
                // nothing.
                switch (iscol) {
                    case "1":
                        cancelCollection();
                        break;
                    case "0":
                        setCollection();
                        break;

                }
                break;
            case R.id.linear_news_details_wx:
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(mTitle)
                        .withText("——来自全球村村通APP")
                        .withMedia(umImage)
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener).share();

                break;
            case R.id.linear_news_details_wx_circle:
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(mTitle)
                        .withText("——来自全球村村通APP")
                        .withMedia(umImage)
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener).share();
                break;
            case R.id.linear_news_details_qq:
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(mTitle)
                        .withText("——来自全球村村通APP")
                        .withMedia(umImage)
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener).share();
                break;
            case R.id.linear_news_details_qzone:
                popupWindow.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .withTitle(mTitle)
                        .withText("——来自全球村村通APP")
                        .withMedia(umImage)
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener).share();
                break;
            // The complaint item only shows a local toast; no request is sent.
            case R.id.linear_news_details_complaint:
                popupWindow.dismiss();
                ToastUtil.showToast(this, "投诉成功");
                break;

        }
    }


    /**
     * 设置收藏
     */
    public void setCollection() {
        // Collects the listing for the signed-in user. Code 1003 carries the new col_id back.
        Map listMap = new HashMap<String, String>();
        listMap.put("col_uid", UserCenter.getInstance(this).getId());
        listMap.put("col_sid", sid);
        postNewRequest2(1003, URL.setCollection(), listMap);
    }

    /**
     * 取消收藏
     */
    public void cancelCollection() {
        // Cancels by the stored col_id. The reply is handled as code 1004.
        Map listMap = new HashMap<String, String>();
        listMap.put("col_id", col_id);
        postNewRequest2(1004, URL.cancleColleciton(), listMap);
    }

    /**
     * Handles the URL-keyed replies from ApiManager.
     */
    @Override
    public void successResult(Serializable datasModels, String url, int requestCode) {
        cancelProgressDialog();
        if (url.equals("share/sharegrade")) {
            getPingJia();
            ToastUtil.showToast(this, "评价成功");
        } else if (url.equals("share/getcommentsum")) {
            // Turns the three counts into whole percentages. Each is truncated, then the first
            // non-zero one takes up the loss. For example, counts 1,1,1 give 33,33,33, which sum
            // to 99, so the good share becomes 34. With total 0 all stay 0%.
            ShareCommentSumModel commentSumModel = (ShareCommentSumModel) datasModels;
            if (commentSumModel != null) {


                int p1 = commentSumModel.getGood(); //好评
                int p2 = commentSumModel.getGood_in(); //中评
                int p3 = commentSumModel.getDifference(); //差评

                int total = p1 + p2 + p3;

                int res1 = 0;
                int res2 = 0;
                int res3 = 0;
                if (total > 0) {
                    res1 = (int) (100f * p1 / total);
                    res2 = (int) (100f * p2 / total);
                    res3 = (int) (100f * p3 / total);
                }

                // 补足取整丢失的百分比，使总和为100
                if (res1 + res2 + res3 > 0 && res1 + res2 + res3 < 100) {
                    if (res1 > 0) {
                        res1 = 100 - res2 - res3;
                    } else if (res2 > 0) {
                        res2 = 100 - res1 - res3;
                    } else if (res3 > 0) {
                        res3 = 100 - res1 - res2;
                    }
                }
                // Note the order: res2 is the middle rating and res3 the bad rating.
                tvHaoping.setText(res1 + "%");
                tvChaping.setText(res3 + "%");
                tvZhongping.setText(res2 + "%");

            }
        }
    }


    /**
     * Every URL-keyed failure, rating and summary alike, just closes the dialog and shows the
     * server message.
     */
    @Override
    public void errorResult(Serializable datasModels, String url, int resultcode, int code, String msg) {
        cancelProgressDialog();
        ToastUtil.showToast(this, msg + "");
    }

    /**
     * 地图导航
     */

    @Override
    public void onInitNaviFailure() {
        // The navigation callbacks below only log under the "navdev" tag and change no state.
        Log.d("navdev", "onInitNaviFailure");
    }

    @Override
    public void onGetNavigationText(String s) {
        Log.d("navdev", "onGetNavigationText");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Log.d("navdev", "onLocationChange");
    }

    @Override
    public void onArriveDestination(boolean b) {
        Log.d("navdev", "onArriveDestination");
    }

    @Override
    public void onStartNavi(int i) {
        Log.d("navdev", "onStartNavi");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        Log.d("navdev", "onCalculateRouteSuccess");
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.d("navdev", "onCalculateRouteFailure");
    }

    @Override
    public void onStopSpeaking() {
        Log.d("navdev", "onStopSpeaking");
    }

    @Override
    public void onReCalculateRoute(int i) {
        Log.d("navdev", "onReCalculateRoute");
    }

    @Override
    public void onExitPage(int i) {
        Log.d("navdev", "onExitPage");
    }

    @Override
    public void onStrategyChanged(int i) {
        Log.d("navdev", "onStrategyChanged");
    }

    @Override
    public View getCustomNaviView() {
        Log.d("navdev", "getCustomNaviView");
        // Returning null supplies no custom view.
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        Log.d("navdev", "getCustomNaviBottomView");
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.d("navdev", "getCustomNaviView");
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    /**
     * Closes the page after the base class handles the left header tap.
     */
    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    /**
     * The right header button opens the popup whose items are handled in onClick.
     */
    @Override
    protected void handleHeaderEventRight() {
        super.handleHeaderEventRight();
        showPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Registration lets onEventMainThread receive SharePublishEvent until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from EventBus and releases the ad loaded in viewInit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TTAdUtil.destroy();
    }
}
