/*
 * Binds a list of FriendrentInformation entries to rows built from the item_zuyou layout. Each
 * row's views are looked up once when it is inflated and kept in a HolderView set as the view's
 * tag, so recycled rows skip the lookups. Callers add to or empty the list through the adapter's
 * add and clear methods, which refresh the list view only when the list actually changed. When a
 * row is bound, the entry's user JSON string is parsed to fill the name, avatar, gender, badge and
 * signature, and the rent range text is built from the min and max rent strings.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavo.view.FontManager;
import com.torsarex.rentals.bean.FriendrentInformation;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsrentsAdapter extends BaseAdapter {

	Context context;
	ArrayList<FriendrentInformation> array = new ArrayList<FriendrentInformation>();

	/**
	 * Keeps the caller's list itself rather than a copy, so later adds and clears here also change
	 * that list, and the empty list from the field initializer is dropped.
	 */
	public FriendsrentsAdapter(Context context, ArrayList<FriendrentInformation> array) {
		super();
		this.context = context;
		this.array = array;
	}
	@Override
	public int getCount() {
		return array.size();
	}

	/**
	 * A null entry is ignored; duplicates are appended like any other entry.
	 */
	public void addSimpleData(FriendrentInformation RentInformation){
		if (RentInformation != null) {
			array.add(RentInformation);
        	this.notifyDataSetChanged();
        }
	}
	 /**
	  * A null or empty batch changes nothing and triggers no refresh.
	  */
	 public void addMultiesData(ArrayList<FriendrentInformation> PriceRentInformation){
		 if (PriceRentInformation != null && PriceRentInformation.size() > 0) {
			 array.addAll(PriceRentInformation);
	        	this.notifyDataSetChanged();
	        }
	 }
	 
		/**
		 * Refreshes only when there was something to remove, so clearing an empty list redraws
		 * nothing.
		 */
		public void cleaar() {
			if (array.size() > 0) {
				array.clear();
				notifyDataSetChanged();
			}

		}
	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list is cleared or reordered.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
		if (convertView == null) {
			viewHolder= new HolderView();


			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_zuyou, null);

			viewHolder.ll_item= (LinearLayout) convertView.findViewById(R.id.ll_item);
			// Fonts are changed once per inflated row, using NewHomeActivity.context rather than
			// the adapter's context.
			FontManager.changeFonts(viewHolder.ll_item,NewHomeActivity.context);

			viewHolder.item_zylist_jd = (TextView) convertView.findViewById(R.id.item_zylist_jd);
			viewHolder.item_zylist_nickname = (TextView) convertView.findViewById(R.id.item_zylist_nickname);
			viewHolder.item_zylist_xq = (TextView) convertView.findViewById(R.id.item_zylist_xq);
			viewHolder.item_zylist_zj = (TextView) convertView.findViewById(R.id.item_zylist_zj);
			viewHolder.item_zylist_img = (ImageView) convertView.findViewById(R.id.item_zylist_img);
			viewHolder.item_zylist_sex = (ImageView) convertView.findViewById(R.id.item_zylist_sex);
			viewHolder.item_zylist_zt = (ImageView) convertView.findViewById(R.id.item_zylist_zt);
			viewHolder.zy_rz = (ImageView) convertView.findViewById(R.id.zy_rz);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (HolderView) convertView.getTag();
		}



		FriendrentInformation itemdata = (FriendrentInformation) getItem(position);
		if (null != itemdata) {
			// This view gets the entry's own nickname, while the nickname view below gets the
			// nickname inside the user JSON.
			viewHolder.item_zylist_jd.setText(itemdata.getNickname());

			JSONObject objuser = null;

			try {
				// A malformed user string or any missing key ends this block at that point; views
				// not yet set keep whatever the recycled row showed before.
				objuser = new JSONObject(itemdata.getUser());
				viewHolder.item_zylist_nickname.setText(objuser.getString("nickname"));
				// A non-empty pic is loaded asynchronously; otherwise a placeholder is picked by
				// gender, 0 or 1, and any other gender value leaves the image unchanged.
				if(!objuser.getString("pic").equals("") && objuser.getString("pic")!= null)
				{
					AsyncBitmapLoader.loadImage(objuser.getString("pic"), viewHolder.item_zylist_img);
				}else{
					switch (Integer.valueOf(objuser.getString("gender"))) {
						case 0:
							viewHolder.item_zylist_img.setImageResource(R.drawable.head_famale);
							break;
						case 1:
							viewHolder.item_zylist_img.setImageResource(R.drawable.head_male);
							break;
					}
				}
				switch (Integer.valueOf(objuser.getString("gender"))) {
					case 0:
						viewHolder.item_zylist_sex.setImageResource(R.drawable.ic_user_famale2);
						break;
					case 1:
						viewHolder.item_zylist_sex.setImageResource(R.drawable.ic_user_male2);
						break;
				}
				// Only authstatus 2 gets the rz_v_1 badge; every other value gets isnot_rz.
				switch (Integer.valueOf(objuser.getString("authstatus"))) {
					case 2:
						viewHolder.zy_rz.setImageResource(R.drawable.rz_v_1);
						break;
					default:
						viewHolder.zy_rz.setImageResource(R.drawable.isnot_rz);
						break;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Both rents "0" gives a fixed label, a nonzero min with max "0" gives the open-ended
			// label, and anything else gives a range, e.g. min "1500" and max "3000" become
			// "1500-3000" plus the monthly suffix; min "0" with max "3000" also falls to the
			// range.
			if("0".equals(itemdata.getMinrent()) && "0".equals(itemdata.getMaxrent()))
			{
				viewHolder.item_zylist_zj.setText("不限");
			}else if(!"0".equals(itemdata.getMinrent()) && "0".equals(itemdata.getMaxrent())){
				viewHolder.item_zylist_zj.setText("8000元以上/月");
			}else {
				viewHolder.item_zylist_zj.setText(itemdata.getMinrent()+"-"+itemdata.getMaxrent()+"元/月");
			}
			try {
				// objuser stays null only when the JSON text could not be parsed at all.
				if (objuser != null) {
					viewHolder.item_zylist_xq.setText(objuser.getString("signature"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// room count 15 or unknown means a shared rental is sought
			if (null != array.get(position).getRoomcount() && !array.get(position).getRoomcount().equals("") ) {
				// A non-empty room count must be numeric, since Integer.valueOf here is not inside
				// the try blocks.
				switch (Integer.valueOf(array.get(position).getRoomcount())) {
					case 15:
						viewHolder.item_zylist_zt.setImageResource(R.drawable.qiu_he_zu);
						break;
					default:
						viewHolder.item_zylist_zt.setImageResource(R.drawable.qiu_zheng_zu);
						break;
				}
			}else{
				viewHolder.item_zylist_zt.setImageResource(R.drawable.qiu_he_zu);
			}
		}
		return convertView;
	}



	static final class HolderView {
		TextView item_zylist_jd;

		TextView item_zylist_nickname;

		TextView item_zylist_xq;

		TextView item_zylist_zj;

		ImageView item_zylist_zt;

		ImageView zy_rz;

		ImageView item_zylist_img;

		ImageView item_zylist_sex;
		LinearLayout ll_item;
	}

}
