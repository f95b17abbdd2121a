/*
 * Turns RxJava streams of raw HTTP response bodies into subscriptions that first check
 * connectivity, then read and parse the body with Gson on an io thread, then hand the result to an
 * Observer. Each public call chains a connectivity gate (observeNetStatus or
 * observeNetStatusList), a map that parses the body into an envelope type, and a GWHttpResultFunc
 * checker that validates its code, error or status field and extracts the payload. It then
 * subscribes through toSubscribe (callbacks on the main thread) or toSubscribeExecIO (callbacks on
 * an io thread). The noGw calls skip the envelope and parse the body straight into the target
 * type.
 */
package com.zaltatec.cloud.village.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.baseui.BaseTopTopActivity;
import com.zaltatec.cloud.village.network.exec.GWApiException;
import com.zaltatec.cloud.village.network.model.CodeListResponseResult;
import com.zaltatec.cloud.village.network.model.CodeResponseResult;
import com.zaltatec.cloud.village.network.model.ListResponseResult;
import com.zaltatec.cloud.village.network.model.ReLoginResponseResult;
import com.zaltatec.cloud.village.network.model.ResponseResult;
import com.zaltatec.cloud.village.network.model.StatusListResponseResult;
import com.zaltatec.cloud.village.network.model.StatusResponseResult;
import com.zaltatec.cloud.village.network.utils.NetworkUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.LoginLogoutUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Obtained only through getInstance. It keeps no per-request state, so one instance serves every
 * caller and each call builds its own independent chain.
 */
public class NetworkController {
public static final String TAG = "NetworkController";
/**
 * Created lazily by the first getInstance call and kept for the life of the process.
 */
private static NetworkController mInstance;
private Context ctx;
private List<String> userVisibleCode = new ArrayList<>();

/**
 * Keeps the application context rather than the one passed in, so a caller handing in an Activity
 * does not keep that Activity alive through the singleton.
 */
private NetworkController(Context context) {
    this.ctx = context.getApplicationContext();
    this.userVisibleCode.add("NOT_FOUND");
}

/**
 * Synchronized so two threads racing on the first call cannot create two instances. The context
 * matters only on that first call and is ignored afterwards.
 */
public static synchronized NetworkController getInstance(Context context) {
    if (mInstance == null) mInstance = new NetworkController(context);
    return mInstance;
}

/**
 * Gates a request on connectivity. A one-item source checks NetworkUtil at subscription time, and
 * flatMap subscribes to the real observable only after that item arrives, so no request starts
 * while offline. The check runs on each subscription, not once when the chain is built.
 */
private <T> Observable<T> observeNetStatus(Observable<T> observable) {
    return Observable.create(new ObservableOnSubscribe<String>() {
        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
            // An exception thrown inside create's subscribe is routed to onError, so the observer
            // receives GWApiException with code 1 and flatMap never subscribes to the request.
            if (!NetworkUtil.isNetworkAvailable(MyApp.mInstance)) { // 檢查網路狀態，沒網路時會直接在onError被呼叫
                throw new GWApiException(1, "Wi-Fi和移动数据已断开");
            } else {
                // flatMap ignores the emitted value; only the arrival of an item matters.
                // onComplete lets the combined stream finish once the inner request also
                // completes.
                e.onNext("ok");
                e.onComplete();
            }
        }
    }).flatMap(new Function<String, Observable<T>>() {
        @Override
        public Observable<T> apply(final String s1) throws Exception {
            return observable;
        }
    });
}


/**
 * Subscribes with results delivered on the main thread and returns the Disposable the caller uses
 * to cancel. subscribeWith needs a DisposableObserver, so a plain Observer is wrapped in one that
 * forwards the three callbacks. onSubscribe is not forwarded, so a wrapped observer never receives
 * its own Disposable and must rely on the returned one.
 */
private <T> Disposable toSubscribe(Observable<T> observable, final Observer<T> observer) {
    // reuse the observer directly when it is already disposable, otherwise wrap it
    DisposableObserver<T> disposableObserver = observer instanceof DisposableObserver
            ? (DisposableObserver<T>) observer : new DisposableObserver<T>() {
        @Override
        public void onComplete() {
            observer.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            observer.onError(e);
        }

        @Override
        public void onNext(T t) {
            observer.onNext(t);
        }
    };
    // subscribeOn(io) makes the connectivity check and the upstream request run on an io thread.
    // observeOn(mainThread) moves onNext, onError and onComplete to the UI thread.
    // unsubscribeOn(io) runs the upstream teardown on io when the Disposable is disposed.
    return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribeWith(disposableObserver);
}

