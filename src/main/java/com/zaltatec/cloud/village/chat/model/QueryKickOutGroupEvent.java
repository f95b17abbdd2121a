/*
 * Carries one ChatGroup, set in the constructor and exposed as a public field.
 */
package com.zaltatec.cloud.village.chat.model;

/**
 * 查询被踢出的群组信息
 */

public class QueryKickOutGroupEvent {

    public ChatGroup chatGroup;

    public QueryKickOutGroupEvent(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }
}
