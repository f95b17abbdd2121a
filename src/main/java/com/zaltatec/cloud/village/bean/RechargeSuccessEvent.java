package com.zaltatec.cloud.village.bean;

/**
 * 充值成功事件
 *
 */
public class RechargeSuccessEvent {
}
