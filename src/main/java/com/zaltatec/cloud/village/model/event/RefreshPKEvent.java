/*
 * Wraps one FriendsHomePageDataModel.PkBean reference in a public field, stored as given, null
 * included.
 */
package com.zaltatec.cloud.village.model.event;

import com.zaltatec.cloud.village.model.FriendsHomePageDataModel;

/**
 * @Description:     刷新PK状态
 */

public class RefreshPKEvent {

    public FriendsHomePageDataModel.PkBean pkBean;

    public RefreshPKEvent(FriendsHomePageDataModel.PkBean pkBean) {
        this.pkBean = pkBean;
    }
}
