/*
 * Signs a user in to the rentals service, either by replaying credentials saved in
 * SharedPreferences (auto-login) or from the name and password typed into the form, and on success
 * opens NewHomeActivity. onCreate reads the "time" extra to choose a layout and decide whether
 * promessLogin runs at once; manual entry goes from onClick to login(String,String). Both paths
 * send a JSON "login" request on an AsyncTask, pass the outcome back through the fields jsonInfo,
 * loginCode, code and the static jsobj, and start JPush on a 200 status. ShareSDK callbacks post
 * toasts through handleMessage and look the platform user up at a separate address. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.zaltavo.view.ITabHostMenuHandler;
import com.torsarex.rentals.bean.AdminInformation;
import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.DatabaseManager;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.FastRegisteredActivity;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LoginActivity extends BaseActivity implements Handler.Callback,View.OnClickListener,PlatformActionListener{
	public static Button btn_login;
	private LinearLayout rl4,rl5;
	public static EditText ed_Admin;
	public static EditText ed_Password;
	public static int begin = R.anim.out_to_left;
	public static  int over = R.anim.in_from_right;
	String isZhuxiao;
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Static flag set true in onResume and false in onPause, so other classes can tell whether
	 * this screen is in the foreground.
	 */
	public static boolean  isForeground=false;
	// 服务端获取的结构数据集合
	public static ArrayList<AreaInfo> areaArrayList = new ArrayList<AreaInfo>();
	List<AdminInformation> adminInformations;
	Button btn_guide_home;
	RelativeLayout btn_back;
	Button btn_share_sina,btn_share_qq;
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR= 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	String jsonInfo;
	JSONArray areaList;
	public static JSONObject areaInfo;
	String url_info;
	/**
	 * Status code from the auto-login reply; it starts as "1", so if the reply is never parsed the
	 * check against 200 in onPostExecute fails.
	 */
	String loginCode = "1";
	/**
	 * Status of the manual login; it stays null after a failed request or an empty result, and
	 * onPostExecute reports that as a network error.
	 */
	String code = null;
	/**
	 * Result object of the latest successful login or third-party lookup; promessLogin reads its
	 * "uid" to set the JPush alias.
	 */
	public static JSONObject jsobj;

	String username;
	String pwd;
	String testInfo;
	String password;
	String adminName;
	SharedPreferences sp;
	String time = ""; // 接受是否登录的标记
	private DatabaseManager dbManager; //sqilte
	private int recLen = 60; //设置60秒时长
	TextView btn_sbkk; //倒计时
	boolean isRun = false; //是否线程开始工作

	private EditText login_et_yonghuming,login_et_mima;
	private String yonghuming,mima;
	private TextView login_tv_wangjimima;
	private ImageView login_iv_houtui;
	private ITabHostMenuHandler tabHostMenuHandler;
	
	int isFastLogin = 0; //0 新主页进入的登陆  1是快速登录进入登陆   默认是新主页
	int insertCount = 1;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isZhuxiao = getIntent().getStringExtra("zhuxiao");
		isFastLogin = getIntent().getIntExtra("time2", 0);
		username = getIntent().getStringExtra("username");//登录解耦时，传递注册的名字
		pwd = getIntent().getStringExtra("pwd");//登录解耦时，传递注册的密码
		// Registered before the layout is chosen; onDestroy unregisters it, so the two calls must
		// stay paired.
		registerMessageReceiver();  // used for receive msg
		time = getIntent().getStringExtra("time");
		dbManager = new DatabaseManager(LoginActivity.this);
		// Relaxes the thread policy on API levels above 9, so the calling thread may do disk and
		// network work without StrictMode penalties.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Choice on the "time" extra: null, "isnotlogin" or "0" show the manual form; "3" shows
		// layout_apphome and auto-logs in; any other numeric value shows layout_login2 and
		// auto-logs in. For example, with time "3", layout_apphome stays up while promessLogin
		// runs, and layout_login replaces it if that login fails.
		if (time == null) {
			setContentView(R.layout.layout_login);
			init();
		}else if(time.equals("isnotlogin")){//未登录聊天时
			setContentView(R.layout.layout_login);
			init();
		}else{
			if (Integer.valueOf(time)==0) {
				setContentView(R.layout.layout_login);
				init();
			}else if (Integer.valueOf(time)==3) {
				setContentView(R.layout.layout_apphome);
				// 闪屏页面自动登录
				try {
					// promessLogin only starts the background task, so this catch covers failures
					// in starting it; request errors are handled inside the task.
					promessLogin(); // 自动登录
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
			else{
				setContentView(R.layout.layout_login2);
				// 闪屏页面自动登录
				try {
					promessLogin(); // 自动登录
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Prefills the form with the credentials handed over from registration.
		if(username != null && pwd != null){
			login_et_yonghuming.setText(username);
			login_et_mima.setText(pwd);
		}
	}

	/****
	 * 初始化布局
	 */
	public void init() {
		ImageView guide_logo = (ImageView) findViewById(R.id.guide_logo);
		// Logo size follows ZhuangTailan.scalX; with scalX 1080 the width is (int)(1080/2.8)=385
		// and the height (int)(1080/6.5)=166.
		guide_logo.getLayoutParams().width = (int)(ZhuangTailan.scalX/2.8);
		guide_logo.getLayoutParams().height = (int)(ZhuangTailan.scalX/6.5);

		login_et_yonghuming = (EditText) findViewById(R.id.login_et_yonghuming);
		login_et_mima = (EditText) findViewById(R.id.login_et_mima);
		rl4=(LinearLayout) findViewById(R.id.rl4);
		rl4.setOnClickListener(this);
		rl5=(LinearLayout) findViewById(R.id.rl5);
		rl5.setOnClickListener(this);
		login_tv_wangjimima = (TextView) findViewById(R.id.login_tv_wangjimima);
		login_tv_wangjimima.setOnClickListener(this);
		login_iv_houtui = (ImageView) findViewById(R.id.login_iv_houtui);
		login_iv_houtui.setOnClickListener(this);
		// The quick-registration button is bound by id without keeping a field.
		findViewById(R.id.btn_kszc).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Ends the whole process, not just this activity.
			System.exit(0);
			break;
		case R.id.login_tv_wangjimima:
			Intent iFindpwd = new Intent(LoginActivity.this,FindPasswordActivity.class);
			startActivity(iFindpwd);
			break;
		
		case R.id.rl4:
			// Input is trimmed first, so a name of only spaces counts as empty and shows the toast
			// instead of sending a request.
			yonghuming=login_et_yonghuming.getText().toString().trim();
			if(yonghuming!= null&& !yonghuming.equals("")){
				mima=login_et_mima.getText().toString().trim();
				if(mima!= null&& !mima.equals("")){
					try {
						// login returns as soon as its AsyncTask starts; the outcome is shown
						// later in onPostExecute.
						login(yonghuming,mima);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(LoginActivity.this,"密码为空", Toast.LENGTH_SHORT).show();;
				}
			}else{
				Toast.makeText(LoginActivity.this,"用户名为空", Toast.LENGTH_SHORT).show();;
			}
			break;
		case R.id.rl5:
			Intent intent2 = new Intent(LoginActivity.this,
					ZhuceActivity.class);
			startActivity(intent2);
			// Registration replaces this screen, so going back from it will not return here.
			this.finish();
			break;
		case R.id.login_iv_houtui:
			this.finish();
			break;
		case R.id.btn_kszc:
			Intent iZc = new Intent(LoginActivity.this, FastRegisteredActivity.class);
			// Opens quick registration with ACTIVITY_TAG 0 and a slide transition, keeping this
			// activity on the stack.
			iZc.putExtra("ACTIVITY_TAG", 0);
			startActivity(iZc);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes to the private "SETTING_INFO" file; commit stores synchronously, so the value is
	 * saved before this method returns.
	 */
	public void putSharedPreferenceValue(String key,String value){
		sp =getSharedPreferences("SETTING_INFO",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	/**
	 * Returns null when the key was never stored; promessLogin passes that null into
	 * JSONObject.put, which in Android's org.json drops the key from the request.
	 */
	public String getSharedPreferenceValue(String key){
		sp =getSharedPreferences("SETTING_INFO",Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}


	// 执行授权，如果已授权则直接登录，否则先授权再获取用户资料
	private void authorize(Platform plat) {

		if (plat == null) {
			return;
		}


		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat.getName(), userId, null);
				return;
			}
		}

		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(true);

		// 获取用户资料
		plat.showUser(null);
	}

	/**
	 * Called by ShareSDK on the listener set in authorize. For a user-info action it posts a toast
	 * and a MSG_LOGIN message, then for any action looks the platform user id up at
	 * THIRDINFORMATION as qqid. A status code of 200 makes the result the new jsobj and opens
	 * NewHomeActivity with ACTIVITY_TAG 1; any network, parse or missing-key error is only printed
	 * and the screen stays.
	 */
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(platform.getName(), platform.getDb().getUserId(), res);

		}
		System.out.println(platform.getDb().getUserId());
		try {
			String info = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER+JsonUrl.THIRDINFORMATION+"?qqid="+platform.getDb().getUserId());
			JSONObject obj = new JSONObject(info);

			JSONObject resulit = obj.getJSONObject("result");
			JSONObject status = obj.getJSONObject("status");
			String code = status.getString("code");
			if (Integer.valueOf(code) == 200) {
				jsobj = resulit;
				// A missing "uid" is caught here alone, so JPush still starts and the home screen
				// still opens.
				try {
					JPushInterface
					.setAlias(getApplicationContext(), jsobj.getString("uid"),null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
				JPushInterface.init(getApplicationContext());            // 初始化 JPush
				Intent i1 = new Intent(LoginActivity.this, NewHomeActivity.class);
				i1.putExtra("ACTIVITY_TAG", 1);
				startActivity(i1);
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only user-info failures show the error toast; every failure's stack trace is printed.
	 */
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}
	//授权取消
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}
	/**
	 * Posts MSG_LOGIN carrying the platform name, which handleMessage formats into the
	 * R.string.logining text.
	 */
	private void login(String plat, String userId, HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	/**
	 * Turns each message code posted through UIHandler into a toast; unknown codes do nothing. It
	 * returns false, so the message is not marked as handled.
	 */
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

		}
		break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
		}
		break;

		}
		return false;
	}
	
	// for receive msg
	private MessageReceiver mMessageReceiver;

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	/**
	 * Listens dynamically for MESSAGE_RECEIVED_ACTION at the highest system priority, for as long
	 * as this activity lives.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with any other action are ignored.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops ShareSDK and removes the receiver added in registerMessageReceiver before the
		// activity goes away.
		ShareSDK.stopSDK(this); //分享
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	/**
	 * 闪屏页面自动登录功能
	 */
	public void promessLogin() throws Exception{
		// Replays the saved "adminname" and "password" as a {"method":"login","params":{...}}
		// message, URL-encoded as UTF-8 and appended to the login address. doInBackground returns
		// null in every case, so the outcome reaches onPostExecute through jsonInfo, loginCode and
		// jsobj instead.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					// 1,请求登录
					JSONObject para = new JSONObject();
					para.put("username", getSharedPreferenceValue("adminname"));
					para.put("password", getSharedPreferenceValue("password"));
					JSONObject data = new JSONObject();
					data.put("method", "login");
					data.put("params", para);
					url_info = data.toString(); // 完整的消息文本
					String url = URLEncoder.encode(url_info, "UTF-8");
					jsonInfo = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER
							+ JsonUrl.ZHUCE_DENGLV_URL + url);
					// A reply missing "result" or "status" throws here and leaves loginCode
					// unchanged.
					JSONObject allObj = new JSONObject(jsonInfo);
					jsobj = allObj.getJSONObject("result");
					JSONObject status = allObj.getJSONObject("status");
					loginCode = status.getString("code");
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Status 200 marks ISLOGIN_TAG and opens NewHomeActivity with ACTIVITY_TAG 1; any
				// other status, or no reply, swaps in the manual login form and binds its views
				// through init.
				if (jsonInfo != null) {
					if (Integer.valueOf(loginCode) == 200) { // 登陆成功
						putSharedPreferenceValue("ISLOGIN_TAG", "ISLOGIN_TAG_Y"); 
						JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
						JPushInterface.init(getApplicationContext());            // 初始化 JPush
						Intent i1 = new Intent(LoginActivity.this,NewHomeActivity.class);
						i1.putExtra("ACTIVITY_TAG", 1);
						startActivity(i1);
						LoginActivity.this.finish();
					} else{
						
						
						setContentView(R.layout.layout_login);
						init();
					
						
						
					}
				} else {
					setContentView(R.layout.layout_login);
					init();
				}
				// The alias step runs whether or not the activity has finished. With ISLOGIN_TAG
				// equal to "ISLOGIN_TAG_Y", stored by this login or an earlier one, the alias
				// becomes the "uid" from jsobj; otherwise it is set to an empty string.
				try {
					if("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))){
						JPushInterface.setAlias(getApplicationContext(),jsobj.getString("uid"),null);
					}else{
						JPushInterface.setAlias(getApplicationContext(), "",null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	
	/****
	 * 登录
	 */
	public void login(final String accountName,final String accountPassword) throws Exception{
		// Same request format as promessLogin, but the status is fetched first through
		// JsonParse.getStatus and, only when it is "200", the result through a second call to the
		// same address with JsonParse.getResult.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					JSONObject para = new JSONObject();
					para.put("username", accountName);
					para.put("password", accountPassword);
					JSONObject data = new JSONObject();
					data.put("method", "login");
					data.put("params", para);
					url_info = data.toString(); // 完整的消息文本
					String url = URLEncoder.encode(url_info, "UTF-8");
					// Reset so that an exception or an empty result leaves code null, which
					// onPostExecute reports as a network error.
					code = null;
					String status = JsonParse.getStatus(JsonUrl.SEVERIPFUSER+JsonUrl.ZHUCE_DENGLV_URL+url).getString("code").toString().trim();
					if (status.equals("200")) {
						jsobj = JsonParse.getResult(JsonUrl.SEVERIPFUSER+JsonUrl.ZHUCE_DENGLV_URL+url);
						// A 200 status with no result returns before code is set, so the attempt
						// counts as a network failure.
						if (jsobj == null) {
							return info;
						}
					}
					code = status;
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
				return info;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog opened here is closed at the start of onPostExecute, whatever the
				// outcome.
				startProgressDialog(LoginActivity.this);
			}
			@Override
			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				if (code == null) {
					Toast.makeText(LoginActivity.this, "您的网络异常，请重试", Toast.LENGTH_SHORT).show();
				}else if (code.equals("200")) {
					putSharedPreferenceValue("adminname", accountName);
					putSharedPreferenceValue("password", accountPassword);
					putSharedPreferenceValue("isLogin", "1");
					putSharedPreferenceValue("ISLOGIN_TAG", "ISLOGIN_TAG_Y"); 
					JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
					JPushInterface.init(getApplicationContext());            // 初始化 JPush
					
					// isFastLogin comes from the "time2" extra. Both known values open
					// NewHomeActivity with ACTIVITY_TAG 1, only 0 also sets
					// NewHomeActivity.ISLOGIN to 1, and any other value stays on this screen.
					switch (isFastLogin) {
					case 0: 
						Intent i1 = new Intent(LoginActivity.this, NewHomeActivity.class);
						i1.putExtra("ACTIVITY_TAG", 1);
						startActivity(i1);
						NewHomeActivity.ISLOGIN = 1;
						stopProgressDialog();
						LoginActivity.this.finish();
						break;
					case 1:
						Intent i2 = new Intent(LoginActivity.this, NewHomeActivity.class);
						i2.putExtra("ACTIVITY_TAG", 1);
						startActivity(i2);
						stopProgressDialog();
						LoginActivity.this.finish();
						break;
					default:
						break;
					}
				} else {
					Toast.makeText(LoginActivity.this, "登录失败，账号或密码错误", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}
			}
		}.execute();
	}
	private boolean insert(String area,String lonlat,String distract,String town) {
		insertCount++;
		System.out.println(insertCount);
		ContentValues contentValues = new ContentValues();
		contentValues.put("area", area);
		contentValues.put("lonlat", lonlat);
		contentValues.put("distract", distract);
		contentValues.put("town", town);
		return dbManager.insert(contentValues);
	}
	/**
	 * 处理物理返回键，返回新主页
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens NewHomeActivity with ACTIVITY_TAG 0 and finishes this screen.
		// Returning false for every key leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent iNewHome = new Intent(this,NewHomeActivity.class);
			iNewHome.putExtra("ACTIVITY_TAG", 0);
			startActivity(iNewHome);
			finish();
		}
		return false;
	}
}
