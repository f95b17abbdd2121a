/*
 * Holds one image load: a url, the SimpleDraweeView to show it in, and an optional square size in
 * dp. It is filled only through the chained Builder and has no setters.
 */
package com.zaltatec.cloud.village.utils.image.loader;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 一次图片加载请求：地址、目标控件与（可选的）缩放宽高，由 Builder 构造。
 */
public class ImageLoader {

    private String url;
    private SimpleDraweeView mImageView;
    /**
     * Zero, the default when the builder gets no size, means no resize; FrescoImageLoaderProvider
     * treats only values above 0 as a size.
     */
    private int widthAndHeight;

    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.mImageView = builder.mImageView;
        this.widthAndHeight = builder.widthAndHeight;
    }

    public String getUrl() {
        return url;
    }

    public SimpleDraweeView getImageView() {
        return mImageView;
    }

    public int getWidthAndHeight() {
        return widthAndHeight;
    }

    public static class Builder {
        private String url;
        private SimpleDraweeView mImageView;
        private int widthAndHeight;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder mImageView(SimpleDraweeView imageView) {
            this.mImageView = imageView;
            return this;
        }

        public Builder widthAndHeight(int widthAndHeight) {
            this.widthAndHeight = widthAndHeight;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder calls do not change a loader
         * already built.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
