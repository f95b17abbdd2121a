/*
 * Event object bundling a ChatGroup with the id and name of a user, all held in public non-final
 * fields that the constructor sets.
 */
package com.zaltatec.cloud.village.chat.model;

public class KickOutGroupEvent {
    public ChatGroup chatGroup;
    public String userId;
    public String userName;

    public KickOutGroupEvent(ChatGroup chatGroup, String userId, String userName) {
        this.chatGroup = chatGroup;
        this.userId = userId;
        this.userName = userName;
    }
}
