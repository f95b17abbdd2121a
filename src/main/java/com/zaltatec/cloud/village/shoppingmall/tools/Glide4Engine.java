package com.zaltatec.cloud.village.shoppingmall.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.d_2;
import com.bumptech.glide.request.h_2;
import com.zhihu.matisse.a.a_2;

/**
 * Image loader handed to the image picker, doing its loading through Glide.
 */
public class Glide4Engine implements a_2 {

    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        d_2.c(context)
                .asBitmap()
                .load_6(uri)
                .apply(new h_2()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // GIF thumbnails load as bitmaps, so they show a still frame, cropped to a resize by
        // resize square just like normal thumbnails.
        d_2.c(context)
                .asBitmap()
                .load_6(uri)
                .apply(new h_2()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Full GIFs keep their animation and are fitted inside resizeX by resizeY without
        // cropping.
        d_2.c(context)
                .asGif()
                .load_6(uri)
                .apply(new h_2()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Full images are fitted inside the given size without cropping, at high priority.
        d_2.c(context)
                .load_5(uri)
                .apply(new h_2()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }
}
