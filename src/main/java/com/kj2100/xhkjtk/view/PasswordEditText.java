/*
 * A password field with a show/hide icon at its trailing edge. Construction reads icon resources
 * and flags from XML, prepares semi-transparent copies of the icons, keeps the existing left
 * drawable and attaches a PasswordTextWatcher given this view. A touch inside the icon zone flips
 * passwordVisible, which switches the transformation between masked and plain text and puts the
 * matching icon in place through updateCompoundDrawables. Whether the icon is shown and whether
 * the password is visible are saved with the instance state and reapplied on restore.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.kj2100.xhkjtk.R;

/**
 * 密码编辑框
 */

public class PasswordEditText extends TextInputEditText {
    /**
     * When set, both icons keep full opacity.
     */
    private boolean ignoreAlpha;
    private boolean boldTypeface;
    /**
     * When set, pressing the icon shows the password only while the finger stays down.
     */
    private boolean drawableClickable;
    /**
     * True while the text is shown without masking.
     */
    boolean passwordVisible;
    /**
     * Cached once during attribute loading; it decides which side holds the icon and where the
     * touch zone lies.
     */
    private boolean isLayoutRtl;
    private Drawable visibleIcon;
    private Drawable hiddenIcon;
    /**
     * Set when a touch-down in the icon zone toggled visibility, so the next release toggles it
     * back.
     */
    private boolean pressed;
    /**
     * True while the toggle icon is part of the compound drawables; touches are checked against
     * the icon zone only then.
     */
    boolean drawableShown;

    /**
     * The left drawable from XML, kept so it can be put back when the icon is hidden, or moved to
     * the right side in right-to-left layouts.
     */
    Drawable originalLeftDrawable;
    @DrawableRes
    private int visibleIconRes;
    @DrawableRes
    private int hiddenIconRes;


    /**
     * Alpha of hiddenIcon out of 255 (137), the icon shown while the password is visible.
     */
    private static final int HIDDEN_ALPHA = 0x89;

    /**
     * Alpha of visibleIcon out of 255 (96), the icon shown while the password is masked.
     */
    private static final int VISIBLE_ALPHA = 0x60;

    /**
     * Pixels added to the icon width to widen the touch zone.
     */
    private static final int PADDING = 50;

    boolean hasError;
    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        visibleIconRes = R.drawable.ic_visibility_24dp;
        hiddenIconRes = R.drawable.ic_visibility_off_24dp;
        // The defaults are set first so they remain when XML sets no icons; the one-argument
        // constructor reaches here with null attrs.
        loadAttributes(attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        visibleIconRes = R.drawable.ic_visibility_24dp;
        hiddenIconRes = R.drawable.ic_visibility_off_24dp;
        loadAttributes(attrs, defStyleAttr);
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // Load the attributes from xml
        if (attrs != null) {
            TypedArray typedArray = this.getContext()
                    .getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.PasswordEditText, defStyleAttr, 0);
            try {
                visibleIconRes = typedArray.getResourceId(R.styleable.PasswordEditText_pet_iconShow,
                        visibleIconRes);
                hiddenIconRes = typedArray.getResourceId(R.styleable.PasswordEditText_pet_iconHide,
                        hiddenIconRes);
                drawableClickable = typedArray.getBoolean(R.styleable.PasswordEditText_pet_hoverShowsPw,
                        false);
                boldTypeface = typedArray.getBoolean(R.styleable.PasswordEditText_pet_nonMonospaceFont, false);
                ignoreAlpha = typedArray.getBoolean(R.styleable.PasswordEditText_pet_disableIconAlpha, false);
            } finally {
                typedArray.recycle();
            }
        }
        // mutate gives these drawables their own state, so the alpha changes below do not reach
        // other users of the same resources. Both resources must resolve, because a null drawable
        // fails here.
        hiddenIcon = ContextCompat.getDrawable(getContext() , hiddenIconRes).mutate();
        visibleIcon = ContextCompat.getDrawable(getContext(), visibleIconRes).mutate();
        // 保存原始左Drawable
        originalLeftDrawable = getCompoundDrawables()[0];

        if (!ignoreAlpha) {
            hiddenIcon.setAlpha(HIDDEN_ALPHA);
            visibleIcon.setAlpha(VISIBLE_ALPHA);
        }

        if (boldTypeface) {
            setTypeface(Typeface.DEFAULT);
        }

        isLayoutRtl = isLayoutRtl();

