/*
 * Lists three request methods: GET, POST and PUT.
 */
package com.zaltatec.cloud.village.network.model;

public enum HttpMethodType {
    GET,
    POST,
    PUT
}
