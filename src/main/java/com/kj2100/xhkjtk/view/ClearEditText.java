/*
 * Text field that shows a clear icon as its right compound drawable while it holds text.
 * onTextChanged shows or hides the icon when the text turns empty or non-empty, and onTouchEvent
 * clears the text on a release over the icon. The icon's visibility is saved with the view state
 * and restored from it.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.kj2100.xhkjtk.R;

/**
 * 带清除按钮的编辑框：有文字时右侧显示清除图标，点击图标清空文字
 */
public class ClearEditText extends TextInputEditText {
    private Drawable clearIcon;
    private boolean clearShown;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate() gives this view its own drawable state, so changes to it don't reach other
        // users of the same resource.
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_black_24dp).mutate();
        updateClearIcon(length() > 0);
    }

    /**
     * The icon sits on the right, after any left drawable the layout set.
     */
    private void updateClearIcon(boolean shown) {
        clearShown = shown;
        // Top and bottom drawables are set to null each time.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, shown ? clearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release over the icon (its width plus the right padding) clears the text.
        if (clearShown && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText("");
            // Turning the release into a cancel makes the superclass end the gesture without
            // acting on it as a tap. For example, width 300, right padding 10 and a 48-pixel icon
            // clear on x >= 242.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text set while the superclass is being built arrives before the icon is loaded; the
        // constructor shows it then.
        if (clearIcon != null && text.length() > 0 != clearShown) {
            updateClearIcon(text.length() > 0);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), clearShown);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState this class wrote in onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        updateClearIcon(savedState.clearShown);
    }

    /**
     * The icon flag is written as one byte after the parent state.
     */
    static class SavedState extends BaseSavedState {
        private final boolean clearShown;

        private SavedState(Parcelable superState, boolean clearShown) {
            super(superState);
            this.clearShown = clearShown;
        }

        /**
         * Reads in the order writeToParcel writes: parent state first, then the flag byte.
         */
        SavedState(Parcel in) {
            super(in);
            clearShown = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (clearShown ? 1 : 0));
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new ClearEditTextSavedStateCreator();
    }
}
