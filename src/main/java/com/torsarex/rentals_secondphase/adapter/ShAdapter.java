/*
 * Fills a list view with rental listings. Each row shows district, area, title, rent, size, room
 * count, a status or type badge, an auth badge, a first picture and a video marker. The adapter
 * keeps the caller's own list, so the add and clear methods change that list directly. getView
 * reuses recycled rows through a HolderView stored in the row's tag.
 */
package com.torsarex.rentals_secondphase.adapter;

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
import com.torsarex.rentals_secondphase.guide.base.ui.RoundAngleImageView2;
import com.alrador.R;

import java.util.ArrayList;

public class ShAdapter extends BaseAdapter {

	Context context;

	/**
	 * The constructor replaces this with its argument, so the adapter and its creator share one
	 * list object.
	 */
	ArrayList<Fangyuaninformation> array = new ArrayList<Fangyuaninformation>();

	public ShAdapter(Context context, ArrayList<Fangyuaninformation> item_array) {
		this.context = context;
		this.array = item_array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	/**
	 * Adds one item without calling notifyDataSetChanged, so the list redraws only when a later
	 * change notifies it.
	 */
	public void addSimpleData(Fangyuaninformation data) {
		if (data != null) {
			array.add(data);
		}
	}

	/**
	 * Appends a batch and notifies the view; a null or empty batch changes nothing.
	 */
	public void addMultiesData(ArrayList<Fangyuaninformation> data) {
		if (data != null && data.size() > 0) {
			array.addAll(data);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the shared list but does not notify the view, so callers refresh it themselves.
	 */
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A row is inflated only when no recycled view is offered, and its child views are stored
		// in the tag so a reused row skips findViewById.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sweetheart, null);
			holderView.if_video = (ImageView) convertView.findViewById(R.id.if_video);
			holderView.item_jjlist_fym = (TextView) convertView.findViewById(R.id.item_jjlist_fym);
			holderView.item_jjlist_lx = (ImageView) convertView.findViewById(R.id.item_jjlist_lx);
			holderView.item_jjlist_fx = (TextView) convertView.findViewById(R.id.item_jjlist_fx);
			holderView.item_jjlist_mj = (TextView) convertView.findViewById(R.id.item_jjlist_mj);
			holderView.item_jjlist_zj = (TextView) convertView.findViewById(R.id.item_jjlist_zj);
			holderView.item_jjlist_xq = (TextView) convertView.findViewById(R.id.item_jjlist_xq);
			holderView.item_jjlist_img = (RoundAngleImageView2) convertView.findViewById(R.id.item_jjlist_img);
			holderView.if_rz = (ImageView) convertView.findViewById(R.id.if_rz);
			holderView.item_jjlist_area = (TextView) convertView.findViewById(R.id.item_jjlist_area);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		Fangyuaninformation item = (Fangyuaninformation) getItem(position);

		if (item != null) {

			holderView.item_jjlist_fym.setText(item.getDistrict());
			
			
			holderView.item_jjlist_area.setText(item.getArea());

			holderView.item_jjlist_xq.setText(item.getTitle());
			holderView.item_jjlist_zj.setText(item.getRent());
			holderView.item_jjlist_mj.setText(item.getSize() + "平");
			// Only the first dash-separated part is shown: "2-1-1" splits into three parts and
			// displays "2居", while a string of only dashes splits into none and shows "暂无".
			String[] fx = item.getRoomcount().split("-");
			switch (fx.length) {
			case 0:
				holderView.item_jjlist_fx.setText("暂无");
				break;
			case 1:
				holderView.item_jjlist_fx.setText(fx[0] + "居");
				break;
			case 2:
				holderView.item_jjlist_fx.setText(fx[0] + "居");
				break;
			case 3:
				holderView.item_jjlist_fx.setText(fx[0] + "居");
				break;
			}

			// 加状态显示
			if (Integer.valueOf(array.get(position).getStatus()) == 2) {
				holderView.item_jjlist_lx.setImageResource(R.drawable.status_jj);
			} else if (Integer.valueOf(array.get(position).getStatus()) == 3) {
				holderView.item_jjlist_lx.setImageResource(R.drawable.status_ycj);
			} else if (Integer.valueOf(array.get(position).getStatus()) == 4) {
				holderView.item_jjlist_lx.setImageResource(R.drawable.status_ycz); 
			} else {
				switch (Integer.valueOf(array.get(position).getHtype())) {
				case 0:  
					holderView.item_jjlist_lx.setImageResource(R.drawable.isfb);
					break;
				case 1:
					holderView.item_jjlist_lx.setImageResource(R.drawable.htype_1);
					break;
				case 2:
					holderView.item_jjlist_lx.setImageResource(R.drawable.htype_zz);
					break;
				case 3:
					holderView.item_jjlist_lx.setImageResource(R.drawable.htype_zw);
					break;
				case 4:
					holderView.item_jjlist_lx.setImageResource(R.drawable.htype_cw);
					break;
				}
			}
			
			// Only auth status 2 shows the v image; every other value shows isnot_rz.
			switch (Integer.valueOf(array.get(position).getAuthstatus())) {
			case 2:
				holderView.if_rz.setImageResource(R.drawable.v);
				break;
			default:
				holderView.if_rz.setImageResource(R.drawable.isnot_rz);
				break;
			}

			// Takes the first picture whose mpic is not blank; if none is, imgurl keeps the last
			// entry's value and that value still goes to the loader.
			String imgurl = null;
			ArrayList<HouseImage> pic_array = item.getPicList();
			if (pic_array != null && pic_array.size() > 0) {
				for (int i = 0; i < pic_array.size(); i++) {
					imgurl = pic_array.get(i).getMpic();
					if (imgurl != null && imgurl.trim().length() > 0) {
						break;
					}
				}
				holderView.item_jjlist_img.setTag(imgurl);
				AsyncBitmapLoader.loadImage(imgurl, holderView.item_jjlist_img);
			} else {
				holderView.item_jjlist_img.setImageResource(R.drawable.temp_pic_bg_list);
			}

			// Any non-empty video string shows the marker, so getVideo must not return null here.
			if (!item.getVideo().equals("")) {
				holderView.if_video.setVisibility(View.VISIBLE);
			} else {
				holderView.if_video.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so a recycled row is bound without looking them up again.
	 */
	static final class HolderView {
		TextView item_jjlist_fym;
		TextView item_jjlist_fx;
		TextView item_jjlist_mj;
		TextView item_jjlist_zj;
		TextView item_jjlist_xq;
		RoundAngleImageView2 item_jjlist_img;
		ImageView if_rz;
		TextView item_jjlist_area;
		ImageView item_jjlist_lx;
		ImageView if_video;
	}

}
