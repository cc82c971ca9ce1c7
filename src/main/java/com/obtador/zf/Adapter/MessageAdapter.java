/*
 * Binds a list of Message objects to rows of item_message, showing each one's title, its ct value
 * and its body text.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtador.zf.tools.Message;
import com.alrador.R;

import java.util.ArrayList;

/**
 * 通知列表
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Message> list = new ArrayList<Message>();

	public MessageAdapter(Context context, ArrayList<Message> list) {
		this.context = context;
		// Keeps the caller's list by reference, so edits to that list show once the adapter is
		// told the data changed.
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and filled from the Message at that position; the
		// body text comes from getContext.
		View view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView ct = (TextView) view.findViewById(R.id.ct);
		TextView neirong = (TextView) view.findViewById(R.id.neirong);
		title.setText(list.get(position).getTitle());
		ct.setText(list.get(position).getCt());
		neirong.setText(list.get(position).getContext());
		return view;
	}

}
