/*
 * Generic envelope pairing a status and message with a typed payload.
 */
package com.zaltatec.cloud.village.entity.Response;

public class BaseResponse<T> {

    public String status;

    public String msg;

    public T data;

    public T getData() {
        return data;
    }
}
