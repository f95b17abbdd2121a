package com.zaltatec.cloud.village.model;

/**
 * 刷新未读数
 */
public class RefreshUnreadEvent {
}
