/*
 * One answer option row: a horizontal LinearLayout holding an OptionNameView followed by a
 * TextView for the option text. Checking the row checks the name view and turns the text to the
 * primary color. Enabling or disabling the row reaches both children. The question type only
 * decides the name view's style, and setState passes a result code on to the name view.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.TDevice;

/**选项控件，有选项名和选择内容
 */

public class OptionView extends LinearLayout implements Checkable {
    private OptionNameView nameView;
    private TextView valueView;
    private int checkedColor;
    private int uncheckedColor;
    private boolean checked;
    public OptionView(Context context) {
        super(context);
        initView(context);
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        uncheckedColor = ContextCompat.getColor(context, R.color.black);
        checkedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // This placeholder text stays until setOptionValue replaces it.
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setTextColor(uncheckedColor);
        valueView.setText("选项");
        valueView.setTextSize(16);
        nameView = new OptionNameView(context);
        addView(nameView);
        // The left padding of 15 is in raw pixels, not dp.
        valueView.setPadding(15,0,0,0);

        addView(valueView);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        setChecked(pressed);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // A disabled name view ignores setChecked and keeps its look, while this flag and the text
        // color still change.
        this.checked=checked;
        nameView.setChecked(checked);
        valueView.setTextColor(checked? checkedColor :uncheckedColor);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        nameView.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }

    public void setOptionName(String optionName){
        nameView.setText(optionName);
    }

    public String getOptionName(){
        return nameView.getText().toString();
    }
    public void setOptionValue(CharSequence optionValue){
        valueView.setText(optionValue);
    }
    public String getOptionValue(){
        return valueView.getText().toString();
    }

    /**
     * 设置question类型用于设置是否为单选还是多选
     */
    public void setQuestionType(String questionType){
        // Either of the two type phrases switches the name view to the bordered style. Other types
        // leave the style as it was, and a null type throws NullPointerException.
        if (questionType.contains("多项选择题")||questionType.contains("不定项选择题")){
            nameView.setIsRing(false);
        }
    }

    /**
     * 设置选项状态,根据状态判断正确和错误颜色
     */
    public void setState(String state){
        nameView.setState(state);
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
