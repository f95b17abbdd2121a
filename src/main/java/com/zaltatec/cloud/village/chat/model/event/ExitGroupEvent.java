package com.zaltatec.cloud.village.chat.model.event;

import com.zaltatec.cloud.village.chat.model.ChatGroup;

/**
 * Names the chat group it concerns in a public field, set by the constructor.
 */
public class ExitGroupEvent {
    public ChatGroup chatGroup;

    public ExitGroupEvent(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }
}
