/*
 * Binds Xiangqin listings into rows showing district and area, a short date, title, rent, room
 * count, floor size, a status or house-type badge, a verification badge, a first picture and a
 * video marker. getView reuses rows through HolderView and chooses each badge by parsing numeric
 * string fields. Pictures load through AsyncImageLoader with the listing's hid as the ImageView
 * tag, so a download that finishes after the row was rebound is dropped. The add and clear methods
 * change the caller's own list and do not notify the view.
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
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.bean.Xiangqin;
import com.torsarex.rentals.tools.AsyncImageLoader;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;

import java.util.ArrayList;

public class RentalAdapterlist extends BaseAdapter{
	
	/**
	 * Overwritten on every bind; loadImage receives the value current at the time of the call.
	 */
	private String imageUrl;

	ArrayList<Xiangqin> array = new ArrayList<Xiangqin>();

	Context context;
	private AsyncImageLoader imageLoader;
	
	public RentalAdapterlist(Context context, ArrayList<Xiangqin> array) {
		this.context = context;
		this.array = array;
		imageLoader = new AsyncImageLoader(context);
		
	}

	@Override
	public int getCount() {
		return array.size();
	}
	
	public void addSimpleData(Xiangqin info){
		if (info != null) {
			array.add(info);
		}
	}
	
	public void addMultiesData(ArrayList<Xiangqin> data){
		if (data != null && data.size()>0) {
			array.addAll(data);
		}
	}
	public void cleaar(){
		if(array.size()>0){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView viewHolder;
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jingjialist, null);
			
			viewHolder.ll_adapter = (LinearLayout) convertView.findViewById(R.id.ll_adapter);
			// Fonts are changed once per inflated row, and recycled rows keep them. This uses the
			// static NewHomeActivity.context, not this adapter's context.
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
		
		//区域内容
		viewHolder.item_jjlist_fym.setText(array.get(position).district+"-"+array.get(position).area);
		//时间
		String shijian = array.get(position).ct.substring(5,10);
		// ct must be at least 10 characters long or substring throws; characters 5 to 9 of text
		// shaped YYYY-MM-DD hh:mm give MM-DD.
		viewHolder.item_riqi_shijian.setText(shijian);
		//详情内容
		viewHolder.item_jjlist_xq.setText(array.get(position).title);
		//金额
		if(array.get(position).rent.equals("0")){
			// A rent of "0" shows 面议 and hides the yuan view; rent must not be null.
			viewHolder.item_jine.setText("面议");
			viewHolder.yuan.setVisibility(View.GONE);
		}else{
			viewHolder.item_jine.setText("￥"+array.get(position).rent);
			viewHolder.yuan.setVisibility(View.VISIBLE);
		}
		//房型
		String[] fanghsi=array.get(position).roomcount.split("-");
		// Example: "3-2-1" gives "3居". split drops trailing empty parts, so length is 0 only for a
		// string made of hyphens such as "-", while an empty string yields one empty part and
		// shows just 居.
		if(fanghsi.length==0){
			viewHolder.item_jjlist_fx.setText("暂无");
		}else{
			viewHolder.item_jjlist_fx.setText(fanghsi[0]+"居");
		}
		//平米数
		viewHolder.item_pingmi.setText(array.get(position).size+"㎡");
		//列表状态
		
	  switch(Integer.valueOf(array.get(position).status)){
	  // Status 2, 3 and 4 choose a status badge, and any other status falls through to the
	  // house-type badge. Integer.valueOf throws NumberFormatException on non-numeric text.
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
		// htype values outside 0 to 4 set no badge here.
		switch(Integer.valueOf(array.get(position).htype)){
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
	  }
		
	  //是否认证 
	  if(Integer.valueOf(array.get(position).authstatus).intValue()==2){
		  // Only authstatus 2 gets the v badge; every other value gets isnot_rz.
		  viewHolder.if_rz.setImageResource(R.drawable.v);
	  }else{
		  viewHolder.if_rz.setImageResource(R.drawable.isnot_rz);
	  }
		
		//设置图片
		 final ArrayList<HouseImage> picList = array.get(position).picList;

		// A listing without pictures gets the placeholder and a null tag, so a late download for
		// this recycled view fails the tag check.
		if (picList != null && picList.size()>0) {
			imageUrl = array.get(position).picList.get(0).getMpic();
			// The tag is the listing's hid, not the URL.
			viewHolder.item_jjlist_img.setTag(array.get(position).hid);
			if (imageUrl != null && !imageUrl.trim().equals("")) {
				Bitmap cachedImage = imageLoader.loadImage(viewHolder.item_jjlist_img, imageUrl, new AsyncImageLoader.ImageDownloadedCallBack() {  
				
					public void onImageDownloaded(ImageView imageView, Bitmap image) {
						// array.get(position).hid is read when the download finishes, using the
						// position captured at bind time.
						if (imageView.getTag() != null && imageView.getTag().equals(array.get(position).hid)) {
							imageView.setImageBitmap(image);
						}
					}
				});
				if (cachedImage != null) {
					viewHolder.item_jjlist_img.setImageBitmap(cachedImage);
				}
			} else {
				viewHolder.item_jjlist_img.setImageResource(R.drawable.temp_pic_bg_list);
			}
		}else{
			viewHolder.item_jjlist_img.setTag(null);
			viewHolder.item_jjlist_img.setImageResource(R.drawable.temp_pic_bg_list);	
		}
		
		// video must be non-null; any non-empty value shows the marker.
		if(!array.get(position).video.equals("")){
			viewHolder.if_video.setVisibility(View.VISIBLE);
		}else{
			viewHolder.if_video.setVisibility(View.GONE);	
		}
		
		return convertView;
	}
	
	/**
	 * Child views of one row, looked up once at inflation and stored in the row's tag.
	 */
	static class HolderView {
		LinearLayout ll_adapter;
		TextView yuan;
		ImageView if_video;
		TextView item_jjlist_fym;
		ImageView item_jjlist_lx;
		TextView item_jjlist_fx;
		TextView item_riqi_shijian;
		TextView item_jine;
		TextView item_pingmi;
		TextView item_jjlist_xq;
		ImageView item_jjlist_img;
		ImageView if_rz;
	}
}
