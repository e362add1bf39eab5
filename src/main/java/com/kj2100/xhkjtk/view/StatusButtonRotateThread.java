package com.kj2100.xhkjtk.view;

/**
 * 加载状态下每 20ms 将起始角度旋转 10 度并重绘
 */
class StatusButtonRotateThread extends Thread {
    final StatusButton button;

    StatusButtonRotateThread(StatusButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Runs only while the button is loading, this is its latest thread and it is on screen;
        // anything else ends the loop within one 20 ms step.
        while (button.state == StatusButton.STATE_LOADING && button.rotateThread == this && button.isAttachedToWindow()) {
            button.startAngle += 10;
            // Wraps only on exactly 360, so startAngle must stay a multiple of 10.
            if (button.startAngle == 360)
                button.startAngle = 0;
            // postInvalidate because this loop runs off the UI thread.
            button.postInvalidate();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
