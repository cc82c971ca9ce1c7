/*
 * Another CircleImageView alias; its one constructor is the two-argument form that XML inflation
 * uses.
 */
package com.torsarex.rentals_secondphase.guide.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.alrador.CircleImageView;

public class RoundImageView extends CircleImageView {
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
