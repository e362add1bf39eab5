package com.kj2100.xhkjtk.api2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.a.b_2;
import com.bumptech.glide.load.b.q;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.app.GlideUtils;

public class BannerViewHolder implements b_2<String> {
    ImageView imageView;
    ConvenientBanner banner;

    public BannerViewHolder(ConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsMM =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParamsMM);
        imageView.setBackgroundResource(R.color.grey);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void a(Context context, int position, String data) {
        GlideUtils.getRequestManager(context)
                .load(data)
                .e()
                .b(false)
                .a(q.b)
                .b(new BannerImageTarget(this));
    }
}
