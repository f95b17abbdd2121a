/*
 * Plays a video in a black frame: a SurfaceView hosts the Aliyun VOD player's output, and a
 * centred TextView shows loading, error and end messages. The constructor builds both children and
 * the player. The surface callbacks attach the player to the surface when it is created and notify
 * it when it changes, while the player's prepared, error and completion listeners drive the text.
 * Each source setter stops the current playback before preparing the new source asynchronously.
 * onDestroy releases the player, after which the setters and surface callbacks do nothing.
 */
package com.zaltatec.cloud.village.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.zaltatec.cloud.village.chat.theme.ITheme;

/**
 * Video view of a group's live stream (or a local video): a surface played by the Aliyun VOD
 * player, with a line of text over it for the loading and error states. Call
 * {@link #onDestroy()} when the view is dropped.
 */
public class AliyunVodPlayerView extends FrameLayout implements ITheme {

    /**
     * Colour themes of the player controls.
     */
    public enum Theme {
        Blue,
        Green,
        Orange,
        Red
    }

    private final SurfaceView surfaceView;
    private final TextView tipsView;
    /**
     * Null once onDestroy has run; each use checks for that.
     */
    private AliyunVodPlayer aliyunVodPlayer;
    /**
     * Remembered so it can be passed on to children that take a theme.
     */
    private Theme currentTheme = Theme.Blue;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setVisibility(View.GONE);
        addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        initPlayer(context);
    }

    private void initPlayer(Context context) {
        aliyunVodPlayer = new AliyunVodPlayer(context);
        // The holder is handed to the player in surfaceCreated, when the surface exists. Size
        // changes are forwarded through surfaceChanged.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Null hides the text once the source is ready.
                showTips(null);
            }
        });
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode, int errorEvent, String errorMsg) {
                // Shows the error code and, when present, the player's message.
                showTips("播放失败(" + errorCode + ")" + (errorMsg == null ? "" : errorMsg));
            }
        });
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                showTips("播放结束");
            }
        });
    }

    /**
     * Posts to the view's queue so the TextView is only touched on the UI thread, whichever thread
     * the player listener runs on. Null hides the text; anything else shows it.
     */
    private void showTips(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                tipsView.setText(text);
                tipsView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Starts playing as soon as the source is prepared.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.setAutoPlay(autoPlay);
        }
    }

    /**
     * Plays a URL or file path.
     */
    public void setLocalSource(AliyunLocalSource source) {
        if (aliyunVodPlayer == null) {
            return;
        }
        // The loading text stays until onPrepared or onError replaces it.
        showTips("加载中...");
        // Stopping first ends any earlier source before the new one is prepared.
        aliyunVodPlayer.stop();
        aliyunVodPlayer.prepareAsync(source);
    }

    /**
     * Plays a video of the VOD service by its id and temporary credentials.
     */
    public void setVidSts(AliyunVidSts vidSts) {
        if (aliyunVodPlayer == null) {
            return;
        }
        showTips("加载中...");
        aliyunVodPlayer.stop();
        aliyunVodPlayer.prepareAsync(vidSts);
    }

    /**
     * Applies the theme to the child views that take one.
     */
    @Override
    public void setTheme(Theme theme) {
        // Reaches only direct children that implement ITheme, not views nested deeper.
        currentTheme = theme;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ITheme) {
                ((ITheme) child).setTheme(currentTheme);
            }
        }
    }

    /**
     * Stops playback and frees the player; the view cannot play afterwards.
     */
    public void onDestroy() {
        // Nulling the field after release makes later calls skip the released player, so a second
        // call does nothing.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
    }
}
