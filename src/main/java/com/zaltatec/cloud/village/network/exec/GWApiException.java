package com.zaltatec.cloud.village.network.exec;

/**
 * Error of a gateway call: the envelope's error/code/status value and its message.
 */
public class GWApiException extends Exception {
    private int errorCode;
    private String errorMsg;

    public GWApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
