/*
 * Holds default share text, title and media link strings as public static fields.
 */
package com.zaltatec.cloud.village.entity;

public class Defaultcontent {
    /**
     * These fields are static and not final, so any assignment changes the value for every later
     * reader in the same process.
     */
    public static String text = "全球村村通，让村庄连接全世界";  //分享内容
    public static String title = "全球村村通"; //分享标题

    public static String url = "https://wsq.umeng.com/";// 分享缺省链接

    public static String musicurl = "http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3";//分享音乐缺省链接

    public static String imageurl = "http://dev.umeng.com/images/tab2_1.png";//分享图片缺省链接

    public static String videourl = "http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html"; //分享视频缺省链接

}
