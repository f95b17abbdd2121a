/*
 * Maps a plain answer with code, status and reason, all read-only; CreateCommunityResp and
 * QueryKickoutGroupResp add their own fields on top.
 */
package com.zaltatec.cloud.village.network.model;

import java.io.Serializable;

/**
 * Plain answer of the IM server: {"code":201,"status":201,"reason":"..."}.
 */
public class IMResponseResult implements Serializable {
    private int code;
    private int status;
    private String reason;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
