/*
 * Binds to toolbar views found by fixed ids, either in an activity or inside a given view, and
 * configures them through chainable setters. Both constructors install a left-arrow navigation
 * icon that calls onBackPressed. Only the activity constructor registers the toolbar as the
 * support action bar, so clearTitle acts on whatever action bar the activity has. Every setter
 * null-checks the view it touches, so a layout without these ids turns the calls into no-ops. The
 * dropdown popup lives in mPop from addSpinner on, and mSpinner's checked state mirrors whether it
 * is open. The right button's original look is cached by the styled addRightButton and restored by
 * the plain one.
 */
package com.kj2100.xhkjtk.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.dialog.DropdownPopup;

import razerdp.basepopup.BasePopupWindow;

import java.util.ArrayList;

/**
 * description ：Toolbar帮助类
 */
public class ToolbarHelper {

    private Toolbar mToolbar;
    private AppCompatActivity mActivity;
    private AppCompatTextView mTitle;
    private AppCompatCheckedTextView mSpinner;
    private AppCompatTextView mTools;
    private DropdownPopup mPop;
    /**
     * Original background of the right button, captured the first time the styled addRightButton
     * runs.
     */
    private Drawable mToolsBackground;
    private ColorStateList mToolsTextColors;

    public ToolbarHelper(AppCompatActivity activity) {
        mActivity = activity;
        mToolbar = mActivity.findViewById(R.id.nav_toolbar);
        if (mToolbar != null) {
            mTitle = mActivity.findViewById(R.id.nav_title);
            mSpinner = mActivity.findViewById(R.id.nav_spinner_tv);
            mTools = mActivity.findViewById(R.id.nav_tools_tv);
            mActivity.setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_left);
            mToolbar.setNavigationOnClickListener(v -> mActivity.onBackPressed());
        }
    }

    public ToolbarHelper(View view) {
        // The view's context must be an AppCompatActivity, or this cast throws ClassCastException.
        mActivity = (AppCompatActivity) view.getContext();
        mToolbar = view.findViewById(R.id.nav_toolbar);
        if (mToolbar != null) {
            mTitle = view.findViewById(R.id.nav_title);
            mSpinner = view.findViewById(R.id.nav_spinner_tv);
            mTools = view.findViewById(R.id.nav_tools_tv);
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_left);
            mToolbar.setNavigationOnClickListener(v -> mActivity.onBackPressed());
        }
    }

    /**
     * 添加菜单
     *
     * @param menuRes 菜单Id
     * @return Toolbar帮助类
     */
    public ToolbarHelper addMenu(@MenuRes int menuRes) {
        if (mToolbar != null) {
            mToolbar.inflateMenu(menuRes);
        }
        return this;
    }

    /**
     * 添加菜单点击监听
     *
     * @param listener 菜单点击监听
     */
    public ToolbarHelper addMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(listener);
        }
        return this;
    }

    /**
     * 添加返回点击监听
     *
     * @param listener 返回点击监听
     * @return Toolbar帮助类
     */
    public ToolbarHelper addNavigationListener(View.OnClickListener listener) {
        if (mToolbar != null) {
            // A null listener removes the icon as well, so no dead back arrow is left showing.
            if (listener != null) {
                mToolbar.setNavigationOnClickListener(listener);
            } else {
                mToolbar.setNavigationIcon(null);
                mToolbar.setNavigationOnClickListener(null);
            }
        }
        return this;
    }

    /**
     * 添加返回点击监听
     *
     * @param listener 返回点击监听
     * @return Toolbar帮助类
     */
    public ToolbarHelper addNavigationListener(@DrawableRes int navIcon, View.OnClickListener listener) {
        if (mToolbar != null) {
            if (listener != null) {
                // The icon is only applied together with a non-null listener; with null both are
                // cleared.
                mToolbar.setNavigationIcon(navIcon);
                mToolbar.setNavigationOnClickListener(listener);
            } else {
                mToolbar.setNavigationIcon(null);
                mToolbar.setNavigationOnClickListener(null);
            }
        }
        return this;
    }

    /**
     * 添加标题栏中间标题
     *
     * @param title 标题
     * @return Toolbar帮助类
     */
    public ToolbarHelper addCenterTitle(CharSequence title) {
        // Turns off the action bar's own title so only the centred mTitle view shows text.
        clearTitle();
        if (mTitle != null) {
            // A null or empty title hides the centred view instead of showing it blank.
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 添加标题栏中间标题
     *
     * @return Toolbar帮助类
     */
    public ToolbarHelper addCenterTitle() {
        // Takes the activity's current title, whatever was set for it.
        addCenterTitle(mActivity.getTitle());
        return this;
    }

    /**
     * 添加标题栏右边按钮
     *
     * @param title    按钮名称
     * @param listener 监听
     * @return Toolbar帮助类
     */
    public ToolbarHelper addRightButton(CharSequence title, View.OnClickListener listener) {
        if (mTools != null) {
            if (!TextUtils.isEmpty(title)) {
                mTools.setText(title);
                mTools.setVisibility(View.VISIBLE);
                // A null listener keeps whatever click listener the button already had.
                if (listener != null) {
                    mTools.setOnClickListener(listener);
                }
                // Restores the original style cached by the styled overload, so switching back to
                // a plain button undoes its custom background and colour.
                if (mToolsBackground != null) {
                    mTools.setBackground(mToolsBackground);
                }
                if (mToolsTextColors != null) {
                    mTools.setTextColor(mToolsTextColors);
                }
            } else {
                mTools.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 添加标题栏右边按钮
     *
     * @param title     按钮名称
     * @param bgRes     背景
     * @param textColor 文字颜色
     * @param listener  监听
     * @return Toolbar帮助类
     */
    public ToolbarHelper addRightButton(CharSequence title, @DrawableRes int bgRes, @ColorRes int textColor, View.OnClickListener listener) {
        if (mTools != null) {
            // Caching only when still null keeps the very first original look, even across
            // repeated styled calls.
            if (mToolsBackground == null) {
                mToolsBackground = mTools.getBackground();
            }
            if (mToolsTextColors == null) {
                mToolsTextColors = mTools.getTextColors();
            }
            if (!TextUtils.isEmpty(title)) {
                mTools.setText(title);
                mTools.setVisibility(View.VISIBLE);
                // A bgRes of 0 removes the background; a textColor of 0 leaves the current colour
                // untouched.
                if (bgRes != 0) {
                    mTools.setBackgroundResource(bgRes);
                } else {
                    mTools.setBackground(null);
                }
                if (textColor != 0) {
                    mTools.setTextColor(mActivity.getResources().getColor(textColor));
                }
                if (listener != null) {
                    mTools.setOnClickListener(listener);
                }
            } else {
                mTools.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 添加下拉框
     *
     * @param data     下拉数据
     * @param listener 选中监听
     * @return Toolbar帮助类
     */
    public ToolbarHelper addSpinner(ArrayList<String> data, DropdownPopup.OnItemSelectedListener listener) {
        // Needs a non-empty list; otherwise the spinner is left as is and any earlier mPop is
        // kept.
        if (mSpinner != null && mActivity != null && data != null && data.size() > 0) {
            mPop = new DropdownPopup(mActivity, data);
            mPop.setOnItemSelectedListener(listener);
            // Resets the checked state when the popup closes by any route, not just through the
            // spinner click.
            mPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setExpand(false);
                }
            });
            mSpinner.setVisibility(View.VISIBLE);
            mSpinner.setOnClickListener(v -> {
                // Each click toggles the popup, which is anchored under the toolbar, and the
                // checked state is updated to match.
                if (mPop.isShowing()) {
                    mPop.dismiss();
                    setExpand(false);
                } else {
                    mPop.showPopupWindow(mToolbar);
                    setExpand(true);
                }
            });
        }
        return this;
    }

    /**
     * 添加下拉框
     *
     * @param listener 下拉框点击监听
     * @return Toolbar帮助类
     */
    public ToolbarHelper addExpand(View.OnClickListener listener) {
        if (mSpinner != null) {
            if (listener != null) {
                // Replaces any click listener from addSpinner; the existing popup object stays in
                // mPop but is no longer opened by clicks.
                mSpinner.setOnClickListener(listener);
                mSpinner.setVisibility(View.VISIBLE);
            } else {
                mSpinner.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 设置展开状态
     *
     * @param expand 是否展开
     */
    public void setExpand(boolean expand) {
        if (mSpinner != null) {
            mSpinner.setChecked(expand);
        }
    }

    /**
     * 设置下拉框选中位置
     *
     * @param position 位置
     */
    public void setSpinnerSelection(int position) {
        // Does nothing until addSpinner has created the popup.
        if (mPop != null) {
            mPop.setSelection(position);
        }
    }

    /**
     * 去除标题
     *
     * @return Toolbar帮助类
     */
    public ToolbarHelper clearTitle() {
        // getSupportActionBar is null when the activity has no action bar set, e.g. after only the
        // View constructor.
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        return this;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 反转颜色
     *
     * @return Toolbar帮助类
     */
    public ToolbarHelper reverseColor() {
        // Only icons present at call time are tinted, so menus inflated or icons set afterwards
        // keep their original colours.
        if (mToolbar != null) {
            if (mTitle != null) {
                mTitle.setTextColor(Color.WHITE);
            }
            if (mToolbar.getNavigationIcon() != null) {
                // The tint is applied to the wrapped drawable returned by DrawableCompat.wrap.
                Drawable wrapDrawable = DrawableCompat.wrap(mToolbar.getNavigationIcon());
                DrawableCompat.setTintList(wrapDrawable, ColorStateList.valueOf(Color.WHITE));
            }
            if (mToolbar.getOverflowIcon() != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(mToolbar.getOverflowIcon());
                DrawableCompat.setTintList(wrapDrawable, ColorStateList.valueOf(Color.WHITE));
            }
            Menu menu = mToolbar.getMenu();
            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    Drawable item = menu.getItem(i).getIcon();
                    // 菜单项可能没有图标
                    if (item == null) {
                        continue;
                    }
                    Drawable wrapDrawable = DrawableCompat.wrap(item);
                    DrawableCompat.setTintList(wrapDrawable, ColorStateList.valueOf(Color.WHITE));
                }
            }
        }
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @return Toolbar帮助类
     */
    public ToolbarHelper setBackground(int color) {
        if (mToolbar != null) {
            // Expects a colour value such as Color.WHITE, not a colour resource id.
            mToolbar.setBackgroundColor(color);
        }
        return this;
    }


    /**
     * 设置显示隐藏
     *
     * @param visibility 是否显示
     */
    public void setToolbarVisibility(boolean visibility) {
        if (mToolbar != null) {
            // GONE rather than INVISIBLE, so a hidden toolbar takes up no layout space.
            mToolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 透明背景
     *
     * @return Toolbar帮助类
     */
    public ToolbarHelper transparentBackground() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        return this;
    }
}
