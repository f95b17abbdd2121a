package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 刷新今日货源
 */

public class RefreshTodayGoodsSourceEvent {
}
