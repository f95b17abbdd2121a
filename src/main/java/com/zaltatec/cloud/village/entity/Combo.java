/*
 * Groups one top Article with a list of son Articles, plus image, village and datetime strings,
 * reusing the Article type for both the lead item and its children.
 */
package com.zaltatec.cloud.village.entity;

import java.util.List;

public class Combo {
    private String datetime;
    private String image;
    /**
     * Stored and returned as the same reference; it is null until set, so check it before
     * iterating, and changes made through getSon alter this Combo.
     */
    private List<Article> son;
    /**
     * Null unless setTop is called; a Combo can hold children without a top article.
     */
    private Article top;
    private String village;

    public String getDatetime() {
        return datetime;
    }

    public String getImage() {
        return image;
    }

    public List<Article> getSon() {
        return son;
    }

    public Article getTop() {
        return top;
    }

    public String getVillage() {
        return village;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSon(List<Article> son) {
        this.son = son;
    }

    public void setTop(Article top) {
        this.top = top;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
