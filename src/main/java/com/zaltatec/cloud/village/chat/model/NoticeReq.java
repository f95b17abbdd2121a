/*
 * Pairs a groupId with a notice text; both are plain Strings with no validation, null until set.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class NoticeReq implements Serializable {

    /**
     * groupId : 9b2572659ea6441a9af58e6e98990a7cb60756kpanih
     * notice : 新的群公告！测试
     */

    private String groupId;
    private String notice;

    public String getGroupId() {
        return groupId;
    }

    public String getNotice() {
        return notice;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
