package com.zaltatec.cloud.village.happyTT.utils;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.B;
import okhttp3.C;
import okhttp3.H;
import okhttp3.L;
import okhttp3.M;

import okio.g_2;

/**
 * 网络请求拦截器
 */
public class MyLoggingInterceptor implements B {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Treats the body as text when none of its first 16 code points, read from at most 64 bytes,
     * is a non-whitespace control character. A 200-byte body is judged on its first 64 bytes.
     */
    static boolean isPlaintext(g_2 buffer) {
        try {
            g_2 prefix = new g_2();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.a(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.s()) {
                    break;
                }
                int codePoint = prefix.g();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Running out of bytes in the middle of a read counts as binary.
            return false;
        }
    }


    @Override
    public M intercept(B.a_2 chain) throws IOException {
        H request = chain.request();
        Log.i("NET", String.format("发送请求 %s %n 请求头 %s", request.g(), request.c()));
        //请求参数
        L requestBody = request.a();
        boolean hasRequestBody = requestBody != null;

        if (!hasRequestBody) {
            Log.i("NET", "无参数 ");
        } else if (hasRequestBody) {
            g_2 buffer = new g_2();
            requestBody.writeTo(buffer);
            // UTF-8 is used when the body declares no content type.
            Charset charset = UTF8;
            C contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.a(UTF8);
            }
            if (isPlaintext(buffer)) {
                Log.i("NET", String.format("携带参数： %s ", buffer.a(charset)));
            }
        }
        //执行请求
        M response = chain.a(request);
        Log.i("NET", String.format("返回json:%s", response.m(1024 * 1024).string()));
        return response;
    }
}
