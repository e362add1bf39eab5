/*
 * Renders the rows nested under a 不定项 question type, one per material: each row gets a bracketed
 * title with the material's formatted 1-based number and a grid that ReportOptionAdapter fills
 * with all of that material's questions.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.ReportBean;
import com.kj2100.xhkjtk.utils.NumberFormatUtil;
import com.kj2100.xhkjtk.view.NoScrollGridView;

import java.util.List;

/**
 * 报告列表（不定项Adapter）
 */

public class ReportSelectionAdapter extends BaseAdapter {
    //数据::item::listview里面的list
    private List<ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity> selections;
    //上下文
    private Context context;

    /**
     * Holds the list as passed; it is the selection-problem list of a single question type.
     */
    public ReportSelectionAdapter(
            Context context,
            List<ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity> selections) {
        this.selections = selections;
        this.context = context;
    }

    @Override
    public int getCount() {
        return selections.size();
    }

    @Override
    public Object getItem(int position) {
        return selections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on each call, ignoring convertView, and uses the same grid row layout as
     * the non-不定项 branch of ReportPicTypeAdapter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //总view
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_report_list_item, null);
        //资料内嵌gridView
        NoScrollGridView gridView = view.findViewById(R.id.gv_item_report_list_item);
        //资料标题
        TextView title = view.findViewById(R.id.tv_item_report_list_item);
        //资料标题内容编号替换
        title.setText("【资料" +NumberFormatUtil.formatInteger(position+1)+"】");

        //gridView的数据
        List<ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity> entities =
                selections.get(position).getAnserAnalyticalQuestionsList();
        //gridView填装数据
        gridView.setAdapter(new ReportOptionAdapter(context, entities));
        // Unlike the flat grid in ReportPicTypeAdapter, every question of the material becomes a
        // cell, so a material with four questions shows cells numbered 1 to 4.
        return view;
    }
}
