/*
 * Shows one delivery order. initView reads order_id from the intent, requests that order's
 * details, and fills the product, recipient, quantity, price, order number and time views from the
 * response. Tapping the logistics row opens WebviewActivity with a tracking address. The loaded
 * detail is kept in a field, but only the success callback reads it.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.girlnation.model.DeliverGoodsDetail;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.PhoneUtil;

import java.io.Serializable;

public class GirlNationReceiveDetailActivity extends BaseToolbarActivity {

    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.iv_goods_img)
    ImageView iv_goods_img;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;

    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_postage)
    TextView tv_postage;

    /**
     * Taken from the "order_id" extra, which both the apply screen and the record list set. It
     * defaults to 0 when the extra is missing, and the request is still sent.
     */
    long order_id;

    private DeliverGoodsDetail deliverGoodsDetail;

    /**
     * Overrides the base click handler and calls it first, so the base class still handles its own
     * ids before the logistics row is checked.
     */
    @Override
    @OnClick(R.id.ll_view_logistics)
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.ll_view_logistics:
                Intent intent = new Intent(this, WebviewActivity.class);
                // The page to open is passed to WebviewActivity under the "CODE_URL" key.
                intent.putExtra("CODE_URL", "https://m.kuaidi100.com/result.jsp?nu=");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("发货详情");
        order_id = getIntent().getLongExtra("order_id", 0L);

        showProgressDialog();
        // The progress dialog is dismissed on both success and error. On error the views keep
        // their layout defaults.
        GNApiManager.deliverGoodsDetails(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String errorcode, int errornumber, int errortype, String message) {
                cancelProgressDialog();
                Toast.makeText(GirlNationReceiveDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void successResult(Serializable data, String errorcode, int errornumber) {
                cancelProgressDialog();
                deliverGoodsDetail = (DeliverGoodsDetail) data;
                // A null detail leaves every view unfilled, even though the dialog is already
                // gone.
                if (deliverGoodsDetail == null) return;
                tv_goods_name.setText(deliverGoodsDetail.getName());

                String image = deliverGoodsDetail.getImage();
                if (!TextUtils.isEmpty(image)) {
                    ImageLoadManager.loadImage(GirlNationReceiveDetailActivity.this, image, iv_goods_img);
                }
                tv_name.setText(deliverGoodsDetail.getReader_name());
                // The recipient phone is shown through PhoneUtil.getShowMobile, the same way as on
                // the apply screen.
                tv_phone.setText(PhoneUtil.getShowMobile(deliverGoodsDetail.getReader_phone()));
                tv_address.setText(deliverGoodsDetail.getReader_address());

                // The quantity appears twice, once plain and once with an "X" prefix. For example,
                // 3 shows as "3" and "X3".
                tv_goods_num.setText(deliverGoodsDetail.getProduct_num() + "");
                tv_num.setText("X" + deliverGoodsDetail.getProduct_num());
                tv_total_money.setText(deliverGoodsDetail.getTotal_price());
                // Numeric fields are turned into text by appending "" before setText.
                tv_postage.setText(deliverGoodsDetail.getPostage_price() + "");
                tv_order_num.setText(deliverGoodsDetail.getOrder_number() + "");
                tv_create_time.setText(deliverGoodsDetail.getCreate_time());
                tv_pay_time.setText(deliverGoodsDetail.getCreate_time());
            }
        }, order_id);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_girl_nation_receive_detail;
    }
}
