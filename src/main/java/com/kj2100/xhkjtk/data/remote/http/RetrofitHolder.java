/*
 * Holds one Retrofit instance built on the shared OkHttp client. Its converter checks each reply's
 * status before decoding, and its call adapter lets service methods return RxJava 2 types.
 */
package com.kj2100.xhkjtk.data.remote.http;

import com.kj2100.xhkjtk.data.remote.http.gsonconverter.GsonConverterFactory;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public enum RetrofitHolder {
    INSTANCE;

    private final Retrofit retrofit;

    RetrofitHolder() {
        retrofit = new Retrofit.Builder()
                .client(OkHttpClientHolder.INSTANCE.getOkHttpClient())
                .baseUrl(System.getProperty("xhkjtk.baseUrl", ""))
                .addConverterFactory(GsonConverterFactory.createDefault()) //增强版数据统一处理数据
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
