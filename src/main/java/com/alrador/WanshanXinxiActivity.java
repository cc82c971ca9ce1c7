/*
 * Collects a renter's nickname, phone, gender and wish text, checks a six-digit SMS code, and then
 * posts an "add" request carrying the rent range, period, room count and up to three map
 * locations. The rent label, period, room count and two parallel lists come from the launching
 * intent and are used when the confirm view is tapped. A successful code request starts a
 * one-second Handler countdown, and no new code can be requested until it reaches zero. login runs
 * a login off the main thread, stores the credentials, sets the JPush alias, fetches the user's
 * published requests and opens YiFabuActivity.
 */
package com.alrador;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MapActivity;
import com.torsarex.rentals.bean.QiuZu;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善信息
 */
public	class WanshanXinxiActivity extends BaseActivity implements View.OnClickListener{

	private EditText yan_zheng;

	private TextView huoqu_yanzhengma;

	private RelativeLayout xiaoxingxing;

	
	private RelativeLayout yuanwang;

	private EditText et_yuanwang;

	private String et_yuanwangs;

	private EditText et_nicheng;

	private EditText dianhua;


	private TextView nan;

	private TextView nv;

	SharedPreferences sp; 

	/**
	 * The code generated when one is requested; 0 means no valid code, and confirm rejects every
	 * input while it is 0.
	 */
	int code_pwd;

	String url_info;

	String url;

	private JSONObject jsobj;

	private String zujin;

	private String zffs;

	private String minrent;

	private String maxrent;

	/**
	 * Status code from the SMS reply; "200" means the code was sent, and null means the reply
	 * could not be parsed.
	 */
	String codews=null;
	/**
	 * Sent as "gender": 1 after tapping nan (the default), 0 after tapping nv.
	 */
	private int Sfnan=1;
	private String qiwang="";
	private ArrayList<String> list;
	private ArrayList<String> list_zuobiao;
    private String w_t_period;
    /**
     * 0 lets a code be requested; set to 1 after a successful send and back to 0 when the
     * countdown ends.
     */
    int codeIndex=0;
	private String jsonInfo;
    String isSuss="1";
	
	/**
	 * 手机号验证
	 */
	private int recLen = 60;
	/**
	 * True while the countdown runs; ticks that arrive while it is false are ignored.
	 */
	boolean isRun = false;

	/**
	 * Each message 1 lowers recLen and shows it, then schedules the next tick a second later. At 0
	 * it restores the label and resets recLen to 60 and codeIndex to 0. Starting at 60, the first
	 * tick shows "重新获取59", and the sixtieth tick unlocks the button.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(isRun){
					recLen--;
					huoqu_yanzhengma.setText("重新获取"+recLen);
					if (recLen > 0) {  
						Message message = handler .obtainMessage(1);
						handler.sendMessageDelayed(message, 1000); // send message  
					} else{
						isRun = false;
						huoqu_yanzhengma.setText("获取验证");
						recLen = 60;
						codeIndex=0;
					}
				}

				break;
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * Status code of the login call in login(); it stays null when the request throws, and
	 * onPostExecute reports that as a network error.
	 */
	String code=null;
	private String loginCode="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wanshan_xinxi);
		
