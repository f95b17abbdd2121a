package com.zaltatec.cloud.village.adapter;

/**
 * One crowd-invest (众投) project of the zc/list reply, as ZhongTouFragment fills it: all values
 * are the server's strings (mini is the cover image URL, end_time the closing time).
 */
public class ZhongTouData {
    public String id;
    public String title;
    public String desc;
    public String money;
    public String end_time;
    public String mini;
    public String total_num;
    public String total_money;
    public String need_money;
}
