package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 刷新坐标点位置
 */

public class RefreshLocationEvent {
}
