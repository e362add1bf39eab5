/*
 * Tests the update dialog that LaunchActivity shows when the stub server offers a newer version.
 * An optional update can be put off, and the launch then continues to MainActivity. A mandatory
 * one on mobile data warns first, then downloads, pauses, resumes and ends with an install intent.
 * dialog checks that neither a tap outside nor the back key closes the prompt. click idles the
 * looper after each tap. The download is sent through the JVM proxy settings, first to a socket
 * that never answers and then to the stub server; noProxy clears these settings after every test.
 */
package com.kj2100.xhkjtk.fragment;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.settled;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.kj2100.xhkjtk.activity.LaunchActivity;
import com.kj2100.xhkjtk.activity.MainActivity;
import com.kj2100.xhkjtk.stub.StubServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The update prompt that the launch's version check opens when the server holds a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogFragmentTest {

    private static LaunchActivity launch() {
        // The storage permission is granted before the activity is built, so its permission check
        // passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    private static UpdateDialogFragment dialog(LaunchActivity launch) {
        // The fragment is looked up by the tag it is shown with, so this string must match that
        // tag.
        waitFor(() -> launch.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        UpdateDialogFragment dialog = (UpdateDialogFragment) launch.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        assertFalse(shadowOf(dialog.getDialog()).isCancelableOnTouchOutside());
        // A full back press, key down and then key up, is sent, and the dialog must still be
        // showing afterwards.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /** Points the JVM's HTTP proxy setting (which OkHttp follows) at a local port: the APK's host is fixed. */
    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** A click, then the main looper runs: the bound click listener takes one click per frame. */
    private static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void cancelGoesOnWithTheLaunch() {
        // With false here, the update is optional, so the dialog keeps its 以后再说 button. With true
        // in the next test, that button is gone.
        server().setNewestVersion("3.1.0", false, "新增错题本");
        examPicked();
        LaunchActivity launch = launch();
        UpdateDialogFragment dialog = dialog(launch);
        String shown = texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("检测到有新版本") && shown.contains("新增错题本") && shown.contains("以后再说"));
        click(dialog.btnNegative);
        next(launch, MainActivity.class);
        settled();
    }

    @Test
    public void mandatoryUpdateOnMobileDataDownloadsPausesAndInstalls() throws Exception {
        StubServer server = server();
        server.setNewestVersion("3.1.0", true, "新增错题本");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active mobile connection makes the first 升级 tap show a warning instead of
        // downloading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        LaunchActivity launch = launch();
        UpdateDialogFragment dialog = dialog(launch);
        assertEquals(View.GONE, dialog.btnNegative.getVisibility());
        List<String> shown = new ArrayList<>();
        // Every text set on the content view is recorded, because the progress text changes
        // quickly and only the last one would remain to be read.
        dialog.tvContent.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        click(dialog.btnPositive); // 升级: on mobile data it warns first
        assertEquals("提示", dialog.tvTitile.getText().toString());
        assertEquals("继续升级", dialog.btnPositive.getText().toString());
        // Port 0 takes a free loopback port with a backlog of 1. The socket is closed when the try
        // block ends, after the pause has been checked.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            proxy(silent.getLocalPort()); // a host that takes the request and never answers
            click(dialog.btnPositive); // 继续升级
            assertEquals("暂停", dialog.btnPositive.getText().toString());
            silent.setSoTimeout(10_000);
            // accept returns once the download's connection arrives, which proves the request went
            // out before the pause. It throws SocketTimeoutException if nothing connects within 10
            // s.
            silent.accept();
            click(dialog.btnPositive); // 暂停
            waitFor(() -> "升级".equals(dialog.btnPositive.getText().toString()));
            assertEquals("已暂停", dialog.tvContent.getText().toString());
        }
        proxy(Integer.parseInt(server.baseUrl().replaceAll(".*:", "")));
        // The network is still mobile, so 升级 warns again before 继续升级 starts the download, which
        // now reaches the stub server.
        click(dialog.btnPositive); // 升级, warned again
        click(dialog.btnPositive); // 继续升级
        waitFor(() -> "安装".equals(dialog.btnPositive.getText().toString()));
        assertTrue(shown.toString(), shown.contains("正在下载...100%") && shown.contains("下载完成"));
        // The downloaded APK must hold the full 256 × 1024 = 262 144 bytes.
        assertEquals(256 * 1024, new File(dialog.apkPath).length());
        Intent install = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer gets a FileProvider content URI and the read-grant flag, so it can open
        // the APK without file access of its own.
        assertEquals("content://com.kj2100.xhkjtk.fileprovider/download/kj2100_xhkjtk.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
