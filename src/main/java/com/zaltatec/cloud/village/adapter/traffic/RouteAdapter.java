/*
 * Binds each saved route to a row whose origin and destination are province, city and an optional
 * district joined with no separator. Clicks on the delete icon are reported as child clicks.
 */
package com.zaltatec.cloud.village.adapter.traffic;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.RouteModel;

public class RouteAdapter extends BaseQuickAdapter<RouteModel, BaseViewHolder> {

    public RouteAdapter() {
        super(R.layout.item_route);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteModel item) {
        // The province is always included here, unlike GoodsSourceAdapter, which replaces special
        // cities with their province.
        String from_address = item.getLocation_province_name() + item.getLocation_city_name();
        if(!TextUtils.isEmpty(item.getLocation_district_name())) {
            from_address += item.getLocation_district_name();
        }
        String to_address = item.getDestination_province_name() + item.getDestination_city_name();
        if(!TextUtils.isEmpty(item.getDestination_district_name())) {
            to_address += item.getDestination_district_name();
        }
        helper.setText(R.id.tv_from_address, from_address);
        helper.setText(R.id.tv_to_address, to_address);

        // The delete icon click reaches the adapter's item-child click listener along with the row
        // position.
        helper.addOnClickListener(R.id.iv_delete_route);
    }
}
