/*
 * Binds one lesson row through CommonListAdapter's convert hook. It shows the lesson name,
 * coloured by whether the lesson has a file of the kind chosen by type.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.ChapterBean;

import java.util.List;

/**
 * 课程课时列表：type 为 0 时列视频，为 1 时列音频；没有该类文件的课时显示为灰色
 */
public class ChapterAdapter extends CommonListAdapter<ChapterBean.StudentCourseChapterCodeObjectlistEntity> {
    private int type;

    public ChapterAdapter(Context context, List<ChapterBean.StudentCourseChapterCodeObjectlistEntity> items, int layoutId, int type) {
        super(context, items, layoutId);
        this.type = type;
    }

    @Override
    public void convert(CommonViewHolder holder, ChapterBean.StudentCourseChapterCodeObjectlistEntity lesson, int position) {
        TextView textView = holder.findView(R.id.tv_item_coursechapter);
        textView.setText(lesson.getL_Name());
        // Any type other than 0 reads the audio path, so type 2 behaves like 1.
        String path = type == 0 ? lesson.getVideo_Path() : lesson.getAuto_Path();
        // TextUtils.isEmpty covers both null and empty paths, so a lesson with no file of this
        // kind turns grey_dark.
        textView.setTextColor(ContextCompat.getColor(context, TextUtils.isEmpty(path) ? R.color.grey_dark : R.color.black));
    }
}
