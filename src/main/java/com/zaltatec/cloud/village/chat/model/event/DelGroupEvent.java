package com.zaltatec.cloud.village.chat.model.event;

import com.zaltatec.cloud.village.chat.model.ChatGroup;

/**
 * Names the chat group it concerns in a public field, set by the constructor.
 */
public class DelGroupEvent {
    public ChatGroup chatGroup;

    public DelGroupEvent(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }
}
