package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zaltavo.view.FontManager;
import com.google.gson.Gson;
import com.torsarex.rentals.bean.RongYun;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.CircleImageView;
import com.alrador.R;
import com.alrador.RongLiaotianActivity;
import com.alrador.WebActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyInfoActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	// 個人中心
	private LinearLayout myinfo_sfrz, myinfo_wdfb, myinfo_wdsc,
			myinfo_xgmm, myinfo_gy, myinfo_sxkj, myinfo_grzx,
			myinfo_htfb;
	private NetHelper nh;
	private SharedPreferences sp;
	private TextView tv_nickname;
	public static TextView xiaoshu_kefu, myxiaoshu;
	private TextView tv_gexingqianming;
	private RelativeLayout btn_adminInfo, geren_zhongxin;
	private ImageView btn_back, btn_fabu, btn_share, user_gender;
	public static CircleImageView info_head;
	public static TextView icon_sxkj, icon_jjcj;

	private ArrayList<HashMap<String, Object>> list;
	private MyInfoActivity intance = null;
	private String title[] = { "身份认证", "竞价成交", "我的发布", "我的收藏", "私信空间",
			"合同范本", "修改密码", "关于" };

	private JSONObject result = new JSONObject();
	public static MyInfoActivity instance = null; // 实例
	private String letterMSGCount = "";// 私信消息个数

	@Override
	@SuppressLint("NewApi")
	@TargetApi(9)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerenzhongxin);
		instance = this;
		// 加入底部弹框
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = (int) (display.getHeight() * 0.65);
		params.width = (int) (display.getWidth() * 1.0);
		params.alpha = 1.0f;
		params.dimAmount = 0.7f;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);

		if (Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		intance = this;
		initView();
		freshMyInfo();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
			xiaoshu_kefu = null;
			myxiaoshu = null;
			info_head = null;
			icon_sxkj = null;
			icon_jjcj = null;
		}
		intance = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		xiaoshu_kefu = null;
		myxiaoshu = null;
		info_head = null;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		myxiaoshu = (TextView) findViewById(R.id.xiaoshu);
		if (NewHomeActivity.index != 0) {
			if (NewHomeActivity.index - NewHomeActivity.indexKe != 0) {
				if (myxiaoshu != null) {
					myxiaoshu.setVisibility(View.VISIBLE);
				}
				if (NewHomeActivity.index - NewHomeActivity.indexKe > 99) {
					myxiaoshu.setText("99");
				} else {
					myxiaoshu.setText((NewHomeActivity.index - NewHomeActivity.indexKe) + "");
				}
			}
		}
		if (NewHomeActivity.indexKe != 0) {
			if (xiaoshu_kefu == null) {
				xiaoshu_kefu = (TextView) findViewById(R.id.xiaoshu_kefu);
			}
			xiaoshu_kefu.setVisibility(View.VISIBLE);
			if (NewHomeActivity.indexKe > 99) {
				xiaoshu_kefu.setText("99");
			} else {
				xiaoshu_kefu.setText(NewHomeActivity.indexKe + "");
			}
		}

		super.onStart();
	}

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
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		if (NetHelper.IsHaveInternet(MyInfoActivity.this)) {
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				switch (index) {
				case 0:
					Log.i("ssss", "=======认证====");
					Intent iSfrz = new Intent(MyInfoActivity.this,
							MyInfoSfrzActivity.class);
					startActivity(iSfrz);
					break;
				case 1:
					Log.i("ssss", "=======成交====");
					Intent iWdcj = new Intent(MyInfoActivity.this,
							MyinfoWsjjActivity.class);
					startActivity(iWdcj);
					break;
				case 2:
					Log.i("ssss", "=======fabu====");
					Intent iWdfb = new Intent(MyInfoActivity.this,
							MyInfoWdfbActivity.class);
					iWdfb.putExtra("which", "2");
					startActivity(iWdfb);
					break;
				case 3:
					Log.i("ssss", "=======shoucang====");
					Intent iWdsc = new Intent(MyInfoActivity.this,
							MyInfoWdscActivity.class);
					startActivity(iWdsc);
					break;
				case 4:
					Log.i("ssss", "======sixin=====");
					Intent iMsg = new Intent(MyInfoActivity.this,
							PrivateLetter.class);
					startActivity(iMsg);
					break;
				case 5:
					Intent iCyxz = new Intent(MyInfoActivity.this,
							MyInfoDownloadActivity.class);
					startActivity(iCyxz);
					break;
				case 6:
					Intent iChange = new Intent(MyInfoActivity.this,
							ChangePasswordActivity.class);
					iChange.putExtra("which", "0");
					startActivity(iChange);
					break;
				case 7:
					Intent iAbout = new Intent(MyInfoActivity.this,
							MyInfoAboutActivity.class);
					startActivity(iAbout);
					break;
				}

			} else {
				Toast.makeText(MyInfoActivity.this, "您尚未登录，请登录后再做此操作",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(MyInfoActivity.this, "网络连接异常，请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置用户资料
	 */
	public void setTitleInfo() {
		if (NetHelper.IsHaveInternet(MyInfoActivity.this)) {
			try {
				if ("ISLOGIN_TAG_Y"
						.equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {

					tv_nickname.setText(LoginActivity.jsobj
							.getString("nickname").toString());
					tv_gexingqianming.setText(LoginActivity.jsobj
							.getString("signature"));
					int tempVerify = Integer.valueOf(
							LoginActivity.jsobj.getString("authstatus")
									.toString()).intValue();
					if (!LoginActivity.jsobj.getString("pic").equals("")) {
						AsyncBitmapLoader.loadImage(
								LoginActivity.jsobj.getString("pic"),
								info_head);
					} else {
						switch (Integer.valueOf(LoginActivity.jsobj
								.getString("gender"))) {
						case 0:
							info_head.setImageResource(R.drawable.head_famale);
							user_gender
									.setImageResource(R.drawable.ic_user_famale2);
							break;
						case 1:
							user_gender
									.setImageResource(R.drawable.ic_user_male2);
							info_head.setImageResource(R.drawable.head_male);
							break;
						}
					}
				} else {
					tv_nickname.setText("请点此登录");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(MyInfoActivity.this, "网络连接异常，请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 读取SETTING_INFO中保存的值
	 * 
	 * @param value
	 */
	public String getSharedPreferenceValue(String value) {
		sp = getSharedPreferences("SETTING_INFO", 0);
		return sp.getString(value, null);
	}

	// 个人信息控件 初始化
	public void initView() {
		xiaoshu_kefu = (TextView) findViewById(R.id.xiaoshu_kefu);
		myxiaoshu = (TextView) findViewById(R.id.xiaoshu);
		geren_zhongxin = (RelativeLayout) findViewById(R.id.geren_zhongxin);
		FontManager.changeFonts(geren_zhongxin, this);

		// 背景图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_myinfo);
		ZhuangTailan.adaptive(bitmap);

		// 半透明图片
		Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ban_touming);
		int hig = ZhuangTailan.adaptive(bitmap1);
		RelativeLayout iadmininfos = (RelativeLayout) findViewById(R.id.iadmininfos);

		// 头部区域高度按图片适配
		iadmininfos.getLayoutParams().height = hig;

		// 底部图标尺寸
		int jj = (int) (ZhuangTailan.scalX / 5.5);
		// 头像背景
		ImageView img_head_beijing = (ImageView) findViewById(R.id.img_head_beijing);
		img_head_beijing.getLayoutParams().width = (int) (NewHomeActivity.width / 9.1);
		img_head_beijing.getLayoutParams().height = (int) (NewHomeActivity.width / 9.1);

		// 个人头像
		ImageView img_head_myinfo = (ImageView) findViewById(R.id.img_head_myinfo);
		img_head_myinfo.getLayoutParams().width = NewHomeActivity.width / 8;
		img_head_myinfo.getLayoutParams().height = NewHomeActivity.width / 8;

		/**
		 * 我的发布
		 */
		ImageView wode_fabu_id = (ImageView) findViewById(R.id.wode_fabu_id);

		ImageView iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
		iv_fanhui.getLayoutParams().width = (int) (jj / 2.5);
		iv_fanhui.getLayoutParams().height = (int) (jj / 2.5);
		iv_fanhui.setOnClickListener(this);

		RelativeLayout rl_wode_fabu = (RelativeLayout) findViewById(R.id.rl_wode_fabu);
		rl_wode_fabu.setOnClickListener(this);

		wode_fabu_id.getLayoutParams().width = jj;
		wode_fabu_id.getLayoutParams().height = jj;
		/**
		 * 我的私信
		 */
		ImageView wode_sixin_id = (ImageView) findViewById(R.id.wode_sixin_id);

		RelativeLayout rl_wode_sixin = (RelativeLayout) findViewById(R.id.rl_wode_sixin);
		rl_wode_sixin.setOnClickListener(this);
		wode_sixin_id.getLayoutParams().width = jj;
		wode_sixin_id.getLayoutParams().height = jj;
		/**
		 * 我的收藏
		 */
		ImageView wode_shoucang_id = (ImageView) findViewById(R.id.wode_shoucang_id);

		RelativeLayout rl_wode_shoucang = (RelativeLayout) findViewById(R.id.rl_wode_shoucang);
		rl_wode_shoucang.setOnClickListener(this);
		wode_shoucang_id.getLayoutParams().width = jj;
		wode_shoucang_id.getLayoutParams().height = jj;
		/**
		 * 合同下载
		 */
		ImageView hetong_xiazai_id = (ImageView) findViewById(R.id.hetong_xiazai_id);

		RelativeLayout rl_hetong_xiazai = (RelativeLayout) findViewById(R.id.rl_hetong_xiazai);
		rl_hetong_xiazai.setOnClickListener(this);
		hetong_xiazai_id.getLayoutParams().width = jj;
		hetong_xiazai_id.getLayoutParams().height = jj;
		/**
		 * 常见问题
		 */
		ImageView changjian_wenti_id = (ImageView) findViewById(R.id.changjian_wenti_id);

		RelativeLayout rl_changjian_wenti = (RelativeLayout) findViewById(R.id.rl_changjian_wenti);
		rl_changjian_wenti.setOnClickListener(this);
		changjian_wenti_id.getLayoutParams().width = jj;
		changjian_wenti_id.getLayoutParams().height = jj;
		/**
		 * 设置
		 */
		ImageView shezhi_id = (ImageView) findViewById(R.id.shezhi_id);

		RelativeLayout rl_shezhi = (RelativeLayout) findViewById(R.id.rl_shezhi);
		rl_shezhi.setOnClickListener(this);
		shezhi_id.getLayoutParams().width = jj;
		shezhi_id.getLayoutParams().height = jj;
		/**
		 * 联系管家
		 */
		ImageView yijian_guanjia_id = (ImageView) findViewById(R.id.yijian_guanjia_id);

		RelativeLayout rl_yijian_guanjia = (RelativeLayout) findViewById(R.id.rl_yijian_guanjia);
		rl_yijian_guanjia.setOnClickListener(this);
		yijian_guanjia_id.getLayoutParams().width = jj;
		yijian_guanjia_id.getLayoutParams().height = jj;
		/**
		 * 客服电话
		 */
		ImageView yijian_kefu_id = (ImageView) findViewById(R.id.yijian_kefu_id);

		RelativeLayout rl_yijian_kefu = (RelativeLayout) findViewById(R.id.rl_yijian_kefu);
		rl_yijian_kefu.setOnClickListener(this);
		yijian_kefu_id.getLayoutParams().width = jj;
		yijian_kefu_id.getLayoutParams().height = jj;

		user_gender = (ImageView) findViewById(R.id.user_gender);
		icon_sxkj = (TextView) findViewById(R.id.icon_sxkj);
		RelativeLayout iadmininfosss = (RelativeLayout) findViewById(R.id.iadmininfosss);
		iadmininfosss.setOnClickListener(this);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_gexingqianming = (TextView) findViewById(R.id.tv_qianming);

		info_head = (CircleImageView) findViewById(R.id.img_head_myinfo);

		tv_nickname.setOnClickListener(this);

		info_head.setOnClickListener(this);

		GridView gv_myinfo = (GridView) findViewById(R.id.gv_myinfo);
		gv_myinfo.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, title));
		gv_myinfo.setOnItemClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			tv_nickname.setText(data.getStringExtra("nickname"));
			tv_gexingqianming.setText(data.getStringExtra("info_qm2"));
			int sexIndex = data.getIntExtra("sexIndex", 1);
			if (sexIndex == 1) {
				user_gender.setImageResource(R.drawable.ic_user_male2);
			} else {
				user_gender.setImageResource(R.drawable.ic_user_famale2);
			}
		}
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_fanhui) {
			// 返回
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return;
		}
		if (NetHelper.IsHaveInternet(MyInfoActivity.this)) {
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				switch (v.getId()) {
				case R.id.iadmininfos:
				case R.id.img_head_myinfo:
					Intent iInfo = new Intent(MyInfoActivity.this,
							AdminInfoActivity.class);
					startActivityForResult(iInfo, 1);
					break;
				case R.id.iv_fanhui:
					// 返回
					xiaoshu_kefu = null;
					myxiaoshu = null;
					info_head = null;
					finish();
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
					break;
				case R.id.rl_wode_fabu:
					// 我的发布
					Intent iWdfb1 = new Intent(MyInfoActivity.this,
							MyInfoWdfbActivity.class);
					iWdfb1.putExtra("which", "2");
					startActivity(iWdfb1);
					break;
				case R.id.rl_wode_sixin:
					// 我的私信
					if (NewHomeActivity.indexKe != 0) {
						NewHomeActivity.xiaoshu.setText(NewHomeActivity.indexKe + "");
						NewHomeActivity.index = NewHomeActivity.indexKe;
						if (myxiaoshu != null) {
							myxiaoshu.setVisibility(View.GONE);
						}
					} else {
						NewHomeActivity.index = 0;
						NewHomeActivity.xiaoshu.setVisibility(View.GONE);
						if (myxiaoshu != null) {
							myxiaoshu.setVisibility(View.GONE);
						}
					}
					Intent intent = new Intent(MyInfoActivity.this,
							RongLiaotianActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_wode_shoucang:
					// 我的收藏
					Intent iWdsc = new Intent(MyInfoActivity.this,
							MyInfoWdscActivity.class);
					startActivity(iWdsc);
					break;
				case R.id.rl_hetong_xiazai:
					// 合同下载
					Intent iCyxz = new Intent(MyInfoActivity.this,
							MyInfoDownloadActivity.class);
					startActivity(iCyxz);
					break;
				case R.id.rl_changjian_wenti:
					// 常见问题
					Intent intent1 = new Intent(MyInfoActivity.this,
							WebActivity.class);
					startActivity(intent1);
					break;
				case R.id.rl_shezhi:
					// 设置
					Intent iAbout = new Intent(MyInfoActivity.this,
							MyInfoAboutActivity.class);
					startActivity(iAbout);
					break;
				case R.id.rl_yijian_guanjia:
					// 联系管家
					if (getSharedPreferenceValue("ISLOGIN_TAG").equals(
							"ISLOGIN_TAG_Y")) {
						// 判断是否成功请求
						if (NewHomeActivity.isChengGong) {
							// 成功请求
							String rongToken = NewHomeActivity.rong_token;
							dianjikefu();
							RongIM.getInstance().startCustomerServiceChat(
									MyInfoActivity.this, NewHomeActivity.customerServiceId,
									"栖岸贴心管家");
						} else {
							SharedPreferences mySharedPreferences = getSharedPreferences(
									"test", Activity.MODE_PRIVATE);
							String token = mySharedPreferences.getString(
									"rongyun_token", "");
							// 判断本地是否存储token
							if (token == null || token.equals("")) {
								try {
									HttpUtils httpUtils = new HttpUtils();
									RequestParams param = new RequestParams();
									param.addBodyParameter("userid",
											LoginActivity.jsobj.getString("uid"));
									param.addBodyParameter("token",
											LoginActivity.jsobj
													.getString("token"));
									httpUtils.send(
											HttpRequest.HttpMethod.POST,
											JsonUrl.RONGYUN_TOKEN,
											param,
											new RequestCallBack<String>() {

												@Override
												public void onFailure(
														HttpException exception,
														String msg) {
													Toast.makeText(
															getApplicationContext(),
															"获取数据失败",
															Toast.LENGTH_SHORT)
															.show();
													NewHomeActivity.isChengGong = false;
												}

												@Override
												public void onSuccess(
														ResponseInfo<String> Info) {
													String result = Info.result;
													Gson gson = new Gson();
													RongYun rongYun = gson
															.fromJson(
																	result,
																	RongYun.class);
													if (rongYun.status.code
															.equals("200")) {
														NewHomeActivity.rong_token = rongYun.result.rong_token;
														SharedPreferences mySharedPreferences2 = getSharedPreferences(
																"test",
																Activity.MODE_PRIVATE);
														SharedPreferences.Editor editor = mySharedPreferences2
																.edit();
														// 缓存融云token
														editor.putString(
																"rongyun_token",
																NewHomeActivity.rong_token);
														editor.commit();
														NewHomeActivity.isChengGong = true;
														dianjikefu();
														RongIM.getInstance()
																.startCustomerServiceChat(
																		MyInfoActivity.this,
																		NewHomeActivity.customerServiceId,
																		"栖岸贴心管家");
													} else {
														NewHomeActivity.isChengGong = false;
													}

												}
											});
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								NewHomeActivity.rong_token = token;
								dianjikefu();
								RongIM.getInstance().startCustomerServiceChat(
										MyInfoActivity.this, NewHomeActivity.customerServiceId,
										"栖岸贴心管家");
								NewHomeActivity.isChengGong = true;
							}
						}
					} else
						Toast.makeText(MyInfoActivity.this, "您尚未登录，请先登录",
								Toast.LENGTH_SHORT).show();
					break;
				case R.id.rl_yijian_kefu:
					// 拨打客服电话
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + "01000000000"));
					startActivity(phoneIntent);
					break;
				}
			} else {
				switch (v.getId()) {
				case R.id.iadmininfos:
				case R.id.img_head_myinfo:
				case R.id.iadmininfosss:
					// 用户没登陆时的切换，防止错误
					if (!"ISLOGIN_TAG_Y".equals(
							getSharedPreferenceValue("ISLOGIN_TAG"))) {
						Intent iLogin = new Intent(MyInfoActivity.this,
								LoginActivity.class);
						iLogin.putExtra("time", "0");
						startActivity(iLogin);

					}
					break;
				case R.id.tv_nickname:
					// 用户没登陆时的切换，防止错误
					if (!"ISLOGIN_TAG_Y".equals(
							getSharedPreferenceValue("ISLOGIN_TAG"))) {
						Intent iLogin = new Intent(MyInfoActivity.this,
								LoginActivity.class);
						iLogin.putExtra("time", "0");
						startActivity(iLogin);

					}
					break;
				default:
					Toast.makeText(MyInfoActivity.this, "您还未登录",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

			switch (v.getId()) {
			case R.id.btn_share:
				// 分享
				showShare();
				break;
			}

		} else {
			Toast.makeText(MyInfoActivity.this, "网络连接异常，请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 进入客服会话后更新未读消息角标
	private void dianjikefu() {
		if (NewHomeActivity.index - NewHomeActivity.indexKe == 0) {
			NewHomeActivity.xiaoshu.setVisibility(View.GONE);
			NewHomeActivity.index = 0;
			NewHomeActivity.indexKe = 0;
		} else {
			NewHomeActivity.xiaoshu.setText((NewHomeActivity.index - NewHomeActivity.indexKe) + "");
			NewHomeActivity.index = NewHomeActivity.index - NewHomeActivity.indexKe;
			NewHomeActivity.indexKe = 0;
		}
		if (xiaoshu_kefu != null) {
			xiaoshu_kefu.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新个人信息
	 * 
	 */
	public void freshMyInfo() {
		if (null != LoginActivity.jsobj) {
			setTitleInfo();
			try {
				new AsyncTask<String, Void, String>() {

					String info = null;

					protected String doInBackground(String... params) {
						// access server
						try {
							result = JsonParse.getResult(JsonUrl.SEVERIP
									+ JsonUrl.MSGCOUNT + "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token"));
							if (result.getString("letterMSGCount") != null) {
								letterMSGCount = result
										.getString("letterMSGCount");
							}
						} catch (Exception e) {
							try {
								e.printStackTrace();
							} catch (Exception e1) {
								e1.printStackTrace();
								info = null;
							}
						}
						return info;
					}

					protected void onPreExecute() {
						super.onPreExecute();
					}

					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						if (!letterMSGCount.equals("")) {
							int count = Integer.valueOf(letterMSGCount)
									.intValue();
						}
					}
				}.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			putSharedPreferenceValue("ISLOGIN_TAG", "ISLOGIN_TAG_N");
			tv_nickname.setText("请登录");
		}
	}

	// 分享
	private void showShare() {

		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, "栖岸·租房");
		// 标题
		oks.setTitle("北京租房还找中介？这里只有房东，真实O佣金");
		// 标题链接
		oks.setTitleUrl("http://www.rentals.example");
		// 分享文本
		oks.setText("O中介直租房暖暖专属服务在此，个人房源规模空前、人工审核杜绝欺骗、真实O佣金O收费；栖岸，一个只有房东的个人直租房网");
		// 分享链接
		oks.setUrl("http://www.rentals.example");

		// 评论
		oks.setComment("");
		// 网站名称
		oks.setSite("栖岸·租房");
		// 网站地址
		oks.setSiteUrl("http://www.rentals.example");

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 向SETTING_INFO中保存值
	 * 
	 * @param key
	 * @param value
	 */
	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
}
