/*
 * Loads the chapter list for AudioAct. A successful response stores the first course's chapters
 * and sets the toolbar title. When chapters exist, it then builds the pager, locates the current
 * chapter and starts playback. An error shows the message in the status layout.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.ChapterBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;

import okhttp3.Call;

import java.util.List;

class AudioChapterCallback extends ListResultCallback<ChapterBean> {
    final AudioAct activity;

    AudioChapterCallback(AudioAct act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Result<List<ChapterBean>> response, int id) {
        // Only the first element of Data is read; an empty list (a course without chapters yet)
        // leaves the chapters unset.
        if (response.Data != null && response.Data.size() > 0) {
            activity.chapters = response.Data.get(0).getStudentCourse_ChapterCodeObjectlist();
            // The title is the course name followed directly by the class name, with no separator.
            activity.toolbar.addCenterTitle(response.Data.get(0).getActivityCourseName()
                    + response.Data.get(0).getShiftClassName());
        }
        // This checks the activity's chapters rather than the response, so chapters set earlier
        // still trigger setup; initPager, findChapterIndex and playChapter run in that order.
        if (activity.chapters != null && activity.chapters.size() > 0) {
            activity.initPager();
            activity.findChapterIndex();
            activity.playChapter(false);
        }
        activity.statusLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.statusLayout.setLoadFail(e.getMessage());
    }
}
