/*
 * Opens the login screen as a full activity through an explicit Intent, not as a dialog.
 */
package com.kj2100.xhkjtk.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.kj2100.xhkjtk.activity.LoginActivity;

public class LoginDialog {

    public static void show(FragmentActivity context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
