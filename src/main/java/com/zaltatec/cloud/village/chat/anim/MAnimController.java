package com.zaltatec.cloud.village.chat.anim;

import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

/**
 * Layout animation that plays the given animation on each child of a view group.
 */
public class MAnimController extends LayoutAnimationController {

    public MAnimController(Animation animation) {
        super(animation);
    }
}
