/*
 * Inflatable alias of CircleImageView that only passes context and attributes up to it.
 */
package com.torsarex.rentals_secondphase.guide.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.alrador.CircleImageView;

public class RoundAngleImageView2 extends CircleImageView {
	public RoundAngleImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
