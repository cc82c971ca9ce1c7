/*
 * Lets a user post or cancel a "wanted to rent" request made of desired places, a move-in period,
 * a rent range and a rental type. Picker screens are opened from onClick. The map picker returns
 * places through onActivityResult into the parallel list/list_zuobiao pair, while period and type
 * come from static fields (yuzhusj, zffs) that this class only reads. A "denglu" extra makes
 * onCreate prefill the form from a passed QiuZu and show the delete control. Posting hands the
 * values to WanshanXinxiActivity when NewHomeActivity.ISLOGIN is 0, or POSTs an "add" request
 * built from LoginActivity.jsobj and MapActivity's static coordinates when it is 1.
 */
package com.torsarex.rentals.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavo.view.WheelMain;
import com.torsarex.rentals.bean.QiuZu;
import com.torsarex.rentals.bean.QiuZuResult;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialogYZSJ;
import com.torsarex.rentals.tools.MyDialogZFFS;
import com.torsarex.rentals.tools.MyDialogZjForlixian;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.StaticVariables;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;
import com.alrador.WanshanXinxiActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下发布求租信息
 * @ClassName FabuQzActivity
 * 
 */
public class FabuQzActivity extends BaseActivity implements OnClickListener {
	private EditText ed_area, ed_title, ed_rental, ed_roomcount1, ed_roomcount2,ed_roomcount3, ed_gy, ed_stype;// 面积，标题，租金，室厅卫，介绍
	private EditText ed_dis;
	/** 发布 */
	private Button btn_fabu;
	/** 租赁类型（整租或合租） */
	public static TextView qtype;// 租赁类型
	private TextView tv_moshi;// 租赁类型
	private RelativeLayout btn_msxz;// 模式选择
	private LinearLayout didian_a, didian_b, didian_c;
	public TextView tv_didian_a, tv_didian_b, tv_didian_c;
	private TextView btn_dtdw, btn_wdfj;
	public static TextView btn_qyxz;
	/** 返回 */
	private RelativeLayout btn_back;
	/** 区域选择 */
	private RelativeLayout btn_qyxz_layout;
	/**
	 * Sent as the town and distract query values in sendData; they start as empty strings so
	 * URLEncoder.encode is never given null.
	 */
	public static String town = "", dis = "";
	private WheelMain wheelMain;
	/**
	 * Sent as stype in sendData; stays -1 until something assigns it.
	 */
	public static int type = -1;
	private TextView tv_msxs;
	private String leaseid = "";
	/**
	 * Public static and reassigned in init (and tv_zffs again in initView), so these hold the
	 * views of the most recently initialised instance.
	 */
	public static TextView yuwang_shijian, tv_zujin, tv_zffs;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SharedPreferences sp;// 用于读取 SETTING_INFO 中保存的值
	/**
	 * zffs is sent as roomcount and yuzhusj as w_t_period; posting does nothing unless yuzhusj is
	 * non-empty, and nothing in this class assigns either.
	 */
	public static String zffs, yuzhusj;
	int MS_STATE = 0;
	/**
	 * Set from the rent label when posting; a label outside the recognised set leaves the previous
	 * values, which are null on the first attempt.
	 */
	private String maxrent, minrent;
	private NetHelper nh;
	/**
	 * Kept index-aligned: list holds display addresses and list_zuobiao the matching coordinate
	 * string for each, so both must always be added to, cleared or replaced together.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<String> list_zuobiao = new ArrayList<String>();
	private int parseInt = 0;
	public static boolean isYz = false;
	private String qiwang = "";
	private RelativeLayout shanchu;
	/**
	 * "1" blocks posting with a toast; it is read from the intent only when "denglu" is present
	 * and reset to "0" after a successful delete.
	 */
	private String yifabu = "0";
	private QiuZuResult qiuZuResult;
	/**
	 * True after a successful delete so the map picker opens without the old places; cleared again
	 * when the picker returns data.
	 */
	private Boolean isShanChu = false;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_qiuzu);
		LinearLayout ll_lixian = (LinearLayout) findViewById(R.id.ll_lixian);
		this.initFonbts(ll_lixian, this);
		Intent intent = getIntent();
		String denglu = intent.getStringExtra("denglu");
		// The "yifabu" extra is only consulted when "denglu" exists, so a fresh screen always
		// starts with posting allowed.
		if(denglu!=null){
			yifabu = intent.getStringExtra("yifabu");
		}
		// init must run before initView, because initView writes into the views and slot layouts
		// that init looks up.
		init();
		initData();
		if(denglu!=null){
			// denglu has to be an integer string here, otherwise Integer.parseInt throws and
			// onCreate fails.
			parseInt = Integer.parseInt(denglu);
			QiuZu qiuzu = (QiuZu) intent.getSerializableExtra("qiuzu");
			// The form is prefilled only when the passed request has a phone, but the delete
			// control is shown either way.
			if(qiuzu.result.phone!=null){
				qiuZuResult = qiuzu.result;
				initView(qiuZuResult);
			}
			shanchu = (RelativeLayout) this.findViewById(R.id.shanchu);
			shanchu.setVisibility(View.VISIBLE);
			shanchu.setOnClickListener(this);
		}
	}

	private void initView(QiuZuResult qiuZuResult) {
		
		
		// Entries fill slots by index: 0 goes to A, 1 to B, and every later index to C. With four
		// entries, the fourth overwrites C's text while still being appended to both lists. Each
		// coordinate entry is stored as addr + "_" + loca + ";".
		for(int x= 0;x<qiuZuResult.las.size();x++){
			switch (x) {
			case 0:
				didian_a.setVisibility(View.VISIBLE);
				String addr = qiuZuResult.las.get(x).addr;
				String loca = qiuZuResult.las.get(x).loca;
				String didian_a_zuobiao =addr+"_"+loca+";";
				list_zuobiao.add(didian_a_zuobiao);
				list.add(addr);
				tv_didian_a.setText(addr);
				break;
			case 1:
				didian_b.setVisibility(View.VISIBLE);
				String addr1 = qiuZuResult.las.get(x).addr;
				String lat = qiuZuResult.las.get(x).loca;
				String didian_b_zuobiao =addr1+"_"+lat+";";
				list_zuobiao.add(didian_b_zuobiao);
				list.add(addr1);
				tv_didian_b.setText(addr1);
				break;
			default:
				didian_c.setVisibility(View.VISIBLE);
				String addr3 = qiuZuResult.las.get(x).addr;
				String loca3 = qiuZuResult.las.get(x).loca;
				String didian_c_zuobiao =addr3+"_"+loca3+";";
				list_zuobiao.add(didian_c_zuobiao);
				list.add(addr3);
				tv_didian_c.setText(addr3);
				break;
			}
		}
		
		leaseid=qiuZuResult.leaseid;
		yuwang_shijian.setText(qiuZuResult.w_t_period);
		// Rent display rules: both "0" shows the unlimited label; max "0" with min "8000" shows
		// the 8000-and-up label; anything else shows "min-max", e.g. min "500", max "1000" gives
		// "500-1000".
		if(qiuZuResult.max_rent.equals("0")&&qiuZuResult.min_rent.equals("0")){
			tv_zujin.setText("不限");
		}else if(qiuZuResult.max_rent.equals("0")&&!qiuZuResult.min_rent.equals("0")){
			if(qiuZuResult.min_rent.equals("8000")){
				tv_zujin.setText("8000以上");
			}else{
				tv_zujin.setText(qiuZuResult.min_rent+"-"+qiuZuResult.max_rent);
			}
			
		}else{
			tv_zujin.setText(qiuZuResult.min_rent+"-"+qiuZuResult.max_rent);
		}
		
		
		
		tv_zffs = ((TextView) this.findViewById(R.id.tv_zufang));
		// Room-count codes map to labels: 15 is shared, 20–24 are whole-flat one to four-plus
		// rooms. Any other code leaves the text as it was.
		if(qiuZuResult.roomcount.equals("15")){
			tv_zffs.setText("合租");
		}
		if(qiuZuResult.roomcount.equals("20")){
			tv_zffs.setText("整租一居");
		}
		if(qiuZuResult.roomcount.equals("21")){
			tv_zffs.setText("整租二居");
		}
		if(qiuZuResult.roomcount.equals("22")){
			tv_zffs.setText("整租三居");
		}
		if(qiuZuResult.roomcount.equals("23")){
			tv_zffs.setText("整租四居");
		}
		if(qiuZuResult.roomcount.equals("24")){
			tv_zffs.setText("整租四居以上");
		}
	}

	public void init() {
		Bitmap canshu =BitmapFactory.decodeResource(getResources(),R.drawable.xilianzhaofang);
		// The header height is derived from the decoded banner bitmap by ZhuangTailan.adaptive, so
		// the layout follows that image's proportions.
		int adaptive = ZhuangTailan.adaptive(canshu);
		RelativeLayout top = ((RelativeLayout) this.findViewById(R.id.login_top_layout));
		top.getLayoutParams().height =adaptive;
		Button liji_kaishi = (Button) this.findViewById(R.id.liji_kaishi);
		tv_zffs = ((TextView) this.findViewById(R.id.tv_zufang));
		tv_zffs.setOnClickListener(this);
		liji_kaishi.setOnClickListener(this);
		ImageView tubiao = (ImageView) this.findViewById(R.id.tubiao);
		// The icon is sized to one twenty-fifth of NewHomeActivity.width using integer division,
		// e.g. a width of 1080 gives 43 pixels square.
		tubiao.getLayoutParams().width=NewHomeActivity.width/25;
		tubiao.getLayoutParams().height=NewHomeActivity.width/25;
		yuwang_shijian = (TextView) this.findViewById(R.id.yuwang_shijian);
		yuwang_shijian.setOnClickListener(this);
		final Calendar c = Calendar.getInstance();
		// setOnClickListener replaces the listener set just above, so tapping the period opens
		// MyDialogYZSJ directly rather than going through onClick.
		yuwang_shijian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				Intent in = new Intent(FabuQzActivity.this, MyDialogYZSJ.class);
				startActivity(in);
			}
		});

		tv_zujin = ((TextView) this.findViewById(R.id.tv_zujin));
		RelativeLayout xuanze_zujin = (RelativeLayout) this.findViewById(R.id.xuanze_zujin);
		tv_zujin.setOnClickListener(this);
		RelativeLayout ll_dituzhao = (RelativeLayout) this.findViewById(R.id.ll_dituzhao);
		ll_dituzhao.setOnClickListener(this);
		tv_didian_a = (TextView) this.findViewById(R.id.tv_didian_a);
		tv_didian_b = (TextView) this.findViewById(R.id.tv_didian_b);
		tv_didian_c = (TextView) this.findViewById(R.id.tv_didian_c);
		didian_a = ((LinearLayout) this.findViewById(R.id.didian_a));
		didian_b = ((LinearLayout) this.findViewById(R.id.didian_b));
		didian_c = ((LinearLayout) this.findViewById(R.id.didian_c));
		btn_back = (RelativeLayout) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 地图选点返回后刷新期望地点
		// 101 is the request code used when starting MapActivity; a null intent (picker dismissed)
		// keeps the current places.
		if (requestCode == 101) {
			if (data != null) {
				isShanChu = false;
				// Old places are dropped only when there were some, so the lists and all three
				// slots are rebuilt from the picker's result alone.
				if(list.size()>0){
					list_zuobiao.clear();
					list_zuobiao = null;
					list_zuobiao = new ArrayList<String>();
					list.clear();
					list = null;
					list = new ArrayList<String>();
					tv_didian_a.setText("");
					tv_didian_b.setText("");
					tv_didian_c.setText("");
					didian_a.setVisibility(View.GONE);
					didian_b.setVisibility(View.GONE);
					didian_c.setVisibility(View.GONE);
				}
				String didian_as = data.getStringExtra("didian_as");
				String didian_bs = data.getStringExtra("didian_bs");
				String didian_cs = data.getStringExtra("didian_cs");
				String didian_a_zuobiao = data.getStringExtra("didian_a_zuobiao");
				String didian_b_zuobiao = data.getStringExtra("didian_b_zuobiao");
				String didian_c_zuobiao = data.getStringExtra("didian_c_zuobiao");
				// Only non-empty addresses are kept, each paired with its coordinate extra, so the
				// two lists stay aligned.
				if (didian_as != null && !"".equals(didian_as)) {
					list.add(didian_as);
					list_zuobiao.add(didian_a_zuobiao);
				}
				if (didian_bs != null && !"".equals(didian_bs)) {
					list.add(didian_bs);
					list_zuobiao.add(didian_b_zuobiao);
				}
				if (didian_cs != null && !"".equals(didian_cs)) {
					list.add(didian_cs);
					list_zuobiao.add(didian_c_zuobiao);
				}
				// Slots are refilled in list order, compacting gaps: if only the B and C extras
				// are set, they appear in slots A and B.
				for(int x=0;x<list.size();x++){
					switch (x) {
					case 0:
						didian_a.setVisibility(View.VISIBLE);
						tv_didian_a.setText(list.get(x));
						break;
					case 1:
						didian_b.setVisibility(View.VISIBLE);
						tv_didian_b.setText(list.get(x));
						break;
					default:
						didian_c.setVisibility(View.VISIBLE);
						tv_didian_c.setText(list.get(x));
						break;
					}
				}

			}
		}

	}

	@Override
	protected void onStop() {
		btn_back = null;
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Every click except back is ignored with a toast while offline.
		if (NetHelper.IsHaveInternet(this) || v.getId() == R.id.btn_back) {
			switch (v.getId()) {// 根据视图的ID来区分是哪个按钮被点击
			case R.id.btn_back:// 返回上一级
				finish();
				break;
			case R.id.shanchu:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("是否取消已发布的求租信息");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The delete body is
						// {"method":"delMyLease","token":…,"userid":…,"params":{}} sent as the
						// "data" form field.
						HttpUtils httpUtils = new HttpUtils();
						RequestParams params = new RequestParams();
						String uid = null,token=null;
						try {
							try {
								// If the login object lacks these keys, uid and token stay null
								// and the request is still sent.
								uid = LoginActivity.jsobj.getString("uid");
								token= LoginActivity.jsobj.getString("token");
							} catch (JSONException e2) {
								e2.printStackTrace();
							}
							JSONObject para = new JSONObject();
							JSONObject data = new JSONObject();
							try {
								data.put("method", "delMyLease");
								data.put("token", token);
								data.put("userid", uid);
								data.put("params", para);
								params.addBodyParameter("data", data.toString());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							httpUtils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.SHANCHUQIUZU, params, new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Toast.makeText(FabuQzActivity.this, "取消失败，请检查网络", 0).show();
								}

								@Override
								public void onSuccess(ResponseInfo<String> Info) {		
									// Success is assumed on any HTTP response; the returned body
									// is not inspected.
									String result = Info.result;
									Toast.makeText(FabuQzActivity.this, "取消成功", 0).show();
									shanchu.setVisibility(View.GONE);
									yifabu = "0";
									tv_didian_a.setText("");
									tv_didian_b.setText("");
									tv_didian_c.setText("");
									didian_a.setVisibility(View.GONE);
									// The MapActivity static addresses are cleared because a later
									// post builds its las array from them.
									MapActivity.addra=null;
									didian_b.setVisibility(View.GONE);
									MapActivity.addrb=null;
									didian_c.setVisibility(View.GONE);
									MapActivity.addrc=null;
									yuwang_shijian.setText("");
									tv_zujin.setText("");
									tv_zffs.setText("");
									isShanChu = true ;
									list.clear();
									list_zuobiao.clear();
								}

							});
						} catch (Exception e) {
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
				builder.create().show();
				break;
			case R.id.ll_dituzhao:
				Intent intent = new Intent(this, MapActivity.class);
				intent.putExtra("lixian", "1");
				// After a delete the picker receives no lists, so it starts empty instead of
				// showing the cancelled places.
				if(!isShanChu){
					intent.putStringArrayListExtra("list", list);
					intent.putStringArrayListExtra("list_zuobiao", list_zuobiao);
				}
				startActivityForResult(intent, 101);

				break;
			case R.id.tv_zujin:
				Intent intentzujin = new Intent(this, MyDialogZjForlixian.class);
				// The rent dialog is opened with "zujin" set to "0".
				intentzujin.putExtra("zujin", "0");
				startActivity(intentzujin);
				break;
			case R.id.tv_zufang:
				Intent intentzufang = new Intent(this, MyDialogZFFS.class);
				startActivity(intentzufang);
				break;
			case R.id.liji_kaishi:
				
				if(yifabu.equals("1")){
					Toast.makeText(this, "您已经发布过火速求租了哦，您可以点击右上角设置按钮进行取消操作", 0).show();
				}else{
					// Rent labels are matched exactly, e.g. "1000--2000" gives minrent 1000 and
					// maxrent 2000, and "8000以上" gives 8000 and 0, with 0 meaning no upper limit.
					String zujin=tv_zujin.getText().toString();
					if(zujin.equals("不限")){
						minrent="0";
						maxrent="0";
					}else if(zujin.equals("500--1000")){
						minrent="500";
						maxrent="1000";
					}else if(zujin.equals("1000--2000")){
						minrent="1000";
						maxrent="2000";
					}else if(zujin.equals("2000--3000")){
						minrent="2000";
						maxrent="3000";
					}else if(zujin.equals("3000--5000")){
						minrent="3000";
						maxrent="5000";
					}else if(zujin.equals("5000--8000")){
						minrent="5000";
						maxrent="8000";
					}else if(zujin.equals("8000以上")){
						minrent="8000";
						maxrent="0";
					}			
					// Checks run in order: places, then period, then rent. Only missing places
					// produce a toast; a missing period or rent silently does nothing.
					if(list.size()>0){
						if(yuzhusj!=null&&!yuzhusj.equals("")){
							if(zujin!=null&&!zujin.equals("")){
								// ISLOGIN 0 forwards the collected values to WanshanXinxiActivity
								// and 1 posts directly; any other value does nothing.
								switch (NewHomeActivity.ISLOGIN) {
								case 0:
									Intent intentwanshan = new Intent(this, WanshanXinxiActivity.class);
									intentwanshan.putExtra("roomcount", zffs);
									intentwanshan.putExtra("zujin", tv_zujin.getText().toString());
									intentwanshan.putExtra("w_t_period", yuzhusj);
									intentwanshan.putStringArrayListExtra("list", list);
									intentwanshan.putStringArrayListExtra("list_zuobiao", list_zuobiao);
									startActivity(intentwanshan);
									break;
								case 1:
									startProgressDialog(this);
									for(int x=0;x<list.size();x++){
										qiwang+=list.get(x)+list_zuobiao.get(x);
									}
									String uid = null,token=null;
									try {
										uid = LoginActivity.jsobj.getString("uid");
										token= LoginActivity.jsobj.getString("token");
									} catch (JSONException e3) {
										e3.printStackTrace();
									}
									// The las array comes from MapActivity's static address,
									// longitude and latitude fields, not from list, so places
									// shown only through initView are sent only if those statics
									// are set.
									JSONArray didian = new JSONArray();
									if(MapActivity.addra!=null){
										JSONObject didiana = new JSONObject();
										try {
											didiana.put("addr", MapActivity.addra);
											didiana.put("lon", MapActivity.lona);
											didiana.put("lat", MapActivity.lata);
											didian.put(didiana);
										} catch (JSONException e3) {
											e3.printStackTrace();
										}
									}
									if(MapActivity.addrb!=null){
										JSONObject didianb = new JSONObject();
										try {
											didianb.put("addr", MapActivity.addrb);
											didianb.put("lon", MapActivity.lonb);
											didianb.put("lat", MapActivity.latb);
											didian.put(didianb);
										} catch (JSONException e3) {
											e3.printStackTrace();
										}
									}
									if(MapActivity.addrc!=null){
										JSONObject didianc = new JSONObject();
										try {
											didianc.put("addr", MapActivity.addrc);
											didianc.put("lon", MapActivity.lonc);
											didianc.put("lat", MapActivity.latc);
											didian.put(didianc);
										} catch (JSONException e3) {
											e3.printStackTrace();
										}
									}
									
									JSONObject para = new JSONObject();
									JSONObject data = new JSONObject();
									try {
										para.put("userid", uid);
										para.put("roomcount", zffs);
										para.put("minrent", minrent);
										para.put("gender", LoginActivity.jsobj.getString("gender"));
										para.put("maxrent", maxrent);
										para.put("las", didian);
										// The phone number comes from the SETTING_INFO preference
										// "adminname" and is null when that key was never saved.
										para.put("phone", getSharedPreferenceValue("adminname"));
										para.put("w_t_period", yuzhusj);
										data.put("method", "add");
										data.put("token", token);
										data.put("userid", uid);
										data.put("params", para);
									} catch (JSONException e3) {
										e3.printStackTrace();
									}
									String url_info = data.toString();
									HttpUtils utils = new HttpUtils();
									RequestParams param = new RequestParams();
									param.addBodyParameter("data", url_info);
									utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP+JsonUrl.FABUQIUZU, param, new RequestCallBack<String>() {
										
										@Override
										public void onFailure(HttpException arg0, String arg1) {
											stopProgressDialog();
											Toast.makeText(FabuQzActivity.this, "发布失败，请检查网络", 0).show();
										}
										
										@Override
										public void onSuccess(ResponseInfo<String> arg0) {
											String result = arg0.result;
											System.out.println("=========="+result);
											String state_status="",code = null;
											try {
												// "status" is read as a string that itself holds
												// JSON, so it is parsed twice, e.g.
												// {"status":"{\"code\":\"200\"}"}.
												state_status = new JSONObject(result).getString("status");
												code = new JSONObject(state_status).getString("code");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// If parsing fails, code stays null and the failure
											// branch runs, which also closes the progress dialog;
											// on success the activity finishes without closing it.
											if("200".equals(code)){
												Toast.makeText(FabuQzActivity.this, "发布成功", 0).show();
												finish();
											}else{
												stopProgressDialog();
												Toast.makeText(FabuQzActivity.this, "发布失败,请重新发布", 0).show();
											}	
										}
									});
									
									break;
								}
								
							}
						}
					}else{
						Toast.makeText(this, "请选择期望地点", 0).show();
					}
				}
				break;
			}

		} else {
			Toast.makeText(this, "网络连接异常,请检查网络", 0).show();
		}

	}

	/**
	 * 获取相应的SharedPreference中保存的值
	 */
	public String getSharedPreferenceValue(String KEY) {
		// Mode 0 is Context.MODE_PRIVATE; a missing key returns null rather than an empty string.
		sp = getSharedPreferences("SETTING_INFO", 0);
		return sp.getString(KEY, null);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕获返回键事件
		// Only the first back press (repeat count 0) is consumed; held-key repeats and other keys
		// go to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)// 首先判断是否复写了返回键
		{
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void sendData() throws Exception {
		// Title, rent, the three room fields and the description must be non-empty; area is not
		// checked and may be sent empty.
		if (ed_title.getText().toString().equals("") || ed_rental.getText().toString().equals("") || ed_roomcount1.getText().toString().equals("") || ed_roomcount2.getText().toString().equals("")
				|| ed_roomcount3.getText().toString().equals("") || ed_gy.getText().toString().equals("")) {
			Toast.makeText(this, "您还有尚未填写的信息，请确认", 0).show();
		} else {
			String title = ed_title.getText().toString().trim();
			String area = ed_area.getText().toString().trim();
			String rental = ed_rental.getText().toString().trim();
			// Rooms, halls and bathrooms are joined with hyphens, e.g. 2, 1 and 1 become "2-1-1".
			String roomcount = ed_roomcount1.getText().toString().trim() + '-' + ed_roomcount2.getText().toString().trim() + "-" + ed_roomcount3.getText().toString().trim();//分别是室、厅、卫
			String describe = ed_gy.getText().toString().trim();
			try {
				// User text is UTF-8 URL-encoded into a GET query, while userid and token are
				// appended as read from the login object.
				String urlInfo = "?userid=" + LoginActivity.jsobj.getString("uid") + "&token=" + LoginActivity.jsobj.getString("token") + "&title=" + URLEncoder.encode(title, "UTF-8") + "&area=" + URLEncoder.encode(area, "UTF-8") + "&rental=" + URLEncoder.encode(rental, "UTF-8")
						+ "&roomcount=" + URLEncoder.encode(roomcount, "UTF-8") + "&describe=" + URLEncoder.encode(describe, "UTF-8") + "&town=" + URLEncoder.encode(town, "UTF-8") + "&distract=" + URLEncoder.encode(dis, "UTF-8") + "&stype=" + type;

				// JsonParse.getStatus runs on the calling thread; the "code" string is parsed to
				// an int, so a non-numeric code ends in the NumberFormatException handler.
				switch (Integer.valueOf(JsonParse.getStatus(JsonUrl.SEVERIP + JsonUrl.QIUZU_URL + urlInfo).getString("code"))) {
				case 200:
					Toast.makeText(this, "求租信息发布成功！", 0).show();
					stopProgressDialog();
					Intent iMyfb = new Intent(this, MyInfoWdfbActivity.class);
					// "which" = "2" is passed to MyInfoWdfbActivity before this screen finishes.
					iMyfb.putExtra("which", "2");
					startActivity(iMyfb);
					finish();
					break;
				default:
					Toast.makeText(this, "求租信息发布失败！请重试", 0).show();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void initData() {
		// Saved draft values are copied in once; the flag is reset straight away so a later screen
		// does not reuse them.
		if (StaticVariables.QzIsHave) {
			ed_area.setText(StaticVariables.area);// 房屋面积
			ed_title.setText(StaticVariables.title);// 标题
			ed_gy.setText(StaticVariables.des);// 介绍
			StaticVariables.QzIsHave = false;
		}
	}

}
