/*
 * Binds goods entries into list rows. Each row shows the name, the pack size, a per-pack price
 * computed from the unit price and the pack size, the shares per unit, and an image loaded with
 * Glide.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.bean.wine.WineInfo;

public class GoodsListAdapter extends BaseQuickAdapter<WineInfo,BaseViewHolder> {
    private boolean isNeedRefresh;           //是否需要对数据进行刷新

    public GoodsListAdapter() {
        super(R.layout.item_shopping_goods);
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    @Override
    protected void convert(BaseViewHolder helper, WineInfo data) {
        // The per-pack price is final_price times rule, so final_price "2.5" and rule "6" give
        // 15.0. A non-numeric final_price or a non-integer rule throws NumberFormatException
        // before any view is set.
        float per_price = Float.parseFloat(data.getFinal_price());
        float price_tag = Integer.parseInt(data.getRule()) * per_price;
        helper.setText(R.id.tv_name,data.getName())
                .setText(R.id.tv_rule,"规格：每件"+data.getRule()+data.getUnit())
                .setText(R.id.tv_price,"价格：每件"+price_tag+"元")
                .setText(R.id.tv_stock,"股份：每"+data.getUnit()+data.getStocks()+"股");
        Glide.with(mContext)
                .load(data.getImage())
                .into((ImageView) helper.getView(R.id.iv_goods));
    }

}
