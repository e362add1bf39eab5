package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A guest taps the user row of 我的, logs in with name + password and lands back on the rebuilt MainActivity. */
    @Test
    public void passwordLogin() {
        server();
        examPicked();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bnv_main)).setSelectedItemId(R.id.menu_main_me);
        waitFor(() -> main.get().findViewById(R.id.stv_user) != null);
        main.get().findViewById(R.id.stv_user).performClick();
        LoginActivity login = next(main.get(), LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_login_username)).setText("kjstudent");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("10001", SharedPreferencesUtil.getUserId());
        main.newIntent(started[0]); // MainActivity is singleTask: the running one gets the intent
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("kjstudent"));
    }
}
