/*
 * Lists the strings in quyu as rows with a trailing image, and marks one row as selected when its
 * position equals listindex. Callers set listindex directly and then call shuaxin to redraw.
 * addMultiesData and cleaar change the list and refresh it themselves.
 */
package com.obtador.zf.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrador.R;

import java.util.ArrayList;

public class Weikan_wcAdapter extends BaseAdapter{
	Context context;
	public Dialog tishi,mydiaolog;
	private boolean istrue = false;
	private boolean isfirst = true;
	/**
	 * Position of the selected row. The value -1 matches no position, so no row is shown as
	 * selected.
	 */
	public int listindex = -1;		
	public ArrayList<String> quyu = new ArrayList<String>();
	
	public Weikan_wcAdapter(Context context,ArrayList<String> quyu) {
		super();
		this.context = context;
		this.quyu = quyu;
	}
	
	public void addMultiesData(ArrayList<String> data) {

		if (data != null && data.size() > 0) {

			quyu.addAll(data);
			notifyDataSetChanged();
		}

	}
	
	/**
	 * Redraws the rows after listindex or quyu has been changed from outside.
	 */
	public void shuaxin()
	{
		notifyDataSetChanged();
	}
	/**
	 * The list is refreshed only when there was something to remove.
	 */
	public void cleaar() {

		if (quyu.size() > 0) {
			quyu.clear();
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		
		return quyu.size();
	}

	@Override
	public Object getItem(int position) {
		
		return quyu.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_wk_wcnext, null);
		
		RelativeLayout fl = (RelativeLayout) view.findViewById(R.id.rl);
		TextView tv = (TextView) view.findViewById(R.id.list_item_quyu);
		tv.setText(quyu.get(position));
		ImageView img = (ImageView) view.findViewById(R.id.delete);
		// Only the row at listindex gets the selected icon, and every other row gets the
		// unselected one.
		if(listindex == position)
		{
			img.setBackgroundResource(R.drawable.fangqi_xuan);
		}else
		{
			img.setBackgroundResource(R.drawable.fangqi_weixuan);
		}
		return view;
	}

}
