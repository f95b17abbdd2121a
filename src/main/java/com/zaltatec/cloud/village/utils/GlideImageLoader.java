/*
 * Hooks Glide into the banner widget's image-loading step, which calls displayImage for each
 * slide.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片用 Glide 加载（path 可以是地址或资源 id）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
