package com.zaltatec.cloud.village.model;

/**
 * 刷新好友列表事件
 */
public class RefreshFriendListEvent {
}
