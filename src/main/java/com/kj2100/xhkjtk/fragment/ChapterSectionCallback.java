/*
 * Toggles a chapter group in the ChapterListFragment's adapter when its pinned header is clicked,
 * using the adapter position of that header.
 */
package com.kj2100.xhkjtk.fragment;

import android.view.View;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;

class ChapterSectionCallback extends OnHeaderClickAdapter {

    @Override
    public void onHeaderClick(View header, int position, int adapterPosition) {
        fragment.adapter.toggleExpand(adapterPosition);
    }

    final ChapterListFragment fragment;

    ChapterSectionCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }
}
