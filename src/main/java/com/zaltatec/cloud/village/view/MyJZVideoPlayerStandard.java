/*
 * Stacks a VideoView under a cover image and a centred play button in a FrameLayout. setUp stores
 * the url and resets to the cover state; a click on the cover or the button hides both and plays
 * the stored url.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zaltatec.cloud.village.R;

/**
 * 列表里的视频播放器：封面图 thumbImageView + 播放按钮（R.id.start），点击后用 VideoView 播放 setUp 给的地址。
 */
public class MyJZVideoPlayerStandard extends FrameLayout implements View.OnClickListener {

    public ImageView thumbImageView;
    public ImageView startButton;
    private VideoView videoView;
    private String url;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        videoView = new VideoView(context);
        videoView.setVisibility(GONE);
        // Added first so it is drawn beneath the cover and the button, which are added later.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbImageView = new ImageView(context);
        // onClick checks these ids, so only the cover and the play button start playback.
        thumbImageView.setId(R.id.thumb);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new ImageView(context);
        startButton.setId(R.id.start);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * @param url     视频地址
     * @param screen  0 为列表内播放
     * @param objects 标题等（未使用）
     */
    public void setUp(String url, int screen, Object... objects) {
        // screen is not read either; only url takes effect.
        this.url = url;
        // Stops playback of a previous url, so a reused view shows its cover again.
        videoView.stopPlayback();
        videoView.setVisibility(GONE);
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start || id == R.id.thumb) {
            thumbImageView.setVisibility(GONE);
            startButton.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            // Plays the url from the latest setUp; it is null if setUp was never called.
            videoView.setVideoPath(url);
            videoView.start();
        }
    }
}
