/*
 * Shows a modal dialog with an optional progress bar and a message. newInstance stores the
 * progress flag, the gravity and the text in the arguments bundle. onCreateView reads them back,
 * so they survive recreation, and applies them to the dialog window and the inflated views. The
 * setters do nothing while their view or dialog is missing, which is the case before onCreateView.
 * show commits the add transaction allowing state loss and runs it at once.
 */
package com.kj2100.xhkjtk.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.kj2100.xhkjtk.R;

/**
 * 提示进度对话框
 */

public class ProgressDialogFragment extends AppCompatDialogFragment {
    /**
     * Argument keys written by newInstance and read in onCreateView.
     */
    public static final String KEY_TEXT = "progress_text";
    public static final String KEY_IS_SHOW = "progress_is_show";
    public static final String KEY_GRAVITY = "progress_gravity";
    private ProgressBar progressBar;
    //显示进度条标志，true 显示，false 不显示
    private boolean showProgress;
    private String text;
    private TextView messageView;
    /**
     * CENTER is used only when there are no arguments. newInstance always writes a gravity that
     * overrides it.
     */
    private int gravity = Gravity.CENTER;

    public static ProgressDialogFragment newInstance(boolean isShowProgress, int gravity, String text) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SHOW, isShowProgress);
        bundle.putString(KEY_TEXT, text);
        bundle.putInt(KEY_GRAVITY, gravity);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void clearBackground() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Applies only while a dialog exists. It also clears the window background to transparent.
     */
    public void setGravity(int gravity) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = gravity;
                window.setAttributes(layoutParams);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle data = getArguments();
        if (null != data) {
            text = data.getString(KEY_TEXT);
            showProgress = data.getBoolean(KEY_IS_SHOW);
            gravity = data.getInt(KEY_GRAVITY);
        }
        // The title feature must be requested before the dialog gets its content view, so this
        // comes before the layout is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(gravity);
        View root = inflater.inflate(R.layout.fragment_progressdialog, container);
        progressBar = root.findViewById(R.id.pb_progressdialogfragment);
        messageView = root.findViewById(R.id.tv_progressdialogfragment);
        // The views are bound first because both setters do nothing while their views are still
        // null.
        setProgressVisible(showProgress);
        setMessage(text);
        return root;
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Added allowing state loss: an answer that comes while its screen is stopped shows its
        // dialog when the screen starts again, instead of throwing.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        // Running the pending transaction at once builds the views when the host is active, so
        // setters called right after show take effect.
        manager.executePendingTransactions();
    }

    /**
     * 设置提示文字是否可见
     *
     * @param visibility 设置可见性
     */
    public void setTextVisibility(int visibility) {
        if (null != messageView) {
            messageView.setVisibility(visibility);
        }
    }

    /**
     * 设置提示文字内容
     *
     * @param message 提示文字
     */
    public void setMessage(String message) {
        // A null or empty message leaves the previous text in place, so this cannot clear the
        // label.
        if (null != messageView && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setDialogWidth() {
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is 70% of the screen width and height is half that. A 1080-pixel-wide screen
            // gives 756 by 378.
            int valueWidth = (int) (metrics.widthPixels * 0.7);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setLayout(valueWidth, valueWidth / 2);
            }
        }
    }

    /**
     * 设置进度条是否可见
     *
     * @param visibility 是否可见
     */
    public void setProgressVisible(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden bar takes no space and the message can fill its
        // place.
        if (progressBar != null) {
            if (visibility) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
