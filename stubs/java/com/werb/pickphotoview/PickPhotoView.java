// Stand-in for PickPhotoView 2.x (werb) com.werb.pickphotoview.PickPhotoView and its Builder: opens the photo picker for a result.
package com.werb.pickphotoview;

import android.app.Activity;
import android.content.Intent;

import com.werb.pickphotoview.util.PickConfig;

public class PickPhotoView {

    public static class Builder {
        private final Activity activity;
        private int pickPhotoSize = 9;
        private int spanCount = 4;
        private boolean clickSelectable;
        private boolean showGif = true;
        private String toolbarColor = "#ffffff";
        private String toolbarTextColor = "#000000";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPickPhotoSize(int pickPhotoSize) {
            this.pickPhotoSize = pickPhotoSize;
            return this;
        }

        public Builder setClickSelectable(boolean clickSelectable) {
            this.clickSelectable = clickSelectable;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        /** The camera is a device stand-in: the picker offers the stored photos only. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /**
         * The colour is ignored in this stub, unlike PickPhotoView, which paints the status bar
         * with it.
         */
        public Builder setStatusBarColor(String statusBarColor) {
            return this;
        }

        public Builder setToolbarColor(String toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        public Builder setToolbarTextColor(String toolbarTextColor) {
            this.toolbarTextColor = toolbarTextColor;
            return this;
        }

        /**
         * Ignored here too, while PickPhotoView uses it to switch the status bar to dark icons.
         */
        public Builder setLightStatusBar(boolean lightStatusBar) {
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** Opens PickPhotoActivity; the paths come back in onActivityResult(PICK_PHOTO_DATA, RESULT_OK, INTENT_IMG_LIST_SELECT). */
        public Builder start() {
            Intent intent = new Intent(activity, PickPhotoActivity.class)
                    .putExtra(PickConfig.INTENT_PICK_SIZE, pickPhotoSize)
                    .putExtra(PickConfig.INTENT_SPAN_COUNT, spanCount)
                    .putExtra(PickConfig.INTENT_CLICK_SELECTABLE, clickSelectable)
                    .putExtra(PickConfig.INTENT_SHOW_GIF, showGif)
                    .putExtra(PickConfig.INTENT_TOOLBAR_COLOR, toolbarColor)
                    .putExtra(PickConfig.INTENT_TOOLBAR_TEXT_COLOR, toolbarTextColor);
            activity.startActivityForResult(intent, PickConfig.PICK_PHOTO_DATA);
            return this;
        }
    }
}
