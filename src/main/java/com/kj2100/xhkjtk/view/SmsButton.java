/*
 * A button for requesting a code that disables itself and runs a 90-count RxTimer countdown
 * through an SmsCountDownListener given this button. resetButton stops the timer, restores the
 * text the button had at construction and enables it again. Detaching from the window does the
 * same.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.kj2100.xhkjtk.utils.RxTimer;

/** 验证码按钮
 */

public class SmsButton extends AppCompatButton{
    private String originalText;
    private RxTimer timer;
    public SmsButton(Context context) {
        this(context, null);
    }

    public SmsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void initState() {
        // Captured once at construction, so text set later in code is not what resetButton
        // restores.
        originalText =getText().toString();
        timer = new RxTimer();
    }

    public void startCountdown() {
        setEnabled(false);
        timer.startCountDown(90, new SmsCountDownListener(this));
    }

    public void resetButton() {
        if (timer!=null){
            timer.stopTime();
        }
        setText(originalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view leaves the window.
        resetButton();
    }
}
