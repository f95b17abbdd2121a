package com.zaltatec.cloud.village.chat.model.event;

import com.zaltatec.cloud.village.chat.model.ChatGroup;

/**
 * Names the chat group it concerns in a public field, set by the constructor.
 */
public class ClearChatRecordEvent {
    public ChatGroup chatGroup;

    public ClearChatRecordEvent(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }
}
