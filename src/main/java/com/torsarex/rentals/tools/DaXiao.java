/*
 * Sets a view's width and height in pixels on its existing layout params. Every method except
 * NgDing takes one size for the width and derives the height from it.
 */
package com.torsarex.rentals.tools;

import android.view.View;

public class DaXiao {
	public static void NgDing(View view,int kuandu,int gaodu) {
		view.getLayoutParams().width = kuandu;
		view.getLayoutParams().height = gaodu;
	}
	public static void GDing(View view,int gaodu) {
		view.getLayoutParams().width = gaodu;
		view.getLayoutParams().height = gaodu;
	}
	public static void Wg2(View view,int gaodu) {
		view.getLayoutParams().width = gaodu;
		// Integer division: a size of 301 gives a height of 150.
		view.getLayoutParams().height = gaodu/2;
	}
	public static void Wg3(View view,int gaodu) {
		view.getLayoutParams().width = gaodu;
		view.getLayoutParams().height = gaodu/3;
	}
	public static void Wg4(View view,int gaodu) {
		view.getLayoutParams().width = gaodu;
		view.getLayoutParams().height = gaodu/4;
	}
}
