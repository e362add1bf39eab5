/*
 * login screen with two swipeable pages sharing one login button: account and password on page 0,
 * phone and SMS code on page 1. Text changes and page switches both re-run updateLoginButton, so
 * the button tracks the fields of the page on screen. Pressing it picks the login path by the
 * current page index, checks connectivity and input, shows loading on the button, and hands a
 * fresh LoginResultCallback to ApiClient. The send-code button validates the phone number and
 * starts its countdown before requesting the code.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.LoginViewAdapter;
import com.kj2100.xhkjtk.bean.RequestLoginByCodeBean;
import com.kj2100.xhkjtk.bean.UserBean;
import com.kj2100.xhkjtk.data.requestbean.RequestLoginBean;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.RegExUtils;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.TDevice;
import com.kj2100.xhkjtk.view.SmsButton;
import com.kj2100.xhkjtk.view.StatusButton;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ViewPager.OnPageChangeListener {

    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";
    public static final int REQUEST_CODE = 1;

    private ViewPager viewPager;
    /**
     * the four inputs live in the inflated pager pages, not in the activity layout, so they are
     * looked up on those page views.
     */
    private TextInputEditText usernameInput, passwordInput, phoneInput, codeInput;
    SmsButton smsButton;
    StatusButton loginButton;
    private TextView versionText;
    /**
     * hold the last values submitted by loginByPassword.
     */
    private String username, password;

    @Override
    protected void initToolbar() {
        viewPager = findViewById(R.id.vp_login);
        TabLayout tabLayout = findViewById(R.id.tl_login);
        tabLayout.setupWithViewPager(viewPager,false);
        View loginPwd = getLayoutInflater().inflate(R.layout.view_login_pwd, null);
        usernameInput = loginPwd.findViewById(R.id.et_login_username);
        passwordInput = loginPwd.findViewById(R.id.et_login_password);
        usernameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);

        View loginCode = getLayoutInflater().inflate(R.layout.view_login_code, null);
        phoneInput = loginCode.findViewById(R.id.et_login_phone);
        codeInput = loginCode.findViewById(R.id.et_login_code);
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        smsButton = loginCode.findViewById(R.id.smsbtn_login_send);

        loginButton = findViewById(R.id.btn_login);
        versionText = findViewById(R.id.tv_version);

        // the order of this list fixes the page indices: 0 is password login and 1 is code login,
        // which onClick and updateLoginButton depend on.
        List<View> views = new ArrayList<>();
        views.add(loginPwd);
        views.add(loginCode);
        viewPager.setAdapter(new LoginViewAdapter(views));
        // page changes re-evaluate the button against the newly visible fields.
        viewPager.addOnPageChangeListener(this);

        smsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        // the forgot-password link sits inside the password page, so it is found on that view.
        loginPwd.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_login_cancel).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        versionText.setText(TDevice.getVersionName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * each login request gets its own callback bound to this activity.
     */
    private ObjectResultCallback<UserBean> createLoginCallback() {
        return new LoginResultCallback(this);
    }

    /**
     * finishing here removes the login screen from the back stack after navigating.
     */
    final void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    final void gotoSelectTitleType() {
        startActivity(new Intent(this, SelectTitleTypeListActivity.class));
        finish();
    }

    /**
     * checks run in order: connectivity, then empty account, then empty password; any failure
     * shows a message and returns before the button starts loading or a request is sent.
     */
    private void loginByPassword() {
        if (!NetUtil.hasInternet()) {
            SimplexProgressDialog.showDialog(this, "无网络");
            return;
        }
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            SimplexToast.show("账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            SimplexToast.show("密码不能为空");
            return;
        }
        loginButton.startLoading();
        ApiClient.login(new RequestLoginBean(username, password), createLoginCallback());
    }

    /**
     * same order as password login, except the phone number must pass RegExUtils.PhoneRegexp
     * before the code is checked for emptiness.
     */
    private void loginByCode() {
        if (!NetUtil.hasInternet()) {
            SimplexProgressDialog.showDialog(this, "无网络");
            return;
        }
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        if (!RegExUtils.PhoneRegexp(this, phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            SimplexToast.show("验证码不能为空");
            return;
        }
        loginButton.startLoading();
        ApiClient.loginByPhone(new RequestLoginByCodeBean(phone, code), createLoginCallback());
    }

    private void sendSmsCode() {
        if (!NetUtil.hasInternet()) {
            SimplexProgressDialog.showDialog(this, "无网络");
            return;
        }
        String phone = phoneInput.getText().toString();
        if (!RegExUtils.PhoneRegexp(this, phone)) {
            return;
        }
        // the countdown starts before the request is sent, so the button is already counting down
        // while SmsCodeCallback waits for the reply.
        smsButton.startCountdown();
        ApiClient.requestPhoneCode(phone, new SmsCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smsbtn_login_send:
                sendSmsCode();
                break;
            case R.id.btn_login:
                // page index 0 is password login; any other page is code login.
                if (viewPager.getCurrentItem() == 0) {
                    loginByPassword();
                } else {
                    loginByCode();
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            // cancel just closes the login screen without navigating anywhere.
            case R.id.tv_login_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    // enables the login button only when both fields of the current page are filled
    private void updateLoginButton() {
        if (viewPager.getCurrentItem() == 0) {
            if (TextUtils.isEmpty(passwordInput.getText()) || TextUtils.isEmpty(usernameInput.getText())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(codeInput.getText()) || TextUtils.isEmpty(phoneInput.getText())) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // runs for every edit in any of the four inputs, since all four register this activity as
        // their watcher.
        updateLoginButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // re-check on page change, because the other page's fields may be filled differently.
        updateLoginButton();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
