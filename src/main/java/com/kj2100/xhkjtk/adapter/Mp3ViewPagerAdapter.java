/*
 * Serves a ViewPager two fixed views: page 0 is the RecyclerView for the course catalogue and page
 * 1 is the LinearLayout for the lecture notes. With a null RecyclerView only the layout page
 * exists. Each page's key object is the view itself, so isViewFromObject is an identity check.
 */
package com.kj2100.xhkjtk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

/**
 * ViewPager适配器
 */
public class Mp3ViewPagerAdapter extends PagerAdapter {

    /**
     * 课程目录RecyclerView
     */
    private RecyclerView recycler;

    /**
     * 讲义Layout
     */
    private LinearLayout layout;

    private String[] titles = new String[] {"课程目录", "讲义"};
    public Mp3ViewPagerAdapter(RecyclerView recycler, LinearLayout layout) {

        this.recycler = recycler;
        this.layout = layout;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Uses the same choice as instantiateItem, so the view removed is the one added for that
        // position.
        container.removeView(position == 0 && recycler != null ? recycler : layout);
    }

    @Override
    public int getCount() {

        return recycler == null ? 1 : titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // With a single page, position 0 must take the second title.
        return titles[recycler == null ? 1 : position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        container.addView(position == 0 && recycler != null ? recycler : layout);

        return position == 0 && recycler != null ? recycler : layout;
    }
}
