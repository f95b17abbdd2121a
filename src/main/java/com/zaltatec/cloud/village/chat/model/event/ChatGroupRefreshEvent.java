package com.zaltatec.cloud.village.chat.model.event;

import com.zaltatec.cloud.village.chat.model.ChatGroup;

/**
 * Posted when a chat group's data changed; subscribers take the new group from it.
 */
public class ChatGroupRefreshEvent {
    public ChatGroup chatGroup;

    public ChatGroupRefreshEvent(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }
}
