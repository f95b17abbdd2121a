package com.zaltatec.cloud.village.bean.bubble;

// 邀请奖励弹框
public class BubbleInviteBean {
}
