/*
 * Shows a list of SubList items as one text row each, with the row at selectedPosition in blue and
 * every other row in black. The list reference passed in is kept as is, so clear() empties the
 * caller's list as well.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtador.zf.entity.SubList;
import com.alrador.R;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SubList> SubListlist = new ArrayList<SubList>();
	
	/**
	 * Starts at 0, so the first row is shown in blue until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;
	public AreaAdapter(Context context, ArrayList<SubList> SubListlist) {
		this.context = context;
		this.SubListlist  = SubListlist;
	}

	@Override
	public int getCount() {
		return SubListlist.size();
	}

	@Override
	public Object getItem(int position) {
		return SubListlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**集合清空*/
	public void clear(){
		if(SubListlist.size()>0)
			SubListlist.clear();
	}
	/**
	 * Only stores the index; the colours change once the list redraws its rows, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position; 
 
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		View convertView1 = LayoutInflater.from(context).inflate(R.layout.list_item_fx, null);
		TextView tv = (TextView) convertView1.findViewById(R.id.list_item_quyu);
		tv.setText(SubListlist.get(position).getText());
		if(selectedPosition == position)
			tv.setTextColor(context.getResources().getColor(R.color.blue));
		else
			tv.setTextColor(context.getResources().getColor(R.color.black));
		
		return convertView1;
	}

}
