/*
 * Type token subclass keeping Result<List<QuestionBean>> available at runtime for Gson.
 */
package com.kj2100.xhkjtk.net.callback;

import com.fy.okhttp.utils.Result;
import com.google.gson.reflect.TypeToken;
import com.kj2100.xhkjtk.bean.QuestionBean;

import java.util.List;

class QuestionListTypeToken extends TypeToken<Result<List<QuestionBean>>> {
}
