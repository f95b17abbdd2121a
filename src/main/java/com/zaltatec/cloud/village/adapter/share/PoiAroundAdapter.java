/*
 * Lists ContactModel places as rows with a title, an address line and a radio button whose checked
 * state comes from isChecked. Radio taps reach the host as BaseQuickAdapter child clicks.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.share.ContactModel;

public class PoiAroundAdapter extends BaseQuickAdapter<ContactModel, BaseViewHolder> {
    public PoiAroundAdapter() {
        super(R.layout.item_poi_around);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactModel item) {
        helper.setText(R.id.tv_poi_title, item.getTitleAddress());
        helper.setText(R.id.tv_poi_address, item.getLocation());
        final RadioButton radioBtn = (RadioButton) helper.getView(R.id.radio_btn);
        radioBtn.setChecked(item.isChecked());
        helper.addOnClickListener(R.id.radio_btn);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int positions) {
        super.onBindViewHolder(helper, positions);
        // Runs after super, which calls convert, so the visibility set here wins. The row at
        // position 0 hides its address line, and every other row shows it again, which recycled
        // holders need.
        if (positions == 0) {
            helper.getView(R.id.tv_poi_address).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_poi_address).setVisibility(View.VISIBLE);
        }
    }
}
