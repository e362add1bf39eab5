/*
 * Handles a chapter unlock request: success reloads the fragment's directory and toasts a success
 * message, failure toasts the message returned with the failure.
 */
package com.kj2100.xhkjtk.fragment;

import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;
import com.kj2100.xhkjtk.utils.SimplexToast;

class ChapterUnlockObserver extends BaseResponseObserver<String> {

    @Override
    public void onSuccess(String s) {
        fragment.loadDirectory();
        SimplexToast.show(fragment.getContext(), "解锁成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        SimplexToast.show(fragment.getContext(), msg);
    }

    final ChapterListFragment fragment;

    ChapterUnlockObserver(ChapterListFragment fragment) {
        this.fragment = fragment;
    }
}
