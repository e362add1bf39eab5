/*
 * A 40dp square label for an option name that implements Checkable by swapping its text color and
 * background drawable. There are two styles: the ring style it starts with, and a bordered style
 * chosen with setIsRing(false). setChecked picks the filled or outlined drawable for the current
 * style. setState instead colors it by a result code: red for "0", green for "1" and plain
 * outlined for "2".
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.TDevice;

/**
 * 选项名。
 */

public class OptionNameView extends AppCompatTextView implements Checkable {
    /**
     * Always true while initView runs from the constructor, so the ring background is set at
     * first; setIsRing must be called afterwards to change the style.
     */
    private boolean isRing=true;
    private boolean checked;
    private int uncheckedTextColor;
    private int checkedTextColor;
    public OptionNameView(Context context) {
        super(context, null);
        initView(context);
    }

    public OptionNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setWidth(TDevice.dp2px(40));
        setHeight(TDevice.dp2px(40));
        setMaxLines(1);
         // Black text when unchecked and white when checked, resolved once here.
         uncheckedTextColor = ContextCompat.getColor(context, R.color.black);
         checkedTextColor = ContextCompat.getColor(context, R.color.white);
        setTextColor(uncheckedTextColor);
        // setTextSize without a unit takes scaled pixels, so this is 20sp.
        setTextSize(20);
        setGravity(Gravity.CENTER);
        if (isRing){
            setBackgroundResource(R.drawable.shape_optionname_bg_boder);
        }else {
            setBackgroundResource(R.drawable.shape_white_bg_blue_boder);
        }
    }


    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public void setChecked(boolean checked) {
        // While disabled, the call is ignored entirely: the checked flag, color and background
        // stay as they were.
        if (isEnabled()){
        this.checked = checked;
            setTextColor(checked?checkedTextColor:uncheckedTextColor);
            if (isRing){
                setBackgroundResource(checked?R.drawable.shape_optionname_bg:R.drawable.shape_optionname_bg_boder);
            }else {
                setBackgroundResource(checked?R.drawable.shape_blue_bg_corners:R.drawable.shape_white_bg_blue_boder);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setIsRing(boolean isRing){
        this.isRing=isRing;
        // Only switching to false restyles at once; switching back to true takes effect at the
        // next setChecked.
        if (!isRing){
            setBackgroundResource(R.drawable.shape_white_bg_blue_boder);
        }
    }

    /**
     * 设置选项状态,根据状态判断正确和错误颜色
     */
    public void setState(String state) {
        // "2" gets the black unchecked color and every other value gets white. The switch on a
        // String throws NullPointerException for null, so state must not be null. An unknown value
        // changes only the text color.
        setTextColor(TextUtils.equals(state,"2")?uncheckedTextColor:checkedTextColor);
        switch (state){
            case "0":
                setBackgroundResource(R.drawable.shape_optionname_bg_red);
                break;
            case "1":
                setBackgroundResource(R.drawable.shape_optionname_bg_green);
                break;
            case "2":
                setBackgroundResource(R.drawable.shape_optionname_bg_boder);
                break;
                default:
        }
    }

    private void applyMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginParams.setMargins(TDevice.dp2px(left), TDevice.dp2px(top), TDevice.dp2px(right), TDevice.dp2px(bottom));
        view.setLayoutParams(marginParams);
    }

}
