/*
 * Shows each Entry as a single text row, using the same row layout and text view id as AreaAdapter
 * but with no selection highlight.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtador.zf.entity.Entry;
import com.alrador.R;

import java.util.ArrayList;

public class EntryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Entry> Entrylist = new ArrayList<Entry>();
	public EntryAdapter(Context context, ArrayList<Entry> Entrylist) {
		this.context = context;
		// Keeps the caller's list reference, so later changes to that list appear after the list
		// is redrawn.
		this.Entrylist  = Entrylist;
	}

	@Override
	public int getCount() {
		return Entrylist.size();
	}

	@Override
	public Object getItem(int position) {
		return Entrylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Inflates a fresh row each time instead of reusing convertView.
		View convertView1 = LayoutInflater.from(context).inflate(R.layout.list_item_fx, null);
		TextView tv = (TextView) convertView1.findViewById(R.id.list_item_quyu);
		tv.setText(Entrylist.get(position).getText());
		
		return convertView1;
	}

}
