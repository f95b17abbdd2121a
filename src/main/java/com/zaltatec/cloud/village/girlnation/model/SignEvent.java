package com.zaltatec.cloud.village.girlnation.model;

/**
 * 签到成功重新获取签到状态记录和建议人数量
 */
public class SignEvent {
}
