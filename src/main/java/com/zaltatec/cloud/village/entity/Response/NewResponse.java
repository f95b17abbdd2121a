/*
 * Standalone Serializable reply with an int code and a single Article under msg.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.Article;

import java.io.Serializable;

public class NewResponse implements Serializable {

    /**
     * code : 1
     * msg : {"title":"问问--灿创--一起来撩包，大运城科技馆","pic":"http://news.ycwb.com/thumb/2019-05/19/content_31347105_0.jpg","url":"http://news.ycwb.com/2019-05/19/content_31347105.htm","listdate":"2019-05-19 09:39:00","channelid":"0"}
     */

    private int code;
    /**
     * Same shape as NewListResponse, but msg is one Article. The sample gives it title, pic, url,
     * listdate and channelid keys, all as strings.
     */
    private Article msg;

    public int getCode() {
        return code;
    }

    public Article getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(Article msg) {
        this.msg = msg;
    }
}
