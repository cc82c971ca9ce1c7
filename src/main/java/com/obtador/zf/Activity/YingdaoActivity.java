/*
 * Shows three introduction pages in a ViewPager and then leads to MainActivity. onCreate inflates
 * the three page layouts, loads a resized bitmap into each one's image through readBitMap, and
 * hands the views to YingdaoAdapter. onPageSelected shows the start button only on the last page,
 * and that button opens MainActivity and finishes this screen.
 */
package com.obtador.zf.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtador.zf.tools.ZhuangTailan;
import com.example.aizhizu_forcustomers.YingdaoAdapter;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class YingdaoActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private ViewPager vp;
    private List<View> mListViews;
    private ImageView img,img2,img3;
    private Bitmap btp1,btp2,btp3;
    private YingdaoAdapter adpter;
    private TextView tv_start;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingdao);
		vp = (ViewPager) findViewById(R.id.vPager);
		tv_start = (TextView) findViewById(R.id.lijikaiqi);
		mListViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		View v = mInflater.inflate(R.layout.yingdao1, null);
		View v2 = mInflater.inflate(R.layout.yingdao2, null);
		View v3 = mInflater.inflate(R.layout.yingdao3, null);
		 img = (ImageView) v.findViewById(R.id.img);
		 img2 = (ImageView) v2.findViewById(R.id.img);
		 img3 = (ImageView) v3.findViewById(R.id.img);
		 btp1 = readBitMap(getApplicationContext(), R.drawable.qd1);
			btp2 = readBitMap(getApplicationContext(), R.drawable.qd2);
			btp3 = readBitMap(getApplicationContext(), R.drawable.qd3);
			img3.setImageBitmap(btp3);
			img2.setImageBitmap(btp2);
			img.setImageBitmap(btp1);
		mListViews.add(v);
		mListViews.add(v2);
		mListViews.add(v3);
		adpter = new YingdaoAdapter(mListViews);
		vp.setAdapter(adpter);
		vp.setOnPageChangeListener(this);
		tv_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(YingdaoActivity.this,MainActivity.class);
				startActivity(in);
				finish();
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// With three pages, only index 2 shows the button; swiping back hides it again.
		if(arg0==mListViews.size()-1){
			tv_start.setVisibility(View.VISIBLE);
		}else{
			tv_start.setVisibility(View.GONE);
		}
	}
	/**
	 * Decodes a drawable resource at 2 bytes per pixel, closes the stream even if decoding fails,
	 * and then scales and center-crops the result to the ZhuangTailan.scalX by scalY size.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap b;
		try {
			b = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		// extractThumbnail scales the bitmap to cover the target size and crops the overflow, so
		// the aspect ratio is kept.
		Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(b,
				(int) ZhuangTailan.scalX, (int) ZhuangTailan.scalY);
		return resizeBmp;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (btp1 != null && !btp1.isRecycled()) {
			// Detaches the bitmap from its view before recycling it, so the view is not left
			// drawing a recycled bitmap.
			img.setImageDrawable(null);
			btp1.recycle();
		}
		System.gc();

	}
}
