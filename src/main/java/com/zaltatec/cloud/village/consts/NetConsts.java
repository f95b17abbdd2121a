/*
 * Two shared tag strings, "info" and "stat".
 */
package com.zaltatec.cloud.village.consts;

public class NetConsts {
    public static final String TAG_INFO = "info";
    public static final String TAG_STAT = "stat";
}
