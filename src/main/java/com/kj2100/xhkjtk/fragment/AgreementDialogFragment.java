/*
 * Shows the user agreement web page inside an alert dialog whose only button closes it.
 * onCreateDialog creates a LinearLayout, has AgentWeb put a web view with a default progress
 * indicator into it, starts loading the page and uses the layout as the dialog's view. Every
 * onResume then stretches the window to the screen and resizes that container, so the sizes are
 * applied again when the screen comes back.
 */
package com.kj2100.xhkjtk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.just.agentweb.AgentWeb;
import com.kj2100.xhkjtk.utils.TDevice;

/**
 * 用户协议对话框
 */

public class AgreementDialogFragment extends AppCompatDialogFragment {
    /**
     * Stays null until onCreateDialog runs. adjustDialogSize skips resizing it while it is null.
     */
    private LinearLayout webContainer;

    private void adjustDialogSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();

                //指定视窗的宽高
                params.width = metrics.widthPixels;
                // The window spans the full screen width and the screen height less 20 dp.
                params.height = metrics.heightPixels - TDevice.dp2px(20f);

                window.setAttributes(params);

                if (null != webContainer) {
                    // Casting to margin params depends on the params the dialog's parent layout
                    // gave the container. The container is kept 29 dp narrower and 100 dp shorter
                    // than the screen.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webContainer.getLayoutParams();
                    layoutParams.width = metrics.widthPixels - TDevice.dp2px(29f);
                    layoutParams.height = metrics.heightPixels - TDevice.dp2px(100f);
                    webContainer.setLayoutParams(layoutParams);
                    webContainer.setPadding(0, TDevice.dp2px(10f), 0, 0);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //初始化webView
        webContainer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view fills webContainer and starts loading as soon as the dialog is built.
        AgentWeb.with(this)
                .setAgentWebParent(webContainer, mLayoutParams)
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("http://www.agreement-host.example/app/user_agreement.html");
        builder.setView(webContainer)
                .setNegativeButton("确认", null);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing runs here because by onResume the dialog has been shown and its window exists.
        adjustDialogSize();
    }
}
