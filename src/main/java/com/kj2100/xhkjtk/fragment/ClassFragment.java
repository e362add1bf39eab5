/*
 * Shows a list of trial class rooms under two tabs, one for video and one for audio, and opens the
 * matching player activity for a tapped row. The list is fetched when data is first set up, when
 * the status layout's reset is clicked, and whenever an RxBus string event equal to the fixed
 * title-switch text arrives. Opening a row needs a logged-in user, and so does the toolbar
 * purchase button. Without a login, a login dialog is shown instead.
 */
package com.kj2100.xhkjtk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.AudioAct;
import com.kj2100.xhkjtk.activity.VideoAct;
import com.kj2100.xhkjtk.adapter.ClassRoomListAdapter;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.data.bean.ClassRoomBean;
import com.kj2100.xhkjtk.fragment.base.BaseFragment;
import com.kj2100.xhkjtk.utils.AppInfo;
import com.kj2100.xhkjtk.utils.LoginDialog;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

public class ClassFragment extends BaseFragment implements StatusLayout.OnResetClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Selected tab position. onItemClick reads it to choose the player: 0 opens video and 1 opens
     * audio, which matches the order of tabTitles.
     */
    int tabIndex = 0;
    private String[] tabTitles = {"看视频", "听音频"};
    ClassRoomListAdapter adapter;
    /**
     * Intent extra keys under which a row's teacher, course and exam class IDs are handed to the
     * player activities.
     */
    public static final String EXTRA_TEACHER_ID = "intent_action_teacherId";
    public static final String EXTRA_COURSE_ID = "intent_action_courseId";
    public static final String EXTRA_CLASS_ID = "intent_action_classId";

    private RecyclerView recyclerView;
    StatusLayout statusLayout;


    /**
     * When not logged in, only the login dialog appears and no request is sent. Otherwise a
     * progress dialog is shown before the course activity is requested for the stored QPID, and
     * PromotionCallback receives the reply.
     */
    private void buyCourse() {
        if (AppInfo.isNotLogin()) {
            LoginDialog.show(getActivity());
        } else {
            SimplexProgressDialog.showProgressDialog(getActivity());
            ApiClient.getCourseActivity(SharedPreferencesUtil.getQPID(), new PromotionCallback(this));
        }
    }

    private void loadClassRooms() {
        // The status text is cleared before each request so a retry starts blank. The QPID is read
        // again on every call, so a reload picks up a changed value.
        statusLayout.setLoadText("");
        AccountApi.INSTANCE.getClaasRoomList(SharedPreferencesUtil.getQPID()).subscribe(new ClassRoomObserver(this));
    }

    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so switchTitle receives bus events for
        // the fragment's whole lifetime.
        RxBus.get().register(this);
        // Starts with no data. Rows appear only once loadClassRooms returns.
        adapter = new ClassRoomListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadClassRooms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppInfo.isNotLogin()) {
            LoginDialog.show(getActivity());
        } else {
            // getItem can yield null for the position, and in that case the tap is ignored.
            ClassRoomBean item = (ClassRoomBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TEACHER_ID, item.getCourseClassRoomTeacherID());
            intent.putExtra(EXTRA_COURSE_ID, item.getCourseClassRoomID());
            intent.putExtra(EXTRA_CLASS_ID, item.getCourseClassRoomExamClassID());
            // For any tabIndex other than 0 or 1, the intent is built but no activity is started.
            switch (tabIndex) {
                case 0:
                    intent.setClass(getContext(), VideoAct.class);
                    startActivity(intent);
                    break;
                case 1:
                    intent.setClass(getContext(), AudioAct.class);
                    startActivity(intent);
                    break;
            }

        }

    }

    @Subscribe
    public void switchTitle(String title) {
        // Any other string posted on the bus is ignored. Only this exact text triggers a reload.
        if (TextUtils.equals(title, "切换职称")) {
            loadClassRooms();
        }
    }


    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.addCenterTitle("试听课程")
                .addNavigationListener(null)
                .addRightButton("购课", v -> buyCourse());

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        SegmentTabLayout tabLayout = view.findViewById(R.id.tl_class);
        recyclerView = view.findViewById(R.id.rv_class);
        statusLayout = view.findViewById(R.id.statuslayout);
        // The fragment itself is the reset listener, so onReset reruns the same load.
        statusLayout.setOnClickReset(this);
        tabLayout.setTabData(tabTitles);
        // Tab selections go to ClassTabListener, which holds this fragment.
        tabLayout.setOnTabSelectListener(new ClassTabListener(this));

    }

    @Override
    public void onReset() {
        loadClassRooms();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }
}
