/*
 * Binds each preview item to a grid cell. A video shows its cover URL with the play marker
 * visible, and a plain image shows its own URL with the marker hidden. Either URL is loaded into
 * the image view with the context given at construction.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class ShoppingMallGoodDetailImagesAdapter extends BaseQuickAdapter<ImgVideoPreviewItem, BaseViewHolder> {

    private final Context mContext;

    public ShoppingMallGoodDetailImagesAdapter(Context context) {
        super(R.layout.shopping_mall_good_comment_img_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgVideoPreviewItem item) {

        ImageView ivLogo = helper.getView(R.id.iv_video_logo);
        String url;
        // Visibility is set in both branches because a recycled cell still holds the marker state
        // of the item it showed before.
        if (item.isVideo()){
            url =item.getCoverUrl();
            ivLogo.setVisibility(View.VISIBLE);
        }else {
            url=item.getUrl();
            ivLogo.setVisibility(View.GONE);
        }
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoadManager.loadImage(mContext,url,ivImg);
    }
}
