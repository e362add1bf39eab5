package com.kj2100.xhkjtk.fragment;

import android.view.View;

import com.oushangfeng.pinnedsectionitemdecoration.callback.a_2;

class ChapterSectionCallback extends a_2 {

    @Override
    public void b(View header, int position, int adapterPosition) {
        fragment.adapter.onHeaderClick(adapterPosition);
    }

    final ChapterListFragment fragment;

    ChapterSectionCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }
}
