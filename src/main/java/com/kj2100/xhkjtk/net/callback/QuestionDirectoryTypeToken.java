/*
 * Type token subclass that preserves Result<QuestionDirectoryBean> at runtime for Gson.
 */
package com.kj2100.xhkjtk.net.callback;

import com.fy.okhttp.utils.Result;
import com.google.gson.reflect.TypeToken;
import com.kj2100.xhkjtk.bean.QuestionDirectoryBean;

class QuestionDirectoryTypeToken extends TypeToken<Result<QuestionDirectoryBean>> {
}
