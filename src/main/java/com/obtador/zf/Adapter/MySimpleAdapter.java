/*
 * Makes the rentals MySimpleAdapter available under this package, passing every constructor
 * argument straight to it.
 */
package com.obtador.zf.Adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends com.torsarex.rentals.tools.MySimpleAdapter {
	public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
