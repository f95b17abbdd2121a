/*
 * Renders the rows of the personal menu, where each MyModel gives a label, an icon resource and a
 * count.
 */
package com.zaltatec.cloud.village.girlnation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.girlnation.model.MyModel;

public class GirlNationMyListAdapter extends BaseQuickAdapter<MyModel, BaseViewHolder> {

    public GirlNationMyListAdapter() {
        super(R.layout.item_girl_nation_my);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyModel item) {
        helper.setText(R.id.tv_text, item.getText());
        ImageView iv_img = helper.getView(R.id.iv_img);
        iv_img.setImageResource(item.getResId());
        TextView tv_count = helper.getView(R.id.tv_count);
        // A negative count hides the counter. Zero or more shows the monthly allowance text, so a
        // count of 3 reads 每月可领取3包.
        if (item.getCount() < 0) {
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText("每月可领取" + item.getCount() + "包");
        }
    }
}
