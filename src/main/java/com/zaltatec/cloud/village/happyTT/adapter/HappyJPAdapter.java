/*
 * Binds HappyTTCollectionEntity.DataBean items to rows of the happy_tt_my_list layout through
 * BaseQuickAdapter, holding the hosting Activity in mContext.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class HappyJPAdapter extends BaseQuickAdapter<HappyTTCollectionEntity.DataBean, BaseViewHolder> {

    private ArrayList<HappyTTCollectionEntity.DataBean> list = new ArrayList<>();
    private final Activity mContext;

    public HappyJPAdapter(Activity mContext) {
        super(R.layout.happy_tt_my_list);
        this.mContext = mContext;
    }


    /**
     * Hands the data to the base adapter first, then mirrors it into the local list; a null or
     * empty list just leaves the local list cleared.
     */
    @Override
    public void setNewData(List<HappyTTCollectionEntity.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HappyTTCollectionEntity.DataBean model) {


    }
}
