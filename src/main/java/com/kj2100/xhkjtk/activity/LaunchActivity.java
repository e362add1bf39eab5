/*
 * splash screen that shows the app version, makes sure external storage write permission is held,
 * then runs the update check and routes onward only after it. A saved title list sends the user to
 * the main screen, otherwise to title selection; each route finishes the splash so back does not
 * return to it. When the permission is missing, the grant comes back through
 * onPermissionRequest1Granted, which joins the same path.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api2.UpdateChecker;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.TDevice;

public class LaunchActivity extends BaseActivity {

    private void init() {
        // a null list means no title type has been chosen yet.
        if (SharedPreferencesUtil.getTitleBeanList() == null) {
            gotoSelectTitleType();
        } else {
            gotoMain();
        }
    }

    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void gotoSelectTitleType() {
        startActivity(new Intent(this, SelectTitleTypeListActivity.class));
        finish();
    }

    private void startWhenPermitted() {
        // init is passed as the continuation, so routing happens only when the update checker
        // invokes it.
        UpdateChecker.check(this, this::init);
    }

    @Override
    public void onPermissionRequest1Granted() {
        startWhenPermitted();
    }

    @Override
    protected void initViews() {
        TextView versionText = findViewById(R.id.tv_launchactivity_versioncode);
        versionText.setText("版本：" + TDevice.getVersionName() + "  For  Android");
        if (hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            startWhenPermitted();
        } else {
            requestPermissionsCompat(PERMISSION_REQUEST_1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    @Override
    protected void setupStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }
}
