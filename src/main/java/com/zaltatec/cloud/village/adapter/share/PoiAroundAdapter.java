package com.zaltatec.cloud.village.adapter.share;

import android.view.View;
import android.widget.RadioButton;

import c.d.a.a.a.i;
import c.d.a.a.a.m;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.share.ContactModel;

/**
 * Lists nearby places with a radio button; the radio click is forwarded through the base adapter's
 * child-click listener.
 */
public class PoiAroundAdapter extends i<ContactModel, m> {
    public PoiAroundAdapter() {
        super(R.layout.item_poi_around);
    }

    @Override
    protected void convert(m helper, ContactModel item) {
        helper.setText(R.id.tv_poi_title, item.getTitleAddress());
        helper.setText(R.id.tv_poi_address, item.getLocation());
        final RadioButton radioBtn = (RadioButton) helper.getView(R.id.radio_btn);
        // Checked state comes from the model every bind, so a recycled row cannot keep another
        // row's selection.
        radioBtn.setChecked(item.isChecked());
        helper.addOnClickListener(R.id.radio_btn);
    }

    @Override
    public void onBindViewHolder(m helper, int positions) {
        super.onBindViewHolder(helper, positions);
        // The first row hides its address line, and others restore it, since rows are recycled.
        if (positions == 0) {
            helper.getView(R.id.tv_poi_address).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_poi_address).setVisibility(View.VISIBLE);
        }
    }
}
