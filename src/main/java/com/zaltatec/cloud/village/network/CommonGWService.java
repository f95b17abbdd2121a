/*
 * Sends HTTP requests through one shared Retrofit service built on the gateway OkHttp client, with
 * the URL, header map, query map and an optional JSON or form body supplied on each call.
 * formRequest, formRequest1 and getRequest hand the raw response Observable and a String Observer
 * to NetworkController.noGwApiCallGenic and return nothing. The commonRequest and
 * commonListRequest overloads all funnel into one private dispatcher, which returns the Disposable
 * from a NetworkController gw method. That method is chosen from the HTTP method, a "code" or
 * "status" control key in the headers, a single-object or list subscriber, and a Type or Class
 * target.
 */
package com.zaltatec.cloud.village.network;

import android.text.TextUtils;

import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.network.model.HttpMethodType;
import com.zaltatec.cloud.village.network.subscribers.GWApiSubscriber;
import com.zaltatec.cloud.village.network.utils.RetrofitUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The class keeps no instance state; every member is static, so the client, the Retrofit instance
 * and the service proxy are shared by all callers in the process.
 */
public class CommonGWService {

    /**
     * These static initializers run in textual order: the util is built first, then the client,
     * then the Retrofit instance from that client, and each step depends on the one before.
     * MyApp.mInstance is read during class initialization, so it must already be set when this
     * class is first used.
     */
    private static RetrofitUtil retrofitUtil = new RetrofitUtil(MyApp.mInstance);
    /**
     * Public and shared: gwRetrofit is built from this same client instance, so its configuration
     * applies to every request sent from this class.
     */
    public static OkHttpClient okHttpClient = retrofitUtil.getGWOkHttpClient();
    private static Retrofit gwRetrofit = retrofitUtil.getGWRetrofit(okHttpClient);

    /**
     * Created once. Every request method in this class, including the form and plain GET helpers,
     * goes through this single proxy.
     */
    private static ICommonPTService commonPTService = gwRetrofit.create(ICommonPTService.class);

    private interface ICommonPTService {
        /**
         * Plain GET with no body. The dispatcher's GET branch and getRequest both use it.
         */
        @GET
        Observable<ResponseBody>  getRquest(@Url String url, @HeaderMap Map<String, String> headers,
                                                @QueryMap Map<String, String> queries);

        /**
         * The body map is serialized by the converter gwRetrofit was built with. The dispatcher
         * uses this method for POST whenever body is non-null, even if formparams is also given.
         */
        @POST
        Observable<ResponseBody>  postBody(@Url String url, @HeaderMap Map<String, String> headers,
                                               @QueryMap Map<String, String> queries, @Body Map<String, Object> body);

        /**
         * POST that carries only URL query parameters. The dispatcher uses it when both body and
         * formparams are null.
         */
        @POST
         Observable<ResponseBody>  postNoBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries);

        /**
         * PUT with a serialized body. The dispatcher uses it when body is non-null.
         */
        @PUT
        Observable<ResponseBody>  putBody(@Url String url, @HeaderMap Map<String, String> headers,
                                              @QueryMap Map<String, String> queries, @Body Map<String, Object> body);

