/*
 * Contract for a view that can be shown, hidden with a reason, reset, and told the current screen
 * mode.
 */
package com.zaltatec.cloud.village.chat.interfaces;

import com.zaltatec.cloud.village.chat.widget.AliyunScreenMode;

public interface ViewAction {
    enum HideType {
        Normal,     // 正常情况下的隐藏
        End,
    }
    void show();
    void hide(HideType type);
    void setScreenModeStatus(AliyunScreenMode screenMode);
    void reset();
}
