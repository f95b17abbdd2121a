package com.zaltatec.cloud.village.network.utils;

import android.content.Context;

import com.zaltatec.cloud.village.base.URL;

import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the okhttp clients and Retrofit instances: the gateway one on URL.url_head, and others
 * on a given base URL. Calls return Observable (RxJava2) or Call; bodies are written with Gson.
 */
public class RetrofitUtil {

    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;

    private static OkHttpClient gwOkHttpClient;

    private Context context;

    public RetrofitUtil(Context context) {
        this.context = context;
    }

    /**
     * The shared client of the gateway calls.
     */
    public OkHttpClient getGWOkHttpClient() {
        if (gwOkHttpClient == null) {
            gwOkHttpClient = newOkHttpClient();
        }
        return gwOkHttpClient;
    }

    public Retrofit getGWRetrofit(OkHttpClient client) {
        return newRetrofit(URL.url_head, client);
    }

    /**
     * @param useGWClient true to share the gateway client, false for a client of its own
     */
    public Retrofit getRetrofit(String baseUrl, boolean useGWClient) {
        return newRetrofit(baseUrl, useGWClient ? getGWOkHttpClient() : newOkHttpClient());
    }

    private OkHttpClient newOkHttpClient() {
        return new OkHttpClient.Builder()
                // Calls that name no user carry the signed-in user's code as their Cookie, as the
                // HappyTT screens set it by hand.
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    UserResponse user = MyConfig.getUserInfo();
                    if (request.header("Cookie") == null && user != null && user.getData() != null
                            && user.getData().getCode() != null) {
                        request = request.newBuilder().header("Cookie", user.getData().getCode()).build();
                    }
                    return chain.proceed(request);
                })
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    private Retrofit newRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
