/*
 * Shows a goods item's details. It requests the detail by the id passed in, then fills a banner
 * with the item's images, sets the title and loads the item's HTML content into a WebView. The
 * parsed GoodsInfo replaces the one received in the intent, and the purchase button forwards the
 * id and that info to BuyAgreementActivity.
 */
package com.zaltatec.cloud.village.activity.happybuy;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youth.banner.Banner;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.GoodsDetailRoot;
import com.zaltatec.cloud.village.bean.GoodsInfo;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.GlideImageLoader;

/*商品详情页*/
public class GoodDetailActivity extends BaseNewActivity {

    private WebView webView;

    private TextView tvGoodsTitle;

    private Banner banner;

    private int mGoodsId;

    private GoodsInfo mGoodsInfo;

    @Override
    public void viewBindId() {
        webView = (WebView) findViewById(R.id.webView);
        tvGoodsTitle = (TextView) findViewById(R.id.tvGoodsTitle);
        banner = (Banner) findViewById(R.id.banner);

        findViewById(R.id.ivLeftTopBack).setOnClickListener(this);
        findViewById(R.id.tvImPurchase).setOnClickListener(this);
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
        // Only the id is used to build the request; the GoodsInfo from the intent stays as a
        // fallback until a response replaces it.
        mGoodsId = getIntent().getIntExtra("CODE_ID", 0);
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("CODE_OBJECT");
        String mGoodsDetailURL = "http://shop.example/village/public/happybuy/prdetail?id=%d";
        // %d takes the id, so id 7 ends the query with id=7; the host prefix is then stripped to
        // leave a relative path.
        mGoodsDetailURL = String.format(mGoodsDetailURL, mGoodsId);

        mGoodsDetailURL = mGoodsDetailURL.replace("http://shop.example/village/public/", "");

        CommonGWService.getRequest(new DataModeObserverImpl(this, this, 1), mGoodsDetailURL);

    }


    @Override
    public void setSuccessRequest(int type, String jsonResult) {
        cancelProgressDialog();
        // mGoodsInfo is replaced only when both data and info are present; otherwise the purchase
        // button keeps the copy from the intent.
        GoodsDetailRoot dataRoot = JSON.parseObject(jsonResult, GoodsDetailRoot.class);
        if (dataRoot.getData() != null) {
            GoodsInfo info = dataRoot.getData().getInfo();
            if (info != null) {
                mGoodsInfo = info;
                if (info.getImgurl() != null && info.getImgurl().size() > 0) {
                    banner.setImages(info.getImgurl())
                            .setImageLoader(new GlideImageLoader())
                            .start();
                }
                tvGoodsTitle.setText(info.getTitle());
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setSupportZoom(true); // 支持缩放
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                String data = info.getContent() == null ? "" : info.getContent();
                // Adds attributes to every img tag so images scale to the WebView width, e.g. <img
                // src=x> becomes <img height="auto"; width="100%" src=x>.
                data = data.replace("<img", "<img height=\"auto\"; width=\"100%\"");
                // API 19 and above use loadDataWithBaseURL with utf-8 encoding; older versions use
                // loadData.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", "utf-8", null);
                } else {//4.4以下
                    webView.loadData(data, "text/html; charset=UTF-8", null);
                }
            }
        }
    }

    @Override
    public int viewBindLayout() {
        // Hides the base header because this layout has its own back button, ivLeftTopBack.
        setHeaderVisiable(false);
        return R.layout.activity_good_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftTopBack:
                finish();
                break;
            case R.id.tvImPurchase:
                Intent intent = new Intent(this, BuyAgreementActivity.class);
                intent.putExtra("CODE_ID", mGoodsId);
                // Stops here if no GoodsInfo came from either the intent or the response, since
                // the following screens read it.
                if (mGoodsInfo == null) {
                    showToast(getBaseContext(), getString(R.string.unknown_error));
                    return;
                }
                intent.putExtra("CODE_OBJECT", mGoodsInfo);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
