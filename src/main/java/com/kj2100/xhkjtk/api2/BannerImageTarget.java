/*
 * A Glide target that sizes a banner slide to its image's aspect ratio before showing it. When
 * loading finishes, it gives both the slide's ImageView and the whole ConvenientBanner a height
 * equal to their current width divided by that ratio.
 */
package com.kj2100.xhkjtk.api2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BannerImageTarget extends SimpleTarget<Drawable> {

    final BannerViewHolder owner;

    BannerImageTarget(BannerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        //原图的宽高比
        float ratio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
        ViewGroup.LayoutParams params = owner.imageView.getLayoutParams();
        ViewGroup.LayoutParams bannerParams = owner.banner.getLayoutParams();
        //按各自的宽等比例计算高
        params.height = (int) (owner.imageView.getWidth() / ratio);
        bannerParams.height = (int) (owner.banner.getWidth() / ratio);
        owner.imageView.setLayoutParams(params);
        owner.banner.setLayoutParams(bannerParams);
        owner.imageView.setImageDrawable(resource);
    }

}
