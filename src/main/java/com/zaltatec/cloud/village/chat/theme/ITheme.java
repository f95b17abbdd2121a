/*
 * Contract for components that accept an AliyunVodPlayerView theme to apply.
 */
package com.zaltatec.cloud.village.chat.theme;

import com.zaltatec.cloud.village.chat.widget.AliyunVodPlayerView;

public interface ITheme {

    void setTheme(AliyunVodPlayerView.Theme theme);

}
