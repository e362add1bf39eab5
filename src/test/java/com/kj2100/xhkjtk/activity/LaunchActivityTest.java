package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void firstRunOpensExamPick() {
        server();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(texts(launch.getWindow().getDecorView()), texts(launch.getWindow().getDecorView()).contains("版本：3.0.0"));
        SelectTitleTypeListActivity pick = next(launch, SelectTitleTypeListActivity.class);
        assertTrue(launch.isFinishing());
        System.out.println(texts(pick.getWindow().getDecorView()));
    }
}
