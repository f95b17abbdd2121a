package com.zaltatec.cloud.village.utils;

import g.c.d_2;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.h_2;

/**
 * Static helpers that build an xUtils request and dispatch it, returning the handle of the call.
 */
public class AgentApi {
    private static String DEVICE_INFO;

    public static Callback.b_2 get(String url, Callback.c_2 callback) {
        return get(url, (Map)null, callback);
    }

    public static Callback.b_2 get(String url, Map<String, String> params, Callback.c_2 callback) {
        return request(HttpMethod.GET, url, params, callback);
    }

    public static Callback.b_2 post(String url, Map<String, String> params, Callback.c_2 callback) {
        return post(url, params, (String)null, callback);
    }

    public static Callback.b_2 put(String url, Map<String, String> params, String body, Callback.c_2 callback) {
        return request(HttpMethod.PUT, url, params, body, callback);
    }

    public static Callback.b_2 patch(String url, Map<String, String> params, String body, Callback.c_2 callback) {
        return request(HttpMethod.PATCH, url, params, body, callback);
    }

    public static Callback.b_2 delete(String url, Map<String, String> params, Callback.c_2 callback) {
        return request(HttpMethod.DELETE, url, params, callback);
    }

    public static Callback.b_2 post(String url, Map<String, String> params, String body, Callback.c_2 callback) {
        return request(HttpMethod.POST, url, params, body, callback);
    }

    public static Callback.b_2 request(HttpMethod method, String url, Map<String, String> params, Callback.c_2 callback) {
        return request(method, url, params, (String)null, callback);
    }

    /**
     * The url argument is not used and the method is always GET. Only what the request object
     * already carries is sent.
     */
    public static Callback.b_2 request(String url, h_2 request, Callback.c_2 callback) {
        LogUtil.R("HttpRequest params = " + request);
        return d_2.b().a(HttpMethod.GET, request, callback);
    }

    /**
     * Every request sets a form-urlencoded Content-Type, even when a body is supplied. A null
     * params map or a null body is simply skipped.
     */
    private static Callback.b_2 request(HttpMethod method, String url, Map<String, String> params, String body, Callback.c_2 callback) {
        h_2 headParams = new h_2(url);
        headParams.b("Content-Type", "application/x-www-form-urlencoded");
        if (params != null) {
            Iterator keys = params.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                headParams.a(key, params.get(key));
            }
        }

        if (body != null) {
            headParams.a(true);
            headParams.c("UTF-8");
            headParams.b(body);
            // The full body goes to the log.
            LogUtil.R("HttpRequest body = " + body);
        }

        LogUtil.R("HttpRequest params = " + headParams);
        return d_2.b().a(method, headParams, callback);
    }

    /**
     * Always POST. Every file in mediaParam is attached under the same contentName with the same
     * contentType, and its map key is passed as the last argument.
     */
    public static Callback.b_2 upload(String url, Map<String, String> params, String contentName, Map<String,File> mediaParam, String contentType, Callback.c_2 callback) {
        h_2 headParams = new h_2(url);
        headParams.a(true);
        headParams.b(true);
        headParams.c("UTF-8");

        if (params != null) {
            Iterator keys = params.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                headParams.a(key, (Object) params.get(key));
            }
        }

        if (mediaParam != null) {
            Iterator mediaParams = mediaParam.keySet().iterator();

            while(mediaParams.hasNext()) {
                String key = (String)mediaParams.next();
                headParams.a(contentName, mediaParam.get(key), contentType, key);
            }
        }

        LogUtil.R("HttpRequest params = " + headParams);
        return d_2.b().a(HttpMethod.POST, headParams, callback);
    }
}
