// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): builds
// RequestCalls for GET and JSON POST requests on one shared okhttp3.OkHttpClient.
package com.fy.okhttp;

import com.fy.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static RequestCall get(String url) {
        Request request = new Request.Builder().url(url).get().build();
        return new RequestCall(CLIENT.newCall(request));
    }

    public static RequestCall postJson(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        return new RequestCall(CLIENT.newCall(request));
    }
}
