/*
 * Lays out a comment's images and videos as square grid cells. A picture shows its image URL; a
 * video shows its cover URL plus a video badge. Each cell's side is computed from the span count
 * and from the screen width, which is measured once in the constructor. The calculation takes the
 * full screen width minus a fixed margin as the grid's width.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class ShoppingMallCommentImgGridAdapter extends BaseQuickAdapter<com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem, BaseViewHolder> {

    private Context context;
    private int screenW;
    private int spanCount;

    public ShoppingMallCommentImgGridAdapter(Context context, int spanCount) {
        super(R.layout.shopping_mall_good_comment_img_item);
        screenW = DeviceUtil.getScreenW(context);
        this.spanCount = spanCount;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgVideoPreviewItem item) {
        String url;
        final ImageView iv_logo = (ImageView) helper.getView(R.id.iv_video_logo);
        if (item.isVideo()) {
            url = item.getCoverUrl();
            iv_logo.setVisibility(View.VISIBLE);
        } else {
            url = item.getUrl();
            iv_logo.setVisibility(View.GONE);
        }
        //自适应大小
        final ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The layout allows a 5dp gap between each pair of adjacent columns plus 50dp of other
        // horizontal space. With spanCount 3 the gap is 10, so 60dp is subtracted. At 3px per dp
        // on a 1080px-wide screen that is 180px, giving a side of (1080-180)/3 = 300px.
        int gap = (spanCount - 1) * 5;
        int dp2px = DeviceUtil.dp2px(context, gap + 50);
        layoutParams.width = (screenW - dp2px) / spanCount;
        // The height copies the width so the cells stay square.
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
        ImageLoadManager.loadImage(context, url, imageView);
    }
}
