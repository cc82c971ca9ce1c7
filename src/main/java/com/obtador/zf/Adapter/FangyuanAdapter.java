/*
 * Binds each Fangyuaninformation to a listing row: a row of coloured tag labels built from getQz,
 * a status title, town-area text, a slice of getCt, the price or "面议", the room count, the size
 * and the first picture, which loads asynchronously. Rows are recycled through a HolderView stored
 * as the convertView tag, and resetViewHolder empties a recycled row before it is filled again.
 * Tapping rl_xiugai passes the item to Fabu_fyActivity through static fields and starts it for a
 * result. Each ImageView is tagged with the listing's hid, so a download that finishes after its
 * row was reused is dropped.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtador.zf.Activity.Fabu_fyActivity;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.HouseImage;
import com.obtador.zf.entity.Qz_state;
import com.obtador.zf.tools.AsyncImageLoader;
import com.obtador.zf.tools.AsyncImageLoader.ImageDownloadedCallBack;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FangyuanAdapter extends BaseAdapter {
	ArrayList<Fangyuaninformation> array = new ArrayList<Fangyuaninformation>();
	Context context;
	/**
	 * Static and shared by every instance: it holds the item tapped last, and it is written just
	 * before Fabu_fyActivity starts.
	 */
	public static Fangyuaninformation fyinfo;
	String hid;
	private AsyncImageLoader imageLoader;
	private String imageUrl;
	/**
	 * Reused for each tag background while binding, so it only ever holds the bitmap decoded last.
	 */
	private Bitmap bit;

	public FangyuanAdapter(Context context,
			ArrayList<Fangyuaninformation> array) {
		this.context = context;
		this.array = array;
		imageLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	/**
	 * Null is ignored, and unlike addMultiesData this does not call notifyDataSetChanged, so the
	 * caller has to refresh the list.
	 */
	public void addSimpleData(Fangyuaninformation info) {
		if (info != null) {
			array.add(info);
		}
	}

	/**
	 * A null or empty list is ignored and causes no refresh.
	 */
	public void addMultiesData(ArrayList<Fangyuaninformation> list) {
		if (list != null && list.size() > 0) {
			array.addAll(list);
			notifyDataSetChanged();
		}

	}

	/**
	 * Does not notify the list, so the cleared rows stay visible until the next
	 * notifyDataSetChanged.
	 */
	public void cleaar() {
		if (array.size() > 0)
			array.clear();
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

		HolderView viewHolder;

		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_jingjialist_fy, null);

			viewHolder.ll_adapter = (LinearLayout) convertView
					.findViewById(R.id.ll_adapter);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);

			viewHolder.rl_xiugai = (RelativeLayout) convertView
					.findViewById(R.id.rl_xiugai);
			viewHolder.yuan = (TextView) convertView.findViewById(R.id.yuan);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.item_jjlist_fym = (TextView) convertView
					.findViewById(R.id.item_jjlist_fym);

			viewHolder.tv_jjlist_lx = (TextView) convertView
					.findViewById(R.id.item_jjlist_lx);
			viewHolder.item_jjlist_fx = (TextView) convertView
					.findViewById(R.id.item_jjlist_fx);
			/** 日期 */
			viewHolder.item_riqi_shijian = (TextView) convertView
					.findViewById(R.id.item_riqi_shijian);
			viewHolder.item_jine = (TextView) convertView
					.findViewById(R.id.item_jine);
			/** 面积 */
			viewHolder.item_pingmi = (TextView) convertView
					.findViewById(R.id.item_pingmi);
			viewHolder.item_jjlist_xq = (TextView) convertView
					.findViewById(R.id.item_jjlist_xq);
			viewHolder.item_jjlist_img = (ImageView) convertView
					.findViewById(R.id.item_jjlist_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
			// A recycled row still holds the previous item's text, image, tag and tag labels; the
			// loop below only adds labels to ll, so without this reset they would pile up.
			resetViewHolder(viewHolder);
		}

		final Fangyuaninformation info = (Fangyuaninformation) getItem(position);

		if (info != null) {
			// The listener is set again on every bind so that it captures this row's info rather
			// than the item the recycled row showed before.
			viewHolder.rl_xiugai.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// context must be an Activity, because the click casts it in order to call
					// startActivityForResult.
					Intent in = new Intent(context, Fabu_fyActivity.class);
					// The chosen item and the entry mode reach Fabu_fyActivity through static
					// fields, which are set before startActivityForResult; request 101 makes the list reload.
					Fabu_fyActivity.rukou = "1";
					fyinfo = info;
					((android.app.Activity) context).startActivityForResult(in, 101);
				}
			});
			viewHolder.ll.setDividerDrawable(context.getResources().getDrawable(
					R.drawable.zk_white));
			viewHolder.ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			// Adds one TextView per Qz entry. Its colour comes from the R, G and B strings, parsed
			// with Integer.valueOf, so a non-numeric value throws and stops the bind; Color.rgb
			// takes 0 to 255 per channel.
			for (int i = 0; i < info.getQz().size(); i++) {
				String state = info.getQz().get(i).Qz_state;
				// 标签TextView(数据库查来的值)
				TextView tv_ddd = new TextView(context);
				tv_ddd.setText(info.getQz().get(i).Qz_state);
				tv_ddd.setTextColor(Color.rgb(Integer.valueOf(info.getQz()
						.get(i).R), Integer.valueOf(info.getQz().get(i).G),
						Integer.valueOf(info.getQz().get(i).B)));
				// 边距
				tv_ddd.setPadding(15, 0, 15, 0);
				tv_ddd.setTextSize(10);
				// Four fixed label texts each have their own background picture, and any other
				// text gets yjzhekou; each background is decoded and shrunk again for every label.
				if (state.equals("送保洁")) {
					bit = readBitMap(context, R.drawable.sbaojie);
					tv_ddd.setBackgroundDrawable(new BitmapDrawable(bit));
				} else if (state.equals("送保险")) {
					bit = readBitMap(context, R.drawable.sbaoxian);
					tv_ddd.setBackgroundDrawable(new BitmapDrawable(bit));
				} else if (state.equals("送搬家")) {
					bit = readBitMap(context, R.drawable.sbanjia);
					tv_ddd.setBackgroundDrawable(new BitmapDrawable(bit));
				} else if (state.equals("免佣金")) {
					bit = readBitMap(context, R.drawable.myongj);
					tv_ddd.setBackgroundDrawable(new BitmapDrawable(bit));
				} else {
					bit = readBitMap(context, R.drawable.yjzhekou);
					tv_ddd.setBackgroundDrawable(new BitmapDrawable(bit));
				}
				tv_ddd.setGravity(Gravity.CENTER);

				viewHolder.ll.addView(tv_ddd, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}

			viewHolder.tv_title.setText(info.getStatusText());
			// 镇-小区
			viewHolder.item_jjlist_fym.setText(info.getTown() + "-"
					+ info.getArea());
			// Takes the characters at indexes 5 to 9, so getCt must be at least 10 characters long
			// or substring throws.
			String time = info.getCt().substring(5, 10);
			
			viewHolder.item_riqi_shijian.setText(time);

			// 标题
			viewHolder.item_jjlist_xq.setText(info.getTitle());
			// A rent of exactly "0" is shown as "面议" with the yuan label hidden; any other value
			// is shown with a leading "￥".
			if(!info.getRent().equals("0")){
				// 收藏价格
				viewHolder.item_jine.setText("￥"+info.getRent());
				viewHolder.yuan.setVisibility(View.VISIBLE);
			}else{
				viewHolder.item_jine.setText("面议");
				viewHolder.yuan.setVisibility(View.GONE);
			}
			// Only the part before the first "-" is shown, so "3-2-1" becomes "3居"; the array is
			// empty only when the string consists of nothing but "-" characters.
			String[] fx = info.getRoomcount().split("-");
			if (fx.length == 0) {
				viewHolder.item_jjlist_fx.setText("暂无");
			} else {

				viewHolder.item_jjlist_fx.setText(fx[0] + "居");
			}
			// 收藏面积
			viewHolder.item_pingmi.setText(info.getSize() + "㎡");
			ArrayList<HouseImage> picList = info.getPicList();
			if(picList != null && picList.size()>0) {
				imageUrl = info.getPicList().get(0).getMpic();
				// The tag is set before loading starts so that the callback can check whether the
				// view still belongs to this listing.
				viewHolder.item_jjlist_img.setTag(info.getHid());
				if(imageUrl !=null && !imageUrl.trim().equals("")) {
					try {
						imageLoader.loadImage(viewHolder.item_jjlist_img,
								imageUrl, new ImageDownloadedCallBack() {
							@Override
							public void onImageDownloaded(
									ImageView imageView,
									Bitmap bitmap) {
								// By the time the download finishes, the view may have been reset
								// (tag null) or rebound to another hid; in either case the stale
								// bitmap is dropped.
								if (imageView.getTag() != null
										&& imageView.getTag().equals(info.getHid())) {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						// If loadImage throws, the placeholder is decoded at full size through
						// readBitMapTU.
						viewHolder.item_jjlist_img.setImageBitmap(readBitMapTU(context, R.drawable.fy_wutu));
					}
				} else {
					viewHolder.item_jjlist_img.setImageResource(R.drawable.fy_wutu);
				}
			} else {
				viewHolder.item_jjlist_img.setImageResource(R.drawable.fy_wutu);
			}
		}

		return convertView;
	}

	/**
	 * Holds the view references found once per inflated row, so a recycled row skips findViewById.
	 */
	static final class HolderView {

		ImageView item_jjlist_img;
		TextView item_jjlist_xq;
		TextView item_jine;
		TextView item_pingmi, item_jjlist_fym, item_riqi_shijian;
		TextView item_jjlist_fx;
		TextView tv_jjlist_lx;
		LinearLayout ll, ll_adapter;
		RelativeLayout rl_xiugai;
		TextView yuan, tv_title;
	}

	/**
	 * Clears every field that the bind may set, including the tag labels in ll and the image tag
	 * used by the download check.
	 */
	protected void resetViewHolder(HolderView viewHolder) {
		viewHolder.yuan.setVisibility(View.VISIBLE);
		viewHolder.item_jjlist_fym.setText(null);
		viewHolder.item_riqi_shijian.setText(null);
		viewHolder.item_jjlist_img.setImageDrawable(null);
		viewHolder.item_jjlist_img.setTag(null);
		viewHolder.item_jine.setText(null);
		// 面积
		viewHolder.item_pingmi.setText(null);
		viewHolder.item_jjlist_xq.setText(null);
		viewHolder.item_jjlist_fx.setText(null);
		viewHolder.tv_jjlist_lx.setText(null);
		viewHolder.ll.removeAllViews();
		viewHolder.tv_title.setText(null);

	}

	/**
	 * extractThumbnail scales and centre-crops the picture to exactly 150 by 48 pixels, the size
	 * used for tag backgrounds.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		/*压缩图片*/
		return ThumbnailUtils.extractThumbnail(readBitMapTU(context, resId), 150, 48);
	}
	
	/**
	 * Decodes a resource picture at full size; readBitMap shrinks it.
	 */
	private Bitmap readBitMapTU(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel with no alpha, half of what ARGB_8888 needs.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap src;
		// The stream is closed in finally, even when decoding throws.
		try {
			src = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return src;
	}

}
