/*
 * A plain View subclass adding only the single-context constructor.
 */
package com.zaltavo.view;

import android.content.Context;
import android.view.View;

public class WheelView extends View {
	public WheelView(Context context) {
		super(context);
	}
}
