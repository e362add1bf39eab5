package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of views in a ViewPager, adding each on instantiate and returning the view
 * itself as its key, so isViewFromObject compares by identity; page titles come from the view
 * tags.
 */
public class MasterPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;

    public MasterPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each view's tag must be a CharSequence or null, and a null tag gives a null title; the
        // index string is used only when the list is null or empty.
        if(views!=null&&views.size()>0){
            return (CharSequence) views.get(position).getTag();
        }
        return position+"";
    }
}
