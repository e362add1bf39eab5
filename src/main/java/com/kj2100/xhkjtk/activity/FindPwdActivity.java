/*
 * Runs a two-step password reset on one screen. Step one sends an SMS code to the entered number
 * and checks the typed code locally against sentCode. Step two hides the phone and code rows,
 * shows the password field and submits number, code and new password through AccountApi.
 * isFirstStep decides which step the shared button and the text watcher serve, and showFindStep
 * and showResetStep flip it together with the visible views and the toolbar. toolbarHelper comes
 * from onToolbarCreated and must be set before either step method runs.
 */
package com.kj2100.xhkjtk.activity;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.RegExUtils;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.SmsButton;
import com.kj2100.xhkjtk.view.StatusButton;

/**
 * 忘记密码页面
 */
public class FindPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_mobile_find)
    TextInputEditText etMobileFind;
    @BindView(R.id.ll_sms_find)
    LinearLayout llSms;
    @BindView(R.id.et_code_find)
    TextInputEditText etCodeFind;
    @BindView(R.id.et_pwd_find)
    TextInputEditText etPwdFind;
    @BindView(R.id.til_pwd_find)
    TextInputLayout tilPwdFind;
    @BindView(R.id.btn_retrievepw)
    StatusButton btnFind;
    @BindView(R.id.btn_sms_find)
    SmsButton btnSmsFind;
    /**
     * 发送出去的验证码
     */
    String sentCode;
    /**
     * 是否进行第一步：找密码
     */
    private boolean isFirstStep = true;
    private ToolbarHelper toolbarHelper;

    /**
     * 校验验证码，通过后进入重置密码
     */
    private void verifyCode() {
        String code = etCodeFind.getText().toString();
        // An empty code marks the field with an error, while a non-empty code that differs from
        // sentCode only shows a toast; in both cases the step stays the same.
        if (TextUtils.isEmpty(code)) {
            etCodeFind.setError("验证码不能为空", null);
        } else if (!TextUtils.equals(sentCode, code)) {
            SimplexToast.show(this, "验证码不正确");
        } else {
            showResetStep();
        }
    }


    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        // Checks run in order and stop at the first failure: network, phone format, code, then
        // password.
        if (!NetUtil.hasInternet()) {
            SimplexToast.show(this, R.string.no_network_login);
            return;
        }
        String mobile = etMobileFind.getText().toString();
        if (!RegExUtils.PhoneRegexp(this, mobile)) return;

        String code = etCodeFind.getText().toString();
        if (TextUtils.isEmpty(code)) {
            etCodeFind.setError("验证码不能为空", null);
            return;
        }
        String pwd = etPwdFind.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            etPwdFind.setError("密码不能为空", null);
            return;
        }
        // Loading starts only after every check has passed, so a rejected form leaves the button
        // usable.
        btnFind.startLoading();
        AccountApi.INSTANCE.findPwd(mobile, pwd, code)
                .subscribe(new FindPwdResultObserver(this));
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        if (!NetUtil.hasInternet()) {
            SimplexProgressDialog.showDialog(this, "无网络");
            return;
        }
        String number = etMobileFind.getText().toString();
        if (!RegExUtils.PhoneRegexp(this, number)) return;

        // Only a number that passed PhoneRegexp starts the countdown and reaches the request;
        // FindPwdCallback gets the activity so it can act on the reply.
        btnSmsFind.startCountdown();
        ApiClient.requestPhoneCode(number, new FindPwdCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrievepw;
    }

    @Override
    protected void initViews() {
        // Asks for READ_PHONE_STATE only when it is not already granted; the result is tagged
        // PERMISSION_REQUEST_2.
        if (!this.hasPermissions(new String[]{Manifest.permission.READ_PHONE_STATE})) {
            requestPermissionsCompat(PERMISSION_REQUEST_2, new String[]{Manifest.permission.READ_PHONE_STATE});
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ButterKnife.bind(this);
        // All three fields share this watcher, so any edit re-evaluates the button for whichever
        // step is active.
        etMobileFind.addTextChangedListener(this);
        etCodeFind.addTextChangedListener(this);
        etPwdFind.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateButtonState();
    }

    /**
     * 更新按钮状态
     */
    private void updateButtonState() {
        // Step one needs both phone and code; step two needs only the password, because the other
        // fields are hidden then.
        if (isFirstStep) {
            String phoneNumber = etMobileFind.getText().toString();
            String code = etCodeFind.getText().toString();
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                btnFind.setEnabled(false);
            } else {
                btnFind.setEnabled(true);
            }
        } else {
            String pwd = etPwdFind.getText().toString();
            if (!TextUtils.isEmpty(pwd)) {
                btnFind.setEnabled(true);
            } else {
                btnFind.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick({R.id.btn_retrievepw, R.id.btn_sms_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_retrievepw:
                // One button, two actions: isFirstStep decides whether a tap checks the code or
                // saves the new password.
                if (isFirstStep) {
                    verifyCode();
                } else {
                    submitNewPassword();
                }
                break;
            case R.id.btn_sms_find:
                sendSmsCode();
                break;
        }
    }

    private void showFindStep() {
        // Returns to step one; the back arrow closes the screen again, and the typed phone and
        // code remain in their fields.
        toolbarHelper.addCenterTitle("忘记密码")
                .addNavigationListener(v -> finish());
        btnFind.setText("下一步");
        tilPwdFind.setVisibility(View.GONE);
        llSms.setVisibility(View.VISIBLE);
        etMobileFind.setVisibility(View.VISIBLE);
        isFirstStep = true;
        // Refreshes the button at once, because switching steps changes which fields count and no
        // text event fires.
        updateButtonState();
    }

    private void showResetStep() {
        toolbarHelper.addCenterTitle("重置密码")
                .addNavigationListener(v -> showFindStep());
        btnFind.setText("保存新密码");
        llSms.setVisibility(View.GONE);
        etMobileFind.setVisibility(View.GONE);
        tilPwdFind.setVisibility(View.VISIBLE);
        isFirstStep = false;
        updateButtonState();
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        // Kept so the step methods can retitle the toolbar and swap its navigation listener later.
        toolbarHelper = helper.addCenterTitle();
    }
}
