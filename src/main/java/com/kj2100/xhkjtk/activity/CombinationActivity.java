/*
 * Runs a combined practice exam. The title type read from the launching intent selects which
 * papers ApiClient fetches, and CombinationCallback receives the response. In the bottom bar, the
 * sheet button jumps to the last page of the pager and the submit button hands off to the pager
 * adapter. pageViews and pagerAdapter may still be null when clicked, so those handlers check them
 * first. Leaving by back or by the navigation icon always goes through a confirmation dialog.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.PaperBigVPAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.CombinationAnswerBean;
import com.kj2100.xhkjtk.fragment.ComAlertDialogFragment;
import com.kj2100.xhkjtk.view.NoScrollViewPager;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.util.List;

public class CombinationActivity extends BaseActivity {

    @BindView(R.id.vp_combination_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_answertime_combination)
    TextView tvAnswertime;
    @BindView(R.id.tv_sheet_combination)
    TextView tvSheet;
    @BindView(R.id.tv_submit_combination)
    TextView tvSubmit;
    @BindView(R.id.toolbar_combination)
    Toolbar mToolbar;
    @BindView(R.id.statuslayout)
    StatusLayout statuslayout;
    public static final String paperIdKey = "PaperID";

    public static final String tagNumberKey = "TagNumber";
    PaperBigVPAdapter pagerAdapter;
    public String titleType;
    private static final int initialPage = 1;
    int elapsedSeconds;
    List<CombinationAnswerBean.AnswerResultsEntity> answerResults;
    /**
     * Created during construction, so it is tied to the looper of the thread that builds the
     * activity.
     */
    Handler handler = new CombinationTimerHandler(this, Looper.myLooper());
    List<View> pageViews;
    public CombinationAnswerBean answerBean;
    int totalSeconds;

    private Callback createCallback() {
        return new CombinationCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_combination;
    }

    private void loadPaper() {
        ApiClient.getCombinationTestPapers(titleType, createCallback());
    }

    @Override
    public void onBackPressed() {
        // Shows the same confirmation as the toolbar navigation icon instead of calling super, so
        // back alone does not leave the screen.
        ComAlertDialogFragment.newInstance("确定退出考试么？").show(getSupportFragmentManager(), "ComAlertDialogFragment");
    }

    @OnClick({R.id.tv_answertime_combination, R.id.tv_sheet_combination, R.id.toolbar_combination,
            R.id.tv_submit_combination})
    public void onViewClicked(View view) {
        // The toolbar id is in the click list but has no case here, so clicks routed through this
        // method do nothing for it.
        switch (view.getId()) {
            //答题时间
            case R.id.tv_answertime_combination:
                break;
            //答题页
            case R.id.tv_sheet_combination:
                // Jumps to the last page, index size minus one; with 21 pages it selects item 20.
                // An empty or unset list is ignored.
                if (pageViews != null && pageViews.size() > 0) {
                    mViewPager.setCurrentItem(pageViews.size() - 1);
                }
                break;
            //交卷
            case R.id.tv_submit_combination:
                if (pagerAdapter != null) {
                    pagerAdapter.submitPaper();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        loadPaper();
    }

    @Override
    protected void initToolbar() {
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(view -> ComAlertDialogFragment.newInstance("确定退出考试么？").show(getSupportFragmentManager(), "ComAlertDialogFragment"));
        // Tapping reset on the status layout reruns initViews and so fetches the paper again.
        statuslayout.setOnClickReset(this::initViews);
    }

    @Override
    protected void handleIntent(Intent intent) {
        titleType = intent.getStringExtra("select_title_type");
    }
}
