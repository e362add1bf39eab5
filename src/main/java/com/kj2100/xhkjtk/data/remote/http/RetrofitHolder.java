package com.kj2100.xhkjtk.data.remote.http;

import com.kj2100.xhkjtk.data.remote.http.gsonconverter.GsonConverterFactory;

import g.H;

import g.a.a.h_2;

public enum RetrofitHolder {
    INSTANCE;

    private final H retrofit;

    RetrofitHolder() {
        retrofit = new H.a_2()
                .a(OkHttpClientHolder.INSTANCE.getOkHttpClient())
                .a("")
                .a(GsonConverterFactory.createDefault()) //增强版数据统一处理数据
                .a(h_2.a())
                .a();
    }

    public H getRetrofit() {
        return retrofit;
    }
}
