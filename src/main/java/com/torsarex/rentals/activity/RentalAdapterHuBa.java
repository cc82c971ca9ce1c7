/*
 * Binds a list of HuaBaList posts into rows that show an avatar, name, time, first picture, text
 * and four counters with their click handlers. getView reuses rows through HolderView and loads
 * pictures through AsyncImageLoader. It tags each ImageView with the URL it asked for, so a late
 * download for a row that has since been rebound is dropped. Like and dislike state lives in the
 * adapter's zan and buzan lists, indexed by position, so it survives scrolling. Comment and
 * favourite state lives in the listener objects, which getView replaces on every bind, and cleaar
 * empties the items and both flag lists together so indexes stay aligned.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsarex.rentals.bean.HuaBaList;
import com.torsarex.rentals.tools.AsyncImageLoader;
import com.alrador.R;

import java.util.ArrayList;
import java.util.List;

public class RentalAdapterHuBa extends BaseAdapter{
	
	/**
	 * Shared across binds and overwritten on each getView, so the avatar callback compares against
	 * the final copy captured for that bind instead of reading this field.
	 */
	private String imageUrl;
	/**
	 * Same pattern as imageUrl for the first picture; the callback reads the captured daUrl, not
	 * this field.
	 */
	private String DaimageUrl;

	ArrayList<HuaBaList> array = new ArrayList<HuaBaList>();

	/**
	 * Zan reads and writes this by index. True lets the next click raise the count once, and false
	 * blocks it. getView appends true entries until the list covers the bound position.
	 */
	private List<Boolean> zan = new ArrayList<Boolean>();
	
	/**
	 * Dislike flags with the same rules as zan: true allows one increment and false blocks it;
	 * getView grows the list and cleaar empties it.
	 */
	private List<Boolean> buzan = new ArrayList<Boolean>();

	Context context;
	private AsyncImageLoader imageLoader;
	
	/**
	 * Keeps the caller's list itself rather than a copy, so adds and cleaar here also change that
	 * list.
	 */
	public RentalAdapterHuBa(Context context, ArrayList<HuaBaList> array) {
		this.context = context;
		this.array = array;
		imageLoader = new AsyncImageLoader(context);
		
	}

	@Override
	public int getCount() {
		return array.size();
	}
	
	/**
	 * Null is ignored. None of the add methods call notifyDataSetChanged, so the caller does that
	 * for the list to redraw.
	 */
	public void addSimpleData(HuaBaList info){
		if (info != null) {
			array.add(info);
		}
	}
	
	/**
	 * Null or empty input leaves the list unchanged.
	 */
	public void addMultiesData(ArrayList<HuaBaList> data){
		if (data != null && data.size()>0) {
			array.addAll(data);
		}
	}
	/**
	 * Clearing the flag lists too means a new item at position 0 starts with like and dislike
	 * enabled rather than inheriting the old item's flags.
	 */
	public void cleaar(){
		if(array.size()>0){
			array.clear();
		}
		zan.clear();
		buzan.clear();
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
		// Only a freshly inflated row needs its child views looked up; the holder is stored as the
		// row's tag and read back on reuse.
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_huaba, null);
			
			viewHolder.touxiang = (ImageView) convertView.findViewById(R.id.touxiang); 
			viewHolder.xingming = (TextView) convertView.findViewById(R.id.xingming); 
			viewHolder.shijian = (TextView) convertView.findViewById(R.id.shijian); 
			viewHolder.da_tupian = (ImageView) convertView.findViewById(R.id.da_tupian); 
			viewHolder.nei_rong = (TextView) convertView.findViewById(R.id.nei_rong);
			
			viewHolder.ping_lun = (RelativeLayout) convertView.findViewById(R.id.ping_lun);
			viewHolder.zan = (RelativeLayout) convertView.findViewById(R.id.zan);
			viewHolder.gengduo = (RelativeLayout) convertView.findViewById(R.id.gengduo);
			viewHolder.buzan = (RelativeLayout) convertView.findViewById(R.id.buzan);
			viewHolder.shoucang = (RelativeLayout) convertView.findViewById(R.id.shoucang);
			
			viewHolder.zan_zi = (TextView) convertView.findViewById(R.id.zan_zi); 
			viewHolder.buzan_zi = (TextView) convertView.findViewById(R.id.buzan_zi); 
			viewHolder.shoucang_zi = (TextView) convertView.findViewById(R.id.shoucang_zi); 
			viewHolder.pinglun_zi = (TextView) convertView.findViewById(R.id.pinglun_zi); 
			
			viewHolder.zan_tu = (ImageView) convertView.findViewById(R.id.zan_tu); 
			viewHolder.buzan_tu = (ImageView) convertView.findViewById(R.id.buzan_tu); 
			viewHolder.shoucang_tu = (ImageView) convertView.findViewById(R.id.shoucang_tu); 
			viewHolder.pinglun_tu = (ImageView) convertView.findViewById(R.id.pinglun_tu);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}
		
		//头像
		if(array.size()!=0){
			imageUrl = array.get(position).user.pic;
		}
		// The tag is set even when the URL is null or empty, so a pending download for this view
		// from an earlier bind no longer matches and is discarded.
		viewHolder.touxiang.setTag(imageUrl);
		final String touxiangUrl = imageUrl;
		if (imageUrl != null && !imageUrl.equals("")) {
			// loadImage returns the bitmap at once when it is cached and otherwise delivers it
			// later through the callback.
			Bitmap cachedImage = imageLoader.loadImage(viewHolder.touxiang, imageUrl, new AsyncImageLoader.ImageDownloadedCallBack() {  
			
				public void onImageDownloaded(ImageView imageView, Bitmap image) {
					// Compares with the URL captured for this bind.
					if (imageView.getTag() != null && imageView.getTag().equals(touxiangUrl)) {
						imageView.setImageBitmap(image);
					}
				}
			});
			if (cachedImage != null) {
				viewHolder.touxiang.setImageBitmap(cachedImage);
			}
		} 
		
		//姓名
		viewHolder.xingming.setText(array.get(position).user.nickname);

		//时间
		viewHolder.shijian.setText(array.get(position).ct_str);

		//大图片
		viewHolder.da_tupian.setTag(null);
		// Together with the cleared tag just above, this blanks a recycled row's picture and makes
		// any pending download for it fail the tag check.
		viewHolder.da_tupian.setImageBitmap(null);
		if(array.get(position).picList.size()!=0){
			// Only the first picture is shown. With an empty picList the view is left blank.
			DaimageUrl = array.get(position).picList.get(0).pic;
			final String daUrl = DaimageUrl;
			viewHolder.da_tupian.setTag(DaimageUrl);
			if (DaimageUrl != null && !DaimageUrl.equals("")) {
				Bitmap cachedImage = imageLoader.loadImage(viewHolder.da_tupian, DaimageUrl, new AsyncImageLoader.ImageDownloadedCallBack() {  
				
					public void onImageDownloaded(ImageView imageView, Bitmap image) {
						if (imageView.getTag() != null && imageView.getTag().equals(daUrl)) {
							//图片处理
							Bitmap bitmap = resizeBitmap(image, imageView.getWidth(), imageView.getHeight());
							// resizeBitmap returns null when the view has no size yet, for example
							// width 0 before layout, and the view then gets no bitmap.
							imageView.setImageBitmap(bitmap);
						}
					}
				});
				// A cache hit is set directly, without going through resizeBitmap.
				if (cachedImage != null) {
					viewHolder.da_tupian.setImageBitmap(cachedImage);
				}
			} 
		}
		
		//点赞功能
		
		while (zan.size() <= position) {
			// Example: with two flags and position 4, this adds three true entries so index 4
			// exists before the get calls below; the buzan loop does the same.
			zan.add(true);
		}
		while (buzan.size() <= position) {
			buzan.add(true);
		}
		// A recycled row shows this post's own counts and icons: likes from the flags, comment
		// and favourite as their fresh listeners start.
		viewHolder.zan_zi.setText(zan.get(position) ? "0" : "1");
		// The shown count comes only from the flag: true gives "0" and no icon (resource 0 leaves
		// the view empty), false gives "1" with the filled icon. After one like on position 3,
		// rebinding that row shows "1" again.
		viewHolder.zan_tu.setImageResource(zan.get(position) ? 0 : R.drawable.huaba_yizan);
		viewHolder.buzan_zi.setText(buzan.get(position) ? "0" : "1");
		viewHolder.buzan_tu.setImageResource(buzan.get(position) ? 0 : R.drawable.huaba_yibuzan);
		// Comment and favourite always restart at "0" with the outline icon, matching the new
		// Pinglun and Shoucang listeners, whose toggles start true.
		viewHolder.pinglun_zi.setText("0");
		viewHolder.pinglun_tu.setImageResource(R.drawable.huaba_pinglun);
		viewHolder.shoucang_zi.setText("0");
		viewHolder.shoucang_tu.setImageResource(R.drawable.huaba_shoucang);
		
		//内容
		viewHolder.nei_rong.setText(array.get(position).content);
		
		//事件
		viewHolder.ping_lun.setOnClickListener(new Pinglun(viewHolder.pinglun_zi, viewHolder.pinglun_tu));
		// Each bind creates new listeners holding the current position, so a recycled row never
		// acts on the flag of the post it showed before.
		viewHolder.zan.setOnClickListener(new Zan(viewHolder.zan_zi, viewHolder.zan_tu, viewHolder.buzan_zi, viewHolder.buzan_tu, position));
		viewHolder.gengduo.setOnClickListener(new Gengduo());
		// Buzan takes the dislike views first and the like views second, and is called in that
		// order.
		viewHolder.buzan.setOnClickListener(new Buzan(viewHolder.buzan_zi, viewHolder.buzan_tu, viewHolder.zan_zi, viewHolder.zan_tu, position));
		viewHolder.shoucang.setOnClickListener(new Shoucang(viewHolder.shoucang_zi, viewHolder.shoucang_tu));
		
		return convertView;
	}
	
	/**
	 * Pads the source image with black bars to the target aspect ratio without scaling it, leaving
	 * any scaling to the ImageView. A null source or a zero target size returns null.
	 */
	public Bitmap resizeBitmap(Bitmap bitmapOrg,int newWidth,int newHeight) {
		
		
		Bitmap resizedBitmap = null;

		// Get and check sizes provided by the parameters
		if (bitmapOrg == null || newWidth == 0 || newHeight == 0) {
			return resizedBitmap;
		}

		// Create new bitmap
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		int dx = newWidth;
		int dy = newHeight;

		// Compares height-to-width ratios: a positive relRatio means the target is relatively
		// taller than the source.
		float dratio = (float)dy/(float)dx;
		float ratio = (float)height/(float)width;
		float relRatio = dratio - ratio;
		
		int newh = 0;
		int neww = 0;
		// If relatively destination is taller
		if (relRatio > 0) {
			// Normalize new height
			newh = (dy * width) / dx;
			// Center vertically
			resizedBitmap = Bitmap.createBitmap(width, newh, Bitmap.Config.ARGB_8888);
			// Example: target 400x300 (dratio 0.75) and source 800x400 (ratio 0.5) give newh =
			// 300*800/400 = 600, so an 800x600 black canvas holds the source at y = (600-400)/2 =
			// 100.
			Canvas canvas = new Canvas(resizedBitmap);
			// Fill with black
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(bitmapOrg, 0, (newh - height) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		   
		} else {
			// Normalize new Width
			neww = (dx * height) / dy;
			// Center horizontally
			resizedBitmap = Bitmap.createBitmap(neww, height, Bitmap.Config.ARGB_8888);
			// Example: target 400x300 and source 400x400 (ratio 1) give neww = 400*400/300 = 533
			// by integer division, so a 533x400 canvas holds the source at x = (533-400)/2 = 66.
			Canvas canvas = new Canvas(resizedBitmap);
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(bitmapOrg, (neww - width) / 2, 0, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		
		return resizedBitmap;
	}
	/**
	 * Child views of one row, looked up once at inflation and kept in the row's tag.
	 */
	static class HolderView {
		ImageView touxiang;
		TextView xingming;
		TextView shijian;
		ImageView da_tupian;
		TextView nei_rong;
		RelativeLayout ping_lun;
		RelativeLayout zan;
		RelativeLayout gengduo;
		RelativeLayout buzan;
		RelativeLayout shoucang;
		TextView zan_zi;
		TextView buzan_zi;
		TextView shoucang_zi;
		TextView pinglun_zi;
		ImageView zan_tu;
		ImageView buzan_tu;
		ImageView shoucang_tu;
		ImageView pinglun_tu;
	}
	
	
	/**
	 * Comment counter toggle: odd clicks add one and set the filled icon, while even clicks
	 * subtract one and restore the outline icon. The state is held per listener, so it resets on
	 * every bind.
	 */
	class Pinglun implements View.OnClickListener{

		private TextView pinglunzi;
		private ImageView pingluntu;
		private Boolean isPinglun = true;
		
		public Pinglun(TextView pingluntext, ImageView pinglunimage) {
			pinglunzi = pingluntext;
			pingluntu = pinglunimage;
		}

		@Override
		public void onClick(View v) {
			if(isPinglun){
				//数字加1
				String wenbenshu = pinglunzi.getText().toString();
				// The count is parsed back from the TextView; getView starts it at "0", so
				// parseInt sees an integer as long as nothing else writes text there.
				int shuzi = Integer.parseInt(wenbenshu);
				pinglunzi.setText((shuzi+1)+"");;
				pingluntu.setImageResource(R.drawable.huaba_yipinglun);
				isPinglun = false;
			}else{
				String wenbenshu = pinglunzi.getText().toString();
				int shuzi = Integer.parseInt(wenbenshu);
				pinglunzi.setText((shuzi-1)+"");
				pingluntu.setImageResource(R.drawable.huaba_pinglun);
				isPinglun = true;
			}
			
		}
		
	}
	
	
	/**
	 * Like handler that reads and writes the shared zan flag at its position. The first click
	 * raises the count by one, and every later click, even after rebinding, does nothing until
	 * cleaar empties the flags.
	 */
	class Zan implements View.OnClickListener{

		private TextView zanzi;
		private ImageView zantu;
		private TextView buzanzi;
		private ImageView buzantu;
		private int position;
		
		public Zan(TextView zan_zi, ImageView zan_tu, TextView buzan_zi, ImageView buzan_tu, int position) {
			zanzi = zan_zi;
			zantu = zan_tu;
			buzanzi = buzan_zi;
			buzantu = buzan_tu;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Boolean zanshoucang = zan.get(position);
			if(zanshoucang){
				//数字加1
				String wenbenshu = zanzi.getText().toString();
				int shuzi = Integer.parseInt(wenbenshu);
				zanzi.setText((shuzi+1)+"");;
				zantu.setImageResource(R.drawable.huaba_yizan);
				zan.set(position, false);
			}
		}
		
	}
	
	
	/**
	 * Favourite toggle with the same pattern as Pinglun and its own per-listener state.
	 */
	class Shoucang implements View.OnClickListener{

		private TextView shoucangzi;
		private ImageView shoucangtu;
		private Boolean isShoucang = true;
		
		public Shoucang(TextView shoucang_zi, ImageView shoucang_tu) {
			shoucangzi = shoucang_zi;
			shoucangtu = shoucang_tu;
		}

		@Override
		public void onClick(View v) {
			if(isShoucang){
				//数字加1
				String wenbenshu = shoucangzi.getText().toString();
				int shuzi = Integer.parseInt(wenbenshu);
				shoucangzi.setText((shuzi+1)+"");;
				shoucangtu.setImageResource(R.drawable.huaba_yishoucang);
				isShoucang = false;
			}else{
				String wenbenshu = shoucangzi.getText().toString();
				int shuzi = Integer.parseInt(wenbenshu);
				shoucangzi.setText((shuzi-1)+"");;
				shoucangtu.setImageResource(R.drawable.huaba_shoucang);
				isShoucang = true;
			}
		}
		
	}
	
	class Gengduo implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
		}
		
	}
	
	/**
	 * Dislike handler with the same one-time rule as Zan, applied to the buzan flag list.
	 */
	class Buzan implements View.OnClickListener{

		private TextView zanzi;
		private ImageView zantu;
		private TextView buzanzi;
		private ImageView buzantu;
		private int position;
		
		public Buzan(TextView buzan_zi, ImageView buzan_tu, TextView zan_zi, ImageView zan_tu, int position) {
			zanzi = zan_zi;
			zantu = zan_tu;
			buzanzi = buzan_zi;
			buzantu = buzan_tu;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {

			Boolean buzan1 = buzan.get(position);
			if(buzan1){
				//数字加1
				String wenbenshu = buzanzi.getText().toString();
				int shuzi = Integer.parseInt(wenbenshu);
				buzanzi.setText((shuzi+1)+"");;
				buzantu.setImageResource(R.drawable.huaba_yibuzan);
				buzan.set(position, false);
			}
		}
		
	}
}
