/*
 * Shows a quick rent-seeking form where the user picks an area or subway line, a room type and a
 * rent, then hands the answers to GuideContactActivity. The chosen town, district and room count,
 * and the flags saying whether they were chosen, are public static fields. This class only reads
 * them, and they are checked when the next button is tapped. MSSTATE is a tap counter whose parity
 * decides whether tapping the area label opens the town dialog or the subway dialog.
 */
package com.torsarex.rentals_secondphase.guide.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.tools.DialogRoomCount;
import com.torsarex.rentals.tools.MyDialogSubway;
import com.torsarex.rentals.tools.MyDialogTown;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ShowToast")
public class QuickPublishQzActivity extends SecondPhaseBaseActivity{
	///////////////////////////////////控件&变量声明区///////////////////////////////////////////
	public static TextView tv_guide_qz_roomcount; //房型
	public static TextView tv_guide_qz_town; //区域
	
	/**
	 * This class never assigns these three values. It only reads them into the outgoing intent, so
	 * they must be set elsewhere before the next button is tapped.
	 */
	public static String TOWN = "";
	public static String DISTRACT = "";
	public static int ROOMCOUNT = 0;
	
	Button btn_msqh;
	EditText edit_guide_qz_area; //自己输面积
	EditText edit_guide_qz_zj;// 租金
	ImageView btn_quick_next;
	//判断是否选中房间
	public static boolean isChooseRoomCount = false;
	public static boolean isChooseTown = false;
	ImageView img_msxz;
	/**
	 * Counts taps on btn_msqh. Only its parity matters: even means town mode and odd means subway
	 * mode.
	 */
	int MSSTATE = 0;
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_quick_qz);
		// initView must run before setListener, because setListener passes btn_quick_next, which
		// is only assigned in initView.
		initView();
		setListener();
	}

	@Override
	public void setOnclick(View... view) {
		super.setOnclick(view);
	}

	@Override
	public void setListener() {
		// Only the next button goes through the base setOnclick. The area label, the room-type
		// label and btn_msqh get this activity as their listener directly in initView.
		setOnclick(btn_quick_next);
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
	
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch(arg0.getId()){
		case R.id.btn_quick_qz_next:
				// The checks run in a fixed order: town, then room type, then rent. The first one
				// that fails shows its own toast, and nothing is sent.
				if(isChooseTown == true){
					if(isChooseRoomCount == true){
						if(!edit_guide_qz_zj.getText().toString().equals("")){
							Intent iContact = new Intent(QuickPublishQzActivity.this,GuideContactActivity.class);
							iContact.putExtra("QUICK_TYPE", 0);
							// The area field is not validated, so an empty string can be passed as
							// QUICK_AREA.
							iContact.putExtra("QUICK_AREA", edit_guide_qz_area.getText().toString());
							iContact.putExtra("QUICK_TOWN", TOWN);
							// The room count is sent as a string. For example, ROOMCOUNT 3 becomes
							// "3".
							iContact.putExtra("QUICK_FX", ROOMCOUNT+"");
							iContact.putExtra("QUICK_DISTRACT", DISTRACT);
							iContact.putExtra("QUICK_RENT", edit_guide_qz_zj.getText().toString());
							
							startActivity(iContact);
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							// This activity finishes after starting the contact screen, so
							// pressing back from there skips this form.
							this.finish();
						}else{
							// A duration of 0 equals Toast.LENGTH_SHORT.
							Toast.makeText(QuickPublishQzActivity.this, "请输入一个你能接受的租金", 0).show();
						}
					}else{
						Toast.makeText(QuickPublishQzActivity.this, "你尚未选择房型", 0).show();
					}
				}else{
					Toast.makeText(QuickPublishQzActivity.this, "请先选择您期望的区域", 0).show();
				}
			break;
		case R.id.tv_guide_qz_town:
			// The parity of MSSTATE picks the dialog. At 0 taps it opens the town dialog with
			// which="10", and after one btn_msqh tap (MSSTATE 1) it opens the subway dialog with
			// which="Quick".
			if(MSSTATE%2==0){
				Intent iTown = new Intent(QuickPublishQzActivity.this,MyDialogTown.class);
				iTown.putExtra("which", "10");//来自快速租
				startActivity(iTown);
			}else if(MSSTATE%2 == 1){
				Intent idia = new Intent(QuickPublishQzActivity.this,MyDialogSubway.class);
				idia.putExtra("which", "Quick");
				startActivity(idia);
			}
			break;
		case R.id.btn_msqh:
			// Each tap flips the mode, and the icon and button label are updated to match the new
			// parity.
			MSSTATE = MSSTATE +1 ;
			if(MSSTATE%2==0){
				img_msxz.setImageResource(R.drawable.guide_qz_qy);
				btn_msqh.setText(" 切换地铁 ");
			}else if(MSSTATE%2 == 1){
				img_msxz.setImageResource(R.drawable.guide_qz_dt);
				btn_msqh.setText(" 切换区域 ");
				
			}
			break;
		case R.id.tv_guide_qz_roomcount:
			Intent iRoomCount = new Intent(QuickPublishQzActivity.this,DialogRoomCount.class);
			startActivity(iRoomCount);
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {

		
	}

	@Override
	public void onError(String error) {

		
	}

	@Override
	public void onComplete(int tag, String json) {
		super.onComplete(tag, json);
		
	}

	@Override
	public void initView() {
		btn_quick_next = (ImageView) findViewById(R.id.btn_quick_qz_next);
		
		edit_guide_qz_area = (EditText) findViewById(R.id.edit_guide_qz_area);
		edit_guide_qz_zj = (EditText) findViewById(R.id.edit_guide_qz_zj);
		tv_guide_qz_roomcount = (TextView) findViewById(R.id.tv_guide_qz_roomcount);
		tv_guide_qz_town = (TextView) findViewById(R.id.tv_guide_qz_town);
		
		img_msxz =(ImageView)findViewById(R.id.img_msxz);
		btn_msqh = (Button)findViewById(R.id.btn_msqh);
		// These three views use this activity as their click listener, and each is routed through
		// the switch in onClick.
		tv_guide_qz_town.setOnClickListener(this);
		tv_guide_qz_roomcount.setOnClickListener(this);
		btn_msqh.setOnClickListener(this);
		
		
	}

	@Override
	public void initData() {
		
		
	}

}
