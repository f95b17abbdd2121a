/*
 * Award screen for the bean game with a headerless layout and the bean toolbar: viewBindLayout
 * hides the header as it returns the layout, and viewInit runs the parent setup before setting the
 * title.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;

public class BeanGameAwardBubbleActivity extends BaseBeanToolbarActivity {
    @BindView(R.id.iv_img)
    ImageView imgIV;

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_bean_game_award;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        super.viewInit(inflater);
        setTitle("豆赛");
    }
}
