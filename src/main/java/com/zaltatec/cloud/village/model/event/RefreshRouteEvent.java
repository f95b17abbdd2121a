package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 刷新路线
 */

public class RefreshRouteEvent {
}
