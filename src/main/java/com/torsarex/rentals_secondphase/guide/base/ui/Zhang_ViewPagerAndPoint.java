/*
 * Builds a slideshow as a frame with a MyPager over the given image views and a row of dots laid
 * over its bottom centre. setViewPagerAndPoint creates one dot per image, marks the first as
 * current, and recolours the dots on every page change. The pager gets its own copy of the list,
 * so later changes to the caller's list reach neither the pages nor the dots.
 */
package com.torsarex.rentals_secondphase.guide.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.aizhizu_forcustomers.YingdaoAdapter;

import java.util.ArrayList;

/**
 * 图片轮播：ViewPager 加底部圆点，当前页的点为白色
 */
public class Zhang_ViewPagerAndPoint {
	private Context context;
	private ArrayList<ImageView> imageViews;
	/**
	 * Created by setViewPagerAndPoint; showPoint reads it, so that method must run first.
	 */
	private View[] points;

	public Zhang_ViewPagerAndPoint(Context context, ArrayList<ImageView> imageViews) {
		this.context = context;
		this.imageViews = imageViews;
	}

	public FrameLayout setViewPagerAndPoint() {
		FrameLayout frame = new FrameLayout(context);
		frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		MyPager pager = new MyPager(context);
		pager.setAdapter(new YingdaoAdapter(new ArrayList<View>(imageViews)));
		frame.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout pointLayout = new LinearLayout(context);
		// 8 dp converted to pixels; e.g. density 3 gives 24 px dots with 12 px side margins and 24
		// px above and below.
		int size = (int) (8 * context.getResources().getDisplayMetrics().density);
		points = new View[imageViews.size()];
		for (int i = 0; i < points.length; i++) {
			points[i] = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			pointLayout.addView(points[i], lp);
		}
		frame.addView(pointLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		showPoint(0);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoint(position);
			}
		});
		return frame;
	}

	private void showPoint(int position) {
		for (int i = 0; i < points.length; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.GRAY);
			// Each call gives every dot a new drawable, so only the dot at position is white; a
			// position outside the range leaves all of them gray.
			points[i].setBackgroundDrawable(dot);
		}
	}
}
