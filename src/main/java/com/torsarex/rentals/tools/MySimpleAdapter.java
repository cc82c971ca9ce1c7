/*
 * A SimpleAdapter that adds no behaviour of its own: its one constructor hands every argument
 * unchanged to SimpleAdapter.
 */
package com.torsarex.rentals.tools;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends SimpleAdapter {
	public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
