/*
 * Wraps the app's gateway requests for one GWResponseListener held by the BaseObjectPresent base
 * class. The many overloads fill in defaults (request code 0, null headers, GET or POST) and end
 * in one of four core methods: commonRequest or commonListRequest, each taking either a reflective
 * Type or a Class. Each core method first checks network availability. When the network is down it
 * reports an error at once, posts a toast to the main thread and returns null. Otherwise it passes
 * a GWApiSubscriber to CommonGWService, and that subscriber's onError and onNext turn each outcome
 * into successResult or errorResult on the listener.
 */
package com.zaltatec.cloud.village.network;

import android.content.Context;

import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.network.exec.GWApiException;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.network.model.HttpMethodType;
import com.zaltatec.cloud.village.network.present.BaseObjectPresent;
import com.zaltatec.cloud.village.network.subscribers.GWApiSubscriber;
import com.zaltatec.cloud.village.network.utils.NetworkUtil;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Presenter类，管理网络请求，和回调等
 */

public class GWApiPresent extends BaseObjectPresent<GWResponseListener> {

    /**
     * The listener goes to the base class, and every callback below fetches it again through
     * getRefObj, skipping the call when that returns null.
     */
    public GWApiPresent(GWResponseListener listener) {
        super(listener);
    }

    /**
     * The four-argument call resolves to the (Map, Type, String, int) overload, because Class is a
     * Type. So this Class-based GET goes through the Type-based commonRequest, with request code
     * 0.
     */
    public <D> Disposable commonGet(Map<String, String> params, Class<D> dClass, String apiPath) {
        return commonGet(params, dClass, apiPath, 0);
    }

    ;

    /**
     * Resolves to the (Map, Class, String, int) overload, so the result is parsed as an ArrayList
     * of dClass and reported under request code 0.
     */
    public <D> Disposable commonListGet(Map<String, String> params, Class<D> dClass,
                                                 String apiPath) {
        return commonListGet(params, dClass, apiPath, 0);
    }

    /**
     * Request code 0 and a JSON-style body map; the call ends in the Class-based commonListRequest
     * as a POST.
     */
    public <D> Disposable commonListPost(Map<String, String> headParams, Map<String, Object> params,
                                                  Class<D> dClass, String apiPath) {
        return commonListPost(headParams, params, dClass, apiPath, 0);
    }

    /**
     * Form-encoded list POST that takes a Type rather than a Class, so it reaches the Type-based
     * commonListRequest. The query and body slots are passed as null.
     */
    public <D> Disposable commonListPostFrom(Map<String, String> headParams, Map<String, String> fromParams, Type type,
                                        String apiPath, final int requestCode) {
        return commonListRequest(HttpMethodType.POST, headParams, null, null, fromParams, type, apiPath, requestCode);
    }

