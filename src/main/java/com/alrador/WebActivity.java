/*
 * Opens a fixed help page in a WebView with JavaScript enabled; the back button closes the screen.
 */
package com.alrador;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.tools.ZhuangTailan;

public class WebActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setContentView(R.layout.activity_web);
		
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_backfanhui);
		// The back button is a square whose side is one fifteenth of ZhuangTailan.scalX.
		btn_back.getLayoutParams().width = (int)(ZhuangTailan.scalX/15.0F);
		btn_back.getLayoutParams().height = (int)(ZhuangTailan.scalX/15.0F);
		btn_back.setOnClickListener(this);
		
		webView=(WebView)findViewById(R.id.wv_oauth);
		String mUrl="http://www.rentalhelp.example/cjwtsj/cjwt.html";
		webView.loadUrl(mUrl);
		webView.getSettings().setJavaScriptEnabled(true);
	}
	@Override
	public void onClick(View v) {
		finish();
	}
}
