/*
 * Parses a response body into a Result holding a list of T.
 */
package com.kj2100.xhkjtk.net.callback;

import com.fy.okhttp.callback.Callback;
import com.fy.okhttp.gson.TypeUtil;
import com.fy.okhttp.utils.L;
import com.fy.okhttp.utils.Result;

import okhttp3.Response;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ListResultCallback<T> extends Callback<Result<List<T>>> {
    @Override
    public Result<List<T>> parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        L.e(result);
        // T is read from the direct superclass's type argument, so a subclass must bind it
        // concretely, as in new ListResultCallback<Foo>(){}; a still-generic subclass fails this
        // cast.
        Class<T> clazz = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return TypeUtil.fromJsonArray(result,clazz);
    }
}
