/*
 * Shared parent of FabuQzActivity and Fangyuang_guanli that holds their dialogs and common
 * helpers. onCreate builds the progress dialog mydiaolog first, so a subclass that calls
 * super.onCreate can show it before any request returns. Showtishi shows a full-width tip at the
 * top that closes itself, and requestCode fetches a status code off the main thread and answers
 * with such a tip. The lifecycle methods report resume and pause to the MobclickAgent analytics
 * library and dismiss any dialog still showing on destroy.
 */
package com.obtador.zf.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.obtador.zf.json.JsonParse;
import com.obtador.zf.tools.ProgressDialog;
import com.example.aizhizu_forcustomers.Dialogtishi;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class BaseActivity extends Activity {
	/**
	 * Formats with exactly one decimal digit, so 3.14 gives "3.1" and 2 gives "2.0".
	 */
	public static final DecimalFormat myformat = new DecimalFormat("0.0");
	/**
	 * The public dialogs are shared with subclasses, and onDestroy dismisses mydiaolog, tishi and
	 * net_error_dialog if they are still showing.
	 */
	public Dialog guanggao, mydiaolog, tishi, net_error_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在请求网络数据之前初始化，当网络请求数据还没返回的时候，可以直接调用ShowMydiaolog显示动画
		mydiaolog = new ProgressDialog(BaseActivity.this,
				R.style.selectorDialog);
	}

	/**
	 * Builds a new progress dialog on every call before showing it, so CloseMydiaolog dismisses
	 * only the most recent one.
	 */
	public void ShowMydiaolog() {
		mydiaolog = new ProgressDialog(BaseActivity.this,
				R.style.selectorDialog);
		mydiaolog.show();
	}

	public void CloseMydiaolog() {
		mydiaolog.dismiss();
	}

	public void Closetishi() {
		// Dismisses the progress dialog, not the tip; the tip closes itself after 3000 ms.
		if (mydiaolog != null)
			mydiaolog.dismiss();
	}

	// 显示提示
	public void Showtishi(String str_tish) {
		// Only one tip is on screen at a time, because a tip still showing is closed before the
		// new one is built.
		if (tishi != null && tishi.isShowing()) {
			tishi.dismiss();
		}
		tishi = new Dialogtishi(BaseActivity.this, R.style.tishiDialog,
				str_tish);
		tishi.show();
		// The width is set after show() to the full display width, for example 1080 px on a
		// 1080-wide screen, and the tip is pinned to the top.
		WindowManager manager = this.getWindowManager();
		Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = tishi.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth();//宽度为屏幕宽度
		tishi.getWindow().setAttributes(p); // 设置生效
		tishi.getWindow().setGravity(Gravity.TOP); // 设置生效
		Handler handler = new Handler();
		// The dismissal runs 3000 ms later and closes the tip created by this call, even if
		// Showtishi ran again in between.
		final Dialog shownTishi = tishi;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				shownTishi.dismiss();
			}
		}, 3000); // 3秒后执行
	}

	/**
	 * Asks the SMS gateway at url off the main thread. A "200" answer shows sent and then runs
	 * then (if any); any other answer, or none, shows failed.
	 */
	protected void requestCode(final String url, final String sent, final String failed, final Runnable then) {
		// doInBackground runs the request off the main thread, and onPostExecute runs back on it,
		// so Showtishi and then may touch views; an exception yields null, which fails the "200"
		// check.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return JsonParse.getStatus(url).getString("code");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String code) {
				if ("200".equals(code)) {
					Showtishi(sent);
					if (then != null) {
						then.run();
					}
				} else {
					Showtishi(failed);
				}
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics library sees when each visible
		// session starts and ends.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dialogs still showing are dismissed before super.onDestroy, so their windows do not
		// outlive the activity and get reported as leaked.
		if (tishi != null) {
			if (tishi.isShowing()) {
				tishi.dismiss();
			}
		}
		if (mydiaolog != null) {
			if (mydiaolog.isShowing()) {
				mydiaolog.dismiss();
			}
		}
		if (net_error_dialog != null) {
			if (net_error_dialog.isShowing()) {
				net_error_dialog.dismiss();
			}
		}
		super.onDestroy();
	}

	public boolean isNetworkAvailable(Activity activity) {
		// Returns true at the first network the system reports as CONNECTED; a null
		// ConnectivityManager, a null array or no connected entry all give false.
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}
}
