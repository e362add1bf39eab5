/*
 * Handles the answer to a lesson request for WeikeFragment by writing straight into the fragment's
 * fields and views. On success it keeps the first lesson and copies its audio path, notes, name
 * and video path into a ChapterBean holding a one-entry lesson list. It then fills the title with
 * course, lesson and teacher and calls showLoaded. On error the title shows only the exception
 * message, via showTitleOnly.
 */
package com.kj2100.xhkjtk.fragment;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.ChapterBean;
import com.kj2100.xhkjtk.bean.WeikeBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

class WeikeLoadCallback extends ListResultCallback<WeikeBean> {
    /**
     * Fields and views of the fragment are read and written directly, so it must be set up before
     * any response arrives.
     */
    final WeikeFragment fragment;

    WeikeLoadCallback(WeikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Result<List<WeikeBean>> response, int id) {
        // Only the first entry of the response is used. With none (no such lesson), the title
        // says so alone, as onError does.
        if (response.Data == null || response.Data.isEmpty()) {
            fragment.titleView.setText("暂无微课");
            fragment.showTitleOnly();
            return;
        }
        fragment.weike = response.Data.get(0);
        //将微课数据转换为章节数据
        fragment.chapter = new ChapterBean();
        List<ChapterBean.StudentCourseChapterCodeObjectlistEntity> lessons = new ArrayList<>();
        ChapterBean.StudentCourseChapterCodeObjectlistEntity lesson = new ChapterBean.StudentCourseChapterCodeObjectlistEntity();
        lesson.setAuto_Path(fragment.weike.getAuto_Path());
        lesson.setLectureNotes(fragment.weike.getLectureNotes());
        lesson.setL_Name(fragment.weike.getL_Name());
        lesson.setVideo_Path(fragment.weike.getVideo_Path());
        lessons.add(lesson);
        fragment.chapter.setStudentCourse_ChapterCodeObjectlist(lessons);
        // The progress bar is hidden here, before the loaded state is shown.
        fragment.progressBar.setVisibility(View.GONE);
        // Gives three lines, a blank line, then the teacher: course name, lesson name, blank,
        // 讲师：name.
        fragment.titleView.setText(fragment.weike.getCourse_Name() + "\n" + fragment.weike.getL_Name() + "\n\n讲师：" + fragment.weike.getTeacherName());
        fragment.showLoaded();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        fragment.titleView.setText(e.getMessage());
        fragment.showTitleOnly();
    }
}
