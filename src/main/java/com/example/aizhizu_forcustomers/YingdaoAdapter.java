/*
 * Pages through a caller-supplied list of ready-made views, one page per view. The same instances
 * are added and removed instead of new ones being created.
 */
package com.example.aizhizu_forcustomers;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页就是列表里的一个 View
 */
public class YingdaoAdapter extends PagerAdapter {
	private List<View> mListViews;

	public YingdaoAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view itself is returned as the page key, which is why isViewFromObject can compare
		// by identity.
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
