/*
 * Shows one image, whose location comes in the intent's "url" string extra, in a zoomable
 * ImageViewTouch under a toolbar.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class TrafficPreviewActivity extends BaseToolbarActivity{
    @BindView(R.id.img_preview)
    ImageViewTouch iv;

    private String url;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("图片预览");
        // If the extra was absent, url is null and is passed on to ImageLoadManager unchanged.
        ImageLoadManager.loadImage(this,url,iv);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set if the base class's onCreate goes
        // on to call initView.
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_img_preview;
    }
}
