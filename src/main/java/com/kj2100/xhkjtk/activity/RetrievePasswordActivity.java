/*
 * Lets a user reset a password using a phone number and an SMS code. Tapping the send-code view
 * checks the phone field, disables the view, starts a 60-second countdown, and then requests a
 * code. The countdown is driven by handler messages that repost themselves. Tapping submit checks
 * the network and the fields in a fixed order, then calls findPwd. The input fields are cached by
 * the validators and read by submitRetrieve, so validation must run before the request is built.
 */
package com.kj2100.xhkjtk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.util.InputUtils;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.view.ClearEditText;
import com.kj2100.xhkjtk.view.PasswordEditText;
import com.kj2100.xhkjtk.view.StatusButton;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText usernameEdit, phoneEdit;
    private EditText smsCodeEdit;
    private PasswordEditText passwordEdit, passwordAgainEdit;
    private StatusButton submitButton;
    private TextView sendCodeView;

    /**
     * Filled only by validateForm and validatePhone; each field holds whatever was read on the
     * last validation pass.
     */
    private String username;
    private String phone;
    private String smsCode;
    private String password, passwordAgain;

    /**
     * Seconds left before the send-code view is enabled again; decremented once per handler
     * message and restored to 60 on reset.
     */
    private int countdownSeconds = 60;
    /**
     * Bound to the looper of the thread that builds the activity. Each message with what 1 either
     * shows the current count and schedules the next message one second later, or resets the view
     * when the count reaches 0. Example: the first message shows 60 at once, 1 shows 59 seconds
     * later, and the reset happens at about 60 seconds.
     */
    private Handler countdownHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (countdownSeconds == 0) {
                        resetSendCodeButton();
                    } else {
                        sendCodeView.setText(countdownSeconds + "s后重新获取");
                        countdownSeconds--;
                        Message message = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Runs the request only when every field passes. Success shows the success state and closes
     * the screen; failure restores the button and shows the error message.
     */
    private void submitRetrieve() {
        if (validateForm()) {
            submitButton.startLoading();
            // The username is validated but only the phone, password and code are sent.
            AccountApi.INSTANCE.findPwd(phone, password, smsCode).subscribe(response -> {
                submitButton.showSuccess();
                finish();
            }, error -> {
                submitButton.showNormal();
                SimplexToast.show(this, error.getMessage());
            });
        }
    }

    /**
     * validatePhone returns true when there is an error, so the code is requested only for a
     * usable phone. The countdown starts before the request and does not depend on its outcome.
     */
    private void requestSmsCode() {
        if (!validatePhone()) {
            startCountdown();
            ApiClient.requestPhoneCode(phone, null);
        }
    }

    /**
     * Removing pending messages stops a countdown in progress, and restoring 60 makes the next
     * countdown start from the full count.
     */
    private void resetSendCodeButton() {
        countdownHandler.removeMessages(1);
        countdownSeconds = 60;
        sendCodeView.setText("获取验证码");
        sendCodeView.setEnabled(true);
    }

    /**
     * Returns false at once when offline, before any field is read. Otherwise it stops at the
     * first failing field, marks it with an error and focuses it, so at most one field shows a new
     * error per pass.
     */
    private boolean validateForm() {
        if (!NetUtil.hasInternet()) {
            SimplexToast.show(this, R.string.no_network_login);
            return false;
        }
        boolean valid = true;
        username = usernameEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            valid = false;
            usernameEdit.setError("用戶名不能为空", null);
            InputUtils.requestFocus(this, usernameEdit);
        } else {
            // Also refreshes the cached phone as a side effect.
            valid = !validatePhone();
            if (valid) {
                smsCode = smsCodeEdit.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    valid = false;
                    smsCodeEdit.setError("验证码不能为空", null);
                    InputUtils.requestFocus(this, smsCodeEdit);
                } else {
                    password = passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        valid = false;
                        passwordEdit.setError("密码不能为空", null);
                        InputUtils.requestFocus(this, passwordEdit);
                    } else {
                        passwordAgain = passwordAgainEdit.getText().toString();
                        if (TextUtils.isEmpty(passwordAgain)) {
                            valid = false;
                            passwordAgainEdit.setError("密码不能为空", null);
                            InputUtils.requestFocus(this, passwordAgainEdit);
                        } else if (!TextUtils.equals(passwordAgain, password)) {
                            valid = false;
                            passwordAgainEdit.setError("密码两次输入不一致", null);
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Returns true on error. Only emptiness and a minimum length of 11 are checked, so "1380013"
     * (7 characters) fails, while any string of 11 or more characters passes.
     */
    private boolean validatePhone() {
        boolean hasError = false;
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            hasError = true;
            phoneEdit.setError("手机号码不能为空", null);
            InputUtils.requestFocus(this, phoneEdit);
        } else if (phone.length() < 11) {
            hasError = true;
            phoneEdit.setError("手机号码不正确", null);
            InputUtils.requestFocus(this, phoneEdit);
        }
        return hasError;
    }

    /**
     * The first message is sent without delay, so the count appears as soon as the view is tapped.
     */
    private void startCountdown() {
        sendCodeView.setEnabled(false);
        Message message = countdownHandler.obtainMessage(1);
        countdownHandler.sendMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrievepw;
    }

    @Override
    protected void initViews() {
        initToolbar();
        usernameEdit = findViewById(R.id.et_username_retrievepw);
        phoneEdit = findViewById(R.id.et_phonenumb_retrievepw);
        smsCodeEdit = findViewById(R.id.et_phonecode_retrievepw);
        passwordEdit = findViewById(R.id.et_password_retrievepw);
        passwordAgainEdit = findViewById(R.id.et_password_again_retrievepw);
        submitButton = findViewById(R.id.btn_retrievepw);
        submitButton.setOnClickListener(this);
        sendCodeView = findViewById(R.id.tv_sendcode_retrievepw);
        sendCodeView.setOnClickListener(this);
        // activity_retrievepw is shared with FindPwdActivity: show this screen's fields instead of its steps
        findViewById(R.id.ll_find).setVisibility(View.GONE);
        findViewById(R.id.ll_retrievepw).setVisibility(View.VISIBLE);
        submitButton.setEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Asks for READ_PHONE_STATE only when it has not already been granted.
        if (!hasPermissions(new String[]{"android.permission.READ_PHONE_STATE"})) requestPermissionsCompat(PERMISSION_REQUEST_2, new String[]{"android.permission.READ_PHONE_STATE"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message so the handler stops updating views once the
        // activity is gone.
        countdownHandler.removeMessages(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retrievepw:
                submitRetrieve();
                break;
            case R.id.tv_sendcode_retrievepw:
                requestSmsCode();
                break;
        }
    }
}
