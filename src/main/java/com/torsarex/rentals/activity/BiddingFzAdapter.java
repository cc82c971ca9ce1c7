/*
 * A list adapter that shows one row per bidding user, with name, monthly price, avatar, gender
 * icon and verification badge. It keeps the caller's list itself, so the add and clear methods
 * change what the list shows. Each row has two buttons, and both send the login uid and token from
 * LoginActivity.jsobj. The reject button sends a delete-bidding request with the row's bid and
 * shows a toast based on the reply code. The grab button posts a pre-transaction request for the
 * current house and that row's uid, then on success closes BiddingFangzhu and opens PreTansaction
 * with the returned tid.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.BiddingFzUser;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingFzAdapter extends  BaseAdapter{
	Context context;
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter and the
	 * caller share one list.
	 */
	ArrayList<BiddingFzUser> array = new ArrayList<BiddingFzUser>();
	BiddingFzUser info;
	/**
	 * Picks which static house list supplies the hid for the grab button: 1 uses
	 * FangyuanShowActivity and 2 uses MyinfoWsjjActivity. With any other value jsInfo stays empty,
	 * so new JSONObject("") throws and the exception is caught.
	 */
	int index;
	
	public BiddingFzAdapter(Context context, ArrayList<BiddingFzUser> inputArray, int index) {
		super();
		this.context = context;
		this.array = inputArray;
		this.index = index;
	}
	@Override
	public int getCount() {
		return array.size();
	}
	/**
	 * A null item is ignored rather than stored, so getView never receives a null from this
	 * method.
	 */
	public void addSimpleData(BiddingFzUser info){
		if(info != null){
			array.add(info);
		}
	}
	/**
	 * A null or empty list is ignored.
	 */
	public void addMultiesData(ArrayList<BiddingFzUser> inputArray){
		if((inputArray != null) && (inputArray.size()>0))
			array.addAll(inputArray);
	}
	public void cleaar(){
		if(array.size()>0)
			array.clear();
	}
	
	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever items are added or cleared.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		HolderView viewHolder;
		// A new row is inflated and its views are looked up once, then stored as the tag; recycled
		// rows reuse that holder.
		if(convertView == null){
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bidding_fz, null);
			
			viewHolder.item_zylist_nickname = (TextView)convertView.findViewById(R.id.item_zylist_nickname);
			viewHolder.item_zylist_price = (TextView)convertView.findViewById(R.id.item_zylist_zj);
			
			viewHolder.item_zylist_img = (ImageView)convertView.findViewById(R.id.item_zylist_img);
			viewHolder.item_zylist_sex = (ImageView)convertView.findViewById(R.id.item_zylist_sex);
			viewHolder.zy_rz = (ImageView)convertView.findViewById(R.id.zy_rz);
			viewHolder.btn_lq = (Button)convertView.findViewById(R.id.btn_lq);
			viewHolder.btn_jj = (Button)convertView.findViewById(R.id.btn_jj);
			
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (HolderView) convertView.getTag();
		}
		
	
		info = (BiddingFzUser) getItem(position);
		if(info != null){
			viewHolder.item_zylist_nickname.setText(info.getNickname());
			viewHolder.item_zylist_price.setText(info.getPrice()+"元/月");
			
			// Without a picture URL the avatar falls back to a default chosen by gender: "0" gives
			// the female head and "1" the male head. Any other gender value sets no image.
			if(!info.getPic().equals("")){
    			AsyncBitmapLoader.loadImage(info.getPic(), viewHolder.item_zylist_img);
    		}else{
    			switch (Integer.valueOf(info.getGender())) {
				case 0:
					viewHolder.item_zylist_img.setImageResource(R.drawable.head_famale);
					break;
				case 1:
					viewHolder.item_zylist_img.setImageResource(R.drawable.head_male);
					break;
				}
    		}
			switch (Integer.valueOf(info.getGender())) {
			case 0:
				viewHolder.item_zylist_sex.setImageResource(R.drawable.ic_user_famale2);
				break;
			case 1:
				viewHolder.item_zylist_sex.setImageResource(R.drawable.ic_user_male2);
				break;
			}
			// Only authstatus 2 shows the verified badge; every other value shows the not-verified
			// one.
			switch (Integer.valueOf(info.getAuthstatus())) {
			case 2:
				viewHolder.zy_rz.setImageResource(R.drawable.zy_v);
				break;
			default:
				viewHolder.zy_rz.setImageResource(R.drawable.isnot_rz);
				break;
			}
		}
		
		// the row's own user, since the field changes with every bound row
		final BiddingFzUser rowInfo = info;
		
		// The reject request identifies the bid only through rowInfo.getBid().
		viewHolder.btn_jj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					JSONObject deleteBidding = JsonParse.getStatus(JsonUrl.SEVERIP+ JsonUrl.DELETEBIDDING+ "?userid="+
							LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")+"&bid="+rowInfo.getBid() );
					String code = deleteBidding.getString("code");
					
					// Code 200 gives the success toast and every other code gives the retry toast.
					// Parse or network exceptions are only printed, with no toast.
					switch (Integer.valueOf(code)) {
					case 200:
						Toast.makeText(context, "已拒绝此用户的竞价请求", Toast.LENGTH_SHORT).show();
						break;

					default:
						Toast.makeText(context, "拒绝失败，请重试", Toast.LENGTH_SHORT).show();
						break;
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) { 
					e.printStackTrace();
				}
			}
		});
		
		viewHolder.btn_lq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					String jsInfo = "";
					// index decides whether the hid comes from FangyuanShowActivity's or
					// MyinfoWsjjActivity's list, at that class's static listIndex.
					switch (index) {
					case 1:
					   jsInfo = JsonParse.queryStringForPost(JsonUrl.SEVERIP+ JsonUrl.PRETRANSACTION+ "?userid="+
							LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")+"&hid="+
								FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getHid()+"&uid="+rowInfo.getUid() );
						break;
					case 2:
						 jsInfo = JsonParse.queryStringForPost(JsonUrl.SEVERIP+ JsonUrl.PRETRANSACTION+ "?userid="+
						LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")+"&hid="+
						MyinfoWsjjActivity.mFyList.get(MyinfoWsjjActivity.listIndex).getHid()+"&uid="+rowInfo.getUid() );
						break;
					}
					
					// The reply needs both a "result" object with "tid" and a "status" object with
					// "code". If either is missing, a JSONException skips all handling, including
					// the failure toast.
					JSONObject obj = new JSONObject(jsInfo);
					JSONObject result = obj.getJSONObject("result");
					JSONObject status = obj.getJSONObject("status");
					String code = status.getString("code");
					String tid = result.getString("tid");
					
					// On 200 the static BiddingFangzhu instance is finished before PreTansaction
					// starts, so going back does not return to the bidding screen.
					switch (Integer.valueOf(code)) {
					case 200:
						BiddingFangzhu.biddingFz.finish();
						Intent iTransaction = new Intent(context, PreTansaction.class);
						iTransaction.putExtra("tid", tid);
						context.startActivity(iTransaction);
						break;

					default:
						Toast.makeText(context, "立抢失败，请重试", Toast.LENGTH_SHORT).show();
						break;
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) { 
					e.printStackTrace();
				}
			}
		});
		
		return convertView;
	}
	
	static final class HolderView {
		TextView item_zylist_nickname;
		TextView item_zylist_price;
		ImageView item_zylist_img;
		ImageView item_zylist_sex;
		ImageView zy_rz;
		Button btn_lq;
		Button btn_jj;
	}
	
	
}
