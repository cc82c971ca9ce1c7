/*
 * Feeds a list of rental listings (Fangyuaninformation), one row each. A row shows district and
 * area, the month-day part of the creation time, the title, the rent or a fixed negotiable text,
 * the room count, the size, a status or house-type badge, an auth badge, a video marker and the
 * first picture. Row views are reused through a HolderView in the tag. Pictures come from one
 * AsyncImageLoader per adapter. Each image view is tagged with the listing's hid, so a late
 * download is applied only if the row still shows that listing. As in the letter adapter, the list
 * is the caller's own and the add and clear methods do not notify.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavo.view.FontManager;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.tools.AsyncImageLoader;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;

import java.util.ArrayList;

public class RentalAdapter extends BaseAdapter {
	ArrayList<Fangyuaninformation> array = new ArrayList<Fangyuaninformation>();
	Context context;
	private AsyncImageLoader imageLoader;
	/**
	 * Reassigned on every bound row that has pictures. It is read only within the same getView
	 * call.
	 */
	private String imageUrl;

	public RentalAdapter(Context ctx, ArrayList<Fangyuaninformation> array) {
		this.context = ctx;
		this.array = array;
		imageLoader = new AsyncImageLoader(ctx);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	/** 设置数据 */
	public void addSimpleData(Fangyuaninformation infomation) {
		if (infomation != null) {
			array.add(infomation);
		}
	}

	public void addMultiesData(ArrayList<Fangyuaninformation> infomations) {
		if (infomations != null && infomations.size() > 0) {
			array.addAll(infomations);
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

	static class HolderView {
		// 为布局的控件进行赋值
		TextView item_jjlist_xq;
		ImageView item_jjlist_img;
		ImageView item_jjlist_lx;
		TextView item_jjlist_fym;
		TextView item_jjlist_fx;
		TextView item_riqi_shijian;
		TextView item_jine;// 金额
		TextView yuan;// 圆
		TextView item_pingmi;
		ImageView if_rz;
		LinearLayout ll_adapter;
		ImageView if_video;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView viewHolder;
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(com.alrador.R.layout.item_jingjialist, null);
			viewHolder.ll_adapter = (LinearLayout) convertView.findViewById(R.id.ll_adapter);
			// Fonts are changed only when a row view is inflated; reused rows keep them.
			FontManager.changeFonts(viewHolder.ll_adapter, NewHomeActivity.context);
			viewHolder.yuan = (TextView) convertView.findViewById(R.id.yuan);
			viewHolder.if_video = (ImageView) convertView.findViewById(R.id.if_video);
			viewHolder.item_jjlist_fym = (TextView) convertView.findViewById(R.id.item_jjlist_fym);
			viewHolder.item_jjlist_lx = (ImageView) convertView.findViewById(R.id.item_jjlist_lx);
			viewHolder.item_jjlist_fx = (TextView) convertView.findViewById(R.id.item_jjlist_fx);
			viewHolder.item_riqi_shijian = (TextView) convertView.findViewById(R.id.item_riqi_shijian);
			viewHolder.item_jine = (TextView) convertView.findViewById(R.id.item_jine);
			viewHolder.item_pingmi = (TextView) convertView.findViewById(R.id.item_pingmi);
			viewHolder.item_jjlist_xq = (TextView) convertView.findViewById(R.id.item_jjlist_xq);
			viewHolder.item_jjlist_img = (ImageView) convertView.findViewById(R.id.item_jjlist_img);
			viewHolder.if_rz = (ImageView) convertView.findViewById(R.id.if_rz);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}

		// 为布局的控件设值
		final Fangyuaninformation item = ((Fangyuaninformation) getItem(position));
		if (item != null) {
			// 通过adapter里面已有的数据设值，对控件进行填充
			viewHolder.item_jjlist_fym.setText(item.getDistrict() + "-" + item.getArea());
			String ct = item.getCt();

			// Takes characters 5 to 9 of ct; for a value shaped "YYYY-MM-DD hh:mm" that is
			// "MM-DD". A ct shorter than 10 characters throws StringIndexOutOfBoundsException.
			String substring = ct.substring(5, 10);
			viewHolder.item_riqi_shijian.setText(substring);
			viewHolder.item_jjlist_xq.setText(item.getTitle());

			String rant = item.getRent();
			// Any rent other than "0" is shown with a "￥" prefix, for example "1500" becomes
			// "￥1500", and the yuan label stays visible. "0" shows the negotiable text and hides
			// the label.
			if (!rant.equals("0")) {
				viewHolder.item_jine.setText("￥" + rant);
				viewHolder.yuan.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_jine.setText("面议");
				viewHolder.yuan.setVisibility(View.GONE);
			}

			// Only the part before the first "-" is shown; for example, "3-2-1" gives "3居". split
			// drops trailing empty strings, so length 0 occurs only for strings made only of "-",
			// such as "-". An empty string yields one empty element.
			String[] fx = item.getRoomcount().split("-");
			if (fx.length == 0) {
				viewHolder.item_jjlist_fx.setText("暂无");
			} else {
				viewHolder.item_jjlist_fx.setText(fx[0] + "居");
			}

			viewHolder.item_pingmi.setText("" + item.getSize() + "㎡");

			// Statuses 2, 3 and 4 each have their own badge. Every other status falls through to a
			// badge chosen by htype 0 to 4.
			switch (Integer.valueOf(array.get(position).getStatus())) {

			case 2:
				viewHolder.item_jjlist_lx.setImageResource(R.drawable.status_jj);
				break;
			case 3:
				viewHolder.item_jjlist_lx.setImageResource(R.drawable.status_ycj);
				break;

			case 4:
				viewHolder.item_jjlist_lx.setImageResource(R.drawable.status_ycz);
				break;
			default:
				switch (Integer.valueOf(array.get(position).getHtype())) {

				case 0:
					viewHolder.item_jjlist_lx.setImageResource(R.drawable.isfb);
					break;
				case 1:
					viewHolder.item_jjlist_lx.setImageResource(R.drawable.htype_1);
					break;
				case 2:
					viewHolder.item_jjlist_lx.setImageResource(R.drawable.htype_zz);
					break;
				case 3:
					viewHolder.item_jjlist_lx.setImageResource(R.drawable.htype_zw);
					break;
				case 4:
					viewHolder.item_jjlist_lx.setImageResource(R.drawable.htype_cw);
					break;
				}
				break;
			}

			// Auth status 2 shows the "v" badge; any other value shows isnot_rz.
			if (Integer.valueOf(array.get(position).getAuthstatus()) == 2) {
				viewHolder.if_rz.setImageResource(R.drawable.v);
			} else {
				viewHolder.if_rz.setImageResource(R.drawable.isnot_rz);
			}

			ArrayList<HouseImage> picList = item.getPicList();

			if (picList != null && picList.size() > 0) {

				imageUrl = item.getPicList().get(0).getMpic();

				// The tag is set before the load request so the callback below can compare it with
				// this listing's hid.
				viewHolder.item_jjlist_img.setTag(item.getHid());

				if (imageUrl != null && !imageUrl.trim().equals("")) {
					Bitmap bitmap = null;
					try {

						// A non-null return is shown at once. Otherwise the callback sets the
						// bitmap when the download finishes, but only if the view's tag still
						// equals this item's hid.
						bitmap = imageLoader.loadImage(viewHolder.item_jjlist_img, imageUrl,
								new AsyncImageLoader.ImageDownloadedCallBack() {

									@Override
									public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {

										// 只在控件仍对应同一房源时设置图片，避免复用错位
										if (imageView.getTag() != null && imageView.getTag().equals(item.getHid()))

											imageView.setImageBitmap(bitmap);

									}
								});
						if (bitmap != null)
							viewHolder.item_jjlist_img.setImageBitmap(bitmap);
					} catch (Exception e) {
						// When loadImage itself throws, bitmap is still null, so this clears the
						// image.
						viewHolder.item_jjlist_img.setImageBitmap(bitmap);

					}
				} else {
					viewHolder.item_jjlist_img.setImageResource(R.drawable.temp_pic_bg_list);
				}
			} else {
				// The tag is set even when there are no pictures, so a pending download for a
				// listing this view showed earlier no longer matches.
				viewHolder.item_jjlist_img.setTag(item.getHid());
				viewHolder.item_jjlist_img.setImageResource(R.drawable.temp_pic_bg_list);
			}
		}
		// A non-empty video value shows the video marker; an empty one hides it.
		if (!item.getVideo().equals("")) {
			viewHolder.if_video.setVisibility(View.VISIBLE);
		} else {
			viewHolder.if_video.setVisibility(View.GONE);
		}
		return convertView;
	}

}
