package com.zaltatec.cloud.village.model.event;

/**
 * @Description:刷新当前位置的城市地址
 */
public class RefreshLocationCityEvent {
}
