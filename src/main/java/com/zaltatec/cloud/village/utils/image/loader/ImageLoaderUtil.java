/*
 * Gives callers one shared entry point for loading images, forwarding each request to a provider
 * created once with the singleton. Callers pass either a prebuilt ImageLoader or a url and
 * SimpleDraweeView, which are packed into one through its Builder.
 */
package com.zaltatec.cloud.village.utils.image.loader;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtil {

    /**
     * Set only in the constructor, so every request goes through the same
     * FrescoImageLoaderProvider instance.
     */
    private BaseImageLoaderProvider mProvider;
    private static volatile ImageLoaderUtil mInstance;

    private ImageLoaderUtil() {
        this.mProvider = new FrescoImageLoaderProvider();
    }

    /**
     * Double-checked locking with the volatile field means threads racing on first use share one
     * instance.
     */
    public static ImageLoaderUtil getInstance(){
        if (mInstance == null){
            synchronized (ImageLoaderUtil.class){
                if (mInstance == null){
                    mInstance=new ImageLoaderUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 加载图片
     * @param mContext
     * @param mImageLoader
     */
    public TextView loadImage(Context mContext, ImageLoader mImageLoader){
        // A request without a target view is dropped silently, and the provider is not called.
        if(mImageLoader.getImageView() !=null){
            mProvider.loadImage(mContext,mImageLoader);
        }
        return null;
    }

    /**
     * 加载图片
     * @param context
     * @param url
     * @param imageView
     * @return
     */
    public TextView loadImage(Context context, String url, SimpleDraweeView imageView){
        ImageLoader mImageLoader = new ImageLoader.Builder().url(url).mImageView(imageView).build();
        if(mImageLoader.getImageView() !=null){
            mProvider.loadImage(context,mImageLoader);
        }
        return null;

    }
}
