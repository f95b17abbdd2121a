/*
 * Holds one system message as plain serializable fields: id, title, message, type, text, a
 * date-time kept as text, and an unread flag.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SysMsg implements Serializable {

    private long id;
    private String title;
    private String msg;
    private String type;
    private String text;
    /**
     * Kept exactly as the string received; nothing here parses it into a date.
     */
    private String datetime;
    /**
     * A boolean despite its name; isUnread_id and setUnread_id read and write it directly.
     */
    private boolean unread_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public boolean isUnread_id() {
        return unread_id;
    }

    public void setUnread_id(boolean unread_id) {
        this.unread_id = unread_id;
    }
}
