/*
 * Holds one pinned item with id, title, datetime, url, writer, comment, iscol and village, all as
 * Strings. It implements Serializable so instances can be written with Java serialization. Access
 * goes through a getter and setter per field, with no checks.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

/**
 * 大事
 */
public class Sticky implements Serializable {
    private String id;
    /**
     * title is public while every other field is private, so setting it directly or through
     * setTitle has the same effect.
     */
    public String title;
    private String datetime;
    private String url;
    private String writer;
    private String comment;
    /**
     * iscol is a String flag, so tests compare its text.
     */
    private String iscol;
    private String village;

    public String getComment() {
        return comment;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getId() {
        return id;
    }

    public String getIscol() {
        return iscol;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVillage() {
        return village;
    }

    public String getWriter() {
        return writer;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIscol(String iscol) {
        this.iscol = iscol;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}
