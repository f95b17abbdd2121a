/*
 * Binds prop entries into a list and picks each row's image from the prop's type name. One type
 * also gets a wider right margin. The image's original right margin is kept in a view tag on first
 * bind, so recycled rows can be put back to it.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.PropModel;
import com.zaltatec.cloud.village.utils.DensityUtil;

public class PropListAdapter extends BaseQuickAdapter<PropModel,BaseViewHolder> {
    public PropListAdapter() {
        super(R.layout.item_bubble_prop_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropModel item) {
        ImageView imageView = helper.getView(R.id.iv_prop);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageView.getLayoutParams();
        // The tag is set only on this view's first bind, while lp still holds the layout's own
        // margin. Later binds restore the margin from the tag, which undoes the 8dp margin a
        // recycled 防护栏 row may have left.
        if (imageView.getTag(R.id.iv_prop) == null) {
            imageView.setTag(R.id.iv_prop, lp.rightMargin);
        }
        lp.rightMargin = (Integer) imageView.getTag(R.id.iv_prop);
        imageView.setLayoutParams(lp);
        // Types other than these three leave the image as it was.
        switch (item.getType()){
            case "肥料":
                helper.setImageResource(R.id.iv_prop,R.mipmap.img_homepage_food);
                break;
            case "防护栏":
                lp.rightMargin = DensityUtil.dip2px(mContext,8);
                imageView.setLayoutParams(lp);
                helper.setImageResource(R.id.iv_prop,R.mipmap.img_homepage_pupop_protect);
                break;
            case "水":
                helper.setImageResource(R.id.iv_prop,R.mipmap.img_homepage_water);
                break;
        }
    }
}
