/*
 * Lists micro-lessons in a ListView; each row shows the lesson name, its length in minutes, and
 * video and audio buttons that appear only when the lesson has that media URL. Tapping a button
 * starts VideoAct or AudioAct with the lesson title and media URL as extras, and the audio screen
 * also gets the lesson's HTML lecture URL. Rows reuse a tagged holder, so text, visibility and
 * listeners are set again on each bind.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.AudioAct;
import com.kj2100.xhkjtk.activity.VideoAct;
import com.kj2100.xhkjtk.bean.ReportBean;

import java.util.List;

/**
 * 微课的ListView适配器
 */
public class WeikeAdapter extends BaseAdapter {

    /**
     * 微课
     */
    private List<ReportBean.AnswerAnalyticalTestCenterCourseLessonListEntity> weikeList;
    /**
     * 上下文
     */
    private Context context;

    public WeikeAdapter(List<ReportBean.AnswerAnalyticalTestCenterCourseLessonListEntity> weikeList, Context context){
        this.weikeList = weikeList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read live, so changes to it show after notifyDataSetChanged.
        return weikeList.size();
    }

    @Override
    public Object getItem(int position) {
        return weikeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeikeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new WeikeViewHolder();
            // Children are found once per inflated row and kept in the holder for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weike, null);

            viewHolder.nameView = convertView.findViewById(R.id.tv_item_weike_name);
            viewHolder.timeView = convertView.findViewById(R.id.tv_item_weike_time);
            viewHolder.mp4View = convertView.findViewById(R.id.tv_item_weike_mp4);
            viewHolder.mp3View = convertView.findViewById(R.id.tv_item_weike_mp3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WeikeViewHolder) convertView.getTag();
        }
        // Final so the click lambdas below can capture this row's lesson.
        final ReportBean.AnswerAnalyticalTestCenterCourseLessonListEntity bean = weikeList.get(position);

        viewHolder.nameView.setText(bean.getTestCenter_Course_Lesson_Name());

        String min = bean.getTestCenter_Course_Lesson_Min();
        // A null or empty length hides the time with INVISIBLE, keeping its space. The media
        // buttons use GONE and collapse instead. Each is shown again for a row that has it, as a
        // reused view may come hidden.
        if (TextUtils.isEmpty(min)) {
            viewHolder.timeView.setVisibility(View.INVISIBLE);
        } else {
            // A length of "15" displays as 15分钟.
            viewHolder.timeView.setText(min + "分钟");
            viewHolder.timeView.setVisibility(View.VISIBLE);
        }

        String mp4 = bean.getTestCenter_Course_lesson_MP4();

        if (TextUtils.isEmpty(mp4)) {
            viewHolder.mp4View.setVisibility(View.GONE);
        } else {
            viewHolder.mp4View.setVisibility(View.VISIBLE);
            // Replaces any listener left from the row's previous lesson, so a tap opens this
            // lesson.
            viewHolder.mp4View.setOnClickListener(v -> {

                Intent intent = new Intent(context, VideoAct.class);

                intent.putExtra("weike_action_title", bean.getTestCenter_Course_Lesson_Name());
                // The URL is read again at click time from the captured bean.
                intent.putExtra("weike_action_video_url", bean.getTestCenter_Course_lesson_MP4());

                context.startActivity(intent);
            });
        }

        String mp3 = bean.getTestCenter_Course_Lesson_MP3();

        if (TextUtils.isEmpty(mp3)) {
            viewHolder.mp3View.setVisibility(View.GONE);
        } else {
            viewHolder.mp3View.setVisibility(View.VISIBLE);
            viewHolder.mp3View.setOnClickListener(v -> {
                Intent intent = new Intent(context, AudioAct.class);

                intent.putExtra("weike_action_title", bean.getTestCenter_Course_Lesson_Name());
                intent.putExtra("weike_action_audio_url", bean.getTestCenter_Course_Lesson_MP3());
                // The lecture URL is passed without a check, so it may be empty.
                intent.putExtra("weike_action_lecture_url", bean.getTestCenter_Course_Lesson_Html());

                context.startActivity(intent);

            });
        }
        return convertView;
    }

    /**
     * ListView的ViewHolder
     */
    class WeikeViewHolder {
        TextView nameView;
        TextView timeView;
        TextView mp4View;
        TextView mp3View;
    }
}
