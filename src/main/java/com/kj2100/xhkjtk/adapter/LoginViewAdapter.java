/*
 * Shows a fixed list of prebuilt views as ViewPager pages: instantiateItem adds the view at that
 * index to the container and returns the view itself, which is why isViewFromObject compares by
 * identity, and destroyItem removes it again.
 */
package com.kj2100.xhkjtk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 登录的ViewPager的Adapter
 */

public class LoginViewAdapter extends PagerAdapter {


    private List<View> views;

    public LoginViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Page 0 gets the password-login title; every other index gets the verification-code
        // title.
        return position == 0 ? "账号密码登录" : "验证码登录";
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
