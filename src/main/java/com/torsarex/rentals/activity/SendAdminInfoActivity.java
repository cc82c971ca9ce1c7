/*
 * Shows another member's profile, taking its JSON from a static field of the screen named by the
 * "which" extra (0, 1, 2, 3, 9 or 10). onCreate relaxes StrictMode so the blocking HTTP work that
 * follows can run on the main thread. initView fills the text fields from userInfo and fetches the
 * server profile into myInfo, and gridviewInit then reads myInfo's album, so that call order is
 * required. onClick handles going back, opening the member's recent listings, starting a chat and
 * placing a phone call.
 */
package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavo.view.FontManager;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SendAdminInfoActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Decimal string from the "which" extra; onClick also parses it, and the value 1 picks a
	 * private chat over customer service.
	 */
	String   which_act;
	
	SharedPreferences sp;
	RelativeLayout btn_back,btn_privateLetter;
	ImageView btn_call;
	
	Button btn_xinxifabu;
	ImageView isrz;
	ImageView info_head;
	TextView info_nickname;
	TextView info_qm;//签名
	ImageView info_sex;
	TextView info_ah;//爱好
	TextView info_zy;//职业
	TextView info_nl;
	TextView info_dh;//电话
	
	TextView info_qq;//qq
	TextView info_wb;//微博
	/**
	 * hp and cp take keys "1" and "2" of each entry in the profile's comm array; each iteration
	 * overwrites them, so the last entry's values remain.
	 */
	String hp;
	String cp;
	GridView gv;
	JSONObject myInfo;
	TextView info_title;
	NetHelper nh ;
	/**
	 * Starts empty so the listings button only shows a toast until housingCount has been read.
	 */
	String msgCount = "";//发布消息的数量
	
	JSONObject userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_xinxichakan);
		
		RelativeLayout send_admin = (RelativeLayout)findViewById(R.id.send_admin);
		FontManager.changeFonts(send_admin,this);
		
		// permitAll lets initView's profile request and returnBitmap's downloads run on the main
		// thread without a StrictMode violation.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		which_act = getIntent().getStringExtra("which");
		// Any other number leaves userInfo null; initView's catch of Exception then absorbs the
		// failure and the fields keep their layout defaults.
		switch (Integer.valueOf(which_act)) {
		case 0:
			userInfo = FangyuanShowActivity.sendAdmin;
			break;
		case 1:
			userInfo = FriendsRentInfoActivity.sendAdimin;
			break;
		case 2:
			userInfo = BiddingFangzhu.sendAdimin;
			break;
		case 3:
			userInfo = PrivateLetterSend.sendAdmin;
			break;
		case 9:
			userInfo = FriendsRentActivity.userInfo;
			System.out.println("userinfo"+userInfo.toString());
			break;
		case 10:
			userInfo =NewHomeActivity.userInfo;
			break;

		default:
			break;
		}
		
		initView();
		gridviewInit();
		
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

	public void initView(){
		
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.bg_grxx);//获取背景图片资源的bmp对象
		// The header height is derived by ZhuangTailan.adaptive from the decoded background
		// bitmap.
		int adaptive = ZhuangTailan.adaptive(bitmap);
		
		LinearLayout ll_beijing =(LinearLayout)findViewById(R.id.ll_beijing);
		ll_beijing.getLayoutParams().height = adaptive;
		
		//拨打电话按钮
		btn_call = (ImageView) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(this);
		
		btn_privateLetter = (RelativeLayout)findViewById(R.id.layout_bottom);
		btn_privateLetter.setOnClickListener(this);
		//返回按钮
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is a square one fifteenth of ZhuangTailan.scalX, e.g. 1080 gives 72 px.
		btn_back.getLayoutParams().width =(int)(ZhuangTailan.scalX/15.0F) ;
		btn_back.getLayoutParams().height =(int)(ZhuangTailan.scalX/15.0F);
		
		btn_back.setOnClickListener(this);
		
		//发布消息
		btn_xinxifabu = (Button) findViewById(R.id.xinxifabu);
		btn_xinxifabu.setOnClickListener(this);
		
		isrz = (ImageView) findViewById(R.id.isrz);
		//昵称
		info_nickname =(TextView) findViewById(R.id.info_nickname);
		info_sex = (ImageView) findViewById(R.id.info_sex);
		info_qm = (TextView) findViewById(R.id.info_qm);
		info_ah = (TextView) findViewById(R.id.info_ah);
		info_zy = (TextView) findViewById(R.id.info_zy);
		info_nl = (TextView) findViewById(R.id.info_nl);
		info_qq = (TextView) findViewById(R.id.info_qq);
		info_dh = (TextView) findViewById(R.id.info_dh);
		info_wb = (TextView) findViewById(R.id.info_wb);
		info_title = (TextView) findViewById(R.id.sd_ainfo);
		//头像
		info_head = (ImageView) findViewById(R.id.img_head_ad);
		info_head.getLayoutParams().width =(int)(ZhuangTailan.scalX/4.0F) ;
		 info_head.getLayoutParams().height =(int)(ZhuangTailan.scalX/4.0F) ;
		 
		 ImageView geren_beijing_id=(ImageView)findViewById(R.id.geren_beijing_id);//头像边框
		 // The frame is 5 px wider than the avatar (scalX 1080 gives 270 and 275) so it outlines
		 // the picture.
		 geren_beijing_id.getLayoutParams().width=(int)(ZhuangTailan.scalX/4.0F +5.0F);
		 geren_beijing_id.getLayoutParams().height =(int)(ZhuangTailan.scalX/4.0F +5.0F);
		 
		info_nickname = (TextView) findViewById(R.id.info_nickname);
		
		try {
			// Only "1" selects the male icon; any other gender value shows the female one.
			if (userInfo.getString("gender").toString().equals("1")) {
				info_sex.setBackgroundResource(R.drawable.ic_user_male2);
			}else {
				info_sex.setBackgroundResource(R.drawable.ic_user_famale2);
			}
			info_nickname.setText(userInfo.getString("nickname").toString());
			info_qm.setText(userInfo.getString("signature").toString());
			// getString renders a JSON null as the text "null", which is replaced by a
			// placeholder; otherwise hyphens become spaces, e.g. "a-b" shows as "a b".
			if (userInfo.getString("hobby").toString().equals("null")) {
				info_ah.setText("暂无");
			}
			else {
				String str =userInfo.getString("hobby").toString().replace("-", " ");
				info_ah.setText(str.toString());
			}
			
			info_zy.setText(userInfo.getString("job").toString());
			info_nl.setText(userInfo.getString("income").toString());
			info_dh.setText(userInfo.getString("phone").toString());
			info_title.setText(userInfo.getString("nickname").toString()+"的信息");
			
			// The request carries the caller's token and uid from LoginActivity.jsobj and the
			// viewed member's uid in params; the whole JSON is URL-encoded and appended to the
			// endpoint.
			JSONObject para = new JSONObject();//查询用户
			para.put("userid", userInfo.getString("uid"));

			JSONObject data = new JSONObject();
			data.put("method", "findUserByID");
			data.put("token", LoginActivity.jsobj.getString("token"));
			data.put("userid", LoginActivity.jsobj.getString("uid"));
			data.put("params", para);
			
			String url = URLEncoder.encode(data.toString(), "UTF-8");
			
			myInfo = JsonParse.getResult(JsonUrl.SEVERIPFUSER + JsonUrl.SEARCHUSER + url);
			// The listing count comes from userInfo, not from the server reply just fetched.
			msgCount = userInfo.getString("housingCount");//发布房源的数量
			Log.i("ssss", "=="+"msgCount"+"====="+msgCount);
			// A reply without a comm array throws here, skipping the button text, avatar and
			// verification badge below.
			JSONArray pj = myInfo.getJSONArray("comm");
			for (int i1 = 0; i1 < pj.length(); i1++) {

				JSONObject pjinfo = pj.getJSONObject(i1);

				hp = pjinfo.getString("1");
				cp = pjinfo.getString("2");
				
			}
			
			btn_xinxifabu.setText("30天内TA发布了"+msgCount+"条信息");
			// With no picture URL the avatar falls back by gender: 0 female, 1 male; any other
			// value leaves the layout image.
			if (!userInfo.getString("pic").equals("")) {
				AsyncBitmapLoader.loadImage(userInfo.getString("pic"), info_head);
			}else {
				switch (Integer.valueOf(userInfo.getString("gender"))) {
				case 0:
					info_head.setImageResource(R.drawable.head_famale);
					break;
				case 1:
					info_head.setImageResource(R.drawable.head_male);
					break;
				default:
					break;
				}	
			}
			
			// Only authstatus 2 shows the verified badge.
			switch (Integer.valueOf(userInfo.getString("authstatus").toString())) {
			case 2:
				isrz.setVisibility(View.VISIBLE);
				break;

			default:
				
				break;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}catch (Exception E) {
			E.printStackTrace();
		}
		
	}
	public static Drawable convertBitmap2Drawable(Bitmap bitmap){
		BitmapDrawable bd=new BitmapDrawable(bitmap);
		return bd;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: //返回
			finish();
			break;
			
		case R.id.xinxifabu:
			if (NetHelper.IsHaveInternet(this)) {
				
				Log.i("ssss", "=========ttttt=========="+msgCount);
				// The digit check comes first so Integer.valueOf cannot throw, e.g. "3" opens the
				// listings while "0" or "" shows the toast.
				if (msgCount.matches("\\d+") && Integer.valueOf(msgCount)>0) {
					Intent iMfabu = new Intent(SendAdminInfoActivity.this, FriendsRentInfoActivity.class);
					// FriendsRentInfoActivity receives "1" plus the member's uid to list that
					// member's posts.
					iMfabu.putExtra("which", "1");//查看信息
					try {
						iMfabu.putExtra("uid", userInfo.getString("uid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					startActivity(iMfabu);
				} else {
					Toast.makeText(this, "TA最近没有发布新的消息", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.layout_bottom:
			
			// Chat requires the "ISLOGIN_TAG" preference to equal "ISLOGIN_TAG_Y"; an absent key
			// returns null and fails the check.
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				// Arriving with which 1 opens a RongIM private chat with the member; any other
				// value opens customer service, and only when NewHomeActivity.isChengGong is true,
				// otherwise the tap does nothing.
				if (Integer.valueOf(which_act) ==1) {
					// 朋友租房
					String userId = null;
					String title = null;
					try {
						userId = userInfo.getString("uid");
						title = userInfo.getString("nickname");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (userId!=null && title!=null) {
						RongIM.getInstance().startPrivateChat(this, userId, title);
					} else {
						Toast.makeText(this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					// 其他情况联系在线客服
					if (NewHomeActivity.isChengGong) {
						String customerServiceId = NewHomeActivity.rong_token;
						RongIM.getInstance().startCustomerServiceChat(this, customerServiceId, "在线客服");
					}
					
				}
				
			} else {
				Toast.makeText(this, "您还没有登录哦", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.btn_call:
			try {
				// ACTION_CALL dials immediately rather than opening the dialer, which needs the
				// CALL_PHONE permission.
				Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+userInfo.getString("phone").toString()));
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;

		default:
			break;
		}
		
		
		
	}
	
	/** 获取存储在SharedPreferences里面的值 */
	public String getSharedPreferenceValue(String key) {
		// Reads the private "SETTING_INFO" file also written by putSharedPreferenceValue; an
		// absent key returns null.
		sp = SendAdminInfoActivity.this.getSharedPreferences("SETTING_INFO",
				MODE_PRIVATE);
		String textName = sp.getString(key, null); 
		return textName;
	}
	
	/**
	 * Shows the member's album, userPic of the profile looked up in initView (";url1;url2"), in
	 * gv. It blocks like that lookup, which onCreate's thread policy allows.
	 */
	public void gridviewInit() {
		gv = (GridView) findViewById(R.id.mGridView);
		ArrayList<Bitmap> pics = new ArrayList<Bitmap>();
		try {
			// Splitting ";a;b" yields "", "a" and "b"; the empty piece is skipped, giving two
			// bitmaps. If myInfo is null the exception is caught and the grid stays empty.
			for (String url : myInfo.getString("userPic").split(";")) {
				if (!url.equals("")) {
					pics.add(returnBitmap(url));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The resource id 0 is never used because getView inflates gridview_item for every cell
		// itself instead of reusing convertView.
		gv.setAdapter(new ArrayAdapter<Bitmap>(this, 0, pics) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = View.inflate(getContext(), R.layout.gridview_item, null);
				((ImageView) view.findViewById(R.id.mImage)).setImageBitmap(getItem(position));
				return view;
			}
		});
	}
	/**
	 * A malformed URL leaves fileUrl null, so openConnection throws inside the next try and is
	 * caught; any failure there ends with the default image instead of null.
	 */
	private Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream and connection are released even when decoding fails.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.image_default);
		}
		return bitmap;

	}
	public void putSharedPreferenceValue(String key, String value) {
		sp = SendAdminInfoActivity.this.getSharedPreferences("SETTING_INFO",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is on disk before the method returns.
		editor.commit();
	}
	
}
