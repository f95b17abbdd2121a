// Stand-in for the Aliyun OSS SDK ServiceException: the service refused the request.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
