/*
 * Checks MainActivity's three bottom tabs and its double-back exit on a fixed 360×800 dp screen,
 * with the server up and an exam picked. The 做题 tab shows subjects, the first chapter and the
 * weekly count, and the class tab lists two rooms. 我的 shows a guest. Switching tabs reuses and
 * hides fragments rather than rebuilding them.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.settled;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kj2100.xhkjtk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {

    @Test
    public void tabsShowDirectoryClassroomsAndStats() {
        server();
        examPicked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("第一章 会计概述"));
        String answer = texts(root);
        assertTrue(answer, answer.contains("初级会计实务") && answer.contains("经济法基础") && answer.contains("本周做题:0"));
        BottomNavigationView nav = main.findViewById(R.id.bnv_main);
        nav.setSelectedItemId(R.id.menu_main_class);
        waitFor(() -> main.findViewById(R.id.rv_class) != null
                && ((RecyclerView) main.findViewById(R.id.rv_class)).getChildCount() == 2); // two teacher pictures
        assertTrue(texts(root).contains("看视频"));
        nav.setSelectedItemId(R.id.menu_main_me);
        // The masked *** shows once the 我的 tab has drawn for a guest.
        waitFor(() -> texts(root).contains("***"));
        assertTrue(texts(root).contains("点击登录"));
        // The class fragment is compared by identity: returning to its tab must show the same
        // instance, with the other two hidden.
        Object classTab = main.classFragment;
        nav.setSelectedItemId(R.id.menu_main_class);
        assertSame(classTab, main.classFragment);
        waitFor(() -> main.answerFragment.isHidden() && main.meFragment.isHidden() && !main.classFragment.isHidden());
    }

    @Test
    public void backTwiceExits() {
        server();
        examPicked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A back press is a down followed by an up. The first only toasts and keeps the activity,
        // and the second finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        settled();
    }
}
