/*
 * Reports an APK download back into an UpdateDialogFragment: progress updates the content text,
 * completion checks the fragment's apkPath and starts the install, and errors reset the positive
 * button so the download can start again.
 */
package com.kj2100.xhkjtk.fragment;

import android.text.TextUtils;

import com.fy.okhttp.callback.FileCallBack;

import okhttp3.Call;

import java.io.File;
import java.text.NumberFormat;

class ApkDownloadCallback extends FileCallBack {

    @Override
    public void onResponse(File response, int id) {
        // Success is judged by the file at the fragment's apkPath, not by the File passed in;
        // startDownload gives this callback the same directory and file name.
        if (!new File(fragment.apkPath).exists()) {
            fragment.tvContent.setText("下载失败");
        } else {
            fragment.tvContent.setText("下载完成");
            fragment.btnPositive.setText("安装");
            fragment.installApk();
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // progress is a fraction, so 0.42 is shown as "42%" in the default locale's percent
        // format.
        fragment.tvContent.setText("正在下载..." + NumberFormat.getPercentInstance().format(progress));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // An error whose message is exactly "Socket closed" is shown as paused rather than failed;
        // either way the button returns to the upgrade label, which onViewClicked routes to
        // checkUpdate.
        if (TextUtils.equals("Socket closed", e.getMessage())) {
            fragment.tvContent.setText("已暂停");
        } else {
            fragment.tvContent.setText("下载失败");
        }
        fragment.btnPositive.setText("升级");
    }

    final UpdateDialogFragment fragment;

    ApkDownloadCallback(UpdateDialogFragment fragment, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.fragment = fragment;
    }
}
