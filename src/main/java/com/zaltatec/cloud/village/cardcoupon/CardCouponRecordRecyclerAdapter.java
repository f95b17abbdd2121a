package com.zaltatec.cloud.village.cardcoupon;

import c.d.a.c.a.b_2;
import c.d.a.c.a.d_2;

import com.zaltatec.cloud.village.R;

public class CardCouponRecordRecyclerAdapter extends b_2<CardCouponRecordModel, d_2> {
    public CardCouponRecordRecyclerAdapter() {
        super(R.layout.item_card_coupon_record);
    }

    /**
     * Fills one row with pay name, time, amount and balance, as the raw strings from the model.
     */
    protected void convert(d_2 baseViewHolder, CardCouponRecordModel cardCouponRecordModel) {
        baseViewHolder.setText(R.id.tv_pay_name, cardCouponRecordModel.getPayname());
        baseViewHolder.setText(R.id.tv_time, cardCouponRecordModel.getAdd_time());
        baseViewHolder.setText(R.id.tv_coupon_money, cardCouponRecordModel.getMoney());
        baseViewHolder.setText(R.id.tv_coupon_balance, cardCouponRecordModel.getBalance_money());
    }
}
