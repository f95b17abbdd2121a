/*
 * Toolbar callbacks: back navigation, the title to show and right-button clicks.
 */
package com.zaltatec.cloud.village.base.baseui.custominterface;

public interface IBaseToolBar {
    void back();

    String getNewTitle();

    void rightClick();
}
