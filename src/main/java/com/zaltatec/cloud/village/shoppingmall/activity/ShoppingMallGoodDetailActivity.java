/*
 * Shows one shop item, identified by the "id" intent extra, by requesting its detail, its comment
 * summary and its comment list, and by loading a rich description page into a web view. The detail
 * response is stored in shoppingMallGoodDetail, and every purchase, favourite, spec and
 * comment-list action returns early until it is set. Spec values picked in a popup become
 * selectedColor and selectedCate. From these, getSelectedCateOrColor derives the spec0/spec1
 * indexes and getPriceBySelectedSpec picks the matching price, and both are handed to the two
 * payment screens. Up to two comments are shown in fixed slots, where a merchant reply typed in an
 * overlay is posted and then appended locally; EventBus events trigger a refetch of the detail or
 * the comments.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.NewConfirmCancelDialogFragment;
import com.zaltatec.cloud.village.base.baseui.BaseTopActivity;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.adapter.ShoppingMallGoodDetailImagesAdapter;
import com.zaltatec.cloud.village.shoppingmall.model.CateOrColorModel;
import com.zaltatec.cloud.village.shoppingmall.model.CommentModel;
import com.zaltatec.cloud.village.shoppingmall.model.CommentSummaryModel;
import com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem;
import com.zaltatec.cloud.village.shoppingmall.model.NetworkImgVideoModel;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallGoodDetail;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshCollectListEvent;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshCommentReplyEvent;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshShoppingMallGoodDetailEvent;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.shoppingmall.widget.CateColorPopupWindow;
import com.zaltatec.cloud.village.star.StarView;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SpaceItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingMallGoodDetailActivity extends BaseTopActivity implements GWResponseListener {

    /**
     * Item id read from the intent in onCreate; it is sent as the id for the detail, summary and
     * comment requests and appended to the web page URL.
     */
    private String id;
    /**
     * Null until the "wine/wine_detail" response arrives; the click handlers check it and return
     * early while it is null, and it is replaced on each refresh event.
     */
    private ShoppingMallGoodDetail shoppingMallGoodDetail;
    @BindView(R.id.iv_conver)
    ImageView ivConver;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_market_price)
    TextView tv_market_price;
    @BindView(R.id.tv_sales_count)
    TextView tv_sales_count;
    @BindView(R.id.tv_richtext)
    TextView tv_richtext;
    private TextView tvColorCate;
    @BindView(R.id.ll_cate_color_select)
    LinearLayout llCateColorSelect;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.tv_stocks)
    TextView tvStocks;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.btn_collect)
    Button btnCollect;
    @BindView(R.id.btn_view_all_comment)
    Button btn_view_all_comment;
    @BindView(R.id.wv_detail)
    WebView wv_detail;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_zph_merchant_address)
    TextView tvZphMerchantAddress;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    /**
     * Built by getCateAndColorList from the spec list: colorList holds the values of the first
     * spec and cateList those of the second, each entry keeping its index in that spec's value
     * list.
     */
    List<CateOrColorModel> cateList;
    List<CateOrColorModel> colorList;
    /**
     * Set only by the popup callback and kept across detail refreshes; null means nothing has been
     * picked yet, and getSelectedCateOrColor and getPriceBySelectedSpec then fall back to the
     * first value of each spec.
     */
    CateOrColorModel selectedCate;
    CateOrColorModel selectedColor;
    /**
     * Both are recomputed as a side effect of getSelectedCateOrColor and are sent to the payment
     * screens only when they are 0 or more, so -1 means "no value for this spec".
     */
    private int spec0 = -1;// 所选第1个spec的id
    private int spec1 = -1;// 所选第2个spec的id

    // 第一个评论的相关UI
    @BindView(R.id.ll_comment_one)
    LinearLayout ll_comment_one;
    @BindView(R.id.iv_comment_one_avatar)
    CircleImageView iv_comment_one_avatar;
    @BindView(R.id.tv_comment_one_name)
    TextView tv_comment_one_name;
    @BindView(R.id.tv_comment_one_content)
    TextView tv_comment_one_content;
    @BindView(R.id.star_comment_one)
    StarView star_comment_one;
    @BindView(R.id.rv_comment_img_list)
    RecyclerView rv_comment_img_list;
    ShoppingMallGoodDetailImagesAdapter shoppingMallGoodDetailImagesAdapter;
    @BindView(R.id.iv_comment_reply_one)
    ImageView iv_comment_reply_one;
    @BindView(R.id.ll_reply_iv_one)
    LinearLayout ll_reply_iv_one;
    @BindView(R.id.ll_reply_one)
    LinearLayout ll_reply_one;
    @BindView(R.id.tv_reply_one)
    TextView tv_reply_one;

    // 第二个评论的相关UI
    @BindView(R.id.ll_comment_two)
    LinearLayout ll_comment_two;
    @BindView(R.id.iv_comment_two_avatar)
    CircleImageView iv_comment_two_avatar;
    @BindView(R.id.tv_comment_two_name)
    TextView tv_comment_two_name;
    @BindView(R.id.tv_comment_two_content)
    TextView tv_comment_two_content;
    @BindView(R.id.star_comment_two)
    StarView star_comment_two;
    @BindView(R.id.rv_comment_img_list_two)
    RecyclerView rv_comment_img_list_two;
    ShoppingMallGoodDetailImagesAdapter twoShoppingMallGoodDetailImagesAdapter;
    @BindView(R.id.iv_comment_reply_two)
    ImageView iv_comment_reply_two;
    @BindView(R.id.ll_reply_iv_two)
    LinearLayout ll_reply_iv_two;
    @BindView(R.id.ll_reply_two)
    LinearLayout ll_reply_two;
    @BindView(R.id.tv_reply_two)
    TextView tv_reply_two;


    @BindView(R.id.view_comment_line)
    View view_comment_line;

    // 第一个评论
    private CommentModel oneComment;
    // 第二个评论
    private CommentModel twoComment;

    @BindView(R.id.rl_shadow_reply)
    RelativeLayout rl_shadow_reply;
    @BindView(R.id.chat_text_send)
    Button chat_text_send;
    @BindView(R.id.chat_input)
    EditText chat_input;

    /**
     * Slot (0 or 1) and comment chosen by the last reply icon tapped; commitReply uses them to
     * post the reply and to redraw the right slot.
     */
    private int position;
    private CommentModel curComment;

    /**
     * Hides the reply overlay before checking the input, so empty input leaves the overlay closed
     * with only a toast. On success it does not refetch: it appends a reply holding the typed text
     * to curComment's reply list and redraws the slot recorded in position.
     */
    private void commitReply() {
        rl_shadow_reply.setVisibility(View.GONE);

        final String reply = chat_input.getText().toString();
        if (TextUtils.isEmpty(reply)) {
            ToastUtil.showToast(getContext(), "掌柜回复内容不能为空!");
            return;
        }

        showLoadDialog();
        // The listener is an anonymous one rather than this activity, so the reply result never
        // reaches the detail/addfav dispatch in successResult.
        SMApiManager.commitComment(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String apiName, int resultCode) {
                hideLoadDialog();
                ToastUtil.showToast(getApplicationContext(), "掌柜回复成功！");

                CommentModel.ReplyBean replyBean = new CommentModel.ReplyBean();
                replyBean.setContent(reply);

                // Changes the comment object in place; oneComment or twoComment usually already
                // point to it, and the assignments below keep the slot field in line either way.
                curComment.getReply().add(replyBean);
                if (position == 0) {
                    oneComment = curComment;
                    oneCommentReply();
                } else if (position == 1) {
                    twoComment = curComment;
                    twoCommentReply();
                }

                chat_input.setText("");
                hideSoftKeyboard();
            }

            @Override
            public void errorResult(Serializable data, String apiName, int resultCode, int status, String errorMsg) {
                hideLoadDialog();
                ToastUtil.showToast(getApplicationContext(), "" + errorMsg);
            }
        }, curComment.getWine_id(), "", reply, curComment.getIs_anonymous() + "", curComment.getQuality_star() + "", curComment.getDescribe_star() + "", curComment.getId(), GsonUtil.getCommonGson().toJson(curComment.getSource_url()));
    }

    /**
     * Sorts specs by their name, matched against the first and second entries. Example: specs [A:
     * red, blue] and [B: S, M, L] give colorList red(0), blue(1) and cateList S(0), M(1), L(2).
     * With a single spec, cateList is never assigned, so showPopup and the popup receive colorList
     * only.
     */
    private void getCateAndColorList() {
        List<ShoppingMallGoodDetail.SpecInfoBean> spec_info = shoppingMallGoodDetail.getSpec_info();
        if (spec_info == null) {
            return;
        }
        for (ShoppingMallGoodDetail.SpecInfoBean specInfo : spec_info) {
            // 是分类还是颜色，需要根据需求来确定。这个地方根据第1，第2子项的name来区分是分类还是颜色
            if (spec_info.size() > 1 && specInfo.getName().equals(spec_info.get(1).getName())) {
                cateList = new ArrayList();
                List<String> cates = specInfo.getValue();
                for (int i = 0; i < cates.size(); i++) {
                    String cate = cates.get(i);
                    CateOrColorModel model = new CateOrColorModel();
                    model.setName(cate);
                    model.setPosition(i);
                    cateList.add(model);
                }
            }
            if (spec_info.size() > 0 && specInfo.getName().equals(spec_info.get(0).getName())) {
                colorList = new ArrayList();
                List<String> colors = specInfo.getValue();
                for (int i = 0; i < colors.size(); i++) {
                    String color = colors.get(i);
                    CateOrColorModel model = new CateOrColorModel();
                    model.setName(color);
                    model.setPosition(i);
                    colorList.add(model);
                }
            }
        }
    }

    /**
     * 将传过来的评论数据进行处理一下
     */
    private List<ImgVideoPreviewItem> getList(CommentModel commentModel) {
        // Converts the comment's media entries into preview items and returns null when there are
        // none, which the callers treat as "hide the image row".
        List<NetworkImgVideoModel> source_url = commentModel.getSource_url();
        if (source_url == null || source_url.size() == 0) {
            return null;
        }
        List<ImgVideoPreviewItem> list = new ArrayList<>();
        try {
            for (int i = 0; i < source_url.size(); i++) {
                ImgVideoPreviewItem item = new ImgVideoPreviewItem();
                // Type 1 uses one entry; types 2 and 3 take a video and its cover from two
                // entries, so i is advanced once more. Example: [type 3 cover, video, type 1
                // image] gives two items. A type outside 1 to 3 still adds an item with no URL
                // set.
                if (source_url.get(i).getSource_type() == 1) {//1图片
                    item.setUrl(source_url.get(i).getSource_url());
                    item.setVideo(false);
                } else if (source_url.get(i).getSource_type() == 2) {//2视频 source_url为视频,后一个为缩略图
                    item.setUrl(source_url.get(i).getSource_url());
                    item.setVideo(true);
                    i++;
                    item.setCoverUrl(source_url.get(i).getSource_url());
                } else if (source_url.get(i).getSource_type() == 3) {//3视频 source_url为缩略图,后一个为视频
                    item.setCoverUrl(source_url.get(i).getSource_url());
                    item.setVideo(true);
                    i++;
                    item.setUrl(source_url.get(i).getSource_url());
                }
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取选中的spec的价格
     */
    private String getPriceBySelectedSpec() {
        List<ShoppingMallGoodDetail.SpecInfoBean> spec_info = shoppingMallGoodDetail.getSpec_info();
        // Before any pick, the first table entry is shown, which matches the defaults
        // getSelectedCateOrColor sets (spec0 = spec1 = 0); with no specs the single final_price is
        // used.
        if (selectedCate == null && selectedColor == null) {//默认显示第一个价格
            if (spec_info == null || spec_info.size() == 0) {
                return shoppingMallGoodDetail.getFinal_price();
            } else {
                return shoppingMallGoodDetail.getFinal_price2().get(0);
            }
        }
        if (spec_info != null && spec_info.size() == 2) {
            int position = selectedColor.getPosition() * spec_info.get(1).getValue().size() + selectedCate.getPosition();
            return shoppingMallGoodDetail.getFinal_price2().get(position);
        } else if (spec_info != null && spec_info.size() == 1) {
            if (selectedCate != null) {
                return shoppingMallGoodDetail.getFinal_price2().get(selectedCate.getPosition());
            } else {
                return shoppingMallGoodDetail.getFinal_price2().get(selectedColor.getPosition());
            }
        } else {
            return shoppingMallGoodDetail.getFinal_price();
        }
    }

    /**
     * Builds the label suffix for tvColorCate and, as a side effect, sets spec0 and spec1, so it
     * must run before spec0/spec1 are read for a purchase. The result always has the opening and
     * closing brackets, even with no specs, when it is just the brackets with nothing between
     * them.
     */
    private String getSelectedCateOrColor() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("（当前为：");
        List<ShoppingMallGoodDetail.SpecInfoBean> spec_info = shoppingMallGoodDetail.getSpec_info();
        // With no pick, it names the first value of each spec and sets the matching indexes to 0,
        // leaving spec1 at -1 when there is only one spec.
        if (selectedCate == null && selectedColor == null) {//默认显示第一个分类
            if (spec_info != null && spec_info.size() != 0) {
                if (spec_info.size() == 1) {
                    String spec0_curName = spec_info.get(0).getValue().get(0);
                    stringBuffer.append(spec0_curName);
                    spec0 = 0;
                    spec1 = -1;
                } else {
                    spec0 = spec1 = 0;
                    String spec0_curName = spec_info.get(0).getValue().get(0);
                    String spec1_curName = spec_info.get(1).getValue().get(0);
                    stringBuffer.append(spec0_curName + " " + spec1_curName);
                }
            }
        } else {
            // Both indexes are reset first so a spec left unpicked in the popup ends up as -1 and
            // is not sent to the payment screens.
            spec0 = spec1 = -1;
            if (selectedColor != null) {
                stringBuffer.append(selectedColor.getName());
                spec0 = selectedColor.getPosition();
            }
            if (selectedCate != null) {
                stringBuffer.append("，");
                stringBuffer.append(selectedCate.getName());
                spec1 = selectedCate.getPosition();
            }
        }
        stringBuffer.append("）");
        return stringBuffer.toString();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both lines come before super.onCreate: the bus flag is set before the base class starts,
        // and id is ready in case the base class calls initView from there, since initView sends
        // id in its first request.
        setNeedOnBus(true);
        id = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
    }

    /**
     * All listed views share this handler; the buy and face-to-face buy cases differ only in the
     * target screen and pass the same detail, spec indexes and selected price.
     */
    @OnClick({R.id.btn_buy, R.id.btn_collect, R.id.btn_face_to_face_buy, R.id.chat_text_send, R.id.iv_comment_reply_one, R.id.iv_comment_reply_two, R.id.iv_kefu, R.id.ll_cate_color_select})
    public void onClick(View view) {
        // Every button here needs the detail, which may not have arrived yet.
        if (shoppingMallGoodDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_buy:
                Intent buyIntent = new Intent(this, ShoppingMallBuyPayActivity.class);
                buyIntent.putExtra("shoppingMallGoodDetail", shoppingMallGoodDetail);
                if (spec0 >= 0) {
                    buyIntent.putExtra("spec0", spec0);
                }
                if (spec1 >= 0) {
                    buyIntent.putExtra("spec1", spec1);
                }
                buyIntent.putExtra("final_price", getPriceBySelectedSpec());
                startActivity(buyIntent);
                break;
            case R.id.btn_collect:
                // Favouriting only adds and never removes; the result comes back to this
                // activity's successResult under "wine/addfav", which updates the button.
                if (!shoppingMallGoodDetail.isIsfav()) {
                    SMApiManager.addFav(this, String.valueOf(shoppingMallGoodDetail.getId()));
                }
                break;
            case R.id.ll_cate_color_select:
                showPopup();
                break;
            case R.id.iv_kefu:
                // Prefixing with an empty string turns the value into text, so a missing number
                // shows as "null" in the dialog.
                final String phone = "" + shoppingMallGoodDetail.getCustomer_tel();
                NewConfirmCancelDialogFragment.show(getSupportFragmentManager(), "确认呼叫 " + phone, "呼叫", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToActivityUtil.goToCallMobile(ShoppingMallGoodDetailActivity.this, phone);
                    }
                }, new View.OnClickListener() {
                    // The cancel action does nothing beyond what the dialog fragment does on its
                    // own.
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case R.id.btn_face_to_face_buy:
                Intent faceToFaceBuyIntent = new Intent(this, ShoppingMallQrcodePayActivity.class);
                faceToFaceBuyIntent.putExtra("shoppingMallGoodDetail", shoppingMallGoodDetail);
                if (spec0 >= 0) {
                    faceToFaceBuyIntent.putExtra("spec0", spec0);
                }
                if (spec1 >= 0) {
                    faceToFaceBuyIntent.putExtra("spec1", spec1);
                }
                faceToFaceBuyIntent.putExtra("final_price", getPriceBySelectedSpec());
                startActivity(faceToFaceBuyIntent);
                break;
            case R.id.iv_comment_reply_one:
                // Opens the reply overlay and records which comment the reply is for; the post
                // itself happens only when chat_text_send is tapped.
                rl_shadow_reply.setVisibility(View.VISIBLE);
                curComment = oneComment;
                position = 0;
                break;

            case R.id.iv_comment_reply_two:
                rl_shadow_reply.setVisibility(View.VISIBLE);
                curComment = twoComment;
                position = 1;
                break;

            case R.id.chat_text_send:
                commitReply();
                break;
        }
    }

    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;

    @BindView(R.id.tv_rate)
    TextView tv_rate;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looked up by hand rather than bound, because it is a plain field without @BindView.
        tvColorCate = (TextView) findViewById(R.id.tv_color_cate);
        // Passes this activity as the listener, so the detail arrives in successResult and errors
        // in errorResult.
        SMApiManager.getGoodDetail(this, id);

        // Both this summary area and the "view all" button open the full comment list and pass on
        // the reply-button flag from the detail, so they wait for the detail to load.
        findViewById(R.id.ll_comment_summary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shoppingMallGoodDetail == null) {
                    return;
                }
                Intent intent = new Intent(ShoppingMallGoodDetailActivity.this, ShoppingMallCommentRecyclerActivity.class);
                intent.putExtra("wine_id", id);
                intent.putExtra("is_show_huifu_button", shoppingMallGoodDetail.getIs_show_huifu_button());
                startActivity(intent);

            }
        });

        // 获取评论统计数据
        SMApiManager.getCommentSummaryInfo(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String apiName, int resultCode) {
                CommentSummaryModel model = (CommentSummaryModel) data;
                // Shows the count capped for display: 0 shows nothing, 42 shows "42", and 150
                // shows "99+". Errors from this request are ignored, leaving the views empty.
                if (model.getTotal() == 0) {
                    tv_comment_num.setText("");
                } else if (model.getTotal() < 100) {
                    tv_comment_num.setText("" + model.getTotal());
                } else {
                    tv_comment_num.setText("99+");
                }
                tv_rate.setText(model.getRate());
            }

            @Override
            public void errorResult(Serializable data, String apiName, int resultCode, int currentPage, String message) {

            }
        }, id);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_view_all_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shoppingMallGoodDetail == null) {
                    return;
                }
                Intent intent = new Intent(ShoppingMallGoodDetailActivity.this, ShoppingMallCommentRecyclerActivity.class);
                intent.putExtra("wine_id", id);
                intent.putExtra("is_show_huifu_button", shoppingMallGoodDetail.getIs_show_huifu_button());
                startActivity(intent);

            }
        });
        initWebViewSettings(wv_detail);
        wv_detail.loadUrl("http://shop.example/village/public/wine/wine_richdetail?debug2&id=" + id);
        // The image adapters are created here, before the comment request below, and the comment
        // callback uses them to fill the image rows.
        oneCommentInit();
        twoCommentInit();
        getWineComment();
    }

    /**
     * The settings object is read a second time below and DOM storage is set again, which has the
     * same effect as the earlier call.
     */
    private void initWebViewSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //设置是否提供缩放组件
        webSettings.setBuiltInZoomControls(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        //开启缓存机制
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webView.setVisibility(View.VISIBLE);

        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        // Returning true after loading the URL in the same view keeps every link click inside this
        // web view instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Used for both the detail and favourite requests; it only shows the server message, so on a
     * failed detail load shoppingMallGoodDetail stays null and the buttons keep doing nothing.
     */
    @Override
    public void errorResult(Serializable data, String apiName, int resultCode, int status, String errorMsg) {
        ToastUtil.showToast(this, "" + errorMsg);
    }

    @Override
    public void successResult(Serializable data, String apiName, int resultCode) {
        // Dispatches on the API name because this activity is the shared listener for the detail
        // and favourite requests.
        if (apiName.equals("wine/wine_detail")) {
            shoppingMallGoodDetail = (ShoppingMallGoodDetail) data;
            // A value of 1 shows the merchant reply icons on both comment slots; any other value
            // hides them.
            if (shoppingMallGoodDetail.getIs_show_huifu_button() == 1) {
                ll_reply_iv_one.setVisibility(View.VISIBLE);
                ll_reply_iv_two.setVisibility(View.VISIBLE);
            } else {
                ll_reply_iv_one.setVisibility(View.GONE);
                ll_reply_iv_two.setVisibility(View.GONE);
            }
            // Rebuilds the popup's lists; the selections are not reset, so after a refresh event
            // the price and label below still reflect an earlier pick.
            getCateAndColorList();
            ImageLoadManager.loadImage(this, shoppingMallGoodDetail.getImage(), ivConver);
            tvPrice.setText(getPriceBySelectedSpec() + "/" + shoppingMallGoodDetail.getUnit());
            tv_market_price.setText(shoppingMallGoodDetail.getMarket_price() + "/" + shoppingMallGoodDetail.getUnit());
            tv_sales_count.setText(shoppingMallGoodDetail.getSales_count());
            // Besides filling the label, this call sets spec0/spec1, which fixes the default
            // indexes before any purchase click.
            tvColorCate.setText("选择颜色分类" + getSelectedCateOrColor());
            // The spec row is shown only when specs are switched on with the value 1 and at least
            // one spec exists; otherwise the row and its divider are hidden.
            if (shoppingMallGoodDetail.getOpen_spec() == 1 && shoppingMallGoodDetail.getSpec_info() != null && shoppingMallGoodDetail.getSpec_info().size() != 0) {
                llLine.setVisibility(View.VISIBLE);
                llCateColorSelect.setVisibility(View.VISIBLE);
            } else {
                llLine.setVisibility(View.GONE);
                llCateColorSelect.setVisibility(View.GONE);
            }
            tvStocks.setText("" + shoppingMallGoodDetail.getStocks());
            tvUnit.setText(shoppingMallGoodDetail.getUnit());
            tvRule.setText(shoppingMallGoodDetail.getRule() + shoppingMallGoodDetail.getUnit());
            tvZphMerchantAddress.setText(shoppingMallGoodDetail.getZph_merchant_address());
            tvPostage.setText(shoppingMallGoodDetail.getPostage());
            setFavView(shoppingMallGoodDetail.isIsfav());

            tvName.setText(shoppingMallGoodDetail.getName());
        } else if (apiName.equals("wine/addfav")) {
            ToastUtil.showToast(getApplicationContext(), "收藏成功");
            // Updates the cached flag so a second tap on the button no longer sends a request, and
            // posts an event so collection lists elsewhere can reload.
            shoppingMallGoodDetail.setIsfav(true);
            setFavView(true);
            EventBus.getDefault().post(new RefreshCollectListEvent());
        }
    }

    /**
     * 获取评论
     */
    private void getWineComment() {
        // Shows at most the first two comments of the result; both slot fields are cleared first
        // so a shorter list does not leave a stale comment for the reply overlay.
        SMApiManager.getWineComment(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String apiName, int resultCode) {
                List<CommentModel> list = (List<CommentModel>) data;
                oneComment = null;
                twoComment = null;
                if (list == null || list.size() == 0) {//无评论数据
                    ll_comment_one.setVisibility(View.GONE);
                    view_comment_line.setVisibility(View.GONE);
                    ll_comment_two.setVisibility(View.GONE);
                } else if (list.size() == 1) {//单个评论
                    ll_comment_one.setVisibility(View.VISIBLE);
                    view_comment_line.setVisibility(View.GONE);
                    ll_comment_two.setVisibility(View.GONE);
                    oneComment = list.get(0);
                    oneCommentUpdate(oneComment);
                } else {//有2条及以上评论
                    ll_comment_one.setVisibility(View.VISIBLE);
                    view_comment_line.setVisibility(View.VISIBLE);
                    ll_comment_two.setVisibility(View.VISIBLE);

                    oneComment = list.get(0);
                    twoComment = list.get(1);
                    oneCommentUpdate(oneComment);
                    twoCommentUpdate(twoComment);
                }
                // Reply text is drawn separately from the comment body so that commitReply can
                // redraw only the replies after appending one.
                if (oneComment != null) {
                    oneCommentReply();
                }
                if (twoComment != null) {
                    twoCommentReply();
                }
            }

            @Override
            public void errorResult(Serializable data, String apiName, int resultCode, int status, String errorMsg) {
                ToastUtil.showToast(getContext(), "" + errorMsg);
            }
        }, id, 1, 2);
    }

    /**
     * Fills slot one; the name and content go through string concatenation, so a missing value
     * shows as "null" instead of throwing.
     */
    private void oneCommentUpdate(CommentModel commentModel) {
        List<ImgVideoPreviewItem> list = getList(commentModel);
        if (list != null && list.size() > 0) {
            rv_comment_img_list.setVisibility(View.VISIBLE);
            shoppingMallGoodDetailImagesAdapter.setNewData(list);
        } else {
            rv_comment_img_list.setVisibility(View.GONE);
        }
        ImageLoadManager.loadImage(this, commentModel.getPortrait(), iv_comment_one_avatar);
        tv_comment_one_name.setText(commentModel.getRealname() + "");
        tv_comment_one_content.setText("" + commentModel.getContent());
        Log.e("devtag", "one Quality_star=" + commentModel.getQuality_star());
        star_comment_one.setCheckStarCount(commentModel.getQuality_star());
        star_comment_one.refreshView();
    }

    /**
     * Same as oneCommentUpdate, but for slot two and its own adapter and views.
     */
    private void twoCommentUpdate(CommentModel commentModel) {
        List<ImgVideoPreviewItem> list = getList(commentModel);
        if (list != null && list.size() > 0) {
            rv_comment_img_list_two.setVisibility(View.VISIBLE);
            twoShoppingMallGoodDetailImagesAdapter.setNewData(list);
        } else {
            rv_comment_img_list_two.setVisibility(View.GONE);
        }
        ImageLoadManager.loadImage(this, commentModel.getPortrait(), iv_comment_two_avatar);
        tv_comment_two_name.setText(commentModel.getRealname() + "");
        tv_comment_two_content.setText("" + commentModel.getContent());
        Log.e("devtag", "two Quality_star=" + commentModel.getQuality_star());
        star_comment_two.setCheckStarCount(commentModel.getQuality_star());
        star_comment_two.refreshView();
    }

    /**
     * Sets up a horizontal image row with 5 dp spacing; a tap opens the previewer with every item
     * of this comment and the tapped index.
     */
    private void oneCommentInit() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_comment_img_list.setLayoutManager(layoutManager);
        shoppingMallGoodDetailImagesAdapter = new ShoppingMallGoodDetailImagesAdapter(this);
        rv_comment_img_list.setAdapter(shoppingMallGoodDetailImagesAdapter);
        shoppingMallGoodDetailImagesAdapter.bindToRecyclerView(rv_comment_img_list);
        SpaceItemDecoration dividerDecoration = new SpaceItemDecoration(DensityUtil.dip2px(this, 5));
        rv_comment_img_list.addItemDecoration(dividerDecoration);
        shoppingMallGoodDetailImagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShoppingMallGoodDetailActivity.this, ImgVideoPreviewActivity.class);
                intent.putExtra("previewItems", (Serializable) shoppingMallGoodDetailImagesAdapter.getData());
                intent.putExtra("curItem", position);
                startActivity(intent);

            }
        });
    }

    /**
     * Same setup as oneCommentInit, for the second slot's image row and adapter.
     */
    private void twoCommentInit() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_comment_img_list_two.setLayoutManager(layoutManager);
        twoShoppingMallGoodDetailImagesAdapter = new ShoppingMallGoodDetailImagesAdapter(this);
        rv_comment_img_list_two.setAdapter(twoShoppingMallGoodDetailImagesAdapter);
        twoShoppingMallGoodDetailImagesAdapter.bindToRecyclerView(rv_comment_img_list_two);
        SpaceItemDecoration dividerDecoration = new SpaceItemDecoration(DensityUtil.dip2px(this, 5));
        rv_comment_img_list_two.addItemDecoration(dividerDecoration);
        twoShoppingMallGoodDetailImagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShoppingMallGoodDetailActivity.this, ImgVideoPreviewActivity.class);
                intent.putExtra("previewItems", (Serializable) twoShoppingMallGoodDetailImagesAdapter.getData());
                intent.putExtra("curItem", position);
                startActivity(intent);

            }
        });
    }

    /**
     * Joins the replies with newlines and no trailing newline, for example "a" and "b" give
     * "a\nb"; with no replies the reply box is hidden.
     */
    private void oneCommentReply() {
        if (oneComment.getReply() != null && oneComment.getReply().size() > 0) {
            ll_reply_one.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < oneComment.getReply().size() - 1; i++) {
                stringBuffer.append(oneComment.getReply().get(i).getContent() + "\n");
            }
            stringBuffer.append(oneComment.getReply().get(oneComment.getReply().size() - 1).getContent());
            tv_reply_one.setText(stringBuffer.toString());
        } else {
            ll_reply_one.setVisibility(View.GONE);
        }
    }

    /**
     * Same as oneCommentReply, for twoComment and slot two's views.
     */
    private void twoCommentReply() {
        if (twoComment.getReply() != null && twoComment.getReply().size() > 0) {
            ll_reply_two.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < twoComment.getReply().size() - 1; i++) {
                stringBuffer.append(twoComment.getReply().get(i).getContent() + "\n");
            }
            stringBuffer.append(twoComment.getReply().get(twoComment.getReply().size() - 1).getContent());
            tv_reply_two.setText(stringBuffer.toString());
        } else {
            ll_reply_two.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the button between the favourited text in grey and the plain text in orange.
     */
    private void setFavView(boolean isFav) {
        Context context = getApplicationContext();
        if (isFav) {
            btnCollect.setText("已收藏");
            btnCollect.setTextColor(ContextCompat.getColor(context, R.color.text_999999));
        } else {
            btnCollect.setText("收藏");
            btnCollect.setTextColor(ContextCompat.getColor(context, R.color.shopping_mall_orange));
        }
    }

    /**
     * A posted refresh event reloads the detail through the shared listener, which also rebuilds
     * the spec lists and labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshShoppingMallGoodDetailEvent event) {
        SMApiManager.getGoodDetail(this, id);
    }

    /**
     * Reloads the comments so replies made elsewhere appear in the two slots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCommentReplyEvent event) {
        getWineComment();
    }

    /**
     * Refuses to open when neither spec list has values; otherwise it anchors the popup on the
     * root view and, on confirm, stores both picks and refreshes the label and price.
     */
    private void showPopup() {
        if ((cateList == null || cateList.size() == 0) && (colorList == null || colorList.size() == 0)) {
            ToastUtil.showToast(getApplicationContext(), "无可选的颜色或者分类");
            return;
        }
        final View rootView = findViewById(R.id.main);
        CateColorPopupWindow popupWindow = new CateColorPopupWindow(this, rootView);
        popupWindow.setData(cateList, colorList);
        popupWindow.setMultiSelectedCallback(new CateColorPopupWindow.MultiSelectedCallback() {
            @Override
            public void ok(CateOrColorModel cate, CateOrColorModel color) {
                selectedCate = cate;
                selectedColor = color;
                String cateOrColor = getSelectedCateOrColor();
                if (!TextUtils.isEmpty(cateOrColor)) {
                    tvColorCate.setText("选择颜色分类" + cateOrColor);
                } else {
                    tvColorCate.setText("选择颜色分类");
                }

                tvPrice.setText(getPriceBySelectedSpec() + "/" + shoppingMallGoodDetail.getUnit());
            }
        });
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.shopping_mall_good_detail_activity;
    }

    /**
     * The web view is stopped and destroyed before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (wv_detail != null) {
            wv_detail.stopLoading();
            wv_detail.destroy();
        }
        super.onDestroy();

    }
}
