/*
 * Builds the outer report list, one row per question type, each titled with its formatted 1-based
 * number, the 、 separator and the type name. Types whose name contains 不定项 get a nested list whose
 * rows come from ReportSelectionAdapter, one per material, each with its own answer grid; every
 * other type gets a single grid from ReportOptionAdapter. Rows are inflated fresh on each call.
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
import com.kj2100.xhkjtk.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告列表（总Adapter）
 */

public class ReportPicTypeAdapter extends BaseAdapter {
    //数据::item::listview里面的list
    private List<ReportBean.AnswerAnalyticalToPicTypeListEntity> entities;
    //渲染item
    private LayoutInflater inflater;
    //上下文
    private Context context;

    /**
     * The context is kept to hand to the nested adapters, which inflate their own rows.
     */
    public ReportPicTypeAdapter(Context context, List<ReportBean.AnswerAnalyticalToPicTypeListEntity> entities) {
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;//总view
        //大类的数据
        ReportBean.AnswerAnalyticalToPicTypeListEntity typeEntity = entities.get(position);
        String typeName = typeEntity.getTopicType();//大类题目的标题
        // The layout and nesting are chosen only by a substring test on the type name, so any name
        // containing 不定项 takes this branch.
        if (typeName.contains("不定项")) {
            //总view
            view = inflater.inflate(R.layout.item_report_list, null);
            //item内嵌listview
            NoScrollListView bdxListview = view.findViewById(R.id.lv_item_report_list);
            //不定项标题
            TextView bdxTitle = view.findViewById(R.id.tv_item_report_list);
            //不定项标题内容
            bdxTitle.setText(NumberFormatUtil.formatInteger(position + 1) +"、"+ typeName);
            //不定项具体选项集合
            List<ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity>
                    bdxEntities = typeEntity.getAnserAnalyticalSelectionProblemList();
            //不定项下的具体选项
            bdxListview.setAdapter(new ReportSelectionAdapter(context, bdxEntities));
        } else {//非不定项(全部非不定项)
            // In this branch each selection problem contributes exactly one cell, so a type with N
            // problems shows N cells.
            view = inflater.inflate(R.layout.item_report_list_item, null);
            //item内嵌gridView
            NoScrollGridView gridView = view.findViewById(R.id.gv_item_report_list_item);
            //非不定项标题
            TextView title = view.findViewById(R.id.tv_item_report_list_item);
            //非不定项标题内容
            title.setText(NumberFormatUtil.formatInteger(position + 1) +"、"+ typeName);
            //非不定项的作答集合
            List<ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity>
                    answers  =new ArrayList<>();
            //非不定项中问题的集合
            for (int i = 0; i <typeEntity.getAnserAnalyticalSelectionProblemList().size() ; i++) {
                // Only the first question of each problem is taken, and a problem with an empty
                // question list makes get(0) throw IndexOutOfBoundsException; three problems
                // holding 1, 1 and 2 questions give three cells, leaving out the second question
                // of the third.
                ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity selectionProblemListEntity
                        =typeEntity.getAnserAnalyticalSelectionProblemList().get(i);
                ReportBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity questionsListEntity
                        =selectionProblemListEntity.getAnserAnalyticalQuestionsList().get(0);
                answers.add(questionsListEntity);
            }
            //非不定项下的具体选项
            gridView.setAdapter(new ReportOptionAdapter(context, answers));
        }
        // The returned row already carries its nested adapter, so the outer list needs no further
        // binding for it.
        return view;
    }
}
