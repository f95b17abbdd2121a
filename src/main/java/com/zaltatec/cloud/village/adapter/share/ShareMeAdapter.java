/*
 * Binds ContactModel entries into address rows showing real name, phone and location. It registers
 * the delete and select buttons so their clicks reach the adapter's child-click listener.
 */
package com.zaltatec.cloud.village.adapter.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.share.ContactModel;

public class ShareMeAdapter extends BaseQuickAdapter<ContactModel, BaseViewHolder> {

    public ShareMeAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactModel item) {
        helper.setText(R.id.tv_realname, item.getRealname());
        helper.setText(R.id.tv_mobile, item.getPhone());
        helper.setText(R.id.tv_address_detail, item.getLocation());

        helper.addOnClickListener(R.id.btn_del_contact);
        helper.addOnClickListener(R.id.btn_selected);
    }
}
