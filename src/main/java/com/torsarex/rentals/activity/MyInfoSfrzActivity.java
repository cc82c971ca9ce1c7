/*
 * Shows the identity-verification page of the profile, filled from LoginActivity.jsobj, the user's
 * JSON held in a static field. init sizes the header areas and avatar and picks the gender icon.
 * setTitleInfo depends on the views that init looked up; it fills in the nickname, signature and
 * avatar, and sets the verify button's label from authstatus. Pressing that button branches on the
 * same authstatus: 0 or 3 opens the ID upload screen, 1 shows a waiting toast, and 2 or 4 opens
 * MyDialog with which "10".
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class MyInfoSfrzActivity extends Activity implements View.OnClickListener {

	ImageView btn_back;
	public static Button btn_rz;
	ImageView img_head;
	TextView tv_nickname;
	TextView tv_gexingqianming;
	ImageView isrz;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_sfrz);

		init();
		// setTitleInfo catches JSONException itself. A NumberFormatException from a non-numeric
		// gender or authstatus, or any other runtime failure, lands here and is shown as a
		// network-error toast.
		try {
			setTitleInfo();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(MyInfoSfrzActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//  sdk统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//  sdk页面
		MobclickAgent.onPause(this);
	}

	public void init() {
		
		// 相对布局的高度按图片适配
		Bitmap banBitmap = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.ban_touming);
		// ZhuangTailan.adaptive derives the height from this drawable, so the banner area follows
		// the image's proportions.
		int adaptive_ban = ZhuangTailan.adaptive(banBitmap);

		RelativeLayout iadmininfos = (RelativeLayout) this
				.findViewById(R.id.iadmininfos);
		iadmininfos.getLayoutParams().height = adaptive_ban;
		
		// 设置头像的尺寸
		ImageView img_head_beijing = (ImageView) this
				.findViewById(R.id.img_head);

		// The avatar is a square of screen width / 12 + 10 per side; with NewHomeActivity.width at
		// 1080 that is 100 by 100.
		img_head_beijing.getLayoutParams().width = NewHomeActivity.width / 12
				+ 10;
		img_head_beijing.getLayoutParams().height = NewHomeActivity.width / 12
				+ 10;

		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.bg_myinfo);
		int adaptive = ZhuangTailan.adaptive(bitmap);

		RelativeLayout iadmininfo = (RelativeLayout) this
				.findViewById(R.id.iadmininfo);
		iadmininfo.getLayoutParams().height = adaptive;

		ImageView user_gender = (ImageView) findViewById(R.id.user_gender);
		try {
			// Only gender 0 or 1 changes the icon. Any other value, or a missing or non-numeric
			// gender, leaves the layout default, because every exception here is ignored.
			switch (Integer.valueOf((LoginActivity.jsobj.getString("gender")))) {
				case 0:
					user_gender.setImageResource(R.drawable.ic_user_famale2);// 女
					break;
				case 1:
					user_gender.setImageResource(R.drawable.ic_user_male2); // 男
					break;
			}
		} catch (Exception e) {
		}
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		
		img_head = (ImageView) findViewById(R.id.img_head);

		btn_rz = (Button) findViewById(R.id.btn_rz);
		btn_rz.setOnClickListener(this);
		isrz = (ImageView) findViewById(R.id.isrz);
	}

	@Override
	public void onClick(View v) {
		Intent iDia;
		Intent iImg;
		Intent iImg2;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.btn_rz:
			try {
				// Statuses outside 0 to 4 match no case, so the click does nothing. A missing
				// authstatus throws JSONException and a non-numeric one throws
				// NumberFormatException; both are only logged.
				switch (Integer.valueOf(LoginActivity.jsobj.getString("authstatus"))) {
				case 0:
					iImg = new Intent(MyInfoSfrzActivity.this, MyInfoSfrzUpimgActivity.class);
					startActivity(iImg);
					break;
				case 1:
					Toast.makeText(this, "已经上传，等待客服认证", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					iDia = new Intent(MyInfoSfrzActivity.this, MyDialog.class);
					iDia.putExtra("which", "10");
					startActivity(iDia);
					break;
				case 3:
					iImg2 = new Intent(MyInfoSfrzActivity.this, MyInfoSfrzUpimgActivity.class);
					startActivity(iImg2);
					break;
				case 4:
					iDia = new Intent(MyInfoSfrzActivity.this, MyDialog.class);
					iDia.putExtra("which", "10");
					startActivity(iDia);
					break;
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设置信息
	 */
	public void setTitleInfo() throws Exception {
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_gexingqianming = (TextView) findViewById(R.id.tv_qianming);
		try {
			tv_nickname.setText(LoginActivity.jsobj.getString("nickname").toString());
			tv_gexingqianming.setText(LoginActivity.jsobj.getString("signature"));
			
			// An empty pic loads the gender's default head; as in init, a gender other than 0 or 1
			// leaves the image as it is.
			if(!(LoginActivity.jsobj.getString("pic").toString()).equals("")){
				AsyncBitmapLoader.loadImage(LoginActivity.jsobj.getString("pic"),img_head);
			}else{
				switch (Integer.valueOf((LoginActivity.jsobj.getString("gender")))) {
					case 0:
						img_head.setImageResource(R.drawable.head_famale); //女
						break;
					case 1:
						img_head.setImageResource(R.drawable.head_male); //男
						break;
				}
			}
			
			//更改认证Button的text
			switch (Integer.valueOf((LoginActivity.jsobj.getString("authstatus")))) {
				// Status 0 has no case, so the button keeps its layout text; 2 and 4 share the
				// success label.
				case 1:
					btn_rz.setText("已经上传，等待客服认证");//正在审核中
					break;
				case 2:
					btn_rz.setText("认证成功，已授权徽章");
					break;
				case 3:
					btn_rz.setText("身份证未认证");//未审核
					break;
				case 4:
					btn_rz.setText("认证成功，已授权徽章");//审核成功
					break;
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	/**
	 * Downloads the image at url and decodes it. When the download or decoding yields no bitmap,
	 * image_default is returned instead, so an IOException gives the placeholder rather than null.
	 */
	private Bitmap returnBitmap(String url) {

		URL fileUrl = null;
		Bitmap bitmap = null;

		try {
			fileUrl = new URL(url);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_default);
			bitmap = bmp;

		}
		return bitmap;
	}
}
