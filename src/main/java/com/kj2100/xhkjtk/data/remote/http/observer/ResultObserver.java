package com.kj2100.xhkjtk.data.remote.http.observer;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import com.kj2100.xhkjtk.data.remote.http.gsonconverter.ApiException;
import com.kj2100.xhkjtk.utils.LogUtils;

import retrofit2.HttpException;

import io.reactivex.Observer;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Passes a plain stream of T to two callbacks. onNext forwards each value unchanged to onSuccess.
 * onError logs the throwable's simple class name and maps it to a code and message for onFailure.
 * Concrete subclasses must supply onSubscribe, and onComplete does nothing, so a stream that
 * completes without emitting calls neither callback.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {
        // Only the class name is logged, not the exception message or stack trace.
        LogUtils.e("HttpError:",e.getClass().getSimpleName());
        if (e instanceof UnknownHostException||e instanceof NullPointerException) {
            onFailure(10001, "网络连接失败");
        } else if(e instanceof HttpException){
            onFailure(10001, "网络异常");
        }  else if (e instanceof ConnectException) {
            onFailure(10001, "连接超时");
        } else if (e instanceof InterruptedIOException) {
            onFailure(10001, "连接错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            //数据解析异常
            onFailure(10002, "解析数据失败");
        } else if (e instanceof ApiException) {
            // As in EmptyObserver, the ApiException's message is kept but its code is replaced by
            // 10002.
            onFailure(10002,e.getMessage());
        } else {
            onFailure(10002, "未知错误");
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);
    public abstract void onFailure(int code, String message);
}
