/*
 * Binds each collected item to a row with its name and an image, loading the image through the
 * activity given at construction. The row's cancel icon is reported to the owner as a child click.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.model.CollectModel;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class CollectRecyclerAdapter extends BaseQuickAdapter<CollectModel, BaseViewHolder> {

    Activity activity;
    public CollectRecyclerAdapter(Activity activity) {
        super(R.layout.collect_recycler_item);
        this.activity=activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, CollectModel item) {
        helper.setText(R.id.tv_name,item.getName());
        ImageView imageView=(ImageView)helper.getView(R.id.iv_img);
        ImageLoadManager.loadImage(activity,item.getImage(),imageView);

        // This only registers the view; handling the tap is left to the item-child click listener
        // set on this adapter.
        helper.addOnClickListener(R.id.iv_cancel_collect);
    }
}
