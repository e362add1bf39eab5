package com.kj2100.xhkjtk.fragment;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.c.g_2;

class ChapterShareListener implements UMShareListener {

    final ChapterListFragment fragment;

    ChapterShareListener(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(g_2 platform) {

    }

    @Override
    public void onResult(g_2 platform) {
        fragment.unlockChapter();
    }

    @Override
    public void onError(g_2 platform, Throwable t) {

    }

    @Override
    public void onCancel(g_2 platform) {

    }
}
