/*
 * MyPager under another name, keeping only the constructor the layout inflater calls.
 */
package com.torsarex.rentals_secondphase.guide.base.ui;

import android.content.Context;
import android.util.AttributeSet;

public class TeacherViewPager extends MyPager {
	public TeacherViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
