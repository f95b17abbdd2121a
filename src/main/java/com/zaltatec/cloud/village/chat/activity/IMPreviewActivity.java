/*
 * initView sets the title, makes the zoom view fit its image to the screen and wires a single tap
 * to finish(). It then either loads the file named by the "filePath" extra or sets the default
 * mipmap directly. The same mipmap is also passed to the loader as its last argument.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.io.File;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * Full-size, zoomable view of a chat image ("filePath"); a tap closes it. Without a file the
 * default image shows.
 */
public class IMPreviewActivity extends PhotoBaseScaleActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_im_preview;
    }

    @Override
    protected void initView(Bundle bundle) {
        setMiddleText("图片预览");
        ImageViewTouch imageView = (ImageViewTouch) findViewById(R.id.iv_im_preview);
        // The image starts scaled to fit the view before the user zooms.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                finish();
            }
        });
        // A missing extra gives null, which TextUtils.isEmpty handles the same way as an empty
        // string, so both lead to the default image.
        String filePath = getIntent().getStringExtra("filePath");
        if (!TextUtils.isEmpty(filePath)) {
            ImageLoadManager.loadImage(this, new File(filePath), imageView, R.mipmap.im_default_image);
        } else {
            // With no path, the loader is not called at all.
            imageView.setImageResource(R.mipmap.im_default_image);
        }
    }
}
