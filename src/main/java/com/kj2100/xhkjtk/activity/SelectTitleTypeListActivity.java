/*
 * Lists question pool types fetched through ApiClient. When one is tapped, it requests that pool's
 * exam class types, marks the row selected and saves the pool's name and id in shared preferences.
 * initViews issues the first request and onReset repeats it, which is how the status layout's
 * reset action retries. Results arrive in TitleTypeCallback and TitleCallback, each built around
 * this activity.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.TitleTypeAdapter;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.bean.TitleTypeBean;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

public class SelectTitleTypeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, StatusLayout.OnResetClickListener {
    /**
     * Package-visible, so same-package classes such as the callbacks can reach them; every item
     * click reads adapter.
     */
    ListView listView;
    TitleTypeAdapter adapter;
    StatusLayout statusLayout;

    private ListResultCallback<TitleTypeBean> createTitleTypeCallback() {
        return new TitleTypeCallback(this);
    }

    private ListResultCallback<TitleBean> createTitleCallback() {
        return new TitleCallback(this);
    }

    @Override
    protected void initViews() {
        ApiClient.getQuestionPoolTypes(createTitleTypeCallback());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selecttitletypelist;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        statusLayout = findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);

        listView = findViewById(R.id.lv_titletypelist);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The request uses the QPID of the tapped item. The selection and the saved name and id
        // follow, each reading the same item from the adapter again.
        ApiClient.getExamClassTypes(((TitleTypeBean) adapter.getItem(position)).getQPID(), createTitleCallback());
        adapter.selectItem(view, position);
        SharedPreferencesUtil.setQPName(((TitleTypeBean) adapter.getItem(position)).getQPName());
        SharedPreferencesUtil.setQPID(((TitleTypeBean) adapter.getItem(position)).getQPID());
    }

    @Override
    public void onReset() {
        initViews();
    }
}
