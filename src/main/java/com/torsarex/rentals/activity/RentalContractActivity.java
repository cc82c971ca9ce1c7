/*
 * Shows a swipeable gallery of full-screen pictures picked by the "which" extra: values 0 to 4
 * select one of five fixed drawable sets, and 5 builds pages from the photo URLs in a static list
 * held by FangyuanShowActivity3 (when a "map" extra is present) or by FangyuanShowActivity.
 * onCreate reads the extras, then initView creates the empty page list and the adapter, and
 * initData fills that list, attaches the adapter and jumps to the requested page, so initView must
 * run first. After that the page-change callbacks keep currentIndex following the page in view.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.MyImageView;
import com.torsarex.rentals.tools.ViewPagerAdapter;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RentalContractActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener{
	
	Intent intent;
	/**
	 * Must hold a decimal string: initData, setCurView and setCurDot all parse it with
	 * Integer.valueOf, which throws on null or non-numeric text.
	 */
	String which  = "";
	int index;
	Button btn_start;
	
	private ViewPager viewPager; 
	private ArrayList<View> views;
	private ViewPagerAdapter vpAdapter;
	/**
	 * Page last reported through setCurDot; starts at 0, matching the first page.
	 */
	private int currentIndex;
	/**
	 * Each array gives the page order for one "which" value, e.g. 0 yields five pages and 2 a
	 * single page.
	 */
	private static final int[] pics0 = {R.drawable.zfht_01, R.drawable.zfht_02,R.drawable.zfht_03 , R.drawable.zfht_04, R.drawable.zfht_05 };
	private static final int[] pics1 = {R.drawable.qd_01, R.drawable.qd_02};
	private static final int[] pics2 = {R.drawable.st_01};
	private static final int[] pics3 = {R.drawable.st_02};
	private static final int[] pics4 = {R.drawable.fwtk_01, R.drawable.fwtk_02, R.drawable.fwtk_03, R.drawable.fwtk_04, R.drawable.fwtk_05, R.drawable.fwtk_06, R.drawable.fwtk_07};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_showpage);
		intent = getIntent();
		which = intent.getStringExtra("which");
		// The detail screens put the tapped photo's "position" as an int; absent, the first page.
		index = getIntent().getIntExtra("position", 0);
		
		
		initView();
		initData();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	private void initView() {  
		views = new ArrayList<View>();
		viewPager  = (ViewPager) findViewById(R.id.viewpager);    
		// The adapter is built over views while it is still empty; initData adds every page before
		// setAdapter is called.
		vpAdapter = new ViewPagerAdapter(views); 
	
	}  
	
	private void initData() { 
		// One LayoutParams instance is shared by every page, so each picture fills the whole
		// pager.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(  
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		switch (Integer.valueOf(which)) {
		case 0:
			MyImageView iv ;
			for (int i = 0; i < pics0.length; i++) {  
				iv = new MyImageView(this);  
				iv.setLayoutParams(mParams);
				iv.setImageResource(pics0[i]);
				views.add(iv);  
			}
			
			break;
			
		case 1:
			
			for (int i = 0; i < pics1.length; i++) {  
				iv = new MyImageView(this);  
				iv.setLayoutParams(mParams);
				iv.setImageResource(pics1[i]);
				views.add(iv);  
			}
			
			break;
			
		case 2:
			
			for (int i = 0; i < pics2.length; i++) {  
				iv = new MyImageView(this);  
				iv.setLayoutParams(mParams);
				iv.setImageResource(pics2[i]);
				views.add(iv);  
			}
			
			break;
			
		case 3:
			
			for (int i = 0; i < pics3.length; i++) {  
				iv = new MyImageView(this);  
				iv.setLayoutParams(mParams);
				iv.setImageResource(pics3[i]);
				views.add(iv);  
			}
			
			break;
			
		case 4:
			
			for (int i = 0; i < pics4.length; i++) {  
				iv = new MyImageView(this);  
				iv.setLayoutParams(mParams);
				iv.setImageResource(pics4[i]);
				views.add(iv);  
			}
			
			break;
			
		// Remote photos: a non-null "map" extra chooses FangyuanShowActivity3's list, otherwise
		// FangyuanShowActivity's; a null list leaves the pager without pages.
		case 5:
			String map = intent.getStringExtra("map");
			if (map != null) {
				if (FangyuanShowActivity3.showImage != null && !FangyuanShowActivity3.showImage.equals("")) {  
		    		for (int i = 0; i < FangyuanShowActivity3.showImage.size(); i++) {  
		    			iv = new MyImageView(this);  
				    	iv.setLayoutParams(mParams);
						// Each page gets the getPic() URL of the entry at the same index, so page
						// order follows the list order.
						AsyncBitmapLoader.loadImage(FangyuanShowActivity3.showImage.get(i).getPic(), iv);
					    views.add(iv);
			        }
		    	}
				
			}else {
				if (FangyuanShowActivity.showImage != null && !FangyuanShowActivity.showImage.equals("")) {  
	    			for (int i = 0; i < FangyuanShowActivity.showImage.size(); i++) {  
	    				iv = new MyImageView(this);  
		    			iv.setLayoutParams(mParams);
						AsyncBitmapLoader.loadImage(FangyuanShowActivity.showImage.get(i).getPic(), iv);
					    views.add(iv);
			        }
	    		}
			}
			
			break;
	
		// Any other number adds no pages, leaving an empty pager.
		default:
			break;
		}
		
		viewPager.setAdapter(vpAdapter);  
		viewPager.setOnPageChangeListener(this); 
		// Runs after setAdapter so the pager has pages to move to; for values 0 to 3 an index
		// outside the picture count is ignored and the first page stays.
		setCurView(index);
	
	} 
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	
	
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		
		Log.i("aaaa", "=====arg1===="+arg1);
		// An offset above half means the next page covers most of the screen, so it counts as
		// current, e.g. dragging from page 1 with offset 0.7 sets currentIndex to 2.
		if (arg1 > 0.5) {
			setCurDot(position + 1);  // 大于标记时，引导下个点
        } else {
            setCurDot(position);  // 小于标记时，正常引导点，当前点
        }
	}
	

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);  
	}


	@Override
	public void onClick(View v) {
		
		 // The clicked view's tag must be an Integer page index, or the cast throws.
		 int position = (Integer)v.getTag();//获取当前被点击的按钮位置
		 setCurView(position); 
	     setCurDot(position); 
		
	}

	/**
	 * Values 0 to 3 check the position against their picture count before moving; other values
	 * hand it straight to the pager.
	 */
	private void setCurView(int position) { 
		switch (Integer.valueOf(which)) {
		case 0:
			if (position < 0 || position >= pics0.length) {  
	              return; 
	        }  
	        viewPager.setCurrentItem(position);  
			break;
		case 1:
			
			if (position < 0 || position >= pics1.length) {  
	              return; 
	        }  
	        viewPager.setCurrentItem(position);  
			break;

		case 2:
			
			if (position < 0 || position >= pics2.length) {  
	              return; 
	        }  
	        viewPager.setCurrentItem(position);  
			break;
		case 3:
			
			if (position < 0 || position >= pics3.length) {  
	              return; 
	        }  
	        viewPager.setCurrentItem(position);  
			break;

		default:
	        viewPager.setCurrentItem(position); 
			break;
		}
	      
	} 
	

	private void setCurDot(int positon) { 
		switch (Integer.valueOf(which)) {
		case 0:
			// Out-of-range positions and the page already stored are skipped, so repeated scroll
			// callbacks change nothing.
			if (positon < 0 || positon > pics0.length - 1 || currentIndex == positon) {
	              return; 
	        }  
	        currentIndex = positon;
			break;
		case 1:
			
			if (positon < 0 || positon > pics1.length - 1 || currentIndex == positon) {
	              return; 
	        }  
	        currentIndex = positon;
			break;
		case 2:
			
			if (positon < 0 || positon > pics2.length - 1 || currentIndex == positon) {
	              return; 
	        }  
	        currentIndex = positon;
			break;
		case 3:
			
			if (positon < 0 || positon > pics3.length - 1 || currentIndex == positon) {
	              return; 
	        }  
	        currentIndex = positon;
			break;

		default:
			// Values 4 and 5 store the position without a range check.
			currentIndex = positon;
			break;
		}
	}

}