/**
 * Same as toSubscribe except that the observer's callbacks also run on an io thread, so an
 * observer given here must not touch views directly.
 */
private <T> Disposable toSubscribeExecIO(Observable<T> observable, final Observer<T> observer) {
    // reuse the observer directly when it is already disposable, otherwise wrap it
    DisposableObserver<T> disposableObserver = observer instanceof DisposableObserver
            ? (DisposableObserver<T>) observer : new DisposableObserver<T>() {
        @Override
        public void onComplete() {
            observer.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            observer.onError(e);
        }

        @Override
        public void onNext(T t) {
            observer.onNext(t);
        }
    };
    // observeOn(io) takes the place of the main-thread hop, so nothing in this chain runs on the
    // UI thread.
    return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
            observeOn(Schedulers.io()).subscribeWith(disposableObserver);
}

/**
 * Adds only the connectivity gate and main-thread delivery to an already-typed observable; no body
 * parsing or envelope check is added.
 */
public <T> Disposable apiCall(Observer<T> observer, Observable<T> observable) {
    return toSubscribe(observeNetStatus(observable), observer);
}

/**
 * Like apiCall, but callbacks arrive on an io thread.
 */
public <T> Disposable apiCallExecIO(Observer<T> observer, Observable<T> observable) {
    return toSubscribeExecIO(observeNetStatus(observable), observer);
}

/**
 * For ResponseResult envelopes, where error 0 means success. The body is parsed into
 * ResponseResult<cls>, then GWHttpResultFunc checks the error and returns data, or msg when cls is
 * String.class.
 */
public <T> Disposable gwApiCallGenic(Class<T> cls, Observer<T> observer, Observable<ResponseBody> observable) {
    // observeOn(io) before the maps keeps reading and parsing the body off whatever thread the
    // source emits on. The later observeOn in toSubscribe moves only the final result to the main
    // thread.
    return toSubscribe(observeNetStatus(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, ResponseResult<T>>() {
                @Override
                public ResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        // string() reads the whole body into memory once. An IOException is
                        // rethrown so that map turns it into onError. Every body is logged at
                        // error level under the tag netlog.
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        // Builds the runtime type ResponseResult<cls>, because the erased T alone
                        // cannot tell Gson what to build for the data field; for cls = Foo.class
                        // it yields ResponseResult<Foo>.
                        Type type = TypeToken.getParameterized(ResponseResult.class
                                , cls).getType();
                        return GsonUtil.getCommonGson().fromJson(body, type);
                    } catch (IOException e) {
                        throw e;
                    }
                }
            }).map(new GWHttpResultFunc<T>(cls))), observer);
}

/**
 * For CodeResponseResult envelopes, where success is a code chosen by the caller and the payload
 * is the msg field. For example, with successCode 200 a body with code 200 returns its msg, while
 * a body with code 500 goes to onError.
 */
