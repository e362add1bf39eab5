package com.kj2100.xhkjtk.data.remote.http.callback;

import com.kj2100.xhkjtk.data.remote.http.BaseResponse;
import com.kj2100.xhkjtk.data.remote.http.gsonconverter.ApiException;

import app.resolve.F;
import app.resolve.c_2;
import app.resolve.e_2;
import app.resolve.s;

import java.io.IOException;

public abstract class ResponseCallback<T> implements e_2<BaseResponse<T>> {

    @Override
    public void a(c_2<BaseResponse<T>> call, F<BaseResponse<T>> response) {
        BaseResponse<T> baseResponse = response.a();
        if (null != baseResponse) {
            onSuccess(baseResponse.getData());
        } else {
            onFailure("");
        }
    }

    @Override
    public void a(c_2<BaseResponse<T>> call, Throwable t) {
        String error = "";

        if (t instanceof s) {
            error = "";
        } else if (t instanceof IOException) {
            error = "";
        } else if (t instanceof ApiException) {
            ApiException apiException = (ApiException) t;
            if (apiException.isTokenExpried()) {
                error = "";
            } else {
                error = apiException.getMsg();
            }
        }

        onFailure(error);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);
}
