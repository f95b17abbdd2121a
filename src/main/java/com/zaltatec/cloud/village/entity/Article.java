/*
 * Serializable article record that also tells a multi-type list adapter which row layout to use.
 * Its fields are reached only through getters and setters. The one piece of logic is getItemType,
 * which maps the stored type code onto one of three layout constants. The codes and the layout
 * numbers are not in the same order: type 1 gives the video layout (3) and type 2 gives the
 * three-image layout (2).
 */
package com.zaltatec.cloud.village.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements MultiItemEntity so a list can choose a row layout per item through getItemType.
 */
public class Article implements Serializable,MultiItemEntity {
    /**
     * Layout ids returned by getItemType; they differ from the raw type codes, so compare row
     * types against these constants, never against getType.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_Video = 3;
    private String content;
    private String create;
    private String cover;
    private String mini;
    private String title;
    private String url;
    private String village;
    private String id;
    private String writer;
    /**
     * zan and reader are ints while most other fields are Strings, so counts default to 0 and text
     * fields to null when absent.
     */
    private int zan;
    /**
     * The accessors for this field are named getColType and setColType, so the property name does
     * not match the field name; keep both in mind when renaming.
     */
    private String col_type;
    private String iscol;
    private int reader;
    private String datetime;
    private String original;
    private String comment;
    /**
     * Raw type code; only 0, 1 and 2 pick distinct layouts in getItemType, and every other value
     * is treated like 0.
     */
    private int type;
    /**
     * Getter and setter pass the same list reference in and out with no copy, so changes made
     * through getCoverArr alter this article; the list is null until set.
     */
    private List<String> coverArr;

    public String getColType() {
        return col_type;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getCoverArr() {
        return coverArr;
    }

    public String getCreate() {
        return create;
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

    /**
     * Maps the type field to a layout id: 0 gives TYPE_ONE (1), 1 gives TYPE_Video (3) and 2 gives
     * TYPE_THREE (2). Any other value, such as -1 or 5, falls through the switch and also gets
     * TYPE_ONE, so an unknown code is drawn with the single-item row instead of causing an error.
     */
    @Override
    public int getItemType() {
        switch (getType()){
            case 0:
                return TYPE_ONE;
            case 1:
                return TYPE_Video;
            case 2:
                return TYPE_THREE;
        }
        return TYPE_ONE;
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

    public String getUrl() {
        return url;
    }

    public String getVillage() {
        return village;
    }

    public String getWriter() {
        return writer;
    }

    public int getZan() {
        return zan;
    }

    public void setColType(String col_type) {
        this.col_type = col_type;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverArr(List<String> coverArr) {
        this.coverArr = coverArr;
    }

    public void setCreate(String create) {
        this.create = create;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