public <T> Disposable gwApiCallGenicByCode(Class<T> cls, final int successCode, Observer<T> observer
        , Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatus(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, CodeResponseResult<T>>() {
                @Override
                public CodeResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type = TypeToken.getParameterized(CodeResponseResult.class, cls).getType();
                        CodeResponseResult<T> codeResponseResult = GsonUtil.getCommonGson().fromJson(body, type);

                        try {
                            // Parses the same body a second time as ReLoginResponseResult, which
                            // reports 401 through getError instead of the code. On 401 the first
                            // parse is replaced by a fresh envelope carrying code 401 and the
                            // message, so GWHttpResultFuncByCode takes its logout branch.
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            if (reLoginResponseResult.getError() == 401) {
                                codeResponseResult = new CodeResponseResult<T>();
                                codeResponseResult.setCode(reLoginResponseResult.getError());
                                codeResponseResult.setMsg(reLoginResponseResult.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            // A body that does not fit ReLoginResponseResult is only logged; the
                            // first parse is kept and the chain continues.
                            e.printStackTrace();
                        }
                    return codeResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncByCode<T>(successCode))),

    observer);
}

/**
 * Same shape as gwApiCallGenicByCode, but for StatusResponseResult envelopes checked by
 * GWHttpResultFuncByStatus, which accepts status 9000 or 2000 and returns the data field.
 */
public <T> Disposable gwApiCallGenicByStatus(Class<T> cls, Observer<T> observer
        , Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatus(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, StatusResponseResult<T>>() {
                @Override
                public StatusResponseResult<T> apply(
                        ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type = TypeToken.getParameterized(StatusResponseResult.class, cls).getType();
                        StatusResponseResult<T> statusResponseResult = GsonUtil.getCommonGson().fromJson(body, type);
                        try {
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            // On 401 in the error field, the status envelope is rebuilt with
                            // status 401 and the message, which steers GWHttpResultFuncByStatus
                            // into logout.
                            if (reLoginResponseResult.getError() == 401) {
                                statusResponseResult = new StatusResponseResult<T>();
                                statusResponseResult.setStatus(reLoginResponseResult.getError());
                                statusResponseResult.setMsg(reLoginResponseResult.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    return statusResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncByStatus<T>())),
    observer);
}


/**
 * List form of gwApiCallGenic: it parses ListResponseResult<tClass> and, on error 0, returns its
 * data list. It uses observeNetStatusList because the final item type is ArrayList<T>. Any
 * Exception here is caught and rethrown, so every parse failure reaches onError.
 */
public <T> Disposable gwApiCallGenicList(Class<T> tClass, Observer<ArrayList<T>> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatusList(observable.
            observeOn(Schedulers.io()).
            map(new Function<ResponseBody, ListResponseResult<T>>() {
                @Override
                public ListResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type = TypeToken.getParameterized(ListResponseResult.class, tClass).getType();
                        return GsonUtil.getCommonGson().fromJson(body, type);
                    } catch (Exception e) {
                        throw e;
                    }
                }
            })
            .map(new GWHttpResultFuncList<T>())), observer);
}



/**
 * List form of the code-based call. It parses CodeListResponseResult<cls> and takes the list from
 * msg when the code equals successCode.
 */
public <T> Disposable gwApiCallGenicListByCode(Class<T> cls, final int successCode
        , Observer<ArrayList<T>> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatusList(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, CodeListResponseResult<T>>() {
                @Override
                public CodeListResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type = TypeToken.getParameterized(CodeListResponseResult.class, cls).getType();
                        CodeListResponseResult<T> codeListResponseResult = GsonUtil.getCommonGson().fromJson(body, type);


                        try {
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            // Only the 401 code is copied into the rebuilt envelope, not the
                            // message. GWHttpResultFuncListByCode reads msg only as the payload on
                            // success, which a 401 never reaches.
                            if (reLoginResponseResult.getError() == 401) {
                                codeListResponseResult = new CodeListResponseResult<T>();
                                codeListResponseResult.setCode(reLoginResponseResult.getError());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    return codeListResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncListByCode<T>(successCode))),
    observer);
}

/**
 * List form of the status-based call; status 9000 or 2000 passes through
 * GWHttpResultFuncListByStatus.
 */
public <T> Disposable gwApiCallGenicListByStatus(Class<T> cls, Observer<ArrayList<T>> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatusList(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, StatusListResponseResult<T>>() {
                @Override
                public StatusListResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type = TypeToken.getParameterized(StatusListResponseResult.class, cls).getType();
                        StatusListResponseResult<T> statusResponseResult = GsonUtil.getCommonGson().fromJson(body, type);
                        try {
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            if (reLoginResponseResult.getError() == 401) {
                                statusResponseResult = new StatusListResponseResult<T>();
                                statusResponseResult.setStatus(reLoginResponseResult.getError());
                                statusResponseResult.setMsg(reLoginResponseResult.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    return statusResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncListByStatus<T>())),
    observer);
}

/**
 * Parses the body straight into cls with no envelope check and delivers on the main thread.
 */
public <T> Disposable noGwApiCallGenic(final Class<T> cls, Observer<T> observer, Observable<ResponseBody> observable) {
    return noGwApiCallGenic(cls, null, observer, observable, false);
}

/**
 * Same as the overload above, but callbacks arrive on an io thread.
 */
public <T> Disposable noGwApiCallGenicExecIO(final Class<T> cls, Observer<T> observer, Observable<ResponseBody> observable) {
    return noGwApiCallGenic(cls, null, observer, observable, true);
}

/**
 * Parses into a full Type, such as a parameterized list type, with callbacks on an io thread. The
 * class argument is null, so the Type is used.
 */
public <T> Disposable noGwApiCallGenicIO(Type type, Observer<T> observer, Observable<ResponseBody> observable) {
    return noGwApiCallGenicIO(null, type, observer, observable);
}

/**
 * The same connectivity gate as observeNetStatus, typed for the ArrayList results of the list
 * calls.
 */
public <T> Observable<ArrayList<T>> observeNetStatusList(Observable<ArrayList<T>> observable) {
    return Observable.create(new ObservableOnSubscribe<String>() {
        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
            if (!NetworkUtil.isNetworkAvailable(MyApp.mInstance)) { // 檢查網路狀態，沒網路時會直接在onError被呼叫
                throw new GWApiException(1, "Wi-Fi和移动数据已断开");
            } else {
                e.onNext("ok");
                e.onComplete();
            }
        }
    }).flatMap(new Function<String, Observable<ArrayList<T>>>() {
        @Override
        public Observable<ArrayList<T>> apply(final String s1) throws Exception {
            return observable;
        }
    });
}

/**
 * Parses into a Type and delivers on the main thread; the null class makes the shared parser fall
 * back to the Type.
 */
public <T> Disposable noGwApiCallGenic(final Type type, Observer<T> observer, Observable<ResponseBody> observable) {
    return noGwApiCallGenic(null, type, observer, observable, false);
}

/**
 * Parses into a class and delivers on an io thread.
 */
public <T> Disposable noGwApiCallGenicIO(final Class<T> cls, Observer<T> observer, Observable<ResponseBody> observable) {
    return noGwApiCallGenicIO(cls, null, observer, observable);
}


/**
 * Returns the raw body text, unparsed, after the connectivity gate, with callbacks on the main
 * thread.
 */
public Disposable noGwApiCallGenic(Observer<String> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatus(observable.observeOn(Schedulers.io())
            .map(new Function<ResponseBody, String>() {
                @Override
                public String apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        return body;
                    } catch (IOException e) {
                        throw e;
                    }
                }
            })), observer);
}


