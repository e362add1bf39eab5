// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): parses
// a Result envelope whose Data is one object or a list of objects of a given class.
package com.fy.okhttp.gson;

import com.fy.okhttp.utils.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TypeUtil {

    public static <T> Result<T> fromJsonObject(String json, Class<T> clazz) {
        Type type = TypeToken.getParameterized(Result.class, clazz).getType();
        return new Gson().fromJson(json, type);
    }

    public static <T> Result<List<T>> fromJsonArray(String json, Class<T> clazz) {
        Type listType = TypeToken.getParameterized(List.class, clazz).getType();
        Type type = TypeToken.getParameterized(Result.class, listType).getType();
        return new Gson().fromJson(json, type);
    }
}
