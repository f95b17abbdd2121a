/*
 * Carries one flag. The no-argument constructor sets it false, so only the boolean constructor can
 * request true.
 */
package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 刷新首页页面数据事件
 */

public class RefreshHomePageEvent {

    public boolean isOnlyRefreshUser;

    public RefreshHomePageEvent() {
        isOnlyRefreshUser =false;
    }

    public RefreshHomePageEvent(boolean isOnlyRefreshUser) {
        this.isOnlyRefreshUser = isOnlyRefreshUser;
    }
}
