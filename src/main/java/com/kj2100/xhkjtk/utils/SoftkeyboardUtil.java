/*
 * Detects the soft keyboard opening and closing by measuring the window's visible frame on each
 * global layout pass of the decor view. The first pass records a baseline height. Later passes
 * compare against it: a shrink or growth of more than 200 is reported to the listener with the
 * difference, and the baseline then moves to the new height. setListener builds a detector for an
 * activity and attaches the listener to it.
 */
package com.kj2100.xhkjtk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftkeyboardUtil {

    /**
     * keyBoardShow receives how much the visible frame shrank, and keyBoardHide how much it grew,
     * both in Rect height units.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftkeyboardUtil(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    /**
     * Zero means no baseline has been taken yet; the first layout pass fills it.
     */
    int rootViewVisibleHeight;       //纪录根视图的显示高度

    private View rootView;

    public SoftkeyboardUtil(Activity activity) {
        //思路：通过监听窗口可视区域的变化判断软键盘的显示和隐藏。
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //获取可视区域高度
                Rect r = new Rect();
                // The visible display frame leaves out the area the keyboard covers, so its height
                // drops while the keyboard is open.
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();

                System.out.println("" + height);

                //比较获取的view（主体）的显示高度判断软键盘的显示和隐藏
                onlyDetectKeyBoard(r);
            }


            private void onlyDetectKeyBoard(Rect r) {
                //第一次纪录页面显示高度
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = r.height();
                    return;
                }
                //显示高度没有变化，则不处理
                if (rootViewVisibleHeight == r.height()) {
                    return;
                }
                //判断是否显示软键盘，高度差超过200视为软键盘弹出
                if (rootViewVisibleHeight - r.height() > 200) {  //如果之前显示高度与当前显示高度的差超过200，则显示软键盘
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - r.height());  //回调接口，传递高度差
                    }
                    rootViewVisibleHeight = r.height();
                    return;
                }
                //判断如果软键盘隐藏，跟打开时的判断相反
                if (r.height() - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(r.height() - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = r.height();
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

}
