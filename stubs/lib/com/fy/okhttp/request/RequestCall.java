// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): one
// prepared okhttp3.Call. execute enqueues it and reports to a Callback on the Android main thread,
// always with request id 0.
package com.fy.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.fy.okhttp.callback.Callback;

import java.io.IOException;

import com.fy.okhttp.utils.L;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {
    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    /**
     * Failures, non-2xx codes and exceptions from parseNetworkResponse go to onError; a parsed
     * result goes to onResponse. Both run on the main thread.
     */
    public <T> void execute(final Callback<T> callback) {
        if (callback == null) { // fire and forget: the answer is read and dropped
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    L.e(e.toString());
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mainHandler.post(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(c, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
