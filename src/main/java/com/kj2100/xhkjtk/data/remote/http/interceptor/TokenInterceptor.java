package com.kj2100.xhkjtk.data.remote.http.interceptor;

import android.util.Log;

import d.G;
import d.H;
import d.P;
import d.V;
import d.X;

import java.io.IOException;

import org.json.JSONObject;

public class TokenInterceptor implements H {
    static final String TAG = "TokenInterceptor";

    @Override
    public V intercept(H.a_2 chain) throws IOException {
        V response;
        P request = chain.S();
        response = chain.a(addFromParam(request));

        // 读取响应体后需重新包装，供后续继续读取
        X body = response.e();
        byte[] bytes = body.f();
        String bodyContent = new String(bytes, "UTF-8");
        try {
            JSONObject jsonObject = new JSONObject(bodyContent);
            boolean isTokenFail = jsonObject.optInt("stateCode") == 3;
            if (isTokenFail) {
                Log.d(TAG, "token失效");
                response = chain.a(addFromParam(request));
            } else {
                response = response.p().a(X.a(null, bytes)).a();
            }
        } catch (Exception e) {
        }
        return response;
    }


    private P addFromParam(P request) {
        G.a_2 builder = request.h().j().c("from", "1");
        return request.f().a(request.e(), request.a()).a(builder.a()).a();
    }

}
