/*
 * Lists plain strings using list_item_fx, colouring the row at selectedPosition blue and every
 * other row black.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrador.R;

import java.util.ArrayList;

public class WeizhiAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * Starts at 0, so the first row is highlighted before any selection is set.
	 */
	private int selectedPosition = 0;
	public WeizhiAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index; rows recolour the next time getView runs, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View convertView1 = LayoutInflater.from(context).inflate(R.layout.list_item_fx, null);
		TextView tv = (TextView) convertView1.findViewById(R.id.list_item_quyu);
		tv.setText(list.get(position));
		// With selectedPosition 2, row 2 is blue and rows 0, 1 and 3 are black.
		if(selectedPosition == position)
			tv.setTextColor(context.getResources().getColor(R.color.blue));
		else
			tv.setTextColor(context.getResources().getColor(R.color.black));

		return convertView1;
	}

}
