/*
 * Serializable record of one goods entry, holding an id, title and content text, two money values,
 * the order_st and stat ints, an addtime string and a list of strings in imgurl, reached only
 * through plain getters and setters.
 */
package com.zaltatec.cloud.village.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements Serializable {

    private int id;
    private String title;
    private String content;
    /**
     * max_money and sfk_money are strings, so callers must parse them before doing arithmetic.
     */
    private String max_money;
    private String sfk_money;
    private int order_st;
    /**
     * addtime is also a plain string, not a date type.
     */
    private String addtime;
    private int stat;
    /**
     * Serializing a GoodsInfo writes this list too, so it must hold a serializable List
     * implementation such as ArrayList, or writing throws NotSerializableException.
     */
    private List<String> imgurl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMax_money() {
        return max_money;
    }

    public String getSfk_money() {
        return sfk_money;
    }

    public int getOrder_st() {
        return order_st;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public int getStat() {
        return stat;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    public void setOrder_st(int order_st) {
        this.order_st = order_st;
    }

    public void setSfk_money(String sfk_money) {
        this.sfk_money = sfk_money;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
