/*
 * Builds a Fresco image request from an ImageLoader and installs it as the controller of the
 * loader's SimpleDraweeView.
 */
package com.zaltatec.cloud.village.utils.image.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 实现：把 url 设到 SimpleDraweeView 上，给了宽高（dp）时按该尺寸解码。
 */
public class FrescoImageLoaderProvider extends BaseImageLoaderProvider {

    @Override
    public void loadImage(Context mContext, ImageLoader mImageLoader) {
        // A null or empty url becomes Uri.EMPTY instead of being parsed.
        Uri uri = TextUtils.isEmpty(mImageLoader.getUrl()) ? Uri.EMPTY : Uri.parse(mImageLoader.getUrl());
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        int size = mImageLoader.getWidthAndHeight();
        if (size > 0) {
            // widthAndHeight is in dp and is rounded to pixels: 48dp at density 3 gives 144px,
            // used as both sides of the decode resize.
            int px = (int) (size * mContext.getResources().getDisplayMetrics().density + 0.5f);
            requestBuilder.setResizeOptions(new ResizeOptions(px, px));
        }
        ImageRequest request = requestBuilder.build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(mImageLoader.getImageView().getController())
                .build();
        mImageLoader.getImageView().setController(controller);
    }
}
