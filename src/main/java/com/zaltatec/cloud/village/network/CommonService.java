package com.zaltatec.cloud.village.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatec.cloud.village.network.utils.RetrofitUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;

import io.reactivex.b.o;
import io.reactivex.disposables.b_2;
import io.reactivex.l;
import io.reactivex.q;
import io.reactivex.s;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.C;
import okhttp3.D;
import okhttp3.L;
import okhttp3.O;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class CommonService {

    private final String baseUrl;
    private Context context;
    private ICommonActionService iCommonActionService;

    public b_2 postRequest(s<O> subscriber, String url, Map<String, Object> postBody) {
        return postRequest(subscriber, url, null, postBody);
    }

    public b_2 postRequest(s<O> subscriber, String url, Map<String, String> headers, Map<String, Object> postBody) {
        return postRequest(subscriber, url, headers, postBody, 0, false);
    }

    public b_2 postRequest(s<O> subscriber, String url, Map<String, String> headers, Map<String, Object> body, int retryCount, boolean runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        String bodyStr = GsonUtil.getCommonGson().toJson(body);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + bodyStr);

        if (runOnIO) {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            }
        }
    }


    public <T> b_2 postRequest(s<T> subscriber, String url, Map<String, Object> postBody, Class<T> clazz) {
        return postRequest(subscriber, url, null, postBody, clazz, 0, false);
    }

    public <T> b_2 postRequest(s<T> subscriber, String url, Map<String, String> headers, Map<String, Object> body, Class<T> clazz, int retryCount, boolean runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        String bodyStr = GsonUtil.getCommonGson().toJson(body);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + bodyStr);

        if (runOnIO) {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            }
        }
    }


    public String getRequestSync(String url, Map<String, String> params, Map<String, String> headers) {
        try {
            return iCommonActionService.getRequestSync(url, params, headers).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public Call<O> downloadFileWithFixedUrl(String url) {
        return iCommonActionService.downloadFileWithFixedUrl(url);
    }


    public b_2 getRequest(s<O> subscriber, String url, Map<String, String> headers, Map<String, String> params) {
        return getRequest(subscriber, url, headers, params, 0, false);
    }

    public b_2 getRequest(s<O> subscriber, String url, Map<String, String> headers, Map<String, String> params, int retryCount, boolean runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();
        if (params == null)
            params = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        String paramsStr = GsonUtil.getCommonGson().toJson(params);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + paramsStr);

        if (runOnIO) {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.getRequest(url, params, headers);
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.getRequest(url, params, headers);
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            }
        }
    }


    public b_2 getRequest(s<O> subscriber, String url) {
        return getRequest(subscriber, url, null, null);
    }

    public <T> b_2 getJsonRequest(s<T> subscriber, Class<T> clazz, String url, Map<String, String> params) {
        return getJsonRequest(subscriber, clazz, url, null, params);
    }

    public <T> b_2 getJsonRequest(s<T> subscriber, Class<T> clazz, String url, Map<String, String> headers, Map<String, String>
            params) {
        return getJsonRequest(subscriber, clazz, null, url, headers, params, 0, false);
    }

    public <T> b_2 getJsonRequest(s<T> subscriber, Type type, String url, Map<String, String> headers, Map<String, String> params) {
        return getJsonRequest(subscriber, null, type, url, headers, params, 0, false);
    }

    // The response is parsed with clazz when given, otherwise with type
    public <T> b_2 getJsonRequest(s<T> subscriber, Class<T> clazz, Type type, String url, Map<String, String> headers, Map<String, String>
            params, int retryCount, boolean runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();
        if (params == null)
            params = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        String paramsStr = GsonUtil.getCommonGson().toJson(params);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + paramsStr);

        if (runOnIO) {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(type, subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.getRequest(url, params, headers);
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(type, subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenic(type, subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.getRequest(url, params, headers);
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenic(type, subscriber, observable);
            }
        }
    }

    public <T, D> b_2 postRequest(s<D> subscriber, String url, T v, Class<D> clazz) {
        return postRequest(subscriber, url, new HashMap(), v, clazz, 0, false);
    }

    public <T, D> b_2 postRequest(s<D> subscriber, String url, Map<String, String> headers, T v, Class<D> clazz) {
        return postRequest(subscriber, url, headers, v, clazz, 0, false);
    }

    public <T, D> b_2 postRequest(s<D> subscriber, String url, Map<String, String> headers, T v, Class<D> clazz, int retryCount, boolean
            runOnIO) {
        if (headers == null)
            headers = new HashMap<>();

        headers.put("Accept", "application/json");
        String jsonStr = GsonUtil.getCommonGson().toJson(v);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + jsonStr);
        L requestBody = L.create(C.b("application/json; charset=utf-8"), jsonStr);

        if (runOnIO) {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, requestBody).retryWhen(new
                        RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).noGwApiCallGenicExecIO(clazz, subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, requestBody);
                return NetworkController.getInstance(context).noGwApiCallGenicExecIO(clazz, subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, requestBody).retryWhen(new
                        RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.postJsonRquest(url, headers, requestBody);
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            }
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public b_2 uploadHosipatalFile(s<O> subscriber, String url, Map<String, String>
            headers, String filePath, Map<String, String> params, String uname) {
        D.a_2 builder = new D.a_2();
        builder.a(D.e);

        if (headers == null)
            headers = new HashMap<>();

        File file = new File(filePath);
        if (!file.exists()) {
            RuntimeException exception = new RuntimeException("here");
            exception.fillInStackTrace();
            Log.w("warn", "CallStackTrace: " + this, exception);
            return null;
        }

        String name = TextUtils.isEmpty(uname) ? file.getName() : uname;
        builder.a("file", name, L.create(C.b("application/octet-stream"), file));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }

        D requestMultiBody = builder.a();
        l<O> observable = iCommonActionService.postUploadMultiFile(url, headers, requestMultiBody);
        return NetworkController.getInstance(context).apiCall(subscriber, observable);
    }

    public b_2 putRequest(s<O> subscriber, String url, Map<String, String> headers, Map<String, Object> postBody) {
        return putRequest(subscriber, url, headers, postBody, 0, false);
    }

    public b_2 putRequest(s<O> subscriber, String url, Map<String, String> headers, Map<String, Object> postBody, int retryCount, boolean
            runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        if (runOnIO) {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.putRquest(url, headers, postBody).retryWhen(new RetryWithDelay(retryCount, 2 *
                        1000));
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.putRquest(url, headers, postBody);
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                l<O> observable = iCommonActionService.putRquest(url, headers, postBody).retryWhen(new RetryWithDelay(retryCount, 2 *
                        1000));
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            } else {
                l<O> observable = iCommonActionService.putRquest(url, headers, postBody);
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            }
        }
    }


    private interface ICommonActionService {
        @Streaming
        @GET
        Call<O> downloadFileWithFixedUrl(@Url String fileUrl);

        @GET
        l<O> getRequest(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @GET
        Call<O> getRequestSync(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @POST
        l<O> postJsonRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

        @POST
        l<O> postJsonRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body L body);

        @POST
        l<O> postUploadMultiFile(@Url String url, @HeaderMap Map<String, String> headers, @Body L body);

        @PUT
        l<O> putRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);
    }

    public CommonService(Context context) {
        this(context, "http://203.0.113.10/msg/");
    }

    public CommonService(Context context, String baeUrl) {
        this.context = context;
        this.baseUrl = baeUrl;
        Retrofit retrofit = new RetrofitUtil(context).getRetrofit(baeUrl, false);
        iCommonActionService = retrofit.create(ICommonActionService.class);
    }


    // Resubscribes after a fixed delay until maxRetries is used up, then passes the error on
    public class RetryWithDelay implements o<l<? extends Throwable>, l<?>> {

        private final int maxRetries;
        private final int retryDelayMillis;
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public l<?> apply(l<? extends Throwable> attempts) throws Exception {
            return attempts
                    .flatMap(new o<Throwable, q<?>>() {
                        @Override
                        public l<?> apply(Throwable throwable) {
                            if (++retryCount <= maxRetries) {
                                return l.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }
                            return l.error(throwable);
                        }
                    });
        }
    }
}
