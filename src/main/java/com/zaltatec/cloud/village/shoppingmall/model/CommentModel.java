/*
 * Plain Serializable bean for one product comment: its text, its author's details, two star
 * ratings, attached media and replies. Getters and setters only copy references, so the list
 * fields are shared with callers and stay null until set. The field names keep their underscore
 * spelling, and the accessors follow it.
 */
package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {
    private String content;
    private String create_time;
    private int describe_star;
    private String id;
    /**
     * Kept as an int, not a boolean; the class itself places no limit on its values.
     */
    private int is_anonymous;
    private String mobile;
    private String portrait;
    private int quality_star;
    private String realname;
    /**
     * Null until set; it is not replaced by an empty list.
     */
    private List<ReplyBean> reply;
    /**
     * Each entry pairs a media type code with its url. That class is Serializable, so serializing
     * a comment also succeeds for its media.
     */
    private List<NetworkImgVideoModel> source_url;
    private int status;
    /**
     * Kept as text, like id, so it can be compared with another comment's getId() without
     * conversion.
     */
    private String to_comment_id;
    private String uid;
    private String wine_id;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getDescribe_star() {
        return describe_star;
    }

    public String getId() {
        return id;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getQuality_star() {
        return quality_star;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this comment.
     */
    public List<ReplyBean> getReply() {
        return reply;
    }

    public List<NetworkImgVideoModel> getSource_url() {
        return source_url;
    }

    public int getStatus() {
        return status;
    }

    public String getTo_comment_id() {
        return to_comment_id;
    }

    public String getUid() {
        return uid;
    }

    public String getWine_id() {
        return wine_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescribe_star(int describe_star) {
        this.describe_star = describe_star;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setQuality_star(int quality_star) {
        this.quality_star = quality_star;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
    }

    public void setSource_url(List<NetworkImgVideoModel> source_url) {
        this.source_url = source_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWine_id(String wine_id) {
        this.wine_id = wine_id;
    }

    /**
     * Must stay Serializable, because CommentModel keeps a list of these and serializing a comment
     * fails on any element that is not serializable.
     */
    public static class ReplyBean  implements Serializable {
        private String content;
        private String id;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
