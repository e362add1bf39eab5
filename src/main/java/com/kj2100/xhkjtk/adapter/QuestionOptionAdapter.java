/*
 * Renders the option rows of a question page. The constructor sorts the options in place by
 * natural ordering. getView inflates a new OptionView for every row and sets the question type,
 * the option name and the HTML-rendered option value. Unlike the analysis adapter, it sets no
 * right or wrong state and keeps the default enabled rows, so the ListView can check them.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.QuestionBean;
import com.kj2100.xhkjtk.view.OptionView;

import java.util.Collections;
import java.util.List;

/**
 * 类描述：试题页的每个选项适配器
 */
public class QuestionOptionAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionBean.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity> options;
    private String questionType;


    public QuestionOptionAdapter(List<QuestionBean.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity> options, String questionType, Context context) {
        Collections.sort(options);
        this.options = options;
        this.context = context;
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

    /**
     * Item ids equal positions. ListView.getCheckedItemIds returns ids only when the adapter
     * reports stable ids, and QuestionSubVPAdapter turns those ids into option letters.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        QuestionBean.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity optionSelectionListEntity = options.get(i);
        view = LayoutInflater.from(context).inflate(R.layout.item_option, null);
        OptionView ovOption = (OptionView) view;


        ovOption.setQuestionType(questionType);

        ovOption.setOptionName(optionSelectionListEntity.getOptionsName());
        ovOption.setOptionValue(Html.fromHtml(optionSelectionListEntity.getOptionsValue()));


        return view;
    }


}
