package com.zaltatec.cloud.village.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.VBaseTopActivity;

/**
 * Base of the photo screens (thumbnail grid, full-size slider, preview): a title bar whose right
 * slot holds the screen's action text, plus the camera and permission handling of
 * CommonTopActivity. Subclasses give the layout.
 */
public abstract class PhotoBaseScaleActivity extends VBaseTopActivity {

    @Override
    protected void initView(Bundle bundle) {
        setMiddleText("图片");
    }

    /**
     * The text in the right slot of the title bar.
     */
    public TextView getRightView() {
        return (TextView) findViewById(R.id.right_tv);
    }

    /**
     * Shows text in the right slot of the title bar and returns that view.
     */
    public TextView getRightView(String text) {
        setRightText(text);
        return getRightView();
    }
}
