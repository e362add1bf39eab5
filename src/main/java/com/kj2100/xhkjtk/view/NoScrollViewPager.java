/*
 * A ViewPager whose paging by touch and whose scrolling can be switched off with setNoScroll. The
 * flag starts false, so it acts as a normal pager until it is set.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context) {
		super(context);

	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean noScroll = false;

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	// 重写onTouchEvent使之事件不被传递
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false keeps the pager out of the gesture, so swipes do not turn pages.
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(ev);
	}

	@Override
	// 重写onInterceptTouchEvent使之事件不被传递
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting leaves touches to the child pages.
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		// While noScroll is set, every scrollTo call is dropped, whoever makes it.
		if (!noScroll)
			super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
