/*
 * Serves a fixed list of fragments through a FragmentStatePagerAdapter and titles each tab from
 * the TitleBean stored in that fragment's arguments.
 */
package com.kj2100.xhkjtk.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.kj2100.xhkjtk.bean.TitleBean;

import java.util.List;

/**
 * 主界面的adapter
 */

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //nav标题
        String title = ((TitleBean) fragments.get(position).getArguments().getSerializable("argument")).getEcName();
        // Each fragment needs arguments holding a TitleBean under "argument"; a null or empty name
        // falls back to the index, so position 2 is titled "2".
        if(!TextUtils.isEmpty(title)){
            return title;
        }
        return position+"";
    }
}
