/*
 * Fills each row of a list of city-lord holdings from a MineLordCityModel, through the
 * BaseQuickAdapter convert hook. Each row shows a city, a date and two labelled prices. A delete
 * time of zero or nonzero decides whether the row reads as a current holding or a sold one.
 */
package com.zaltatec.cloud.village.adapter.redpacket;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.redpacket.MineLordCityActivity;
import com.zaltatec.cloud.village.model.redpacket.MineLordCityModel;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.DateTimeUtils;

public class MineLordCityAdapter extends BaseQuickAdapter<MineLordCityModel, BaseViewHolder> {
    private MineLordCityActivity activity;
    public MineLordCityAdapter(MineLordCityActivity activity) {
        super(R.layout.item_mine_lord_city);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineLordCityModel item) {

        String shi_name = item.getShi_name();
        // For names that CommonUtils.isSpecialCity flags, the province name is shown in place of
        // the city name.
        helper.setText(R.id.tv_city, CommonUtils.isSpecialCity(shi_name)?item.getSheng_name():shi_name);
        if(item.getDelete_time() == 0){
            helper.setText(R.id.tv_time, DateTimeUtils.formatDataBySecond("yyyy-MM-dd",item.getCreate_time()));
            // Listing price is the buy price times 1.2, rounded to two decimals: 250.5 gives
            // round(30060.0) = 30060, then 300.6.
            helper.setText(R.id.tv_price_one,"¥"+ Math.round(item.getBuy_money() * 1.2 * 100) / 100.0);
            helper.setText(R.id.tv_price_two,"¥"+ item.getBuy_money());
            helper.setText(R.id.tv_price_one_label, "挂牌价");
            helper.setText(R.id.tv_price_two_label, "购入价");

        }else{
            // A nonzero delete time dates the row by that time and shows the sale price instead of
            // a listing price.
            helper.setText(R.id.tv_time, DateTimeUtils.formatDataBySecond("yyyy-MM-dd",item.getDelete_time()));
            helper.setText(R.id.tv_price_one,"¥"+ item.getMai_chu());
            helper.setText(R.id.tv_price_two,"¥"+ item.getBuy_money());
            helper.setText(R.id.tv_price_one_label, "出售价");
            helper.setText(R.id.tv_price_two_label, "购入价");
        }

    }
}
