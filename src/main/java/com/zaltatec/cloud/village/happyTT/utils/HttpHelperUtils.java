/*
 * Sends multipart POST requests made of image files and optional text fields, and reports the
 * outcome asynchronously through ICallBack. Every call goes through one shared OkHttpClient, built
 * once when the class loads, with 60-second connect, read and write timeouts and a
 * MyLoggingInterceptor. A successful response hands its body text to onSuccess. An HTTP error
 * status hands "code message" to onFailure, and a network failure hands over the exception
 * message. Because the calls are enqueued, both callbacks run on OkHttp's worker threads, not on
 * the caller's thread.
 */
package com.zaltatec.cloud.village.happyTT.utils;

import com.zaltatec.cloud.village.happyTT.Entity.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HttpHelperUtils {

    /**
     * Shared by both upload methods, so they reuse its connection pool and dispatcher.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // Added as an application interceptor, so it logs each call once, whatever redirects or
        // retries happen underneath.
        builder.addInterceptor(new MyLoggingInterceptor());
        mOkHttpClient = builder.build();
    }

    private String url;

    public HttpHelperUtils(String url) {
        this.url = url;
    }


    /**
     * Every file becomes a part under the same field name, named by the file's base name and
     * declared image/png whatever its real format. A null fileList adds no file parts. keyList
     * must be non-null and valueList at least as long, because key i is paired with value i.
     */
    public static void upLoad(final String name, String url, List<ImageInfo> fileList,List<String> keyList,List<String> valueList, final ICallBack callBack) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {          //对文件进行遍历
                ImageInfo imageInfo = fileList.get(i);
                File file = new File(imageInfo.getFilePath());              //生成文件

                multipartBuilder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/png"), file)); //name 为后台接收图片流的参数名

            }
        }
        // MultipartBody.Builder.build() needs at least one part, so a null fileList together with
        // an empty keyList makes it throw.
        for(int i=0;i<keyList.size();i++){
            multipartBuilder.addFormDataPart(keyList.get(i),valueList.get(i));
        }

        MultipartBody requestBody = multipartBuilder.build();//创建请求体对象


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        // enqueue returns at once; the result reaches callBack later, on an OkHttp thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // Any status outside 200–299 counts as a failure. The body is closed to free the
                // connection, then a text such as "404 Not Found" is reported.
                if (!response.isSuccessful()) {
                    response.body().close();
                    callBack.onFailure(response.code() + " " + response.message());
                    return;
                }
                // string() reads the whole body into memory and closes it.
                callBack.onSuccess(response.body().string());
            }
        });
    }

    /**
     * 上传文件
     * @param url
     * @param name
     * @param fileList
     * @param callBack
     */
    public static void upLoadImage(String url,String name, List<ImageInfo> fileList, final ICallBack callBack) {
        // Follows the same flow as upLoad but adds no text fields, so a null or empty fileList
        // leaves no parts and build() throws.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {          //对文件进行遍历
                ImageInfo imageInfo = fileList.get(i);
                File file = new File(imageInfo.getFilePath());              //生成文件

                multipartBuilder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/png"), file)); //name 为后台接收图片流的参数名

            }
        }

        MultipartBody requestBody = multipartBuilder.build();//创建请求体对象


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();




        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    callBack.onFailure(response.code() + " " + response.message());
                    return;
                }
                callBack.onSuccess(response.body().string());
            }
        });
    }
}
