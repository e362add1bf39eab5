/*
 * Builds a confirm dialog whose message is the "argument" string passed through newInstance. The
 * dialog is placed at the bottom of the screen at full width.
 */
package com.kj2100.xhkjtk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class ComAlertDialogFragment extends AppCompatDialogFragment {
    private String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, message stays null and no message text is set.
            message = arguments.getString("argument");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        // The positive button is handled by FinishOnClickListener. The negative one has no
        // listener, so it only closes the dialog.
        builder.setPositiveButton("确定", new FinishOnClickListener(this));
        builder.setNegativeButton("取消", null);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Window attributes are changed after create() so the dialog sits at the bottom and spans
        // the screen width.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return dialog;
    }

    public static ComAlertDialogFragment newInstance(@Nullable String msg) {
        Bundle args = new Bundle();
        args.putString("argument",msg);
        ComAlertDialogFragment fragment = new ComAlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
