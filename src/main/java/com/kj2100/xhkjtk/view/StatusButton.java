/*
 * A button that swaps its label for drawn status graphics: a rotating open arc while loading and a
 * tinted check icon on success. startLoading disables it, clears the text, sets the loading state
 * and starts a StatusButtonRotateThread given this view. onDraw reads state and startAngle and
 * draws on top of the normal button drawing. showNormal and showSuccess set the text, enabled flag
 * and state, then invalidate.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.kj2100.xhkjtk.R;

/**
 * 带加载和成功状态的 Button
 *
 */

public class StatusButton extends AppCompatButton {

    //正常状态
    private static final int STATE_NORMAL = 0;
    //加载状态
    static final int STATE_LOADING = 1;
    //成功图标状态
    private static final int STATE_SUCCESS = 2;

    private static final int STROKE_WIDTH = 16;//绘制时圆弧的宽度
    private static final int ARC_SIZE = 20;

    private String originalText;//初始文字
    private Paint paint;//画笔
    /**
     * One of the three STATE_ values, read by onDraw on every draw.
     */
    int state;//当前状态
    private int viewWidth;//控件宽度
    private int viewHeight;//控件高度
    private int defaultTextColor;//默认文字颜色
    /**
     * Start angle in degrees of the loading arc, read on each draw.
     */
    int startAngle;//旋转角度
    /**
     * The one thread that turns the arc; a thread that is no longer this one stops.
     */
    volatile StatusButtonRotateThread rotateThread;


    public StatusButton(Context context) {
        this(context, null);
    }

    public StatusButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        originalText = getText().toString();
        setGravity(Gravity.CENTER);

        paint = new Paint();
        paint.setStrokeWidth(STROKE_WIDTH);//设置圆弧的宽度
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStyle(Paint.Style.STROKE);//设置空心
        // The arc and the check icon both use the text color as it was at construction.
        defaultTextColor = getTextColors().getDefaultColor();
        paint.setColor(defaultTextColor);//设置画笔颜色
    }

    public void startLoading() {
        setEnabled(false);
        // The label is cleared so only the arc shows while loading.
        setText("");
        state = STATE_LOADING;
        // The rotation is driven by a separate thread that is given this view; it replaces any
        // earlier one.
        rotateThread = new StatusButtonRotateThread(this);
        rotateThread.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            //正常状态，只绘制文字
            case STATE_NORMAL:
                break;
            //加载状态 开始绘制加载动画
            case STATE_LOADING:
                drawLoading(canvas);
                break;
            //成功状态
            case STATE_SUCCESS:
                drawSuccess(canvas);
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is kept for the draw methods, which centre their graphics on it.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 绘制加载动画
     */
    private void drawLoading(Canvas canvas) {
        int x = viewWidth / 2;
        int y = viewHeight / 2;
        // Integer division: a 400x120 view gives a centre of (200, 60) and a radius of 60 / 4 * 3
        // = 45.
        int radius = Math.min(x, y) / 4 * 3;
        // The oval is inset by the stroke width on each side, here from 171,31 to 229,89. The arc
        // sweeps 300 degrees from startAngle, leaving a 60 degree gap.
        canvas.drawArc(new RectF(x - radius + STROKE_WIDTH, y - radius + STROKE_WIDTH, x + radius - STROKE_WIDTH, y + radius - STROKE_WIDTH),
                startAngle, 300, false, paint);
    }

    /**
     * 绘制加载成功的图标
     */
    private void drawSuccess(Canvas canvas) {
        int x = viewWidth / 2;
        int y = viewHeight / 2;
        int radius = Math.min(x, y) / 4 * 3;
        // The icon is loaded and tinted again on every draw in the success state.
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                R.drawable.ic_check_circle_white_24dp);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, defaultTextColor);
        // A square twice the radius across, centred in the view: 90px for the 400x120 example.
        drawable.setBounds(x - radius, y - radius, x + radius, y + radius);
        drawable.setFilterBitmap(true);
        drawable.draw(canvas);
    }

    /**
     * 改为正常状态
     */
    public void showNormal() {
        setEnabled(true);
        // Restores the text read at construction; the arc stops being drawn because onDraw draws
        // it only in the loading state.
        setText(originalText);
        state = STATE_NORMAL;
        invalidate();
    }

    /**
     * 改为成功状态
     */
    public void showSuccess() {
        // Disabled, so clicks are not handled while the check icon shows.
        setEnabled(false);
        setText("");
        state = STATE_SUCCESS;
        invalidate();
    }


}
