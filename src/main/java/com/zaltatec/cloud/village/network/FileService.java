/*
 * Sends multipart form uploads through Retrofit. The constructor builds a client on the given base
 * URL. Each upload method assembles a form body and posts it through the single IFileService
 * endpoint. It then hands the resulting Observable to NetworkController, which subscribes it.
 * uploadSingleFile sends a file with extra text fields and reports a String; uploadPhoto sends
 * in-memory JPEG bytes and reports a parsed object.
 */
package com.zaltatec.cloud.village.network;

import android.content.Context;

import com.zaltatec.cloud.village.network.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Multipart uploads (form POST) to the given base URL.
 */
public class FileService {

    private Context context;
    private IFileService fileService;

    private interface IFileService {
        @POST
        Observable<ResponseBody> upload(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    public FileService(Context context, String baseUrl) {
        this.context = context;
        // false gives this service its own client instead of the shared gateway one.
        Retrofit retrofit = new RetrofitUtil(context).getRetrofit(baseUrl, false);
        fileService = retrofit.create(IFileService.class);
    }

    /**
     * Uploads one file as part fileKey, with params as further form fields; the observer gets
     * the raw answer text.
     */
    public Disposable uploadSingleFile(Observer<String> observer, String url, Map<String, String> headers,
                                       Map<String, String> params, String fileKey, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Text fields go in before the file part, in the map's iteration order; a null map adds
        // none.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The part is sent as generic binary whatever the file holds, under the file's own name.
        builder.addFormDataPart(fileKey, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Replaced with an empty map because Retrofit rejects a null @HeaderMap argument.
        if (headers == null) {
            headers = new HashMap<>();
        }
        Observable<ResponseBody> observable = fileService.upload(url, headers, builder.build());
        return NetworkController.getInstance(context).noGwApiCallGenic(observer, observable);
    }

    /**
     * Uploads an image (JPEG bytes) as part "file"; the answer is parsed as clazz.
     */
    public <T> Disposable uploadPhoto(Class<T> clazz, Observer<T> observer, String url, byte[] bytes) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
                .build();
        Observable<ResponseBody> observable = fileService.upload(url, new HashMap<String, String>(), body);
        return NetworkController.getInstance(context).noGwApiCallGenic(clazz, observer, observable);
    }
}
