/*
 * Fills a goods grid cell with the item's name, a rounded cover image, a price line and a stock
 * line. The price comes from a single field unless the item's spec flag equals 1. In that case the
 * first entry of the per-spec price list is shown.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallGoodDetail;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class GoodGridAdapter extends BaseQuickAdapter<ShoppingMallGoodDetail, BaseViewHolder> {

    private Context context;
    public GoodGridAdapter(Context context) {
        super(R.layout.good_rv_item);
        this.context=context;
    }

    /**
     * Example: open_spec 1 with prices ["9.9","12"] returns "9.9", while any other open_spec value
     * returns final_price. When open_spec is 1 the list must be non-empty for get(0) to succeed.
     */
    private String getPriceBySelectedSpec(ShoppingMallGoodDetail item) {
        if (item.getOpen_spec()!=1) {
            return item.getFinal_price();
        }
        return item.getFinal_price2().get(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShoppingMallGoodDetail item) {
        helper.setText(R.id.tv_good_name, item.getName());
        RoundedImageView riv_cover = (RoundedImageView) helper.getView(R.id.riv_cover);
        ImageLoadManager.loadImage(context, item.getImage(), riv_cover, R.drawable.gray_default_bg_radius_10);


        // With price "9.9" and unit "kg" the text becomes "¥9.9/kg".
        helper.setText(R.id.tv_price, "¥" + getPriceBySelectedSpec(item) + "/" + item.getUnit());
        helper.setText(R.id.tv_stocks, item.getStocks() + "股");
    }
}
