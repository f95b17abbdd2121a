/*
 * Logs each request to the "NET" tag: its URL, its headers, and its body if the body looks like
 * text. It then logs up to 1 MiB of the response body. isPlaintext judges the body by its first
 * characters. The response passes back to the caller unchanged.
 */
package com.zaltatec.cloud.village.happyTT.utils;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 网络请求拦截器
 */
public class MyLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Copies at most 64 bytes and decodes up to 16 code points. Any control character that is not
     * whitespace marks the data as binary. For example, "a=1\n" passes because '\n' counts as
     * whitespace, while a leading 0x00 byte fails. An EOFException from a cut-off multi-byte
     * sequence also counts as binary.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Log.i("NET", String.format("发送请求 %s %n 请求头 %s", request.url(), request.headers()));
        //请求参数
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        if (!hasRequestBody) {
            Log.i("NET", "无参数 ");
        } else if (hasRequestBody) {
            Buffer buffer = new Buffer();
            // Serialises the body into a separate buffer just for logging; the request itself is
            // sent unchanged by proceed below.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // Uses the charset named in the Content-Type and falls back to UTF-8 when none is
                // given.
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(buffer)) {
                Log.i("NET", String.format("携带参数： %s ", buffer.readString(charset)));
            }
        }
        //执行请求
        Response response = chain.proceed(request);
        // peekBody copies up to 1 MiB without consuming the body, so the caller can still read it
        // in full.
        Log.i("NET", String.format("返回json:%s", response.peekBody(1024 * 1024).string()));
        return response;
    }
}
