/*
 * Shows each category name from ShareCateModel.FindBean in a row and colours it blue when the
 * item's selected flag is set and gray otherwise. Highlighting therefore follows the flags held in
 * the data and changes only when rows are bound again.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.ShareCateModel;

public class ShareSecondCateAdapter extends BaseQuickAdapter<ShareCateModel.FindBean, BaseViewHolder> {
    private Context context;

    public ShareSecondCateAdapter(Context context) {
        super(R.layout.item_cate);
        this.context =  context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareCateModel.FindBean item) {
        helper.setText(R.id.tv_cate, item.getTname());

        TextView tv = (TextView) helper.getView(R.id.tv_cate);
        // Both branches set a colour, so a recycled row never keeps the colour of the item it
        // showed before.
        if (item.isSelected()) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_gray_808080));
        }
    }
}
