/*
 * Enumerates the error states used by tips views, from normal to server failures.
 */
package com.zaltatec.cloud.village.chat.tipsview;

public enum ErrorInfo {
    Normal,
    UnConnectInternet,      //没有网络
    ServerResponseError,     //服务端返回了错误
    ServerRequestError       //服务端没有返回数据
}
