/*
 * Lazily creates and caches one IWallRequest whose calls return RxJava 2 types, over an OkHttp
 * client with fixed timeouts. getIRequest builds it on first use and returns the cached one after
 * that. Calling init again builds a new client and Retrofit and replaces the cached one, which
 * picks up a changed base URL property.
 */
package com.zb.integralwall.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the one IWallRequest used by HttpManager. The system property integralwall.baseUrl, when
 * set, replaces APIManager.BASE_URL.
 */
public class RetrofitFactory {

    /**
     * Shared by every caller, and null until the first init.
     */
    private static IWallRequest iRequest;

    public static void init() {
        // 15 seconds to connect and 20 seconds each for a read or a write.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("integralwall.baseUrl", APIManager.BASE_URL))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        iRequest = retrofit.create(IWallRequest.class);
    }

    public static IWallRequest getIRequest() {
        if (iRequest == null) {
            init();
        }
        return iRequest;
    }

    /**
     * Callback shape that request helpers such as HttpManager.getHomeOfferList and
     * HttpUtils.addCoin take, typed by the response body.
     */
    public interface HttpRequestCallback<T> {
        void requestSuccess(T result);

        void requestError(Throwable e);
    }
}
