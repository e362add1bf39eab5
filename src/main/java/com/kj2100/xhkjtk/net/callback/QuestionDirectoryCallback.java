/*
 * Parses a response body with Gson into a Result<QuestionDirectoryBean> using a type token.
 */
package com.kj2100.xhkjtk.net.callback;

import com.fy.okhttp.callback.Callback;
import com.fy.okhttp.utils.L;
import com.fy.okhttp.utils.Result;
import com.google.gson.Gson;
import com.kj2100.xhkjtk.bean.QuestionDirectoryBean;

import okhttp3.Response;

import java.lang.reflect.Type;

public abstract class QuestionDirectoryCallback extends Callback<Result<QuestionDirectoryBean>> {
    @Override
    public Result<QuestionDirectoryBean> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        L.e(string);

        Gson gson = new Gson();

        // The token keeps the generic argument that erasure drops, so Gson builds a
        // QuestionDirectoryBean inside Result rather than a generic map.
        Type type = new QuestionDirectoryTypeToken().getType();
       return gson.fromJson(string, type);
    }
}
