/*
 * Lets a user rate a transaction. The good and bad rating controls open MyDialog with "which" set
 * to "14" or "13" and the tid taken from the launching intent. Leaving through the back control or
 * the back key first sends an evaluation request with estatus=1, then closes the screen whatever
 * the outcome. That request takes tid from PreTansaction.tid, not from this screen's intent.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialog;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 评价
 * 
 */
public class Evaluation extends Activity implements View.OnClickListener {

	/* 好评按钮 */
	LinearLayout btn_hp;
	/* 差评按钮 */
	LinearLayout btn_cp;
	/* 返回按钮 */
	RelativeLayout btn_back;
	/* 交易id */
	String tid;
	/* activity context */
	public static Evaluation context;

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

	@Override
	protected void onDestroy() {
		// Only the instance currently held in context clears it, so an older screen closing does
		// not drop a newer one.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_trpingjia);
		/* 接收传过来的交易id */
		tid = this.getIntent().getStringExtra("tid");
		init();
	}

	public void init() {
		context = this;
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_hp = (LinearLayout) findViewById(R.id.btn_pj_hp);
		btn_cp = (LinearLayout) findViewById(R.id.btn_pj_cp);
		btn_hp.setOnClickListener(this);
		btn_cp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// The returned code is read but not compared. Only exceptions change what the user
			// sees: a JSONException gives a data toast and anything else gives a network toast.
			try {
				/* 向服务器提交评价状态 */
				JsonParse.getStatus(
						JsonUrl.SEVERIP
								+ JsonUrl.EVALUATION
								+ "?userid="
								+ LoginActivity.jsobj.getString("uid")
								+ "&token="
								+ LoginActivity.jsobj.getString("token")
								+ "&tid=" + PreTansaction.tid + "&estatus=1")
						.getString("code");
			} catch (JSONException e) {
				Toast.makeText(this, "数据异常", 0).show();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "网络异常", 0).show();
			}
			finish();
			break;
		case R.id.btn_pj_hp:
			Intent iDia = new Intent(this, MyDialog.class);
			iDia.putExtra("which", "14");
			iDia.putExtra("tid", tid);
			startActivity(iDia);
			break;
		case R.id.btn_pj_cp:
			Intent iDia2 = new Intent(this, MyDialog.class);
			iDia2.putExtra("which", "13");
			iDia2.putExtra("tid", tid);
			startActivity(iDia2);
			break;
		}
	}

	/* 点击返回监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats of a held key are ignored. The same status is sent, then the activity is
		// closed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Sends the same request as the back control. Returning true consumes the key, so the
			// default back handling does not also run.
			try {
				/* 向服务器提交评价状态 */
				JsonParse.getStatus(
						JsonUrl.SEVERIP
								+ JsonUrl.EVALUATION
								+ "?userid="
								+ LoginActivity.jsobj.getString("uid")
								+ "&token="
								+ LoginActivity.jsobj.getString("token")
								+ "&tid=" + PreTansaction.tid + "&estatus=1")
						.getString("code");
			} catch (JSONException e) {
				Toast.makeText(this, "数据异常", 0).show();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "网络异常", 0).show();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
