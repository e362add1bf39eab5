/*
 * Builds one shared OkHttp client the first time the enum constant is touched. The client has a
 * User-Agent header interceptor, body-level logging, a disk cache and fixed timeouts.
 * RetrofitHolder takes it through getOkHttpClient, so all requests share one connection pool and
 * one cache.
 */
package com.kj2100.xhkjtk.data.remote.http;

import com.kj2100.xhkjtk.app.BaseApplication;
import com.kj2100.xhkjtk.data.remote.http.interceptor.HeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

enum OkHttpClientHolder {
    INSTANCE;

    private static final int CONNECT_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 20;

    private final OkHttpClient okHttpClient;

    OkHttpClientHolder() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The cache lives in the app cache directory and is capped at 10 * 1024 * 1024 =
        // 10,485,760 bytes. The application instance must already exist before INSTANCE is first
        // used.
        Cache cache = new Cache(BaseApplication.getInstance().getCacheDir(), 10 * 1024 * 1024);

        HeaderInterceptor.Builder headersBuilder = new HeaderInterceptor.Builder();
        headersBuilder.addHeader("User-Agent", HeaderInterceptor.getUserAgent(BaseApplication.getInstance()));

        // The header interceptor is added before the logging one, so the logged request already
        // shows the User-Agent.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(headersBuilder.build())
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
