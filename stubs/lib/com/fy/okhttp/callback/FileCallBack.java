// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): a
// callback that writes the response body to destFileDir/destFileName and returns that file,
// reporting the downloaded fraction through inProgress on the main thread.
package com.fy.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response has no body");
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = body.contentLength();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    final float fraction = done * 1f / total;
                    // Post only when the whole percent changes, so the main queue is not flooded.
                    int percent = (int) (fraction * 100);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(() -> inProgress(fraction, total, id));
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
