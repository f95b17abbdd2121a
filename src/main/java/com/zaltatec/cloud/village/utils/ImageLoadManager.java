/*
 * Loads images into an ImageView through Glide, choosing the request manager from whatever host
 * object the caller passes. Each load method resolves a RequestManager, builds RequestOptions
 * (placeholder and error image, and optionally rounded corners), then starts the load. When the
 * host type is not recognized, the call does nothing; the URL overloads also do nothing for an
 * empty URL or a null view. A defaultImage of zero or less means no placeholder.
 */
package com.zaltatec.cloud.village.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoadManager {
    /**
     * Unlike the URL overloads, this checks only the request manager before loading, not the file
     * or the view.
     */
    public static void loadImage(Object obj, File file, ImageView imageView, int defaultImage) {
        RequestManager requestManager = getRequestManager(obj);
        if (requestManager != null){
            RequestOptions options = getCommonOptions(defaultImage);
            requestManager.load(file).apply(options).into(imageView);
        }
    }

    /**
     * Options are built before the host check, so they are created even when the load is skipped.
     */
    public static void loadImageRounded(Object obj, String url, ImageView imageView, int defaultImage, int cornersRadius) {
        RequestOptions options = getRoundedOptions(defaultImage, cornersRadius);
        RequestManager requestManager = getRequestManager(obj);
        if (requestManager != null && !TextUtils.isEmpty(url) && imageView != null){
            String realUrl = getWebpUrl(url);
            requestManager.load(realUrl).apply(options).into(imageView);
        }
    }

    /**
     * Returns the URL unchanged; every URL-based load passes through here.
     */
    private static String getWebpUrl(String url) {
        return url ;
    }

    /**
     * 加载图片
     **/
    public static void loadImage(Object obj, String url, ImageView imageView) {
        // -1 fails the positive check in getCommonOptions, so no placeholder or error image is
        // set.
        loadImage(obj, url, imageView, -1);
    }

    /**
     * 加载图片
     **/
    public static void loadImage(Object obj, String url, ImageView imageView, int defaultImage) {
        RequestManager requestManager = getRequestManager(obj);
        if (requestManager != null && !TextUtils.isEmpty(url) && imageView != null){
            String realUrl = getWebpUrl(url);
            final RequestOptions options = getCommonOptions(defaultImage);
            requestManager.load(realUrl).apply(options).into(imageView);
        }
    }

    /**
     * For example, radius 8 gives getRoundedOptions(-1, 8): RGB_565 options with RoundedCorners(8)
     * and no placeholder.
     */
    public static void loadImageRounded(Object obj, String url, ImageView imageView, int cornersRadius) {
        RequestOptions options = getRoundedOptions(-1, cornersRadius);
        RequestManager requestManager = getRequestManager(obj);
        if (requestManager != null && !TextUtils.isEmpty(url) && imageView != null) {
            String realUrl = getWebpUrl(url);
            requestManager.load(realUrl).apply(options).into(imageView);
        }
    }

    /**
     * Two exclusive results: for a positive resource id, new options that show it as placeholder
     * and on error, without the RGB_565 format; otherwise only RGB_565 decoding, which uses less
     * memory per pixel than ARGB_8888.
     */
    public static RequestOptions getCommonOptions(int defaultImage){
        RequestOptions options = RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565);
        if (defaultImage > 0) {
            options = RequestOptions.placeholderOf(defaultImage).error(defaultImage);
        }
        return options;
    }


    /**
     * The corner transform is added on top of whichever options getCommonOptions returns.
     */
    public static RequestOptions getRoundedOptions(int defaultImage, int cornersRadius){
        return getCommonOptions(defaultImage).transform(new RoundedCorners(cornersRadius));
    }


    /**
     * Checks host types in order and binds the request to the first match, so Glide ties the load
     * to that host's lifecycle. Returns null for any other object, including null, and callers
     * then skip the load.
     */
    public static RequestManager getRequestManager(Object obj){
        RequestManager requestManager = null;
        if (obj instanceof Activity){
            requestManager = Glide.with((Activity)obj);
        }else if (obj instanceof FragmentActivity){
            requestManager = Glide.with((FragmentActivity)obj);
        }else if (obj instanceof Fragment){
            requestManager = Glide.with((Fragment) obj);
        }else if (obj instanceof android.support.v4.app.Fragment){
            requestManager = Glide.with((android.support.v4.app.Fragment) obj);
        }else if (obj instanceof Context){
            requestManager = Glide.with((Context) obj);
        }else if (obj instanceof View){
            requestManager = Glide.with((View) obj);
        }
        return requestManager;
    }

}
