package com.torsarex.rentals.tools;

import android.view.View;

import com.example.aizhizu_forcustomers.YingdaoAdapter;

import java.util.ArrayList;

/**
 * Reuses YingdaoAdapter unchanged, passing the page views straight to its constructor.
 */
public class ViewPagerAdapter extends YingdaoAdapter {
	public ViewPagerAdapter(ArrayList<View> views) {
		super(views);
	}
}
