package com.zaltatec.cloud.village.bean.bubble;

// 阅读文章弹框
public class ReadingArticleBean {
}