        // Each call registers one more watcher.
        addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // The state must be the SavedState built by onSaveInstanceState, because any other
        // Parcelable fails this cast.
        SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());

        drawableShown = savedState.getDrawableShown();

        passwordVisible = savedState.getPasswordVisible();

        // Both flags are restored first, so the masking and the icon match the saved state.
        updateTransformation();
        updateCompoundDrawables(drawableShown);
    }

    @Override
    public Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();

        return new SavedState(superState, drawableShown, passwordVisible);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!drawableShown) {
            return super.onTouchEvent(event);
        }

        Rect bounds = visibleIcon.getBounds();

        // 触摸坐标距离
        int touchDistance = (int) event.getX();

        // Toggle显示前提条件
        int postDraw;
        // Example, left to right: a width of 600 and a 72px icon give a threshold of 600 - 72 - 50
        // = 478, so a touch at x 500 is in the zone. Right to left, the zone is x up to 72 + 50 =
        // 122.
        if (isLayoutRtl) {
            postDraw = bounds.width() + PADDING;
        } else {
            postDraw = getWidth() - bounds.width() - PADDING;
        }

        // 处理触摸事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (drawableClickable) {
                    boolean toggle = isLayoutRtl ? touchDistance <= postDraw : touchDistance >= postDraw;
                    if (toggle) {
                        toggleVisibility();
                        // Rewriting the action to CANCEL makes the superclass handling below treat
                        // the gesture as cancelled rather than as a tap in the text.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        pressed = true;
                    }
                }
            break;
            case MotionEvent.ACTION_UP:
                // Undoes the toggle made at touch-down, so with drawableClickable the password
                // shows only while held: masked, the down shows it, the release masks it again.
                if (pressed) {
                    toggleVisibility();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    pressed = false;
                    break;
                }

                // With no toggle from touch-down, a release inside the icon zone flips visibility
                // once.
                if (isLayoutRtl) {
                    if(touchDistance <= postDraw) {
                        toggleVisibility();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        pressed = false;
                    }
                } else {
                    if (touchDistance >= postDraw) {
                        toggleVisibility();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        pressed = false;
                    }
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public boolean isLayoutRtl() {
    // Layout direction exists from API 17 on, and older versions are treated as left to right. The
    // value comes from the resource configuration, not from the view's own resolved direction.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        return false;
    }
    return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
}

    final void updateTransformation() {
        // 取值
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();

        // The selection is read before and written back after, so switching the transformation
        // leaves the caret where it was.
        if (passwordVisible) {
            setTransformationMethod(null);
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // 重置值
        setSelection(selectionStart, selectionEnd);
    }

    private void toggleVisibility() {
        passwordVisible = !passwordVisible;

        updateTransformation();
        updateCompoundDrawables(true);
    }

    final void updateCompoundDrawables(boolean shown) {

        if(shown) {
            // The icon matches the action a touch will take: hiddenIcon while the password is
            // visible, visibleIcon while it is masked.
            Drawable toggle = passwordVisible ? hiddenIcon : visibleIcon;

            drawableShown = true;

            // Right-to-left layouts swap sides: the icon goes left and the original left drawable
            // moves right.
            setCompoundDrawablesWithIntrinsicBounds(
                    isLayoutRtl ? toggle : originalLeftDrawable,
                    null,
                    isLayoutRtl ? originalLeftDrawable : toggle,
                    null);

        } else {
            // Hiding removes the icon and restores only the original left drawable, which keeps
            // whatever bounds it already has.
            setCompoundDrawables(originalLeftDrawable, null, null, null);
            drawableShown = false;
        }
    }

    @Override
    public void setError(CharSequence error) {
        // Each error also sets hasError and moves focus to this field.
        super.setError(error);
        hasError = true;
        requestFocus();
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        hasError = true;
        requestFocus();
    }

    protected static class SavedState extends BaseSavedState {
        private final boolean drawableShown;
        private final boolean passwordVisible;

        public boolean getPasswordVisible() {
                return passwordVisible;
            }

        public boolean getDrawableShown() {
            return drawableShown;
        }

        private SavedState(Parcelable superState, boolean drawableShown, boolean passwordVisible) {
            super(superState);
            this.drawableShown = drawableShown;
            this.passwordVisible = passwordVisible;
        }

        /**
         * Reads the two flags in the order writeToParcel writes them after the superclass state,
         * so changing one order requires changing the other.
         */
        SavedState(Parcel in) {
            super(in);
            drawableShown = in.readByte() != 0;
            passwordVisible = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (drawableShown ? 1 : 0));
            out.writeByte((byte) (passwordVisible ? 1 : 0));
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new PasswordEditTextSavedStateCreator();
    }
}
