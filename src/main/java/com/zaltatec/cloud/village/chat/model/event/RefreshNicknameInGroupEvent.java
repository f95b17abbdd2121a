package com.zaltatec.cloud.village.chat.model.event;

/**
 * Carries the user's new nickname in the group.
 */
public class RefreshNicknameInGroupEvent {
    public String nickName;

    public RefreshNicknameInGroupEvent(String nickName) {
        this.nickName = nickName;
    }
}
