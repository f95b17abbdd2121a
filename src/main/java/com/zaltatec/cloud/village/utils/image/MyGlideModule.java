/*
 * Configures Glide for the whole app: a 20 MiB in-memory LRU cache for decoded images and a 100
 * MiB disk cache named imgCache, placed on external storage when it is mounted and in the app's
 * internal cache directory otherwise.
 */
package com.zaltatec.cloud.village.utils.image;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * @description: 全局配置Glide
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        // 20 * 1024 * 1024 = 20,971,520 bytes of decoded image data before least-recently-used
        // entries are evicted.
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));

        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "imgCache", 100 * 1024 * 1024));

        //手动指定磁盘路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The path is the external storage root with /imgCache appended, and the cache is
            // capped at 100 * 1024 * 1024 bytes.
            String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgCache";
            //设置磁盘大小
            builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(directory, 100 * 1024 * 1024));
        } else {
            //使用默认的地址，但是指定磁盘大小
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "imgCache", 100 * 1024 * 1024));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning AndroidManifest.xml for older module
        // declarations, so only this annotated module's options apply.
        return false;
    }

}
