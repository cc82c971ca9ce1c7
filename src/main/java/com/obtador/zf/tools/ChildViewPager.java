/*
 * ViewPager meant to sit inside a scrolling parent. It keeps drags for itself and reports a tap
 * through OnSingleTouchListener while still paging normally.
 */
package com.obtador.zf.tools;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌套在滚动视图中的ViewPager，单击时回调
 */
public class ChildViewPager extends ViewPager {
	private PointF downP = new PointF();
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		if (arg0.getAction() == MotionEvent.ACTION_DOWN) {
			downP.set(arg0.getX(), arg0.getY());
			// Stops the parent from intercepting the rest of this gesture, so its scrolling cannot
			// take over a swipe.
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (arg0.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// A tap means both axes moved less than the touch slop. With a slop of 16, a 5 by 3
			// move is a tap and a 20 pixel move is not.
			if (Math.abs(arg0.getX() - downP.x) < slop
					&& Math.abs(arg0.getY() - downP.y) < slop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
		}
		return super.onTouchEvent(arg0);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
