/*
 * Renders the read-only option rows of an answer-analysis page and marks each option as correct or
 * wrong. The constructor sorts the option list by its natural ordering. getView then inflates a
 * new OptionView for every row and ignores convertView. It sets each row's state by matching the
 * option's name or value against the correct-answer and wrong-answer strings.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.AnalysisBean;
import com.kj2100.xhkjtk.view.OptionView;

import java.util.Collections;
import java.util.List;

/**
 * 类描述：解析页的每个选项适配器
 */
public class AnalysisOptionAdapter extends BaseAdapter {
    private Context context;
    private List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity.OptionSelectionListEntity> options;
    private String wrongAnswer;
    private String correctAnswer;
    private String questionType;

    AnalysisOptionAdapter(String questionType, List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity.OptionSelectionListEntity> options, String correctAnswer, String wrongAnswer, Context context) {
        // Collections.sort reorders the caller's list in place, so the caller sees the new order
        // too, and getView positions follow the sorted order.
        Collections.sort(options);
        this.options = options;
        this.context = context;
        this.correctAnswer = correctAnswer;
        this.wrongAnswer = wrongAnswer;
        this.questionType = questionType;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes all rows non-clickable and non-selectable in
        // the ListView.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity.OptionSelectionListEntity optionSelectionListEntity = options.get(i);
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent.
        OptionView ovOption = (OptionView) LayoutInflater.from(context).inflate(R.layout.item_option, viewGroup, false);

        ovOption.setEnabled(false);

        String pos = optionSelectionListEntity.getOptionsName();
        String content = optionSelectionListEntity.getOptionsValue();

        ovOption.setQuestionType(questionType);

        // 答案选项：先判断是否是该选项，然后根据用户选择的选项判断对错
        if (correctAnswer != null && correctAnswer.contains(pos) || TextUtils.equals(content, correctAnswer)) {
            ovOption.setState("1");
        }else if (wrongAnswer != null && wrongAnswer.contains(pos) || TextUtils.equals(content, wrongAnswer)) {
            ovOption.setState("0" );
        }

        ovOption.setOptionName(pos);
        ovOption.setOptionValue(Html.fromHtml(optionSelectionListEntity.getOptionsValue()));


        return ovOption;
    }
}
