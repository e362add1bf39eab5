/*
 * Shows a title bar that opens a title-type picker, an auto-turning banner, and tab pages with one
 * ChapterListFragment per stored TitleBean. initView binds the views and initData builds the child
 * fragments and the pager adapter, so the views exist before the tabs are set up. Each child
 * reports back through onDataLoaded, which records its online ID by pool ID and fills the banner
 * from the first non-empty banner list. Choosing a type in the popup saves its name and ID,
 * requests that pool's classes through titleCallback, and posts a string event on RxBus.
 */
package com.kj2100.xhkjtk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.RxBus;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.PromotionDetailsActivity;
import com.kj2100.xhkjtk.activity.WebActivity;
import com.kj2100.xhkjtk.adapter.MainPagerAdapter;
import com.kj2100.xhkjtk.adapter.TitleTypeAdapter;
import com.kj2100.xhkjtk.bean.OnlineIDBean;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.bean.TitleTypeBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.api2.BannerViewHolder;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.data.bean.DirectoryBean;
import com.kj2100.xhkjtk.fragment.base.BaseFragment;
import com.kj2100.xhkjtk.utils.AppInfo;
import com.kj2100.xhkjtk.utils.LoginDialog;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.umeng.message.inapp.InAppMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, ChapterListFragment.OnDataLoadedListener {
    public static final String EXTRA_MAIN_ACTIVITY = "MainActivity";
    public static final String EXTRA_SELECT_TITLE_TYPE = "select_title_type";
    PopupWindow titlePopup;
    /**
     * Stays null until the first title-bar click fetches the types; onClick uses null to decide
     * whether to fetch or to show the popup.
     */
    List<TitleTypeBean> titleTypes;
    private TextView titleView;
    private ConvenientBanner banner;
    private List<DirectoryBean.BannerBean> banners;
    private ViewPager contentPager;
    private List<Fragment> fragments;
    private List<TitleBean> titleBeans;
    private TabLayout tabLayout;
    private Map<String, OnlineIDBean> onlineIdMap;
    /**
     * Each call builds a new callback holding this fragment, so responses come back to this
     * instance.
     */
    private ListResultCallback<TitleTypeBean> titleTypeCallback() {
        return new AnswerTypeCallback(this);
    }

    private ListResultCallback<TitleBean> titleCallback() {
        return new AnswerTitleCallback(this);
    }


    /**
     * Requires banners to be non-null; onDataLoaded only calls this after assigning a list.
     */
    private void initBanner() {
        List<String> urlList = new ArrayList<>();
        for (DirectoryBean.BannerBean bannerBean : banners) {
            String url = bannerBean.getIMGurl();
            // Banners without a link store their image URL as the shop image; if several have no
            // link, the last one wins.
            if (TextUtils.isEmpty(bannerBean.getIMGLink())) {
                SharedPreferencesUtil.setShopImageUrl(url);
            }
            urlList.add(url);
        }

        // A single page cannot loop, so one banner shows as a static image while two or more
        // rotate.
        if (urlList.size() < 2) {
            banner.setCanLoop(false);
        }
        banner.setPages(() -> new BannerViewHolder(banner)
                , urlList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(this);
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * A missing stored list becomes empty, so the pager still gets an adapter with zero pages.
     */
    private void initFragments() {
        titleBeans = SharedPreferencesUtil.getTitleBeanList();
        if (titleBeans == null) {
            titleBeans = new ArrayList<>();
        }
        updateTabMode();

        fragments = new ArrayList<>();
        for (TitleBean titleBean : titleBeans) {
            ChapterListFragment chapterListFragment = ChapterListFragment.newInstance(titleBean);
            chapterListFragment.setListener(this);
            fragments.add(chapterListFragment);
        }
    }

    /**
     * Needs tabLayout from initView. For example, 4 titles give scrollable tabs, while 3 or fewer
     * are fixed and fill the width.
     */
    private void updateTabMode() {
        if (titleBeans.size() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    public AnswerFragment() {

    }

    public static AnswerFragment newInstance() {
        return new AnswerFragment();
    }

    /**
     * Builds a new popup on each call and needs titleTypes to be non-null; onClick only calls this
     * after the types are loaded.
     */
    final void showTitleTypePopup() {
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.pop_titletypelist, null);
        ListView lv_pop_selecttitletype = v.findViewById(R.id.lv_pop_selecttest);
        final TitleTypeAdapter titleTypeAdapter = new TitleTypeAdapter(getActivity(), titleTypes);
        lv_pop_selecttitletype.setAdapter(titleTypeAdapter);
        lv_pop_selecttitletype.setOnItemClickListener((parent, view, position, id) -> {
            // Looks up the QPID through the adapter item, then reads the name and ID from
            // titleTypes at the same position, so both lists must stay in the same order.
            ApiClient.getExamClassTypes(((TitleTypeBean) titleTypeAdapter.getItem(position)).getQPID(), titleCallback());
            titleTypeAdapter.selectItem(view, position);
            SharedPreferencesUtil.setQPName(titleTypes.get(position).getQPName());
            SharedPreferencesUtil.setQPID(titleTypes.get(position).getQPID());
            RxBus.get().post("切换职称");
        });
        titlePopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        titlePopup.setTouchable(true);
        titlePopup.setOutsideTouchable(true);
        // An empty bitmap background gives the popup a background, which lets outside touches
        // dismiss it on older platform versions.
        titlePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        titlePopup.showAsDropDown(titleView);

        // Dim the window while the popup is open
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        // Restores full opacity however the popup closes, whether by outside touch, back press or
        // the toggle in onClick.
        titlePopup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
            lp1.alpha = 1f;
            getActivity().getWindow().setAttributes(lp1);
        });
    }

    private void setupViewPager() {
        // Pages are managed by the activity's fragment manager, not this fragment's child manager.
        MainPagerAdapter adapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        contentPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(contentPager);
    }

    @Override
    protected void initData() {
        if (onlineIdMap == null || onlineIdMap.size() <= 0) {
            onlineIdMap = new HashMap<>();
        }
        titleView.setText(SharedPreferencesUtil.getQPName());
        // Clearing banners lets the rebuilt children supply the banner again through onDataLoaded.
        banners = null;
        initFragments();
        setupViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        ((Toolbar) inflate.findViewById(R.id.toolbar_main)).setTitle("");
        titleView = inflate.findViewById(R.id.tv_toolbar_title);
        titleView.setOnClickListener(this);
        banner = inflate.findViewById(R.id.banner_main);
        contentPager = inflate.findViewById(R.id.content_main);
        tabLayout = inflate.findViewById(R.id.tl_main);

        InAppMessageManager.getInstance(getActivity()).showCardMessage(getActivity(), "main", () -> Log.i("Main", "card message close"));
    }

    @Override
    public void onClick(View v) {
        // Tapping the title works as a toggle: it closes an open popup, fetches the types on first
        // use (only when online, with a progress dialog), and otherwise opens the picker.
        if (v.getId() == R.id.tv_toolbar_title) {
            if (titlePopup != null && titlePopup.isShowing()) {
                titlePopup.dismiss();
            } else if (titleTypes == null) {
                if (!NetUtil.hasInternet()) {
                    SimplexToast.show(getContext(), R.string.no_network_login);
                    return;
                }
                ApiClient.getQuestionPoolTypes(titleTypeCallback());
                SimplexProgressDialog.showProgressDialog(getActivity());
            } else {
                showTitleTypePopup();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-turning runs only while the fragment is resumed and restarts every 3000 ms on
        // resume.
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startTurning(3000);
    }

    @Override
    public void onItemClick(int index) {
        // An index is only used once banners have arrived; taps before that do nothing.
        if (banners != null && banners.size() > 0) {
            // A banner without a link opens the promotion page, which needs a login. A banner with
            // a link opens it in the web activity with no login check.
            if (TextUtils.isEmpty(banners.get(index).getIMGLink())) {
                if (AppInfo.isNotLogin()) {
                    LoginDialog.show(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), PromotionDetailsActivity.class));
                }
            } else {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", banners.get(index).getIMGLink());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDataLoaded(OnlineIDBean onlineIDBean, String qpId, List<DirectoryBean.BannerBean> data) {
        // A repeated qpId replaces the earlier entry. Only the first non-empty banner list is
        // kept; an empty list is stored but lets the next child try again.
        onlineIdMap.put(qpId, onlineIDBean);
        if (banners == null || banners.size() <= 0) {
            banners = data;
            initBanner();
        }
    }
}
