/*
 * Builds a pay screen for one mall item at a given unit price. The buyer sets a quantity and a
 * distribution number, and the screen shows the total, looks up the agent for that number, and
 * fetches the card-coupon balance and deductible amount to show what is left to pay. The unit
 * price comes from the final_price extra. Each quantity change recomputes mTotalPrice and reruns
 * getMoney, whose two chained requests end in setCardCouponMoney. The fields count, mTotalPrice,
 * cardCouponBalance and deductibleMoney are shared by the text watchers and those network
 * callbacks. A successful payment refreshes personal info, posts a detail-refresh event and closes
 * the screen.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.cardcoupon.CCApiManager;
import com.zaltatec.cloud.village.cardcoupon.CardCouponBalanceModel;
import com.zaltatec.cloud.village.cardcoupon.DeductionMoneyModel;
import com.zaltatec.cloud.village.model.AdminModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallGoodDetail;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshShoppingMallGoodDetailEvent;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class ShoppingMallQrcodePayActivity extends BaseNewActivity implements TextView.OnEditorActionListener {

    /**
     * Raw unit price from the intent; it is parsed once into mPerPrice and not read again.
     */
    private String final_price;
    /**
     * Total minus the coupon amount actually deducted. Its two-decimal string form,
     * deductedAfterMoneyS, is handed to leftMoneyLess when payment fails.
     */
    private float deductedAfterMoney;
    private String deductedAfterMoneyS;

    private EditText etPeihuoBianhao;
    private EditText etBuyCount;
    private ImageView ivActionMinus;
    private ImageView ivActionAdd;
    private TextView tvPrice;
    private TextView adminTV;
    private Button btnPay;
    /**
     * Unit price. While it is zero, the quantity watcher skips recomputing the total and
     * refetching the coupon figures.
     */
    private float mPerPrice;
    private float mTotalPrice;
    private String mPayAmount;
    private ShoppingMallGoodDetail shoppingMallGoodDetail;
    private int spec0;
    private int spec1;
    private TextView tv_card_coupon_balance;
    private TextView tv_deducted_money;
    private TextView tv_deducted_after_money;
    private TextView tv_deductible_money;


    @Override
    public int viewBindLayout() {
        return R.layout.activity_wine_qrcode_pay;
    }

    /**
     * Card balance in yuan. It stays -1 until the balance request succeeds and is then overwritten
     * with the server value divided by 100.
     */
    private float cardCouponBalance = -1;
    /**
     * Amount the server allows to be deducted for the current total. It is forced to 0 when the
     * quantity is below the item's rule or the deduction request fails.
     */
    private float deductibleMoney = 0;
    /**
     * Starts at 1 to match the initial total, which equals one unit price.
     */
    private int count = 1;

    @Override
    public void viewBindId() {
        shoppingMallGoodDetail = (ShoppingMallGoodDetail) getIntent().getSerializableExtra("shoppingMallGoodDetail");
        // Both specs default to -1 when the extra is absent and are passed to the pay call
        // unchanged.
        spec0 = getIntent().getIntExtra("spec0", -1);
        spec1 = getIntent().getIntExtra("spec1", -1);
        final_price = getIntent().getStringExtra("final_price");
        tv_card_coupon_balance = findViewById(R.id.tv_card_coupon_balance);
        tv_deductible_money = findViewById(R.id.tv_deductible_money);
        tv_deducted_money = findViewById(R.id.tv_deducted_money);
        tv_deducted_after_money = findViewById(R.id.tv_deducted_after_money);
        ivActionMinus = findViewById(R.id.ivActionMinus);
        ivActionMinus.setOnClickListener(this);
        etBuyCount = findViewById(R.id.etBuyCount);
        ivActionAdd = findViewById(R.id.ivActionAdd);
        ivActionAdd.setOnClickListener(this);
        tvPrice = findViewById(R.id.tvPrice);
        etPeihuoBianhao = findViewById(R.id.etPeihuoBianhao);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
        adminTV = findViewById(R.id.tv_admin);
        etPeihuoBianhao.setOnEditorActionListener(this);
        setMiddleText("支付");
        // The initial total assumes quantity 1, and getMoney fetches the coupon figures once at
        // startup before any edit.
        mPerPrice = CommonUtil.convertStringToFloat(final_price);
        mTotalPrice = mPerPrice;
        mPayAmount = CommonUtil.keepFloat(mTotalPrice, 2);
        tvPrice.setText(mPayAmount + "元");
        getMoney();

        etPeihuoBianhao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit once the text is at least 5 characters, so typing 7 digits
                // sends three lookups (at lengths 5, 6 and 7).
                if (s.toString().length() >= 5) {
                    getAdmin();
                }
            }
        });

        etBuyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String buyCount = etBuyCount.getText().toString().trim();
                // Each keystroke in the count field recomputes the total and refetches both coupon
                // requests. Example: unit price 12.5 and count 3 give mTotalPrice 37.5.
                count = CommonUtil.convertStringToInt(buyCount);
                if (mPerPrice != 0) {
                    mTotalPrice = count * mPerPrice;
                    mPayAmount = CommonUtil.keepFloat(mTotalPrice, 2);
                    tvPrice.setText(mPayAmount + "元");
                    getMoney();
                }
            }
        });

    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
    }

    private void getAdmin() {
        String id = etPeihuoBianhao.getText().toString();
        // adminId stays 0 when the text is not a valid long, so the check below skips the request
        // for non-numeric, zero and negative input.
        long adminId = 0;
        try {
            adminId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (adminId > 0) {
            showProgressDialog();
            ApiManager.get_admin_by_id(new GWResponseListener() {
                @Override
                public void errorResult(Serializable data, String tag, int code, int position, final String result) {
                    cancelProgressDialog();
                    // Any error response is shown as the agent not existing.
                    adminTV.setText("代理人不存在");
                }

                @Override
                public void successResult(Serializable data, String tag, int code) {
                    cancelProgressDialog();
                    AdminModel adminModel = (AdminModel) data;
                    adminTV.setText(adminModel.getAreaName() + "代理" + adminModel.getName());
                }
            }, adminId);
        }
    }

    /**
     * These are two chained requests: the deduction is only asked for after the balance arrives,
     * and the result is only computed after both. If either fails, a toast is shown; a failed
     * balance leaves the earlier figures on screen, a failed deduction computes them with none.
     */
    private void getMoney() {
        CCApiManager.getCardMoney(new GWResponseListener() {
            @Override
            public void errorResult(Serializable serializable, String s, int i, int errorCode, String message) {
                ToastUtil.showToast(getApplicationContext(), "" + message);
            }

            @Override
            public void successResult(Serializable serializable, String s, int i) {
                CardCouponBalanceModel cardCouponBalanceModel = (CardCouponBalanceModel) serializable;
                // The server gives the balance in hundredths, so "2550" becomes 25.5.
                cardCouponBalance = Float.parseFloat(cardCouponBalanceModel.getShop_card_money()) / 100;

                tv_card_coupon_balance.setText(CommonUtil.keepFloat(cardCouponBalance, 2));

                // The deduction is requested only after the balance is known and uses the current
                // total and item id.
                CCApiManager.getDeductionMoney(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable serializable, String s, int i, int errorCode, String message) {
                        ToastUtil.showToast(getApplicationContext(), "" + message);
                        deductibleMoney = 0;
                        setCardCouponMoney();
                    }

                    @Override
                    public void successResult(Serializable serializable, String s, int i) {
                        DeductionMoneyModel deductionMoneyModel = (DeductionMoneyModel) serializable;
                        deductibleMoney = deductionMoneyModel.getDeduction_money();
                        // The item's rule is read as a minimum quantity. Below it, the displayed
                        // deductible amount is zeroed.
                        int allowRuleCount = Integer.parseInt(shoppingMallGoodDetail.getRule());
                        if (count < allowRuleCount) {
                            deductibleMoney = 0;
                        }
                        tv_deductible_money.setText("此单可抵扣" + deductibleMoney + "元");

                        setCardCouponMoney();

                    }
                }, String.valueOf(mTotalPrice), "" + shoppingMallGoodDetail.getId());

            }
        });
    }

    /**
     * The amount deducted is the smaller of deductibleMoney and cardCouponBalance, or 0 below the
     * rule quantity. Example: total 37.5, deductible 10 and balance 6 give a deduction of 6 and a
     * remainder of 31.5.
     */
    private void setCardCouponMoney() {
        float deductedMoney;
        // Same threshold as in getMoney. It is rechecked here because the deduction error path
        // reaches this method without that check.
        int allowRuleCount = Integer.parseInt(shoppingMallGoodDetail.getRule());
        if (count >= allowRuleCount) {
            if (deductibleMoney <= cardCouponBalance) {
                deductedMoney = deductibleMoney;
            } else {
                deductedMoney = cardCouponBalance;
            }
        } else {
            deductedMoney = 0;
        }
        tv_deducted_money.setText("" + deductedMoney);
        deductedAfterMoney = mTotalPrice - deductedMoney;
        deductedAfterMoneyS = String.valueOf(CommonUtil.keepFloat(deductedAfterMoney, 2));
        tv_deducted_after_money.setText(deductedAfterMoneyS);
    }

    /**
     * Sends an intent with a fixed action string to any receivers registered for it.
     */
    private void sendBroadcast() {
        Intent intent = new Intent("ACTION_REFRESH_MY_PRUCHASE-8");
        sendBroadcast(intent);
    }

    /**
     * Checks that the quantity and distribution number are present, in that order, stopping at the
     * first empty one before showing progress or calling pay.
     */
    @Override
    protected void goToPay() {
        String buyCount = etBuyCount.getText().toString().trim();
        if (TextUtils.isEmpty(buyCount)) {
            showToast(getApplicationContext(), "购买数量不能为空");
            return;
        }
        String peihuoBianhao = etPeihuoBianhao.getText().toString().trim();
        if (TextUtils.isEmpty(peihuoBianhao)) {
            showToast(getApplicationContext(), "配货编号不能为空！");
            return;
        }
        showProgressDialog();
        SMApiManager.pay(new GWResponseListener() {
                             @Override
                             public void errorResult(Serializable data, String tag, int code, int position, final String result) {
                                 cancelProgressDialog();
                                 // The failure text and the last computed remaining amount go to
                                 // leftMoneyLess.
                                 leftMoneyLess(result + "", deductedAfterMoneyS);
                             }

                             @Override
                             public void successResult(Serializable data, String tag, int code) {
                                 cancelProgressDialog();
                                 showToast(getBaseContext(), "支付成功");
                                 CommonUtil.refreshPersonalInfo();
                                 // Tells the item detail screen, through EventBus, to reload after
                                 // the purchase.
                                 EventBus.getDefault().post(new RefreshShoppingMallGoodDetailEvent());
                                 finish();
                             }
                         },
                String.valueOf(shoppingMallGoodDetail.getId()),
                Integer.parseInt(buyCount),
                spec0, spec1, null, null, null, null,
                peihuoBianhao);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivActionMinus:
                // The count never drops below 1: from "1" the result would be 0, so the method
                // returns and leaves the text unchanged. setText triggers the count watcher, which
                // recomputes the totals.
                int minusCount = CommonUtil.convertStringToInt(etBuyCount.getText().toString()) - 1;
                if (minusCount < 1) {
                    return;
                }
                etBuyCount.setText(String.valueOf(minusCount));
                break;
            case R.id.ivActionAdd:
                // No upper bound; each tap adds one and triggers the same recomputation.
                int addCount = CommonUtil.convertStringToInt(etBuyCount.getText().toString()) + 1;
                etBuyCount.setText(String.valueOf(addCount));
                break;
            case R.id.btnPay:
                goToPay();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done key also starts the agent lookup. Returning true consumes every editor action,
        // not only Done.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            getAdmin();
        }
        return true;
    }
}
