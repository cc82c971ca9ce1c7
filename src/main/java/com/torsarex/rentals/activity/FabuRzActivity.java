/*
 * Lets the user photograph two property-certificate pages and submit them for verification of the
 * listing picked in MyInfoWdfbActivity. Each camera button opens PhotoActivity, and submission
 * proceeds only when both static flags isTakeBhPhoto and isTakeXxPhoto are true. A background task
 * uploads both images through upImg, then sends the returned URLs with the uid and token from
 * LoginActivity.jsobj and the listing hid. The reply code decides between finishing and resetting
 * both photos.
 */
package com.torsarex.rentals.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals.tools.UploadFile;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FabuRzActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout btn_back;

	NetHelper nh;
	UploadFile upImage;
	ImageView btn_camera_cqbh,btn_camera_cqxx;
	/**
	 * Public static so code outside this activity can set them; here they gate submission and are
	 * cleared after a failed one.
	 */
	public static boolean isTakeBhPhoto=false,isTakeXxPhoto=false;
	public static ImageView pic_cqbh,pic_cqxx;
	Button btn_yz;
	String hid;
	/**
	 * Written by the background task and read in onPostExecute; null means no status was obtained.
	 */
	String code;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fwcqrz);
		// On API 10 and above, permitAll lifts StrictMode's thread policy, so disk or network work
		// on the UI thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// MyInfoWdfbActivity.mFyList must hold an entry at listIndex when this activity starts, or
		// this line throws.
		hid=MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid();
		init();
	}

	public void init() {
		btn_camera_cqbh=(ImageView)findViewById(R.id.btn_camera_cqbh);
		btn_camera_cqxx=(ImageView)findViewById(R.id.btn_camera_cqxx);
		pic_cqbh=(ImageView)findViewById(R.id.pic_cqbh);
		pic_cqxx=(ImageView)findViewById(R.id.pic_cqxx);
		btn_camera_cqbh.setOnClickListener(this);
		btn_camera_cqxx.setOnClickListener(this);
		btn_yz=(Button)findViewById(R.id.btn_cqyz1);
		btn_yz.setOnClickListener(this);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is a square one fifteenth of ZhuangTailan.scalX; a scalX of 1080 gives
		// 72 px per side, truncated by the int cast.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// While offline, every click except back is swallowed.
		if (NetHelper.IsHaveInternet(this) == false && v.getId() != R.id.btn_back) {
			Toast.makeText(this, "网络连接异常，请检查网络", Toast.LENGTH_SHORT)
			.show();
		}else{
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_camera_cqbh:
				Intent iPhoto1 = new Intent(this, PhotoActivity.class);
				// Each camera button passes a different whichAc value to PhotoActivity: "4" here
				// and "5" below.
				iPhoto1.putExtra("whichAc", "4");
				startActivity(iPhoto1);
				break;
			case R.id.btn_camera_cqxx:	
				Intent iPhoto2 = new Intent(this, PhotoActivity.class);
				iPhoto2.putExtra("whichAc", "5");
				startActivity(iPhoto2);
				break;
			case R.id.btn_cqyz1:
				// If either photo is not yet flagged as taken, only a toast appears and nothing is
				// sent.
				if(isTakeBhPhoto && isTakeXxPhoto){
				try{
				new AsyncTask<String, Void, String>() {
					@SuppressWarnings("unused")
					protected String doInBackground(String... params) {
						try {
							// The two uploads run one after the other. A failed parse yields "",
							// and then the request is not sent and the submission counts as failed.
							String cqrz_bh=upImg("cqrz_bh");//产权证编号证照图片 
							String cqrz_xx=upImg("cqrz_xx");//产权证信息页图片 
							if (cqrz_bh.length() == 0 || cqrz_xx.length() == 0) {
								code = null;
								return null;
							}
							// Both URLs travel in one url parameter joined by a semicolon, as
							// url=A;B.
							code=JsonParse
									.getStatus(JsonUrl.SEVERIP+JsonUrl.FANGWUCHANQUANRZ
											+"?userid="+LoginActivity.jsobj.getString("uid")
											+"&token="+LoginActivity.jsobj.getString("token")
											+"&hid="+hid
											+"&url="+cqrz_bh+";"+cqrz_xx)
									.getString("code");
							
							
							
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
						return null;
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						startProgressDialog(FabuRzActivity.this);
					}

					protected void onPostExecute(String result) {
						stopProgressDialog();		
						super.onPostExecute(result);
						stopProgressDialog();
						// a failed request leaves no code; treat it as a failed submission
						switch (code != null ? Integer.valueOf(code) : 0) {
						case 200:
						
							Toast.makeText(FabuRzActivity.this, "认证信息提交成功", Toast.LENGTH_SHORT).show();
							FabuRzActivity.this.finish();
							break;
						default:
							// Any code other than 200, a missing one included, clears both flags
							// and previews, so both photos must be taken again before
							// resubmitting.
							isTakeBhPhoto=false;
							isTakeXxPhoto=false;
							pic_cqbh.setImageResource(R.drawable.image_default);
							pic_cqxx.setImageResource(R.drawable.image_default);
							Toast.makeText(FabuRzActivity.this, "认证信息提交失败，请重试", Toast.LENGTH_SHORT).show();
							break;
						}

					}
				}
				.execute();
				}catch(Exception e){
					// Only errors raised while starting the task land here; failures inside it
					// reach the default branch of onPostExecute.
					Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				}else{
					Toast.makeText(FabuRzActivity.this, "请先拍摄认证信息", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Uploads ALBUM_PATH + nickname + fileName + ".png" and also passes a path with a
	 * yyyyMMdd_HHmmss timestamp inserted before fileName. It returns the url field of the JSON
	 * reply, or "" when the nickname, the reply or its url cannot be read as JSON.
	 */
	public String upImg(String fileName){//上传图片
		String videoPath="";
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = dateFormat.format(new Date(System.currentTimeMillis()));
		try {
			String videoUrl = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP, PhotoActivity.ALBUM_PATH
					+ LoginActivity.jsobj.getString("nickname") + fileName+".png", PhotoActivity.ALBUM_PATH
					+ LoginActivity.jsobj.getString("nickname") + timeStamp + fileName +".png");
			JSONObject json = new JSONObject(videoUrl);
			videoPath=json.getString("url");					
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoPath;
	}
	
	
	}
