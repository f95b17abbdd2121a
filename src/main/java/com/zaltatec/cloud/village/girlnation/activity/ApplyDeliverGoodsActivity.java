/*
 * Lets the user pick a quantity of one product and a delivery address, shows the postage for that
 * quantity, and submits a delivery request. onCreate reads maxNum and product_id from the intent
 * before the base class's onCreate runs. initView then installs a quantity watcher that caps the
 * quantity at maxNum and reprices it, and starts two requests: one for the product's freight,
 * rate, name and image, and one for the contact list, whose first entry becomes the address. A
 * ContactModel posted on the event bus replaces the address, and the stored name, phone and
 * address fields are what the submit click checks and sends. After a successful submit it posts
 * RefreshStockEvent, closes, and opens the detail screen for the returned order id.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.AddressListActivity;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.girlnation.model.ApplyDeliverGoodsDetail;
import com.zaltatec.cloud.village.girlnation.model.ApplyDeliverGoodsResp;
import com.zaltatec.cloud.village.girlnation.model.event.RefreshStockEvent;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.PhoneUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyDeliverGoodsActivity extends BaseToolbarActivity {

    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_postage)
    TextView tv_postage;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_address_empty)
    LinearLayout ll_address_empty;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.iv_goods_img)
    ImageView iv_goods_img;

    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_increase)
    TextView tv_increase;
    /**
     * Product detail from the server. It stays null until the detail request succeeds with data,
     * and getPostage returns 0 until then.
     */
    private ApplyDeliverGoodsDetail deliverGoodsDetail;

    /**
     * Highest allowed quantity, from the "maxNum" extra. It defaults to 0 when the extra is
     * absent, so any positive quantity is then rejected as over stock.
     */
    private int maxNum;
    private int product_id;
    /**
     * Recipient fields set only by updateAddressUI. Submit refuses to send while any of them is
     * empty.
     */
    private String name, phone, address;

    // Base freight covers the first item; each further item adds the increase
    private double getPostage(int num) {
        if (deliverGoodsDetail == null) {
            return 0;
        }
        double freight = deliverGoodsDetail.getFreight();
        double increase = deliverGoodsDetail.getIncrease();
        // For example, freight 10, increase 2 and num 3 give 10 + 2 * 2 = 14.
        return freight + (num - 1) * increase;
    }

    /**
     * Puts the same postage into both the postage and total views. It is called by the quantity
     * watcher and once when the detail arrives.
     */
    private void setPostageUI(int num) {
        double postage = getPostage(num);
        tv_postage.setText("" + postage);
        tv_total_money.setText(String.valueOf(getPostage(num)));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("申请发货");
        // The watcher checks every edit of the quantity. beforeTextChanged records the prior
        // value, and afterTextChanged either rolls back to it or reprices.
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Remember the previous value so it can be restored when stock is exceeded
                String s1 = et_num.getText().toString();
                // An empty field leaves oldNum at whatever it last held.
                if (TextUtils.isEmpty(s1)) {
                    return;
                }
                oldNum = Integer.parseInt(s1);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = et_num.getText().toString();
                if (TextUtils.isEmpty(s1)) {
                    return;
                }
                int num = Integer.parseInt(s1);
                // A quantity over maxNum puts the prior value back and warns that stock is short.
                // For example, with maxNum 5, typing 6 after 3 restores 3.
                if (num > maxNum) {
                    et_num.setText("" + oldNum);
                    ToastUtil.showToast(getApplicationContext(), "库存不足");
                    return;
                }
                // Keeps the cursor at the end after each accepted edit.
                et_num.setSelection(s1.length());
                tv_goods_num.setText(s1);
                setPostageUI(num);
            }
        });
        showProgressDialog();
        // Detail request keyed by product_id. The error path hides the dialog and shows the
        // message, so postage stays 0.
        GNApiManager.applyDeliverGoodsDetails(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String errorcode, int errornumber, int errortype, String message) {
                cancelProgressDialog();
                ToastUtil.showToast(getApplicationContext(), message);
            }

            @Override
            public void successResult(Serializable data, String errorcode, int errornumber) {
                cancelProgressDialog();
                deliverGoodsDetail = (ApplyDeliverGoodsDetail) data;

                if (deliverGoodsDetail == null) return;

                tv_goods_name.setText(deliverGoodsDetail.getName());

                String image = deliverGoodsDetail.getImage();
                if (!TextUtils.isEmpty(image)) {
                    ImageLoadManager.loadImage(ApplyDeliverGoodsActivity.this, image, iv_goods_img);
                }
                tv_freight.setText(deliverGoodsDetail.getFreight() + "");
                tv_increase.setText(deliverGoodsDetail.getIncrease() + "");
                // If the quantity field is still empty, name, image, freight and increase show
                // but postage stays unset until the user types.
                String sNum = et_num.getText().toString();
                if (TextUtils.isEmpty(sNum)) return;

                int num = Integer.parseInt(sNum);


                setPostageUI(num);
            }
        }, product_id);
        // Only the first contact is used. A null or empty list shows the empty-address row
        // instead, which also leads to the address list. Errors change nothing.
        ApiManager.getContacts(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String errorcode, int errornumber, int errortype, String message) {

            }

            @Override
            public void successResult(Serializable data, String errorcode, int errornumber) {
                List<ContactModel> list = (List<ContactModel>) data;
                if (list == null || list.size() == 0) {
                    ll_address_empty.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.GONE);
                } else {
                    updateAddressUI(list.get(0));
                }
            }
        }, 0, 1, 0);

        // Mirrors the starting quantity into tv_goods_num and moves the cursor to its end. This
        // runs only when the field already has text.
        String txNum = et_num.getText().toString();
        if (TextUtils.isEmpty(txNum)) {
            return;
        }
        tv_goods_num.setText(txNum);

        et_num.setSelection(txNum.length());
    }

    /**
     * Quantity that was in the field just before the current edit. It is 0 until the field has
     * held text.
     */
    private int oldNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both values are read before super.onCreate, so they are set before the base class setup
        // runs.
        maxNum = getIntent().getIntExtra("maxNum", 0);
        product_id = getIntent().getIntExtra("product_id", 0);
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the main thread for any ContactModel posted to the default bus, and makes it the
     * delivery address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel entity) {
        updateAddressUI(entity);
    }

    /**
     * Switches from the empty row to the filled row. The phone is shown through
     * PhoneUtil.getShowMobile but stored unchanged for submit.
     */
    private void updateAddressUI(ContactModel entity) {
        ll_address.setVisibility(View.VISIBLE);
        ll_address_empty.setVisibility(View.GONE);
        name = entity.getRealname();
        tv_name.setText(name);
        phone = entity.getPhone();
        tv_phone.setText(PhoneUtil.getShowMobile(phone));
        address = entity.getLocation();
        tv_address.setText(address);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_apply_deliver_goods;
    }

    /**
     * Both address rows open the address list, so an address can be picked or changed from either
     * state.
     */
    @OnClick({R.id.ll_address_empty, R.id.ll_address, R.id.btn_deliver_goods})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
            case R.id.ll_address_empty:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            case R.id.btn_deliver_goods:
                // Checks run in this order: an empty quantity is silently ignored, then the
                // quantity must be above 0, then at most maxNum, then all three address fields
                // must be set.
                final String s1 = et_num.getText().toString();
                if (TextUtils.isEmpty(s1)) {
                    return;
                }
                int num = Integer.parseInt(s1);
                if (num <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "申请发货需数量大于0");
                    return;
                }
                if (num > maxNum) {
                    ToastUtil.showToast(getApplicationContext(), "库存不足");
                    return;
                }

                if (TextUtils.isEmpty(address) ||
                        TextUtils.isEmpty(phone) ||
                        TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(getApplicationContext(), "请先选择地址");
                    return;
                }
                showProgressDialog();
                GNApiManager.applyDeliverGoods(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable data, String errorcode, int errornumber, int errortype, String message) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void successResult(Serializable data, String errorcode, int errornumber) {
                        ToastUtil.showToast(getApplicationContext(), "申请发货成功");

                        ApplyDeliverGoodsResp resp = (ApplyDeliverGoodsResp) data;

                        cancelProgressDialog();
                        // Posts RefreshStockEvent so subscribers can reload stock. This screen
                        // then closes, and the detail screen opens with the order id from the
                        // response.
                        EventBus.getDefault().post(new RefreshStockEvent());
                        finish();

                        Intent intent = new Intent(ApplyDeliverGoodsActivity.this, GirlNationReceiveDetailActivity.class);
                        intent.putExtra("order_id", resp.getOrder_id());
                        startActivity(intent);
                    }
                }, num, product_id, address, phone, name);
                break;
        }
    }
}
