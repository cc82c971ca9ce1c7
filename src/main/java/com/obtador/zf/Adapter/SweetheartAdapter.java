/*
 * Renders house listings as rows showing area, type, date, rent, room count, size, a cover image
 * and a strip of coloured tag labels, and lets the user mark rows. Marked rows are kept as list
 * positions in tt, and Ykcount counts them. Each toggle updates the static counter view
 * SweetHeartActivity.shu_yk, so that view must already be set before any click. Tapping the row
 * body starts HouseShowActivity with the listing passed as a Serializable extra. Of the methods
 * that add or clear data, only addMultiesData refreshes the list by itself.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtador.zf.Activity.HouseShowActivity;
import com.obtador.zf.Activity.SweetHeartActivity;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.HouseImage;
import com.obtador.zf.entity.Qz_state;
import com.obtador.zf.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SweetheartAdapter extends BaseAdapter {

	ArrayList<Fangyuaninformation> array = new ArrayList<Fangyuaninformation>();
	Context context;
	Bitmap bit;
	/**
	 * Number of marked rows, kept in step with tt by the checkbox click handler.
	 */
	private int Ykcount = 0;
	public Fangyuaninformation fyinfo;
	String hid;
	/**
	 * Positions of marked rows. Each position appears at most once, because a click adds it only
	 * when it is absent and removes it otherwise.
	 */
	ArrayList<Integer> tt;
	private String imageUrl;

	public SweetheartAdapter(Context context, ArrayList<Fangyuaninformation> array) {
		this.context = context;
		this.array = array;
		tt = new ArrayList<Integer>();
	}

	@Override
	public int getCount() {
		if(!array.isEmpty())
			return array.size();
		
		return 0;
	}

	/**
	 * Appends without calling notifyDataSetChanged, so the caller must refresh the list to show
	 * the new item. A null argument is ignored.
	 */
	public void addSimpleData(Fangyuaninformation data) {

		if(data!=null) {

			array.add(data);
		}

	}

	/**
	 * Null or empty input is ignored and causes no refresh.
	 */
	public void addMultiesData(ArrayList<Fangyuaninformation> data) {

		if (data != null && data.size() > 0) {

			array.addAll(data);
			notifyDataSetChanged();
		}

	}

	/**
	 * Returns the live tt list, not a copy. Returns null when no row is marked, so callers must
	 * check for null.
	 */
	public ArrayList<Integer> Gethid() {
		if((tt != null) && (tt.size() > 0))
		{
			return tt;
		}
		return null;
	}
	/**
	 * Empties the data without notifying the list and leaves tt and Ykcount untouched, so the
	 * marks stay tied to their positions.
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
	/**
	 * Clamps the count at zero so the counter view never shows a negative number.
	 */
	public int getYkCount() {
		return Ykcount >= 0 ? Ykcount : 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. The holder is just a local bundle of views, and the
		// click listeners are attached again each time.
		HolderView viewHolder = new HolderView();
		View view = LayoutInflater.from(context).inflate(R.layout.sweet_item_jingjialist, null);
		
		viewHolder.img_ck = (ImageView) view.findViewById(R.id.img_ck);
		viewHolder.ll = (LinearLayout) view.findViewById(R.id.ll);
		viewHolder.tt = (LinearLayout) view.findViewById(R.id.tt);
		viewHolder.item_quyu = (TextView) view.findViewById(R.id.item_quyu);
		viewHolder.item_jjlist_fym = (TextView) view
				.findViewById(R.id.item_jjlist_fym);
		viewHolder.tv_jjlist_lx = (TextView) view
				.findViewById(R.id.item_jjlist_lx);
		viewHolder.item_jjlist_fx = (TextView) view
				.findViewById(R.id.item_jjlist_fx);
		viewHolder.item_riqi_shijian = (TextView) view
				.findViewById(R.id.item_riqi_shijian);
		viewHolder.item_jine = (TextView) view.findViewById(R.id.item_jine);
		viewHolder.item_pingmi = (TextView) view.findViewById(R.id.item_pingmi);
		viewHolder.item_jjlist_xq = (TextView) view
				.findViewById(R.id.item_jjlist_xq);
		viewHolder.item_jjlist_img = (ImageView) view
				.findViewById(R.id.item_jjlist_img);
		// The checkbox image depends on whether this position is in tt. Marks therefore survive
		// scrolling as long as positions do not shift.
		if(!isexists(tt,position)) {
			viewHolder.img_ck.setBackgroundResource(R.drawable.sweet_wx);
		} 
		else
		{
			viewHolder.img_ck.setBackgroundResource(R.drawable.sweet_yx);
		}
		final Fangyuaninformation info = (Fangyuaninformation) getItem(position);
		viewHolder.img_ck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggles this position. If it is absent, it is added and Ykcount is incremented.
				// Otherwise it is removed by value and Ykcount is decremented; Integer.valueOf
				// selects remove(Object) rather than the index overload.
				if(!isexists(tt, position))
				{
					tt.add(position);
					arg0.setBackgroundResource(R.drawable.sweet_yx);
					Ykcount ++;
				}else
				{
					tt.remove(Integer.valueOf(position));
					arg0.setBackgroundResource(R.drawable.sweet_wx);
					Ykcount --;
				}
				// The counter is shown with the count while at least one row is marked, and hidden
				// when none are.
				if(getYkCount() > 0 )
				{
					SweetHeartActivity.shu_yk.setVisibility(View.VISIBLE);
					SweetHeartActivity.shu_yk.setText(String.valueOf(getYkCount()));
				}else
				{
					SweetHeartActivity.shu_yk.setVisibility(View.GONE);
				}
			}
				
		});
		viewHolder.tt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, HouseShowActivity.class);
				Bundle bundle = new Bundle();
				// The listing is stored under the key "fyinfo", and the receiving activity must
				// read it with the same key.
				bundle.putSerializable("fyinfo", info);
				in.putExtras(bundle);
				context.startActivity(in);
			}
		});
		viewHolder.ll.setDividerDrawable(context.getResources().getDrawable(
				R.drawable.zk_white));
		viewHolder.ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		// One tag label is added per Qz entry. Its colour comes from the entry's R, G and B
		// strings parsed as integers, so each must be numeric or Integer.valueOf throws. For
		// example, "255", "0" and "0" give pure red.
		for (int i = 0; i < info.getQz().size(); i++) {
			String state = info.getQz().get(i).Qz_state;
			TextView tv = new TextView(context);
			tv.setText(info.getQz().get(i).Qz_state);
			tv.setTextColor(Color.rgb(Integer.valueOf(info.getQz().get(i).R),Integer.valueOf(info.getQz().get(i).G), Integer
					.valueOf(info.getQz().get(i).B)));
			tv.setPadding(15, 0, 15, 0);
			tv.setTextSize(12);
			// Four known tag texts each get their own background, and any other text falls back to
			// one shared background.
			if (state.equals("送保洁")) {

				this.bit = readBitMap(context,R.drawable.sbaojie);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));

			} else if (state.equals("送保险")) {
				this.bit = readBitMap(context,R.drawable.sbaoxian);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));

			} else if (state.equals("送搬家")) {
				this.bit = readBitMap(context,R.drawable.sbanjia);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));

			} else if (state.equals("免佣金")) {
				this.bit = readBitMap(context,R.drawable.myongj);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));
			} else {
				this.bit = readBitMap(context,R.drawable.yjzhekou);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));
			}

			tv.setGravity(Gravity.CENTER);
			viewHolder.ll.addView(tv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}

		viewHolder.item_quyu.setText(info.getTown()+"-"+info.getDistrict());
		// htype must be a numeric string, or Integer.valueOf throws. Values 1 to 4 map to four
		// rental-type labels, and any other number maps to the unrestricted label.
		switch (Integer.valueOf(info.getHtype())) {
		case 1:
			viewHolder.tv_jjlist_lx.setText("整租");
			break;
		case 2:
			viewHolder.tv_jjlist_lx.setText("转租");
			break;
		case 3:
			viewHolder.tv_jjlist_lx.setText("主卧");
			break;
		case 4:
			viewHolder.tv_jjlist_lx.setText("次卧");
			break;

		default:
			viewHolder.tv_jjlist_lx.setText("不限");
			break;
		}
		viewHolder.item_jjlist_fym.setText(info.getArea());
		String sj = info.getCt();
		// Keeps characters 5 to 9 of ct, which for a "YYYY-MM-DD hh:mm" value is the "MM-DD" part.
		// ct must therefore be at least 10 characters long.
		sj = sj.substring(5, 10);
		viewHolder.item_riqi_shijian.setText(sj);
		viewHolder.item_jjlist_xq.setText(info.getTitle());
		// A rent of exactly "0" shows a negotiable-price label instead of an amount.
		if (!info.getRent().equals("0")) {
			viewHolder.item_jine.setText(info.getRent() + "元/月");
		} else {
			viewHolder.item_jine.setText("面议");
		}

		// Only the first dash-separated part is shown, so "3-2-1" displays as "3" with a room
		// suffix. split drops trailing empty strings, so fx is empty only when roomcount is all
		// dashes, such as "--". An empty roomcount yields one empty element, not zero.
		String[] fx = info.getRoomcount().split("-");
		if (fx.length == 0) {
			viewHolder.item_jjlist_fx.setText("暂无");
		} else {
			viewHolder.item_jjlist_fx.setText(fx[0] + "居");
		}

		viewHolder.item_pingmi.setText(info.getSize() + "㎡");
		ArrayList<HouseImage> imgs = info.getPicList();
		if (imgs != null) {
			if (imgs.size() > 0) {
				// Only the first picture's mpic is loaded, and only when it is not blank.
				// Otherwise the image view keeps whatever the layout gives it.
				imageUrl = info.getPicList().get(0).getMpic();
				if (imageUrl != null && !imageUrl.trim().equals("")) {
					AsyncBitmapLoader.loadImage(imageUrl,
							viewHolder.item_jjlist_img);
				}

			}
		}

		return view;
	}

	final class HolderView {
		LinearLayout ll,tt;
		TextView item_quyu, item_jjlist_fym, item_riqi_shijian, item_jine,
				item_pingmi, item_jjlist_xq, item_jjlist_fx, tv_jjlist_lx;
		ImageView item_jjlist_img,img_ck;
		RelativeLayout rl_xiugai, rl_shanchu;

	}

	/**
	 * Blanks every text and image in the holder and removes the tag labels from ll, returning the
	 * holder to an empty state.
	 */
	protected void resetViewHolder(HolderView viewHolder) {

		viewHolder.img_ck.setImageDrawable(null);
		viewHolder.item_quyu.setText(null);
		viewHolder.item_jjlist_fym.setText(null);
		viewHolder.item_riqi_shijian.setText(null);
		viewHolder.item_jjlist_img.setImageDrawable(null);
		viewHolder.item_jine.setText(null);
		viewHolder.item_pingmi.setText(null);
		viewHolder.item_jjlist_xq.setText(null);
		viewHolder.item_jjlist_fx.setText(null);
		viewHolder.tv_jjlist_lx.setText(null);
		viewHolder.ll.removeAllViews();

	}

	/**
	 * Decodes a drawable resource as RGB_565, which uses half the memory per pixel of ARGB_8888
	 * and has no alpha. It then crops and scales the result to 180 by 60 pixels for use as a tag
	 * background.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(bitmap,180, 60);

		return resizeBmp;
	}

	private boolean isexists(List<Integer> tt,Integer val)
	{
		if (tt != null) {
			for (Integer item : tt) {
				// equals compares values. Using == on Integer objects would compare identities and
				// could fail outside the small range of cached values.
				if(val.equals(item))
				{
					return true;
				}
			}
		}
		
		return false;
	}

}
