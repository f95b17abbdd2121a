/*
 * Standalone Serializable reply, not derived from BaseResponse. It carries an int code, 1 in the
 * sample, and a list of Article items.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.Article;

import java.io.Serializable;
import java.util.List;

public class NewListResponse implements Serializable {

    /**
     * code : 1
     */

    private int code;
    /**
     * msg holds the Article list, not a text message.
     */
    private List<Article> msg;

    public int getCode() {
        return code;
    }

    public List<Article> getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(List<Article> msg) {
        this.msg = msg;
    }
}
