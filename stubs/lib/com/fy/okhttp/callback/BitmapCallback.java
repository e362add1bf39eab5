// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): a
// callback that decodes the response body into a Bitmap.
package com.fy.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) {
            throw new IOException("response body is not an image");
        }
        return bitmap;
    }
}
