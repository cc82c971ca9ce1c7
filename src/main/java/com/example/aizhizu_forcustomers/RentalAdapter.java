/*
 * Binds a list of Fangyuaninformation listings to item_jingjialist rows, reusing inflated rows
 * through a HolderView kept in each row's tag. Each bind fills in location, house type, date,
 * rent, room count, size, a strip of tag labels with bitmap backgrounds, and the first picture,
 * loaded through AsyncImageLoader. Tapping the tt area opens HouseShowActivity with the listing
 * serialized under "fyinfo". Of the data-changing methods, only addMultiesData notifies the list
 * view, so callers of addSimpleData or cleaar must call notifyDataSetChanged themselves.
 */
package com.example.aizhizu_forcustomers;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtador.zf.Activity.HouseShowActivity;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.HouseImage;
import com.obtador.zf.entity.Qz_state;
import com.obtador.zf.tools.AsyncImageLoader;
import com.obtador.zf.tools.AsyncImageLoader.ImageDownloadedCallBack;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 *  房源适配器
 */
public class RentalAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Same list object the caller passed in, so adds and clears here also change the caller's
	 * list; it must not be null because getCount calls size on it.
	 */
	ArrayList<Fangyuaninformation> array;
	Context context;
	String hid;
	public static Fangyuaninformation fyinfo;
	/**
	 * Scratch bitmap, overwritten for every tag label decoded in getView.
	 */
	private Bitmap bit;
	// 图片地址
	private String imageUrl;
	// 异步加载图片对象
	private AsyncImageLoader imageLoader;

	public RentalAdapter(Context context, ArrayList<Fangyuaninformation> array) {
		this.array = new ArrayList<Fangyuaninformation>();
		this.context = context;
		this.array = array;
		imageLoader = new AsyncImageLoader(context);
	}

	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Fangyuaninformation data) {
		if (data != null) {
			array.add(data);
		}
	}

	/**
	 * Null or empty input is ignored; otherwise all items are appended and the view is refreshed
	 * once.
	 */
	public void addMultiesData(ArrayList<Fangyuaninformation> datas) {
		if (datas != null && datas.size() > 0) {
			array.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public void cleaar() {
		if (array.size() > 0) {
			array.clear();
		}
	}

	public Object getItem(int position) {
		return array.get(position);
	}

	/**
	 * The id is just the position, so ids shift when items are added or removed before a row.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
		// A new row inflates the layout once and caches its children in the holder; a recycled row
		// is wiped by resetViewHolder so text, images and tag labels from the previous listing
		// don't linger.
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_jingjialist, null);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			viewHolder.tt = (LinearLayout) convertView.findViewById(R.id.tt);
			viewHolder.item_quyu = (TextView) convertView
					.findViewById(R.id.item_quyu);

			viewHolder.item_jjlist_fym = (TextView) convertView
					.findViewById(R.id.item_jjlist_fym);

			viewHolder.tv_jjlist_lx = (ImageView) convertView
					.findViewById(R.id.item_jjlist_lx);
			viewHolder.item_jjlist_fx = (TextView) convertView
					.findViewById(R.id.item_jjlist_fx);
			viewHolder.item_riqi_shijian = (TextView) convertView
					.findViewById(R.id.item_riqi_shijian);
			viewHolder.item_jine = (TextView) convertView
					.findViewById(R.id.item_jine);
			viewHolder.item_pingmi = (TextView) convertView
					.findViewById(R.id.item_pingmi);
			viewHolder.item_jjlist_xq = (TextView) convertView
					.findViewById(R.id.item_jjlist_xq);

			viewHolder.item_jjlist_img = (ImageView) convertView
					.findViewById(R.id.item_jjlist_img);
			viewHolder.zhezhao = (ImageView) convertView
					.findViewById(R.id.item_zhezhao);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		final Fangyuaninformation info = (Fangyuaninformation) getItem(position);

		if (info != null) {
			// The listener is replaced on every bind and captures the final info, so a tap always
			// opens the listing currently shown in this row.
			viewHolder.tt.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent in = new Intent(context, HouseShowActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("fyinfo", info);

					in.putExtras(bundle);
					context.startActivity(in);
				}
			});

			viewHolder.ll.setDividerDrawable(context.getResources()
					.getDrawable(R.drawable.zk_white));
			viewHolder.ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			// One TextView per Qz entry; its colour comes from R, G and B strings parsed with
			// Integer.valueOf, each expected in 0..255, e.g. "255","0","0" gives red, while
			// non-numeric text throws NumberFormatException.
			for (int i = 0; i < info.getQz().size(); i++) {
				String qz_name = info.getQz().get(i).Qz_state;
				TextView tv = new TextView(context);
				tv.setText(info.getQz().get(i).Qz_state);
				tv.setTextColor(Color.rgb(Integer.valueOf(info.getQz().get(i)
						.R), Integer.valueOf(info.getQz().get(i)
						.G), Integer.valueOf(info.getQz().get(i)
						.B)));
				tv.setPadding(15, 0, 15, 0);
				tv.setTextSize(10);
				// The four named tags get their own backgrounds and any other name falls back to
				// yjzhekou; each is decoded and scaled to 150x48 by readBitMap.
				if (qz_name.equals("送保洁")) {
					bit = readBitMap(context, R.drawable.sbaojie);
					tv.setBackgroundDrawable(new BitmapDrawable(bit));
				} else if (qz_name.equals("送保险")) {
					bit = readBitMap(context, R.drawable.sbaoxian);
					tv.setBackgroundDrawable(new BitmapDrawable(bit));
				} else if (qz_name.equals("送搬家")) {
					bit = readBitMap(context, R.drawable.sbanjia);
					tv.setBackgroundDrawable(new BitmapDrawable(bit));
				} else if (qz_name.equals("免佣金")) {
					bit = readBitMap(context, R.drawable.myongj);
					tv.setBackgroundDrawable(new BitmapDrawable(bit));
				} else {
					bit = readBitMap(context, R.drawable.yjzhekou);
					tv.setBackgroundDrawable(new BitmapDrawable(bit));
				}
				tv.setGravity(Gravity.CENTER);
				// Height -1 is MATCH_PARENT, so each label fills the strip's height and is as wide
				// as its text plus padding.
				viewHolder.ll.addView(tv,
						new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, -1));
			}
			viewHolder.item_quyu.setText(info.getTown() + "-"
					+ info.getDistrict());
			// 房源类型
			switch (Integer.valueOf(info.getHtype())) {
			// Integer.valueOf throws NumberFormatException if htype is not numeric; numbers
			// outside 1..5 reach the default case.
			case 1:// 整租
				viewHolder.tv_jjlist_lx.setContentDescription("整租");
				break;
			case 2:// 转租
				viewHolder.tv_jjlist_lx.setContentDescription("转租");
				break;
			case 3:// 主卧
				viewHolder.tv_jjlist_lx.setContentDescription("主卧");
				break;
			case 4:// 次卧
				viewHolder.tv_jjlist_lx.setContentDescription("次卧");
				break;
			case 5:// 隔断
				viewHolder.tv_jjlist_lx.setContentDescription("隔断");
				break;
			default:
				viewHolder.tv_jjlist_lx.setContentDescription("不限");
				break;
			}
			viewHolder.item_jjlist_fym.setText(info.getArea());
			// Keeps the characters at indexes 5 through 9 of ct, e.g. "abcde12345xyz" gives
			// "12345"; ct shorter than 10 characters throws StringIndexOutOfBoundsException.
			String time = info.getCt().substring(5, 10);
			viewHolder.item_riqi_shijian.setText(time);
			viewHolder.item_jjlist_xq.setText(info.getTitle());
			// Compared as a string, so only the exact text "0" shows the negotiable label; "2500"
			// shows as "2500元/月".
			if (!info.getRent().equals("0")) {
				viewHolder.item_jine.setText(info.getRent() + "元/月");
			} else {
				viewHolder.item_jine.setText("面议");
			}
			// Shows the part before the first dash, e.g. "2-1-1" gives "2居"; split drops trailing
			// empty parts, so length 0 happens only for text made of dashes like "--", while an
			// empty string still yields one empty element.
			String[] fx = info.getRoomcount().split("-");
			if (fx.length == 0) {
				viewHolder.item_jjlist_fx.setText("暂无");
			} else {
				viewHolder.item_jjlist_fx.setText(fx[0] + "居");
			}
			viewHolder.item_pingmi.setText(info.getSize() + "㎡");
			ArrayList<HouseImage> hah = info.getPicList();
			// Only the first picture of the listing is used as the row image.
			if (hah != null && hah.size() > 0) {
				imageUrl = info.getPicList().get(0).getMpic();
				// The hid tag lets the download callback, which may fire after this row is
				// recycled for another listing, set the bitmap only if the view still belongs to
				// the same listing.
				viewHolder.item_jjlist_img.setTag(info.getHid());

				if (imageUrl != null && !imageUrl.trim().equals("")) {
					try {
						Bitmap bitmap = null;
						bitmap = imageLoader.loadImage(viewHolder.item_jjlist_img,
								imageUrl, new ImageDownloadedCallBack() {
									public void onImageDownloaded(
											ImageView imageView, Bitmap bitmap) {
										if (imageView.getTag() != null
												&& imageView.getTag().equals(
														info.getHid())) {
											imageView.setImageBitmap(bitmap);
										}
									}
								});

						// A non-null return is shown at once and reveals the overlay; the callback
						// path sets only the bitmap and leaves the overlay as it is.
						if (bitmap != null) {
							viewHolder.item_jjlist_img.setImageBitmap(bitmap);
							viewHolder.zhezhao.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						// Any exception from the loader falls back to the home_load placeholder
						// decoded at RGB_565.
						viewHolder.item_jjlist_img.setImageBitmap(readBitMapTU(
								context, R.drawable.home_load));
					}
				}else{
					viewHolder.item_jjlist_img.setImageResource(R.drawable.fy_wutu);
				}
			} else {
				// Clearing the tag makes a late callback's tag check fail, so no earlier listing's
				// picture lands on this row.
				viewHolder.item_jjlist_img.setTag(null);
				viewHolder.zhezhao.setVisibility(View.GONE);
				viewHolder.item_jjlist_img.setImageResource(R.drawable.fy_wutu);
			}
		}
		return convertView;
	}

	/**
	 * Called for every recycled row before it is bound again; removeAllViews is needed because
	 * getView adds tag labels each time, and without it labels would pile up across binds.
	 */
	protected void resetViewHolder(HolderView viewHolder) {
		viewHolder.item_quyu.setText(null);
		viewHolder.item_jjlist_fym.setText(null);
		viewHolder.item_riqi_shijian.setText(null);
		viewHolder.item_jjlist_img.setImageDrawable(null);
		viewHolder.zhezhao.setImageDrawable(null);
		viewHolder.item_jine.setText(null);
		viewHolder.item_pingmi.setText(null);
		viewHolder.item_jjlist_xq.setText(null);
		viewHolder.item_jjlist_fx.setText(null);
		viewHolder.tv_jjlist_lx.setContentDescription(null);
		viewHolder.ll.removeAllViews();
	}

	static final class HolderView {
		LinearLayout tt, ll;
		RelativeLayout rl_xiugai, rl_shanchu;
		ImageView item_jjlist_img, zhezhao, tv_jjlist_lx;
		TextView item_quyu, item_jjlist_fym, item_riqi_shijian, item_jine,
				item_pingmi, item_jjlist_xq, item_jjlist_fx;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Decodes the resource via readBitMapTU, then ThumbnailUtils scales and centre-crops it to
	 * exactly 150x48 pixels.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		return ThumbnailUtils.extractThumbnail(readBitMapTU(context, resId), 150, 48);
	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4; decodeStream returns null for undecodable
	 * data, and the stream is closed in finally even if decoding throws, with a close failure
	 * ignored.
	 */
	private Bitmap readBitMapTU(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return bmp;
	}

}
