/*
 * Builds one ViewPager page for each sub-question of a single large question, all at construction,
 * and serves them to the sub pager. For each sub-question it adds a blank answer entity to the
 * hosting QuestionActivity's answer list. Each page gets a WebView stem header, an option ListView
 * and, for non-check types, an EditText answer footer. Option clicks store the checked options as
 * letters, record answered state in the shared checkedItems array, lock or unlock swiping on both
 * pagers, and for single-answer types move to the next page. The context must be a
 * QuestionActivity, because it is cast to one.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.QuestionActivity;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.AnswerBean;
import com.kj2100.xhkjtk.bean.QTypes;
import com.kj2100.xhkjtk.bean.QuestionBean;
import com.kj2100.xhkjtk.view.GraggerView;
import com.kj2100.xhkjtk.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：大题
 */
public class QuestionSubVPAdapter extends PagerAdapter {
    /**
     * Shared with the caller. It is keyed by bigIndex for most types and by startOffset plus the
     * page index for 不定项 types.
     */
    SparseBooleanArray checkedItems;
    /**
     * Chooses the stem numbering: the sub-question's index within this block when true, or
     * bigIndex+1 on every page when false.
     */
    boolean subNumbered;
    int startOffset;
    int bigIndex;

    private GraggerView graggerView;
    private List<View> pageViews;
    private NoScrollViewPager subPager;
    private NoScrollViewPager bigPager;
    private String questionType;
    private String directorySitesId;
    Context context;
    Drawable uncollectedIcon;
    Drawable collectedIcon;

