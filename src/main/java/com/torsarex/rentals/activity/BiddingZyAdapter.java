/*
 * Fills a list with rental bid rows, inflating one item_bidding_zy row per BiddingFzUser. Callers
 * pass a list at construction and may later append to it or clear it; those methods change that
 * same list. getView builds a row or reuses one through the HolderView cache. It then fills in
 * nickname, monthly price, an owner badge, avatar, gender icon and verification icon from the
 * item, using the logged-in user's uid in LoginActivity.jsobj.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarex.rentals.bean.BiddingFzUser;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;

/* 竞价租友转租adapter*/
public class BiddingZyAdapter extends BaseAdapter {
	/* context */
	Context context;
	/* 竞价转租信息集合 */
	ArrayList<BiddingFzUser> array = new ArrayList<BiddingFzUser>();

	/**
	 * The adapter keeps the caller's list itself, not a copy, so the initial empty list is
	 * replaced and later adds or clears show through to the caller.
	 */
	public BiddingZyAdapter(Context context, ArrayList<BiddingFzUser> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(BiddingFzUser info) {
		if (info != null) {
			array.add(info);
		}
	}

	/**
	 * Null or empty input is ignored. Like the single add, this does not call
	 * notifyDataSetChanged, so the list refreshes only when the caller asks.
	 */
	public void addMultiesData(ArrayList<BiddingFzUser> infos) {
		if (infos != null && infos.size() > 0) {
			array.addAll(infos);
		}
	}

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
		// Row ids are just positions, so they shift whenever the list is cleared or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
		// Only a freshly inflated row looks up its views; a recycled row gets them back from the
		// tag set below.
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bidding_zy, null);
			/* 昵称 */
			viewHolder.item_zylist_nickname = (TextView) convertView
					.findViewById(R.id.item_zylist_nickname);
			/* 是否管理 */
			viewHolder.item_zylist_isadmin = (TextView) convertView
					.findViewById(R.id.isadmin);
			/* 价格 */
			viewHolder.item_zylist_price = (TextView) convertView
					.findViewById(R.id.item_zylist_zj);
			/* 头像 */
			viewHolder.item_zylist_img = (ImageView) convertView
					.findViewById(R.id.item_zylist_img);
			/* 性别 */
			viewHolder.item_zylist_sex = (ImageView) convertView
					.findViewById(R.id.item_zylist_sex);
			/* 是否认证 */
			viewHolder.zy_rz = (ImageView) convertView.findViewById(R.id.zy_rz);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}
		BiddingFzUser info = (BiddingFzUser) getItem(position);
		if (info != null) {
			viewHolder.item_zylist_nickname.setText(info.getNickname());
			// The price gets a per-month suffix, e.g. 1500 shows as "1500元/月".
			viewHolder.item_zylist_price.setText(info.getPrice() + "元"
					+ "/月");
			try {
				/*
				 * 如果是自己发布的信息则显示标识，否则隐藏
				 */
				if (info.getUid().equals(LoginActivity.jsobj.getString("uid"))) {
					viewHolder.item_zylist_isadmin.setVisibility(View.VISIBLE);
				} else {
					viewHolder.item_zylist_isadmin.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			/* 判断是否有头像，否则根据性别赋默认值 */
			if (!info.getPic().equals("")) {
				AsyncBitmapLoader
						.loadImage(info.getPic(), viewHolder.item_zylist_img);
			} else {
				// With no picture, gender 0 gives the female default and 1 the male one; any other
				// value leaves the recycled image in place.
				switch (Integer.valueOf(info.getGender())) {
				case 0:
					viewHolder.item_zylist_img
							.setImageResource(R.drawable.head_famale);
					break;
				case 1:
					viewHolder.item_zylist_img
							.setImageResource(R.drawable.head_male);
				}
			}
			/* 根据性别判断显示性别按钮 */
			switch (Integer.valueOf(info.getGender())) {
			case 0:
				viewHolder.item_zylist_sex
						.setImageResource(R.drawable.ic_user_famale2);
				break;
			case 1:
				viewHolder.item_zylist_sex
						.setImageResource(R.drawable.ic_user_male2);
			}
			/* 如果是认证用户显示 */
			switch (Integer.valueOf(info.getAuthstatus())) {
			// Only authstatus 2 shows the verified icon; every other value, including 0 and 1,
			// shows the not-verified one.
			case 2:
				viewHolder.zy_rz.setImageResource(R.drawable.zy_v);
				break;
			default:
				viewHolder.zy_rz.setImageResource(R.drawable.isnot_rz);
				break;
			}
		}
		return convertView;
	}

	static final class HolderView {
		TextView item_zylist_nickname;
		TextView item_zylist_isadmin;
		TextView item_zylist_price;
		ImageView zy_rz;
		ImageView item_zylist_img;
		ImageView item_zylist_sex;

	}

}
