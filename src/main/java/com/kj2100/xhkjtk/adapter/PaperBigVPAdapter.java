/*
 * Builds every page of a combined exam paper for an outer NoScrollViewPager, ending with an answer
 * sheet. For each question type, buildPages appends an introduction page and then one page per
 * question. Each question page holds a WebView stem and a nested pager run by PaperSubVPAdapter.
 * answerStates keeps one SparseBooleanArray per type; it is handed to those sub-adapters and read
 * back by the sheet, and selecting the last page counts its true flags and rebinds the sheet
 * lists. The context must be a CombinationActivity, because submitPaper casts it.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.CombinationActivity;
import com.kj2100.xhkjtk.bean.CombinationAnswerBean;
import com.kj2100.xhkjtk.bean.CombinationBean;
import com.kj2100.xhkjtk.bean.QTypes;
import com.kj2100.xhkjtk.fragment.SubmitDialogFragment;
import com.kj2100.xhkjtk.listener.OnItemClickListener;
import com.kj2100.xhkjtk.utils.NumberFormatUtil;
import com.kj2100.xhkjtk.view.GraggerView;
import com.kj2100.xhkjtk.view.NoScrollViewPager;
import com.kj2100.xhkjtk.view.OptionNameView;

import java.util.ArrayList;
import java.util.List;

public class PaperBigVPAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * 所有页面的View
     */
    private List<View> pageViews;

    /**
     * 答题卡
     */
    private View answerSheet;

    /**
     * 未做的数量
     */
    private TextView unansweredText;

    /**
     * 已作答的数量
     */
    private TextView answeredText;

    /**
     * 提交试卷按钮
     */
    private Button submitButton;

    /**
     * 答题卡列表
     */
    private RecyclerView sheetList;

    /**
     * 布局填充器
     */
    private LayoutInflater inflater;

    /**
     * 上下文环境
     */
    private Context context;

    /**
     * 综合的详情数据
     */
    private CombinationBean combination;

    private int questionCount;

    /**
     * 子ViewPager
     */
    private List<ViewPager> subPagers;

    private PaperSubVPAdapter subAdapter;
    /**
     * 答题的状态，用于保存之前已回答数据的显示状态
     */
    private List<SparseBooleanArray> answerStates;

    /**
     * 各部分题的末尾序号
     */
    private List<Integer> sectionEnds;
    private NoScrollViewPager viewPager;

    /**
     * 综合卷试卷ViewPager的适配器
     * @param viewPager
     * @param combination
     * @param context
     * @param pageViews
     */
    public PaperBigVPAdapter(NoScrollViewPager viewPager, CombinationBean combination, Context context, List<View> pageViews) {
        this.combination = combination;
        // The question count arrives as a string; a non-numeric value makes parseInt throw
        // NumberFormatException, so the adapter is never built.
        this.questionCount = Integer.parseInt(combination.getQuestionsCount());
        this.context = context;
        this.viewPager = viewPager;
        // pageViews is the caller's list and buildPages appends to it, so the caller sees every
        // page once the constructor returns.
        this.pageViews = pageViews;

        // Registered here so onPageSelected can refresh the answer sheet when the user reaches it.
        viewPager.addOnPageChangeListener(this);

        // 答题状态记录器
        answerStates = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);

        // 答题卡View对象
        answerSheet =  inflater.inflate(R.layout.answer_sheet, null);
        // 初始化答题卡的各UI对象
        unansweredText = answerSheet.findViewById(R.id.tv_sheet_reinfecta);
        answeredText = answerSheet.findViewById(R.id.tv_sheet_hasdone);
        submitButton = answerSheet.findViewById(R.id.btn_submit_sheet);
        // Reuses submitPaper, so the sheet's button and any other caller open the same
        // confirmation dialog.
        submitButton.setOnClickListener(view -> submitPaper());
        // 答题列表
        sheetList = answerSheet.findViewById(R.id.rv_sheet_content);
        sheetList.setLayoutManager(new LinearLayoutManager(this.context));
        sheetList.addItemDecoration(new PaperBigBottomSpacing(this));

        // 存放各子ViewPager的集合
        subPagers = new ArrayList<>();

        sectionEnds = new ArrayList<>();

        // 构建页面
        buildPages();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views stay in pageViews after removal, so the pager can add the same instance back later
        // instead of inflating a new one.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        // Fixed after construction: one introduction per type, one page per question, plus the
        // answer sheet.
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = pageViews.get(position);

        container.addView(view);
        return view;
    }

    public void submitPaper(){
        int notDone = 0;
        // Counts from the activity's answer data, not from answerStates. An empty or null
        // submitOptions counts as unanswered.
        for (CombinationAnswerBean.AnswerResultsEntity answerBean : ((CombinationActivity) context).answerBean.getAnswerResults()){
            if (android.text.TextUtils.isEmpty(answerBean.getSubmitOptions()))
                notDone ++;
        }
        // With every question answered the tip stays empty; with 3 left it reads 您还有3道题目未作答，确认交卷？
        String tip = "";
        if (notDone > 0)
            tip = "您还有" + notDone + "道题目未作答，确认交卷？";
        Bundle args = new Bundle();
        // The action string tells the dialog which kind of paper is being submitted.
        args.putString("ARGUMENT_ACTION", "CombinationPaper");
        args.putString("ARGUMENT_TEXT", tip);
        SubmitDialogFragment fragment = SubmitDialogFragment.newInstance(args);
        // The fragment manager also comes from the activity, so this cast needs context to be a
        // CombinationActivity as well.
        fragment.show(((CombinationActivity) context).getSupportFragmentManager(), "SubmitDialogFragment");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Only the final page, the answer sheet, triggers a refresh; other pages need no work
        // here.
        if (position == pageViews.size() - 1) {
            int hasDone = 0;

            // 为答题卡设置已做和未做的题目数量
            for (int index = 0; index < answerStates.size(); index++) {
                SparseBooleanArray answerPage = answerStates.get(index);
                for (int i = 0; i < answerPage.size(); i++) {
                    // valueAt(i) reads the i-th stored flag, whatever its key; unset keys are absent.
                    if (answerPage.valueAt(i)) {
                        hasDone ++;
                    }
                }
            }

            // The unanswered figure is derived, not counted: with questionCount 20 and 5 true
            // flags the sheet shows 15 and 5.
            unansweredText.setText("未做：" + (questionCount - hasDone) + "道");
            answeredText.setText("已做：" + hasDone + "道");

            // 加载答题卡列表
            AnswerSheetAdapter sheetAdapter = new AnswerSheetAdapter();
            sheetList.setAdapter(sheetAdapter);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 构建页面
     */
    private void buildPages(){
        // sectionOffset runs across the whole paper: after questions with 3 and 2 sub-questions,
        // sectionEnds holds 3 and then 5.
        List<CombinationBean.PaperQuestionListEntity> entities = combination.getPaperQuestionList();
        // 所有页面的偏移量
        int sectionOffset = 0;
        // 答题卡数据当前题型的表格偏移量
        int answerPageOffset = 0;
        // 题型的索引
        int typeIndex = 0;
        while (typeIndex < entities.size()) {
            CombinationBean.PaperQuestionListEntity entity = entities.get(typeIndex);
            // 题型
            String topicType = NumberFormatUtil.formatInteger(typeIndex + 1) + "、" + entity.getTopicType();
            // 题目介绍
            String topicIntroduction = entity.getTopicIntroduction();
            // 大题的引导页
            View introductionView = inflater.inflate(R.layout.item_paper_topicintroduction, null);
            TextView introductionText = introductionView.findViewById(R.id.tv_paper_topicintroduction);
            // The introduction is HTML: the heading in a larger bold font, followed by the type's
            // introduction text.
            introductionText.setText(Html.fromHtml("<br><strong><font size=\"4\">" + topicType + "</font></strong><br><br>" + topicIntroduction));

            // Each type's introduction page sits directly before that type's question pages.
            pageViews.add(introductionView);
            List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity> subList = entity.getQuestionsList();

            // One array per type, shared by that type's sub-adapters. The answer sheet later reads
            // it by the same index, so the order must follow getPaperQuestionList. Its keys start
            // at 0 for each type, as the sheet reads them.
            answerStates.add(new SparseBooleanArray());
            answerPageOffset = 0;

            // 小题索引
            int questionIndex = 0;
            while (questionIndex < subList.size()) {
                CombinationBean.PaperQuestionListEntity.QuestionsListEntity question = subList.get(questionIndex);
                View pageView = inflater.inflate(R.layout.item_big_question_layout, null);
                WebView topicView = pageView.findViewById(R.id.wv_bigquestion);
                GraggerView dragger = pageView.findViewById(R.id.btn_dragger);
                NoScrollViewPager vp = pageView.findViewById(R.id.vp_question_sub_pager);

                // isTitle tells the sub-adapter whether a shared stem is shown above the nested
                // pager.
                boolean isTitle = true;
                String bigquestiontitle = question.getBigSujectTitle();
                // Without a stem, the WebView and the drag handle are hidden, leaving the page to
                // the nested pager.
                if (TextUtils.isEmpty(bigquestiontitle)) {
                    isTitle = false;
                    topicView.setVisibility(View.GONE);
                    dragger.setVisibility(View.GONE);
                } else {
                    topicView.getSettings().setDisplayZoomControls(false); // 隐藏缩放控件

                    // When QTypes.isZL matches, the stem is numbered 1., 2. and so on; otherwise
                    // it is labelled as material, with the formatted index inside 【资料…】.
                    topicView.loadDataWithBaseURL("about:blank", QTypes.isZL(topicType) ? "<br><font size=\"4\">" + topicType + "<br><br>" + (questionIndex + 1) + ".</font>" + bigquestiontitle : "<br><font size=\"4\" >" + topicType + "<br><br>【资料" + (NumberFormatUtil.formatInteger(questionIndex + 1)) + "】</font>" + bigquestiontitle, "text/html", "utf-8", null);

                    topicView.setVisibility(View.VISIBLE);
                    dragger.setVisibility(View.VISIBLE);
                }


                List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity> childQuestions = question.getBigQuestionsList();
                // sectionOffset counts all earlier sub-questions; answerPageOffset counts only
                // those of this type, if it is a big-question type. Groups of 4 then 3 start at
                // offsets 0 and 4.
                subAdapter = new PaperSubVPAdapter(isTitle, vp, viewPager, topicType, questionIndex, answerPageOffset, sectionOffset, questionCount, childQuestions, context, answerStates.get(typeIndex));

                // This offset is reset per type, with the type's answer array.
                if (QTypes.isBigQuestion(topicType))
                    answerPageOffset += childQuestions.size();
                // Each nested pager gets its own adapter; the subAdapter field only keeps the last
                // one built.
                vp.setAdapter(subAdapter);
                // Advanced after the sub-adapter is built, so each adapter receives the count of
                // sub-questions on pages before its own.
                sectionOffset += childQuestions.size();
                sectionEnds.add(sectionOffset);
                // Pages are added in paper order, so pager position follows type, then question.
                pageViews.add(pageView);
                subPagers.add(vp);
                ++questionIndex;
            }
            ++typeIndex;
        }
        // Added last, so onPageSelected can recognise it as position pageViews.size() - 1.
        pageViews.add(answerSheet);
    }

    /**
     * RecycleView的数字选项适配器
     */
    class OptionNumberAdapter extends RecyclerView.Adapter<OptionNumberAdapter.OptionHolder> {
        // 题目的数量
        private int count;
        // 页面偏移量
        private int offset;
        // 用户的答题记录
        private SparseBooleanArray answers;

        OnItemClickListener listener;

        /**
         * count is the number of buttons. offset shifts the keys read from answers, so button i
         * reads key offset + i.
         */
        public OptionNumberAdapter(int count, int offset, SparseBooleanArray answers) {
            this.count = count;
            this.answers = answers;
            this.offset = offset;

        }

        @Override
        public int getItemCount() {
            return count;
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_option_recycle, null));
        }

        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            // Labels count from 1 within the group, while the stored key keeps the offset.
            holder.optionView.setText(position + 1 + "");
            // A key that was never written reads false, so untouched questions show unchecked.
            holder.optionView.setChecked(answers.get(offset + position));
            // A fresh listener on each bind carries this position, because holders are reused for
            // other positions.
            holder.optionView.setOnClickListener(new PaperBigItemClickListener(OptionNumberAdapter.this, holder, position));
        }

        class OptionHolder extends RecyclerView.ViewHolder {
            OptionNameView optionView;

            public OptionHolder(View itemView) {
                super(itemView);
                optionView = itemView.findViewById(R.id.onv_item_option);
            }
        }
    }

    /**
     * 大题的数字选项适配器
     */
    class BigQuestionAdapter extends RecyclerView.Adapter<BigQuestionAdapter.BigQuestionHolder> {
        // 试题数据
        private CombinationBean.PaperQuestionListEntity entity;
        // 页面偏移量
        private int offset;
        /// 页面上各选项的状态
        private SparseBooleanArray answers;

        /**
         * offset is worked out for each group as it is bound.
         */
        public BigQuestionAdapter(CombinationBean.PaperQuestionListEntity entity, SparseBooleanArray answers) {
            this.entity = entity;
            this.answers = answers;
        }
        @Override
        public int getItemCount() {
            // One row per question of the type, each showing a group of sub-question numbers.
            return entity.getQuestionsList().size();
        }
        @Override
        public BigQuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BigQuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_answer_sheet, null));
        }
        @Override
        public void onBindViewHolder(BigQuestionHolder holder, int position) {
            // This row's sub-questions decide how many number buttons its grid gets.
            List<CombinationBean.PaperQuestionListEntity.QuestionsListEntity.BigQuestionsListEntity> currentOptions = entity.getQuestionsList().get(position).getBigQuestionsList();
            // 资料索引链接
            holder.titleView.setText(Html.fromHtml("<font size=\"4\" >【资料" + (NumberFormatUtil.formatInteger(position + 1)) + "】</font>"));
            // 子题的数字选项列表
            holder.optionList.setLayoutManager(new GridLayoutManager(context, 6));
            // Holders are reused, so the spacing is added only on the first bind to keep it from
            // stacking.
            if (holder.optionList.getItemDecorationCount() == 0)
                holder.optionList.addItemDecoration(new PaperBigFooterSpacing(this));
            // The sizes of the groups before this one, so each group reads its own keys in any
            // bind order; groups of 5 and 4 read keys 0–4 and 5–8.
            offset = 0;
            for (int i = 0; i < position; i++)
                offset += entity.getQuestionsList().get(i).getBigQuestionsList().size();
            // offset is copied into the new adapter, so later binds that change the field leave
            // groups already shown unaffected.
            OptionNumberAdapter adapter = new OptionNumberAdapter(currentOptions.size(), offset, answers);
            holder.optionList.setAdapter(adapter);
        }

        class BigQuestionHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            RecyclerView optionList;
            public BigQuestionHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_topic_answer_sheet);
                optionList = itemView.findViewById(R.id.rv_op_answer_sheet);
            }
        }
    }

    /**
     * 答题卡的题型列表适配器
     */
    class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.AnswerSheetHolder> {
        @Override
        public int getItemCount() {
            // One row per question type, in the same order as answerStates.
            return combination.getPaperQuestionList().size();
        }

        @Override
        public AnswerSheetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AnswerSheetHolder(LayoutInflater.from(context).inflate(R.layout.item_answer_sheet, null));
        }

        @Override
        public void onBindViewHolder(AnswerSheetHolder holder, int position) {
            CombinationBean.PaperQuestionListEntity entity = combination.getPaperQuestionList().get(position);
            String type = entity.getTopicType();
            // Uses the same heading scheme as the introduction pages.
            holder.titleView.setText(NumberFormatUtil.formatInteger(position + 1) + "、" + type);

            // Big-question types list their material groups one under another; other types show a
            // six-column grid of numbers.
            if (QTypes.isBigQuestion(type)) {
                holder.optionList.setLayoutManager(new LinearLayoutManager(context));
            } else {
                holder.optionList.setLayoutManager(new GridLayoutManager(context, 6));
            }

            if (holder.optionList.getItemDecorationCount() == 0)
                holder.optionList.addItemDecoration(new PaperBigHolderSpacing(this));
            if (QTypes.isBigQuestion(type)) {
                // position indexes both the type list and answerStates, which buildPages filled in
                // the same order.
                holder.optionList.setAdapter(new BigQuestionAdapter(entity, answerStates.get(position)));
            } else {
                // For ordinary types each question is one button, keyed from 0.
                holder.optionList.setAdapter(new OptionNumberAdapter(entity.getQuestionsList().size(), 0, answerStates.get(position)));
            }
        }

        class AnswerSheetHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            RecyclerView optionList;
            public AnswerSheetHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_topic_answer_sheet);
                optionList = itemView.findViewById(R.id.rv_op_answer_sheet);
            }
        }
    }
}
