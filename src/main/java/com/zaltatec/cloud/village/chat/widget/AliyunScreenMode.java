package com.zaltatec.cloud.village.chat.widget;

/**
 * Display mode of the player view: embedded in the screen, or full screen.
 */
public enum AliyunScreenMode {
    Small,
    Full
}
