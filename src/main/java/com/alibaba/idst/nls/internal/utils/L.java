/*
 * Accepts log calls at debug, error and info levels and discards them: the methods that take a
 * postfix only build a local tag prefixed with "Speech", and none of them writes any output.
 */
package com.alibaba.idst.nls.internal.utils;

public class L {

    private static final boolean DBG = true;
    private static final String TAG = "Speech";

    public static void d(String postfix, String msg) {
        String tag = TAG + postfix;
    }

    public static void e(String postfix, String msg) {
        String tag = TAG + postfix;
    }

    public static void i(String postfix, String msg) {
        String tag = TAG + postfix;
    }

    public static void i(String msg) {
    }

    public static void e(String postfix,Throwable throwable){
    }

    public static void e(String msg){
    }
}
