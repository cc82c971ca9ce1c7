/*
 * Shows a full-screen swipeable gallery of house pictures passed in the intent. onCreate builds
 * one ImageView for each picture with a non-blank URL, shows a placeholder in it, and lets
 * AsyncImageLoader fill in the real image. The views go to a YingdaoAdapter on the ViewPager,
 * which opens at the 1-based pageindex extra. onPageSelected keeps tv showing the current position
 * over the total, and a click on the back button finishes the activity.
 */
package com.obtador.zf.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.entity.HouseImage;
import com.obtador.zf.tools.AsyncImageLoader;
import com.obtador.zf.tools.ZhuangTailan;
import com.example.aizhizu_forcustomers.YingdaoAdapter;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Guanggao_vp extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private String imgurl = "";
	private List<View> mListViews;// 将view添加到adapter中
	private YingdaoAdapter adapter;
	private int pageindex = 0;
	private ViewPager vp;
	private ArrayList<HouseImage> piclist;
	private String hid = "";
	private TextView tv;
	private RelativeLayout btn_back;
	private AsyncImageLoader imageLoader;

	// -------------------------------------------------------

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoseshow_vp);
		imageLoader = new AsyncImageLoader(this);
		tv = (TextView) findViewById(R.id.tv);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// 主要代码-----------------------------------------------------------
		mListViews = new ArrayList<View>();
		// hid, fyinfo and pageindex all come from the extras Bundle, which must be present because
		// getExtras() is dereferenced directly.
		hid = getIntent().getExtras().getString("hid");
		piclist = (ArrayList<HouseImage>) getIntent().getExtras()
				.getSerializable("fyinfo");
		// 非null校验
		if (hid != null) {
			if (piclist != null && piclist.size() > 0) {
				for (int i = 0; i < piclist.size(); i++) {
					ImageView img = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(int) ZhuangTailan.scalX, LinearLayout.LayoutParams.MATCH_PARENT);
					img.setLayoutParams(params);
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// 设置加载的默认图片
					img.setImageBitmap(readBitMapVP(this,
							R.drawable.home_load_fy));
					// 加载线上图片
					imgurl = piclist.get(i).getPic();
					// The tag is hid concatenated with the index; for example, hid "A7" and i 2
					// give "A72". The callback compares against this tag, so a late download only
					// lands on the view still tagged for that picture.
					img.setTag(hid + i);
					// 获取非null校验
					if (imgurl != null && !imgurl.trim().equals("")) {
						Bitmap bitmap = null;
						final int tt = i;
						try {
							bitmap = imageLoader.loadImage(img, imgurl,
									new AsyncImageLoader.ImageDownloadedCallBack() {
										@Override
										public void onImageDownloaded(
												ImageView imageView,
												Bitmap bitmap) {
											// 只在标签仍对应当前图片时设置
											if (imageView.getTag() != null
													&& imageView.getTag()
															.equals(hid + tt))
												imageView.setImageBitmap(bitmap);
										}
									});
							// A non-null return is shown at once; otherwise the callback sets the
							// image when the download finishes.
							if (bitmap != null) {
								img.setImageBitmap(bitmap);
							}
						} catch (Exception e) {
						}
						// The view is added even when loading threw, so the page still appears
						// with its placeholder.
						mListViews.add(img);
					}
				}
			}// 结束加载数据
		} else {
			// Without a house id no views are built, so the pager is empty and the label shows a
			// total of 0.
			Toast.makeText(Guanggao_vp.this, "获取房源编号失败！", Toast.LENGTH_SHORT)
					.show();
		}

		pageindex = Integer.valueOf(getIntent().getExtras().getInt("pageindex"));

		adapter = new YingdaoAdapter(mListViews);
		vp = (ViewPager) findViewById(R.id.vPager);
		vp.setAdapter(adapter);
		// The offscreen limit equals the page count, so every page stays alive and no view is
		// destroyed and re-created while swiping.
		vp.setOffscreenPageLimit(mListViews.size());
		vp.setOnPageChangeListener(this);
		// pageindex is 1-based; a value of 3 selects item 2, and the label reads "3/5" for five
		// views.
		vp.setCurrentItem(pageindex - 1);
		tv.setText(pageindex + "/" + mListViews.size());
	}

	@Override
	public void onClick(View arg0) {
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pageindex) {
		// The pager reports a 0-based position, so 1 is added to match the initial label.
		tv.setText((pageindex + 1) + "/" + mListViews.size());
	}

	// ---------------函数------------------------------
	/**
	 * 以最省内存的方式读取本地资源的图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	private Bitmap readBitMapVP(Context context, int resId) {
		// Uses the same low-memory decode as the advertisement splash but without resizing, so the
		// placeholder keeps its resource dimensions in RGB_565.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap0 = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap0;
	}
}
