package com.zaltatec.cloud.village.bean.bubble;

// 邀请排行榜
public class InviteRankingBean {
}
