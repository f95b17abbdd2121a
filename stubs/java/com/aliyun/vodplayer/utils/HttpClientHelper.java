// Stand-in for the Aliyun player SDK's HttpClientHelper: an HTTP GET (HttpURLConnection). A 200 answer gives its body;
// any other answer gives {"StatusCode": code, "ResponseStr": body}, as the request classes check; a failed connection
// throws. stop() cuts the running request.
package com.aliyun.vodplayer.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientHelper {
    private static final int TIMEOUT_MS = 15000;

    private final String mUrl;
    private volatile HttpURLConnection mConnection;

    public HttpClientHelper(String url) {
        mUrl = url;
    }

    public String doGet() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        mConnection = conn;
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                return read(conn.getInputStream());
            }
            JSONObject error = new JSONObject();
            error.put("StatusCode", code);
            error.put("ResponseStr", read(conn.getErrorStream()));
            return error.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
            mConnection = null;
        }
    }

    public void stop() {
        HttpURLConnection conn = mConnection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
