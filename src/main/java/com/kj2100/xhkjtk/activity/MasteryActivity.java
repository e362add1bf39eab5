/*
 * screen that loads advanced tests for the title type passed in the intent and shows them as pager
 * pages, one list per test group. Each load request names a page index; the first response builds
 * all pages, and later ones fill whichever page was selected. A failed load can be retried from
 * the outer status layout, which calls initViews again.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.MasterPagerAdapter;
import com.kj2100.xhkjtk.bean.MasteryBean;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class MasteryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    StatusLayout statusLayout;
    ViewPager viewPager;
    /**
     * counts successful responses; 0 tells MasteryCallback that the pages still have to be built.
     */
    int loadedCount;
    /**
     * statusLayouts and listViews share indices with the pager pages, since buildPages fills them
     * in step.
     */
    List<StatusLayout> statusLayouts;
    List<ListView> listViews;
    private String typeName;
    private List<View> pageViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mastery;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        viewPager = findViewById(R.id.vp_mastery);
        viewPager.addOnPageChangeListener(this);

        statusLayout = findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(() -> MasteryActivity.this.initViews());
    }
    public Callback createCallback() {
        return new MasteryCallback(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // the page index, as a string, is the current value sent to the API; the page's layout
        // shows loading until MasteryCallback hides it.
        loadMastery(position + "");
        statusLayouts.get(position).showLoading();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void initViews() {
        // page 0 is requested first, and its response also supplies the page list.
        loadMastery("0");
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper toolbar) {
        toolbar.addCenterTitle();
    }

    @Override
    protected void handleIntent(Intent intent) {
        typeName = intent.getStringExtra("select_title_type");
    }

    private void loadMastery(String current) {
        ApiClient.getAdvancedTest(typeName, current, createCallback());
    }

    /**
     * each call replaces all three lists and the pager adapter.
     */
    void buildPages(List<MasteryBean.MasterTestListEntity> masterTestList) {
        pageViews = new ArrayList<>();
        statusLayouts = new ArrayList<>();
        listViews = new ArrayList<>();
        for (MasteryBean.MasterTestListEntity entity : masterTestList) {
            View view = LayoutInflater.from(MasteryActivity.this).inflate(R.layout.item_vp_mastery, null);
            view.setTag(entity.getMaster_TestName());
            ListView lv = view.findViewById(R.id.lv_item_vp_mastery);
            StatusLayout statusLayout = view.findViewById(R.id.statuslayout);
            pageViews.add(view);
            listViews.add(lv);
            statusLayouts.add(statusLayout);
        }
        viewPager.setAdapter(new MasterPagerAdapter(this, pageViews));
    }

}
