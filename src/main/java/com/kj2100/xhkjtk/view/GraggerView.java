/*
 * A vertically draggable view that moves itself by rewriting its top margin while a finger moves
 * over it. Touch-down records the raw screen Y. Each move shifts the margin by the distance since
 * the previous event, clamped to a range, and down and up swap the background drawable. On
 * construction it registers a GraggerKeyboardListener built around itself with SoftkeyboardUtil,
 * so the context it is built with must be an Activity.
 */
package com.kj2100.xhkjtk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.SoftkeyboardUtil;
import com.kj2100.xhkjtk.utils.TDevice;

public class GraggerView extends View {
    /**
     * Raw screen Y of the previous touch event; each move measures its offset from here and then
     * overwrites it, so offsets add up step by step rather than from the first touch.
     */
    private int dragStartY;
    ViewGroup.MarginLayoutParams layoutParams;
    public GraggerView(Context context) {
        this(context, null);
    }


    public GraggerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraggerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        SoftkeyboardUtil.setListener((Activity) context,new GraggerKeyboardListener(this));
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventY = (int) event.getRawY();
        // Upper bound for the new top; for example, screen height 1920, finger at raw Y 520 and
        // top at 300 give 1920 - 220 = 1700.
        int max=TDevice.getScreenHeight()-(eventY-getTop());
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                int moveOffset= eventY-dragStartY;
                // The parent must give this view MarginLayoutParams, as any other type fails this
                // cast.
                layoutParams=(ViewGroup.MarginLayoutParams)getLayoutParams();
                 // Example: previous Y 500, current Y 520 and top 300 give an offset of 20 and a
                 // new top of 320, which is then kept between 0 and max.
                 int top=moveOffset+getTop();
                if (top<0){
                    top=0;
                }
                if (top>max){
                    top=max;
                }
                layoutParams.topMargin=top;
                setLayoutParams(layoutParams);

                dragStartY=eventY;
                break;
            case MotionEvent.ACTION_DOWN:
                dragStartY = eventY;
                setBackgroundResource(R.mipmap.ic_question_dragger_material);
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.mipmap.ic_question_dragger_material_pressed);

                break;
        }
        // Returning true for every action keeps the whole gesture, including later moves and the
        // release, coming to this view.
        return true;
    }

    private void adjustHeight(int keyboardBottom) {
    }

}
