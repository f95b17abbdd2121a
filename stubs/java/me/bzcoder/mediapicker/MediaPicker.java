// Stand-in for bzcoder MediaPicker (on Matisse 0.5.x) me.bzcoder.mediapicker.MediaPicker: opens the Matisse picker and reads its result.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class MediaPicker {

    public static final int DEFAULT_REQUEST_CODE = 23;

    /** The engine the picker draws thumbnails with (Matisse keeps it in its SelectionSpec). */
    public static ImageEngine imageEngine;

    private final Builder builder;

    private MediaPicker(Builder builder) {
        this.builder = builder;
    }

    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    /** Opens the picker with the given items already chosen; the result comes back to onActivityResult. */
    public void start(ArrayList<Item> selected) {
        imageEngine = builder.imageEngine;
        Intent intent = new Intent(builder.activity, MatisseActivity.class)
                .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, builder.maxPickNum)
                .putExtra(MatisseActivity.EXTRA_MEDIA_TYPE, builder.mediaType.name())
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_ITEM, selected == null ? new ArrayList<Item>() : selected);
        builder.activity.startActivityForResult(intent, DEFAULT_REQUEST_CODE);
    }

    /** The picked items, or null when the result is not the picker's. */
    public static List<Item> obtainMediaResults(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_ITEM);
    }

    /** First frame of a local video. */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private int maxPickNum = 9;
        private MediaPickerEnum mediaType = MediaPickerEnum.BOTH;
        private ImageEngine imageEngine;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMaxPickNum(int maxPickNum) {
            this.maxPickNum = maxPickNum;
            return this;
        }

        public Builder setMediaType(MediaPickerEnum mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setImageEngine(ImageEngine imageEngine) {
            this.imageEngine = imageEngine;
            return this;
        }

        // Settings of the library's camera and video recorder (device stand-ins here) and of its
        // preview look: accepted, no effect.

        public Builder setChooseType(int chooseType) {
            return this;
        }

        public Builder setShowLastSelected(boolean show) {
            return this;
        }

        public Builder setCapture(boolean capture) {
            return this;
        }

        public Builder setBackToLastSelected(boolean back) {
            return this;
        }

        public Builder setMaxVideoLength(int millis) {
            return this;
        }

        public Builder setThumbnailSize(int size) {
            return this;
        }

        public Builder setMaxVideoSize(int size) {
            return this;
        }

        public Builder setMaxImageSize(int size) {
            return this;
        }

        public Builder setIntervalTime(int time) {
            return this;
        }

        public Builder setMuteVideo(boolean mute) {
            return this;
        }

        public MediaPicker build() {
            return new MediaPicker(this);
        }
    }
}
