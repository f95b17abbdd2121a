package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 分享发布
 */

public class SharePublishEvent {
}
