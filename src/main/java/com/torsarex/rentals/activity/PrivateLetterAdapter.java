/*
 * Feeds a list of private-letter conversation partners, one row per PrivateLetterUser. Each row
 * shows the latest letter's content and time, parsed from a JSON string; an unread-count badge;
 * the nickname; an avatar; and a gender icon. Inflated rows are reused through a HolderView kept
 * in the view's tag, so the layout lookups run once per row view. The adapter keeps the list
 * reference passed to the constructor, so the add and clear methods change the caller's list. They
 * do not notify, so the caller must call notifyDataSetChanged for the list to redraw.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarex.rentals.bean.PrivateLetterUser;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateLetterAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the caller's list.
	 */
	ArrayList<PrivateLetterUser> array = new ArrayList<PrivateLetterUser>();
	Context context;

	public PrivateLetterAdapter(Context ctx, ArrayList<PrivateLetterUser> array) {
		this.context = ctx;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	/** 设置数据 */
	public void addSimpleData(PrivateLetterUser letterUser) {
		if (letterUser != null) {
			array.add(letterUser);
		}
	}

	public void addMultiesData(ArrayList<PrivateLetterUser> letterUsers) {
		if (letterUsers != null && letterUsers.size() > 0) {
			array.addAll(letterUsers);
		}
	}

	/** 清除所有数据 */
	public void cleaar() {
		if (array.size() > 0) {
			array.clear();
		}
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static final class HolderView {

		TextView item_zylist_nickname;
		ImageView item_zylist_img;
		ImageView item_zylist_sex;
		TextView tv_msg, tv_data, tv_msgcount;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView viewHolder;

		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_privateletteruser, null);
			viewHolder.item_zylist_nickname = (TextView) convertView.findViewById(R.id.item_zylist_nickname);
			viewHolder.item_zylist_img = (ImageView) convertView.findViewById(R.id.item_zylist_img);
			viewHolder.item_zylist_sex = (ImageView) convertView.findViewById(R.id.item_zylist_sex);
			viewHolder.tv_msg = (TextView) convertView.findViewById(R.id.item_info);
			viewHolder.tv_data = (TextView) convertView.findViewById(R.id.item_date);
			viewHolder.tv_msgcount = (TextView) convertView.findViewById(R.id.item_msgcount);

			// The holder stored here is what the else branch reads back for a reused row.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (HolderView) convertView.getTag();
		}

		// 为布局的控件设值
		PrivateLetterUser item = ((PrivateLetterUser) getItem(position));
		if (item != null) {
			// 通过adapter里面已有的数据设值，对控件进行填充

			try {
				// getNewLetter is expected to be a JSON object string with "content" and "ct". A
				// parse error or a missing key throws JSONException, which is caught here.
				JSONObject userObj = new JSONObject(item.getNewLetter());
				viewHolder.tv_msg.setText(userObj.getString("content"));
				viewHolder.tv_data.setText(userObj.getString("ct"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The count is parsed as an integer: zero hides the badge, and any other value, such
			// as 3, shows it with that text. A non-numeric count throws and is not caught here.
			if (Integer.valueOf(item.getMessageCount()) == 0) {
				viewHolder.tv_msgcount.setVisibility(View.GONE);
			} else {
				viewHolder.tv_msgcount.setVisibility(View.VISIBLE);
				viewHolder.tv_msgcount.setText(item.getMessageCount());
			}

			viewHolder.item_zylist_nickname.setText(item.getNickname());

			// A non-empty picture URL is loaded asynchronously into the avatar. An empty one falls
			// back to a default head chosen by gender.
			if (!item.getPic().equals("")) {
				AsyncBitmapLoader.loadImage(item.getPic(), viewHolder.item_zylist_img);
			} else {
				// Gender 0 selects head_famale and 1 selects head_male; any other value sets no
				// image.
				switch (Integer.valueOf(item.getGender())) {
				case 0:
					viewHolder.item_zylist_img.setImageResource(R.drawable.head_famale);
					break;
				case 1:
					viewHolder.item_zylist_img.setImageResource(R.drawable.head_male);
					break;
				}
			}

			// The small gender icon follows the same 0/1 mapping as the default head.
			switch (Integer.valueOf(item.getGender())) {
			case 0:
				viewHolder.item_zylist_sex.setImageResource(R.drawable.ic_user_famale2);
				break;
			case 1:
				viewHolder.item_zylist_sex.setImageResource(R.drawable.ic_user_male2);
				break;
			}

		}

		return convertView;

	}
}
