/*
 * Provides rows for the red-packet comment list using the item_open_redpacket_comment layout;
 * convert binds no fields, so each BaseModel item shows the layout exactly as inflated.
 */
package com.zaltatec.cloud.village.adapter.redpacket;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

public class OpenRedpacketCommentAdapter extends BaseQuickAdapter<BaseModel, BaseViewHolder> {
    public OpenRedpacketCommentAdapter() {
        super(R.layout.item_open_redpacket_comment);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseModel item) {

    }
}
