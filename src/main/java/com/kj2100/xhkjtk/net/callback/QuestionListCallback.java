/*
 * Parses a response body with Gson into a Result holding a list of QuestionBean.
 */
package com.kj2100.xhkjtk.net.callback;

import com.fy.okhttp.callback.Callback;
import com.fy.okhttp.utils.Result;
import com.google.gson.Gson;
import com.kj2100.xhkjtk.bean.QuestionBean;

import okhttp3.Response;

import java.lang.reflect.Type;
import java.util.List;

public abstract class QuestionListCallback extends Callback<Result<List<QuestionBean>>> {
    @Override
    public Result<List<QuestionBean>> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        Gson gson = new Gson();
        // Passing the token's full type lets Gson build QuestionBean elements; with a raw Result
        // class the list would hold untyped maps.
        Type type = new QuestionListTypeToken().getType();
        return gson.fromJson(string, type);
    }
}
