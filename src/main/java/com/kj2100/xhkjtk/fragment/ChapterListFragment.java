/*
 * Shows one title's chapter directory as an expandable list with three header views: tools,
 * progress stats, and the last practiced site. onCreate reads the TitleBean argument; initView
 * builds the list and sets isViewReady. Loading happens through loadDataIfReady, which runs only
 * when the view is ready and the page is visible, on creation, on retry and on every resume. The
 * directory arrives through ChapterDirectoryObserver and bindDirectory. Clicking a site records
 * where the list was so the next reload can expand that chapter and scroll back to it.
 */
package com.kj2100.xhkjtk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.CombinationActivity;
import com.kj2100.xhkjtk.activity.MasteryActivity;
import com.kj2100.xhkjtk.activity.QuestionActivity;
import com.kj2100.xhkjtk.activity.WrongQuestionListActivity;
import com.kj2100.xhkjtk.adapter.ExpandableItemAdapter;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.bean.OnlineIDBean;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.data.bean.DirectoryBean;
import com.kj2100.xhkjtk.fragment.base.BaseFragment;
import com.kj2100.xhkjtk.utils.AppInfo;
import com.kj2100.xhkjtk.utils.LoginDialog;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.view.CircleView;
import com.kj2100.xhkjtk.view.StatusLayout;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ChapterListFragment extends BaseFragment implements StatusLayout.OnResetClickListener, View.OnClickListener {
    public static final String ARGUMENT_KEY = "argument";
    public static final String DIRECTORY_SITES_ID_KEY = "Directory_SitesID";
    public static final String CHAPTER_ID_KEY = "ChapterID";
    public static final String EXAM_CLASS_ID_KEY = "ExamClassID";
    /**
     * Set at the end of initView so loadDataIfReady never touches views before they exist.
     */
    private boolean isViewReady;
    private LinearLayoutManager layoutManager;
    private CircleView progressCircle;
    private TextView daysText;
    private TextView weekQuestionText;
    private TextView progressText;
    private ProgressBar progressBar;
    TitleBean titleBean;
    /**
     * Handles clicks on pinned group headers; the handler gets this fragment.
     */
    private com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter headerCallback = new ChapterSectionCallback(this);
    private View lastQuestionHeader;
    private List<DirectoryBean.ChapterListBean> chapters;
    private List<MultiItemEntity> items;
    ExpandableItemAdapter adapter;
    StatusLayout statusLayout;
    private String selectedChapterId;
    /**
     * Holds -1 when nothing is waiting to be restored. Set by item clicks and consumed once by
     * bindDirectory.
     */
    private int pendingExpandPosition = -1;
    private int childPosition;
    /**
     * Passed with childPosition to scrollToPositionWithOffset so the clicked row comes back near
     * its old place on screen.
     */
    private int scrollOffset;
    /**
     * Set by the host fragment through setListener.
     */
    OnDataLoadedListener listener;

    public ChapterListFragment() {

    }

    public static ChapterListFragment newInstance(TitleBean titleBean) {
        final Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_KEY, titleBean);
        ChapterListFragment fragment = new ChapterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        statusLayout = rootView.findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);
        RecyclerView list = rootView.findViewById(R.id.rv_main);

        layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new PinnedHeaderItemDecoration.Builder(ExpandableItemAdapter.TYPE_GROUP)
                .setHeaderClickListener(headerCallback).create());

        View toolsView = getLayoutInflater().inflate(R.layout.include_tools, (ViewGroup) list.getParent(), false);
        toolsView.findViewById(R.id.tv_wrongreview).setOnClickListener(this);
        toolsView.findViewById(R.id.tv_collect).setOnClickListener(this);
        toolsView.findViewById(R.id.tv_combination).setOnClickListener(this);
        toolsView.findViewById(R.id.tv_testpass).setOnClickListener(this);

        lastQuestionHeader = getLayoutInflater().inflate(R.layout.header_lastquestion, (ViewGroup) list.getParent(), false);
        lastQuestionHeader.setVisibility(View.GONE);

        View directoryInfoView = getLayoutInflater().inflate(R.layout.header_main_chapterlist, (ViewGroup) list.getParent(), false);
        progressCircle = directoryInfoView.findViewById(R.id.cv_main);
        progressText = directoryInfoView.findViewById(R.id.tv_main_progress);
        progressBar = directoryInfoView.findViewById(R.id.pb_main_progress);
        daysText = directoryInfoView.findViewById(R.id.tv_testofdays_main);
        weekQuestionText = directoryInfoView.findViewById(R.id.tv_thisweekquestion_main);

        // The adapter keeps the items list, so bindDirectory updates it in place and then notifies
        // the adapter.
        adapter = new ExpandableItemAdapter(context, layoutManager, items);
        // Keeps the tapped chapter ID for unlockChapter and then opens the share panel.
        adapter.setOnShareClickListener(tcId -> {
            selectedChapterId = tcId;
            shareChapter();
        });
        adapter.setOnItemClickListener(new ItemClickListener());

        // Headers appear in the order added: tools, stats, then the last-practice row, which stays
        // hidden until bindDirectory has a name to show.
        adapter.addHeaderView(toolsView);
        adapter.addHeaderView(directoryInfoView);
        adapter.addHeaderView(lastQuestionHeader);
        list.setAdapter(adapter);

        isViewReady = true;
        loadDataIfReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            titleBean = (TitleBean) args.getSerializable(ARGUMENT_KEY);
        }
        // Created once here and reused across reloads, because the adapter holds the items
        // reference.
        chapters = new ArrayList<>();
        items = new ArrayList<>();
    }

    /**
     * Without a network, shows a failure state whose retry button calls onReset.
     */
    final void loadDirectory() {
        if (!NetUtil.hasInternet()) {
            statusLayout.setLoadFail("无网络，联网后点击重试");
            return;
        }
        AccountApi.INSTANCE.getDirectory(titleBean.getEcIDs()).subscribe(new ChapterDirectoryObserver(this));
    }


    /**
     * Logged-in users see parsed scores. The integer parser reads leading digits, so "75%" gives
     * 75. A parse failure leaves the later stats views unchanged. Logged-out users get zero
     * placeholders instead.
     */
    void bindDirectory(@NonNull DirectoryBean directoryBean) {
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        if (!AppInfo.isNotLogin()) {
            try {
                progressText.setText(directoryBean.getProgressAnswer());
                progressCircle.setProgress((NumberFormat.getIntegerInstance().parse(directoryBean.getEvaluationScore())).intValue());
                progressBar.setProgress(NumberFormat.getIntegerInstance().parse(directoryBean.getProgressAnswer()).intValue());
                SpannableString weekQuestion = new SpannableString("本周做题" + directoryBean.getThisWeekTheProblemCounts());
                // Index 4 is the length of the four-character prefix, so only the count is colored
                // red.
                weekQuestion.setSpan(span, 4, weekQuestion.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                weekQuestionText.setText(weekQuestion);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            weekQuestionText.setText("本周做题:0");
            progressText.setText("0%");
        }
        SpannableString days = new SpannableString("考试倒计时" + directoryBean.getDistanceExaminationDays() + "天");
        // The span starts after the five-character prefix, so both the day count and the trailing
        // character are red.
        days.setSpan(span, 5, days.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        daysText.setText(days);
        chapters.clear();
        chapters.addAll(directoryBean.getData());
        // The last-practice row shows only when there are chapters and a site name. Its button
        // reopens that site with the IDs from this directory response.
        if (chapters != null && chapters.size() > 0
                && !TextUtils.isEmpty(directoryBean.getLastPracticeDirectory_SitesName())) {
            lastQuestionHeader.setVisibility(View.VISIBLE);
            TextView title = lastQuestionHeader.findViewById(R.id.tv_header_lastquestion_title);
            title.setText(directoryBean.getLastPracticeDirectory_SitesName());
            lastQuestionHeader.findViewById(R.id.tv_header_lastquestion_again).setOnClickListener(v -> {
                Intent intent = new Intent(context, QuestionActivity.class);
                intent.putExtra(DIRECTORY_SITES_ID_KEY, directoryBean.getLastPracticeTCID());
                intent.putExtra(CHAPTER_ID_KEY, directoryBean.getLastPracticeChapterID());
                intent.putExtra(EXAM_CLASS_ID_KEY, directoryBean.getLastPracticeExamClassID());
                startActivity(intent);
            });
        } else {
            lastQuestionHeader.setVisibility(View.GONE);
        }
        if (chapters != null && chapters.size() > 0) {
            items.clear();
            // Copying each chapter's site list into its sub-items is what lets the adapter expand
            // a chapter into its sites.
            items.addAll(attachSubItems(chapters));
            adapter.notifyDataSetChanged();
            statusLayout.setVisibility(View.GONE);
            // Restore the chapter that was open before leaving for a question
            if (pendingExpandPosition > 0) {
                adapter.expand(pendingExpandPosition);
                layoutManager.scrollToPositionWithOffset(childPosition, scrollOffset);
                pendingExpandPosition = -1;
            }
        }
    }

    /**
     * Changes the beans in place and returns the same list.
     */
    private List<DirectoryBean.ChapterListBean> attachSubItems(List<DirectoryBean.ChapterListBean> chapterListBeans) {
        for (DirectoryBean.ChapterListBean bean : chapterListBeans) {
            bean.setSubItems(bean.getDirectory_Sites_List());
        }
        return chapterListBeans;
    }

    @Override
    public void onReset() {
        loadDataIfReady();
    }

    // Loads only once the view exists and the page is visible
    @Override
    protected void loadDataIfReady() {
        // isVisibleToUser comes from BaseFragment; off-screen pages in the pager skip the network
        // call until they become visible.
        if (isViewReady && isVisibleToUser) {
            loadDirectory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so progress changed in a question screen shows up on return.
        loadDataIfReady();
    }

    private void startCombination() {
        if (AppInfo.isNotLogin()) {
            LoginDialog.show(getActivity());
        } else {
            Intent intent = new Intent(getContext(), CombinationActivity.class);
            intent.putExtra(AnswerFragment.EXTRA_SELECT_TITLE_TYPE, titleBean.getEcIDs());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1 re-runs initData. Every result is also forwarded to
        // UMShareAPI so share callbacks are delivered.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initData();
        }
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_combination:
                startCombination();
                break;
            case R.id.tv_testpass:
                startMasteryTest();
                break;
            case R.id.tv_wrongreview:
                // Wrong and collected questions both open WrongQuestionListActivity and differ
                // only by the name passed as an extra.
                openQuestionList("WrongQuestionListActivity", titleBean);
                break;
            case R.id.tv_collect:
                openQuestionList("CollectQuestionListActivity", titleBean);
                break;
        }
    }

    public void setListener(OnDataLoadedListener listener) {
        this.listener = listener;
    }

    public interface OnDataLoadedListener {
        void onDataLoaded(OnlineIDBean onlineIDBean, String qpId, List<DirectoryBean.BannerBean> banners);
    }

    private void startMasteryTest() {
        if (AppInfo.isNotLogin()) {
            LoginDialog.show(getActivity());
        } else {
            Intent intent = new Intent(getContext(), MasteryActivity.class);
            intent.putExtra(AnswerFragment.EXTRA_SELECT_TITLE_TYPE, titleBean.getEcIDs());
            startActivity(intent);
        }
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Saves the scroll offset, the parent position plus one, and the child position for
            // the restore in bindDirectory. For example, a site under the chapter at position 2
            // stores 3. It then marks the site as selected and greys its title before opening it.
            if (AppInfo.isNotLogin()) {
                LoginDialog.show(getActivity());
            } else {
                // Remember where to expand and scroll when the list reloads
                scrollOffset = view.getTop() - view.getHeight();
                DirectoryBean.ChapterListBean.DirectorySitesListBean itemBean = (DirectoryBean.ChapterListBean.DirectorySitesListBean) items.get(position);
                int parentPosition = ChapterListFragment.this.adapter.getParentPosition(itemBean);
                pendingExpandPosition = parentPosition + 1;
                DirectoryBean.ChapterListBean chapterBean = (DirectoryBean.ChapterListBean) ChapterListFragment.this.adapter.getItem(parentPosition);
                // Falls back to an empty chapter ID when no parent item is found.
                String chapterId = chapterBean != null ? chapterBean.getChapterID() : "";
                childPosition = position;
                ChapterListFragment.this.adapter.selectedSiteId = itemBean.getDirectory_SitesID();
                ((TextView) view.findViewById(R.id.tv_item_title_child)).setTextColor(Color.GRAY);
                Intent intent = new Intent(context, QuestionActivity.class);
                intent.putExtra(DIRECTORY_SITES_ID_KEY, itemBean.getDirectory_SitesID());
                intent.putExtra(CHAPTER_ID_KEY, chapterId);
                intent.putExtra(EXAM_CLASS_ID_KEY, titleBean.getEcIDs());
                startActivity(intent);
            }
        }
    }

    /**
     * Passes the whole TitleBean, while the combination and mastery screens get only its ecIDs.
     */
    private void openQuestionList(String questionListName, TitleBean title) {
        if (AppInfo.isNotLogin()) {
            LoginDialog.show(getActivity());
        } else {
            Intent intent = new Intent(getContext(), WrongQuestionListActivity.class);
            intent.putExtra(AnswerFragment.EXTRA_MAIN_ACTIVITY, questionListName);
            intent.putExtra(AnswerFragment.EXTRA_SELECT_TITLE_TYPE, title);
            startActivity(intent);
        }
    }

    /**
     * The share sheet offers Weibo, QQ, Qzone and three WeChat targets; results go to
     * shareListener.
     */
    private void shareChapter() {
        UMWeb umWeb = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.kj2100.xhkjtk");
        UMImage weChartBg = new UMImage(getContext(), "http://www.company.example/app/images/tk_icon.png");
        umWeb.setTitle("来这里做题听课，考试轻松过！");
        umWeb.setThumb(weChartBg);
        umWeb.setDescription("会计职称考试考点全覆盖，名师高清视频课件免费学");
        new ShareAction(getActivity()).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(shareListener).open();
    }

    private UMShareListener shareListener = new ChapterShareListener(this);

    /**
     * Unlocks the chapter recorded by the most recent share tap; the result goes to
     * ChapterUnlockObserver.
     */
    final void unlockChapter() {
        AccountApi.INSTANCE.unlockChapter(selectedChapterId).subscribe(new ChapterUnlockObserver(this));
    }

}
