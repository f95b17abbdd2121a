/*
 * Plain bean of seven String fields, each with a getter and setter that store values only, without
 * checks.
 */
package com.zaltatec.cloud.village.entity;

/**
 * Uses the same field names as part of Article (content, create, mini, title, url, village, id)
 * but is a separate type, so an Article cannot be passed where a Comment is expected.
 */
public class Comment {
    private String content;
    /**
     * create is text here, unlike the long create in AgentModel, so it needs parsing before any
     * time arithmetic.
     */
    private String create;
    private String mini;
    private String title;
    private String url;
    private String village;
    private String id;

    public String getContent() {
        return content;
    }

    public String getCreate() {
        return create;
    }

    public String getId() {
        return id;
    }

    public String getMini() {
        return mini;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMini(String mini) {
        this.mini = mini;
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
}
