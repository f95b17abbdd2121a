/*
 * Loads network images through Volley and keeps decoded bitmaps in a shared in-memory LRU cache.
 * One process-wide instance is created lazily from the first caller's size and context. Callers
 * set both placeholder resources before asking for a listener that fills an ImageView. Then they
 * pass the listener to loader.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zaltatec.cloud.village.entity.VolleyRequestQueue;

/**
 * 图片加载助手
 */
public class ImageHelper {

    /**
     * 内存缓存
     */
    private LruCache<String, Bitmap> lruCache;

    /**
     * 图片缓存
     */
    private ImageLoader.ImageCache imageCache;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;

    /**
     * 默认图片
     */
    private int defaultImage;

    /**
     * 加载错误图片
     */
    private int errorImage;

    /**
     * 图片加载助手实例
     */
    private static volatile ImageHelper imageHelper;

    /**
     * 获取实例
     */
    public static ImageHelper getInstance(int max, Context context) {
        // Only the first call builds the instance, so max and context given on later calls are
        // ignored.
        if (null == imageHelper) {
            synchronized (ImageHelper.class) {
                if (null == imageHelper) {
                    // With LruCache's default sizing each bitmap counts as one, so max is the
                    // number of entries kept.
                    imageHelper = new ImageHelper(max, VolleyRequestQueue.getInstance(context));
                }
            }
        }
        return imageHelper;
    }

    /**
     * 图片加载助手
     */

    private ImageHelper(int max, RequestQueue requestQueue) {

        // 数据缓存
        lruCache = new LruCache<>(max);

        // 图片缓存
        imageCache = new ImageLoader.ImageCache() {

            @Override
            public void putBitmap(String key, Bitmap value) {
                lruCache.put(key, value);
            }

            @Override
            public Bitmap getBitmap(String key) {
                // A null result on a miss makes Volley fetch the image over the network and later
                // store it through putBitmap.
                return lruCache.get(key);
            }
        };
        // The cache is already built by this point, but without a queue no instance is stored and
        // the next getInstance call tries again.
        if (null == requestQueue) {
            throw new NullPointerException("You should call the Utils.initialize to initialize RequestQueue!");
        }
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    /**
     * 加载图片
     * @param url 图片URL
     * @param listener 加载监听器
     * @return 返回图片加载容器
     */
    public ImageLoader.ImageContainer loader(String url, ImageLoader.ImageListener listener) {
        // A cache hit reaches the listener at once; otherwise the returned container can be used
        // to cancel the pending request.
        return imageLoader.get(url, listener);
    }

    /**
     * 判断图片是否已经缓存
     * @param url 图片URL
     * @param maxWidth 设置最大宽度
     * @param maxHeight 设置最大高度
     * @return 如果已经缓存返回TRUE
     */
    public boolean isCache(String url, int maxWidth, int maxHeight) {
        // Volley keys cached bitmaps by URL together with the size limits, so an image fetched
        // through loader, which passes no limits, counts as cached only when asked with 0 and 0.
        return imageLoader.isCached(url, maxWidth,maxHeight);
    }

    /**
     * 获取图片监听器
     * @param view 图片动态变换前的ImageView
     * @return 返回图片监听器
     */
    public ImageLoader.ImageListener getImageListener(ImageView view) {
        // Both resources must be set to nonzero IDs, or this throws instead of returning a
        // listener.
        if (0 == defaultImage || 0 == errorImage) {
            throw new IllegalAccessError("You should set the defaultImage or the errorImage before you call the getImageListener method!");
        }
        return ImageLoader.getImageListener(view, defaultImage, errorImage);
    }

    /**
     * 设置加载中的默认图片
     * @param defaultImage 图片资源ID
     */
    public ImageHelper setDefultImage(int defaultImage) {
        this.defaultImage = defaultImage;
        // Returning this lets the two setters be chained.
        return this;
    }

    /**
     * 设置加载失败默认图片
     * @param errorImage 默认图片资源ID
     */
    public ImageHelper setErrorImage(int errorImage) {
        this.errorImage = errorImage;
        return this;
    }
}
