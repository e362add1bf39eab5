/*
 * Lists promotions and opens the details screen for the tapped one. initViews requests the list
 * through ApiClient.getTipCourseMessage with a PromotionListCallback, and the status layout's
 * reset button repeats that request. Tapping a row asks the user to log in when nobody is logged
 * in. Otherwise the tap passes that row's QPID and activity image URL to PromotionDetailsActivity.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.PromotionBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.utils.AppInfo;
import com.kj2100.xhkjtk.utils.LoginDialog;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.util.List;

public class PromotionCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener, StatusLayout.OnResetClickListener {
    ListView listView;
    StatusLayout statusLayout;
    /**
     * onItemClick indexes this list by the tapped row's position, so it must already hold the
     * loaded list before rows can be tapped.
     */
    List<PromotionBean> promotions;

    private ListResultCallback<PromotionBean> createCallback() {
        return new PromotionListCallback(this);
    }

    @Override
    protected void initViews() {
        ApiClient.getTipCourseMessage(createCallback());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        listView = findViewById(R.id.lv_promotioncenter_activity);
        listView.setOnItemClickListener(this);
        statusLayout = findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppInfo.isNotLogin()) {
            LoginDialog.show(this);
        } else {
            Intent intent = new Intent(this, PromotionDetailsActivity.class);
            // PromotionDetailsActivity reads the extra keys "QPID" and "url"; when they are absent
            // it falls back to its stored values.
            intent.putExtra("QPID", promotions.get(position).getCourse_QPID());
            intent.putExtra("url",promotions.get(position).getCourse_ActivityImgURL());
            startActivity(intent);
        }
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotioncenter;
    }


    @Override
    public void onReset() {
        initViews();
    }

}
