package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import c.c.c.K;
import c.c.c.p;

import com.kj2100.xhkjtk.data.remote.http.BaseResponse;

import d.X;

import app.resolve.k;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements k<X, Object> {
    private final p gson;
    private final K<T> adapter;

    GsonResponseBodyConverter(p gson, K<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    //先按 BaseResponse 校验状态，失败时抛出 ApiException
    @Override
    public T a(X value) throws IOException {
        String jsonString = value.k();
        BaseResponse baseResponse = gson.a(jsonString, BaseResponse.class);
        if (!baseResponse.isSucessed()) {
            value.close();
            throw new ApiException(baseResponse.getCode(), baseResponse.getMsg());
        }
        try {
            return adapter.a(jsonString);
        } finally {
            value.close();
        }
    }

}
