/*
 * Callbacks fired after a list is first built, refreshed or extended, each receiving one of the
 * result codes declared here.
 */
package com.zaltatec.cloud.village.chat.listener;

/**
 * 列表刷新回调接口
 */
public interface ListUIListener {
    int SUCCESS_CODE = 0;
    int NETWORK_NULL_LIST_CODE = -1;//网路问题为空
    int NULL_LIST_CODE = -2;//网路正常但是返回空
    int SUCCESS_NO_MORE = 1;//刷新成功，但没有更多
    int ERROR_CODE = -3;
    public void afterCreateUI(int code);
    public void afterRefreshUI(int code);
    public void afterLoadmoreUI(int code);
}
