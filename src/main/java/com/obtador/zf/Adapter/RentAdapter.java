/*
 * Shows a list of Rent items as single-line rows, putting each item's getText value into the
 * list_item_quyu view of list_item_fx.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtador.zf.entity.Rent;
import com.alrador.R;

import java.util.ArrayList;

public class RentAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The constructor replaces this empty list with its argument, which is then held by reference.
	 */
	private ArrayList<Rent> rentlist = new ArrayList<Rent>();
	
	public RentAdapter(Context context,ArrayList<Rent> rentlist){
		this.context = context;
		this.rentlist = rentlist;
	}

	@Override
	public int getCount() {
		
		return rentlist.size();
	}

	@Override
	public Object getItem(int position) {
		return rentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so no view state carries over
		// between positions.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_fx, null);
			
			TextView tv = (TextView) view.findViewById(R.id.list_item_quyu);
			tv.setText(rentlist.get(position).getText());
			
		return view;
	}


}
