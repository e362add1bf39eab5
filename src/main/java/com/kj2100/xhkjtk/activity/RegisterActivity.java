/*
 * Registration screen. The three text fields decide whether the register button is enabled, and
 * taps on the register button, the SMS-code button and the agreement link all arrive at
 * onViewClicked. Registering checks the phone, code and password, then sends them through
 * AccountApi and hands the result to RegisterSuccessObserver. Sending a code checks the phone,
 * starts the button countdown and calls ApiClient. login reads the same phone and password fields
 * and calls ApiClient.login with a RegisterResultCallback. gotoMain and gotoSelectTitleType are
 * package-visible, so same-package callbacks can leave the screen through them.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.bean.UserBean;
import com.kj2100.xhkjtk.data.requestbean.RequestLoginBean;
import com.kj2100.xhkjtk.fragment.AgreementDialogFragment;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.RegExUtils;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.SmsButton;
import com.kj2100.xhkjtk.view.StatusButton;

public class RegisterActivity extends BaseActivity implements TextWatcher {


    /**
     * RegisterActivity_ViewBinding fills these fields and wires the click listeners; all five are
     * null again after unbind.
     */
    @BindView(R.id.et_register_phone)
    TextInputEditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    TextInputEditText etRegisterCode;
    @BindView(R.id.smsbtn_register_send)
    SmsButton smsBtn;
    @BindView(R.id.et_register_password)
    TextInputEditText etRegisterPassword;
    @BindView(R.id.btn_register)
    StatusButton btnRegister;

    /**
     * A fresh callback is built for each login call and holds this activity, so the result can
     * reach it.
     */
    private ObjectResultCallback<UserBean> createRegisterCallback() {
        return new RegisterResultCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * finish() removes this screen, so Back does not return to registration after leaving it.
     */
    final void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same pattern as gotoMain, but opens SelectTitleTypeListActivity.
     */
    final void gotoSelectTitleType() {
        Intent intent = new Intent(this, SelectTitleTypeListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the network first, then that phone and password are non-empty. Any failed check
     * returns before the request is built, so the API is not called.
     */
    final void login() {
        SimplexProgressDialog.showProgressDialog(this, "正在登录");
        if (!NetUtil.hasInternet()) {
            SimplexProgressDialog.showDialog(this, "无网络");
            return;
        }
        String phone = etRegisterPhone.getText().toString();
        String password = etRegisterPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            SimplexToast.show("账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            SimplexToast.show("密码不能为空");
            return;
        }
        RequestLoginBean bean = new RequestLoginBean(phone, password);
        ApiClient.login(bean, createRegisterCallback());
    }

    @OnClick({R.id.btn_register, R.id.smsbtn_register_send, R.id.tv_agreement_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register://点击注册
                register();
                break;
            case R.id.smsbtn_register_send://点击发送验证码
                sendSmsCode();
                break;
            case R.id.tv_agreement_register:
                FragmentManager fragmentManager = getSupportFragmentManager();
                AgreementDialogFragment dialogFragment = new AgreementDialogFragment();
                dialogFragment.show(fragmentManager, "AgreementDialogFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in the order network, phone format, code, password, and the first failure stops
     * the flow. RegExUtils.PhoneRegexp receives the activity as well as the number. Only when all
     * checks pass does the button enter its loading state and the request start.
     */
    private void register() {
        if (!NetUtil.hasInternet()) {
            SimplexProgressDialog.showDialog(this, "无网络");
            return;
        }
        String phone = etRegisterPhone.getText().toString();
        String code = etRegisterCode.getText().toString();
        String pwd = etRegisterPassword.getText().toString();
        if (!RegExUtils.PhoneRegexp(this, phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            SimplexToast.show("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            SimplexToast.show("密码不能为空");
            return;
        }
        // Loading starts before subscribing, so the button shows progress for the whole request.
        btnRegister.startLoading();
        AccountApi.INSTANCE
                .register(phone, pwd, code)
                .subscribe(new RegisterSuccessObserver(this));

    }


    private void sendSmsCode() {
        if (!NetUtil.hasInternet()) {
            SimplexProgressDialog.showDialog(this, "无网络");
            return;
        }
        String phone = etRegisterPhone.getText().toString();
        if (!RegExUtils.PhoneRegexp(RegisterActivity.this, phone)) {
            return;
        }
        // The countdown starts as soon as the phone passes validation, before the request goes
        // out.
        smsBtn.startCountdown();
        ApiClient.requestPhoneCode(phone, new RegisterSmsCodeCallback(this));
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // All three fields use this activity as their watcher, so any edit re-runs the button
        // check in onTextChanged.
        etRegisterCode.addTextChangedListener(this);
        etRegisterPassword.addTextChangedListener(this);
        etRegisterPhone.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables registering only when all three fields are non-empty. For example, phone and
        // password typed but code empty leaves the button disabled. Content is not validated here;
        // register() does that on click.
        if (TextUtils.isEmpty(etRegisterPhone.getText())
                || TextUtils.isEmpty(etRegisterPassword.getText())
                || TextUtils.isEmpty(etRegisterCode.getText())) {
            btnRegister.setEnabled(false);
        } else {
            btnRegister.setEnabled(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
