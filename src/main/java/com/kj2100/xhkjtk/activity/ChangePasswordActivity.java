/*
 * Lets the user change their password. A tap on the submit button runs validateInputs, which
 * checks the network and then the three fields in order, storing the old and new passwords in
 * fields as it goes. Only if every check passes does submitChange put the button into its loading
 * state and send both passwords, with the reply going to a ChangePasswordCallback. Opening the
 * screen also requests the phone-state permission when it is missing.
 */
package com.kj2100.xhkjtk.activity;

import android.text.TextUtils;
import android.view.View;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.PasswordEditText;
import com.kj2100.xhkjtk.view.StatusButton;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 输入旧密码
     */
    private PasswordEditText oldPasswordEdit;
    /**
     * 输入新密码
     */
    private PasswordEditText newPasswordEdit;
    /**
     * 重复新密码
     */
    private PasswordEditText confirmPasswordEdit;
    /**
     * submit按钮
     */
    StatusButton submitButton;

    /**
     * 当前输入的旧密码
     */
    private String oldPassword;
    /**
     * 当前输入的新密码
     */
    private String newPassword;

    /**
     * The passwords are read inside validateInputs, so it must run before the request is built.
     */
    private void submitChange() {
        if (validateInputs()) {
            submitButton.startLoading();
            ApiClient.updatePassword(oldPassword, newPassword, createCallback());
        }
    }

    /**
     * 验证修改密码参数：有网络，密码不能为空，两次输入的新密码一致
     *
     * @return true 合法， false 不合法，并显示错误提示
     */
    private boolean validateInputs() {
        // Checks stop at the first failure, so only one field shows an error at a time. For
        // example, a new password "abc" with a confirmation "abd" passes the empty checks and
        // fails on the match, marking the confirmation field.
        if (!NetUtil.hasInternet()) {
            SimplexToast.show(this, R.string.no_network_login);
            return false;
        }
        // Stored as a side effect for submitChange, and kept even when a later check fails.
        oldPassword = oldPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            oldPasswordEdit.setError("密码不能为空", null);
            return false;
        }
        newPassword = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            newPasswordEdit.setError("新密码不能为空", null);
            return false;
        }
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordEdit.setError("重复密码不能为空", null);
            return false;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            confirmPasswordEdit.setError("密码两次输入不一致", null);
            return false;
        }
        return true;
    }

    @Override
    protected void initViews() {
        // Only asks when the permission is not already granted, using the base class's request
        // code.
        if (!hasPermissions(new String[]{"android.permission.READ_PHONE_STATE"})) {
            requestPermissionsCompat(PERMISSION_REQUEST_2, new String[]{"android.permission.READ_PHONE_STATE"});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        submitButton = findViewById(R.id.btn_changepw);

        submitButton.setOnClickListener(this);
        oldPasswordEdit = findViewById(R.id.et_currentpassword_change);
        newPasswordEdit = findViewById(R.id.et_newpassword_change);
        confirmPasswordEdit = findViewById(R.id.et_password_again_change);
    }

    public Callback createCallback() {
        return new ChangePasswordCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is given this listener, so every click here is a submit.
        submitChange();
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper toolbarHelper) {
        toolbarHelper.addCenterTitle();
    }
}
