/*
 * Binds a list of house listings to rows built from the item_bidding layout. Each new row's child
 * views are looked up once into a HolderView stored as the row's tag, so recycled rows skip the
 * lookups. The adapter keeps the list it is given, so the add and clear methods change the
 * caller's list too. Each row shows text fields, a badge chosen from status and then htype, an
 * auth badge, and a picture loaded asynchronously.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.util.ArrayList;

public class BiddingAdapter extends BaseAdapter {

	Context context;
	/**
	 * The constructor replaces this initial list, so the adapter always works on the caller's list
	 * object.
	 */
	ArrayList<Fangyuaninformation> array = new ArrayList<Fangyuaninformation>();

	public BiddingAdapter(Context context, ArrayList<Fangyuaninformation> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	// 将新数据添加到适配器中
	public void addSimpleData(Fangyuaninformation temp) {
		// A null item is ignored, so the list never gains null entries through this method.
		if (temp != null) {
			array.add(temp);
		}

	}

	public void addMultiesData(ArrayList<Fangyuaninformation> temps) {
		// Null or empty input is ignored.
		if (temps != null && temps.size() > 0) {
			array.addAll(temps);
		}
	}

	// 清空适配器中数据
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
		// The id is just the position, so ids are not stable across adds or clears.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
		// A new row is built only when there is no recycled view; otherwise the holder comes from
		// the view's tag.
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bidding, null);
			viewHolder.jjlist_dq = (TextView) convertView
					.findViewById(R.id.item_jjlist_dq);
			viewHolder.item_jjlist_fym = (TextView) convertView
					.findViewById(R.id.item_jjlist_fym);
			viewHolder.item_jjlist_lx = (ImageView) convertView
					.findViewById(R.id.item_jjlist_lx);
			viewHolder.item_jjlist_fx = (TextView) convertView
					.findViewById(R.id.item_jjlist_fx);
			viewHolder.item_jjlist_mj = (TextView) convertView
					.findViewById(R.id.item_jjlist_mj);
			viewHolder.item_jjlist_zj = (TextView) convertView
					.findViewById(R.id.item_jjlist_zj);
			viewHolder.item_jjlist_xq = (TextView) convertView
					.findViewById(R.id.item_jjlist_xq);
			viewHolder.item_jjlist_img = (ImageView) convertView
					.findViewById(R.id.item_jjlist_img);
			viewHolder.if_rz = (ImageView) convertView
					.findViewById(R.id.if_rz);
			viewHolder.item_jjlist_area = (TextView) convertView
					.findViewById(R.id.item_jjlist_area);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}

		// The null check is kept, though items added through addSimpleData are never null.
		Fangyuaninformation temp = (Fangyuaninformation) getItem(position);
		if (temp != null) {
			viewHolder.jjlist_dq.setText(temp.getTown());

			viewHolder.item_jjlist_fym.setText(temp.getDistrict());

			viewHolder.item_jjlist_area.setText(temp.getArea());




			viewHolder.item_jjlist_xq.setText((temp.getDescribe()));
			viewHolder.item_jjlist_zj.setText(temp.getRent());
			viewHolder.item_jjlist_mj.setText((temp.getSize() + "平"));

			// 户型 和 室厅卫
			String[] fx = temp.getRoomcount().split("-");
			// Room count is split on "-". For "2-1-1" the parts are ["2","1","1"] and the row
			// shows "2居". For "3", "2-" or "2--1" the second part is missing or empty, so it shows
			// "0居".
			if (fx.length > 1 && !fx[1].equals("")) {
				viewHolder.item_jjlist_fx.setText((fx[0] + "居"));
			} else {
				viewHolder.item_jjlist_fx.setText("0居");
			}

			// Status is checked first: 2, 3 and 4 each pick a status drawable. Only other status
			// values fall through to the htype choice.
			if (Integer.valueOf(array.get(position).getStatus()) == 2) {
				viewHolder.item_jjlist_lx.setImageResource(R.drawable.status_jj);

			} else if (Integer.valueOf(array.get(position).getStatus()) == 3) {
				viewHolder.item_jjlist_lx.setImageResource(R.drawable.status_ycj);
			} else if (Integer.valueOf(array.get(position).getStatus()) == 4) {
				viewHolder.item_jjlist_lx.setImageResource(R.drawable.status_ycz);
			} else {

				// For an htype outside 0–4 no image is set, so a recycled row keeps its previous
				// badge.
				switch (Integer.valueOf(array.get(position).getHtype())) {

				case 0:
					viewHolder.item_jjlist_lx.setImageResource(R.drawable.isfb);
					break;
				case 1:
					viewHolder.item_jjlist_lx
							.setImageResource(R.drawable.htype_1);
					break;
				case 2:
					viewHolder.item_jjlist_lx
							.setImageResource(R.drawable.htype_zz);
					break;
				case 3:
					viewHolder.item_jjlist_lx
							.setImageResource(R.drawable.htype_zw);
					break;
				case 4:
					viewHolder.item_jjlist_lx
							.setImageResource(R.drawable.htype_cw);
					break;
				default:
					break;
				}
			}
			// 判断房管家是否已认证
			switch (Integer.valueOf(array.get(position).getAuthstatus())) {
			// Only authstatus 2 shows the v badge; every other value shows isnot_rz.
			case 2:
				viewHolder.if_rz.setImageResource(R.drawable.v);
				break;

			default:
				viewHolder.if_rz.setImageResource(R.drawable.isnot_rz);
				break;
			}
		

			// 加载网络图片
			String purl = null;
			// The loop stops at the first non-blank URL. If none is found, purl ends as the last
			// entry's value, which may be null or blank, and that value is still tagged and passed
			// to the loader.
			ArrayList<HouseImage> pic = temp.getPicList();
			if (pic != null && pic.size() > 0) {
				for (int i = 0; i < pic.size(); i++) {
					purl = pic.get(i).getPic();
					if (purl != null && purl.trim().length() > 0) {
						break;
					}
				}
				viewHolder.item_jjlist_img.setTag(purl);
				AsyncBitmapLoader.loadImage(purl, viewHolder.item_jjlist_img);
			} else {
				// With no pictures, a placeholder is set, so the row never shows a recycled image.
				viewHolder.item_jjlist_img
						.setImageResource(R.drawable.temp_pic_bg_list);
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's child views, so getView does no view lookups for recycled rows.
	 */
	static final class HolderView {
		TextView jjlist_dq, item_jjlist_fym, item_jjlist_fx, item_jjlist_mj,
				item_jjlist_zj,  item_jjlist_xq,
				item_jjlist_area;
		ImageView item_jjlist_lx, if_rz, item_jjlist_img;

	}

}
