/*
 * Pager adapter over a caller-supplied list of views, held by reference, so the page count follows
 * that list. Each page is added to the container on instantiate and removed on destroy, and the
 * same view is reused when the page comes back.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ComPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;

    public ComPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }
}
