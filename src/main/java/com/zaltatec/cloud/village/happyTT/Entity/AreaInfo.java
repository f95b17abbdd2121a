/*
 * Groups an int error code with a message string and a data string.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

public class AreaInfo {

    private int error;
    private String msg;
    private String data;

}
