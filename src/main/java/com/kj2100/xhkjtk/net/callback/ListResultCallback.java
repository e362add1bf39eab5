package com.kj2100.xhkjtk.net.callback;

import com.fy.okhttp.callback.Callback;
import com.fy.okhttp.gson.TypeUtil;
import com.fy.okhttp.utils.L;
import com.fy.okhttp.utils.Result;

import d.V;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ListResultCallback<T> extends Callback<Result<List<T>>> {
    @Override
    public Result<List<T>> parseNetworkResponse(V response, int id) throws Exception {
        String result = response.e().k();
        L.e(result);
        // T comes from the direct subclass's declared argument, so subclass with a concrete
        // element class; a generic or indirect subclass fails the cast.
        Class<T> clazz = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return TypeUtil.fromJsonArray(result,clazz);
    }
}
