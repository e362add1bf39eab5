/*
 * Parses a response body into a Result wrapping a single T, found from the subclass's type
 * argument.
 */
package com.kj2100.xhkjtk.net.callback;

import com.fy.okhttp.callback.Callback;
import com.fy.okhttp.gson.TypeUtil;
import com.fy.okhttp.utils.L;
import com.fy.okhttp.utils.Result;

import okhttp3.Response;

import java.lang.reflect.ParameterizedType;

public abstract class ObjectResultCallback<T> extends Callback<Result<T>> {
    @Override
    public Result<T> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        L.e(result);
        // Only a direct subclass naming a concrete class works: a subclass that keeps T generic
        // yields a type variable, not a Class, and the cast throws.
        Class<T> clazz = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return TypeUtil.fromJsonObject(result,clazz);
    }
}
