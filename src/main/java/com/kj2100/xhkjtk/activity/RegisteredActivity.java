/*
 * Registration form. Tapping the register button runs validateInput, which reads every field into
 * the String fields in order and stops at the first empty or mismatched value with an error on
 * that field. Only then does register send the phone, password and phone code through AccountApi.
 * On success the username and password go back to the caller with result code 1 and the screen
 * closes. The image captcha loads once READ_PHONE_STATE is granted and reloads on each tap.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.okhttp.callback.BitmapCallback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.fragment.AgreementDialogFragment;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.view.ClearEditText;
import com.kj2100.xhkjtk.view.PasswordEditText;
import com.kj2100.xhkjtk.view.StatusButton;

import okhttp3.Call;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText usernameEdit;
    private PasswordEditText passwordEdit;
    private PasswordEditText confirmPasswordEdit;
    private ClearEditText realNameEdit;
    private ClearEditText phoneEdit;
    private EditText phoneCodeEdit;
    private ImageView captchaImage;
    private TextView agreementText;
    private StatusButton registerButton;
    /**
     * Filled only by validateInput and read by register and returnResult, so validation must run
     * before either.
     */
    private String username, repeatPassword, password, realName, phone, phoneCode;

    /**
     * On error the message is only logged and the image keeps its old bitmap; tapping the image
     * retries.
     */
    private void loadCaptcha() {
        ApiClient.getImageCode(new BitmapCallback() {
            @Override
            public void onResponse(Bitmap bitmap, int id) {
                captchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("fy",e.toString());
            }
        });
    }

    /**
     * Puts the button into its loading state before the request, and the observer ends that state
     * on success or failure.
     */
    private void register() {
        registerButton.startLoading();
        // Only phone, password and phone code go to the server; username comes back to the caller
        // in returnResult.
        AccountApi.INSTANCE.register(phone, password, phoneCode).subscribe(createRegisterCallback());
    }

    private BaseResponseObserver<String> createRegisterCallback() {
        return new BaseResponseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                registerButton.showSuccess();
                SimplexToast.show(RegisteredActivity.this, data);
                // Reports success to the caller and closes this screen.
                returnResult();
            }

            @Override
            public void onFailure(int code, String message) {
                SimplexToast.show(RegisteredActivity.this, message);
                // Resetting the button lets the user correct the input and try again.
                registerButton.showNormal();
            }
        };
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        // The caller sees result code 1, not RESULT_OK, together with the entered username and
        // password.
        setResult(1, intent);
        finish();
    }

    private boolean validateInput() {
        // The network check comes first, so no field is read or flagged while offline.
        if (!NetUtil.hasInternet()) {
            SimplexToast.show(this, R.string.no_network_login);
            return false;
        }
        username = usernameEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            usernameEdit.setError("用户名不能为空", null);
            return false;
        }
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            passwordEdit.setError("密码不能为空", null);
            return false;
        }
        repeatPassword = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(repeatPassword)) {
            confirmPasswordEdit.setError("密码不能为空", null);
            return false;
        }
        // Checked only after both passwords are non-empty; for example, "abc" against "abd" puts
        // the error on the confirmation field.
        if (!TextUtils.equals(repeatPassword, password)) {
            confirmPasswordEdit.setError("密码两次输入不一致", null);
            return false;
        }
        realName=realNameEdit.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            realNameEdit.setError("姓名不能为空", null);
            return false;
        }
        phone=phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phone)){
            phoneEdit.setError("手机号码不能为空", null);
            return false;
        }
        phoneCode=phoneCodeEdit.getText().toString();
        if(TextUtils.isEmpty(phoneCode)){
            phoneCodeEdit.setError("手机号码不能为空", null);
            return false;
        }
        // Reached only when every field is non-empty and both passwords match.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void initViews() {
        initToolbar();
        usernameEdit = findViewById(R.id.et_username_register);
        passwordEdit = findViewById(R.id.et_password_register);
        confirmPasswordEdit = findViewById(R.id.et_password_again_register);
        realNameEdit = findViewById(R.id.et_unreal_register);
        phoneEdit = findViewById(R.id.et_phonenumb_register);
        phoneCodeEdit = findViewById(R.id.et_phonecode_register);
        captchaImage = findViewById(R.id.iv_imagecode);
        captchaImage.setOnClickListener(this);
        agreementText = findViewById(R.id.tv_agreement_register);
        agreementText.setOnClickListener(this);
        registerButton = findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The captcha loads only once READ_PHONE_STATE is held. Otherwise permission is requested
        // with code 2, and onPermissionRequest2Granted loads the captcha.
        if (!hasPermissions(new String[]{"android.permission.READ_PHONE_STATE"})) {
            requestPermissionsCompat(PERMISSION_REQUEST_2, new String[]{"android.permission.READ_PHONE_STATE"});
        } else {
            loadCaptcha();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_imagecode://验证码
                loadCaptcha();
                break;
            case R.id.tv_agreement_register://服务协议
                new AgreementDialogFragment().show(getSupportFragmentManager(), "AgreementDialogFragment");
                break;
            case R.id.btn_register:
                // register runs only after every check passes, so the fields it reads are set and
                // non-empty.
                if (validateInput()) {
                    register();
                }
                break;
        }
    }

    @Override
    public void onPermissionRequest2Granted() {
        loadCaptcha();
    }
}
