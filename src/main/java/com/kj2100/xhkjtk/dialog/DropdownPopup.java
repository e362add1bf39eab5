/*
 * Shows a list of strings in a popup attached to a view and passes the tapped string to a
 * listener. The constructor inflates the list layout, binds the items once and sets bottom
 * gravity. Each showPopupWindow call first builds slide-in and slide-out animations from the
 * current gravity. A tap dismisses the popup and then hands items.get(i) to whichever listener
 * setOnItemSelectedListener last stored, so a listener set after construction still gets taps.
 */
package com.kj2100.xhkjtk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.kj2100.xhkjtk.R;

import razerdp.basepopup.BasePopupWindow;

import java.util.List;

/**
 * 下拉列表popup
 */

public class DropdownPopup extends BasePopupWindow {
    private Context context;
    private List<String> items;
    private OnItemSelectedListener listener;
    private final ListView listView;

    public DropdownPopup(@NonNull Context context, List<String> items) {
        super(context);
        setContentView(createPopupById(R.layout.popup_dropdownlist));
        this.context = context;
        setOutSideDismiss(true);
        setAlignBackground(true);
        this.items = items;
        //初始化列表选项
        listView = (ListView) getContentView();
        // With a null or empty list no adapter is set, so the popup opens empty.
        if (items != null && items.size() > 0) {
            bindItems(listView, items);
        }
        // 在最底部显示
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 根据弹出位置设置平移进出动画
     */
    private void applyPopupAnimation() {
        // Offsets are fractions of the parent size. With the default BOTTOM gravity, the
        // horizontal mask matches no case, so X stays 0. The vertical mask gives BOTTOM, so Y is
        // -1: the list slides down from one parent height above and slides back up on dismiss.
        final int direction = getPopupGravity();
        float startTransX = 0.0f, stopTransX = 0.0f;
        float startTransY = 0.0f, stopTransY = 0.0f;
        switch (direction & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
            case GravityCompat.START:
                stopTransX = startTransX = 1;
                break;
            case Gravity.RIGHT:
            case GravityCompat.END:
                stopTransX = startTransX = -1;
                break;
            case Gravity.CENTER_HORIZONTAL:
                stopTransX = startTransX = 0;
                break;
        }
        switch (direction & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                startTransY = stopTransY = -1;
                break;
            case Gravity.TOP:
                startTransY = stopTransY = 1;
                break;
            case Gravity.CENTER_VERTICAL:
                startTransY = stopTransY = 0;
                break;
        }
        // Showing moves from the offset to 0, and dismissing mirrors it from 0 back to the same
        // offset.
        setShowAnimation(createTranslateAnimation(startTransX, 0, startTransY, 0));
        setDismissAnimation(createTranslateAnimation(0, stopTransX, 0, stopTransY));
    }

    private void bindItems(final ListView listView, List<String> items) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDivider(null);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.simple_item_choose, items));
        // The popup is dismissed before the listener runs, so the listener sees it already
        // closing.
        listView.setOnItemClickListener((parent, view, i, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemSelected(items.get(i));
            }
        });
    }

    @Override
    public void showPopupWindow(View view) {
        // Animations are rebuilt on every show, so a gravity changed after construction is used.
        applyPopupAnimation();
        super.showPopupWindow(view);
    }

    public void setSelection(int position) {
        // Only the upper bound is checked: position must be below the item count.
        if (listView != null && items != null && items.size() > position) {
            listView.setSelection(position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 创建平移动画
     *
     * @param startX the start x
     * @param stopX  the stop x
     * @param startY the start y
     * @param stopY  the stop y
     * @return the animation
     */
    public Animation createTranslateAnimation(float startX, float stopX, float startY, float stopY) {
        // RELATIVE_TO_PARENT makes every value a fraction of the parent's width or height rather
        // than pixels.
        Animation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, startX, TranslateAnimation.RELATIVE_TO_PARENT,
                stopX, TranslateAnimation.RELATIVE_TO_PARENT, startY, TranslateAnimation.RELATIVE_TO_PARENT,
                stopY);
        // Both show and dismiss last 500 ms.
        anim.setDuration(500);
        return anim;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(String selected);
    }
}
