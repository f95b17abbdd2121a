/*
 * Screen that shows the card balance, lets the user pick one of five preset recharge amounts, and
 * hands the chosen amount to RechargeActivity. curSelect, an index from 0 to 4, is set by the
 * click handler and read by both the recharge and success paths. Both map it in the same order to
 * 30, 35, 50, 100 or 110. When a RechargeSuccessEvent arrives, the balance is fetched again and a
 * dialog shows the amount added. Closing that dialog opens MyStockListActivity and finishes this
 * screen.
 */
package com.zaltatec.cloud.village.cardcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.RechargeActivity;
import com.zaltatec.cloud.village.base.baseui.BaseToolbarActivity;
import com.zaltatec.cloud.village.bean.RechargeSuccessEvent;
import com.zaltatec.cloud.village.girlnation.activity.MyStockListActivity;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardCouponRechargeActivity extends BaseToolbarActivity {

    @BindView(R.id.rl_dialog)
    RelativeLayout rl_dialog;
    @BindView(R.id.ll_one_left)
    LinearLayout ll_one_left;
    @BindView(R.id.ll_one_right)
    LinearLayout ll_one_right;
    @BindView(R.id.ll_two_left)
    LinearLayout ll_two_left;
    @BindView(R.id.ll_two_right)
    LinearLayout ll_two_right;
    @BindView(R.id.ll_three_left)
    LinearLayout ll_three_left;
    @BindView(R.id.tv_card_coupon_count)
    TextView tv_card_coupon_count;

    /**
     * Index of the selected amount tile. It starts at 0, so pressing recharge without tapping a
     * tile sends 30.
     */
    private int curSelect = 0;

    @Override
    protected int getLayoutResID() {

        return R.layout.activity_card_coupon_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The balance is requested once when the view is set up, and again after each successful
        // recharge event.
        super.initView(savedInstanceState);

        getMoney();
    }

    @Override
    public String getNewTitle() {
        return "卡券";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bus flag is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs. onEventMainThread depends on this screen receiving
        // RechargeSuccessEvent.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

    private void getMoney() {
        CCApiManager.getCardMoney(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String type, int code, int code_msg, String error_msg) {
                // Concatenating with an empty string turns a null error_msg into the text null.
                ToastUtil.showToast(CardCouponRechargeActivity.this.getApplicationContext(),""+error_msg);
            }

            @Override
            public void successResult(Serializable data, String type, int code) {
                    // data is cast to CardCouponBalanceModel, and its shop_card_money must be
                    // numeric text, because Float.parseFloat throws on null or non-numeric input.
                    // Example: "1234" parses to 1234.0, and dividing by 100 gives 12.34, which
                    // keepFloat is asked to keep to 2 places. tv_balance is not a bound field, so
                    // it is looked up with findViewById on every reply.
                    String obj_id = CommonUtil.keepFloat((Float.parseFloat(((CardCouponBalanceModel) data).getShop_card_money()))/100,2 );
                    ((TextView) findViewById(R.id.tv_balance)).setText(obj_id);
            }
        });
    }

    @OnClick({R.id.btn_recharge, R.id.ll_one_left, R.id.ll_one_right, R.id.ll_two_left, R.id.ll_two_right, R.id.ll_three_left, R.id.tv_card_coupon_record, R.id.iv_give_card_coupon_cancel, R.id.iv_bg})
    public void Onclick(View view) {

        // Each tile case records its index in curSelect, gives the chosen tile the red border and
        // resets the other four to gray, so exactly one tile looks selected.
        switch (view.getId()) {
            case R.id.ll_one_left:
                curSelect = 0;
                ll_one_left.setBackgroundResource(R.drawable.shape_red_border_radius_6);
                ll_one_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_three_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                break;
            case R.id.ll_one_right:
                curSelect = 1;
                ll_one_right.setBackgroundResource(R.drawable.shape_red_border_radius_6);
                ll_one_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_three_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                break;
            case R.id.ll_two_left:
                curSelect = 2;
                ll_two_left.setBackgroundResource(R.drawable.shape_red_border_radius_6);
                ll_one_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_one_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_three_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                break;
            case R.id.ll_two_right:
                curSelect = 3;
                ll_two_right.setBackgroundResource(R.drawable.shape_red_border_radius_6);
                ll_one_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_one_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_three_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                break;
            case R.id.ll_three_left:
                // Same pattern in a different order: only ll_three_left gets the red border and
                // index 4.
                curSelect = 4;
                ll_one_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_one_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_left.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_two_right.setBackgroundResource(R.drawable.shape_gray_border_radius_6);
                ll_three_left.setBackgroundResource(R.drawable.shape_red_border_radius_6);
                break;
            case R.id.btn_recharge:
                // The chain maps indices 0 to 4 to 30, 35, 50, 100 and 110. For example, after
                // tapping ll_two_left curSelect is 2, so 50 is sent.
                float rechargeMoney = 30;
                if (curSelect == 0) {
                    rechargeMoney = 30;
                }else if (curSelect == 1) {
                    rechargeMoney = 35;
                }else if (curSelect == 2) {
                    rechargeMoney = 50;
                } else if (curSelect == 3) {
                    rechargeMoney = 100;
                } else if(curSelect == 4) {
                    rechargeMoney = 110;
                }
                Intent intentRecharge = new Intent(CardCouponRechargeActivity.this, RechargeActivity.class);
                // rechargeMoney is a float, so it goes in as a float extra and must be read with
                // the float getter under the key rechargeMoney. pay_type "card" is sent alongside
                // it.
                intentRecharge.putExtra("rechargeMoney", rechargeMoney);
                intentRecharge.putExtra("pay_type", "card");
                // Started for a result with request code 1000. The balance refresh and the success
                // dialog come from RechargeSuccessEvent in onEventMainThread.
                startActivityForResult(intentRecharge, 1000);
                break;
            case R.id.tv_card_coupon_record:
                //卡券记录
                Intent intentRecord = new Intent(CardCouponRechargeActivity.this, CardCouponRecordRecyclerActivity.class);
                // The record list opens without finishing this screen, so going back returns here.
                startActivity(intentRecord);
                break;
            case R.id.iv_bg:
            case R.id.iv_give_card_coupon_cancel:
                // The background and the cancel icon share one case. It hides the success dialog,
                // opens MyStockListActivity and finishes, so this screen leaves the back stack.
                rl_dialog.setVisibility(View.GONE);
                startActivity(new Intent(this, MyStockListActivity.class));
                finish();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeSuccessEvent event) {

        // The balance is re-fetched and the dialog shown at once. The amount text comes from
        // curSelect as it stands when the event arrives, using the same order as the recharge
        // button: for example, index 3 shows 100元.
        getMoney();
        rl_dialog.setVisibility(View.VISIBLE);
        if (curSelect == 0) {
            tv_card_coupon_count.setText("30元");
        }else if (curSelect == 1) {
            tv_card_coupon_count.setText("35元");
        }else if (curSelect == 2) {
            tv_card_coupon_count.setText("50元");
        } else if (curSelect == 3) {
            tv_card_coupon_count.setText("100元");
        } else if(curSelect == 4) {
            tv_card_coupon_count.setText("110元");
        }
    }
}
