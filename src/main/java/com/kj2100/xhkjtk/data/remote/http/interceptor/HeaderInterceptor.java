package com.kj2100.xhkjtk.data.remote.http.interceptor;

import android.content.Context;
import android.os.Build;

import d.H;
import d.P;
import d.V;

import java.io.IOException;
import java.util.Map;

public class HeaderInterceptor implements H {

    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }


    /**
     * 使用以下字段，创建userAgent
     * 制造商 ":" 型号 "/Android:" 版本"/API:" api编号"/APP_Version" App版本
     *
     * @param context context
     * @return string  userAgent
     */
    public static String getUserAgent(Context context) {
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
    public V intercept(H.a_2 chain) throws IOException {
        P.a_2 builder = chain.S().f();
        for (String headName : headers.keySet()) {
            builder.a(headName, headers.get(headName));
        }
        return chain.a(builder.a());
    }

}
