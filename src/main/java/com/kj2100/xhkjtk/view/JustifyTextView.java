/*
 * Draws its text itself instead of through TextView drawing, breaking it into lines that fit the
 * width inside the padding. onDraw hands the text to splitAndWrap, which keeps a single fitting
 * line as it is and otherwise passes the newline-separated pieces to wrapLines, which breaks each
 * piece character by character. Lines are drawn from the top with the text height plus 8dp between
 * baselines, and setTextColor also colors the paint used here.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.kj2100.xhkjtk.utils.TDevice;

public class JustifyTextView extends AppCompatTextView {


    public JustifyTextView(Context context) {
        super(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is not called, so only the lines drawn below appear on screen.
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        int x = getPaddingLeft();
        // The first baseline sits one text height (descent minus ascent) below the top of the
        // canvas; top padding is not added.
        float y = textHeight;
        String text = getText().toString();
        String[] str = splitAndWrap(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight());
        for (String s : str) {
            // Unused slots from wrapLines are null, and the first null entry ends drawing; an
            // empty entry is a blank line.
            if (s == null) {
                return;
            }
            canvas.drawText(s, x, y, getPaint());
            // Example: a text height of 40px and 8dp at density 2 give baselines at 40, 96 and
            // 152.
            y = y + textHeight + TDevice.dp2px(8);
        }
    }

    private String[] splitAndWrap(String str, Paint textPaint, float desiredWidth) {
        // String.split drops trailing empty strings, so newlines at the end of the text add no
        // blank lines.
        String[] enter = str.split("\\n");
        if (enter.length < 2) {
            float textLen = textPaint.measureText(str);
            if (textLen <= desiredWidth) {
                return new String[]{str};
            } else {
                return wrapLines(enter, textPaint, desiredWidth);
            }
        } else {
            return wrapLines(enter, textPaint, desiredWidth);
        }
    }

    private String[] wrapLines(String[] str, Paint textPaint, float desiredWidth) {
        // Room for 100 rows per source line; the entries after the last filled row stay null.
        String[] strings = new String[str.length * 100];
        int row = 0;
        for (String aStr : str) {
            if (TextUtils.isEmpty(aStr)) {
                strings[row] = "";
                row++;
                continue;
            }
            if (textPaint.measureText(aStr) <= desiredWidth) {
                strings[row] = aStr;
                row++;
            } else {
                int start = 0;
                int end = 1;
                // Grows the candidate row one character at a time; once it measures wider than the
                // width, it steps back one character, stores the row and starts the next row
                // there. With room for three characters, "abcdefg" gives "abc", "def", then "g"
                // once end passes the length.
                while (start < aStr.length()) {
                    if (end > aStr.length()) {
                        strings[row] = aStr.substring(start, aStr.length());
                        row++;
                        break;
                    }
                    if (textPaint.measureText(aStr.substring(start, end)) > desiredWidth) {
                        end--;
                        strings[row] = aStr.substring(start, end);
                        start = end;
                        row++;
                    }
                    end++;
                }
            }
        }
        return strings;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // onDraw draws with getPaint() directly, so the color is copied onto that paint as well.
        getPaint().setColor(color);
    }
}
