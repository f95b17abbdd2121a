/*
 * Groups string constants that name message kinds: receipts, recalls, text, audio, image,
 * location, red packets, login states, exceptions, group invites and exits, prompts and friend
 * requests. Casing differs between constants, for example TYPE_TEXT is "Text" while TYPE_LOCATION
 * is "LOCATION", so any match against them must use the exact text.
 */
package com.zaltatec.cloud.village.chat.model;

public class ChatMessageType {
    public static final String TYPE_ACK = "ACK";//回执
    public static final String TYPE_REV = "REV";//撤回
    public static final String TYPE_GROUP_STATUS_ACK = "GroupStatus";
    public static final String TYPE_TEXT = "Text";//文字消息
    public static final String TYPE_AUDIO = "Audio";//语音消息
    public static final String TYPE_IMAGE = "Image";//图片消息
    public static final String TYPE_LOCATION = "LOCATION";//地址消息
    public static final String TYPE_RED_PACKET = "REDPACKET";//红包
    public static final String TYPE_LOGIN = "Login";//上线
    public static final String TYPE_LOGINKEEP = "LoginKeep";//保持会话
    public static final String TYPE_LOGINOUT = "LoginOut";//登出
    public static final String TYPE_LOGINSUCCESS = "LoginSuccess";//登录
    public static final String TYPE_EXCEPTION = "Exception";//异常
    public static final String TYPE_INVITE_ADD_GROUP = "INVITE_ADD_GROUP_GROUP";//邀请加入群
    public static final String TYPE_EXIT_GROUP = "EXIT_GROUP";//退群
    public static final String TYPE_PROMPT = "PROMPT";//提示语
    public static final String TYPE_ADD_FRIEND = "ADD_FRIEND";//添加好友
}
