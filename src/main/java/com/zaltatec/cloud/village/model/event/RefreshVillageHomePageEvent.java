package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 刷新村庄主页数据
 */

public class RefreshVillageHomePageEvent {
}
