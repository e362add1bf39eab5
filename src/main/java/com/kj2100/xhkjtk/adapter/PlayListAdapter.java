/*
 * Lists course chapter entries for playback. Rows that have a video path get a smaller grey style,
 * and the selected row shows a video icon. Rows without a path use a larger darker style and never
 * show the icon. Each bind records whether that position is playable.
 */
package com.kj2100.xhkjtk.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.ChapterBean;

import java.util.List;

public class PlayListAdapter extends BaseQuickAdapter<ChapterBean.StudentCourseChapterCodeObjectlistEntity, BaseViewHolder> {

    private int selectedPosition;
    /**
     * Filled only as rows are bound, so isPlayable returns false for any position not yet bound.
     */
    private SparseBooleanArray playableFlags;

    public boolean isPlayable(int position) {
        return playableFlags.get(position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row so the icon moves from the old selection to the new one.
        notifyDataSetChanged();
    }
    public PlayListAdapter(List<ChapterBean.StudentCourseChapterCodeObjectlistEntity> datas) {
        super(R.layout.item_mp4playlist, datas);
        playableFlags=new SparseBooleanArray();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean.StudentCourseChapterCodeObjectlistEntity item) {
        TextView textView=helper.getView(R.id.tv_item_mp4playlist);
        textView.setText(item.getL_Name());
        String filePath=item.getVideo_Path();
        if(!TextUtils.isEmpty(filePath)){
            textView.setTextColor(Color.parseColor("#8A000000"));
            textView.setTextSize(14);
            if(selectedPosition==helper.getAdapterPosition()){
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mp4,0,0,0);
            }else {
                textView.setCompoundDrawables(null,null,null,null);
            }
        }else {
            textView.setTextColor(Color.parseColor("#323232"));
            textView.setTextSize(15);
            textView.setCompoundDrawables(null,null,null,null);
        }
        // Keyed by adapter position. A row is playable exactly when its video path is non-empty.
        playableFlags.put(helper.getAdapterPosition(),!TextUtils.isEmpty(filePath));
    }
}
