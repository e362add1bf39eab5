package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static com.kj2100.xhkjtk.activity.LoginActivityTest.started;
import static com.kj2100.xhkjtk.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.view.CircleBitmapDrawable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server();
        examPicked();
        loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // a click debounced in a test that failed would stay blocked for the next ones
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() { // the bus outlives the test: let this MainActivity and its tabs leave it
        if (main != null) main.pause().stop().destroy();
    }

    /** 我的 → user row opens the profile: name (renamable: arrow), mobile, default avatar. */
    private UserInfoActivity profile() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bnv_main)).setSelectedItemId(R.id.menu_main_me);
        waitFor(() -> main.get().findViewById(R.id.stv_user) != null);
        main.get().findViewById(R.id.stv_user).performClick();
        return next(main.get(), UserInfoActivity.class);
    }

    private static ImageView icon(Activity activity, int id, boolean right) {
        ViewGroup row = activity.findViewById(id);
        return (ImageView) row.getChildAt(right ? row.getChildCount() - 1 : 0);
    }

    @Test
    public void showsProfile() {
        UserInfoActivity info = profile();
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("kjstudent") && shown.contains("13800000001"));
        assertTrue(icon(info, R.id.stv_username, true).getVisibility() == ImageView.VISIBLE);
        assertTrue(icon(info, R.id.stv_avatar, true).getDrawable() != null);
    }

    @Test
    public void changeUserName() {
        UserInfoActivity info = profile();
        info.findViewById(R.id.stv_username).performClick();
        ChangeUserNameActivity change = next(info, ChangeUserNameActivity.class);
        type(change, R.id.et_username, "会计小王");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(change::isFinishing);
        assertEquals("会计小王", SharedPreferencesUtil.getUserName());
        assertTrue(texts(info.getWindow().getDecorView()).contains("会计小王"));
    }

    /** A wrong old password is refused by the server and changes nothing; the right one leads to LoginActivity. */
    @Test
    public void changePassword() {
        UserInfoActivity info = profile();
        info.findViewById(R.id.stv_change_pw).performClick();
        ChangePasswordActivity change = next(info, ChangePasswordActivity.class);
        type(change, R.id.et_currentpassword_change, "000000");
        type(change, R.id.et_newpassword_change, "abcdef");
        type(change, R.id.et_password_again_change, "abcdef");
        change.findViewById(R.id.btn_changepw).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("400"));
        assertNull(shadowOf(change).getNextStartedActivity());
        type(change, R.id.et_currentpassword_change, "123456");
        change.findViewById(R.id.btn_changepw).performClick();
        started(change, LoginActivity.class);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** Camera → crop, both answered as the system would: the cropped file becomes the round avatar, 我的 reloads it. */
    @Test
    public void changeAvatar() throws IOException {
        UserInfoActivity info = profile();
        Drawable before = icon(main.get(), R.id.stv_user, false).getDrawable();
        info.findViewById(R.id.stv_avatar).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btn_pop_avatar_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        save(new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 150);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> true);
        assertTrue(icon(info, R.id.stv_avatar, true).getDrawable() instanceof CircleBitmapDrawable);
        assertFalse(pop.isShowing());
        Drawable after = icon(main.get(), R.id.stv_user, false).getDrawable();
        assertTrue(after != before);
        assertEquals(150, ((BitmapDrawable) after).getBitmap().getWidth());
    }

    /** Writes a square JPEG picture as the crop would. */
    private static void save(OutputStream out, int size) throws IOException {
        try (OutputStream o = out) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** 退出登录 clears the user but keeps the exam pick, opens LoginActivity and MainActivity rebuilds for the guest. */
    @Test
    public void logout() {
        UserInfoActivity info = profile();
        info.findViewById(R.id.btn_logout).performClick();
        started(info, LoginActivity.class);
        assertTrue(info.isFinishing());
        assertEquals("", SharedPreferencesUtil.getUserName());
        assertEquals("101", SharedPreferencesUtil.getQPID());
        assertTrue(SharedPreferencesUtil.getTitleBeanList().size() == 2);
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("点击登录"));
    }
}
