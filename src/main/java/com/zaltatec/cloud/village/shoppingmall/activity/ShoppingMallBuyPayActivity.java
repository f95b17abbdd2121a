/*
 * Shows a checkout screen for one mall good. It reads the good, a unit price and two spec indices
 * from the launching Intent, and recomputes the total whenever the buy count or address changes.
 * It then fetches the card-coupon balance and this order's deductible amount to show what is left
 * to pay. The address comes from EventBus ContactModel events or from a region picker that request
 * codes 10 and 11 feed in setSuccessRequest. Buying runs in this order: check name, phone and
 * address, show an overlay confirm view, re-read the user, then call SMApiManager.pay.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.AddressListActivity;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.cardcoupon.CCApiManager;
import com.zaltatec.cloud.village.cardcoupon.CardCouponBalanceModel;
import com.zaltatec.cloud.village.cardcoupon.DeductionMoneyModel;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallGoodDetail;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshShoppingMallGoodDetailEvent;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingMallBuyPayActivity extends BaseNewActivity {
    private ShoppingMallGoodDetail shoppingMallGoodDetail;
    /**
     * spec0 and spec1 default to -1 when the Intent lacks them, and are passed unchanged to
     * SMApiManager.pay.
     */
    private int spec0;
    private int spec1;
    private UserResponse mUser;
    private ImageView ivActionMinus;
    private ImageView ivActionAdd;
    private EditText etName;
    private EditText etPhone;
    private EditText etBuyCount;
    private Button btnImPruchase;
    private TextView tvMainAddress;
    private TextView tvPrice;
    private String name;
    private String phone;
    private String mainAddress;
    /**
     * Unit price string from the Intent; setAllPrice multiplies it by the rule and the buy count.
     */
    private String final_price;
    private String payPrice;
    private ViewGroup androidContentView;
    private View mDialogView;
    private TextView tv_card_coupon_balance;
    private TextView tv_deductible_money;
    private TextView tv_deducted_money;
    private TextView tv_deducted_money_label;
    private TextView tv_deducted_money_prefix;
    private TextView tv_deducted_after_money;
    /**
     * Full total including postage, before any coupon deduction; it is also sent to
     * getDeductionMoney as the order amount.
     */
    private float payPriceF;
    /**
     * Starts at -1 and is replaced by the fetched balance; setCardCouponMoney only runs after that
     * fetch succeeds, so the -1 never reaches its comparison.
     */
    private float cardCouponBalance = -1;
    private float deductedAfterMoney;
    private String deductedAfterMoneyS;
    /**
     * Stays 0 unless the good's deduction flag is 1 and the deduction request succeeds.
     */
    private float deductibleMoney = 0;

    @Override
    public int viewBindLayout() {
        return R.layout.activity_shopping_mall_buy_pay;
    }

    @Override
    public void viewBindId() {
        // The Intent must carry shoppingMallGoodDetail, because getIs_card_deduction is called on
        // it further down in this method.
        shoppingMallGoodDetail = (ShoppingMallGoodDetail) getIntent().getSerializableExtra("shoppingMallGoodDetail");
        final_price = getIntent().getStringExtra("final_price");
        spec0 = getIntent().getIntExtra("spec0",-1);
        spec1 = getIntent().getIntExtra("spec1",-1);
        ivActionMinus = (ImageView) findViewById(R.id.ivActionMinus);
        ivActionMinus.setOnClickListener(this);
        ivActionAdd = (ImageView) findViewById(R.id.ivActionAdd);
        tv_card_coupon_balance = (TextView) findViewById(R.id.tv_card_coupon_balance);
        tv_deductible_money = (TextView) findViewById(R.id.tv_deductible_money);
        tv_deducted_money = (TextView) findViewById(R.id.tv_deducted_money);
        tv_deducted_money_label = (TextView) findViewById(R.id.tv_deducted_money_label);
        tv_deducted_money_prefix = (TextView) findViewById(R.id.tv_deducted_money_prefix);
        tv_deducted_after_money = (TextView) findViewById(R.id.tv_deducted_after_money);
        ivActionAdd.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etBuyCount = (EditText) findViewById(R.id.etBuyCount);
        // Every edit to the count reruns setAllPrice, including edits made by the plus and minus
        // buttons through setText, so both coupon requests fire again each time.
        etBuyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAllPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvMainAddress = (TextView) findViewById(R.id.tvMainAddress);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btnImPruchase = (Button) findViewById(R.id.btnImPruchase);
        btnImPruchase.setOnClickListener(this);
        findViewById(R.id.layoutMainAddress).setOnClickListener(this);

        // A flag of 1 shows the deduction prefix and label; deductibleMoney is still 0 here, so
        // the text reads 0 until the deduction response replaces it.
        int is_card_deduction = shoppingMallGoodDetail.getIs_card_deduction();
        if (is_card_deduction == 1) {
            tv_deducted_money_prefix.setVisibility(View.VISIBLE);
            tv_deducted_money_label.setVisibility(View.VISIBLE);
            tv_deductible_money.setText("此单可抵扣"+deductibleMoney+"元");
        } else {
            tv_deducted_money_prefix.setVisibility(View.GONE);
            tv_deducted_money_label.setVisibility(View.GONE);
            tv_deductible_money.setText("此单不可使用抵扣券");
        }
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("支付");
        // The first price computation also starts the first coupon fetch; initMyUser may then
        // finish the activity if no user is stored.
        setAllPrice();
        initMyUser();
    }

    /**
     * Total is unit price times rule times count plus postage; e.g. final_price "12.5", rule "2",
     * count 3 and postage 10 give 12.5*2*3+10 = 85, which keepFloat formats to 2 places for the
     * text.
     */
    private void setAllPrice() {
        String buyCount = etBuyCount.getText().toString().trim();
        String rule = shoppingMallGoodDetail.getRule();
        // Postage depends on the address text, so any address change has to call this method
        // again, as onEventMainThread does.
        float provincePostage = getProvincePostage();
        payPriceF = CommonUtil.convertStringToFloat(final_price) * CommonUtil.convertStringToInt(rule) * CommonUtil.convertStringToInt(buyCount) + provincePostage;
        payPrice = CommonUtil.keepFloat(payPriceF, 2);
        String priceStr = "一件" + rule + this.shoppingMallGoodDetail.getUnit() + " 金额：" + payPrice + "元";
        // The postage note is added only for a positive postage, formatted with 0 decimals.
        if (provincePostage > 0) {
            priceStr += "(含邮费" + CommonUtil.keepFloat(provincePostage, 0) + "元)";
        }
        tvPrice.setText(priceStr);
        // getMoney has to come after payPriceF is set, because the deduction request sends the new
        // total.
        getMoney();
    }

    /**
     * Chains two requests: the balance first, then, only if it succeeds, the deduction for the
     * current total and good id; both branches of the second end in setCardCouponMoney.
     */
    private void getMoney() {
        CCApiManager.getCardMoney(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String msg, int type) {
                CardCouponBalanceModel c = (CardCouponBalanceModel) data;
                // The server balance is divided by 100, e.g. "320" becomes 3.2.
                cardCouponBalance = Float.parseFloat(c.getShop_card_money())/100f;
                tv_card_coupon_balance.setText(CommonUtil.keepFloat(cardCouponBalance, 2));
                CCApiManager.getDeductionMoney(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable data, String msg, int type) {
                        DeductionMoneyModel d = (DeductionMoneyModel) data;
                        // Only goods flagged 1 take the server amount; otherwise the deduction is
                        // forced to 0, so the remaining amount equals the total.
                        if (shoppingMallGoodDetail.getIs_card_deduction() == 1) {
                            deductibleMoney = d.getDeduction_money();
                            tv_deductible_money.setText("此单可抵扣"+deductibleMoney+"元");
                        } else {
                            deductibleMoney = 0;
                        }
                        setCardCouponMoney();
                    }

                    @Override
                    public void errorResult(Serializable data, String msg, int type, int errorCode, String errorMessage) {
                        ToastUtil.showToast(getApplicationContext(), errorMessage + "");
                        deductibleMoney = 0;
                        setCardCouponMoney();
                    }
                }, String.valueOf(payPriceF), shoppingMallGoodDetail.getId() + "");
            }

            @Override
            public void errorResult(Serializable data, String msg, final int type, int errorCode, String errorMessage) {
                ToastUtil.showToast(getApplicationContext(), errorMessage + "");
            }
        });
    }

    /**
     * Reads the stored user; when none exists it toasts and finishes, but finish does not stop the
     * caller, so callers must check mUser afterwards.
     */
    private void initMyUser() {
        mUser = MyConfig.getUserInfo();
        MyLog.i(TAG, "mUser:" + mUser);
        if (mUser == null) {
            ShoppingMallBuyPayActivity.this.showToast(this, getString(R.string.unknown_error));
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layoutMainAddress:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            case R.id.btnImPruchase:

                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                mainAddress = tvMainAddress.getText().toString().trim();
                // All three fields must be non-empty after trimming; the address text is filled by
                // a ContactModel event or the region picker.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(mainAddress)) {
                    ShoppingMallBuyPayActivity.this.showToast(this, getString(R.string.hint_edittext_empty));
                    return;
                }

                // Payment does not start here; it waits for btnBesurePay in the overlay.
                showBesureDialog();

                break;
            // Tapping the overlay background closes it without paying.
            case R.id.layoutDialogRoot:
                dismissMyDialog();
                break;
            case R.id.btnBesurePay:
                dismissMyDialog();
                // The user is re-read before paying. If the user is null, the activity finishes,
                // and goToPay is skipped.
                initMyUser();
                if (mUser == null) {
                    break;
                }
                goToPay();
                break;

            case R.id.ivActionAdd:
                // setText fires the count watcher, so the price and deduction are recomputed.
                int actionAdd = CommonUtil.convertStringToInt(etBuyCount.getText().toString()) + 1;
                etBuyCount.setText(String.valueOf(actionAdd));
                break;
            case R.id.ivActionMinus:
                int actionMinus = CommonUtil.convertStringToInt(etBuyCount.getText().toString()) - 1;
                // The count cannot go below 1 through this button; e.g. 1 minus 1 gives 0, which
                // is rejected and leaves the text unchanged.
                if (actionMinus < 1) {
                    return;
                }
                etBuyCount.setText(String.valueOf(actionMinus));
                break;
            default:
                // Ids not handled here fall through to the base class.
                super.onClick(v);
                break;

        }
    }

    /**
     * Gathers the order fields into a string map: the count as raw text, name, phone and address
     * from the last purchase click, and vid from villageId.
     */
    private Map<String, String> getPayParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyConfig.getUserId());
        params.put("wineid", shoppingMallGoodDetail.getId() + "");
        params.put("count", etBuyCount.getText().toString());
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", mainAddress);
        params.put("vid", villageId + "");
        return params;
    }


    @Override
    protected void goToPay() {
        // The count field must hold a count of at least 1 before the request is sent.
        int buyCount = CommonUtil.convertStringToInt(etBuyCount.getText().toString());
        // The count is checked again because the field can be edited after the first check; e.g.
        // an emptied field is rejected here.
        if (buyCount < 1) {
            showToast(this, getString(R.string.hint_edittext_empty));
            return;
        }
        showProgressDialog();
        // is_first becomes 1 when the card-deduction flag is 1 and stays -1 otherwise; it is the
        // last argument to pay.
        int isFirstVip = shoppingMallGoodDetail.getIs_card_deduction();
        int is_first = -1;
        if(isFirstVip == 1){
            is_first = 1;
        }
        // The progress dialog is cancelled on both outcomes before the result is handled.
        SMApiManager.pay(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String msg, int which) {
                cancelProgressDialog();
                paySuccess("支付成功");

            }
            @Override
            public void errorResult(Serializable data, String msg, int which, int errorCode, String errorMessage) {
                cancelProgressDialog();
                // The error path passes the server message and the after-deduction amount string
                // to leftMoneyLess.
                leftMoneyLess(errorMessage+"",deductedAfterMoneyS);
            }
        }, shoppingMallGoodDetail.getId() + "", buyCount,spec0,spec1, name, phone, mainAddress, villageId + "", null, is_first);
    }


    /**
     * A non-null mDialogView means the overlay is showing, so back closes it instead of leaving
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDialogView == null) {
            super.onBackPressed();
        } else {
            dismissMyDialog();
        }

    }

    /**
     * Removes the overlay from the content view and clears mDialogView, so back press and the next
     * showBesureDialog both see it as closed.
     */
    private synchronized void dismissMyDialog() {
        if (androidContentView != null && mDialogView != null) {
            // remove self rootview
            androidContentView.removeView(mDialogView);
            mDialogView = null;
        }
    }

    /**
     * Inflates the confirm view and adds it over the window's content view, rather than using a
     * Dialog; it shows the after-deduction price, the good's name and its image.
     */
    private void showBesureDialog() {
        androidContentView = (ViewGroup) this.getWindow().
                findViewById(android.R.id.content);
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_besure_pay, null);
        }

        mDialogView.findViewById(R.id.btnBesurePay).setOnClickListener(this);
        mDialogView.findViewById(R.id.layoutDialogRoot).setOnClickListener(this);

        TextView tvGoodsPrice = (TextView) mDialogView.findViewById(R.id.tvGoodsPrice);
        TextView tvGoodsTitle = (TextView) mDialogView.findViewById(R.id.tvGoodsTitle);
        ImageView ivGoodsLogo = (ImageView) mDialogView.findViewById(R.id.ivGoodsLogo);
        tvGoodsPrice.setText("￥" + deductedAfterMoneyS + "元");
        tvGoodsTitle.setText(shoppingMallGoodDetail.getName());
        // The image is loaded only when the good has a non-empty image string.
        if (!TextUtils.isEmpty(shoppingMallGoodDetail.getImage())) {
            Glide.with(this).load(shoppingMallGoodDetail.getImage()).into(ivGoodsLogo);
        }


        // MATCH_PARENT in both directions, so the view covers the content. Tapping
        // layoutDialogRoot dismisses it.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        androidContentView.addView(mDialogView, lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册广播被观察者（订阅者模式）
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    // MAIN 事件的处理会在 UI 线程中执行。事件处理时间不能太长，长了会 ANR 的
    public void onEventMainThread(ContactModel event) {
        // The event sets villageId, the phone, and the address as location plus location_info;
        // setAllPrice reruns so the postage matches the new address prefix.
        villageId = Long.parseLong(event.getVillage_id());
        etPhone.setText(event.getPhone());
        tvMainAddress.setText(event.getLocation()+event.getLocation_info());
        setAllPrice();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册广播被观察者（订阅者模式）
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels the progress dialog and then parses the reply; a reply that is not JSON is dropped
     * without further action.
     */
    @Override
    public void setSuccessRequest(int requestCode, String result) {
        cancelProgressDialog();
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        switch (requestCode) {

                // Code 10 is the reply to getDataFromNet: the top-level list, which then opens the
                // picker. Lists are used only when status equals "9000"; otherwise the server's
                // msg is toasted.
                case 10:
                    try {
                        if (TextUtils.equals(resultObject.getString("status"), "9000")) {

                            JSONObject jsonObject = resultObject.getJSONObject("data");
                            JSONArray jsonArray = jsonObject.getJSONArray("village");
                            // dataModelList is cleared and refilled; village_list refers to the
                            // same list object, so this also changes what the picker shows.
                            dataModelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                DataModel model = new DataModel();
                                model.pid = object.getLong("id");
                                model.val = object.getString("name");
                                dataModelList.add(model);
                            }

                            mShowDialogLocationFromNet();

                        } else {
                            ToastUtil.showToast(this, resultObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 11 is the reply to getChildDataFromNet, sent after a tap in the picker.
                case 11:
                    try {
                        if (TextUtils.equals(resultObject.getString("status"), "9000")) {

                            JSONObject jsonObject = resultObject.getJSONObject("data");
                            JSONArray jsonArray = jsonObject.getJSONArray("village");
                            dataModelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                DataModel model = new DataModel();
                                model.pid = object.getLong("id");
                                model.val = object.getString("name");
                                dataModelList.add(model);
                            }
                            village_list = dataModelList;
                            // A non-empty child list replaces the adapter and re-enables the list
                            // disabled at the tap; an empty one means there is no deeper level, so
                            // the tapped names gathered in buffer become the address and the
                            // picker closes.
                            if (village_list.size() > 0) {
                                village_adapter = new VillageChooseAdapter(this, village_list);
                                village_choose_list.setAdapter(village_adapter);
                                village_adapter.notifyDataSetChanged();
                                village_choose_list.setEnabled(true);
                            } else {
                                tvMainAddress.setText(buffer.toString());
                                dialog.dismiss();
                            }

                        } else {
                            ToastUtil.showToast(this, resultObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
        }
    }

    private ListView village_choose_list;

    /**
     * Opens the region picker over dataModelList and resets buffer; each tap goes one level deeper
     * through getChildDataFromNet until a level comes back empty.
     */
    private void mShowDialogLocationFromNet() {
        buffer = new StringBuffer();
        View dialog_view = View.inflate(this, R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is sized to the display width minus 30 and height minus 300 pixels, after
        // show, and its content is then replaced with the picker layout.
        params.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(dialog_view);

        // Views are looked up on the dialog only after setContentView has put the picker layout in
        // place.
        final TextView village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_list = dataModelList;
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new VillageChooseAdapter(this, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is disabled on tap so no second tap fires before the child list
                // arrives; only a non-empty child reply enables it again.
                village_choose_list.setEnabled(false);
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    // Names are appended with no separator, e.g. taps on A then B leave "AB" in
                    // buffer.
                    buffer.append(village_list.get(position).val);
                    // villageId follows the last tapped entry and is later sent as the vid for
                    // payment.
                    villageId = village_list.get(position).pid;
                    getChildDataFromNet(villageId);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void setErrorRequest(int requestCode, String errorMessage) {

    }

    /**
     * Both area requests send pid to the same URL; only the request code, 10 or 11, tells
     * setSuccessRequest which reply it is.
     */
    public void getDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid + "");
        postNewRequest(10, URL.getArea(), params);
    }

    public void getChildDataFromNet(long villageId) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", villageId + "");
        postNewRequest(11, URL.getArea(), params);
    }

    private VillageChooseAdapter village_adapter;
    private AlertDialog dialog;
    private List<DataModel> village_list;
    List<DataModel> dataModelList = new ArrayList<>();
    private StringBuffer buffer;
    private long villageId = 0L;

    /**
     * Broadcasts this action so receivers registered for it can refresh after a purchase.
     */
    private void sendBroadcast() {
        Intent intent = new Intent("ACTION_REFRESH_MY_PRUCHASE-8");
        sendBroadcast(intent);
    }

    /**
     * An empty address gives 0 postage; otherwise the first province key that the address starts
     * with gives its parsed value, e.g. key "P" mapped to "10" and an address starting with "P"
     * give 10.0. If several keys match, HashMap order decides.
     */
    private float getProvincePostage() {
        String mainAddress = tvMainAddress.getText().toString();
        if (TextUtils.isEmpty(mainAddress)) {
            return 0;
        }
        HashMap<String, String> postageMap = shoppingMallGoodDetail.getProvince_postage();
        for (String province : postageMap.keySet()) {
            if (mainAddress.startsWith(province)) {
                return Float.parseFloat(postageMap.get(province));
            }
        }
        return 0;
    }

    /**
     * After a successful payment it toasts, refreshes personal info, broadcasts, posts a
     * RefreshShoppingMallGoodDetailEvent, then finishes.
     */
    private void paySuccess(String msg) {
        showToast(getBaseContext(), msg);
        CommonUtil.refreshPersonalInfo();
        sendBroadcast();
        EventBus.getDefault().post(new RefreshShoppingMallGoodDetailEvent());
        finish();
    }

    /**
     * The deduction is the smaller of the deductible amount and the balance; e.g. deductible 5 and
     * balance 3.2 give 3.2, and a total of 85 leaves 81.8 to pay.
     */
    private void setCardCouponMoney() {
        float deducted_money;
        if(deductibleMoney <= cardCouponBalance){
            deducted_money = deductibleMoney;
        }else{
            deducted_money = cardCouponBalance;
        }

        tv_deducted_money.setText(deducted_money + "");
        // The float remainder is kept beside the formatted string that the confirm dialog and the
        // pay-error path read.
        deductedAfterMoney = payPriceF - deducted_money;
        // deductedAfterMoneyS is assigned only here. That happens once the balance response
        // succeeds and the deduction response returns. The confirm dialog and the pay-error path both read it.
        deductedAfterMoneyS = String.valueOf(CommonUtil.keepFloat(payPriceF - deducted_money,2));
        tv_deducted_after_money.setText(deductedAfterMoneyS);
    }
}
