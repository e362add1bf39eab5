/*
 * Exercises the profile screen that MainActivity's 我的 tab opens for a logged-in user. It covers
 * showing name, mobile and avatar, renaming, changing the password, replacing the avatar through
 * the camera and crop flow, and logging out. setUp resets state, picks an exam and logs in, then
 * opens the tab through LoginActivityTest helpers and takes the UserInfoActivity it starts.
 * tearDown takes that MainActivity down to destroyed. Each test checks both the screen it drives
 * and what ends up in SharedPreferencesUtil or back on MainActivity.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static com.kj2100.xhkjtk.activity.LoginActivityTest.click;
import static com.kj2100.xhkjtk.activity.LoginActivityTest.started;
import static com.kj2100.xhkjtk.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.view.CircleBitmapDrawable;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Kept as a controller rather than an activity so tearDown can drive its lifecycle down.
     */
    private ActivityController<MainActivity> main;
    private UserInfoActivity info;

    /** Logged in, 我的 → user row opens the profile. */
    @Before
    public void setUp() {
        LoginActivityTest.fresh();
        examPicked();
        loggedIn();
        main = LoginActivityTest.meTab();
        info = next(main.get(), UserInfoActivity.class);
    }

    @After
    public void tearDown() { // the bus outlives the test: this MainActivity and its tabs leave it
        main.pause().stop().destroy();
    }

    /**
     * Takes the last child of the row for right true and the first child for right false, cast to
     * ImageView. The row must be a ViewGroup whose chosen child is an ImageView, or the cast
     * fails.
     */
    private static ImageView icon(Activity activity, int id, boolean right) {
        ViewGroup row = activity.findViewById(id);
        return (ImageView) row.getChildAt(right ? row.getChildCount() - 1 : 0);
    }

    /** Name (renamable: with an arrow), mobile and the avatar. */
    @Test
    public void showsProfile() {
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("kjstudent") && shown.contains("13800000001"));
        // The right-hand icon of the name row is the arrow that marks the name as renamable.
        assertEquals(View.VISIBLE, icon(info, R.id.stv_username, true).getVisibility());
        assertTrue(icon(info, R.id.stv_avatar, true).getDrawable() != null);
    }

    @Test
    public void changeUserName() {
        click(info, R.id.stv_username);
        ChangeUserNameActivity change = next(info, ChangeUserNameActivity.class);
        type(change, R.id.et_username, "会计小王");
        click(change, R.id.btn_submit);
        // The rename screen finishes only after the change went through; preferences and the
        // profile text are checked after that.
        waitFor(change::isFinishing);
        assertEquals("会计小王", SharedPreferencesUtil.getUserName());
        assertTrue(texts(info.getWindow().getDecorView()).contains("会计小王"));
    }

    /** A wrong old password is refused by the server and changes nothing; the right one leads to LoginActivity. */
    @Test
    public void changePassword() {
        click(info, R.id.stv_change_pw);
        ChangePasswordActivity change = next(info, ChangePasswordActivity.class);
        type(change, R.id.et_currentpassword_change, "000000");
        type(change, R.id.et_newpassword_change, "abcdef");
        type(change, R.id.et_password_again_change, "abcdef");
        click(change, R.id.btn_changepw);
        // The server refuses the wrong old password, and the app shows a toast holding the status
        // 400. String.valueOf turns a missing toast into "null" instead of throwing while waitFor
        // polls.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("400"));
        assertNull(shadowOf(change).getNextStartedActivity());
        // Only the old password is retyped; both new password fields still hold abcdef from the
        // first try.
        type(change, R.id.et_currentpassword_change, "123456");
        click(change, R.id.btn_changepw);
        started(change, LoginActivity.class);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** Camera → crop, answered as the system would: the cropped file becomes the round avatar, 我的 reloads it. */
    @Test
    public void changeAvatar() throws IOException {
        // The 我的 tab's user row shows the avatar as its first child; this drawable is kept to
        // prove it gets replaced.
        Drawable before = icon(main.get(), R.id.stv_user, false).getDrawable();
        click(info, R.id.stv_avatar);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btn_pop_avatar_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera reply carries no data Intent, because the photo goes to the EXTRA_OUTPUT
        // location the request named.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Crop must read the very file the camera was told to write.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // Stands in for the system cropper by writing a 150 by 150 JPEG to the path the crop
        // request named as output. The width of the decoded avatar can then be checked.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The condition holds at once; the call is made for the pass waitFor runs before checking,
        // so work queued by the crop result gets to run.
        waitFor(() -> true);
        assertTrue(icon(info, R.id.stv_avatar, true).getDrawable() instanceof CircleBitmapDrawable);
        assertFalse(pop.isShowing());
        Drawable after = icon(main.get(), R.id.stv_user, false).getDrawable();
        // MainActivity must show a new drawable, decoded from the cropped file at its 150-pixel
        // width.
        assertNotSame(before, after);
        assertEquals(150, ((BitmapDrawable) after).getBitmap().getWidth());
    }

    /** 退出登录 clears the user but keeps the exam pick, opens LoginActivity and MainActivity rebuilds for the guest. */
    @Test
    public void logout() {
        click(info, R.id.btn_logout);
        started(info, LoginActivity.class);
        assertTrue(info.isFinishing());
        assertEquals("", SharedPreferencesUtil.getUserName());
        // The exam pick survives logout: QPID 101 and its two saved titles stay while the user
        // name is emptied.
        assertEquals("101", SharedPreferencesUtil.getQPID());
        assertEquals(2, SharedPreferencesUtil.getTitleBeanList().size());
        // MainActivity rebuilds for the guest asynchronously, so the test waits for its 点击登录 text.
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("点击登录"));
    }
}
