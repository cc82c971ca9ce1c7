/*
 * Shows a house's pictures full-screen in a ViewPager with an n/total counter. onCreate reads hid,
 * the HouseImage list and a one-based pageindex from the intent extras. It builds one ImageView
 * per picture that has a URL, gives it a placeholder from readBitMapVP, and lets AsyncImageLoader
 * replace the placeholder. The tag hid plus index ties each download to its own view, and
 * onPageSelected keeps the counter current.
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

public class houseshow_vp extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private ViewPager vp;
	private RelativeLayout btn_back;
	private YingdaoAdapter adapter;
	private TextView tv;
	private List<View> mListViews;
	private AsyncImageLoader imageLoader;
	private String imgurl = "";
	private int pageindex = 0;
	private ArrayList<HouseImage> piclist;
	private String hid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoseshow_vp);
		imageLoader = new AsyncImageLoader(this);
		tv = (TextView) findViewById(R.id.tv);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		mListViews = new ArrayList<View>();
		hid = getIntent().getExtras().getString("hid");
		piclist = (ArrayList<HouseImage>) getIntent().getExtras()
				.getSerializable("fyinfo");// 获取携带的对象
		// Without hid no pages are built; the pager gets an empty list and the counter reads
		// pageindex/0.
		if (hid != null) {
			// 初始化轮播
			if (piclist != null && piclist.size() > 0) {
				for (int i = 0; i < piclist.size(); i++) {
					ImageView img = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(int) ZhuangTailan.scalX,
							LinearLayout.LayoutParams.MATCH_PARENT);
					img.setLayoutParams(params);
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setImageBitmap(readBitMapVP(this, R.drawable.home_load_fy));
					imgurl = piclist.get(i).getPic();
					img.setTag(hid + i);
					// Pictures with a blank URL get no page, so there can be fewer pages than
					// entries in piclist.
					if (imgurl != null && !imgurl.trim().equals("")) {
						final int index = i;
						try {
							// A bitmap returned at once is shown directly. A later callback
							// applies only if the tag still matches; for example, hid 12 with
							// index 3 gives the tag 123. Load errors are swallowed and the
							// placeholder page is kept.
							Bitmap bitmap = imageLoader.loadImage(img, imgurl,
									new AsyncImageLoader.ImageDownloadedCallBack() {

										@Override
										public void onImageDownloaded(
												ImageView imageView,
												Bitmap bitmap) {
											if (imageView.getTag() != null
													&& imageView.getTag()
															.equals(hid + index)) {
												imageView
														.setImageBitmap(bitmap);

											}
										}
									});
							if (bitmap != null) {
								img.setImageBitmap(bitmap);
							}
						} catch (Exception e) {

						}
						mListViews.add(img);
					}
				}
			}
		} else {
			Toast.makeText(this, "\u83b7\u53d6\u623f\u6e90\u7f16\u53f7\u5931\u8d25\uff01", 0).show();
		}

		pageindex = Integer.valueOf(getIntent().getExtras().getInt("pageindex"));
		adapter = new YingdaoAdapter(mListViews);
		vp = (ViewPager) findViewById(R.id.vPager);
		vp.setAdapter(adapter);
		// Keeping every page offscreen means no page is destroyed and rebuilt while swiping.
		vp.setOffscreenPageLimit(mListViews.size());
		vp.setOnPageChangeListener(this);
		// pageindex is one-based: with pageindex 3 and five pages, item 2 is selected and the
		// counter reads 3/5.
		vp.setCurrentItem(pageindex - 1);
		tv.setText(pageindex + "/" + mListViews.size());
	}

	@Override
	public void onClick(View v) {
		// Only btn_back is registered with this listener, so every click here closes the viewer.
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	
	@Override
	public void onPageSelected(int arg0) {
		// ViewPager positions are zero-based, so position 0 shows 1/total.
		tv.setText((arg0+1) + "/" + mListViews.size());
	}
	private Bitmap readBitMapVP(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four, halving the placeholder's memory.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap original;
		try {
			original =BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return original;
	}
}
