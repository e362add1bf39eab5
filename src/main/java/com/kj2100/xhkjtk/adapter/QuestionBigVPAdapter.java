/*
 * Builds the pages of a practice paper plus a final answer-sheet page. init first counts every
 * sub-question. It then inflates one page for each entry of each question type, with an optional
 * material WebView, a drag handle and a nested NoScrollViewPager driven by QuestionSubVPAdapter.
 * Each nested adapter gets running offsets and the flag array for its type. The adapter listens to
 * its own pager, and when the last page is selected it counts the set flags and rebuilds the sheet
 * list, whose nested adapters read those same flag arrays. The submit button counts empty answers
 * in QuestionActivity's answer list, so the context must be that activity.
 */
package com.kj2100.xhkjtk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.QuestionActivity;
import com.kj2100.xhkjtk.bean.AnswerBean;
import com.kj2100.xhkjtk.bean.QTypes;
import com.kj2100.xhkjtk.bean.QuestionBean;
import com.kj2100.xhkjtk.fragment.SubmitDialogFragment;
import com.kj2100.xhkjtk.listener.OnItemClickListener;
import com.kj2100.xhkjtk.utils.NumberFormatUtil;
import com.kj2100.xhkjtk.view.GraggerView;
import com.kj2100.xhkjtk.view.NoScrollViewPager;
import com.kj2100.xhkjtk.view.OptionNameView;

import java.util.ArrayList;
import java.util.List;

