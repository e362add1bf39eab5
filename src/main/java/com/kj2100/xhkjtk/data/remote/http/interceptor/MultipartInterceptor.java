/*
 * Sets Content-Type to multipart/form-data on every request passing through it, replacing any
 * Content-Type header the request already had.
 */
package com.kj2100.xhkjtk.data.remote.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 类说明：拦截器一般是统一添加或者更改请求头
 */
public class MultipartInterceptor implements Interceptor {

    public static MultipartInterceptor create() {
        return new MultipartInterceptor();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(
                chain.request().newBuilder()
                        .header("Content-Type", "multipart/form-data")
                        .build());

    }
}
