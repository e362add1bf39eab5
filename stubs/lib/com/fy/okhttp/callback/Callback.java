// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): the
// callback a RequestCall reports to. RequestCall parses the response on OkHttp's worker thread and
// delivers onResponse / onError / inProgress on the Android main thread.
package com.fy.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Turns a successful response into the result; runs on the worker thread. An exception thrown
     * here is delivered to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * Progress of a download, progress being the fraction 0..1 of total bytes. Only FileCallBack
     * reports it; other callbacks ignore it.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
