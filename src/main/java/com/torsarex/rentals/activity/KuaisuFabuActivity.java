/*
 * Offers three publish buttons, each starting a different activity, plus a back button that closes
 * the screen. The publish launches happen only while NetHelper.IsHaveInternet reports a
 * connection; otherwise a short toast asks the user to check the network. The back button is sized
 * from ZhuangTailan.scalX in the same way as on the other screens.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

public class KuaisuFabuActivity extends Activity implements View.OnClickListener{
	Button btn_fb_fd,btn_fb_qz,btn_fb_zz;
	RelativeLayout btn_back;
	NetHelper nh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_fabu);
		initView();
	}
	public void initView(){
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// Width and height both come from scalX divided by 15, keeping the back button square on
		// any screen width.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX/15);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX/15);
		btn_back.setOnClickListener(this);
		btn_fb_fd = (Button) findViewById(R.id.btn_fb_fd);
		btn_fb_fd.setOnClickListener(this);
		btn_fb_qz = (Button) findViewById(R.id.btn_fb_qz);
		btn_fb_qz.setOnClickListener(this);
		btn_fb_zz = (Button) findViewById(R.id.btn_fb_zz);
		btn_fb_zz.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent i;
		// Back closes the screen without a network check; the check gates every other click.
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		// The connection is checked at click time, so a button pressed while offline does nothing
		// but show the toast.
		if (NetHelper.IsHaveInternet(KuaisuFabuActivity.this)) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_fb_fd:
			i = new Intent(KuaisuFabuActivity.this,FabuFyActivity.class);
			// Only FabuFyActivity gets a "which" extra, here the string "0"; the other two
			// launches carry no extras.
			i.putExtra("which", "0");
			startActivity(i);
			break;
		case R.id.btn_fb_qz:
			i = new Intent(KuaisuFabuActivity.this,FabuQzActivity.class);
			startActivity(i);
			break;
		case R.id.btn_fb_zz:
			i = new Intent(KuaisuFabuActivity.this,FabuHzActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
		} else {
			Toast.makeText(KuaisuFabuActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
