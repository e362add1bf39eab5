/*
 * Unlocks a chapter in the ChapterListFragment once a share completes; start, error and cancel
 * events do nothing, so only a completed share leads to the unlock request.
 */
package com.kj2100.xhkjtk.fragment;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ChapterShareListener implements UMShareListener {

    final ChapterListFragment fragment;

    ChapterShareListener(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        fragment.unlockChapter();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
