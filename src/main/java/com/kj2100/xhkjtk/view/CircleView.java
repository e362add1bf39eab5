/*
 * Custom view that draws a progress ring. setProgress clamps and stores a value and invalidates.
 * onDraw then paints the background ring, the progress arc and the centred number from that value
 * on each pass.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 圆环进度: a grey ring with the progress (0-100) drawn over it as an arc from 12 o'clock, and the
 * number in the middle.
 */
public class CircleView extends View {

    private static final int MAX = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke, e.g. 12 pixels at density 2.
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.RED);
    }

    /**
     * Values outside 0-100 are clamped, e.g. 120 draws a full ring.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2;
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The square fits the shorter side and is inset by half the stroke, since a stroke
        // straddles its path. For example, 300x200 at density 2 gives size 200, stroke 12 and oval
        // (56, 6)-(244, 194).
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.RED);
        // Angle -90 is 12 o'clock and sweeps run clockwise, so progress 25 sweeps 90 degrees to 3
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);
        textPaint.setTextSize(size / 4);
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on the oval's centre.
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(progress), oval.centerX(), baseline, textPaint);
    }
}
