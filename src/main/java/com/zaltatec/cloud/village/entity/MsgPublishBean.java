package com.zaltatec.cloud.village.entity;

/**
 * 发布成功事件
 */
public class MsgPublishBean {

}
