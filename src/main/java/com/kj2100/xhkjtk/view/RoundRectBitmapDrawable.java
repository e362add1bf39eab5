/*
 * Draws a bitmap with rounded corners. The constructor puts the bitmap into a clamped BitmapShader
 * on an anti-aliased paint. setBounds stores the bounds as a RectF, and draw fills that rect with
 * a 30-pixel corner radius. The intrinsic size is the bitmap size. Alpha and color filter changes
 * go to the paint.
 */
package com.kj2100.xhkjtk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p> 作用:圆角矩形图片
 */
public class RoundRectBitmapDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint paint;
    /**
     * Null until setBounds runs, so draw relies on bounds having been set first.
     */
    private RectF rect;

    public RoundRectBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The shader is not scaled to the rect, so bitmap pixels map 1:1 from the canvas origin.
        // Bounds larger than the bitmap repeat its edge pixels because of CLAMP.
        canvas.drawRoundRect(rect, 30, 30, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // A new RectF is made on every bounds change. This keeps rect matching the latest bounds.
        rect = new RectF(left, top, right, bottom);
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
