/*
 * Runs the about and settings screen of the user's profile. Its rows open change-password,
 * feedback, a MyDialog page and a FanwenActivity page, each told what to show through a "which"
 * extra. The update row first checks connectivity, then fetches the server's status code and
 * version on a background thread. On code 200 it opens MyDialog with the installed and the server
 * versions. The exit button logs the user out by resetting NewHomeActivity's static login state
 * and the stored SETTING_INFO flags, then opens LoginActivity.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;

import io.rong.imkit.RongIM;

public class MyInfoAboutActivity extends BaseActivity implements View.OnClickListener{
	
	RelativeLayout btn_back;
	LinearLayout btn_yjfk;
	LinearLayout btn_qchc;
	LinearLayout btn_fwtk;
	LinearLayout btn_jcgx;
	LinearLayout xgmm;
	Button btn_exit;
	Button btn_kefu;
	String code;
	String version;
	SharedPreferences sp;
	
	NetHelper nh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_about);
		
		init();
	}
	public void init(){
		
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is a square one fifteenth of ZhuangTailan.scalX on each side; a scalX of
		// 1080 gives 72 by 72.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		
		btn_yjfk =(LinearLayout)findViewById(R.id.yjfk);
		btn_yjfk.setOnClickListener(this);
		
		
		btn_exit = (Button)findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(this);
		
		btn_qchc = (LinearLayout)findViewById(R.id.qchc);
		btn_qchc.setOnClickListener(this);
		
		btn_fwtk = (LinearLayout)findViewById(R.id.fwtk);
		btn_fwtk.setOnClickListener(this);
		
		btn_jcgx = (LinearLayout)findViewById(R.id.jcgx);
		btn_jcgx.setOnClickListener(this);
		
		xgmm = (LinearLayout) findViewById(R.id.xgmm);
		xgmm.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent iYjfk;
		Intent iDia2;
		Intent iFwtk;
		Intent iChange;
		
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		
		case R.id.xgmm:
			iChange = new Intent(MyInfoAboutActivity.this, ChangePasswordActivity.class);
			iChange.putExtra("which", "0");
			startActivity(iChange);
			break;
		//意见反馈	
		case R.id.yjfk:
			iYjfk = new Intent(MyInfoAboutActivity.this, MyInfoYjfkActivity.class);
			startActivity(iYjfk);
			break;
		case R.id.qchc:
			iDia2 = new Intent(MyInfoAboutActivity.this, MyDialog.class);
			iDia2.putExtra("which", "3");
			startActivity(iDia2);
			break;
		case R.id.fwtk:
			iFwtk = new Intent(MyInfoAboutActivity.this, FanwenActivity.class);
			iFwtk.putExtra("which", "4");
			startActivity(iFwtk);
			break;	
		
		case R.id.jcgx:
			// isNew declares Exception, so any failure while setting up the check becomes a
			// network-error toast instead of ending the click handler.
			try {
				isNew();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		case R.id.btn_exit:
			// A connected chat (isChengGong) is dropped and its stored token blanked, so the next
			// user's login connects as that user.
			if(NewHomeActivity.isChengGong){
				NewHomeActivity.rong_token = null;
				SharedPreferences mySharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
    			SharedPreferences.Editor editor = mySharedPreferences.edit();
    			editor.putString("rongyun_token", "");
    			editor.commit();
		        NewHomeActivity.isChengGong = false;
		        RongIM.getInstance().disconnect(false);
			}
			
			Intent iLogin = new Intent(MyInfoAboutActivity.this, LoginActivity.class);
			iLogin.putExtra("time", "0");
			iLogin.putExtra("zhuxiao", "0");
			finish();
			// Resets the home screen's static login flag and both index fields to 0. xiaoshu is
			// only hidden when it exists, since it can be null here.
			NewHomeActivity.ISLOGIN = 0;
			NewHomeActivity.index = 0;
			NewHomeActivity.indexKe = 0;
			if(NewHomeActivity.xiaoshu != null){
				NewHomeActivity.xiaoshu.setVisibility(View.GONE);
			}
			
			// Both flags go to SETTING_INFO, the same file getSharedPreferenceValue reads, so a
			// later read of isLogin returns "0".
			this.putSharedPreferenceValue("ISLOGIN_TAG", "ISLOGIN_TAG_N");
			this.putSharedPreferenceValue("isLogin", "0");//重置未登录状态
			startActivity(iLogin);
			// This also closes the profile screen, so it does not stay underneath the login
			// screen, if it is still open.
			if (MyInfoActivity.instance != null) MyInfoActivity.instance.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取注册的值
	 */
	public String getSharedPreferenceValue(String key) {
		// Returns null when the key was never stored.
		sp = this.getSharedPreferences("SETTING_INFO",
				MODE_PRIVATE);
		return sp.getString(key, null);
	}
	//获取版本号
    private String getVersionName() throws Exception {

        // Reads versionName of this app's own package; a NameNotFoundException from getPackageInfo
        // is passed on through the throws clause.
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }
	public void isNew() throws Exception{
		boolean b = NetHelper.IsHaveInternet(MyInfoAboutActivity.this);
		if (b) {
			// The task's String result is always null. The outcome travels through the fields code
			// and version, which doInBackground writes and onPostExecute reads afterwards.
			AsyncTask<String, Void, String> at = new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					String info = null;
					try {
						// The version URL is requested twice, once for the status and once for the
						// result body. If either call throws, the field it would set keeps its
						// earlier value.
						code = JsonParse.getStatus(JsonUrl.SEVERIP+JsonUrl.VERSION).getString("code");
						version = JsonParse.getResult(JsonUrl.SEVERIP+JsonUrl.VERSION).getString("version");
					} catch (Exception e) {
						e.printStackTrace();
						info = null;
					}
					return info;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgressDialog(MyInfoAboutActivity.this);
				}

				@Override
				protected void onPostExecute(String result) {
					stopProgressDialog();
					super.onPostExecute(result);
					// status stays 0 unless code parses. A null or non-numeric code throws
					// NumberFormatException, which is caught, so no dialog appears. For example,
					// "200" opens the update dialog and "500" does nothing.
					int status = 0;
					try {
						status = Integer.parseInt(code);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (status == 200) {
						Intent iDia3 = new Intent(MyInfoAboutActivity.this, MyDialog.class);
							try {
								// If the installed version cannot be read, the exception is caught
								// and the dialog still opens, without either version extra.
								iDia3.putExtra("version", getVersionName());
								iDia3.putExtra("newversion", version);
							} catch (Exception e) {
								e.printStackTrace();
							}
							iDia3.putExtra("which", "6");
							startActivity(iDia3);
					}
				}
			};
			at.execute();
		} else {
			Toast.makeText(MyInfoAboutActivity.this, "您的网络不稳定哦", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * commit() writes synchronously, so the value is stored before the method returns, for example
	 * before LoginActivity is started.
	 */
	public void putSharedPreferenceValue(String key, String value) {
		sp = this.getSharedPreferences("SETTING_INFO",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
