/*
 * Personal settings screen with entries for feedback, the app version and logout. Feedback opens a
 * form screen only when LoginActivity.userjson is set. Logout writes the "0" markers under
 * LOGIN_TGA that stop auto-login, clears NUMBER_TAG, and drops the cached user object. The static
 * instants points to the live screen while it exists.
 */
package com.obtador.zf.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

/**
 * 个人设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout btn_back;
	private TextView yjfk, exit,tv_vision;
	private SharedPreferences preferences, preferences_ct;
	public static SetActivity instants;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		// instants lets other code reach the open settings screen; onDestroy clears it.
		instants = this;
		yjfk = (TextView) findViewById(R.id.yjfk);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		exit = (TextView) findViewById(R.id.exit);
		tv_vision = (TextView) findViewById(R.id.vision);

		preferences = getSharedPreferences("Message_TGA", 0);
		preferences_ct = getSharedPreferences("Message_TGA_CT", 0);

		tv_vision.setOnClickListener(this);
		exit.setOnClickListener(this);

		btn_back.setOnClickListener(this);
		yjfk.setOnClickListener(this);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

	}

	@Override
	protected void onDestroy() {
		// The reference is cleared only if it still points to this screen, so an older screen
		// being destroyed cannot wipe a newer one's reference.
		if (instants == this) {
			instants = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.yjfk:
			// Feedback needs a logged-in user; the extras tell the next screen which URL and
			// methods to use for saving and listing entries.
			if(LoginActivity.userjson == null){
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "请先登录", 0).show();
			}else{
				in = new Intent(this, Weikan_wcNextActivity.class);
				in.putExtra("rukou", "4");
				in.putExtra("tjurl", JsonUrl.SET_YJFK);
				in.putExtra("tjmethod", "save");
				in.putExtra("lookmethod", "yijianfankuiList");
				startActivity(in);
			}
			break;

		case R.id.vision:
			// 创建提示框
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("当前版本号" + getAppVersionName(this))
					.setCancelable(false)
					.setNegativeButton("知道了",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			break; 


		case R.id.exit:
			// 退出登录
			SharedPreferences preferences1 = getSharedPreferences("LOGIN_TGA", 0);
			SharedPreferences.Editor editor1 = preferences1.edit();
			// "0" is the signed-out marker that LoginActivity.promesslogin checks before signing
			// in again.
			editor1.putString("username", "0");
			editor1.putString("password", "0");
			editor1.commit();
			SharedPreferences preferences2 = getSharedPreferences("NUMBER_TAG", 0);
			SharedPreferences.Editor editor2 = preferences2.edit();
			// Every entry under NUMBER_TAG is removed, not just selected keys.
			editor2.clear();
			editor2.commit();
			// Nulling the shared user object makes the other screens act as signed out at once.
			LoginActivity.userjson = null;
			finish();
			break; 

		}

	}
	
	/**
	 * Reads the installed package's versionName, returning "" when it is null or empty, or when
	 * the lookup throws before a value is read.
	 */
	public static String  getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName=pi.versionName;
            int versionCode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
