/*
 * Shows the details of one rental listing that arrives as the serialized "fyinfo" extra. onCreate
 * fills the text views from that object and builds three things: coloured promotion tags, a
 * swipeable photo pager and the amenity icons. If the listing has coordinates, a location client
 * starts; its listener measures the device-to-listing distance with GetShortDistance, shows it in
 * kilometres and stops itself. Clicks lead to route planning, the coupon and viewing pages (which
 * need LoginActivity.userjson), the dialer and a description expander. The count of booked
 * viewings is kept in the "NUMBER_TAG" preferences; it is read at start and incremented in
 * onActivityResult when the booking screen returns 201.
 */
package com.obtador.zf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.HouseImage;
import com.obtador.zf.entity.Qz_state;
import com.obtador.zf.tools.AsyncImageLoader;
import com.obtador.zf.tools.ChildViewPager;
import com.obtador.zf.tools.ZhuangTailan;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.aizhizu_forcustomers.YingdaoAdapter;
import com.alrador.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 房源详情
 */
public class HouseShowActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	/**
	 * Pages for the photo pager, one ImageView for each picture with a non-blank URL; its size is
	 * the total in the "n/total" counter.
	 */
	private List<View> mListViews;
	private Fangyuaninformation fyinfo;
	String sb;
	ImageView img;
	private TextView tv_rent,tv_fyxx_xq,tv_area, tv_sj,tv_fyxx_hx,tv_fyxx_yj,
					tv_fyxx_qy,tv_fyxx_mj,tv_fyxx_lc,tv_fyxx_fs,tv_dizhi,tv_ms,tv_zkqb,tv_yuekan,tv_bianhao,tv_shu,tv_distants;
	private LinearLayout ll,ll_yhj,ll_di,ll_guihua,ll_bx,ll_chuang,ll_ds,ll_kd,ll_kt,ll_nq,ll_rsq,ll_sz,ll_wbl,ll_xyj,ll_yg,ll_zt;
	private ImageView img_chuang,img_yg,img_kt,img_sz,img_kd,img_xyj,img_bx,img_ds,img_rsq,img_nq,img_zt,img_wbl;
	/**
	 * Amenity codes parsed from the comma-separated conf_info; each code from 0 to 11 turns on one
	 * icon.
	 */
	ArrayList<Integer> tt;
	private RelativeLayout rl_lianxi,rl_yk,rl_yk_list;
	private ChildViewPager vp;
	/**
	 * Set to true when a drag starts (state 1) and to false when the pager settles (state 2); the
	 * idle state leaves it unchanged.
	 */
	private boolean ishuadong = false;
	YingdaoAdapter adapter;
	/**
	 * 1-based index of the photo on screen, handed to the full-screen viewer so it opens on the
	 * same picture.
	 */
	private int pageindex = 1;
	ImageView img_wutu;
	private AsyncImageLoader imageLoader;
	String imgurl;
	String[] config;
	private TextView shu;
	/**
	 * Listing coordinates parsed from fyinfo; they stay 0 when the listing has none, and then no
	 * location is requested.
	 */
	private double lat = 0;
	private double lon = 0;
	private String which = "";
	private int number=0;
	/**
	 * Static flag; when it is 1, onCreate hides the bottom bar ll_di whatever the intent holds.
	 */
	public static int rukou = 0;
	/**
	 * Device position from the latest location fix; 0.0 until a fix arrives, and the route request
	 * uses these as its origin.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	/**
	 * Constants for the two distance methods; DEF_R is in metres, so both methods return metres.
	 */
	double DEF_PI = 3.14159265359; // PI
	double DEF_2PI = 6.28318530712; // 2*PI
	double DEF_PI180 = 0.01745329252; // PI/180.0
	double DEF_R =6370693.5; // radius of earth
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangyuanshow);
		shu=(TextView) findViewById(R.id.shu);
		ll_guihua=(LinearLayout) findViewById(R.id.ll_guihua);
		ll_guihua.setOnClickListener(this);
		// The saved viewing count appears only when it is non-zero and a user is logged in;
		// otherwise the badge keeps its layout default.
		SharedPreferences shared= getSharedPreferences("NUMBER_TAG", Context.MODE_PRIVATE);
		int tag = shared.getInt("number", 0);
		if(tag!=0&& LoginActivity.userjson!=null){
			shu.setVisibility(View.VISIBLE);
			number=tag;
			shu.setText(String.valueOf(tag));
		}
		
		imageLoader = new AsyncImageLoader(this);
		tv_yuekan=(TextView) findViewById(R.id.tv_yuekan);
		ll_di=(LinearLayout) findViewById(R.id.ll_di);
		ll_yhj=(LinearLayout) findViewById(R.id.ll_yhj);
		img_chuang=(ImageView) findViewById(R.id.img_chuang);
		img_yg=(ImageView) findViewById(R.id.img_yg);
		img_kt=(ImageView) findViewById(R.id.img_kt);
		img_sz=(ImageView) findViewById(R.id.img_shuzhuo);
		img_kd=(ImageView) findViewById(R.id.img_kd);
		img_xyj=(ImageView) findViewById(R.id.img_xyj);
		img_bx=(ImageView) findViewById(R.id.img_bx);
		img_ds=(ImageView) findViewById(R.id.img_ds);
		img_rsq=(ImageView) findViewById(R.id.img_rsq);
		img_nq=(ImageView) findViewById(R.id.img_nq);
		img_zt=(ImageView) findViewById(R.id.img_zt);
		img_wbl=(ImageView) findViewById(R.id.img_wbl);
		tt = new ArrayList<Integer>();
		
		
		tv_distants=(TextView) findViewById(R.id.distants);
		tv_shu=(TextView) findViewById(R.id.tv_shu);
		vp = (ChildViewPager) findViewById(R.id.vPager);
		img = (ImageView) findViewById(R.id.btn_back);
		rl_lianxi=(RelativeLayout) findViewById(R.id.rl_lianxi);
		rl_yk_list=(RelativeLayout) findViewById(R.id.rl_yk_list);
		rl_yk=(RelativeLayout) findViewById(R.id.rl_yuekan);
		rl_lianxi.setOnClickListener(this);
		rl_yk_list.setOnClickListener(this);
		rl_yk.setOnClickListener(this);
		img.setOnClickListener(this);
		ll_yhj.setOnClickListener(this);
		// A single tap opens the full-screen viewer with the whole picture list, the current page
		// and the listing id; fyinfo is assigned below, but a tap can only arrive after onCreate
		// has finished.
		vp.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {
				Intent intent = new Intent(HouseShowActivity.this,
						houseshow_vp.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("fyinfo", fyinfo.getPicList());

				intent.putExtra("pageindex", pageindex);
				intent.putExtra("hid", fyinfo.getHid());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The launching intent must carry a Fangyuaninformation under "fyinfo"; everything below
		// reads from it.
		fyinfo = (Fangyuaninformation) getIntent().getExtras().getSerializable("fyinfo");
		// Longitude is parsed only when latitude is present, and both must be numeric strings.
		if(fyinfo.getLatitude()!=null&&!fyinfo.getLatitude().equals("")){
			lat=Double.valueOf(fyinfo.getLatitude());
			lon=Double.valueOf(fyinfo.getLongitude());
			dingwei();
		}
		tv_rent = (TextView) findViewById(R.id.fy_zujin);
		
		tv_rent.setText(fyinfo.getRent()+"元/月");
		tv_fyxx_xq=(TextView) findViewById(R.id.fyxx_xiaoqu);
		tv_fyxx_xq.setText(fyinfo.getArea());
		ll=(LinearLayout) findViewById(R.id.ll);
		img_wutu=(ImageView) findViewById(R.id.wutu);
		
		
		// Maps the numeric htype to the rental-mode text in fs, shown below: 1 whole flat, 2
		// sublet, 3 master bedroom, 4 second bedroom, anything else unrestricted.
		switch (Integer.valueOf(fyinfo.getHtype())) {
		case 1:
			fs="整租";
			break;
		case 2:
			fs="转租";
			break;
		case 3:
			fs="主卧";
			break;
		case 4:
			fs="次卧";
			break;
		default:
			fs="不限";
			break;
		}
		
		tv_area=(TextView) findViewById(R.id.fy_area);
		tv_area.setText(fyinfo.getArea());
		tv_bianhao=(TextView) findViewById(R.id.fy_bh);
		tv_bianhao.setText(fyinfo.getHid());
		tv_sj = (TextView) findViewById(R.id.fy_sj);
		// Drops the last 9 characters, which is the length of " hh:mm:ss", so a timestamp ending
		// in " 12:30:45" keeps only its date part; a value shorter than 9 characters would throw.
		sb=fyinfo.getCt().substring(0,fyinfo.getCt().length()-9);
		tv_sj.setText(sb);
		 // roomcount is read as "rooms-halls-baths", so "2-1-1" becomes "2室1厅1卫"; the next line
		 // needs at least three parts.
		 String[] fx = fyinfo.getRoomcount().split("-");
		tv_fyxx_hx=(TextView) findViewById(R.id.fyxx_hx);
		
			tv_fyxx_hx.setText(fx[0]+"室"+fx[1]+"厅"+fx[2]+"卫");
		
		tv_fyxx_fs=(TextView) findViewById(R.id.fyxx_fs);
		tv_fyxx_fs.setText(fs);
		tv_fyxx_yj=(TextView) findViewById(R.id.fyxx_yj);
		tv_fyxx_yj.setText(fyinfo.getPaytype());
		
		tv_fyxx_qy=(TextView) findViewById(R.id.fyxx_qy);
		tv_fyxx_qy.setText(fyinfo.getTown());
		
		tv_fyxx_mj=(TextView) findViewById(R.id.fyxx_mj);
		tv_fyxx_mj.setText(fyinfo.getSize()+"平米");
		
		tv_fyxx_lc=(TextView) findViewById(R.id.fyxx_lc);
		tv_fyxx_lc.setText(fyinfo.getFloortext());
		
		tv_dizhi=(TextView) findViewById(R.id.fy_show_dz);
		tv_dizhi.setText(fyinfo.getTown()+fyinfo.getDistrict()+fyinfo.getArea());
		
		tv_ms=(TextView) findViewById(R.id.fy_ms);
		tv_ms.setText(fyinfo.getDescribe());
		ll.setDividerDrawable(getResources().getDrawable(R.drawable.zk_white));
		
		ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		// Adds one TextView per promotion tag, coloured from its R, G and B strings parsed as
		// ints. Four known labels each get their own background image, and any other label gets
		// the discount image. readBitMap scales each background to 180x60.
		for (int i = 0; i < fyinfo.getQz().size(); i++) {
			String text=((Qz_state)fyinfo.getQz().get(i)).Qz_state;
			TextView tv = new TextView(HouseShowActivity.this);
			tv.setText(((Qz_state)fyinfo.getQz().get(i)).Qz_state);
			tv.setTextColor(Color.rgb(Integer.valueOf(((Qz_state)fyinfo.getQz().get(i)).R), 
					Integer.valueOf(((Qz_state)fyinfo.getQz().get(i)).G), 
					Integer.valueOf(((Qz_state)fyinfo.getQz().get(i)).B)));
			tv.setPadding(15, 0, 15, 0);
			tv.setTextSize(12);
			if (text.equals("送保洁")) {
				bit = readBitMap(HouseShowActivity.this, R.drawable.sbaojie);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));
			}else if (text.equals("送保险")) {
				bit = readBitMap(HouseShowActivity.this, R.drawable.sbaoxian);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));
			}else if (text.equals("送搬家")) {
				bit = readBitMap(HouseShowActivity.this, R.drawable.sbanjia);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));
			}else if (text.equals("免佣金")) {
				bit = readBitMap(HouseShowActivity.this, R.drawable.myongj);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));
			}else{
				bit = readBitMap(HouseShowActivity.this, R.drawable.yjzhekou);
				tv.setBackgroundDrawable(new BitmapDrawable(bit));
			}
			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			ll.addView(tv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));

		}
		mListViews = new ArrayList<View>();
		final ArrayList<HouseImage> picList = fyinfo.getPicList();
		if (picList != null && picList.size() > 0) {
			for (int i = 0; i <picList.size(); i++) {
				ImageView img = new ImageView(HouseShowActivity.this);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each page is as wide as ZhuangTailan.scalX and shows the loading placeholder
				// until its picture arrives.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int)(ZhuangTailan.scalX), LinearLayout.LayoutParams.MATCH_PARENT);
				img.setLayoutParams(params);
				img.setImageBitmap(readBitMapVP(HouseShowActivity.this,
						R.drawable.home_load_fy));
				imgurl = fyinfo.getPicList().get(i).getPic();
				final int tt = i;
				// The tag joins hid and index, so hid "A7" on page 2 gives "A72"; the callback
				// checks it so that a late download only lands on the view that still carries that
				// tag.
				img.setTag(fyinfo.getHid()+i);
				if (imgurl != null && !imgurl.trim().equals("")) {
					try {

						// A non-null return is shown at once; otherwise the callback sets the
						// picture when the download finishes.
						Bitmap bitmap = imageLoader.loadImage(img, imgurl,
								new AsyncImageLoader.ImageDownloadedCallBack() {

									@Override
									public void onImageDownloaded(
											ImageView imageView, Bitmap bitmap) {
										if (imageView.getTag() != null
												&& imageView.getTag().equals(
														fyinfo.getHid()+tt)) {
											imageView.setImageBitmap(bitmap);
										}
									}
								});
						if (bitmap != null) {
							img.setImageBitmap(bitmap);
						}
					} catch (Exception e) {
						// Any failure while loading leaves the page on the placeholder.
						img.setImageBitmap(readBitMapVP(
								HouseShowActivity.this,
								R.drawable.home_load_fy));
					}

					// Only pictures with a non-blank URL become pages, so the counter counts these
					// and not picList.size().
					mListViews.add(img);
				}
			}
			// The no-picture image is hidden whenever picList is non-empty, even if every URL is
			// blank.
			img_wutu.setVisibility(View.GONE);
		} else {
			img_wutu.setImageResource(R.drawable.house_wt);
		}
		if(mListViews.size()>0){
			tv_shu.setText("1/" + mListViews.size());
		}else{
			tv_shu.setVisibility(View.GONE);
		}
		

		adapter = new YingdaoAdapter(mListViews);
		vp.setAdapter(adapter);
		
		// Keeps every page alive so that swiping back and forth does not rebuild or reload any of
		// them.
		vp.setOffscreenPageLimit(mListViews.size());
		vp.setOnPageChangeListener(this);

		
		tv_zkqb=(TextView) findViewById(R.id.tv_zkqb);
		// The description stays collapsed to 3 lines until the expand link is tapped.
		tv_ms.setMaxLines(3);
		tv_zkqb.setOnClickListener(this);
		// For example, "0,2,5" turns on the bed, air-conditioner and washing-machine icons. Empty
		// entries are skipped, so a trailing comma is harmless, but a non-numeric entry throws
		// NumberFormatException.
		config = fyinfo.getConf_info().split(",");
		
		for (int i= 0; i< config.length; i++) {
			if(!config[i].equals("")){
				tt.add(Integer.valueOf(config[i]));
			}
			
		}
		
			// Icons whose code is absent keep their layout background, and codes outside 0–11 fall
			// through the default case.
			if (tt != null && tt.size() > 0) {
				for (Integer y : tt) {
					switch (y) {
					case 0: // 床
						img_chuang
								.setBackgroundResource(R.drawable.fy_c);
						break;

					case 1: // 衣柜
						img_yg
								.setBackgroundResource(R.drawable.fy_yg);
						break;
					case 2: // 空调
						img_kt
								.setBackgroundResource(R.drawable.fy_kt);

						break;
					case 3: // 书桌
						img_sz
								.setBackgroundResource(R.drawable.fy_sz);
						break;
					case 4: // 宽带
						img_kd
								.setBackgroundResource(R.drawable.fy_kd);
						break;
					case 5: // 洗衣机
						img_xyj
								.setBackgroundResource(R.drawable.fy_xy_);
						break;
					case 6: // 冰箱
						img_bx
								.setBackgroundResource(R.drawable.fy_bx);
						break;
					case 7: // 电视
						img_ds
								.setBackgroundResource(R.drawable.fy_ds);
						break;
					case 8: // 热水器
						img_rsq
								.setBackgroundResource(R.drawable.fy_rs);
						break;
					case 9:
						img_nq
								.setBackgroundResource(R.drawable.fy_nq);
						break;
					case 10:
						img_zt
								.setBackgroundResource(R.drawable.fy_zt);
						break;
					case 11:
						img_wbl
								.setBackgroundResource(R.drawable.fy_wb);
						break;
					default:
						break;
					}
				}
			}
		// The bottom action bar is hidden when the screen is opened with a "which" extra or when
		// rukou is 1.
		if (getIntent().getExtras().getString("which") != null || rukou==1) {
			ll_di.setVisibility(View.GONE);
		} else {
			ll_di.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Treats the package as installed if its data directory exists under /data/data.
	 */
	private boolean isInstallByread(String packageName) {  
	    return new File("/data/data/" + packageName).exists();  
	}  
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_back:

			HouseShowActivity.this.finish();
			break;
		case R.id.ll_guihua:
			// While the placeholder distance text is still shown, no location fix has arrived yet,
			// so there is no origin for a route.
			if(tv_distants.getText().toString().equals("正在计算距离中")){
				Toast.makeText(HouseShowActivity.this, "暂未获取定位信息", Toast.LENGTH_SHORT).show();
			}else{

				try {
					// Requests a driving route from the device position (latitude, longitude) to
					// the listing (lat, lon). It uses the map app's intent URI when the package is
					// present, and otherwise opens the same request as a web page; a bad URI is
					// only printed.
					Intent mintent = Intent.getIntent("intent://map/direction?origin=latlng:"+latitude +","+longitude+"|name:起点&destination=latlng:"+lat+","+lon+"|name:终点&mode=driving&region=北京&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"); 
					if (isInstallByread("com.baidu.BaiduMap")) {  
					    startActivity(mintent); //启动调用  
					} else { 
						intent = Intent.getIntent("http://api.map.baidu.com/direction?origin=latlng:"+latitude+","+longitude+"|name:起点&destination=latlng:"+lat+","+lon+"|name:终点&mode=driving&region=北京&output=html&src=yourCompanyName|yourAppName"); 
						intent.setAction("android.intent.action.VIEW");
						startActivity(intent);
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} 

			}
			break;

		case R.id.ll_yhj:
			if(LoginActivity.userjson!=null){
				Intent intent_yhj=new Intent(HouseShowActivity.this,TiaoZhuanActivity.class);
				intent_yhj.putExtra("barname", "优惠活动");
				try {
					// The coupon page URL carries the logged-in user's uid and token; if either
					// key is missing, the JSONException leaves "url" unset, but the page still
					// opens.
					intent_yhj.putExtra("url", "http://www.rentals.example/wap/phone_lqyhq.shtml?userid="+LoginActivity.userjson.getString("uid")+"&token="+LoginActivity.userjson.getString("token"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivity(intent_yhj);
			}else{
				Toast.makeText(HouseShowActivity.this, "请登录后再领取优惠卷", 0).show();
			}
			break;
		case R.id.tv_zkqb:
			// Expands the description to 20 lines and hides the link for good; nothing collapses
			// it again.
			tv_ms.setMaxLines(20);
			tv_zkqb.setVisibility(View.GONE);

			break;
		case R.id.rl_lianxi:
			// 拨打电话
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		case R.id.rl_yk_list:
			if(LoginActivity.userjson!=null){
				Intent intent_list=new Intent(HouseShowActivity.this,Yuekan_Activity.class);
				startActivity(intent_list);
			}else{
				Toast.makeText(HouseShowActivity.this, "请登录后再查看", 0).show();
			}
			break;
		case R.id.rl_yuekan:

			// The button text records the state: "立即预约" means nothing is booked yet, so a
			// logged-in user gets the booking screen with request code 101. Any other text means a
			// booking exists, so the list opens instead.
			if(tv_yuekan.getText().toString().equals("立即预约")){
				if(LoginActivity.userjson!=null){

					intent = new Intent(HouseShowActivity.this,YuekanActivity.class);
					intent.putExtra("hid", fyinfo.getHid());
					this.startActivityForResult(intent, 101);
				} else{
					Toast.makeText(HouseShowActivity.this, "请登录后再预约！", 0).show();		

				}
			}else{
				Intent intent_yk=new Intent(HouseShowActivity.this,Yuekan_Activity.class);
				startActivity(intent_yk);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 201 from the booking request marks the listing as booked and increments the count. The
		// count is saved so that the next onCreate shows the badge.
		if (requestCode == 101 && resultCode == 201) {
			shu.setVisibility(View.VISIBLE);
			tv_yuekan.setText("查看约看详情");
			number=number+1;

			SharedPreferences sp = getSharedPreferences("NUMBER_TAG", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("number", number);
			editor.commit();
			shu.setText(String.valueOf(number));
		}

	}

	Bitmap bit;
	String fs;

	/**
	 * Decodes the resource as RGB_565 and then crops and scales it to 180x60 with
	 * extractThumbnail; used for the tag backgrounds.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bit;
		try {
			bit = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			closeQuietly(is);
		}
		Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(bit, 180, 60);
		return resizeBmp;

	}

	/**
	 * Same decode as readBitMap without resizing; used for the pager placeholders.
	 */
	private Bitmap readBitMapVP(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true; // 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bit;
		try {
			bit = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			closeQuietly(is);
		}
		return bit;

	}

	/**
	 * A failure while closing is only printed, so decoding still returns its bitmap.
	 */
	private void closeQuietly(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// Values follow ViewPager's scroll states: 1 is dragging and 2 is settling.
		if (state == 1) {
			ishuadong = true;
		} else if (state == 2) {
			ishuadong = false;
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// The pager index is 0-based, so the third page gives arg0 = 2, pageindex 3 and the text
		// "3/n".
		pageindex = arg0 + 1;
		tv_shu.setText((arg0 + 1) + "/" + mListViews.size());
	}

	//计算地球上任意两点(经纬度)距离
	public double GetShortDistance(double lon1, double lat1, double lon2, double lat2)
	{
		double ew1, ns1, ew2, ns2;
		double dx, dy, dew;
		double distance;
		// 角度转换为弧度
		ew1 = lon1 * DEF_PI180;
		ns1 = lat1 * DEF_PI180;
		ew2 = lon2 * DEF_PI180;
		ns2 = lat2 * DEF_PI180;
		// 经度差
		dew = ew1 - ew2;
		// 若跨东经和西经180 度，进行调整
		if (dew > DEF_PI)
			dew = DEF_2PI - dew;
		else if (dew < -DEF_PI)
			dew = DEF_2PI + dew;
		dx = DEF_R * Math.cos(ns1) * dew; // 东西方向长度(在纬度圈上的投影长度)
		dy = DEF_R * (ns1 - ns2); // 南北方向长度(在经度圈上的投影长度)
		// 勾股定理求斜边长
		distance = Math.sqrt(dx * dx + dy * dy);
		return distance;
	}

	// 以下函数(GetLongDistance)计算经度为lon1,纬度为lat1 到 经度为lon2,纬度为lat2
	// 两地之间的大圆距离(spherical distance)。
	public double GetLongDistance(double lon1, double lat1, double lon2,
			double lat2) {
		double ew1, ns1, ew2, ns2;
		double distance;
		// 角度转换为弧度
		ew1 = lon1 * DEF_PI180;
		ns1 = lat1 * DEF_PI180;
		ew2 = lon2 * DEF_PI180;
		ns2 = lat2 * DEF_PI180;
		// 求大圆劣弧与球心所夹的角(弧度)
		distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2)
				* Math.cos(ew1 - ew2);
		// 调整到[-1..1]范围内，避免溢出
		if (distance > 1.0)
			distance = 1.0;
		else if (distance < -1.0)
			distance = -1.0;
		// 求大圆劣弧长度
		distance = DEF_R * Math.acos(distance);
		return distance;
	}
	/**
	 * Starts the location client with GPS on, bd09ll coordinates and a 1000 ms scan span; the
	 * listener stops it after the first fix.
	 */
	private void dingwei(){
		// 定位初始化
		myListener = new MyLocationListenner();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	/**
	 * Created only by dingwei, so it stays null for listings without coordinates.
	 */
	LocationClient mLocClient;
	public MyLocationListenner myListener;
	/**
	 * Receives fixes from the location client and turns the first non-null one into the distance
	 * text.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				latitude= location.getLatitude();
				longitude = location.getLongitude();
				// The listing is the first point, so the east-west scaling uses the listing's
				// latitude; dividing metres by 1000 gives the kilometres shown.
				double distants = GetShortDistance(lon, lat, longitude, latitude);
				tv_distants.setText("距我"+myformat.format(distants/1000)+"千米");
				// Stopping after the first fix ends the once-a-second updates that were requested.
				mLocClient.stop();
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// 没有房源坐标时不会创建定位客户端
		if(mLocClient != null && mLocClient.isStarted())
			mLocClient.stop();
		// Stops the client if the screen closes before the first fix arrives.
		System.gc();
	}
}
