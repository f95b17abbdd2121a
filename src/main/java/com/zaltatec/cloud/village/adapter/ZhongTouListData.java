package com.zaltatec.cloud.village.adapter;

/**
 * One of the user's crowd-invest purchases from the zc/logs reply (a "logs" entry joined with its
 * project from "zcs"), as ZhongTouListActivity fills it.
 */
public class ZhongTouListData {
    public String id;
    public String zc_id;
    public String rid;
    public String num;
    public String money;
    public String dateline;
    public String return_money;
    public String title;
    public String mini;
    public String desc;
}
