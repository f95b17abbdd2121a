/*
 * Wraps the xUtils x.http() client in static GET, POST, PUT, PATCH, DELETE and upload helpers,
 * each returning a Cancelable for the pending call. The verb overloads funnel into the private
 * request method. That method builds a form-encoded RequestParams from the map and, when a body
 * string is given, sends it as UTF-8 JSON content. upload builds its own multipart POST, and the
 * RequestParams overload sends a caller-built request. Each request is logged through LogUtil
 * before it is sent.
 */
package com.zaltatec.cloud.village.utils;

import org.xutils.x;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class AgentApi {
    private static String DEVICE_INFO;

    public static Callback.Cancelable get(String url, Callback.CommonCallback callback) {
        // A null map means no parameters are added.
        return get(url, (Map)null, callback);
    }

    public static Callback.Cancelable get(String url, Map<String, String> params, Callback.CommonCallback callback) {
        return request(HttpMethod.GET, url, params, callback);
    }

    public static Callback.Cancelable post(String url, Map<String, String> params, Callback.CommonCallback callback) {
        return post(url, params, (String)null, callback);
    }

    public static Callback.Cancelable put(String url, Map<String, String> params, String body, Callback.CommonCallback callback) {
        return request(HttpMethod.PUT, url, params, body, callback);
    }

    public static Callback.Cancelable patch(String url, Map<String, String> params, String body, Callback.CommonCallback callback) {
        return request(HttpMethod.PATCH, url, params, body, callback);
    }

    public static Callback.Cancelable delete(String url, Map<String, String> params, Callback.CommonCallback callback) {
        return request(HttpMethod.DELETE, url, params, callback);
    }

    public static Callback.Cancelable post(String url, Map<String, String> params, String body, Callback.CommonCallback callback) {
        return request(HttpMethod.POST, url, params, body, callback);
    }

    public static Callback.Cancelable request(HttpMethod method, String url, Map<String, String> params, Callback.CommonCallback callback) {
        return request(method, url, params, (String)null, callback);
    }

    /**
     * Sends the prebuilt request with GET however it was set up; the target URL comes from the
     * request object.
     */
    public static Callback.Cancelable request(String url, RequestParams request, Callback.CommonCallback callback) {
        LogUtil.d("HttpRequest params = " + request);
        return x.http().request(HttpMethod.GET, request, callback);
    }

    private static Callback.Cancelable request(HttpMethod method, String url, Map<String, String> params, String body, Callback.CommonCallback callback) {
        RequestParams headParams = new RequestParams(url);
        headParams.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // Each map entry is added as a body parameter, in the map's iteration order.
        if (params != null) {
            Iterator keys = params.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                headParams.addBodyParameter(key, params.get(key));
            }
        }

        // A non-null body switches the request to JSON content with UTF-8 encoding and uses the
        // string as the body.
        if (body != null) {
            headParams.setAsJsonContent(true);
            headParams.setCharset("UTF-8");
            headParams.setBodyContent(body);
            LogUtil.d("HttpRequest body = " + body);
        }

        LogUtil.d("HttpRequest params = " + headParams);
        return x.http().request(method, headParams, callback);
    }

    public static Callback.Cancelable upload(String url, Map<String, String> params, String contentName, Map<String,File> mediaParam, String contentType, Callback.CommonCallback callback) {
        RequestParams headParams = new RequestParams(url);
        headParams.setAsJsonContent(true);
        headParams.setMultipart(true);
        headParams.setCharset("UTF-8");

        if (params != null) {
            Iterator keys = params.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                // Plain fields go through addParameter, unlike the form path above.
                headParams.addParameter(key, (Object) params.get(key));
            }
        }

        if (mediaParam != null) {
            Iterator mediaParams = mediaParam.keySet().iterator();

            while(mediaParams.hasNext()) {
                String key = (String)mediaParams.next();
                // Every file becomes a part named contentName, with its map key as file name;
                // {"a.jpg": f1, "b.jpg": f2} with contentName "files" sends two "files" parts.
                headParams.addBodyParameter(contentName, mediaParam.get(key), contentType, key);
            }
        }

        LogUtil.d("HttpRequest params = " + headParams);
        return x.http().request(HttpMethod.POST, headParams, callback);
    }
}
