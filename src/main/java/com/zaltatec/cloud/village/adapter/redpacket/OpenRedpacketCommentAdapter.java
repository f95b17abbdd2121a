package com.zaltatec.cloud.village.adapter.redpacket;

import c.d.a.a.a.i;
import c.d.a.a.a.m;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

/**
 * The row binds no data; each item only inflates the comment layout.
 */
public class OpenRedpacketCommentAdapter extends i<BaseModel, m> {
    public OpenRedpacketCommentAdapter() {
        super(R.layout.item_open_redpacket_comment);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(m helper, BaseModel item) {

    }
}
