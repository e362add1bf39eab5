/*
 * Feeds a loaded DirectoryBean into a ChapterListFragment, binding it to the list and, when a
 * listener is set, passing course, teacher and banner data on together with the fragment's
 * titleBean; failures go to the status layout.
 */
package com.kj2100.xhkjtk.fragment;

import com.kj2100.xhkjtk.bean.OnlineIDBean;
import com.kj2100.xhkjtk.data.bean.DirectoryBean;
import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;

class ChapterDirectoryObserver extends BaseResponseObserver<DirectoryBean> {

    @Override
    public void onSuccess(DirectoryBean directoryBean) {
        fragment.bindDirectory(directoryBean);
        if (fragment.listener != null) {
            // Combines IDs from the response with the name and IDs of the fragment's titleBean,
            // which must be non-null at this point.
            OnlineIDBean onlineIDBean = new OnlineIDBean(directoryBean.getCourseIDs(), directoryBean.getTeacherIDs(), fragment.titleBean.getEcName(), fragment.titleBean.getEcIDs());
            fragment.listener.onDataLoaded(onlineIDBean, fragment.titleBean.getEcIDs(), directoryBean.getBannerList());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.statusLayout.setLoadFail(msg);
    }

    final ChapterListFragment fragment;

    ChapterDirectoryObserver(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

}
