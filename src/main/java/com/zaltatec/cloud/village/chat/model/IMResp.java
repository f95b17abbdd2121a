package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Answer of the IM server's user service plugin, read with XStream: result is "ok" on
 * success, error names the failure (e.g. "UserNotFoundException").
 */
public class IMResp implements Serializable {

    private String result;
    private String error;

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
