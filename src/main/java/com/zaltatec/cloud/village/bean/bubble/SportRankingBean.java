package com.zaltatec.cloud.village.bean.bubble;

// 运动记录弹框
public class SportRankingBean {
}
