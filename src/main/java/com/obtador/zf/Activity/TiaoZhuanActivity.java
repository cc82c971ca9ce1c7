/*
 * Shows either a web page from the "url" extra or plain text from the "context" extra, with a
 * title from "barname". The Chrome client drives the progress bar and handles image picks for page
 * uploads through request 21. The WebView client keeps http and https pages in the view and hands
 * every other scheme to an external app. The record button opens PayRentActivity with request 101,
 * and a 201 result with a PayRent loads a page built from the user's uid, token and the record's
 * pid. The back key steps through web history before closing the screen.
 */
package com.obtador.zf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.Adapter.PayRentActivity;
import com.obtador.zf.entity.PayRent;
import com.alrador.R;

import org.json.JSONException;

public class TiaoZhuanActivity extends Activity implements View.OnClickListener {
	RelativeLayout btn_back;

	private Animation animation;
	private WebView webView;
	private ProgressBar pb;
	private int islogin;
	private RelativeLayout rl_fengxiang, rl_di,rl_record;
	private TextView tv;
	private TextView tv_barname;
	/**
	 * Holds the page's pending upload callback. openFileChooser sets it, and onActivityResult
	 * answers it once and then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private WebChromeClient wc = new WebChromeClient() {

		/**
		 * 此方法用于打开本地文件
		 */

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {

			// Only image content is offered, and the choice comes back through request code 21.
			mUploadMessage = uploadMsg;

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

			intent.addCategory(Intent.CATEGORY_OPENABLE);

			intent.setType("image/*");

			startActivityForResult(
					Intent.createChooser(intent, "完成操作需要使用"),
					21);

		}

		// 设置网页加载的进度条
		public void onProgressChanged(WebView view, int newProgress) {
			pb.setMax(100);
			// Progress runs from 0 to 100. Below 100 the bar is shown and updated; at 100 it is
			// hidden.
			if (newProgress < 100) {
				if (pb.getVisibility() == View.GONE) {
					pb.setVisibility(View.VISIBLE);
				}
				pb.setProgress(newProgress);
			} else {

				pb.setProgress(100);
				pb.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.tiaozhuanye);
		rl_record=(RelativeLayout) findViewById(R.id.rl_record);
		rl_record.setOnClickListener(this);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		rl_fengxiang = (RelativeLayout) findViewById(R.id.fengxiang);
		rl_di = (RelativeLayout) findViewById(R.id.di);
		tv = (TextView) findViewById(R.id.tv);
		btn_back.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView01);
		tv_barname = (TextView) findViewById(R.id.barname);
		rl_fengxiang.setOnClickListener(this);
		rl_di.setOnClickListener(this);
		pb = (ProgressBar) findViewById(R.id.widget108);
		String barname = null;
		String context = null;
		if (getIntent().getStringExtra("barname") != null) {
			barname = getIntent().getStringExtra("barname");
		}
		if (getIntent().getStringExtra("context") != null) {
			context = getIntent().getStringExtra("context");
		}
		url = getIntent().getStringExtra("url");
		// Any title hides the share bar and the bottom bar, and only the rent-payment title shows
		// the record button.
		if (barname != null) {
			if(barname.equals("交房租")){
				rl_record.setVisibility(View.VISIBLE);
			}else{
				rl_record.setVisibility(View.GONE);
			}
			tv_barname.setText(barname);
			rl_fengxiang.setVisibility(View.GONE);
			rl_di.setVisibility(View.GONE);
		}
		// The text view shown here can still be overridden: further down, a usable url hides the
		// text and shows the web view again.
		if (context != null) {
			pb.setVisibility(View.GONE);
			tv.setText(context);
			tv.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			rl_di.setVisibility(View.GONE);
		}
		setProgressBarIndeterminateVisibility(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
	
		// A wide viewport together with overview mode makes pages fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebChromeClient(wc);
		webView.setWebViewClient(new WebViewClient() {
			// Returning false lets the WebView load http and https itself. Any other scheme is
			// sent to an external app and then blocked in the view by returning true.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag=false;
				if (url.startsWith("http://www.goback.com/")) {
					// This also matches the http check below, so the method still returns false
					// after finishing the activity.
					TiaoZhuanActivity.this.finish();
				}
				if (url.startsWith("http:") || url.startsWith("https:")) {

					flag=false;

				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
						
					} catch (Exception e) {
						// If no app can open an alipays link, a toast asks whether Alipay is
						// installed; every other failure is only logged.
						if (url.startsWith("alipays")) {
							Toast.makeText(TiaoZhuanActivity.this,
									"请确认您是否安装支付宝！", Toast.LENGTH_SHORT)
									.show();
						}
						e.printStackTrace();
					}
					flag=true;
				}
				return flag;
				
			}
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every SSL error cancels the load.
				handler.cancel(); }

		});
		// A null url, an empty url or the unrecognised marker string all fall back to the text
		// view.
		if (url != null && !url.equals("") && !url.equals("无法识别！")) {
			tv.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			 webView.loadUrl(url);
		} else {
			tv.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	private String isguanggao, url;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// This flag is compared with "1", and MainActivity is started first when they match.
			if(isguanggao!=null&&isguanggao.equals("1")){
				Intent in=new Intent(TiaoZhuanActivity.this,MainActivity.class);
				startActivity(in);
			}
			TiaoZhuanActivity.this.finish();
			break;
		case R.id.rl_record :
			Intent in=new Intent(TiaoZhuanActivity.this,PayRentActivity.class);
			startActivityForResult(in, 101);
			break;
		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果按下的是回退键且历史记录里确实还有页面
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();// 返回上一页面
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 21) {

			if (null == mUploadMessage)
				return;

			// When the chooser is cancelled or returns no data, null is passed, so the page's
			// callback still completes.
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();

			mUploadMessage.onReceiveValue(result);

			mUploadMessage = null;

		}
		if(requestCode==101&&resultCode==201){
			if(data!=null){
				PayRent pr=(PayRent) data.getSerializableExtra("payrent");
				String urlls="";
				try {
					// If reading the user info throws, urlls stays empty and loadUrl is called
					// with an empty string.
					urlls="http://www.rentals.example/wap/phone_sfz4.shtml?userid="
							+ LoginActivity.GetUserInfo(this).getString("uid") + "&token=" + LoginActivity.GetUserInfo(this).getString("token")+"&pid="+pr.getPid();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			webView.loadUrl(urlls);
			}
		}

	}

}
