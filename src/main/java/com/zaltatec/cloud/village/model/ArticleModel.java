/*
 * Carries one article's listing data as a serializable bean: counters, texts, a type code and an
 * id. Every field is set and read through plain accessors, with no validation and no derived
 * values.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class ArticleModel implements Serializable {

    /**
     * Comment, reader and zan counts are int, so each holds at most 2147483647; the class never
     * increments them itself.
     */
    private int comment;//评论数
    private String cover;//封面，一般是其中一张图片，或者是人为指定的
    /**
     * The creation time is kept as a String in whatever form the caller supplies; nothing here
     * parses it into a date.
     */
    private String create;//文章创建时间
    private int id;//文章id
    private String mini;//	文章简介
    private String original;//文章原地址
    private int reader;//	阅读数
    private String title;//	文章标题
    /**
     * Any int is accepted, so values other than the two listed codes pass through unchanged.
     */
    private int type;//	文章类型 0为默认分类 1为广告
    private int zan;//点赞

    public int getComment() {
        return comment;
    }

    public String getCover() {
        return cover;
    }

    public String getCreate() {
        return create;
    }

    public int getId() {
        return id;
    }

    public String getMini() {
        return mini;
    }

    public String getOriginal() {
        return original;
    }

    public int getReader() {
        return reader;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getZan() {
        return zan;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMini(String mini) {
        this.mini = mini;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setReader(int reader) {
        this.reader = reader;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
