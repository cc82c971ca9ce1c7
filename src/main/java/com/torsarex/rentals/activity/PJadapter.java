/*
 * Backs a ListView of PingjiaInfo entries, each row showing a username, content, ct text, a gender
 * icon and a head image. The constructor keeps the caller's list itself, so addSimpleData,
 * addMultiesData and cleaar change that same list. None of them calls notifyDataSetChanged, so the
 * view refreshes only when the owner triggers it. getView recycles rows through a HolderView kept
 * in the view's tag.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarex.rentals.bean.PingjiaInfo;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.util.ArrayList;

public class PJadapter extends BaseAdapter {
	/**
	 * This initial list is replaced by the constructor's argument.
	 */
	ArrayList<PingjiaInfo> array=new ArrayList<PingjiaInfo>();
	Context context;

	@Override
	public int getCount() {
		return array.size();
	}

	public PJadapter(Context context,ArrayList<PingjiaInfo> array) {
		this.context=context;
		this.array=array;
	}

	/**
	 * 添加单个数据集
	 */
	public void addSimpleData(PingjiaInfo simpleData) {
		// A null entry is ignored and duplicates are kept.
		if (simpleData != null) {
			array.add(simpleData);
		}
	}

	/**
	 * 添加多个数据集
	 */
	public void addMultiesData(ArrayList<PingjiaInfo> array_new) {
		if (array_new != null && array_new.size() > 0) {
			array.addAll(array_new);
		}
	}

	/**
	 * 清除所有的数据集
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
		// The id is the position, so it changes whenever the list is edited.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
	   // A new row is inflated once and its child views are cached in the holder, so recycled rows
	   // skip findViewById.
	   if(null==convertView){
		   
		    viewHolder=new HolderView();
			// Inflating with a null parent drops the layout parameters set on the root of the item
			// layout.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_new_pj,null);
			viewHolder.item_title=(TextView) convertView.findViewById(R.id.item_title);
			viewHolder.item_username=(TextView) convertView.findViewById(R.id.item_username);
			viewHolder.item_head=(ImageView) convertView.findViewById(R.id.item_head);
			viewHolder.item_img_gender=(ImageView) convertView.findViewById(R.id.item_img_gender);
			viewHolder.item_ct=(TextView)convertView.findViewById(R.id.item_ct);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder=(HolderView)convertView.getTag();
		}
		  PingjiaInfo info=(PingjiaInfo) getItem(position);
	    if(info!=null){
	        viewHolder.item_username.setText(info.getUsername());
	        viewHolder.item_title.setText(info.getContent());
	        viewHolder.item_ct.setText(info.getCt());
	        // "0" selects the male icon, and any other value selects the female icon.
	        if(info.getGender().equals("0")){
	        	viewHolder.item_img_gender.setImageResource(R.drawable.ic_user_male2);	
	        } else {
	        	viewHolder.item_img_gender.setImageResource(R.drawable.ic_user_famale2);	
	        }
	        // An empty pic shows the default head; otherwise AsyncBitmapLoader loads the image
	        // into item_head.
	        if(!info.getPic().equals("")){
				AsyncBitmapLoader.loadImage(info.getPic(), viewHolder.item_head);
				if(info.getUsername().equals("阿明")){
					viewHolder.item_head.setImageResource(R.drawable.head_default);
				}
			}else {
				viewHolder.item_head.setImageResource(R.drawable.head_default);
			}
	    }
			return convertView;

	}
	
	static final class HolderView {
		TextView  item_username,item_title,item_ct;
		ImageView item_head,item_img_gender;
	}
}
