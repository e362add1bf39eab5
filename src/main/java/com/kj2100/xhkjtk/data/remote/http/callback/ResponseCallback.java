/*
 * Adapts Retrofit's callback for BaseResponse-wrapped replies into two simpler hooks: onSuccess
 * gets only the unwrapped data, and onFailure gets a message string.
 */
package com.kj2100.xhkjtk.data.remote.http.callback;

import com.kj2100.xhkjtk.data.remote.http.BaseResponse;
import com.kj2100.xhkjtk.data.remote.http.gsonconverter.ApiException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.io.IOException;

public abstract class ResponseCallback<T> implements Callback<BaseResponse<T>> {

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> baseResponse = response.body();
        // Retrofit leaves body() null for non-2xx replies, so these are reported as failures
        // instead of passing null data on.
        if (null != baseResponse) {
            onSuccess(baseResponse.getData());
        } else {
            onFailure("");
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        String error = "";

        if (t instanceof HttpException) {
            error = "";
        } else if (t instanceof IOException) {
            error = "";
        } else if (t instanceof ApiException) {
            ApiException apiException = (ApiException) t;
            // Only an ApiException that is not a token expiry passes its server message through;
            // every other branch reports an empty string.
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
