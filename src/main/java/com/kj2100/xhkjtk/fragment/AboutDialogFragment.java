/*
 * Builds an alert dialog from the about layout, whose version line joins the version name from
 * TDevice with a fixed platform suffix.
 */
package com.kj2100.xhkjtk.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.TDevice;

/**
 * 关于对话框
 */

public class AboutDialogFragment extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // No parent is given because the AlertDialog supplies its own container, so the lint
        // warning is suppressed.
        @SuppressLint("InflateParams")
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_about, null);
        mView.<TextView>findViewById(R.id.tv_about_versionname).setText("版本：" + TDevice.getVersionName() + "  For Android");
        builder.setView(mView);
        return builder.create();
    }
}