/**
 * Parses into cls, or into type when cls is null, and always delivers on an io thread.
 */
public <T> Disposable noGwApiCallGenicIO(final Class<T> cls, final Type type
        , Observer<T> observer, Observable<ResponseBody> observable) {
    return toSubscribeExecIO(observeNetStatus(observable.observeOn(Schedulers.io())
            .map(new Function<ResponseBody, T>() {
        @Override
        public T apply(ResponseBody responseBody) throws Exception {
            try {
                String body = responseBody.string();
                Log.e("netlog", "body=" + body);
                if (cls != null) {
                    return GsonUtil.getCommonGson().fromJson(body, cls);
                } else {
                    return GsonUtil.getCommonGson().fromJson(body, type);
                }
            } catch (IOException e) {
                throw e;
            }
        }
    })), observer);
}


/**
 * Type overload of gwApiCallGenic. GWHttpResultFunc is built without a class here, so the
 * String.class check has nothing to match and the payload always comes from data.
 */
public <T> Disposable gwApiCallGenic(Type type, Observer<T> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatus(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, ResponseResult<T>>() {
                @Override
                public ResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        // Wraps the given Type; for example, a parameterized List<Foo> type gives
                        // ResponseResult<List<Foo>>.
                        Type type1 = TypeToken.getParameterized(ResponseResult.class, type).getType();
                        return GsonUtil.getCommonGson().fromJson(body, type1);
                    } catch (IOException e) {
                        throw e;
                    }
                }
            }).map(new GWHttpResultFunc<T>())), observer);
}

/**
 * Type overload of gwApiCallGenicByCode, with the same second 401 parse and successCode check.
 */