    QuestionSubVPAdapter(GraggerView graggerView, boolean subNumbered, NoScrollViewPager subPager, NoScrollViewPager bigPager, String questionType, int bigIndex, int startOffset, int questionMark, int qusetionCount, List<QuestionBean.QuestionsListEntity.BigQuestionsListEntity> bigQuestionsList, Context context, SparseBooleanArray checkedItems) {
        this.bigPager = bigPager;
        this.subPager = subPager;
        this.context = context;
        this.checkedItems = checkedItems;
        this.questionType = questionType;
        this.graggerView = graggerView;
        this.bigIndex = bigIndex;
        this.startOffset = startOffset;
        this.subNumbered = subNumbered;
        populateItems(questionMark, qusetionCount, bigQuestionsList);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view stays in pageViews, so instantiateItem later re-adds the same view object and
        // each page keeps its checked options and typed text.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * questionMark is the number of questions before this block and qusetionCount is the total
     * shown after the slash. Each run appends new entities to the activity's answer list, and it
     * is called only from the constructor.
     */
    private void populateItems(final int questionMark, final int qusetionCount, List<QuestionBean.QuestionsListEntity.BigQuestionsListEntity> bigQuestionsList) {

        pageViews = new ArrayList<>();

        uncollectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_star_border_orange_24dp);
        collectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_star_blue_24dp);
        for (int i = 0; i < bigQuestionsList.size(); i++) {
            final QuestionBean.QuestionsListEntity.BigQuestionsListEntity subQuestion = bigQuestionsList.get(i);
            // Every sub-question gets an entry with empty submit options, even if it is never
            // answered.
            final AnswerBean.AnswerResultsEntity answerEntity = new AnswerBean.AnswerResultsEntity();

            answerEntity.setQuestionID(subQuestion.getSubjectID() + "");
            answerEntity.setSubmitOptions("");
            ((QuestionActivity) context).answer.getAnswerResults().add(answerEntity);
            // This is overwritten on each pass, so after the loop it holds the last sub-question's
            // id.
            directorySitesId = subQuestion.getDirectory_SitesID();

            View view = LayoutInflater.from(context).inflate(R.layout.item_sub_question_layout, null);

            TextView tvType = view.findViewById(R.id.tv_question_type);
            TextView tvSubTitle = view.findViewById(R.id.tv_question_numb);
            ListView lvOptions = view.findViewById(R.id.lv_question_potion);

            // "0" shows the orange outline star, and any other value shows the blue filled star.
            if (subQuestion.getWhetherCollection().equals("0")) {
                tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(uncollectedIcon, null, null, null);
            } else {
                tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(collectedIcon, null, null, null);
            }

            // For example, questionMark 4, i 0 and qusetionCount 20 show a red "5" followed by
            // "/20".
            final int questionNumber = i+questionMark+1;
            tvType.setText(questionType);
            tvSubTitle.setText(Html.fromHtml("<font color='#FF0000'>"+questionNumber+"</font>/" + qusetionCount));

            // Tapping the number asks ApiClient to toggle the collection with the activity's ids.
            // It passes this adapter and the TextView to CollectCallback, which receives the
            // reply.
            tvSubTitle.setOnClickListener(view1 ->
                    ApiClient.toggleCollection(
                            ((QuestionActivity) context).examClassId, subQuestion.getDirectory_SitesID(), subQuestion.getSubjectID() + "",
                            ((QuestionActivity) context).chapterId, new CollectCallback(QuestionSubVPAdapter.this, tvSubTitle)));


            WebView wvContent = new WebView(context);

            WebSettings webSettings = wvContent.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            // With subNumbered, types where QTypes.isZL is true get "(2)" for i = 1, and other
            // types get "2.". Without it, every page shows bigIndex+1, so bigIndex 3 gives "4.".
            wvContent.loadDataWithBaseURL("about:blank", subNumbered ? (QTypes.isZL(questionType) ? "<strong>(" + (i + 1) + ")</strong>" + subQuestion.getSubjectTitle() : "<strong>" + (i + 1) + ".</strong>" + subQuestion.getSubjectTitle()) : "<strong>" + (bigIndex+1) + ".</strong>" + subQuestion.getSubjectTitle(), "text/html", "utf-8", null);

            // The header and footer are added before setAdapter, which ListView requires on older
            // Android releases.
            lvOptions.addHeaderView(wvContent);

            // Only non-check types get a typed answer box. Its watcher receives i and this page's
            // entity so it can store the text.
            if (!QTypes.isCheckQuestion(questionType)) {
                EditText etAnswer = new EditText(context);
                etAnswer.setMinHeight(200);
                etAnswer.setHint("请在此处输入答案");
                etAnswer.setHintTextColor(Color.GRAY);
                etAnswer.setPadding(10, 10, 10, 10);
                etAnswer.setBackgroundResource(R.drawable.selector_bg_btn_white_blueboder);
                etAnswer.setGravity(Gravity.CENTER_VERTICAL);
                etAnswer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                lvOptions.addFooterView(etAnswer);
                etAnswer.addTextChangedListener(new AnswerTextWatcher(this, i, answerEntity));
            }

            List<QuestionBean.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity> optionSelectionList = subQuestion.getOptionSelectionList();
            lvOptions.setAdapter(new QuestionOptionAdapter(optionSelectionList, questionType, context));
            // The choice mode follows substrings of the type name: multiple for names containing
            // 多项选择题 or 不定项, single for all others.
            if (questionType.contains("多项选择题") || questionType.contains("不定项")) {
                lvOptions.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            } else {
                lvOptions.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            }

            final int pageIndex = i;
            lvOptions.setOnItemClickListener((adapterView, view1, j, l) -> {

                // Through the header wrapper, the ids are the option adapter's positions in sorted
                // order, returned in ascending order. Checked options 0 and 2 therefore give "AC".
                long[] checkedIds = lvOptions.getCheckedItemIds();
                StringBuilder sbCheckedIds = new StringBuilder();
                for (long id : checkedIds) {
                    // 将选项ID转移成字母: 0 -> A
                    char option = (char) (id + 65);
                    sbCheckedIds.append(option);
                }
                answerEntity.setSubmitOptions(sbCheckedIds.toString());

                // For 多项选择题, fewer than two checks lock swiping on both pagers, and two or more
                // unlock it. Every other type, including 不定项, unlocks both pagers.
                if (questionType.contains("多项选择题")) {
                    if (checkedIds.length < 2) {
                        subPager.setNoScroll(true);
                        bigPager.setNoScroll(true);
                    } else {
                        subPager.setNoScroll(false);
                        bigPager.setNoScroll(false);
                    }
                } else {
                    subPager.setNoScroll(false);
                    bigPager.setNoScroll(false);
                }

                boolean whetherEmpty;
                // SparseBooleanArray.append replaces an existing key. Example for 不定项: startOffset
                // 10 and pageIndex 2 give key 12.
                if (!questionType.contains("不定项")) {
                    // Outside 不定项, all sub-questions of this block share the single key bigIndex,
                    // so the most recent click decides its flag.
                    whetherEmpty = TextUtils.isEmpty(sbCheckedIds.toString());
                    if (whetherEmpty) {
                        checkedItems.append(bigIndex, false);
                    } else {
                        checkedItems.append(bigIndex, true);
                    }
                } else {
                    whetherEmpty = TextUtils.isEmpty(sbCheckedIds.toString());
                    if (whetherEmpty) {
                        checkedItems.append(pageIndex + startOffset, false);
                    } else {
                        checkedItems.append(pageIndex + startOffset, true);
                    }
                }

                // Single-answer types advance after each click. On the last sub page the big pager
                // moves forward; otherwise the sub pager does. With 3 pages and current item 2,
                // the big pager advances.
                if (!questionType.contains("多项选择题") && !questionType.contains("不定项")) {
                    int currSubPosition = subPager.getCurrentItem();
                    int currBigPosition = bigPager.getCurrentItem();

                    if (currSubPosition == pageViews.size() - 1) {
                        bigPager.setCurrentItem(currBigPosition + 1);
                    } else {
                        subPager.setCurrentItem(currSubPosition + 1);
                    }
                }

            });

            // The page index equals i, matching the sub pager position and pageIndex.
            pageViews.add(view);
        }
    }
}
