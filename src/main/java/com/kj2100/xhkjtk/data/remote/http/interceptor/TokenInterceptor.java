/*
 * Appends from=1 to each request's query, then inspects the JSON reply. A stateCode of 3 triggers
 * one resend of the request; otherwise the already-read body is put back so later readers can
 * consume it.
 */
package com.kj2100.xhkjtk.data.remote.http.interceptor;

import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {
    static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        response = chain.proceed(addFromParam(request));

        // 读取响应体后需重新包装，供后续继续读取
        ResponseBody body = response.body();
        byte[] bytes = body.bytes();
        String bodyContent = new String(bytes, "UTF-8");
        try {
            JSONObject jsonObject = new JSONObject(bodyContent);
            // optInt yields 0 when stateCode is missing or non-numeric, so only an explicit 3
            // counts as a token failure.
            boolean isTokenFail = jsonObject.optInt("stateCode") == 3;
            if (isTokenFail) {
                Log.d(TAG, "token失效");
                // The resend is built from the original request, so it carries a single from=1,
                // and its response is returned without being checked again.
                response = chain.proceed(addFromParam(request));
            } else {
                response = response.newBuilder().body(ResponseBody.create(null, bytes)).build();
            }
        } catch (Exception e) {
            // Bodies that do not parse as a JSON object land here and are rewrapped unchanged.
            response = response.newBuilder().body(ResponseBody.create(null, bytes)).build();
        }
        return response;
    }


    private Request addFromParam(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder().addQueryParameter("from", "1");
        return request.newBuilder().method(request.method(), request.body()).url(builder.build()).build();
    }

}
