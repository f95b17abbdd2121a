/*
 * Binds each ContactModel to an item_shopping_address row in a BaseQuickAdapter list, filling
 * name, phone and address text, and registers the delete and select buttons so their taps reach
 * the host as child clicks.
 */
package com.zaltatec.cloud.village.adapter.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.share.ContactModel;

public class AddressListAdapter extends BaseQuickAdapter<ContactModel, BaseViewHolder> {
    public AddressListAdapter() {
        super(R.layout.item_shopping_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactModel item) {
        helper.setText(R.id.tv_realname, item.getRealname());
        helper.setText(R.id.tv_mobile, item.getPhone());
        // Joins location and location_info with no separator between them, while tvDetailed below
        // shows location_info alone.
        helper.setText(R.id.tv_address_detail, item.getLocation()+item.getLocation_info());
        helper.setText(R.id.tvDetailed, item.getLocation_info());
        helper.addOnClickListener(R.id.btn_del_contact);
        helper.addOnClickListener(R.id.btn_selected);
    }
}
