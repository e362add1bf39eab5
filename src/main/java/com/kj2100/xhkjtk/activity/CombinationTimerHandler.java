package com.kj2100.xhkjtk.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kj2100.xhkjtk.utils.TimeUtil;

class CombinationTimerHandler extends Handler {
    final CombinationActivity activity;

    CombinationTimerHandler(CombinationActivity act, Looper looper) {
        super(looper);
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ticks once per second: shows the remaining time and reschedules itself
        if (msg.what == 1) {
            // The time is shown before elapsedSeconds increments, so the first tick shows the full
            // totalSeconds. For example, 5400 - 10 displays 5390 seconds.
            activity.tvAnswertime.setText(TimeUtil.showTime(activity.totalSeconds - activity.elapsedSeconds));
            activity.elapsedSeconds++;
            activity.answerBean.setKSSC(activity.elapsedSeconds + "");
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 1000);
        }
    }
}
