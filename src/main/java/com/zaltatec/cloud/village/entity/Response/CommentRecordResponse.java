/*
 * Wraps a reply whose only payload is a list of Article entries named comment, on top of
 * BaseResponse typed with itself.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.Article;

import java.util.List;

public class CommentRecordResponse extends BaseResponse<CommentRecordResponse> {

    private List<Article> comment;

    public List<Article> getComment() {
        return comment;
    }

    public void setComment(List<Article> comment) {
        this.comment = comment;
    }
}
