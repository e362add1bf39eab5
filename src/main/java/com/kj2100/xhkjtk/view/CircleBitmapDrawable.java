/*
 * Draws a bitmap clipped to a circle. The constructor puts the bitmap into a clamped BitmapShader
 * on an anti-aliased paint, and draw fills a circle with that paint. The circle's diameter is the
 * bitmap's shorter side, so it covers the image's top-left square. Alpha and color filter changes
 * go to the same paint.
 */
package com.kj2100.xhkjtk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p> 作用:圆形图片
 */
public class CircleBitmapDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint paint;
    /**
     * Shorter bitmap side, also reported as both intrinsic sizes; a 200x120 bitmap gives 120,
     * drawn as a circle of radius 60 centred at (60,60).
     */
    private int diameter;

    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        diameter = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Integer division, so an odd diameter such as 121 gives a centre and radius of 60. The
        // position comes from the diameter alone, not from the drawable's bounds.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
