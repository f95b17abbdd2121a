/*
 * Configures a player view and then hands it a play source chosen from the static PlayParameter
 * settings. initAliyunPlayerView must run first, because setPlaySource returns without doing
 * anything while no view is set.
 */
package com.zaltatec.cloud.village.chat.util;

import android.app.Activity;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.zaltatec.cloud.village.chat.constants.PlayParameter;
import com.zaltatec.cloud.village.chat.widget.AliyunVodPlayerView;

/**
 * Sets up a player view for watching a group's live broadcast and gives it the source named in
 * PlayParameter.
 */
public class AliyunVodPlayerTool {

    private final Activity activity;
    /**
     * Null until initAliyunPlayerView runs.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView;

    public AliyunVodPlayerTool(Activity activity) {
        this.activity = activity;
    }

    public void initAliyunPlayerView(AliyunVodPlayerView aliyunVodPlayerView) {
        mAliyunVodPlayerView = aliyunVodPlayerView;
        // Keeps the screen on and turns auto play on before any source is given.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);
    }

    /**
     * "localSource" plays PLAY_PARAM_URL; otherwise the VOD video PLAY_PARAM_VID with the
     * temporary credentials.
     */
    public void setPlaySource() {
        // Also skips a finishing activity, so no source is set on a screen that is closing.
        if (mAliyunVodPlayerView == null || activity.isFinishing()) {
            return;
        }
        // Any other type, including null, falls to the video id branch below.
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            builder.setSource(PlayParameter.PLAY_PARAM_URL);
            mAliyunVodPlayerView.setLocalSource(builder.build());
        } else {
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
            vidSts.setAcId(PlayParameter.PLAY_PARAM_AK_ID);
            vidSts.setAkSceret(PlayParameter.PLAY_PARAM_AK_SECRE);
            vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
    }
}
