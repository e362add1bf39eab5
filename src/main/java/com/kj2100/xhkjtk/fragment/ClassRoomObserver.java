/*
 * Fills a ClassFragment's list with ClassRoomBean results, or shows an empty-course message and
 * image in its status layout when the list is null or empty.
 */
package com.kj2100.xhkjtk.fragment;

import android.view.View;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.data.bean.ClassRoomBean;
import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;

import java.util.List;

class ClassRoomObserver extends BaseResponseObserver<List<ClassRoomBean>> {

    @Override
    public void onSuccess(List<ClassRoomBean> classRoomBeans) {
        if (classRoomBeans == null || classRoomBeans.size() <= 0) {
            fragment.statusLayout.setVisibility(View.VISIBLE);
            fragment.statusLayout.setLoadFailWithImage("该科目暂时没有试听课程，先去做题吧", R.drawable.ic_class_empty);
        } else {
            // setNewData replaces the adapter contents, and the status layout is hidden only when
            // there is data to show.
            fragment.adapter.setNewData(classRoomBeans);
            fragment.statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // On failure the status layout's visibility is left as it was; only its message and image
        // change.
        fragment.statusLayout.setLoadFailWithImage(msg, R.drawable.ic_class_empty);
    }

    final ClassFragment fragment;

    ClassRoomObserver(ClassFragment fragment) {
        this.fragment = fragment;
    }
}