    /**
     * 集合网络请求
     */
    public <D> Disposable commonListRequest(final HttpMethodType methodType, Map<String, String> headParams, Map<String, String> params,
                                                     Map<String, Object> bodyParams, Map<String, String> fromParams, Type type,
                                                     final String apiPath, final int requestCode) {
        // The application-wide context is used for the connectivity check and the toast, so this
        // method does not depend on any Activity.
        final Context context = MyApp.mInstance;
        // The offline branch never reaches CommonGWService, so no subscriber is created and
        // onError will not fire for this request.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            final GWResponseListener responseListener = getRefObj();
            if (responseListener != null) {
                // Reported on the caller's thread before returning, with error code 1 and a fixed
                // message string. A listener that compares error codes gets the same code 1 here
                // as for transport failures below.
                responseListener.errorResult(null, apiPath, requestCode, 1, "\u7f51\u7edc\u4e0d\u53ef\u7528");
            }

            // The toast is posted to the main thread, so it shows even when this request is
            // started from a background thread.
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "\u7f51\u7edc\u4e0d\u53ef\u7528");
                }
            });

            // A null Disposable means nothing was subscribed. Callers must null-check it before
            // disposing.
            return null;
        }
        ;
        // The subscriber is typed ArrayList<D>, so the service must deliver the parsed list as an
        // ArrayList. The Type argument describes how elements are parsed.
        return CommonGWService.commonListRequest(methodType, new GWApiSubscriber<ArrayList<D>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs before the listener is told,
                        // so the listener is notified last.
                        super.onError(e);
                        // Looked up again inside the callback rather than captured earlier, so a
                        // listener that getRefObj no longer returns is not called.
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            // Gateway errors carry their own code and message. Every other
                            // Throwable falls to the else branch and is reported with code 1.
                            if (e instanceof GWApiException) {
                                GWApiException apiException = (GWApiException) e;
                                // An error code of exactly 100 is turned into a success with null
                                // data, so successResult handlers must accept null. Any other
                                // code, for example 401, goes to errorResult with the gateway's
                                // code and message.
                                if (apiException.getErrorCode() == 100) {
                                    responseListener.successResult(null, apiPath, requestCode);
                                } else {
                                    responseListener.errorResult(null, apiPath, requestCode, apiException.getErrorCode(), apiException.getErrorMsg());
                                }
                            } else {
                                // 自定义链接错误
                                String errorMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                                // The try only guards building the message text. Any exception
                                // here is printed, and the plain message is still reported below.
                                try {
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        // Appends the HTTP exception's message in brackets. For a
                                        // 404, Retrofit's message "HTTP 404 Not Found" gives the
                                        // fixed text followed by "[HTTP 404 Not Found]".
                                        errorMsg = errorMsg + "[" + httpException.getMessage() + "]";
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // Reached for every non-gateway failure, such as timeouts or parse
                                // errors. Each of them is reported with code 1 and the fixed
                                // message, with the HTTP detail added only when present.
                                responseListener.errorResult(null, apiPath, requestCode, 1, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(ArrayList<D> d) {
                        // Base handling first, then the list is passed through unchanged. An
                        // ArrayList is Serializable, so no cast is needed here, unlike the
                        // single-object variant.
                        super.onNext(d);
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            responseListener.successResult(d, apiPath, requestCode);
                        }
                    }
                }, type, apiPath, headParams, params, bodyParams,
                fromParams);
    }

    /**
     * Body-map POST with request code 0. It goes through the chain of overloads to the Class-based
     * commonRequest.
     */
    public <D> Disposable commonPost(Map<String, Object> params, Class<D> dClass,
                                              String apiPath) {
        return commonPost(params, dClass, apiPath, 0);
    }

    ;

    /**
     * Picks the (Map, Class, String, int) overload as the more specific match over the Type one,
     * so form POSTs with a Class end in the Class-based commonRequest.
     */
    public <D> Disposable commonPostForm(Map<String, String> params,
                                                  Class<D> dClass, String apiPath) {
        return commonPostForm(params, dClass, apiPath, 0);
    }

    /**
     * @param methodType  get post 的类型
     * @param headParams  头参数
     * @param params      get 接口参数
     * @param bodyParams  post 接口
     * @param fromParams  post 表单参数
     * @param type        返回数据类型
     */
    public <D> Disposable commonRequest(HttpMethodType methodType, Map<String, String> headParams,
                                                 Map<String, String> params, Map<String, Object> bodyParams,
                                                 Map<String, String> fromParams, Type type,
                                                 final String apiPath, final int requestCode) {
        // Same offline short-circuit as the list variant: errorResult with code 1, a main-thread
        // toast, and a null return.
        final Context context = MyApp.mInstance;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            final GWResponseListener responseListener = getRefObj();
            if (responseListener != null) {
                responseListener.errorResult(null, apiPath, requestCode, 1, "\u7f51\u7edc\u4e0d\u53ef\u7528");
            }

            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "\u7f51\u7edc\u4e0d\u53ef\u7528");
                }
            });

            return null;
        }

        // Single-object Type-based request. The subscriber's D is only as reliable as the Type
        // passed in, because the service parses by that Type.
        return CommonGWService.commonRequest(methodType, new GWApiSubscriber<D>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            if (e instanceof GWApiException) {
                                GWApiException apiException = (GWApiException) e;
                                // Same mapping as the list request: code 100 becomes a null
                                // success, and other gateway codes become errors.
                                if (apiException.getErrorCode() == 100) {
                                    responseListener.successResult(null, apiPath, requestCode);
                                } else {
                                    responseListener.errorResult(null, apiPath, requestCode, apiException.getErrorCode(), apiException.getErrorMsg());
                                }
                            } else {
                                // 自定义链接错误
                                String errorMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                                try {
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        // Same bracketed HTTP detail as the list request, so both
                                        // paths show identical error text for a given failure.
                                        errorMsg = errorMsg + "[" + httpException.getMessage() + "]";
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                responseListener.errorResult(null, apiPath, requestCode, 1, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(D d) {
                        super.onNext(d);
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            // The cast requires the parsed object to implement Serializable. A
                            // model that does not would throw ClassCastException inside onNext
                            // instead of reaching the listener.
                            responseListener.successResult((Serializable) d, apiPath, requestCode);
                        }
                    }
                }, type, apiPath, headParams, params, bodyParams,
                fromParams);
    }


    /**
     * @see #commonGet
     */
    public <D> Disposable commonGet(Map<String, String> params, Type type,
                                             String apiPath) {
        // Type-based GET with request code 0. It reaches the Type-based commonRequest through the
        // four-argument overload below.
        return commonGet(params, type, apiPath, 0);
    }

    ;

    /**
     * @see #commonListRequest
     */
    public <D> Disposable commonListGet(Map<String, String> params, Class<D> dClass,
                                                 String apiPath, int requestCode) {
        // Headers and body are null, so only query parameters are sent.
        return commonListRequest(HttpMethodType.GET, null, params, null, null, dClass, apiPath, requestCode);
    }

    ;

    /**
     * @see #commonListPost
     */
    public <D> Disposable commonListPost(Map<String, String> headParams, Map<String, Object> params,
                                                  Class<D> dClass, String apiPath, int requestCode) {
        // The params map becomes the body slot, not the query or form slot.
        return commonListRequest(HttpMethodType.POST, headParams, null, params, null, dClass, apiPath, requestCode);
    }

    ;

    /**
     * @see #commonListPostFrom
     */
    public <D> Disposable commonListPostFrom(Map<String, String> headParams, Map<String, String> fromParams,
                                                      Class<D> dClass, String apiPath, int requestCode) {
        // Form fields go in the form slot, with query and body null. This is the Class counterpart
        // of the Type-based form list POST.
        return commonListRequest(HttpMethodType.POST, headParams, null, null, fromParams, dClass, apiPath, requestCode);
    }

    ;

    /**
     * @see #commonPost
     */
    public <D> Disposable commonPost(Map<String, Object> params, Class<D> dClass, String apiPath, int requestCode) {
        // Passes null headers to the five-argument overload, which fixes the method as POST.
        return commonPost(null, params, dClass, apiPath, requestCode);
    }

    ;

    /**
     * @see #commonPostForm
     */
    public <D> Disposable commonPostForm(Map<String, String> params, Class<D> dClass, String apiPath, int requestCode) {
        // Null headers. Overload resolution picks the (Map, Map, Class, String, int) version over
        // the Type one.
        return commonPostForm(null, params, dClass, apiPath, requestCode);
    }

    ;

    public <D> Disposable commonGet(Map<String, String> params, Type type, String apiPath, int requestCode) {
        // The Type-based GET that the Class-based three-argument commonGet also ends up in.
        return commonRequest(HttpMethodType.GET, null, params, null, null, type, apiPath, requestCode);
    }

    ;

    public <D> Disposable commonListGet(Map<String, String> headParams, Map<String, String> params, Class<D> dClass,
                                                 String apiPath, int requestCode) {
        // List GET with headers, and the only list GET overload that forwards headParams.
        return commonListRequest(HttpMethodType.GET, headParams, params, null, null, dClass, apiPath, requestCode);
    }

    public <D> Disposable commonListPost(Map<String, Object> params, Class<D> dClass, String apiPath, int requestCode) {
        // Null headers. The call resolves to the Class-based commonListPost, which sends params as
        // the body.
        return commonListPost(null, params, dClass, apiPath, requestCode);
    }

    public <D> Disposable commonPost(Map<String, String> headParams, Map<String, Object> params,
                                              Class<D> dClass, String apiPath, int requestCode) {
        // The params map is sent as the body. The query and form slots are left null.
        return commonRequest(HttpMethodType.POST, headParams, null, params, null, dClass, apiPath, requestCode);
    }

    public <D> Disposable commonPostForm(Map<String, String> headParams, Map<String, String> fromParams,
                                                  Class<D> dClass, String apiPath, int requestCode) {
        // Form POST: the fromParams map fills the form slot, and the body slot stays null.
        return commonRequest(HttpMethodType.POST, headParams, null, null, fromParams, dClass, apiPath, requestCode);
    }

    /**
     * get请求封装
     *
     * @param headParams 头参数
     * @param params     参数
     * @param dClass     返回数据类型
     * @param apiPath    接口地址
     * @param <D>        返回model类型
     */
    public <D> Disposable commonGet(Map<String, String> headParams, Map<String, String> params,
                                                 Class<D> dClass, String apiPath, int requestCode) {
        // Class-based GET with headers, and the only GET overload that forwards both headers and a
        // Class.
        return commonRequest(HttpMethodType.GET, headParams, params, null, null, dClass, apiPath, requestCode);
    }

    public <D> Disposable commonPostForm(Map<String, String> params, Type type, String apiPath, int requestCode) {
        // Null headers. It stays on the Type-based path through the five-argument Type overload.
        return commonPostForm(null, params, type, apiPath, requestCode);
    }

    public <D> Disposable commonPostForm(Map<String, String> headParams, Map<String, String> params, Type type,
                                                  String apiPath, int requestCode) {
        // The map is named params here but fills the form slot, so these are sent as form fields,
        // not query parameters.
        return commonRequest(HttpMethodType.POST, headParams, null, null, params, type, apiPath, requestCode);
    }

    /**
     * 集合网络请求，按Class返回数据类型
     */
    public <D> Disposable commonListRequest(final HttpMethodType methodType, Map<String, String> headParams, Map<String, String> params,
                                                     Map<String, Object> bodyParams, Map<String, String> fromParams, Class<D> dClass,
                                                     final String apiPath, final int requestCode) {
        // Same offline handling as the other core methods: error code 1, toast on the main thread,
        // null return.
        final Context context = MyApp.mInstance;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            final GWResponseListener responseListener = getRefObj();
            if (responseListener != null) {
                responseListener.errorResult(null, apiPath, requestCode, 1, "\u7f51\u7edc\u4e0d\u53ef\u7528");
            }

            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "\u7f51\u7edc\u4e0d\u53ef\u7528");
                }
            });

            return null;
        }

        // Identical to the Type-based list request except that dClass is forwarded. Overloads that
        // hold a Class reach this version, because it is more specific.
        return CommonGWService.commonListRequest(methodType, new GWApiSubscriber<ArrayList<D>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            if (e instanceof GWApiException) {
                                GWApiException apiException = (GWApiException) e;
                                // Code 100 is again reported as success with a null list, so list
                                // consumers must handle null as well as an empty list.
                                if (apiException.getErrorCode() == 100) {
                                    responseListener.successResult(null, apiPath, requestCode);
                                } else {
                                    responseListener.errorResult(null, apiPath, requestCode, apiException.getErrorCode(), apiException.getErrorMsg());
                                }
                            } else {
                                // 自定义链接错误
                                String errorMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                                try {
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        // Adds the same bracketed HTTP message as the other three
                                        // core methods.
                                        errorMsg = errorMsg + "[" + httpException.getMessage() + "]";
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                responseListener.errorResult(null, apiPath, requestCode, 1, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(ArrayList<D> d) {
                        super.onNext(d);
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            // The list goes to successResult as received. An empty list is
                            // forwarded as is and is not treated as an error.
                            responseListener.successResult(d, apiPath, requestCode);
                        }
                    }
                }, dClass, apiPath, headParams, params, bodyParams,
                fromParams);
    }

    /**
     * 单对象网络请求，按Class返回数据类型
     */
    public <D> Disposable commonRequest(HttpMethodType methodType, Map<String, String> headParams,
                                                 Map<String, String> params, Map<String, Object> bodyParams,
                                                 Map<String, String> fromParams, Class<D> dClass,
                                                 final String apiPath, final int requestCode) {
        // Offline check shared with the other core methods. Nothing is sent and the return is
        // null.
        final Context context = MyApp.mInstance;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            final GWResponseListener responseListener = getRefObj();
            if (responseListener != null) {
                responseListener.errorResult(null, apiPath, requestCode, 1, "\u7f51\u7edc\u4e0d\u53ef\u7528");
            }

            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "\u7f51\u7edc\u4e0d\u53ef\u7528");
                }
            });

            return null;
        }

        // Single-object request parsed by Class. Most Class-based POST and form overloads end
        // here.
        return CommonGWService.commonRequest(methodType, new GWApiSubscriber<D>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            if (e instanceof GWApiException) {
                                GWApiException apiException = (GWApiException) e;
                                if (apiException.getErrorCode() == 100) {
                                    responseListener.successResult(null, apiPath, requestCode);
                                } else {
                                    responseListener.errorResult(null, apiPath, requestCode, apiException.getErrorCode(), apiException.getErrorMsg());
                                }
                            } else {
                                // 自定义链接错误
                                String errorMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                                try {
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        errorMsg = errorMsg + "[" + httpException.getMessage() + "]";
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                responseListener.errorResult(null, apiPath, requestCode, 1, errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNext(D d) {
                        super.onNext(d);
                        GWResponseListener responseListener = getRefObj();
                        if (null != responseListener) {
                            // As in the Type-based variant, dClass must implement Serializable or
                            // this cast fails before the listener is called.
                            responseListener.successResult((Serializable) d, apiPath, requestCode);
                        }
                    }
                }, dClass, apiPath, headParams, params, bodyParams,
                fromParams);
    }

}
