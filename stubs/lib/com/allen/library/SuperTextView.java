// Stand-in for SuperTextView (com.allen.library, not served by any registry): a settings-style row
// with a left icon, left top / middle / bottom texts, a center text, a right text and a right icon. From XML it
// reads only framework attributes: android:text (left text) and android:drawableRight (right icon).
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftTopText;
    private final TextView leftText;
    private final TextView leftBottomText;
    private final TextView centerText;
    private final TextView rightText;
    private final ImageView rightIcon;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = (int) (12 * getResources().getDisplayMetrics().density);

        leftIcon = addIcon(this);

        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        leftColumn.setPadding(gap, 0, gap, 0);
        leftTopText = addText(leftColumn, 16, Color.BLACK);
        leftText = addText(leftColumn, 16, Color.BLACK);
        leftBottomText = addText(leftColumn, 13, Color.GRAY);
        addView(leftColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        centerText = addText(this, 14, Color.GRAY);
        centerText.setPadding(0, 0, gap, 0);
        rightText = addText(this, 14, Color.GRAY);
        rightText.setPadding(0, 0, gap / 2, 0);
        rightIcon = addIcon(this);

        // Attribute ids in ascending order, as obtainStyledAttributes needs them.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.drawableRight});
        setLeftString(a.getText(0));
        setRightIcon(a.getDrawable(1));
        a.recycle();
    }

    private static TextView addText(LinearLayout parent, int sizeSp, int color) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setVisibility(GONE);
        parent.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private static ImageView addIcon(LinearLayout parent) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setVisibility(GONE);
        parent.addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    private SuperTextView setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    private SuperTextView setIcon(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        view.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        return setText(leftTopText, text);
    }

    public SuperTextView setLeftString(CharSequence text) {
        return setText(leftText, text);
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        return setText(leftBottomText, text);
    }

    public SuperTextView setCenterString(CharSequence text) {
        return setText(centerText, text);
    }

    public SuperTextView setRightString(CharSequence text) {
        return setText(rightText, text);
    }

    public SuperTextView setLeftIcon(Drawable drawable) {
        return setIcon(leftIcon, drawable);
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        return setIcon(rightIcon, drawable);
    }

    /**
     * @param resId drawable resource, or 0 for no icon
     */
    public SuperTextView setRightIcon(int resId) {
        return setIcon(rightIcon, resId == 0 ? null : getContext().getResources().getDrawable(resId));
    }
}
