/*
 * Keeps ClassFragment.tabIndex equal to the last tab touched; selecting and reselecting both store
 * the position, so a reselect changes nothing.
 */
package com.kj2100.xhkjtk.fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

class ClassTabListener implements OnTabSelectListener {

    @Override
    public void onTabSelect(int position) {
        fragment.tabIndex = position;
    }

    @Override
    public void onTabReselect(int position) {
        fragment.tabIndex = position;
    }

    final ClassFragment fragment;

    ClassTabListener(ClassFragment fragment) {
        this.fragment = fragment;
    }

}
