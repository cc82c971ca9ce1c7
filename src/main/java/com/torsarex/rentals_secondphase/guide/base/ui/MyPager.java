/*
 * A ViewPager that shares gestures with a scrolling parent. On each touch it records where the
 * finger went down. Depending on how far the finger has since moved in x or y, it either asks the
 * parent not to intercept or lets it intercept again. The pager itself never intercepts touches
 * from its children.
 */
package com.torsarex.rentals_secondphase.guide.base.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 自定义ViewPager 解决scrollview与viewpager焦点冲突
 */
public class MyPager extends ViewPager {

	/**
	 * 记录手指按下的位置
	 */
	private float x;
	private float y;

	public MyPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获取父控件
		final ViewParent mViewParent = getParent();
		switch (ev.getAction()) {
		// 按下的时候 请求不要拦截事件
		case MotionEvent.ACTION_DOWN:
			// 记录手指按下的位置
			x = ev.getX();
			y = ev.getY();
			mViewParent.requestDisallowInterceptTouchEvent(true);
			break;
		// 移动的时候 请求要拦截（不要拦截）
		case MotionEvent.ACTION_MOVE:
			// Horizontal travel over 10 px is checked first, so a move of 15 px across and 30 px
			// down still blocks the parent. Only a move of at most 10 px across and over 10 px
			// down hands scrolling back to the parent.
			if (Math.abs(ev.getX() - x) > 10) {
				// 左右移动
				mViewParent.requestDisallowInterceptTouchEvent(true);
			} else if (Math.abs(ev.getY() - y) > 10) {
				// 上下移动
				mViewParent.requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			// 抬起的时候 请求要拦截
			mViewParent.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			// 取消的时候 请求要拦截
			mViewParent.requestDisallowInterceptTouchEvent(false);
			break;
		}
		// 不要忘记调用父类的dispatch方法
		return super.dispatchTouchEvent(ev);
	}
}
