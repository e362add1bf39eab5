/*
 * Static helpers that all read from the BaseApplication instance. Pixel conversion and screen
 * height come from its display metrics, and the version name comes from its package info. APK
 * install builds a view or install intent that the given activity starts.
 */
package com.kj2100.xhkjtk.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.kj2100.xhkjtk.app.BaseApplication;

import java.io.File;

/**
 * Device helpers: screen metrics, the app's version and installing a downloaded APK.
 */
public class TDevice {

    /**
     * Must match the authority of the FileProvider declared in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.kj2100.xhkjtk.fileprovider";

    /**
     * Rounded to the nearest pixel, e.g. 16dp at density 1.5 gives 24.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * BaseApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            // Flags 0 asks only for the basic package info, which already includes versionName.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * From Android 7 the file is handed to the installer through the FileProvider, as a file:// Uri
     * would be refused there.
     */
    public static void installApkFile(FragmentActivity activity, String path) {
        File file = new File(path);
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file));
            // The installer reads the content Uri through this temporary grant; without it the
            // provider refuses access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // NEW_TASK runs the installer in its own task on both paths.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
