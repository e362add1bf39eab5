/*
 * Builds every page of a two-level question pager up front in the constructor, one page per
 * problem across all topic types. Each page holds a header WebView with the problem's big title
 * and a nested ViewPager backed by AnalysisSubVPAdapter for that problem's sub-questions. A
 * running offset and a grand total are passed down so sub-pages are numbered across the whole
 * paper, not per problem. The pager callbacks only attach and detach these prebuilt views.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.AnalysisBean;
import com.kj2100.xhkjtk.bean.QTypes;
import com.kj2100.xhkjtk.utils.NumberFormatUtil;
import com.kj2100.xhkjtk.view.GraggerView;

import java.util.ArrayList;
import java.util.List;

public class AnalysisBigVPAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;
    private final LayoutInflater inflater;
    private AnalysisBean analysisBean;

    public AnalysisBigVPAdapter(AnalysisBean analysisBean, Context context) {
        this.context = context;
        views = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);

        this.analysisBean = analysisBean;

        buildPages();
    }

    /**
     * Makes two passes over the data: the first sums every sub-question into total, and the second
     * inflates the pages. Example: two problems with 2 and 3 sub-questions give total 5 and
     * offsets 0 and 2, so the second problem's pages read 3/5 to 5/5.
     */
    private void buildPages() {
        List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity> list = analysisBean.getAnswerAnalyticalToPicTypeList();

        int total = 0;
        for (AnalysisBean.AnswerAnalyticalToPicTypeListEntity answerAnalyticalToPicTypeListEntity : list) {
            List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity> problems = answerAnalyticalToPicTypeListEntity.getAnserAnalyticalSelectionProblemList();
            for (AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity anserAnalyticalSelectionProblemListEntity : problems) {
                total += anserAnalyticalSelectionProblemListEntity.getAnserAnalyticalQuestionsList().size();
            }
        }

        int offset = 0;

        for (int index = 0; index < list.size(); index++) {
            AnalysisBean.AnswerAnalyticalToPicTypeListEntity answerAnalyticalToPicTypeListEntity = list.get(index);
            // The label is index + 1 run through NumberFormatUtil, joined to the topic type; the
            // same string drives the QTypes checks here and in the sub adapter.
            String type = NumberFormatUtil.formatInteger(index + 1) + "、" + answerAnalyticalToPicTypeListEntity.getTopicType();
            List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity> problems = answerAnalyticalToPicTypeListEntity.getAnserAnalyticalSelectionProblemList();
            int size = problems.size();
            // A topic type with no problems adds no page but still uses up its ordinal in the
            // labels of later types.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity anserAnalyticalSelectionProblemListEntity = problems.get(i);
                    View view = inflater.inflate(R.layout.item_big_question_layout, null);


                    // True when the problem has a non-empty big title; passed on as subNumbered,
                    // which makes the sub adapter number by sub-position instead of by this
                    // problem's index.
                    boolean isZL = !TextUtils.isEmpty(anserAnalyticalSelectionProblemListEntity.getBigSujectTitle());

                    final WebView wvBigquestion = view.findViewById(R.id.wv_bigquestion);
                    GraggerView btndragger = view.findViewById(R.id.btn_dragger);
                    ViewPager vp_question_sub_pager = view.findViewById(R.id.vp_question_sub_pager);
                    String bigSujectTitle = anserAnalyticalSelectionProblemListEntity.getBigSujectTitle();
                    // Without a big title, the title view and drag handle are hidden and only the
                    // sub pager shows.
                    if (TextUtils.isEmpty(bigSujectTitle)) {
                        wvBigquestion.setVisibility(View.GONE);
                        btndragger.setVisibility(View.GONE);
                    } else {
                        wvBigquestion.getSettings().setDisplayZoomControls(false);
                        // When QTypes.isZL(type) holds, the header numbers the problem as "i +
                        // 1."; otherwise it shows the bracketed material label with the formatted
                        // number.
                        String dataString = QTypes.isZL(type) ?
                                "<br><font size=\"4\">" + type + "<br><br>" + (i + 1) + ".</font>" + bigSujectTitle
                                :
                                "<br><font size=\"4\"  >" + type + "<br><br>【资料" + NumberFormatUtil.formatInteger(i + 1) + "】</font>" + bigSujectTitle;

                        // The HTML string is loaded inline with "about:blank" as its base, in
                        // UTF-8.
                        wvBigquestion.loadDataWithBaseURL(
                                "about:blank",
                                dataString,
                                "text/html", "utf-8", null);
                        wvBigquestion.setVisibility(View.VISIBLE);
                        btndragger.setVisibility(View.VISIBLE);
                    }
                    List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity> ques = anserAnalyticalSelectionProblemListEntity.getAnserAnalyticalQuestionsList();
                    AnalysisSubVPAdapter adapter = new AnalysisSubVPAdapter(isZL, type, i, offset, total, ques, context);
                    vp_question_sub_pager.setAdapter(adapter);
                    // The offset advances only after the adapter is created, so each adapter
                    // receives the count of sub-questions in earlier problems.
                    offset += ques.size();
                    views.add(view);
                }
            }

        }
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages stay in views, so removing one only detaches it and a later instantiateItem
        // re-adds the same view.
        container.removeView(views.get(position));

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }



}
