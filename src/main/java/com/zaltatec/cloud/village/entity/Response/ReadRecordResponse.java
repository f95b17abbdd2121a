/*
 * Holds two Article lists from one reply, named article and cols. Each entry in the samples has a
 * title, a url, a datetime and a short string id.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.Article;

import java.util.List;

/**
 * 阅读记录返回类
 */

public class ReadRecordResponse extends BaseResponse<ReadRecordResponse> {

    /**
     * article : [{"title":"语音识别测试项目","url":"http://www.test-url.example","datetime":"2017-08-17 09:52:47","id":"94CWO"},{"title":"语音识别测试项目","url":"http://www.test-url.example","datetime":"2017-08-17 09:49:27","id":"94CO4"}]
     * cols : [{"title":"语音识别测试项目","url":"http://www.test-url.example","datetime":"2017-08-17 11:24:37","id":"94DXm","isRead":0},{"title":"语音识别测试项目","url":"http://www.test-url.example","datetime":"2017-08-16 18:20:18","id":"94CUl","isRead":0}]
     */
    private List<Article> article;
    /**
     * cols uses the same Article type as article. Its sample entries also carry isRead set to 0, a
     * key the article samples do not have.
     */
    private List<Article> cols;

    public List<Article> getArticle() {
        return article;
    }

    public List<Article> getCols() {
        return cols;
    }

    public void setArticle(List<Article> article) {
        this.article = article;
    }

    public void setCols(List<Article> cols) {
        this.cols = cols;
    }

}
