/*
 * Decodes a response body in two passes over one string. It first parses a raw BaseResponse to
 * check the server status, then uses the adapter for the type the service method declared.
 */
package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;

import com.kj2100.xhkjtk.data.remote.http.BaseResponse;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, Object> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    //先按 BaseResponse 校验状态，失败时抛出 ApiException
    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so it is read once and both parses work on this copy.
        String jsonString = value.string();
        BaseResponse baseResponse = gson.fromJson(jsonString, BaseResponse.class);
        if (baseResponse == null) { //空响应体
            value.close();
            throw new JsonParseException("empty response body");
        }
        if (!baseResponse.isSucessed()) {
            value.close();
            // A failed status becomes an ApiException carrying the server code and message, which
            // ResponseCallback later turns into its failure text.
            throw new ApiException(baseResponse.getCode(), baseResponse.getMsg());
        }
        try {
            return adapter.fromJson(jsonString);
        } finally {
            value.close();
        }
    }

}
