/*
 * Lets the user enter a new user name and submit it. ButterKnife binds the field and the button,
 * and the activity watches the text itself so the submit button is enabled only while the field is
 * non-empty. A click sends the name through AccountApi and hands the outcome to
 * ChangeUserNameObserver, which gets both the activity and the submitted name.
 */
package com.kj2100.xhkjtk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusButton;

public class ChangeUserNameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.btn_submit)
    StatusButton btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_username;
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Bind first: etUsername is null until ButterKnife.bind runs, so registering the watcher
        // before it would throw.
        ButterKnife.bind(this);
        etUsername.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(etUsername.getText())) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String name = etUsername.getText().toString();
        // Guards the request even if the button was enabled without an edit having run the
        // watcher.
        if (TextUtils.isEmpty(name)) {
            SimplexToast.show(this, "新用户名不能为空");
            return;
        }
        btnSubmit.startLoading();
        AccountApi.INSTANCE.changeUserName(name).subscribe(new ChangeUserNameObserver(this, name));
    }


}
