/*
 * Activity opened when a push notification is clicked: on creation it shows the main layout, and
 * each delivered message goes to the base class first, then its "body" string extra is written to
 * the info log.
 */
package com.kj2100.xhkjtk.activity.pushactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.kj2100.xhkjtk.R;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Log.i(TAG, body);
    }
}
