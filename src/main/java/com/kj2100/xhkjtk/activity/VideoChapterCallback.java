package com.kj2100.xhkjtk.activity;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.ChapterBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;

import okhttp3.Call;

import java.util.List;

class VideoChapterCallback extends ListResultCallback<ChapterBean> {
    final VideoAct activity;

    VideoChapterCallback(VideoAct act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Result<List<ChapterBean>> response, int id) {
        // Only the first element of Data is read. An empty list (a course without chapters yet)
        // ends the loading as onError does, with nothing to play.
        if (response.Data == null || response.Data.isEmpty()) {
            activity.loadingIndicator.hide();
            activity.loadingInfo.setText("暂无课程章节");
            return;
        }
        activity.toolbar.addCenterTitle(response.Data.get(0).getActivityCourseName()
                + response.Data.get(0).getShiftClassName());
        activity.chapters = response.Data.get(0).getStudentCourse_ChapterCodeObjectlist();
        activity.setupPlayList();
        activity.findCurrentChapterIndex();
        activity.playCurrentChapter();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.loadingIndicator.hide();
        activity.loadingInfo.setText(e.getMessage());
    }
}
