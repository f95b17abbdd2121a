/*
 * Gathers the display fields shared by user rows in lists such as rankings: a long rid, a nickname
 * and an avatar string, with plain getters and setters and no checks.
 */
package com.zaltatec.cloud.village.model.base;

import java.io.Serializable;

/**
 * 排行榜、访客等列表中用户的公共显示字段
 */
public class TopUserModel implements Serializable {

    private long rid;
    private String nickname;
    private String avatar;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
