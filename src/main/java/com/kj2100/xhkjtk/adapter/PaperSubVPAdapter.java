/*
 * Builds one pager page for each sub-question of a combination question and records the learner's
 * answer for each page. The constructor stores the two pagers, the shared flag map and the
 * numbering values, then init inflates every page. Each page has a WebView header holding the
 * numbered stem and a list of options. Types that QTypes.isCheckQuestion rejects also get a
 * text-input footer. For each sub-question init appends a fresh answer entry to the hosting
 * CombinationActivity's answerBean, so the context must be that activity. Option clicks write the
 * chosen letters into that entry, update answeredFlags, lock or unlock swiping on both pagers and,
 * for single-choice types, move to the next page.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.CombinationActivity;
import com.kj2100.xhkjtk.bean.CombinationAnswerBean;
import com.kj2100.xhkjtk.bean.CombinationBean;
import com.kj2100.xhkjtk.bean.QTypes;
import com.kj2100.xhkjtk.view.NoScrollViewPager;
import com.kj2100.xhkjtk.view.OptionView;

import java.util.ArrayList;
import java.util.List;

public class PaperSubVPAdapter extends PagerAdapter {

    private List<View> pageViews;

    private Context context;
    private Drawable starBorderDrawable;
    private Drawable starSelectedDrawable;
    private String typeName;
    private boolean showSubNumbers;
    /**
     * Shared with the caller. Keys are startIndex plus the sub-question index for types containing
     * 不定项, and baseNumber for every other type.
     */
    SparseBooleanArray answeredFlags;
    /**
     * Used as the answered-flag key for non-不定项 types and, when showSubNumbers is false, shown as
     * the stem number baseNumber + 1.
     */
    private int baseNumber;
    private String sitesId;
    /**
     * Added to the sub-question index to form per-sub-question flag keys, so sub-question 2 with
     * startIndex 10 uses key 12.
     */
    int startIndex;
    private NoScrollViewPager subPager, mainPager;

    /**
     * The constructor maps number to baseNumber and indexCount to startIndex. startNumber and
     * questionCount only feed the "n/total" label, and context must be a CombinationActivity
     * because init casts it.
     */
    public PaperSubVPAdapter(boolean showSubNumbers, NoScrollViewPager mainPager, NoScrollViewPager subVP, String typeName, int number, int indexCount,
                             int startNumber, int questionCount, List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity> list,
                             Context context, SparseBooleanArray flags) {
        this.subPager = subVP;
        this.mainPager=mainPager;
        this.context = context;
        this.answeredFlags = flags;
        this.startIndex = indexCount;
        this.baseNumber = number;
        this.typeName = typeName;
        this.showSubNumbers = showSubNumbers;
        init(startNumber, questionCount, list);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Page views live in pageViews for the adapter's whole life, so removing one here only
        // detaches it, and instantiateItem adds the same view back.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    private void init(int startNumber, int questionCount, List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity> list) {
        pageViews = new ArrayList<>();
        starBorderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_border_orange_24dp);
        starSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_blue_24dp);
        for (int j = 0; j < list.size(); j++) {
            CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity bigQuestionsListEntity = list.get(j);
            // Each sub-question gets its own entry, starting with an empty submission, added to
            // the activity's list in page order. The click listener and the text watcher for this
            // page both capture this same object.
            CombinationAnswerBean.AnswerResultsEntity answerBean = new CombinationAnswerBean.AnswerResultsEntity();
            answerBean.setQuestionID(bigQuestionsListEntity.getSubjectID() + "");
            answerBean.setSubmitOptions("");
            ((CombinationActivity) context).answerBean.getAnswerResults().add(answerBean);
            // Overwritten on every pass, so after the loop it holds the last sub-question's value.
            sitesId = bigQuestionsListEntity.getDirectory_SitesID();
            View v = LayoutInflater.from(context).inflate(R.layout.item_sub_question_layout, null);
            TextView type_tv = v.findViewById(R.id.tv_question_type);
            ListView op_lv = v.findViewById(R.id.lv_question_potion);
            TextView number_tv = v.findViewById(R.id.tv_question_numb);
            number_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            type_tv.setText(typeName);
            // Shows the running position in red over the total. With startNumber 4, j 0 and
            // questionCount 10, the label reads "5/10".
            number_tv.setText(Html.fromHtml("<font color='#FF0000'>" + (startNumber + j + 1) + "</font>" + "/" + questionCount));
            WebView problem_wv = new WebView(context);
            WebSettings webSetting=problem_wv.getSettings();
            webSetting.setBuiltInZoomControls(true);
            webSetting.setDisplayZoomControls(false);
            // With showSubNumbers, ZL types are prefixed "(1)", "(2)"… and other types "1.", "2."…
            // by sub-question index. Otherwise every page shows baseNumber + 1, so baseNumber 2
            // gives "3." on each page.
            problem_wv.loadDataWithBaseURL("about:blank",
                    showSubNumbers?(QTypes.isZL(typeName)?"<strong>(" + (j + 1) + ")</strong>" + bigQuestionsListEntity.getSubjectTitle():"<strong>" + (j + 1) + ".</strong>" + bigQuestionsListEntity.getSubjectTitle()):"<strong>"+(baseNumber+1)+".</strong>" + bigQuestionsListEntity.getSubjectTitle(),
                    "text/html", "utf-8", null);
            // Added as a list header so the stem scrolls together with the options.
            op_lv.addHeaderView(problem_wv);

            // Types for which isCheckQuestion is false get a free-text footer. Its watcher
            // receives this adapter, the page index and the page's answer entry.
            if (!QTypes.isCheckQuestion(typeName)) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                EditText input = new EditText(context);
                input.setMinHeight(200);
                input.setHint("请在此处输入答案");
                input.setHintTextColor(Color.GRAY);
                input.setPadding(10, 10, 10, 10);
                input.setBackgroundResource(R.drawable.selector_bg_btn_white_blueboder);
                input.setGravity(Gravity.CENTER_VERTICAL);
                input.setLayoutParams(params);
                op_lv.addFooterView(input);
                input.addTextChangedListener(new PaperSubAnswerWatcher(this, j, answerBean));
            }
            List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity> optionSelectionList = bigQuestionsListEntity.getOptionSelectionList();

            PaperOptionAdapter adapter = new PaperOptionAdapter(optionSelectionList, typeName, context);
            op_lv.setAdapter(adapter);
            // The choice mode is chosen by substring of the type name: multiple-choice and
            // indefinite types allow several checks, and all others allow one.
            if (typeName.contains("多项选择题") || typeName.contains("不定项"))
                op_lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            else
                op_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            int finalJ = j;
            op_lv.setOnItemClickListener((parent, view, position, id) -> {
                // Checked ids come from PaperOptionAdapter.getItemId, which returns the option
                // position and is declared stable. Checking the first and third options therefore
                // gives ids 0 and 2, which become "AC".
                long[] ids = op_lv.getCheckedItemIds();
                String checkedOptions="";
                int len=ids.length;
                // option ids map to letters A, B, C...
                for (int i = 0; i < len; i++) {
                    char choice = (char) (ids[i] + 65L);
                    checkedOptions+=choice;
                }
                answerBean.setSubmitOptions(checkedOptions);
                // For multiple-choice types, swiping on both pagers stays disabled while fewer
                // than two options are checked. Any other state re-enables it.
                if(typeName.contains("多项选择题")&&ids.length<2){
                    mainPager.setNoScroll(true);
                    subPager.setNoScroll(true);
                }else{
                    mainPager.setNoScroll(false);
                    subPager.setNoScroll(false);
                }
                // An empty selection stores false and a non-empty one stores true. For indefinite
                // types the key is per sub-question; for other types every sub-question shares
                // baseNumber, so the latest click decides.
                if(typeName.contains("不定项")){
                    if(TextUtils.isEmpty(checkedOptions)){
                        answeredFlags.append(startIndex+finalJ,false);
                    }else {
                        answeredFlags.append(startIndex+finalJ,true);
                    }
                }else {
                    if(TextUtils.isEmpty(checkedOptions)){
                        answeredFlags.append(baseNumber, false);
                    }else {
                        answeredFlags.append(baseNumber,true);
                    }
                }
                // Only single-choice types auto-advance. When the main pager's current index
                // equals this adapter's last page index, the sub pager moves forward; otherwise
                // the main pager does.
                if (!typeName.contains("多项选择题") && !typeName.contains("不定项")) {
                    int currentPosition =mainPager.getCurrentItem();
                    int subCount = subPager.getCurrentItem();
                    if (currentPosition == pageViews.size() - 1) {
                        subPager.setCurrentItem(subCount + 1);
                    } else {
                        mainPager.setCurrentItem(currentPosition + 1);
                    }
                }

            });
            pageViews.add(v);
        }
    }

    /**
     * Supplies one OptionView per option. Ids equal positions and are declared stable, which the
     * click listener relies on to turn checked ids into letters.
     */
    private class PaperOptionAdapter extends BaseAdapter {
        private List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity> list;
        private Context context;
        private String type;

        public PaperOptionAdapter(List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity> list, String type, Context context) {
            this.list = list;
            this.context = context;
            this.type = type;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity.OptionSelectionListEntity optionSelectionListEntity = list.get(position);
            // A new row is inflated on every call and convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option, null);
            ((OptionView) convertView).setQuestionType(type);
            ((OptionView) convertView).setOptionName(optionSelectionListEntity.getOptionsName());
            ((OptionView) convertView).setOptionValue(Html.fromHtml(optionSelectionListEntity.getOptionsValue()));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }


}
