/*
 * Defines the single operation every image-loading backend must implement: load one described
 * request.
 */
package com.zaltatec.cloud.village.utils.image.loader;

import android.content.Context;

abstract class BaseImageLoaderProvider {

    /**
     * 加载图片
     * @param mContext
     * @param mImageLoader
     */
    public abstract void loadImage(Context mContext, ImageLoader mImageLoader);
}
