package com.zaltatec.cloud.village.happyTT.utils;

import com.zaltatec.cloud.village.happyTT.Entity.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.C;
import okhttp3.D;
import okhttp3.F;
import okhttp3.H;
import okhttp3.L;
import okhttp3.M;
import okhttp3.f_2;
import okhttp3.g_2;

public class HttpHelperUtils {

    private static F mOkHttpClient;

    static {
        // Three 60-second settings and the logging interceptor are applied once here, so every
        // upload shares one client and is logged.
        F.a_2 builder = new F.a_2();
        builder.a(60, TimeUnit.SECONDS);
        builder.b(60, TimeUnit.SECONDS);
        builder.c(60, TimeUnit.SECONDS);
        builder.a(new MyLoggingInterceptor());
        mOkHttpClient = builder.a();
    }

    private String url;

    public HttpHelperUtils(String url) {
        this.url = url;
    }


    /**
     * Sends the files and form fields as one multipart request. fileList may be null. keyList must
     * not be null, and valueList must hold at least as many entries as keyList, since the two are
     * paired by index.
     */
    public static void upLoad(final String name, String url, List<ImageInfo> fileList,List<String> keyList,List<String> valueList, final ICallBack callBack) {
        D.a_2 multipartBuilder = new D.a_2();
        multipartBuilder.a(D.e);
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {          //对文件进行遍历
                ImageInfo imageInfo = fileList.get(i);
                File file = new File(imageInfo.getFilePath());              //生成文件

                // Every file goes under the same field name and is labelled image/png, whatever
                // its real type.
                multipartBuilder.a(name, file.getName(), L.create(C.b("image/png"), file)); //name 为后台接收图片流的参数名

            }
        }
        for(int i=0;i<keyList.size();i++){
            multipartBuilder.a(keyList.get(i),valueList.get(i));
        }

        D requestBody = multipartBuilder.a();//创建请求体对象


        H.a_2 requestBuilder = new H.a_2();
        requestBuilder.b(url);
        requestBuilder.c(requestBody);
        H request = requestBuilder.a();

        mOkHttpClient.a(request).a(new g_2() {
            @Override
            public void onFailure(f_2 call, IOException e) {
                // getMessage() can be null, so callers may receive a null message.
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(final f_2 call, final M response) throws IOException {
                callBack.onSuccess(response.b().string());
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
        // Builds the same request as upLoad, without the extra form fields.
        D.a_2 multipartBuilder = new D.a_2();
        multipartBuilder.a(D.e);
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {          //对文件进行遍历
                ImageInfo imageInfo = fileList.get(i);
                File file = new File(imageInfo.getFilePath());              //生成文件

                multipartBuilder.a(name, file.getName(), L.create(C.b("image/png"), file)); //name 为后台接收图片流的参数名

            }
        }

        D requestBody = multipartBuilder.a();//创建请求体对象


        H.a_2 requestBuilder = new H.a_2();
        requestBuilder.b(url);
        requestBuilder.c(requestBody);
        H request = requestBuilder.a();




        mOkHttpClient.a(request).a(new g_2() {
            @Override
            public void onFailure(f_2 call, IOException e) {
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(final f_2 call, final M response) throws IOException {
                callBack.onSuccess(response.b().string());
            }
        });
    }
}
