// Stand-in for the Aliyun OSS SDK ClientException: the request did not reach the service.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
