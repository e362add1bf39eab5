/*
 * Shows a generic dialog with an optional title, an optional message and up to two buttons,
 * configured through UnifyDialogBuilder. The builder writes fields that onCreateView and onStart
 * read when a dialog is shown. Every instance therefore shares one configuration, and a value set
 * for one dialog stays for later ones until it is overwritten. Each button runs its callback, if
 * set, and then dismisses the dialog.
 */
package com.kj2100.xhkjtk.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.kj2100.xhkjtk.R;

import java.util.Objects;

public class UnifyDialogFragment extends DialogFragment {
    // Settings are kept in static fields written by the builder and read by the next dialog shown.
    private static String title;
    private static String message;
    /**
     * These defaults hold only until a builder overwrites them. Setting null or an empty string
     * hides that button.
     */
    private static String positiveText = "确定";
    private static String negativeText = "取消";
    /**
     * Zero or negative keeps the window's own size for that dimension, and positive values are
     * applied in onStart.
     */
    private static int width;
    private static int height;
    private static PositiveCallback positiveCallback;
    private static NegativeCallback negativeCallback;


    public interface PositiveCallback {
        void onClick();
    }

    public interface NegativeCallback {
        void onClick();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_unify, container, false);
        TextView titleView = view.findViewById(R.id.tv_title_dialog_unify);
        TextView messageView = view.findViewById(R.id.tv_message_dialog_unify);
        Button positiveButton = view.findViewById(R.id.btn_positive_dialog_unify);
        Button negativeButton = view.findViewById(R.id.btn_negative_dialog_unify);

        // Each null or empty text hides its view rather than leaving blank space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // The callback runs first and dismiss second. A null callback just closes the dialog.
        positiveButton.setOnClickListener(v -> {
            if (positiveCallback != null) {
                positiveCallback.onClick();
            }
            dismiss();
        });

        negativeButton.setOnClickListener(v -> {
            if (negativeCallback != null) {
                negativeCallback.onClick();
            }
            dismiss();
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog, its window and its attributes are each checked for null, and if any is
        // missing the size is left unchanged.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }
        // Example: setWidth(600) with height 0 sets the width to 600 px and keeps the window's
        // height.
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        window.setAttributes(params);
    }

    /**
     * Every setter writes a shared field and returns the same builder. build only creates a new
     * fragment, which reads the fields when shown, so a setter called after build but before
     * showing still takes effect.
     */
    public static class UnifyDialogBuilder {
        public UnifyDialogBuilder setTitle(String title) {
            UnifyDialogFragment.title = title;
            return this;
        }

        public UnifyDialogBuilder setMessage(String message) {
            UnifyDialogFragment.message = message;
            return this;
        }

        public UnifyDialogBuilder setPositiveText(String text) {
            UnifyDialogFragment.positiveText = text;
            return this;
        }

        public UnifyDialogBuilder setNegativeText(String text) {
            UnifyDialogFragment.negativeText = text;
            return this;
        }

        public UnifyDialogBuilder setWidth(int width) {
            UnifyDialogFragment.width = width;
            return this;
        }

        public UnifyDialogBuilder setHeight(int height) {
            UnifyDialogFragment.height = height;
            return this;
        }

        public UnifyDialogBuilder setPositiveCallback(PositiveCallback callback) {
            UnifyDialogFragment.positiveCallback = callback;
            return this;
        }

        public UnifyDialogBuilder setNegativeCallback(NegativeCallback callback) {
            UnifyDialogFragment.negativeCallback = callback;
            return this;
        }

        public UnifyDialogFragment build() {
            return new UnifyDialogFragment();
        }
    }
}
