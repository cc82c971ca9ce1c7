/*
 * Shows map search results (PoiInfo) as two-line rows with each point's name and address,
 * inflating a new row on every call. The list passed in is held by reference, so clear also
 * empties the caller's list.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alrador.R;

import java.util.ArrayList;

public class listAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<PoiInfo> PoiInfolist = new  ArrayList<PoiInfo>();
	public listAdapter(Context context,ArrayList<PoiInfo> PoiInfolist){
		this.context = context;
		this.PoiInfolist = PoiInfolist;
		
	}

	@Override
	public int getCount() {
		
		return PoiInfolist.size();
	}

	@Override
	public Object getItem(int position) {
		
		return PoiInfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the view after clearing.
	 * getCount already reports zero at that point.
	 */
	public void clear()
	{
		if(PoiInfolist.size()>0)
		{
			PoiInfolist.clear();
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.location_list_item_, null);
		TextView tv = (TextView) view.findViewById(R.id.list_item_name);
		// name and address are read directly from PoiInfo's public fields.
		tv.setText(PoiInfolist.get(position).name);
		TextView tv1 = (TextView) view.findViewById(R.id.list_item_dizhi);
		tv1.setText(PoiInfolist.get(position).address);
		return view;
	}

}
