/*
 * Keeps the playing message's text view, its earlier compound drawables and the running animation
 * in static fields. play always calls stop first, so starting another message puts the previous
 * message's icon back before the new animation takes over.
 */
package com.zaltatec.cloud.village.chat.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.IMMessage;

/**
 * Animates the speaker icon of the voice message being played: the icon beside the text
 * (left for received, right for sent messages) pulses until {@link #stop()}. Only one message
 * plays at a time.
 */
public class AudioPlayingAnimation {

    /**
     * Each of the three frames shows for 300 ms, so one pulse lasts 900 ms before it repeats.
     */
    private static final int FRAME_DURATION = 300;
    /**
     * The alpha rises in three steps, from about a third of full opacity to fully opaque.
     */
    private static final int[] FRAME_ALPHAS = {85, 170, 255};

    private static TextView sTextView;
    private static Drawable[] sOriginalDrawables;
    private static AnimationDrawable sAnimation;

    public static void play(BaseViewHolder helper, IMMessage item) {
        stop();
        TextView textView = helper.getView(R.id.text);
        if (textView == null) {
            return;
        }
        // Message type 0 counts as received and gets the left icon. Every other value is treated
        // as sent and gets the right icon.
        boolean received = item.getMsgType() == 0;
        int iconId = received ? R.mipmap.icon_playing_left : R.mipmap.icon_playing_right;
        AnimationDrawable animation = new AnimationDrawable();
        for (int alpha : FRAME_ALPHAS) {
            // mutate gives each frame its own drawable state, so setting one frame's alpha leaves
            // the other frames untouched.
            Drawable frame = textView.getResources().getDrawable(iconId).mutate();
            frame.setAlpha(alpha);
            animation.addFrame(frame, FRAME_DURATION);
        }
        animation.setOneShot(false);
        Drawable first = textView.getResources().getDrawable(iconId);
        // setCompoundDrawables uses the bounds already set on a drawable, so the animation takes
        // the icon's intrinsic size here.
        animation.setBounds(0, 0, first.getIntrinsicWidth(), first.getIntrinsicHeight());

        // Saved before the icon is replaced so that stop can restore all four drawables, including
        // the top and bottom ones.
        sOriginalDrawables = textView.getCompoundDrawables();
        sTextView = textView;
        sAnimation = animation;
        if (received) {
            textView.setCompoundDrawables(animation, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, animation, null);
        }
        animation.start();
    }

    /**
     * Stops the running animation and puts the message's still icon back.
     */
    public static void stop() {
        if (sAnimation != null) {
            sAnimation.stop();
        }
        // The drawables are restored only when a play call has stored them. All three fields are
        // then cleared, so a second call to stop does nothing.
        if (sTextView != null && sOriginalDrawables != null) {
            sTextView.setCompoundDrawables(sOriginalDrawables[0], sOriginalDrawables[1],
                    sOriginalDrawables[2], sOriginalDrawables[3]);
        }
        sTextView = null;
        sOriginalDrawables = null;
        sAnimation = null;
    }
}
