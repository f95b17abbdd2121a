package com.zaltatec.cloud.village.chat.constants;

/**
 * play参数实体
 */
public class PlayParameter {
    /**
     * 用于鉴权身份
     **/
    public static String PLAY_PARAM_AK_SECRE = "";
    /**
     * 用户临时凭证
     **/
    public static String PLAY_PARAM_AK_ID = "";
    /**
     * 用户临时凭证
     **/
    public static String PLAY_PARAM_SCU_TOKEN = "";
    /**
     * 播放类型
     **/
    public static String PLAY_PARAM_TYPE = "vidsts";
    /**
     * 播放VID
     **/
    public static String PLAY_PARAM_VID = "9fb028c29acb421cb634c77cf4ebe078";
    /**
     * 播放URL
     **/
    public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
}
