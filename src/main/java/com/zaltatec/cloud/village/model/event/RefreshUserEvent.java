package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 刷新用户信息
 */

public class RefreshUserEvent {
}
