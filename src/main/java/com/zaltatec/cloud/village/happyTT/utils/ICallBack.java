/*
 * Receives an HTTP call's outcome: an error message or the response body.
 */
package com.zaltatec.cloud.village.happyTT.utils;

/**
 *回调
 */
public interface ICallBack {

    void onFailure(String msg);

    void onSuccess(String msg);
}