public <T> Disposable gwApiCallGenicByCode(Type type, final int successCode, Observer<T> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatus(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, CodeResponseResult<T>>() {
                @Override
                public CodeResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type1 = TypeToken.getParameterized(CodeResponseResult.class, type).getType();
                        CodeResponseResult<T> codeResponseResult = GsonUtil.getCommonGson().fromJson(body, type1);
                        try {
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            if (reLoginResponseResult.getError() == 401) {
                                codeResponseResult = new CodeResponseResult<T>();
                                codeResponseResult.setCode(reLoginResponseResult.getError());
                                codeResponseResult.setMsg(reLoginResponseResult.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    return codeResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncByCode<T>(successCode))),
    observer);
}

/**
 * Type overload of gwApiCallGenicByStatus, with the same 401 rebuild and 9000/2000 rule.
 */
public <T> Disposable gwApiCallGenicByStatus(Type type, Observer<T> observer
        , Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatus(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, StatusResponseResult<T>>() {
                @Override
                public StatusResponseResult<T> apply(
                        ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type1 = TypeToken.getParameterized(StatusResponseResult.class, type).getType();
                        StatusResponseResult<T> statusResponseResult = GsonUtil.getCommonGson().fromJson(body, type1);
                        try {
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            if (reLoginResponseResult.getError() == 401) {
                                statusResponseResult = new StatusResponseResult<T>();
                                statusResponseResult.setStatus(reLoginResponseResult.getError());
                                statusResponseResult.setMsg(reLoginResponseResult.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    return statusResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncByStatus<T>())),
    observer);
}

/**
 * Type overload of gwApiCallGenicList. Only IOException is caught and rethrown here; other parse
 * errors reach onError the same way.
 */
public <T> Disposable gwApiCallGenicList(Type type, Observer<ArrayList<T>> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatusList(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, ListResponseResult<T>>() {
                @Override
                public ListResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type1 = TypeToken.getParameterized(ListResponseResult.class, type).getType();
                        return GsonUtil.getCommonGson().fromJson(body, type1);
                    } catch (IOException e) {
                        throw e;
                    }
                }
            })
            .map(new GWHttpResultFuncList<T>())), observer);
}


/**
 * Type overload of gwApiCallGenicListByCode; the 401 rebuild again copies only the code.
 */
public <T> Disposable gwApiCallGenicListByCode(Type type, final int successCode, Observer<ArrayList<T>> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatusList(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, CodeListResponseResult<T>>() {
                @Override
                public CodeListResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type1 = TypeToken.getParameterized(CodeListResponseResult.class, type).getType();
                        CodeListResponseResult<T> codeListResponseResult = GsonUtil.getCommonGson().fromJson(body, type1);
                        try {
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            if (reLoginResponseResult.getError() == 401) {
                                codeListResponseResult = new CodeListResponseResult<T>();
                                codeListResponseResult.setCode(reLoginResponseResult.getError());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    return codeListResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncListByCode<T>(successCode))),
    observer);
}

/**
 * Type overload of gwApiCallGenicListByStatus.
 */
public <T> Disposable gwApiCallGenicListByStatus(Type type, Observer<ArrayList<T>> observer, Observable<ResponseBody> observable) {
    return toSubscribe(observeNetStatusList(observable.observeOn(Schedulers.io()).
            map(new Function<ResponseBody, StatusListResponseResult<T>>() {
                @Override
                public StatusListResponseResult<T> apply(ResponseBody responseBody) throws Exception {
                    try {
                        String body = responseBody.string();
                        Log.e("netlog", "body=" + body);
                        Type type1 = TypeToken.getParameterized(StatusListResponseResult.class, type).getType();
                        StatusListResponseResult<T> statusResponseResult = GsonUtil.getCommonGson().fromJson(body, type1);
                        try {
                            ReLoginResponseResult reLoginResponseResult = GsonUtil.getCommonGson().fromJson(body, ReLoginResponseResult.class);
                            if (reLoginResponseResult.getError() == 401) {
                                statusResponseResult = new StatusListResponseResult<T>();
                                statusResponseResult.setStatus(reLoginResponseResult.getError());
                                statusResponseResult.setMsg(reLoginResponseResult.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    return statusResponseResult;
                } catch (IOException e) {
                    throw e;
                }
            }
        }).map(new GWHttpResultFuncListByStatus<T>())),
    observer);
}


/**
 * Shared body for the noGw overloads: the connectivity gate, then read and parse on io, then the
 * flag picks the delivery thread. No envelope, code or 401 handling applies. If Gson returns null,
 * as it does for an empty body, RxJava's map turns that into a NullPointerException on onError.
 */
public <T> Disposable noGwApiCallGenic(final Class<T> cls, final Type type, Observer<T> observer
        , Observable<ResponseBody> observable, boolean isSendNetDataExecIO) {
    Observable<T> tObservable = observeNetStatus(observable.observeOn(Schedulers.io())
            .map(new Function<ResponseBody, T>() {
        @Override
        public T apply(ResponseBody responseBody) throws Exception {
            try {
                String body = responseBody.string();
                Log.e("netlog", "body=" + body);

                // A non-null cls takes priority; type is read only when cls is null.
                if (cls != null) {
                    return GsonUtil.getCommonGson().fromJson(body, cls);
                } else {
                    return GsonUtil.getCommonGson().fromJson(body, type);
                }
            } catch (IOException e) {
                throw e;
            }
        }
    }));
    // true sends callbacks to an io thread through toSubscribeExecIO; false sends them to the main
    // thread through toSubscribe.
    if (isSendNetDataExecIO) {
        return toSubscribeExecIO(tObservable, observer);
    } else {
        return toSubscribe(tObservable, observer);
    }
}

/**
 * Checks a CodeResponseResult against the caller's success code and returns the msg field as the
 * payload.
 */
private class GWHttpResultFuncByCode<T> implements Function<CodeResponseResult<T>, T> {
    private int successCode;

    public GWHttpResultFuncByCode(int successCode) {
        this.successCode = successCode;
    }

    @Override
    public T apply(CodeResponseResult<T> tOriginalResponse) throws Exception {
        // 401 is handled before the success comparison, so it wins even when successCode is also
        // 401. The top Activity is logged out and sent to login, and then System.exit(0) ends the
        // process.
        if (tOriginalResponse.getCode() == 401) {
            Activity activity = BaseTopTopActivity.getTopActivity();
            LoginLogoutUtil.logout(activity);
            LoginLogoutUtil.openLogin(activity);
            System.exit(0);
            throw new GWApiException(tOriginalResponse.getCode(), "请先登录");
        } else {
            // Example: with successCode 0, a body with code 3 fails here. When msg is a String it
            // becomes the exception message; otherwise a fixed message is used.
            if (tOriginalResponse.getCode() != successCode) {
                if (tOriginalResponse.getMsg() instanceof String)
                    throw new GWApiException(tOriginalResponse.getCode(), (String) tOriginalResponse.getMsg());
                else
                    throw new GWApiException(tOriginalResponse.getCode(), "接口调用失败");
            }
            // On success the payload is the msg field itself; a null msg becomes GWApiException
            // with code 100.
            T data = tOriginalResponse.getMsg();
            if (data == null) {
                throw new GWApiException(100, "data节点为空");
            }
            return data;
        }
    }
}



/**
 * List counterpart of GWHttpResultFuncByCode. A wrong code always produces the fixed message,
 * never the server's.
 */
private class GWHttpResultFuncListByCode<T> implements Function<CodeListResponseResult<T>, ArrayList<T>> {
    private int successCode;

    public GWHttpResultFuncListByCode(int successCode) {
        this.successCode = successCode;
    }

    @Override
    public ArrayList<T> apply(CodeListResponseResult<T> tOriginalResponse) throws Exception {
        if (tOriginalResponse.getCode() == 401) {
            Activity activity = BaseTopTopActivity.getTopActivity();
            LoginLogoutUtil.logout(activity);
            LoginLogoutUtil.openLogin(activity);
            System.exit(0);
            throw new GWApiException(tOriginalResponse.getCode(), "请先登录");
        } else {
            // Example: with successCode 1, a body with code 0 fails here with code 0 and the fixed
            // message.
            if (tOriginalResponse.getCode() != successCode) {
                throw new GWApiException(tOriginalResponse.getCode(), "接口调用失败");
            }
            ArrayList<T> data = tOriginalResponse.getMsg();
            if (data == null) {
                throw new GWApiException(100, "data节点为空");
            }
            return data;
        }
    }
}

/**
 * Checks a ResponseResult whose error field is 0 on success. tClass is set only by the Class
 * overloads and decides whether msg replaces data.
 */
private class GWHttpResultFunc<T> implements Function<ResponseResult<T>, T> {
    private Class<T> tClass;

    /**
     * Used by the Type overloads; tClass stays null.
     */
    public GWHttpResultFunc() {
    }

    public GWHttpResultFunc(Class<T> tClass) {
        this.tClass = tClass;
    }

    @Override
    public T apply(ResponseResult<T> tResponseResult) throws Exception {
        // 401 logs out, opens login and exits before any other check. Every other non-zero error
        // goes to onError with the server's code and message; for example, error 5 with msg "bad"
        // becomes GWApiException(5, "bad").
        if (tResponseResult.getError() == 401) {

            Activity activity = BaseTopTopActivity.getTopActivity();
            LoginLogoutUtil.logout(activity);
            LoginLogoutUtil.openLogin(activity);
            System.exit(0);
            throw new GWApiException(tResponseResult.getError(), tResponseResult.getMsg());
        } else if (tResponseResult.getError() != 0) {//判断返回码如果等于0代表正常返回
            throw new GWApiException(tResponseResult.getError(), tResponseResult.getMsg());
        }
        // The payload starts as data; for String payloads it is replaced below by msg.
        T data = tResponseResult.getData();
        try {
            // With cls = String.class, a body with error 0 and msg "ok" returns "ok" even when
            // data is absent. With a null tClass this line throws inside the try, the catch only
            // logs it, and data is kept.
            if (tClass.equals(String.class)) {
                data = (T)tResponseResult.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null payload after both steps is reported as code 100, so onNext never receives null.
        if (data == null) {
            throw new GWApiException(100, "data节点为空");
        }
        return data;
    }
}


/**
 * Checks a StatusResponseResult: 401 logs out and exits, status 9000 or 2000 passes, and anything
 * else, such as 500, goes to onError with that status and message.
 */
private class GWHttpResultFuncByStatus<T> implements Function<StatusResponseResult<T>, T> {
    @Override
    public T apply(StatusResponseResult<T> tResponseResult) throws Exception {
        if (tResponseResult.getStatus() == 401) {
            Activity activity = BaseTopTopActivity.getTopActivity();
            LoginLogoutUtil.logout(activity);
            LoginLogoutUtil.openLogin(activity);
            System.exit(0);
            throw new GWApiException(tResponseResult.getStatus(), tResponseResult.getMsg());
        } else if (tResponseResult.getStatus() != 9000 && tResponseResult.getStatus() != 2000) {
            throw new GWApiException(tResponseResult.getStatus(), tResponseResult.getMsg());
        }
        // Returns the data field; a null data field becomes code 100.
        T data = tResponseResult.getData();
        if (data == null) {
            throw new GWApiException(100, "data节点为空");
        }
        return data;
    }
}

/**
 * List counterpart of GWHttpResultFunc without the String special case: error 0 returns the data
 * list.
 */
private class GWHttpResultFuncList<T> implements Function<ListResponseResult<T>, ArrayList<T>> {
    @Override
    public ArrayList<T> apply(ListResponseResult<T> tResponseResult) throws Exception {
        if (tResponseResult.getError() == 401) {
            Activity activity = BaseTopTopActivity.getTopActivity();
            LoginLogoutUtil.logout(activity);
            LoginLogoutUtil.openLogin(activity);
            System.exit(0);
            throw new GWApiException(tResponseResult.getError(), tResponseResult.getMsg());
        } else if (tResponseResult.getError() != 0) {//判断返回码如果等于0代表正常返回
            throw new GWApiException(tResponseResult.getError(), tResponseResult.getMsg());
        }
        // An empty list is returned as-is; only a missing list raises code 100.
        ArrayList<T> data = tResponseResult.getData();
        if (data == null) {
            throw new GWApiException(100, "data节点为空");
        }
        return data;
    }
}



/**
 * List counterpart of GWHttpResultFuncByStatus, with the same 401 handling and 9000/2000 rule.
 */
private class GWHttpResultFuncListByStatus<T> implements Function<StatusListResponseResult<T>, ArrayList<T>> {
    @Override
    public ArrayList<T> apply(StatusListResponseResult<T> tResponseResult) throws Exception {
        if (tResponseResult.getStatus() == 401) {
            Activity activity = BaseTopTopActivity.getTopActivity();
            LoginLogoutUtil.logout(activity);
            LoginLogoutUtil.openLogin(activity);
            System.exit(0);
            throw new GWApiException(tResponseResult.getStatus(), tResponseResult.getMsg());
        } else if (tResponseResult.getStatus() != 9000 && tResponseResult.getStatus() != 2000) {
            throw new GWApiException(tResponseResult.getStatus(), tResponseResult.getMsg());
        }


        // As in the single-item check, an empty list passes and a null one raises code 100.
        ArrayList<T> data = tResponseResult.getData();
        if (data == null) {
            throw new GWApiException(100, "data节点为空");
        }
        return data;
    }
}

}
