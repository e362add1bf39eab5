/*
 * Relays RxTimer countdown ticks to an SmsButton: each tick shows the remaining value followed by
 * "S", and completion calls resetButton.
 */
package com.kj2100.xhkjtk.view;

import com.kj2100.xhkjtk.utils.RxTimer;

class SmsCountDownListener implements RxTimer.CountDownListener {
    final SmsButton button;

    SmsCountDownListener(SmsButton button) {
        this.button = button;
    }

    @Override
    public void onTimeChange(long time) {
        button.setText(time + "S");
    }

    @Override
    public void onComplete() {
        button.resetButton();
    }
}
