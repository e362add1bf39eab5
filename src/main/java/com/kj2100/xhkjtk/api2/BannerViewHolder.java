/*
 * A page holder for a ConvenientBanner whose items are image URL strings: createView builds one
 * full-size ImageView per page, and UpdateUI loads the URL into it through Glide. The loaded image
 * goes to a BannerImageTarget that reads imageView and banner from this holder, so createView must
 * run before UpdateUI.
 */
package com.kj2100.xhkjtk.api2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.app.GlideUtils;

public class BannerViewHolder implements Holder<String> {
    ImageView imageView;
    ConvenientBanner banner;

    public BannerViewHolder(ConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsMM =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParamsMM);
        // The grey background shows until the image arrives.
        imageView.setBackgroundResource(R.color.grey);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Memory caching stays on but disk caching is off, so a slide evicted from memory is
        // downloaded again.
        GlideUtils.getRequestManager(context)
                .load(data)
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new BannerImageTarget(this));
    }
}
