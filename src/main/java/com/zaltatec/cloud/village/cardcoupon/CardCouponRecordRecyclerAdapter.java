/*
 * Binds each CardCouponRecordModel to one item_card_coupon_record row, copying the pay name, time,
 * amount and balance strings straight into four TextViews with no formatting.
 */
package com.zaltatec.cloud.village.cardcoupon;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;

public class CardCouponRecordRecyclerAdapter extends BaseQuickAdapter<CardCouponRecordModel, BaseViewHolder> {
    public CardCouponRecordRecyclerAdapter() {
        // The layout given to super is used for every row, so it must contain all four view ids
        // that convert writes to.
        super(R.layout.item_card_coupon_record);
    }

    protected void convert(BaseViewHolder baseViewHolder, CardCouponRecordModel cardCouponRecordModel) {
        baseViewHolder.setText(R.id.tv_pay_name, cardCouponRecordModel.getPayname());
        baseViewHolder.setText(R.id.tv_time, cardCouponRecordModel.getAdd_time());
        baseViewHolder.setText(R.id.tv_coupon_money, cardCouponRecordModel.getMoney());
        baseViewHolder.setText(R.id.tv_coupon_balance, cardCouponRecordModel.getBalance_money());
    }
}
