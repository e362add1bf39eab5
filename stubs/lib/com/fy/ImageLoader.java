// Stand-in for com.fy.ImageLoader (part of a private library, not served by any registry): a small
// Glide front that loads a URL with default options into an ImageView.
package com.fy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    private final RequestManager requestManager;
    private RequestBuilder<Drawable> request;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageLoader load(String url) {
        request = requestManager.load(url);
        return this;
    }

    public ImageLoader defaultOptions() {
        request = request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        return this;
    }

    public ImageLoader apply(RequestOptions options) {
        request = request.apply(options);
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
