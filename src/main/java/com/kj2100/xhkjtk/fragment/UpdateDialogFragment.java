/*
 * Drives an in-app update dialog whose positive button label acts as its state. Opening shows the
 * update text from the UpdateChecker.UpdateInfo argument and hides the negative button for
 * mandatory updates; pressing upgrade checks the network, warns on mobile data, and starts a
 * download whose ApkDownloadCallback writes progress back into this fragment. The label then moves
 * through pause, install and continue-upgrade, and onViewClicked picks the action from the current
 * label. The download is saved at apkPath in the app's downloads directory and handed to TDevice
 * for installation.
 */
package com.kj2100.xhkjtk.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fy.okhttp.request.RequestCall;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.api2.UpdateChecker;
import com.kj2100.xhkjtk.utils.FileUtil;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.utils.TDevice;

import java.io.File;

public class UpdateDialogFragment extends AppCompatDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_updatedialog_titile)
    TextView tvTitile;
    @BindView(R.id.tv_updatedialog_content)
    TextView tvContent;
    @BindView(R.id.btn_updatedialog_negative)
    Button btnNegative;
    @BindView(R.id.btn_updatedialog_positive)
    Button btnPositive;
    /**
     * Read from the "argument" bundle entry; stays null when no arguments were set, and then the
     * content text keeps its layout value.
     */
    private UpdateChecker.UpdateInfo updateInfo;
    /**
     * Handle of the running download; cancelling it is the pause action. Null until startDownload
     * has run.
     */
    private RequestCall downloadCall;
    /**
     * Request code a caller passes to requestPermission; onRequestPermissionsResult installs the
     * APK only for this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Absolute path of the downloaded APK, set in onCreateView; ApkDownloadCallback checks this
     * file to decide whether the download succeeded.
     */
    String apkPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        apkPath = FileUtil.getFileDirectory(getActivity(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "kj2100_xhkjtk.apk";
        //不可取消
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        //return键无响应
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        View view = inflater.inflate(R.layout.view_alert_update, container);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            updateInfo = (UpdateChecker.UpdateInfo) arguments.get("argument");
        }
        if (updateInfo != null) {
            // A MandatoryUpdate of "1" hides the negative button, so at first the only choice is
            // to upgrade.
            if (updateInfo.MandatoryUpdate.equals("1")) {
                btnNegative.setVisibility(View.GONE);
            }
            tvContent.setText(updateInfo.updateContent);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is ignored; only the first entry decides whether the APK is
        // installed.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        TDevice.installApkFile(getActivity(), apkPath);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.btn_updatedialog_negative, R.id.btn_updatedialog_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_updatedialog_negative: {
                // Negative while the label is continue-upgrade means the user backed out of the
                // mobile-data warning: the dialog returns to the update text and hides the
                // negative button instead of closing.
                if (btnPositive.getText().equals("继续升级")) {
                    btnNegative.setVisibility(View.GONE);
                    tvTitile.setText("检测到有新版本");
                    tvContent.setText(updateInfo.updateContent);
                    break;
                }
                // Otherwise the update is declined: UpdateChecker's callback, if set, gets onFail
                // before the dialog is dismissed.
                if (UpdateChecker.getCallback() != null) {
                    UpdateChecker.getCallback().onFail();
                }
                dismiss();
            }
            break;
            case R.id.btn_updatedialog_positive:
                // Continue-upgrade downloads without another network check, install reuses
                // apkPath, pause cancels the call, and any other label, including the upgrade
                // label set after an error or a pause label with no call, runs checkUpdate.
                if (btnPositive.getText().equals("继续升级")) {
                    startDownload();
                } else if (btnPositive.getText().equals("安装")) {
                    installApk();
                } else if (btnPositive.getText().equals("暂停") && downloadCall != null) {
                    downloadCall.cancel();
                } else {
                    checkUpdate();
                }
                break;
        }
    }

    public static UpdateDialogFragment newInstance(UpdateChecker.UpdateInfo updateInfo) {
        Bundle args = new Bundle();
        args.putSerializable("argument", updateInfo);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void startDownload() {
        // Puts the dialog into its downloading state before the request starts; the directory and
        // file name given to ApkDownloadCallback are the ones apkPath is built from.
        tvContent.setText("准备下载...");
        btnNegative.setVisibility(View.GONE);
        btnPositive.setText("暂停");
        downloadCall = ApiClient.downloadApk(new ApkDownloadCallback(this, FileUtil.getFileDirectory(getActivity(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "kj2100_xhkjtk.apk"));
    }

    private void checkUpdate() {
        // Without internet nothing happens; on a connection that is not Wi-Fi the user is warned
        // and the button becomes continue-upgrade instead of downloading.
        if (NetUtil.hasInternet()) {
            if (!NetUtil.isWifiOpen()) {
                tvTitile.setText("提示");
                tvContent.setText("当前是移动网络，建议连接到wifi升级，无限流量用户请随意~");
                btnNegative.setVisibility(View.VISIBLE);
                btnPositive.setText("继续升级");
            } else {
                startDownload();
            }
        }
    }

    final void installApk() {
        TDevice.installApkFile(getActivity(), apkPath);
    }

    /**
     * 请求权限
     *
     * @param requestCode 请求权限的请求码
     * @param permissions 请求的权限
     */
    public void requestPermission(int requestCode, String... permissions) {
        // Below Android M runtime permissions do not exist, so nothing is requested and no
        // permission result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }
}
