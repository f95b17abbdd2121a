/*
 * Sends generic HTTP requests through one Retrofit interface whose methods take a per-call URL, so
 * a single instance covers GET, POST, PUT, multipart upload and streaming download. Each
 * asynchronous method fills in defaults (empty maps, an Accept: application/json header), logs the
 * URL and request JSON, and builds an Observable from the interface. It may wrap that Observable
 * in RetryWithDelay, then hands it to NetworkController, which takes the Observer and returns the
 * Disposable. The runOnIO flag selects the IO-named NetworkController call, and the typed
 * overloads pass a Class or Type on so the response can be delivered as T. The constructor builds
 * the interface, and every request method depends on it.
 */
package com.zaltatec.cloud.village.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatec.cloud.village.network.utils.RetrofitUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;

import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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

    /**
     * Set once in the constructor and only read back through getBaseUrl; requests resolve their
     * url argument against the base given to Retrofit, not against this field.
     */
    private final String baseUrl;
    /**
     * Passed to NetworkController.getInstance on every request, so the controller is looked up per
     * call rather than cached here.
     */
    private Context context;
    /**
     * Created once by the constructor from the Retrofit instance; every request method
     * dereferences it without a null check.
     */
    private ICommonActionService iCommonActionService;

    public Disposable postRequest(Observer<ResponseBody> subscriber, String url, Map<String, Object> postBody) {
        return postRequest(subscriber, url, null, postBody);
    }

    public Disposable postRequest(Observer<ResponseBody> subscriber, String url, Map<String, String> headers, Map<String, Object> postBody) {
        return postRequest(subscriber, url, headers, postBody, 0, false);
    }

    /**
     * POST variant: with retryCount 0 the Observable is used as built, and with a positive count
     * failures are retried after a fixed 3000 ms delay.
     */
    public Disposable postRequest(Observer<ResponseBody> subscriber, String url, Map<String, String> headers, Map<String, Object> body, int retryCount, boolean runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();

        // When the caller supplies a map, this put writes into that same map and replaces any
        // Accept value it already held.
        headers.put("Accept", "application/json");

        // This JSON is built only for logging. The Map body itself is converted by Retrofit's
        // converter in postJsonRquest, so the log and the wire body match only if that converter
        // serializes like the common Gson.
        String bodyStr = GsonUtil.getCommonGson().toJson(body);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + bodyStr);

        if (runOnIO) {
            if (retryCount > 0) {
                // RetryWithDelay(2, 3000) lets the first two errors each wait 3 s and resubscribe,
                // and the third error reaches the subscriber, so at most three attempts are made.
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            }
        }
    }


    /**
     * Untyped headers are passed as null and replaced with a new map below.
     */
    public <T> Disposable postRequest(Observer<T> subscriber, String url, Map<String, Object> postBody, Class<T> clazz) {
        return postRequest(subscriber, url, null, postBody, clazz, 0, false);
    }

    /**
     * Same flow as the ResponseBody POST, but the controller receives clazz so the subscriber gets
     * a converted T instead of raw bytes.
     */
    public <T> Disposable postRequest(Observer<T> subscriber, String url, Map<String, String> headers, Map<String, Object> body, Class<T> clazz, int retryCount, boolean runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        String bodyStr = GsonUtil.getCommonGson().toJson(body);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + bodyStr);

        if (runOnIO) {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, body);
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            }
        }
    }


    /**
     * Blocks the calling thread through Call.execute(). It returns null on an IOException and also
     * when body() is null, which Retrofit does for non-2xx responses. Otherwise it reads the whole
     * body into a String.
     */
    public String getRequestSync(String url, Map<String, String> params, Map<String, String> headers) {
        try {
            ResponseBody responseBody = iCommonActionService.getRequestSync(url, params, headers).execute().body();
            return responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public Call<ResponseBody> downloadFileWithFixedUrl(String url) {
        return iCommonActionService.downloadFileWithFixedUrl(url);
    }


    public Disposable getRequest(Observer<ResponseBody> subscriber, String url, Map<String, String> headers, Map<String, String> params) {
        return getRequest(subscriber, url, headers, params, 0, false);
    }

    /**
     * GET variant: params become query parameters, and retries wait 2000 ms instead of POST's 3000
     * ms.
     */
    public Disposable getRequest(Observer<ResponseBody> subscriber, String url, Map<String, String> headers, Map<String, String> params, int retryCount, boolean runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();
        if (params == null)
            params = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        // Params are logged as JSON although they are sent as a query string, so the log shows
        // their content, not the request format.
        String paramsStr = GsonUtil.getCommonGson().toJson(params);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + paramsStr);

        if (runOnIO) {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers);
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers);
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            }
        }
    }


    /**
     * Both maps are null here; the full overload turns them into empty maps, so the request
     * carries only the Accept header.
     */
    public Disposable getRequest(Observer<ResponseBody> subscriber, String url) {
        return getRequest(subscriber, url, null, null);
    }

    public <T> Disposable getJsonRequest(Observer<T> subscriber, Class<T> clazz, String url, Map<String, String> params) {
        return getJsonRequest(subscriber, clazz, url, null, params);
    }

    public <T> Disposable getJsonRequest(Observer<T> subscriber, Class<T> clazz, String url, Map<String, String> headers, Map<String, String>
            params) {
        // Passes type as null so the full overload takes its clazz branch.
        return getJsonRequest(subscriber, clazz, null, url, headers, params, 0, false);
    }

    public <T> Disposable getJsonRequest(Observer<T> subscriber, Type type, String url, Map<String, String> headers, Map<String, String> params) {
        // Passes clazz as null so the full overload falls through to the Type branch, which suits
        // generic targets such as lists that a Class cannot express.
        return getJsonRequest(subscriber, null, type, url, headers, params, 0, false);
    }

    // The response is parsed with clazz when given, otherwise with type
    public <T> Disposable getJsonRequest(Observer<T> subscriber, Class<T> clazz, Type type, String url, Map<String, String> headers, Map<String, String>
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
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                // The clazz check is repeated in each of the four runOnIO and retry combinations
                // because the same choice applies to each observable built.
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(type, subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers);
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenicIO(type, subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retryCount, 2 * 1000));
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenic(type, subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.getRequest(url, params, headers);
                if (clazz != null)
                    return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
                else
                    return NetworkController.getInstance(context).noGwApiCallGenic(type, subscriber, observable);
            }
        }
    }

    /**
     * A raw new HashMap is passed for the headers, so the Accept header is added to a private map
     * and no caller map is touched.
     */
    public <T, D> Disposable postRequest(Observer<D> subscriber, String url, T v, Class<D> clazz) {
        return postRequest(subscriber, url, new HashMap(), v, clazz, 0, false);
    }

    public <T, D> Disposable postRequest(Observer<D> subscriber, String url, Map<String, String> headers, T v, Class<D> clazz) {
        return postRequest(subscriber, url, headers, v, clazz, 0, false);
    }

    /**
     * The body can be any object: it is turned into JSON with the common Gson and sent as a
     * prebuilt RequestBody, so the logged string is exactly what is sent.
     */
    public <T, D> Disposable postRequest(Observer<D> subscriber, String url, Map<String, String> headers, T v, Class<D> clazz, int retryCount, boolean
            runOnIO) {
        if (headers == null)
            headers = new HashMap<>();

        headers.put("Accept", "application/json");
        String jsonStr = GsonUtil.getCommonGson().toJson(v);
        Log.e("reqlog", "url=" + url);
        Log.e("reqlog", "req json=" + jsonStr);
        // Because a ready RequestBody is supplied, Retrofit's converter passes it through
        // untouched and the declared application/json; charset=utf-8 content type is used.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        if (runOnIO) {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, requestBody).retryWhen(new
                        RetryWithDelay(retryCount, 3 * 1000));
                // Unlike the other POST overloads, the IO path here calls noGwApiCallGenicExecIO
                // rather than noGwApiCallGenicIO.
                return NetworkController.getInstance(context).noGwApiCallGenicExecIO(clazz, subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, requestBody);
                return NetworkController.getInstance(context).noGwApiCallGenicExecIO(clazz, subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, requestBody).retryWhen(new
                        RetryWithDelay(retryCount, 3 * 1000));
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.postJsonRquest(url, headers, requestBody);
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscriber, observable);
            }
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Builds a multipart/form-data request with one file part named file plus one text part per
     * params entry. No Accept header or retry is added, and it always uses the non-IO apiCall.
     */
    public Disposable uploadHosipatalFile(Observer<ResponseBody> subscriber, String url, Map<String, String>
            headers, String filePath, Map<String, String> params, String uname) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (headers == null)
            headers = new HashMap<>();

        File file = new File(filePath);
        // When the path does not exist, a warning with the current stack trace is logged and null
        // is returned, so callers must handle a null Disposable and no request is made.
        if (!file.exists()) {
            RuntimeException exception = new RuntimeException("here");
            exception.fillInStackTrace();
            Log.w("warn", "CallStackTrace: " + this, exception);
            return null;
        }

        // An empty or null uname falls back to the file's own name as the filename sent in the
        // part.
        String name = TextUtils.isEmpty(uname) ? file.getName() : uname;
        builder.addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Each entry becomes a separate form field in map iteration order; a null params map
        // simply sends the file alone.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        MultipartBody requestMultiBody = builder.build();
        Observable<ResponseBody> observable = iCommonActionService.postUploadMultiFile(url, headers, requestMultiBody);
        return NetworkController.getInstance(context).apiCall(subscriber, observable);
    }

    public Disposable putRequest(Observer<ResponseBody> subscriber, String url, Map<String, String> headers, Map<String, Object> postBody) {
        return putRequest(subscriber, url, headers, postBody, 0, false);
    }

    /**
     * PUT variant with 2000 ms retry spacing; unlike POST and GET it logs neither the URL nor the
     * body.
     */
    public Disposable putRequest(Observer<ResponseBody> subscriber, String url, Map<String, String> headers, Map<String, Object> postBody, int retryCount, boolean
            runOnIO) {

        if (headers == null)
            headers = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        // The same four-way split as the other methods: runOnIO picks apiCallExecIO or apiCall,
        // and retryCount picks whether RetryWithDelay is attached.
        if (runOnIO) {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.putRquest(url, headers, postBody).retryWhen(new RetryWithDelay(retryCount, 2 *
                        1000));
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.putRquest(url, headers, postBody);
                return NetworkController.getInstance(context).apiCallExecIO(subscriber, observable);
            }
        } else {
            if (retryCount > 0) {
                Observable<ResponseBody> observable = iCommonActionService.putRquest(url, headers, postBody).retryWhen(new RetryWithDelay(retryCount, 2 *
                        1000));
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            } else {
                Observable<ResponseBody> observable = iCommonActionService.putRquest(url, headers, postBody);
                return NetworkController.getInstance(context).apiCall(subscriber, observable);
            }
        }
    }


    private interface ICommonActionService {
        @Streaming
        @GET
        Call<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);

        @GET
        Observable<ResponseBody> getRequest(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @GET
        Call<ResponseBody> getRequestSync(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        /**
         * Two postJsonRquest overloads are chosen at compile time by the static body type: a Map
         * goes through the converter, a RequestBody is sent as is.
         */
        @POST
        Observable<ResponseBody> postJsonRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

        @POST
        Observable<ResponseBody> postJsonRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        /**
         * Takes the already built MultipartBody, whose own content type with its boundary is the
         * one sent.
         */
        @POST
        Observable<ResponseBody> postUploadMultiFile(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        @PUT
        Observable<ResponseBody> putRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);
    }

    public CommonService(Context context) {
        // Delegates with a fixed default base URL.
        this(context, "http://203.0.113.10/msg/");
    }

    /**
     * Builds the Retrofit instance through RetrofitUtil and creates the interface proxy, which
     * must exist before any request method is called.
     */
    public CommonService(Context context, String baeUrl) {
        this.context = context;
        this.baseUrl = baeUrl;
        Retrofit retrofit = new RetrofitUtil(context).getRetrofit(baeUrl, false);
        iCommonActionService = retrofit.create(ICommonActionService.class);
    }


    // Resubscribes after a fixed delay until maxRetries is used up, then passes the error on
    public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

        /**
         * Counts retries, not attempts: with maxRetries N the source is subscribed at most N + 1
         * times.
         */
        private final int maxRetries;
        /**
         * A fixed wait, with no backoff between retries.
         */
        private final int retryDelayMillis;
        /**
         * Kept on the instance and never reset, so each request builds its own RetryWithDelay for
         * a fresh count.
         */
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
            return attempts
                    .flatMap(new Function<Throwable, ObservableSource<?>>() {
                        @Override
                        public Observable<?> apply(Throwable throwable) {
                            // The pre-increment means the check sees 1 on the first error; with
                            // maxRetries 0 the first error fails at once.
                            if (++retryCount <= maxRetries) {
                                // When the timer emits, retryWhen resubscribes to the upstream
                                // request.
                                return Observable.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }
                            // Emitting the original error ends the retry sequence and passes that
                            // throwable on to the subscriber.
                            return Observable.error(throwable);
                        }
                    });
        }
    }
}
