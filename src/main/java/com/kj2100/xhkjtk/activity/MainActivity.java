/*
 * home screen hosting three tab fragments in R.id.fl_main, switched by a bottom navigation bar.
 * Fragments are created lazily on first selection and kept in fields, and those fields are saved
 * to and restored from the instance state by tag. It subscribes to RxBus string events: one
 * switches to the class tab, the other drops every fragment and rebuilds the selected tab, as a
 * new intent also does. A floating button is added above the content, and back exits only on a
 * second press within two seconds.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.fragment.AnswerFragment;
import com.kj2100.xhkjtk.fragment.ClassFragment;
import com.kj2100.xhkjtk.fragment.MeFragment;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.view.KefuFabHelper;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String ANSWER_FRAGMENT_TAG = "AnswerFragment";
    private static final String CLASS_FRAGMENT_TAG = "ClassFragment";
    private static final String ME_FRAGMENT_TAG = "MeFragment";
    private static final long EXIT_INTERVAL_MS = 2000L;

    AnswerFragment answerFragment;
    ClassFragment classFragment;
    MeFragment meFragment;
    private BottomNavigationView bottomNav;
    private long lastBackPressTime = 0;
    /**
     * 0 means no tab has been selected yet; rebuildTabs then falls back to the answer tab.
     */
    private int selectedItemId = 0;

    /**
     * records the chosen item first so rebuildTabs can restore it; an unknown item returns false
     * and is not shown as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = item -> {
        selectedItemId = item.getItemId();
        switch (item.getItemId()) {
            case R.id.menu_main_answer:
                // each tab's fragment is created once and reused on later selections until
                // rebuildTabs clears the fields.
                if (answerFragment == null) {
                    answerFragment = AnswerFragment.newInstance();
                }
                addFragmentToContainer(R.id.fl_main, answerFragment);
                showFragment(answerFragment);
                return true;
            case R.id.menu_main_class:
                if (classFragment == null) {
                    classFragment = ClassFragment.newInstance();
                }
                addFragmentToContainer(R.id.fl_main, classFragment);
                showFragment(classFragment);
                return true;
            case R.id.menu_main_me:
                if (meFragment == null) {
                    meFragment = MeFragment.newInstance();
                }
                addFragmentToContainer(R.id.fl_main, meFragment);
                showFragment(meFragment);
                return true;
            default:
                return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    // drops all fragments and reselects the last tab so it is rebuilt
    private void rebuildTabs() {
        // nulling the fields after removing the fragments means the next selection of any tab
        // creates a fresh fragment.
        removeAllFragments();
        answerFragment = null;
        classFragment = null;
        meFragment = null;
        bottomNav.setSelectedItemId(selectedItemId == 0 ? R.id.menu_main_answer : selectedItemId);
    }

    @Subscribe
    public void Function(String eventType) {
        switch (eventType) {
            case "网络课堂":
                bottomNav.setSelectedItemId(R.id.menu_main_class);
                break;
            case "退出登录":
                rebuildTabs();
                break;
        }
    }

    @Override
    protected void initToolbar() {
        RxBus.get().register(this);
        FrameLayout rootView = findViewById(android.R.id.content);
        // the floating button is added straight to the window's content frame, so it sits above
        // the activity layout.
        KefuFabHelper fabHelper = new KefuFabHelper(this);
        View kefuFab = fabHelper.createView();
        ViewGroup.LayoutParams lpKefu = fabHelper.createLayoutParams(60);
        rootView.addView(kefuFab, lpKefu);
        bottomNav = findViewById(R.id.bnv_main);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        // the listener is already set, so this selection creates and shows the first fragment.
        bottomNav.setSelectedItemId(R.id.menu_main_answer);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // only a recreated activity has fragments to recover; the tags match those written in
        // onSaveInstanceState, and a tab never opened before the save comes back null.
        if (savedInstanceState != null) {
            answerFragment = (AnswerFragment) getSupportFragmentManager().getFragment(savedInstanceState, ANSWER_FRAGMENT_TAG);
            classFragment = (ClassFragment) getSupportFragmentManager().getFragment(savedInstanceState, CLASS_FRAGMENT_TAG);
            meFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, ME_FRAGMENT_TAG);
            trackFragment(answerFragment);
            trackFragment(classFragment);
            trackFragment(meFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // example: last press at 5000 ms, a press at 6500 ms is 1500 ms later, under 2000, so
            // the activity finishes; a press at 8000 ms only shows the hint and restarts the
            // window. The initial 0 makes the first press show the hint.
            if (now - lastBackPressTime >= EXIT_INTERVAL_MS) {
                SimplexToast.show(this, "再按一次退出程序");
                lastBackPressTime = now;
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // a new intent to the running activity discards the current tabs so they are rebuilt.
        rebuildTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        bottomNav.setSelectedItemId(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // only fragments already created are saved; the rest come back null on restore.
        if (answerFragment != null) {
            getSupportFragmentManager().putFragment(outState, ANSWER_FRAGMENT_TAG, answerFragment);
        }
        if (classFragment != null) {
            getSupportFragmentManager().putFragment(outState, CLASS_FRAGMENT_TAG, classFragment);
        }
        if (meFragment != null) {
            getSupportFragmentManager().putFragment(outState, ME_FRAGMENT_TAG, meFragment);
        }
        super.onSaveInstanceState(outState);
    }
}