        /**
         * PUT without a body, used when body is null. formparams is never used for PUT.
         */
        @PUT
         Observable<ResponseBody>  putNoBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries);

        /**
         * Form-encoded POST: fields become the url-encoded request body, while params are still
         * appended to the URL.
         */
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> postForm(@Url String url, @HeaderMap Map<String,String> headers, @QueryMap Map<String, String> params, @FieldMap Map<String, String> fields);

        /**
         * Same as postForm, except that field values are Objects, which Retrofit turns into
         * strings before encoding.
         */
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> postForm1(@Url String url, @HeaderMap Map<String,String> headers, @QueryMap Map<String, String> params, @FieldMap Map<String, Object> fields);

    }

    /**
     * Posts the fields form-encoded to url with an empty query map. The String result goes to
     * observer through noGwApiCallGenic, and no Disposable is returned to the caller.
     */
    public static void formRequest(Observer<String> observer, String url, Map<String,String> headers, Map<String, String> fields) {
        MyApp context = MyApp.mInstance;

        Map<String, String> myheaders = null;
        Map<String,String> params = null;
        Map<String , String> myfields = null;
        // Retrofit rejects a null map for @HeaderMap, @QueryMap and @FieldMap arguments, so a null
        // map is swapped for an empty one. A non-null map is passed as given, not copied.
        if(headers == null) {
            myheaders = new HashMap<>();
        } else {
            myheaders = headers;
        }
        if(fields == null) {
            myfields = new HashMap<>();
        }else {
            myfields = fields;
        }
        // The query map is always empty here, so any query string must already be part of url.
        params = new HashMap<>();

        // The Observable is cold: nothing is sent until it is subscribed.
        Observable<ResponseBody> call = commonPTService.postForm(url, myheaders, params,myfields);
        NetworkController.getInstance(context).noGwApiCallGenic(observer, call);

    }

    /**
     * Same flow as formRequest, except that field values may be any Object and are sent through
     * postForm1.
     */
    public static void formRequest1(Observer<String> observer, String url, Map<String,String> headers, Map<String, Object> fields) {
        MyApp context = MyApp.mInstance;

        Map<String, String> myheaders = null;
        Map<String,String> params = null;
        Map<String , Object> myfields = null;
        if(headers == null) {
            myheaders = new HashMap<>();
        } else {
            myheaders = headers;
        }
        if(fields == null) {
            myfields = new HashMap<>();
        }else {
            myfields = fields;
        }
        // As in formRequest, there are never extra query parameters.
        params = new HashMap<>();

        Observable<ResponseBody> call = commonPTService.postForm1(url, myheaders, params,myfields);
        NetworkController.getInstance(context).noGwApiCallGenic(observer, call);

    }

    /**
     * Shorthand for a GET with no extra headers or queries; the overload below replaces both nulls
     * with empty maps.
     */
    public static void getRequest(Observer<String> observer, String url) {
        getRequest(observer, url, null, null);
    }

    /**
     * Sends a GET with optional headers and queries. Non-null maps are used as given, so later
     * changes a caller makes to them are not isolated from this request.
     */
    public static void getRequest(Observer<String> observer, String url, Map<String,String> headers, Map<String, String> queries) {
        MyApp context = MyApp.mInstance;

        Map<String, String> myheaders = null;
        Map<String,String> params = null;
        if(headers == null) {
            myheaders = new HashMap<>();
        } else {
            myheaders = headers;
        }
        if(queries == null) {
            params = new HashMap<>();
        }else {
            params = queries;
        }

        // The response goes to observer through noGwApiCallGenic, not through the gw parsing paths
        // that the dispatcher uses.
        Observable<ResponseBody> call = commonPTService.getRquest(url, myheaders, params);
        NetworkController.getInstance(context).noGwApiCallGenic(observer, call);

    }

    /**
     * 通用的统一表单提交GET/POST/PUT
     *
     * @param type 请求方式
     * @param headers 请求头；含code或status键时按对应方式解析返回结果
     * @param queries 用于URL上拼接其它格式的参数
     * @param body POST或PUT以json格式传数据
     */
    public static <D> Disposable commonRequest(HttpMethodType type, GWApiSubscriber<D> subscriber, Class<D> clazz, String apiPath, Map<String, String> headers, Map<String, String> queries, Map<String, Object> body,Map<String, String>formparams) {
        // Single-object entry: subscriber fills the single slot and the list slot is null, so the
        // dispatcher's subscriber != null test picks the non-list NetworkController methods. With
        // javaType null, the response is parsed into clazz.
        return commonRequest(type, subscriber, null, clazz, null, apiPath, headers, queries, body,formparams);
    }

    public static <D> Disposable commonRequest(HttpMethodType type, GWApiSubscriber<D> subscriber, Type javaType, String apiPath, Map<String, String> headers, Map<String, String> queries, Map<String, Object> body,Map<String, String> formparams) {
        // Like the Class overload, but it takes a reflective Type, for example a parameterized
        // type that a Class cannot express. clazz is passed as null.
        return commonRequest(type, subscriber, null, null, javaType, apiPath, headers, queries, body,formparams);
    }

    /**
     * [Array]通用的统一表单提交GET/POST/PUT
     *
     * @param type 请求方式
     * @param headers 请求头；含code或status键时按对应方式解析返回结果
     * @param queries 用于URL上拼接其它格式的参数
     * @param body POST或PUT以json格式上传数据
     */
    public static <D> Disposable commonListRequest(HttpMethodType type, GWApiSubscriber<ArrayList<D>> subscriber, Class<D> clazz, String apiPath, Map<String, String> headers, Map<String, String> queries, Map<String, Object> body,Map<String, String> formparams) {
        // List entry: subscriber fills the list slot and the single slot is null, so the
        // dispatcher falls through to the ...List NetworkController methods, parsing each element
        // as clazz.
        return commonRequest(type, null, subscriber, clazz, null, apiPath, headers, queries, body,formparams);
    }

    public static <D> Disposable commonListRequest(HttpMethodType type, GWApiSubscriber<ArrayList<D>> subscriber, Type javaType, String apiPath, Map<String, String> headers, Map<String, String> queries, Map<String, Object> body,Map<String, String> formparams) {
        // List entry that takes a reflective Type. clazz is passed as null, so javaType drives the
        // parsing.
        return commonRequest(type, null, subscriber, null, javaType, apiPath, headers, queries, body,formparams);
    }

    /**
     * Routing rules: a non-null subscriber selects the single-object methods, otherwise
     * listSubscriber is used; a non-null javaType wins over clazz. Example: commonListRequest(GET,
     * s, Foo.class, ...) arrives with subscriber null and javaType null, so it reaches
     * gwApiCallGenicList(clazz, listSubscriber, ...), or the ByCode or ByStatus list variant if a
     * control key is present.
     */
    private static  <D> Disposable commonRequest(HttpMethodType type, GWApiSubscriber<D> subscriber,
                                                                   GWApiSubscriber<ArrayList<D>> listSubscriber,
                                                                   Class<D> clazz,
                                                                   Type javaType,
                                                                   String ApiPath, Map<String, String> headers,
                                                                   Map<String, String> queries,
                                                                   Map<String, Object> body,Map<String, String> formparams) {
        // The headers.get calls below would throw on a null map, and Retrofit needs a non-null
        // @HeaderMap.
        if (headers == null){
            headers = new HashMap<>();
        }

        // NetworkController.getInstance is called with the application instance on every branch.
        MyApp context = MyApp.mInstance;

        // A null type makes this switch throw NullPointerException before anything is built.
        switch (type) {
            // GET ignores body and formparams. Each branch creates its own getRquest Observable
            // inside the return, after any control keys have been removed.
            case GET:
            {
                // Retrofit needs a non-null @QueryMap, so a missing query map becomes an empty
                // one.
                if (queries == null){
                    queries = new HashMap<>();
                }

                // Logs the path and the query map, serialized to JSON, at error level.
                android.util.Log.e("wuwx", "GET ApiPath=" + ApiPath);
                android.util.Log.e("wuwx", "req=" + GsonUtil.getCommonGson().toJson(queries));
                // Only the presence of "code" matters; its value is never read. "code" and
                // "successCode" are removed from the headers map, which is the caller's own map
                // when it was non-null, so neither is sent as an HTTP header. Example:
                // {"code":"1","successCode":"200","k":"v"} sends only k, and successCodeInt
                // becomes 200.
                if (headers.get("code")!=null){
                    headers.remove("code");
                    String successCode = headers.get("successCode");
                    headers.remove("successCode");
                    // A missing or empty successCode leaves the value at 0. A non-numeric one
                    // makes Integer.parseInt throw NumberFormatException before any request is
                    // created.
                    int successCodeInt = 0;
                    if (!TextUtils.isEmpty(successCode)){
                        successCodeInt = Integer.parseInt(successCode);
                    }
                    // The single-object subscriber takes priority; the list subscriber is used
                    // only when it is null.
                    if (subscriber != null){
                        // javaType wins when both targets are set. The public overloads only ever
                        // set one of them.
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicByCode(javaType,
                                    successCodeInt,
                                    subscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicByCode(clazz,
                                    successCodeInt,
                                    subscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicListByCode(javaType,
                                    successCodeInt,
                                    listSubscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicListByCode(clazz,
                                    successCodeInt,
                                    listSubscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        }
                    }
                }else if (headers.get("status")!=null){
                    // "status" is checked only when "code" is absent. If both keys are present,
                    // the code branch runs and "status" stays in the map, where it is sent as an
                    // ordinary header. Only the "status" key itself is removed here.
                    headers.remove("status");
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicByStatus(javaType,
                                    subscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicByStatus(clazz,
                                    subscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicListByStatus(javaType,
                                    listSubscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicListByStatus(clazz,
                                    listSubscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        }
                    }
                }else {
                    // With neither control key present, the plain gwApiCallGenic or
                    // gwApiCallGenicList is used.
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenic(javaType,
                                    subscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenic(clazz,
                                    subscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicList(javaType,
                                    listSubscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicList(clazz,
                                    listSubscriber,
                                    commonPTService.getRquest(ApiPath, headers, queries));
                        }
                    }
                }
            }
            // Reached only when type is POST. Every path in the GET block returns, so control
            // never falls through into this case.
            case POST:
            {
                // Unlike GET, the Observable is created once, before the control keys are read,
                // and all branches below share it.
                Observable<ResponseBody> call;

                if (queries == null){
                    queries = new HashMap<>();
                }
                // Body choice in order of priority: a JSON body if body is non-null, otherwise a
                // form-encoded body if formparams is non-null, otherwise no body. Example: body
                // null and formparams {"a":"1"} sends a=1 form-encoded through postForm.
                if (body != null){
                    android.util.Log.e("wuwx", "POST ApiPath=" + ApiPath);
                    android.util.Log.e("wuwx", "req=" + GsonUtil.getCommonGson().toJson(body));
                    call = commonPTService.postBody(ApiPath, headers, queries, body);
                } else {
                    if (formparams != null){
                        android.util.Log.e("wuwx", "POST ApiPath=" + ApiPath);
                        android.util.Log.e("wuwx", "req=" + GsonUtil.getCommonGson().toJson(formparams));
                        call = commonPTService.postForm(ApiPath, headers,queries,formparams);
                    }else {
                        // With neither a body nor form params, the query map is what gets logged
                        // as the request.
                        android.util.Log.e("wuwx", "POST ApiPath=" + ApiPath);
                        android.util.Log.e("wuwx", "req=" + GsonUtil.getCommonGson().toJson(queries));
                        call = commonPTService.postNoBody(ApiPath, headers, queries);
                    }
                }

                // Same control-key handling as in GET, but the headers map passed to the call
                // above is this same map instance, and the keys are removed from it here.
                if (headers.get("code")!=null){
                    headers.remove("code");
                    String successCode = headers.get("successCode");
                    headers.remove("successCode");
                    // As in GET, a missing or empty successCode gives 0 and non-numeric text
                    // throws.
                    int successCodeInt = 0;
                    if (!TextUtils.isEmpty(successCode)){
                        successCodeInt = Integer.parseInt(successCode);
                    }
                    // The subscriber and target choices follow the same order as in GET: single
                    // before list, javaType before clazz.
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicByCode(javaType,
                                    successCodeInt,
                                    subscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicByCode(clazz,
                                    successCodeInt,
                                    subscriber,
                                    call);
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicListByCode(javaType,
                                    successCodeInt,
                                    listSubscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicListByCode(clazz,
                                    successCodeInt,
                                    listSubscriber,
                                    call);
                        }
                    }
                }else if (headers.get("status")!=null){
                    // Reached only without "code". Only the "status" key is removed; all other
                    // headers are still sent.
                    headers.remove("status");
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicByStatus(javaType,
                                    subscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicByStatus(clazz,
                                    subscriber,
                                    call);
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicListByStatus(javaType,
                                    listSubscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicListByStatus(clazz,
                                    listSubscriber,
                                    call);
                        }
                    }
                }else {
                    // With no control key, the plain parsing methods receive the shared call.
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenic(javaType,
                                    subscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenic(clazz,
                                    subscriber,
                                    call);
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicList(javaType,
                                    listSubscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicList(clazz,
                                    listSubscriber,
                                    call);
                        }
                    }
                }
            }
            // PUT never uses formparams, and unlike GET and POST it does not log the request.
            case PUT:
            {
                Observable<ResponseBody> call;

                if (queries == null){
                    queries = new HashMap<>();
                }

                // The only choice PUT makes is between no body and a serialized body.
                if (body == null){
                    call = commonPTService.putNoBody(ApiPath, headers, queries);
                } else {
                    call = commonPTService.putBody(ApiPath, headers, queries, body);
                }

                // The "code", "successCode" and "status" keys are handled exactly as in POST.
                if (headers.get("code")!=null){
                    headers.remove("code");
                    String successCode = headers.get("successCode");
                    headers.remove("successCode");
                    int successCodeInt = 0;
                    if (!TextUtils.isEmpty(successCode)){
                        successCodeInt = Integer.parseInt(successCode);
                    }
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicByCode(javaType,
                                    successCodeInt,
                                    subscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicByCode(clazz,
                                    successCodeInt,
                                    subscriber,
                                    call);
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicListByCode(javaType,
                                    successCodeInt,
                                    listSubscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicListByCode(clazz,
                                    successCodeInt,
                                    listSubscriber,
                                    call);
                        }
                    }
                }else if (headers.get("status")!=null){
                    // Only without "code" does "status" pick the ByStatus methods.
                    headers.remove("status");
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicByStatus(javaType,
                                    subscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicByStatus(clazz,
                                    subscriber,
                                    call);
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicListByStatus(javaType,
                                    listSubscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicListByStatus(clazz,
                                    listSubscriber,
                                    call);
                        }
                    }
                }else {
                    // With no control key, the plain parsing methods are used.
                    if (subscriber != null){
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenic(javaType,
                                    subscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenic(clazz,
                                    subscriber,
                                    call);
                        }
                    } else {
                        if (javaType != null){
                            return NetworkController.getInstance(context).gwApiCallGenicList(javaType,
                                    listSubscriber,
                                    call);
                        } else {
                            return NetworkController.getInstance(context).gwApiCallGenicList(clazz,
                                    listSubscriber,
                                    call);
                        }
                    }
                }
            }
            // Any other HttpMethodType lands here. No request is created, and the caller gets null
            // instead of a Disposable.
            default:
                break;
        }

        return null;
    }

}
