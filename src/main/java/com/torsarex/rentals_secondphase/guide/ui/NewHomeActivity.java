package com.torsarex.rentals_secondphase.guide.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavo.view.FontManager;
import com.google.gson.Gson;
import com.torsarex.rentals.activity.FabuFyActivity;
import com.torsarex.rentals.activity.FabuQzActivity;
import com.torsarex.rentals.activity.FriendsRentActivity;
import com.torsarex.rentals.activity.ListsActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoActivity;
import com.torsarex.rentals.activity.SendAdminInfoActivity;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.GeRen;
import com.torsarex.rentals.bean.JinRiXinZeng;
import com.torsarex.rentals.bean.QiuZu;
import com.torsarex.rentals.bean.RongYun;
import com.torsarex.rentals.bean.SiXin;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.TuPianYaSuo;
import com.torsarex.rentals.tools.XingNeng;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals.tools.newhome_city_checkedDialog;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.torsarex.rentals_secondphase.guide.base.ui.TeacherViewPager;
import com.alrador.FaXianActivity;
import com.alrador.R;
import com.alrador.YiFabuActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeActivity extends SecondPhaseBaseActivity implements ViewPager.OnPageChangeListener, RongIM.OnReceiveMessageListener {
	/** 登录状态 */
	public	static	int	ISLOGIN = 0;
	/** 显示文本的长度 */
	public static int changdu = 0;
	/** 是否是最新数据 */
	public static Boolean isShiFouZuiXin = true;
	/** 离线访问次数 */
	public static int lixian_cishu = 1;
	/** 是否登录成功 */
	public static Boolean isDengLu = false;
	/** 获取融云TOKEN是否成功 */
	public static Boolean isChengGong = false;
	/** 融云TOKEN */
	public static String rong_token = null;
	/** 经纬度 */
	public static String town = "";
	public static Double lat = 0.0,lon = 0.0;
	/** 瓷片城市 */
	public static String city = "北京";
	/** 小圆点 */
	public static TextView xiaoshu;
	/** Log日志在上线前进行关闭 测试在运行*/
	public static 	boolean	IsShiFouShangXian = false;
	/** 客服ID */
	public static String customerServiceId = "KEFU1423882389663";
	/** 用户数据 */
	public static JSONObject userInfo;
	/** 获取全局数据 */
	public static String Mapresult = null;
	private	TeacherViewPager	vp;
	public	static	Activity	context;
	/** 小圆点 */
	public  static  int index = 0,indexKe = 0,width;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
	}

	public static  Bitmap  readBitMap(Context context, int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		
		Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (Exception e) {
		}
		return bmp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_apphome);
		XingNeng.JianCe();
		/** 获得Activity赋值到全局变量中 */
		context = this;
		UmengUpdateAgent.update(this);

		/** 设置字体 */
		LinearLayout layout = (LinearLayout)this.findViewById(R.id.rl_New);
		FontManager.changeFonts(layout,this);
		donghua_shang = (RelativeLayout)findViewById(R.id.donghua_shang);
		donghua_xia = (RelativeLayout)findViewById(R.id.donghua_xia);
		/** 获取状态栏高度 */
		ZhuangTailan.getStatusHeight(this);
		width = getWindowsWidth(this);
		/** 动态改变图片的大小 */
		ImageView	iv_denglu = (ImageView)findViewById(R.id.iv_denglu);
		iv_denglu.getLayoutParams().width =  getWindowsWidth(this)/20;
		iv_denglu.getLayoutParams().height =  getWindowsWidth(this)/20;

		ImageView	iv_laba = (ImageView)findViewById(R.id.iv_laba);
		iv_laba.getLayoutParams().width =  getWindowsWidth(this)/27;
		iv_laba.getLayoutParams().height =  getWindowsWidth(this)/27;

		ImageView	iv1 = (ImageView)findViewById(R.id.iv1);
		Bitmap	bitmapiv = readBitMap(NewHomeActivity.this,R.drawable.haoduo_fangyuan_qian);
		iv1.setImageBitmap(bitmapiv);
		iv1.getLayoutParams().width =  getWindowsWidth(this)/7 - 30;
		iv1.getLayoutParams().height =  getWindowsWidth(this)/7 - 30;

		ImageView	iv2 = (ImageView)findViewById(R.id.iv2);
		Bitmap bitmap2 = readBitMap(NewHomeActivity.this,R.drawable.tiexin_weini_qian);
		iv2.setImageBitmap(bitmap2);
		iv2.getLayoutParams().width =  getWindowsWidth(this)/7 - 30;
		iv2.getLayoutParams().height =  getWindowsWidth(this)/7 - 30;

		ImageView	iv3 = (ImageView)findViewById(R.id.iv3);
		Bitmap bitmap3 = readBitMap(NewHomeActivity.this,R.drawable.haoduo_fangke_qian);
		iv3.setImageBitmap(bitmap3);
		iv3.getLayoutParams().width =  getWindowsWidth(this)/7 - 30;
		iv3.getLayoutParams().height =  getWindowsWidth(this)/7 - 30;

		ImageView	iv4 = (ImageView)findViewById(R.id.iv4);
		Bitmap bitmap4 = readBitMap(NewHomeActivity.this,R.drawable.lixian_zhaofang_qian);
		iv4.setImageBitmap(bitmap4);
		iv4.getLayoutParams().width =  getWindowsWidth(this)/7 - 30;
		iv4.getLayoutParams().height =  getWindowsWidth(this)/7 - 30;

		ImageView	bao = (ImageView)findViewById(R.id.bao);
		Bitmap bitmap = readBitMap(NewHomeActivity.this,R.drawable.faxian_qian);
		bao.setImageBitmap(bitmap);
		bao.getLayoutParams().width = getWindowsWidth(this)/5;
		bao.getLayoutParams().height = getWindowsWidth(this)/5;
		setOnclick(bao);
		
		ISLOGIN = getIntent().getIntExtra("ACTIVITY_TAG", 0);
		huoqufangyuan();
		haoduo_fangyuan = (TextView)findViewById(R.id.haoduo_fangyuan);

		ViewTreeObserver vto1 = haoduo_fangyuan.getViewTreeObserver();
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				haoduo_fangyuan.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				haoduo_fangyuan.getHeight(); //获取高度
				changdu = haoduo_fangyuan.getWidth();
			}
		});
		inithtml();
		initView();
		setListener();
		initViewPager();
		huoqushuju();
		huoququyu();
	}


	/** 激活获取检测城市地图 */
	public	void	huoququyu(){
		utils.send(HttpRequest.HttpMethod.POST,JsonUrl.SEVERIP + JsonUrl.QUYU, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> Info) {
				/** 保存区域数据 */
				String result = Info.result;
				Mapresult = result;
			}
		});
	}

	/**
	 * 激活房源数据并成功
	 */
	public void huoqufangyuan(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mFyList2 = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP + JsonUrl.FANGYUAN_URL + "?count_per_page="+ "20" + "&current_page=" + "1");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private ArrayList<Fangyuaninformation> mFyList2;
	private  int parseInt;
	private JSONObject result; //JSONObject解析
	String code;
	private JSONObject admin_result;
	private JSONObject admin_status;
	private String admin_info="";
	private int chushi = 0;
	final	Handler		handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what){
				case	1:
					/** 获取房源数量 动画效果 */
					if(chushi!=parseInt){
						new Thread(new Runnable() {
							int grade1 = 9,grade2 = 97,grade3 = 1;
							@Override
							public void run() {
								try {
									for(int x=0;x<parseInt;x++){
										chushi++;
										if(chushi < parseInt*grade1/10){
											Thread.sleep(5);
										}else if(chushi >= parseInt*grade1/10 && parseInt*grade2/100 <300){
											Thread.sleep(50);
										}else if (chushi >= parseInt*grade2/100) {
											Thread.sleep(100);
										}  
										runOnUiThread(new Runnable(){
											@Override
											public void run() {
												fangyuan_count.setText(""+chushi);
											}
										});
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 点击头像后查询该用户信息
	 */
	@SuppressWarnings("unused")
	private void dianjitouxiang(final String username) {
		if (username != null) {
			new AsyncTask<String, Void, String>() {

				@Override
				protected String doInBackground(String... params) {
					String info = null;
					try {
						/** 按用户名查询用户 */
						admin_info = JsonParse.queryStringForPost(JsonUrl.SEVERIP + JsonUrl.SEARCHADMIN + "?count_per_page=" + "5"+ "&username=" + username);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;
				}
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgressDialog(NewHomeActivity.this);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					stopProgressDialog();
					try {
						JSONObject jsobjadmin = new JSONObject(admin_info);
						admin_status = jsobjadmin.getJSONObject("status");
						String code = admin_status.getString("code");
						if (Integer.valueOf(code) == 200) {
							admin_result = jsobjadmin.getJSONObject("result");
							userInfo = admin_result.getJSONArray("list").getJSONObject(0);
							Intent iInfo = new Intent(NewHomeActivity.this, SendAdminInfoActivity.class);
							/** 标示是用户点击的 */
							iInfo.putExtra("which", "10");
							startActivity(iInfo);
						} else {
							Toast.makeText(
									NewHomeActivity.this,
									"没找到该用户", 0).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.execute();
		} else {
			Toast.makeText(
					NewHomeActivity.this,
					"没找到该用户", 0).show();
		}
	}

	/**
	 * 获取融云聊天Bean 思信
	 */
	private  List<GeRen>	list2 = null;
	private void huoqushuju() {
		try{
			RequestParams	param = new RequestParams();
			param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
			param.addBodyParameter("token", LoginActivity.jsobj.getString("token"));
			utils.send(HttpRequest.HttpMethod.POST,
					JsonUrl.CHATUSERS, param, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(getApplicationContext(), "获取数据失败", 0).show();
							isChengGong = false;
						}

						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							/** 保存用户的好友列表 */
							String result = Info.result;
							SiXin rongYun = null;
							Gson gson = new Gson();
							try {
								rongYun = gson.fromJson(result, SiXin.class);
								list2 = rongYun.result.list;
							} catch (Exception e) {

							}
						}
					});
		} catch (Exception e1){

		}

	}

	public RongIMClient.UserInfo getUserInfoFromLocalCache(String userId) {
		RongIMClient.UserInfo info = null;
	    if(list2 == null || list2.equals("")){

	    } else {
	    	try{
	    		for ( int x = 0 ; x < list2.size() ; x ++){
	            	if(list2.get(x).username.equals(userId)){
	            		return new RongIMClient.UserInfo(
		    	    			userId, 
		    	    			list2.get(x).nickname,
								list2.get(x).pic
		    	    		);
	            	}
	            }
	    	}catch(Exception e){
	    		return info;
	    	}
	    }
    	try {
    		if (userId.equals(customerServiceId)){
    			
    		}
    		if (userId.equals(LoginActivity.jsobj.getString("username"))){
    			info =  new RongIMClient.UserInfo(
    	    			userId, 
    	    			LoginActivity.jsobj.getString("nickname"),
    	    			LoginActivity.jsobj.getString("pic")
    	    			);
    		}
		} catch (Exception e) {
			
		}
        return info;
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		if(MyInfoActivity.info_head != null && MyInfoActivity.xiaoshu_kefu != null){
			MyInfoActivity.info_head =null;
			MyInfoActivity.xiaoshu_kefu = null;
		}
		if (FabuQzActivity.yuwang_shijian != null) {
			FabuQzActivity.yuwang_shijian = null;
			FabuQzActivity.tv_zujin = null;
		}

		ViewTreeObserver vto = donghua_shang.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				donghua_shang.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				donghua_shang.getHeight(); //获取高度
				donghua_shang.getWidth();  //获取宽度
				PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1);
				PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", -donghua_shang.getHeight(), 0);

				ObjectAnimator.ofPropertyValuesHolder(donghua_shang, pvhX, pvhY).setDuration(1000)
						.start();
			}
		});

		ViewTreeObserver vto1 = donghua_xia.getViewTreeObserver();
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				donghua_xia.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				donghua_xia.getHeight(); //获取高度
				donghua_xia.getWidth();  //获取宽度
				PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1);
				PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", ZhuangTailan.scalY, donghua_shang.getHeight());

				ObjectAnimator.ofPropertyValuesHolder(donghua_xia, pvhX, pvhY).setDuration(1000).start();
			}
		});
		
		if(ISLOGIN == 0){
			iv_denglu.setImageResource(R.drawable.touxiang_wei);
			tv_denglu.setText("登录");
		}else{
			iv_denglu.setImageResource(R.drawable.touxiang_yi);
			tv_denglu.setText("个人中心");
           if (rong_token != null && !rong_token.equals("") ){
        	   if(isDengLu){
        		   isChengGong = true;
        	   }else{
        		   denglu(rong_token);  
        	   }
           }else{
        		SharedPreferences rongyun_tokens = getSharedPreferences("test",
        				MODE_PRIVATE);
        		String rongyun_token = rongyun_tokens.getString("rongyun_token","");
        		if(rongyun_token!=null && !rongyun_token.equals("")){
        			rong_token = rongyun_token;
        			denglu(rong_token);
        			isChengGong = true;
        		}else{
        			try{
	        			RequestParams	param = new RequestParams();
	        			param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
	        			param.addBodyParameter("token", LoginActivity.jsobj.getString("token"));
	        			utils.send(HttpRequest.HttpMethod.POST,JsonUrl.RONGYUN_TOKEN, param, new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Toast.makeText(getApplicationContext(), "获取数据失败", 0).show();
									isChengGong = false;
								}

								/**
								 * 解析获取RONGYUN_TOKEN值接
								 */
								@Override
								public void onSuccess(ResponseInfo<String> Info) {
									String result = Info.result;
									RongYun rongYun = null;
									Gson gson = new Gson();
									System.out.println("-result  2222---" + result);
									try {
										rongYun = gson.fromJson(result, RongYun.class);
									} catch (Exception e) {

									}
									if(rongYun != null){
										if(rongYun.status.code.equals("200")){
											rong_token = rongYun.result.rong_token;
											SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
											SharedPreferences.Editor editor = mySharedPreferences.edit(); 
											editor.putString("rongyun_token", rong_token);
											editor.commit();
											
											denglu(rong_token);
											isChengGong = true;
										}else{
											isChengGong = false;
										}
									}
								}
								
						});
        			} catch (Exception e){
        				e.printStackTrace();
        			}
        		}
           }
		}
		
		if(ISLOGIN == 1){
			/** 由本地缓存提供聊天用户信息 */
    		RongIM.setGetUserInfoProvider(new RongIM.GetUserInfoProvider() {
                @Override
                public RongIMClient.UserInfo getUserInfo(String userId) {
                	return getUserInfoFromLocalCache(userId);                             
                }

            }, true);
    		
    		if (RongIM.getInstance() != null)
                RongIM.getInstance().setReceiveMessageListener(this);
    		/** 会话界面操作的监听器 */
            RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
                /** 点击用户头像后查询该用户 */
                @Override
                public void onClickUserPortrait(Context context, RongIMClient.ConversationType conversationType, RongIMClient.UserInfo user) {
                	System.out.println(context + ":" + conversationType +" " + user);
                	dianjitouxiang(user.getUserId());
                }

                @Override
                public void onClickMessage(Context context, RongIMClient.Message message) {
                }
            });

			if (isShiFouZuiXin) {
				huoqushuju();
				isShiFouZuiXin = false;
			}
		}
		System.gc();
		super.onStart();
	}
	public void denglu(String rongyun_token){
		RongIM.connect(rongyun_token, new RongIMClient.ConnectCallback() {


			@Override
			public void onSuccess(String userId) {
				isDengLu = true;
				Log.d("Connect:", "Login successfully.");
			}

			@Override
			public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
				isDengLu = false;
				Log.d("Connect:", "Login failed.");			
			}			
		});
	}
	private HttpUtils utils = new HttpUtils();
	private void inithtml() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				utils = new HttpUtils();
				try {
					utils.send(HttpRequest.HttpMethod.POST,
							JsonUrl.XINZENG, new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Toast.makeText(getApplicationContext(), "获取数据失败", 0).show();
								}
								@Override
								public void onSuccess(ResponseInfo<String> Info) {
									String result = Info.result;
									JSONObject jsobjfangyuan = new JSONObject();
									try {
										jsobjfangyuan = new JSONObject(result);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									/** 保存用户数据信息 */
									String code = null;
									try {
										code = jsobjfangyuan.getJSONObject("status").getString("code");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if("200".equals(code)){
										Gson gson = new Gson();
										JinRiXinZeng qiuzu = gson.fromJson(result, JinRiXinZeng.class);
										/** 申请的房源数 */
										if(qiuzu.result.new_count!=null){
											new_count = qiuzu.result.new_count;
											parseInt = Integer.parseInt(new_count);
											Message message = handler.obtainMessage(1);
											handler.sendMessage(message);
										}
									}else{
										fangyuan_count.setText("1000");
									}
								}
							});
				} catch (Exception e1) {
					Toast.makeText(NewHomeActivity.this, "访问失败", 0).show();
				}
			}
		}).start();
	}

	private ImageView iv_denglu;
	private TextView tv_denglu;
	private RelativeLayout donghua_shang,donghua_xia,btn_myInfo,btn_home_fangyuanfabu,btn_home_qiuzufabu,btn_home_fangyuan,btn_home_qiuzu,btn_home_txwn;
	private ViewPager viewpager;
	private String new_count;
	private TextView fangyuan_count;
	@Override
	public void setOnclick(View... view) {
		super.setOnclick(view);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.lin:
		case R.id.btn_home_fangyuan:
			Intent iList = new Intent(NewHomeActivity.this, ListsActivity.class);
			if(mFyList2 != null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("mFyList2", mFyList2);
				iList.putExtras(bundle);
			}
			startActivity(iList);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.btn_myInfo:
			switch (ISLOGIN) {
			case 0:
				Intent intent1 = new Intent(NewHomeActivity.this,
						LoginActivity.class);
				intent1.putExtra("time", "isnotlogin");
				startActivity(intent1);
				break;
			case 1:Intent iMyinfo = new Intent(NewHomeActivity.this,MyInfoActivity.class);startActivity(iMyinfo);break;
			}
			break;
		case R.id.btn_home_fangyuanfabu:
			switch (ISLOGIN) {
			case 0:
				Intent iMyinfo = new Intent(NewHomeActivity.this,LoginActivity.class);
				iMyinfo.putExtra("time", "isnotlogin");
				startActivity(iMyinfo);
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				break;
			case 1:
				Intent iFabufy = new Intent(NewHomeActivity.this,FabuFyActivity.class);
				iFabufy.putExtra("which", "0");
				startActivity(iFabufy);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				break;
			}
			break;
		case R.id.btn_home_qiuzufabu:
			switch (ISLOGIN) {
			case 0:
				Intent iMyinfo = new Intent(NewHomeActivity.this,FabuQzActivity.class);
				startActivity(iMyinfo);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case 1:
				startProgressDialog(this); //嵌套多层 等待
				try{
					JSONObject	data = new JSONObject();
					data.put("userid", LoginActivity.jsobj.getString("uid"));
					data.put("token", LoginActivity.jsobj.getString("token"));
					data.put("method", "myLease");
					RequestParams param = new RequestParams();
					param.addBodyParameter("data", data.toString());
					utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.YIFABUQIUZU, param, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(getApplicationContext(), "获取数据失败",	0).show();
							stopProgressDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> Info) { 
							String result = Info.result;
							QiuZu qiuzu = null;
							Gson gson = new Gson();
							System.out.println("-------result"+ result);
							qiuzu = gson.fromJson(result, QiuZu.class);
							if(qiuzu.result.las!=null){
								if(qiuzu.result.las.size()>0){
									stopProgressDialog();
									Intent intent = new Intent(NewHomeActivity.this,YiFabuActivity.class);
									intent.putExtra("denglu", "1");
									Bundle bundle = new Bundle();
									bundle.putSerializable("qiuzu", qiuzu);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}else{
								stopProgressDialog();
								Intent iMyinfo = new Intent(NewHomeActivity.this,FabuQzActivity.class);
								startActivity(iMyinfo);
								overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							} 
						}
					});
				} catch (Exception e1){
					Toast.makeText(this, "访问失败", 0).show();
				}
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				break;
			}
			break;
		case R.id.bao:
			startActivity(new Intent(NewHomeActivity.this, FaXianActivity.class));
			break;
		case R.id.btn_home_qiuzu:
				Intent iQiuzu = new Intent(NewHomeActivity.this,FriendsRentActivity.class);
				startActivity(iQiuzu);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			break;
		case R.id.btn_home_txwn:
				switch (ISLOGIN) {
				case 0:
					Intent iMyinfo = new Intent(NewHomeActivity.this,LoginActivity.class);
					iMyinfo.putExtra("time", "isnotlogin");
					startActivity(iMyinfo);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				case 1:
					Intent iSweet = new Intent(NewHomeActivity.this, SweetHeartActivity.class);
					startActivity(iSweet);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				}
			break;
		case R.id.btn_quren:
			newhome_city_checkedDialog dialogcity = new newhome_city_checkedDialog(NewHomeActivity.this, new newhome_city_checkedDialog.OnCustomDialogListener() {
				@Override
				public void back(String name) {
					if (name.equals("上海")) {
						tvcity.setText(name);
						city = name;
						JsonUrl.SEVERIP = "http://sh.backstage.rentals.example";
						if(mFyList2 != null){
							mFyList2.clear();
						}
						huoqufangyuan();
					} else if (name.equals("北京")) {
						tvcity.setText(name);
						city = name;
						JsonUrl.SEVERIP = "http://bj.backstage.rentals.example";
						if(mFyList2 != null){
							mFyList2.clear();
						}
						huoqufangyuan();
					}
				}
			});
			dialogcity.show();
			break;
		case R.id.edit_areaList:
		case R.id.tv:
			Intent iList2 = new Intent(NewHomeActivity.this, ListsActivity.class);
			iList2.putExtra("name", "1");
			startActivity(iList2);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		}
	}

	private TextView edit_areaList, //安区按钮
			haoduo_fangyuan;//哪里有好房
	@Override
	public void initView() {
		rldw = (RelativeLayout)findViewById(R.id.btn_quren);
		rldw.setOnClickListener(this);
		xiaoshu = (TextView)findViewById(R.id.xiaoshudian);
		xiaoshu.setVisibility(View.INVISIBLE);
		iv_denglu = (ImageView)findViewById(R.id.iv_denglu);
		tv_denglu = (TextView)findViewById(R.id.tv_denglu);

		if(ISLOGIN == 0){
			iv_denglu.setImageResource(R.drawable.touxiang_wei);
			tv_denglu.setText("登录");
		}else{
			iv_denglu.setImageResource(R.drawable.touxiang_yi);
			tv_denglu.setText("个人中心");
		}

		fangyuan_count = (TextView)findViewById(R.id.fangyuan_counts);
		TextView tv = (TextView) findViewById(R.id.tv); //城市名称
		tv.setOnClickListener(this);
		layout_viewpager  = (RelativeLayout)findViewById(R.id.layout_viewpager);
		edit_areaList = (TextView) findViewById(R.id.edit_areaList);
		btn_myInfo = (RelativeLayout)findViewById(R.id.btn_myInfo);
		btn_home_fangyuanfabu = (RelativeLayout)findViewById(R.id.btn_home_fangyuanfabu);
		btn_home_qiuzufabu = (RelativeLayout)findViewById(R.id.btn_home_qiuzufabu);
		btn_home_fangyuan = (RelativeLayout)findViewById(R.id.btn_home_fangyuan);
		btn_home_qiuzu = (RelativeLayout)findViewById(R.id.btn_home_qiuzu);
		btn_home_txwn = (RelativeLayout)findViewById(R.id.btn_home_txwn);
		tvcity = (TextView)findViewById(R.id.tv_city);
		
		LinearLayout lin = (LinearLayout)findViewById(R.id.lin);
		lin.setOnClickListener(this);
		/** 获取未读思信数量 的线程 */
		switch (ISLOGIN) {
		case 1:unReadPrivateLetterMSG();
			break;
		}
	}

	private LinearLayout right;
	private int x = 600000, y = 0;
	private String Loginstate = "";
	
	@Override
	public void setListener() {
		setOnclick(btn_myInfo,btn_home_fangyuan, btn_home_fangyuanfabu, btn_home_qiuzu, btn_home_qiuzufabu,btn_home_txwn,edit_areaList);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onError(String error) {
		
	}


	@Override
	public void onComplete(int tag, String json) {
	}

	@Override
	public void handleMsg(Message msg) {

	}
	
	/**
	 * 获取当前屏幕的高度（像素）
	 */
	@SuppressWarnings("deprecation")
	public int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	private List<View> list = new ArrayList<View>();
	private LinearLayout viewGroup;
	private RelativeLayout layout_viewpager;
	private ViewPager viewPager;
	private ViewGroup vg;
	private ImageView[] imgDots;
	private int[] imgid = { R.drawable.viewpager,
			R.drawable.viewpager2,
			R.drawable.viewpager3
			};

	private int PHOTO_CHANGE_TIME = 6000; // 切换时间
	private boolean isSendMessage = false;
	private boolean isGetLetterMSG = false;

	private void initViewPager() {
		LinearLayout rlAdv = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.viewpager_layout, null);
		viewPager = (ViewPager) rlAdv.findViewById(R.id.vpAdv);
		right = (LinearLayout) rlAdv.findViewById(R.id.right);

		views = new View[6];

		for (int i = 0; i < imgid.length; i++) {

			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageBitmap(TuPianYaSuo.getSmallBitmap(NewHomeActivity.this, imgid[i], getWindowManager()));
			views[i] = (img);
		}
		ZhuangTailan.PingMuW(this);
		
		switch ((int)ZhuangTailan.scalX) {
		case 720:
			viewPager.getLayoutParams().height = (getWindowsWidth(this)/4 + 70);
			break;
		case 1080:
			viewPager.getLayoutParams().height = (getWindowsWidth(this)/4 + 90);
			break;
		default:
			if  ((int)ZhuangTailan.scalX > 1080){
				viewPager.getLayoutParams().height = (getWindowsWidth(this)/4 + 120);
			}else {
				viewPager.getLayoutParams().height = (getWindowsWidth(this)/4 + 50);	
			}
			break;
		}
		
		// 设置缓存的页面数量
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new AdvAdapter());
		
		
		layout_viewpager.addView(rlAdv);

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				viewPager.setCurrentItem(msg.what);
				super.handleMessage(msg);
			}

		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (y < x) {
					try {
						// 更换图片间隔时间
						y++;
						Thread.sleep(4000);
						// 换页
						currentPage++;
						if (currentPage > imgid.length - 1) {
							currentPage = 0;
						}
						handler.sendEmptyMessage(currentPage);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}


	private View[] views = null;

	private int currentPage = 0;

	/**
	 *  获取未读的私信数量
	 */
	public void unReadPrivateLetterMSG() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					/** 登录用户的未读思信数接口 */
					if (isGetLetterMSG) {
						new JsonParse();
						result = JsonParse.getResult(JsonUrl.SEVERIP + JsonUrl.MSGCOUNT + "?userid=" + LoginActivity.jsobj
								.getString("uid") + "&token=" + LoginActivity.jsobj.getString("token"));
						letterMSGCount = result.getString("letterMSGCount");	
					}
				} catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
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
				/** 格式化私聊数量 */
				if(isGetLetterMSG){
					if (!letterMSGCount.equals("")) {
						if(Integer.valueOf(letterMSGCount)>0){
							icon_sxkj.setVisibility(View.VISIBLE);
							icon_sxkj.setText(letterMSGCount);	
						}else{
							icon_sxkj.setVisibility(View.GONE);
						}
					}
				}
			}

		}.execute();
		
	}

	/**
	 *  图片轮播适配器
	 */
	class AdvAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgid.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView(views[position]);
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(views[position]);
			System.out.println(views.length+"一共几个"+position+"jige");
			return views[position];
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	@Override
	protected void onStop() {
		System.gc();
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		if (list != null) {
			list.clear();
			list = null;
		}
		if (imgDots != null) {
			imgDots.clone();
		}
		if (vg != null) {
			vg.removeAllViews();
		}
		if (vp != null) {
			vp.removeAllViews();
		}
		super.onDestroy();
	}


	private String letterMSGCount;
	private RelativeLayout rldw;

	/** 离开这个控制器时 结束这个线程判断 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isGetLetterMSG = false;
		}
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		return false;
	}


	@Override
	public void onPageSelected(int arg0) {
		
	}

	@Override
	public void onReceived(RongIMClient.Message message, int left) {
		if (list2 != null) {
			for (int x = 0; x < list2.size(); x++) {
				if (!list2.get(x).username.equals(message.getSenderUserId())) {
					if(jiazai){
						huoqushuju();
						jiazai = false;
					}
					
				}
			}
		}
		
		jiazai = true;
		
		if (left >= 0) {
			index++;
			if (message.getTargetId().equals(customerServiceId)) {
				indexKe++;		
			}
			
			runOnUiThread(new Runnable() {
				public void run() {
					 if(index > 99){
						 xiaoshu.setVisibility(View.VISIBLE);
						 xiaoshu.setText("99+");
						 if (MyInfoActivity.myxiaoshu != null) {
							 MyInfoActivity.myxiaoshu.setVisibility(View.VISIBLE);
							 MyInfoActivity.myxiaoshu.setText("99+");
						 }if (MyInfoActivity.xiaoshu_kefu != null) {
							 MyInfoActivity.xiaoshu_kefu.setVisibility(View.VISIBLE);
							 MyInfoActivity.xiaoshu_kefu.setText("99+");
						 }
					 }else{
						 xiaoshu.setVisibility(View.VISIBLE);
						 xiaoshu.setText(String.valueOf(index));
						 if (MyInfoActivity.myxiaoshu != null && index-indexKe != 0) {
							 MyInfoActivity.myxiaoshu.setVisibility(View.VISIBLE);
							 MyInfoActivity.myxiaoshu.setText(String.valueOf(index));
						 }
						 if (MyInfoActivity.xiaoshu_kefu != null) {
							 MyInfoActivity.xiaoshu_kefu.setVisibility(View.VISIBLE);
							 MyInfoActivity.xiaoshu_kefu.setText(String.valueOf(indexKe));
						 }
					 }
				}
			});
		}
		System.out.println(message);
	} 
    public void login(String yonghuming2, String mima2) throws Exception{
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					JSONObject para = new JSONObject();
					para.put("username", yonghuming2);
					para.put("password", mima2);

					JSONObject data = new JSONObject();
					data.put("method", "login");
					data.put("params", para);
					String url = URLEncoder.encode(data.toString(), "UTF-8");
					code = JsonParse.getStatus(
							JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + url)
							.getString("code").toString().trim();
				} catch (Exception e) {
					e.printStackTrace();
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
				if (code == null) {
					Toast.makeText(NewHomeActivity.this, "您的网络异常，请重试", 0).show();
				} else {
					code.equals("200");
				}
			}
		}.execute();
    }
    
	private TextView icon_sxkj; // 提示更多私信
	private TextView tvcity;
	private String count;
	private RelativeLayout faxian;
	private View.OnClickListener onClick;
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	/** 判断是是否思信信息更新 */
	public	Boolean isSiXin = true;
	/** 设置小圆点对象 */
	private ImageView[] imageViewss = null;
	/** 收到消息时是否允许刷新好友列表 */
	private Boolean jiazai = true;
	private int xiaoshu_kefu = 0;
	
}
