/*
 * Stamps a fixed set of headers onto every outgoing request. The Builder collects name/value pairs
 * and build wraps them. getUserAgent composes the device string that OkHttpClientHolder registers
 * as User-Agent.
 */
package com.kj2100.xhkjtk.data.remote.http.interceptor;

import android.content.Context;
import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {

    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 逐个添加请求头，build() 时生成 HeaderInterceptor
     */
    public static class Builder {
        private final Map<String, String> headers = new HashMap<>();

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HeaderInterceptor build() {
            // The builder's map is handed over as is, so headers added to the same Builder after
            // build also show up on the interceptor built from it.
            return new HeaderInterceptor(headers);
        }
    }


    /**
     * 使用以下字段，创建userAgent
     * 制造商 ":" 型号 "/Android:" 版本"/API:" api编号"/APP_Version" App版本
     *
     * @param context context
     * @return string  userAgent
     */
    public static String getUserAgent(Context context) {
        // Example: manufacturer X, model Y, release 9 and SDK 28 give
        // X:Y/Android:9/API:28/APP_Version followed by the fixed app suffix.
        return Build.MANUFACTURER +
                ":" +
                Build.MODEL +
                "/Android:" +
                Build.VERSION.RELEASE
                +
                "/API:" +
                Build.VERSION.SDK_INT
                +
                "/APP_Version3.0.0_60";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (String headName : headers.keySet()) {
            // header() replaces any value of that name already on the request, so these headers
            // override per-request ones.
            builder.header(headName, headers.get(headName));
        }
        return chain.proceed(builder.build());
    }

}
