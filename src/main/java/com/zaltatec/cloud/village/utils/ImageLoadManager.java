package com.zaltatec.cloud.village.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.k;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.u;
import com.bumptech.glide.request.h_2;

import java.io.File;

public class ImageLoadManager {
    /**
     * Nothing is loaded when obj is not one of the recognized host types.
     */
    public static void loadImage(Object obj, File file, ImageView imageView, int defaultImage) {
        k requestManager = getRequestManager(obj);
        if (requestManager != null){
            h_2 options = getCommonOptions(defaultImage);
            requestManager.load_6(file).apply(options).into(imageView);
        }
    }

    public static void loadImageRounded(Object obj, String url, ImageView imageView, int defaultImage, int cornersRadius) {
        h_2 options = getRoundedOptions(defaultImage, cornersRadius);
        k requestManager = getRequestManager(obj);
        // An empty or null url, or a null ImageView, makes this a no-op.
        if (!TextUtils.isEmpty(url) && imageView != null){
            String realUrl = getWebpUrl(url);
            requestManager.load_4(realUrl).apply(options).into(imageView);
        }
    }

    /**
     * The url is passed through unchanged.
     */
    private static String getWebpUrl(String url) {
        return url ;
    }

    /**
     * 加载图片
     **/
    public static void loadImage(Object obj, String url, ImageView imageView) {
        // -1 means no placeholder or error image.
        loadImage(obj, url, imageView, -1);
    }

    /**
     * 加载图片
     **/
    public static void loadImage(Object obj, String url, ImageView imageView, int defaultImage) {
        k requestManager = getRequestManager(obj);
        if (!TextUtils.isEmpty(url) && imageView != null){
            String realUrl = getWebpUrl(url);
            final h_2 options = getCommonOptions(defaultImage);
            requestManager.load_4(realUrl).apply(options).into(imageView);
        }
    }

    public static void loadImageRounded(Object obj, String url, ImageView imageView, int cornersRadius) {
        h_2 options = getRoundedOptions(-1, cornersRadius);
        k requestManager = getRequestManager(obj);
        if (!TextUtils.isEmpty(url) && imageView != null) {
            String realUrl = getWebpUrl(url);
            requestManager.load_4(realUrl).apply(options).into(imageView);
        }
    }

    /**
     * Only a positive resource id is used as placeholder and error image; 0 or negative leaves the
     * decode-format options as they are.
     */
    public static h_2 getCommonOptions(int defaultImage){
        h_2 options = h_2.formatOf(DecodeFormat.PREFER_RGB_565);
        if (defaultImage > 0) {
            // When a default image is given, this result is returned in place of the decode-format
            // options.
            options = h_2.placeholderOf(defaultImage).error(defaultImage);
        }
        return options;
    }


    /**
     * The corner radius is applied on top of the common options, so the placeholder rules above
     * still hold.
     */
    public static h_2 getRoundedOptions(int defaultImage, int cornersRadius){
        return getCommonOptions(defaultImage).transform(new u(cornersRadius));
    }


    /**
     * Picks the request manager tied to the given host's lifecycle. Any other type, or null, gives
     * null.
     */
    public static k getRequestManager(Object obj){
        k requestManager = null;
        if (obj instanceof Activity){
            requestManager = d_2.a((Activity)obj);
        }else if (obj instanceof FragmentActivity){
            requestManager = d_2.a((FragmentActivity)obj);
        }else if (obj instanceof Fragment){
            requestManager = d_2.a((Fragment) obj);
        }else if (obj instanceof android.support.v4.app.Fragment){
            requestManager = d_2.a((android.support.v4.app.Fragment) obj);
        }else if (obj instanceof Context){
            requestManager = d_2.c((Context) obj);
        }else if (obj instanceof View){
            requestManager = d_2.a((View) obj);
        }
        return requestManager;
    }

}
