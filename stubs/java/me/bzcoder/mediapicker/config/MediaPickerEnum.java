// Stand-in for bzcoder MediaPicker config.MediaPickerEnum: what the picker offers.
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    PHOTO_PICKER, VIDEO_PICKER, BOTH
}