		Intent intent=getIntent();
		// zffs holds the "roomcount" extra, and zujin holds a rent label that confirm maps to
		// minrent and maxrent.
		zffs=intent.getStringExtra("roomcount");
		zujin=intent.getStringExtra("zujin");
		w_t_period=intent.getStringExtra("w_t_period");
		// Confirm reads both lists with the same index, so list_zuobiao must have at least as many
		// entries as list.
		list=intent.getStringArrayListExtra("list");
		list_zuobiao=intent.getStringArrayListExtra("list_zuobiao");
		init();
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so the handler does not touch views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}



	private void init() {


		yan_zheng = (EditText) findViewById(R.id.yan_zheng);




		huoqu_yanzhengma = (TextView) findViewById(R.id.huoqu_yanzhengma);

		huoqu_yanzhengma.setOnClickListener(this);


		xiaoxingxing = (RelativeLayout) findViewById(R.id.xiaoxingxing);
		// The wish input starts hidden behind xiaoxingxing; tapping xiaoxingxing swaps the two.
		xiaoxingxing.setVisibility(View.VISIBLE);
		xiaoxingxing.setOnClickListener(this);


		yuanwang = (RelativeLayout) findViewById(R.id.yuanwang);
		yuanwang.setVisibility(View.GONE);


		et_yuanwang = (EditText) findViewById(R.id.et_yuanwang);


		RelativeLayout queding =  (RelativeLayout) findViewById(R.id.queding);
		queding.setOnClickListener(this);

		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// Makes the back button a square whose side is one fifteenth of ZhuangTailan.scalX.
		btn_back.getLayoutParams().width = (int)(ZhuangTailan.scalX/15.0F);
		btn_back.getLayoutParams().height = (int)(ZhuangTailan.scalX/15.0F);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tou_biaoti = (TextView) findViewById(R.id.tou_biaoti);

		tou_biaoti.setText("完善资料");



		et_nicheng = (EditText) findViewById(R.id.et_nicheng);

		dianhua = (EditText) findViewById(R.id.dianhua);

		nan = (TextView) findViewById(R.id.nan);
		nan.setOnClickListener(this);

		nv = (TextView) findViewById(R.id.nv);
		nv.setOnClickListener(this);
	}
	/**
	 * Logs in, then lists the user's published requests with uid and token, and on a non-empty
	 * list logs in again and opens YiFabuActivity with them. Everything after the first request
	 * runs on the main thread in onPostExecute or in the HTTP callbacks.
	 */
	public void login(final String username,final String password,final String uid,final String token)throws Exception{

		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {


				String info=null;
				try {
					JSONObject para = new JSONObject();
					para.put("username", username);
					para.put("password", password);
					JSONObject data = new JSONObject();
					data.put("method", "login");
					data.put("params", para);
					// The request is "data=" plus the JSON, URL-encoded and appended to the URL
					// for a GET-style query.
					url_info = "data="+data.toString();
					url = URLEncoder.encode(url_info, "UTF-8");
					code = JsonParse.getStatus(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + url).getString("code").toString().trim();
					//获取alias 所需参数 uid(String jsobj)
					if ("200".equals(code)) {
						// A second request to the same URL fetches the result object, which holds
						// the uid used for the alias.
						LoginActivity.jsobj = JsonParse.getResult(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + url);
					}

				} catch (Exception e) {
					info = null;
					e.printStackTrace();
				}
				// info is null on every path, so onPostExecute decides by the code field, not by
				// its argument.
				return info;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(WanshanXinxiActivity.this);
			}
			@Override
			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				if(code == null){
					Toast.makeText(WanshanXinxiActivity.this, "网络异常，请重试", 0).show();
				}
				else if(code.equals("200")){ 
					putSharedPreferenceValue("adminname", username);
					putSharedPreferenceValue("password", password);
					putSharedPreferenceValue("isLogin", "1");
					putSharedPreferenceValue("ISLOGIN_TAG", "ISLOGIN_TAG_Y");

					//alias 是否空判断
					try {
						// A null result object skips the alias and closes the screen, yet the flow
						// below still runs.
						if(LoginActivity.jsobj != null){
							//设置alias
							JPushInterface.setAlias(getApplicationContext(),LoginActivity.jsobj.getString("uid"),null);
						}
						else{
							stopProgressDialog();
							finish();
						}
					} catch (JSONException e) {
						// When reading uid throws, the result is fetched again and the alias
						// retried once.
						try {
							LoginActivity.jsobj = JsonParse.getResult(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + url);
							JPushInterface.setAlias(getApplicationContext(),LoginActivity.jsobj.getString("uid"),null);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
					}
					//启用推送
					JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
					JPushInterface.init(getApplicationContext());

					// Posts userid, token and lookid (all from the caller) to fetch the requests
					// this user has published.
					HttpUtils utils = new HttpUtils();
					try {
						RequestParams param = new RequestParams();
						param.addBodyParameter("userid", uid);
						param.addBodyParameter("token", token);
						param.addBodyParameter("lookid", uid);
						utils.send(HttpRequest.HttpMethod.POST, JsonUrl.YIFABUQIUZU, param,
								new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) { 
								Toast.makeText(getApplicationContext(), "获取数据失败", 0).show();
								stopProgressDialog();
							}

							@Override
							public void onSuccess(ResponseInfo<String> Info) {
								String result = Info.result;
								Gson gson = new Gson();
								final QiuZu qiuzu = gson.fromJson(result, QiuZu.class);
								// A non-empty las list counts as success; an empty one shows 发布失败.
								if(qiuzu.result.las.size()!=0){
									//发布成功 登录
									new AsyncTask<Void, Void, Void>() {
									@Override
									protected Void doInBackground(Void... params) {
									try {
										JSONObject para = new JSONObject();
										para.put("username", username);
										para.put("password", password);
										JSONObject data = new JSONObject();
										data.put("method", "login");
										data.put("params", para);
										url_info = "data="+data.toString();
										url = URLEncoder.encode(url_info, "UTF-8");
										// This login goes through queryStringForPost, and its
										// reply is parsed whole for both result and status.
										jsonInfo = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + url);
										JSONObject allObj=new JSONObject(jsonInfo);
										jsobj = allObj.getJSONObject("result");
										//放入UID
										JSONObject status=allObj.getJSONObject("status");
										loginCode=status.getString("code");
										LoginActivity.jsobj=jsobj;

									} catch (Exception e) {
										e.printStackTrace();
									}
									return null;
									}
									@Override
									protected void onPostExecute(Void r) {
									// Navigation happens only when a reply body arrived; the alias
									// step below runs either way.
									if(jsonInfo!=null){
										stopProgressDialog();
										NewHomeActivity.ISLOGIN=1;
										Intent intent = new Intent(WanshanXinxiActivity.this,YiFabuActivity.class);
										intent.putExtra("denglu", "1");
										Bundle bundle = new Bundle();
										bundle.putSerializable("qiuzu", qiuzu);
										intent.putExtras(bundle);
										startActivity(intent);
										finish();
									}
									try {
										// A missing ISLOGIN_TAG returns null, so equals throws and
										// the catch shows 网络异常.
										if(getSharedPreferenceValue("ISLOGIN_TAG").equals("ISLOGIN_TAG_Y")){
											//设置alias
											JPushInterface.setAlias(getApplicationContext(),jsobj.getString("uid"),null);
										}
										else
											//取消alias
											JPushInterface.setAlias(getApplicationContext(),"",null);
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(WanshanXinxiActivity.this, "网络异常", 0).show();
									}
									}
									}.execute();
								}else{
									stopProgressDialog();
									Toast.makeText(WanshanXinxiActivity.this, "发布失败", 0).show();
								}
							}
						});
					} catch (Exception e) {
						Toast.makeText(WanshanXinxiActivity.this, "访问失败", 0).show();
					}
				} else if(code.equals("1011")){
					Toast.makeText(WanshanXinxiActivity.this, "登录失败，账号或密码错误", 0).show();
					stopProgressDialog();
				}
			}
		}.execute();
	}

	/**
	 * Both helpers reopen the private SETTING_INFO file on each call and keep it in sp; an absent
	 * key returns null.
	 */
	public String getSharedPreferenceValue(String key) {
		sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
		return sp.getString(key, null);
	}

	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}
	@Override   
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nan:
			Sfnan=1;
			nan.setBackgroundResource(R.drawable.xuan_zhong);
			nv.setBackgroundDrawable(null);
			break;
		case R.id.nv:
			Sfnan=0;
			nan.setBackgroundDrawable(null);
			nv.setBackgroundResource(R.drawable.xuan_zhong);
			break;
		case R.id.huoqu_yanzhengma:
		    String dianhuahao=dianhua.getText().toString().trim();
           // Taps during a running countdown (codeIndex 1) do nothing.
           if(codeIndex==0){
            // Only the length is checked: any 11 characters pass, digits or not.
            if(dianhuahao!=null && !dianhuahao.equals("")&&dianhuahao.length()==11){
    			startProgressDialog(WanshanXinxiActivity.this);
    			SecureRandom rd = new SecureRandom();
    			// For a non-negative value this yields 100000 to 999998. For example, 1234567 %
    			// 899999 = 334568, and adding 100000 gives 434568.
    			code_pwd = Math.abs(rd.nextInt())%899999+100000;
    			final HttpUtils utils = new HttpUtils();
    			RequestParams paam=new RequestParams();
    			paam.addBodyParameter("phone",dianhuahao);
    			paam.addBodyParameter("code",code_pwd+"");
    			paam.addBodyParameter("codeType", 0+"");
    			utils.send(HttpRequest.HttpMethod.POST, JsonUrl.YANZHENGMA, paam,new RequestCallBack<String>() {
    				@Override
    				public void onFailure(HttpException arg0, String arg1) {
    					stopProgressDialog();
    					Toast.makeText(WanshanXinxiActivity.this, "发布失败，请检查网络", 0).show();
    				}
    				@Override
    				public void onSuccess(ResponseInfo<String> Info) {
    					stopProgressDialog();
    					String result = Info.result ;
		
                    	
    					System.out.println(result);
    					try {
							JSONObject res=new JSONObject(result);
							// The status member is read as a string and parsed again as its own
							// object.
							JSONObject status=new JSONObject(res.getString("status"));
							
							codews=status.getString("code");
						} catch (JSONException e) {
							codews=null;
							e.printStackTrace();
						}
    					// Any non-200 code or parse failure zeroes code_pwd, so confirm rejects
    					// every input until a new code is sent.
    					if(!"200".equals(codews)){
    						code_pwd=0;
    						Toast.makeText(WanshanXinxiActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
    						return;
    					}
    				    // Locks further requests and starts the countdown; the first tick arrives
    				    // one second later.
    				    codeIndex=1;
    					isRun = true;
    					huoqu_yanzhengma.setBackgroundColor(Color.WHITE);
    					huoqu_yanzhengma.setTextColor(Color.GRAY);
    					Message message = handler.obtainMessage(1);
    					handler.sendMessageDelayed(message, 1000);

    					Intent iDialog = new Intent(WanshanXinxiActivity.this,MyDialog.class);
    					iDialog.putExtra("which", "9");
    					startActivity(iDialog);

    				}
    			});
           }else{Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();}
           }
			break;
		case R.id.xiaoxingxing:
			xiaoxingxing.setVisibility(View.GONE);
			yuanwang.setVisibility(View.VISIBLE);
			// Captures the wish text at the moment the field is shown, before the user types.
			et_yuanwangs = et_yuanwang.getText().toString().trim();
			break;
		case R.id.queding:
			// The typed code must equal code_pwd as a decimal string, for example "434568".
			if (code_pwd == 0 || !yan_zheng.getText().toString().trim().equals(String.valueOf(code_pwd))) {
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
				break;
			}
			// Maps the rent label to bounds, where 0 means no bound: "1000--2000" gives 1000 and
			// 2000, "8000以上" gives 8000 and 0, and "不限" gives 0 and 0. Any other label leaves the
			// previous values.
			if (zujin.equals("不限")) {
				minrent = "0";
				maxrent = "0";
			} else if (zujin.equals("500--1000")) {
				minrent = "500";
				maxrent = "1000";
			} else if (zujin.equals("1000--2000")) {
				minrent = "1000";
				maxrent = "2000";
			} else if (zujin.equals("2000--3000")) {
				minrent = "2000";
				maxrent = "3000";
			} else if (zujin.equals("3000--5000")) {
				minrent = "3000";
				maxrent = "5000";
			} else if (zujin.equals("5000--8000")) {
				minrent = "5000";
				maxrent = "8000";
			} else if (zujin.equals("8000以上")) {
				minrent = "8000";
				maxrent = "0";
			}
			String url_info = null;
			// The request is sent only when at least one location is listed and both the period
			// and the rent label are present; otherwise the tap does nothing.
			if(list.size()>0 && w_t_period!=null && !w_t_period.equals("") && zujin!=null && !zujin.equals("")){
				startProgressDialog(WanshanXinxiActivity.this);
				for(int x=0;x<list.size();x++){
					qiwang=qiwang+list.get(x)+list_zuobiao.get(x);
				}
			
				try {
					// Adds up to three locations from MapActivity's static fields, in the order a,
					// b, c, and only those with a non-null address.
					JSONArray didian = new JSONArray();
					if(MapActivity.addra!=null){
						JSONObject didiana=new JSONObject();
						didiana.put("addr", MapActivity.addra);
						didiana.put("lon", MapActivity.lona);
						didiana.put("lat", MapActivity.lata);
						didian.put(didiana);
					}
					if(MapActivity.addrb!=null){
						JSONObject didianb=new JSONObject();
						didianb.put("addr", MapActivity.addrb);
						didianb.put("lon", MapActivity.lonb);
						didianb.put("lat", MapActivity.latb);
						didian.put(didianb);
					}
					if(MapActivity.addrc!=null){ 
						JSONObject didianc=new JSONObject();
						didianc.put("addr", MapActivity.addrc);
						didianc.put("lon", MapActivity.lonc);
						didianc.put("lat", MapActivity.latc);
						didian.put(didianc);
					}
					
						JSONObject para=new JSONObject();
							JSONObject	data = new JSONObject();
						// userid and token are sent empty here and in the outer object.
						para.put("userid", "");
						para.put("nickname", et_nicheng.getText().toString());
						para.put("roomcount",zffs);
						para.put("minrent",minrent);
						para.put("gender",Sfnan);
						para.put("maxrent",maxrent);
						para.put("las",didian);
						para.put("phone",dianhua.getText().toString());
						para.put("w_t_period", w_t_period);
						// The wish as typed by now, not as it stood when the field opened.
						para.put("describe", et_yuanwang.getText().toString().trim());
						data.put("method","add");
						data.put("token", "");
						data.put("userid", "");
						data.put("params", para);
						// Unlike login, this JSON is not URL-encoded; it is sent as the "data"
						// body parameter of a POST.
						url_info = data.toString();
						System.out.println("url_info2" + url_info);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				HttpUtils utils = new HttpUtils();
				RequestParams param = new RequestParams();
				param.addBodyParameter("data", url_info);
				utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.FABUQIUZU, param,
						new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						stopProgressDialog();
						Toast.makeText(WanshanXinxiActivity.this, "发布失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> Info) {
						String result = Info.result;
						System.out.println("==========" + result);
						String state = null;
						String code = null;
						try {
							JSONObject data=new JSONObject(result);
							state = data.getString("status");
							// The status member is parsed again as an object; a parse failure
							// leaves code null, which counts as failure.
							code = new JSONObject(state).getString("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// On "200" the screen closes.
						if ("200".equals(code)) {
							Toast.makeText(WanshanXinxiActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
							finish();

						} else {
							stopProgressDialog();
							Toast.makeText(WanshanXinxiActivity.this, "发布失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				}
			break;
		default:
			break;
		}
	}
}