public class QuestionBigVPAdapter extends PagerAdapter
        implements ViewPager.OnPageChangeListener {
    private List<QuestionBean> beans;
    private Context context;
    /**
     * Supplied by the caller and appended to by init, so it ends with one page per entry and then
     * the sheet.
     */
    private List<View> pageViews;
    /**
     * One array per entry of beans, in the same order. SheetPageAdapter reads the array at its own
     * row position.
     */
    private List<SparseBooleanArray> answerFlags;
    private NoScrollViewPager pager;
    private String action;
    private LayoutInflater inflater;
    private RecyclerView sheetList;
    private TextView undoneText, doneText;
    private View sheetView;
    /**
     * The total number of sub-questions across all types. The sheet's undone figure is this total
     * minus the set flags.
     */
    private int totalCount;
    private List<ViewPager> subPagers;
    /**
     * After init, element k is the number of sub-questions on pages 0 through k. Entries of 3 and
     * 2 sub-questions give [3, 5].
     */
    private List<Integer> cumulativeCounts;

    public QuestionBigVPAdapter(NoScrollViewPager pager, List<QuestionBean> beans, Context context, List<View> pageViews, String action) {
        this.action = action;
        this.beans = beans;
        this.context = context;
        this.pager = pager;
        this.pageViews = pageViews;
        // Registered on the pager passed in, so onPageSelected fires for the pages this adapter
        // supplies.
        pager.addOnPageChangeListener(this);
        answerFlags = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Inflated once and reused as the last page. Its two counters are refreshed each time that
        // page is selected.
        sheetView = inflater.inflate(R.layout.answer_sheet, null);
        undoneText = sheetView.findViewById(R.id.tv_sheet_reinfecta);
        doneText = sheetView.findViewById(R.id.tv_sheet_hasdone);
        Button submit = sheetView.findViewById(R.id.btn_submit_sheet);
        // The submit button on the sheet opens the confirmation dialog.
        submit.setOnClickListener((l) -> {
            showSubmitDialog();
        });
        sheetList = sheetView.findViewById(R.id.rv_sheet_content);
        sheetList.setLayoutManager(new LinearLayoutManager(context));
        sheetList.addItemDecoration(new BigVPItemDecoration(this));
        subPagers = new ArrayList<>();
        cumulativeCounts = new ArrayList<>();
        init();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onPageSelected(int position) {
        // the last page is the answer sheet
        if (position == pageViews.size() - 1) {
            // Counts true values across every type's flag array. With 20 sub-questions and 7 flags
            // set, the sheet shows 13 undone and 7 done.
            int count = 0;
            for (int i = 0; i < answerFlags.size(); i++) {
                SparseBooleanArray array = answerFlags.get(i);
                for (int j = 0; j < array.size(); j++) {
                    if (array.valueAt(j))
                        count++;
                }
            }
            undoneText.setText(String.format("未做：%d道", totalCount - count));
            doneText.setText(String.format("已做：%d道", count));
            // A new adapter is set on each visit, so the number cells read the flags as they are
            // at that moment.
            SheetPageAdapter adapter = new SheetPageAdapter();
            sheetList.setAdapter(adapter);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    class SheetPageAdapter extends RecyclerView.Adapter<SheetPageAdapter.SheetPageHolder> {

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull SheetPageHolder holder, int position) {
            QuestionBean questionsEntity = beans.get(position);
            String type = NumberFormatUtil.formatInteger(position + 1) + "、" + questionsEntity.getTopicType();
            holder.titleView.setText(type);
            // Material-style types whose first entry has a material title get one row per entry,
            // each with its own number grid. Other types get a single six-column grid numbered
            // from offset 0, so 8 sub-questions read flag keys 0 to 7.
            if (QTypes.isBigQuestion(questionsEntity.getTopicType()) && questionsEntity.getQuestionsList().size() > 0 && !TextUtils.isEmpty(questionsEntity.getQuestionsList().get(0).getBigSujectTitle())) {
                holder.gridList.setLayoutManager(new LinearLayoutManager(context));
                // Holders can be rebound, so the decoration is added only when none is present, to
                // avoid stacking spacing.
                if (holder.gridList.getItemDecorationCount() == 0)
                    holder.gridList.addItemDecoration(new BigHolderItemDecoration(this));
                holder.gridList.setAdapter(new SheetQuestionAdapter(questionsEntity, answerFlags.get(position)));
            } else {
                holder.gridList.setLayoutManager(new GridLayoutManager(context, 6));
                if (holder.gridList.getItemDecorationCount() == 0)
                    holder.gridList.addItemDecoration(new BigHolderItemSpacing(this));
                // The cell count here is the number of entries in the type, not of their
                // sub-questions.
                holder.gridList.setAdapter(new SheetNumberAdapter(questionsEntity.getQuestionsList().size(), 0, answerFlags.get(position)));
            }
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        @NonNull
        @Override
        public SheetPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SheetPageHolder(LayoutInflater.from(context).inflate(R.layout.item_answer_sheet, null));
        }

        class SheetPageHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            RecyclerView gridList;

            SheetPageHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_topic_answer_sheet);
                gridList = itemView.findViewById(R.id.rv_op_answer_sheet);
            }
        }
    }

    /**
     * Shows one row for each material entry of a type, each with a grid of its sub-question
     * numbers. All rows share the type's flag array through different offsets.
     */
    class SheetQuestionAdapter extends RecyclerView.Adapter<SheetQuestionAdapter.SheetQuestionHolder> {
        private QuestionBean questionBean;
        private int offset;
        private SparseBooleanArray checkedFlags;

        /**
         * @param questionBean 当前题型及其大题列表
         * @param checkedFlags 各小题是否已作答的标记
         */
        SheetQuestionAdapter(QuestionBean questionBean, SparseBooleanArray checkedFlags) {
            this.questionBean = questionBean;
            this.checkedFlags = checkedFlags;
        }

        @Override
        public void onBindViewHolder(@NonNull SheetQuestionHolder holder, int position) {
            QuestionBean.QuestionsListEntity questionsEntity = questionBean.getQuestionsList().get(position);
            List<QuestionBean.QuestionsListEntity.BigQuestionsListEntity> questionsListEntities = questionsEntity.getBigQuestionsList();
            String prefix = "";
            // ZL types get a plain "1." prefix, and other types a bracketed material label
            // numbered through NumberFormatUtil.
            if (QTypes.isZL(questionBean.getTopicType())) {
                prefix = (position + 1) + ".";
            } else {
                prefix = "【资料" + NumberFormatUtil.formatInteger(position + 1) + "】";
            }
            holder.titleView.setText(Html.fromHtml("<font size=\"4\" >" + prefix + "</font>"));
            holder.optionList.setLayoutManager(new GridLayoutManager(context, 6));
            // Added once per holder for the same reason as in SheetPageAdapter.
            if (holder.optionList.getItemDecorationCount() == 0)
                holder.optionList.addItemDecoration(new BigSubItemDecoration(this));
            // The offset is the number of sub-questions in the entries before this one, whatever
            // the bind order. Entries with 3 and 4 sub-questions read flag keys 0–2 and then 3–6.
            offset = 0;
            for (int i = 0; i < position; i++)
                offset += questionBean.getQuestionsList().get(i).getBigQuestionsList().size();
            holder.optionList.setAdapter(new SheetNumberAdapter(questionsListEntities.size(), offset, checkedFlags));
        }

        @Override
        public int getItemCount() {
            return questionBean.getQuestionsList().size();
        }

        @NonNull
        @Override
        public SheetQuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SheetQuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_answer_sheet, null));
        }

        class SheetQuestionHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            RecyclerView optionList;

            SheetQuestionHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_topic_answer_sheet);
                optionList = itemView.findViewById(R.id.rv_op_answer_sheet);
            }
        }
    }

    /**
     * Renders count numbered cells starting at 1. Cell i is checked when the flag at offset + i is
     * true; a missing key reads as false.
     */
    class SheetNumberAdapter extends RecyclerView.Adapter<SheetNumberAdapter.NumberViewHolder> {
        private int count;
        private OnItemClickListener listener;
        private SparseBooleanArray checkedFlags;
        private int offset;

        SheetNumberAdapter(int count, int offset, SparseBooleanArray checkedFlags) {
            this.count = count;
            this.checkedFlags = checkedFlags;
            this.offset = offset;
        }

        /**
         * A listener is only called when one has been set here, and clicks do nothing while it is
         * null.
         */
        public void setClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
            holder.optionView.setText(String.format("%d",position + 1));
            holder.optionView.setChecked(checkedFlags.get(offset + position));
            // The listener receives the local position, without the offset.
            holder.optionView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onItemClick(holder.optionView, position);
            });
        }

        @NonNull
        @Override
        public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NumberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_option_recycle, null));
        }

        class NumberViewHolder extends RecyclerView.ViewHolder {
            OptionNameView optionView;

            NumberViewHolder(View itemView) {
                super(itemView);
                optionView = itemView.findViewById(R.id.onv_item_option);
            }
        }
    }

    /**
     * totalCount is summed first because every sub adapter built below receives it. In the second
     * loop, count is the number of sub-questions before the current entry. startOffset counts only
     * the sub-questions of the current type under entries that have a material title.
     */
    private void init() {
        totalCount = 0;
        for (QuestionBean topicTypeEntity : beans) {
            List<QuestionBean.QuestionsListEntity> questionsListEntities = topicTypeEntity.getQuestionsList();
            for (QuestionBean.QuestionsListEntity questionListEntity : questionsListEntities) {
                totalCount += questionListEntity.getBigQuestionsList().size();
            }
        }
        // Both counters are updated only after each nested adapter is built, so every adapter
        // receives the totals of the entries before it.
        int count = 0,startOffset=0;
        for (int i = 0; i < beans.size(); i++) {
            QuestionBean topicTypeEntity = beans.get(i);
            String type = NumberFormatUtil.formatInteger(i + 1) + "、" + topicTypeEntity.getTopicType();
            // One flag array per question type, shared by all sub adapters of that type; its
            // material sub-question keys start at 0, as the answer sheet reads them.
            answerFlags.add(new SparseBooleanArray());
            startOffset = 0;
            // A type with no entries still gets a flag array, keeping answerFlags aligned with
            // beans, but it gets no page.
            if (topicTypeEntity.getQuestionsList().size() > 0) {
                for (int j = 0; j < topicTypeEntity.getQuestionsList().size(); j++) {
                    QuestionBean.QuestionsListEntity questionsEntity = topicTypeEntity.getQuestionsList().get(j);
                    View v = inflater.inflate(R.layout.item_big_question_layout, null);
                    WebView problem = v.findViewById(R.id.wv_bigquestion);
                    GraggerView draggerView=v.findViewById(R.id.btn_dragger);
                    NoScrollViewPager sub_vp = v.findViewById(R.id.vp_question_sub_pager);
                    String bigTopicTitle = questionsEntity.getBigSujectTitle();
                    boolean hasBigTopic = false;
                    // Without a material title the WebView and drag handle are hidden, and
                    // hasBigTopic stays false so startOffset does not move for this entry.
                    if (TextUtils.isEmpty(bigTopicTitle)) {
                        problem.setVisibility(View.GONE);
                        draggerView.setVisibility(View.GONE);
                    } else {
                        WebSettings webSetting=problem.getSettings();
                        webSetting.setDisplayZoomControls(false);
                        // The header shows the type heading and then either "n." for ZL types or a
                        // numbered material label, above the material title.
                        problem.loadDataWithBaseURL("about:blank", QTypes.isZL(type)?"<br>" + "<font size=\"4\">" + type + "<br><br>" + (j + 1) + ".</font>" + bigTopicTitle:"<br><font size=\"4\">"  + type + "<br><br>【资料" + NumberFormatUtil.formatInteger(j + 1) + "】</font>" + bigTopicTitle, "text/html", "utf-8", null);
                        problem.setVisibility(View.VISIBLE);
                        draggerView.setVisibility(View.VISIBLE);
                        hasBigTopic = true;
                    }
                    List<QuestionBean.QuestionsListEntity.BigQuestionsListEntity> bigQuestionsListEntities = questionsEntity.getBigQuestionsList();
                    // Built before count and startOffset are increased, so the adapter gets the
                    // totals of the entries before it. Entries with 3 and 2 sub-questions get
                    // count 0 and 3, and cumulativeCounts becomes [3, 5].
                    QuestionSubVPAdapter adapter = new QuestionSubVPAdapter(draggerView,hasBigTopic,sub_vp, pager, type, j, startOffset, count, totalCount, bigQuestionsListEntities, context, answerFlags.get(i));
                    if (hasBigTopic) {
                        startOffset += bigQuestionsListEntities.size();
                    }
                    // Each page's nested pager is driven by its own adapter, built from this
                    // entry's sub-questions.
                    sub_vp.setAdapter(adapter);
                    count += bigQuestionsListEntities.size();
                    cumulativeCounts.add(count);
                    pageViews.add(v);
                    subPagers.add(sub_vp);
                }
            }
        }
        // Added after all question pages, so it is always last, which onPageSelected depends on.
        pageViews.add(sheetView);
    }

    /**
     * Counts entries in the activity's answer list whose submission is empty. With 3 such entries
     * the dialog text asks to confirm with 3 unanswered; with none, an empty text is passed. The
     * action string is forwarded so the dialog knows what to do on confirm.
     */
    public void showSubmitDialog() {
        Bundle args = new Bundle();
        int count = 0;
        for (AnswerBean.AnswerResultsEntity answerResultsEntity : ((QuestionActivity) context).answer.getAnswerResults()) {
            if (TextUtils.isEmpty(answerResultsEntity.getSubmitOptions()))
                count++;
        }
        String errorText = "";
        if (count > 0) {
            errorText = "您还有" + count + "道题目未作答，确认交卷？";
        }
        args.putString("ARGUMENT_ACTION", action);
        args.putString("ARGUMENT_TEXT", errorText);
        SubmitDialogFragment.newInstance(args).show(((QuestionActivity) context).getSupportFragmentManager(), "SubmitDialogFragment");
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return view == object;
    }
}
