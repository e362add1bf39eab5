package com.kj2100.xhkjtk.data.remote.http.interceptor;

import d.H;
import d.V;

import java.io.IOException;

/**
 * 类说明：拦截器一般是统一添加或者更改请求头
 */
public class MultipartInterceptor implements H {

    public static MultipartInterceptor create() {
        return new MultipartInterceptor();
    }

    @Override
    public V intercept(H.a_2 chain) throws IOException {
        return chain.a(
                chain.S().f()
                        .a("Content-Type", "multipart/form-data")
                        .a());

    }
}
