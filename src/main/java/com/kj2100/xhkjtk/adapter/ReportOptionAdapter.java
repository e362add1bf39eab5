/*
 * Fills a grid of answer cells in the report: each cell shows its 1-based number, a state taken
 * from the question's correct flag, and the answer the user gave.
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
import com.kj2100.xhkjtk.view.OptionNameView;

import java.util.List;

/**
 * 报告列表（选项Adapter）
 */

public class ReportOptionAdapter extends BaseAdapter {
    //数据::item
    private List<ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity> answers;
    //上下文
    private Context context;

    /**
     * The list is stored as passed, with no copy, so changes made to it later appear on the next
     * bind.
     */
    public ReportOptionAdapter(
            Context context,
            List<ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity> answers) {

        this.answers = answers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh layout is inflated on every call and convertView is ignored, so no cell view is
     * reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //总view
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_option_name_value, null);
        //填写选项答案view
        TextView value = view.findViewById(R.id.tv_item_optionvalue);
        //选项
        OptionNameView nameView = view.findViewById(R.id.onv_item_option_withvalue);
        //具体选项内容
        nameView.setText(position + 1 + "");
        //填写状态
        nameView.setState(answers.get(position).getIsCorrect());
        //选项填写答案
        value.setText(answers.get(position).getYouAnswer());
        // Numbering comes from the position alone, so index 0 shows "1" and index 4 shows "5",
        // whatever data the entity holds.
        return view;
    }

}
