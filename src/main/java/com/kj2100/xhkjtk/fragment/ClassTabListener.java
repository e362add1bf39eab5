package com.kj2100.xhkjtk.fragment;

import com.flyco.tablayout.a.b_2;

class ClassTabListener implements b_2 {

    @Override
    public void a(int position) {
        fragment.tabIndex = position;
    }

    @Override
    public void b(int position) {
        fragment.tabIndex = position;
    }

    final ClassFragment fragment;

    ClassTabListener(ClassFragment fragment) {
        this.fragment = fragment;
    }

}
