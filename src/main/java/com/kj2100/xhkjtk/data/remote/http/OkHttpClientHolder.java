package com.kj2100.xhkjtk.data.remote.http;

import com.kj2100.xhkjtk.app.BaseApplication;
import com.kj2100.xhkjtk.data.remote.http.interceptor.CommonHeaderInterceptor;

import d.L;
import d.g_2;

import java.util.concurrent.TimeUnit;

enum OkHttpClientHolder {
    INSTANCE;

    private static final int CONNECT_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 20;

    private final L okHttpClient;

    OkHttpClientHolder() {
        d.b.a_2 httpLoggingInterceptor = new d.b.a_2();
        httpLoggingInterceptor.a(d.b.a_2.a_3.BODY);
        g_2 cache = new g_2(BaseApplication.getInstance().getCacheDir(), 10 * 1024 * 1024);

        CommonHeaderInterceptor.Builder headersBuilder = new CommonHeaderInterceptor.Builder();
        headersBuilder.addHeader("User-Agent", com.kj2100.xhkjtk.data.remote.http.interceptor.HeaderInterceptor.getUserAgent(BaseApplication.getInstance()));

        okHttpClient = new L.a_2()
                .a(headersBuilder.build())
                .a(httpLoggingInterceptor)
                .a(cache)
                .c(true)
                .d(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .b(READ_TIMEOUT, TimeUnit.SECONDS)
                .a();
    }

    public L getOkHttpClient() {
        return okHttpClient;
    }
}
