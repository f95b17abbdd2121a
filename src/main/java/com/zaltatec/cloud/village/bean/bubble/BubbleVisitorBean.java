package com.zaltatec.cloud.village.bean.bubble;

// 访客记录弹框
public class BubbleVisitorBean {
}
