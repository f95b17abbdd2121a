// Stand-in for the Aliyun player SDK's VideoAdjust: screen brightness (0-100, the activity window's) and media volume (0-100).
package com.alivc.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

public class VideoAdjust {
    private Context mContext;
    private int mBrightness = -1;

    public VideoAdjust(Context context) {
        mContext = context;
    }

    public void destroy() {
        mContext = null;
    }

    public void setBrightness(int level) {
        mBrightness = Math.max(0, Math.min(100, level));
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.screenBrightness = mBrightness / 100f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public int getScreenBrightness() {
        if (mBrightness >= 0 || mContext == null) {
            return mBrightness;
        }
        try {
            return Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    /** @param volume 0.0 to 1.0 of the music stream's maximum */
    public void SetVolumn(float volume) {
        AudioManager am = audioManager();
        if (am != null) {
            int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(max * volume), 0);
        }
    }

    public int getVolume() {
        AudioManager am = audioManager();
        if (am == null) {
            return 0;
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    private AudioManager audioManager() {
        return mContext == null ? null : (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }
}
