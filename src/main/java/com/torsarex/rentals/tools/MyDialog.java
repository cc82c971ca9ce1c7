/*
 * A confirmation dialog activity whose prompt and confirm action are picked by an integer code
 * passed as the "which" extra. onCreate reads the extras and sets the title. exitbutton0 confirms:
 * most codes build a query URL from the signed-in user's uid and token in LoginActivity.jsobj,
 * call JsonParse.getStatus, and treat code 200 as success. exitbutton1 cancels. Results go back to
 * other screens through their static fields (MyInfoWdfbActivity.whichBtn,
 * MyInfoWdscActivity.STATE, FangyuanChangeActivity image views, Evaluation.context,
 * BreakPromise.bp) rather than through an activity result.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.activity.BreakPromise;
import com.torsarex.rentals.activity.Evaluation;
import com.torsarex.rentals.activity.FangyuanChangeActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoWdfbActivity;
import com.torsarex.rentals.activity.MyInfoWdscActivity;
import com.torsarex.rentals.activity.PreTansaction;
import com.torsarex.rentals.activity.ZhuceActivity;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class MyDialog extends Activity {

	private Button btn_denglu;
	private Button btn_zhuce;
	private LinearLayout layout;
	/**
	 * Raw "which" extra; it is parsed again by whichAct on every use to choose both the prompt and
	 * the confirm action.
	 */
	String which_Act;
	String hid;
	String hpid;
	String sip;
	String uid;
	String tid;
	String sid;
	String sids;
	String index;
	String upid;
	String version;
	String newversion;
	String nickname;
	TextView tv_title;
	TextView tv_title2;

	/**
	 * Set only for code 6 in onCreate; when true, confirming opens no download.
	 */
	boolean isSame=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 将exit_dialog.xml绘制成View
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);

		btn_denglu = (Button) findViewById(R.id.exitBtn0);
		btn_zhuce = (Button) findViewById(R.id.exitBtn1);

		// The "which" extra must be a decimal integer string, because whichAct parses it below and
		// nothing in onCreate catches a parse failure.
		which_Act = getIntent().getStringExtra("which");
		sip=getIntent().getStringExtra("SIP");
		hpid=getIntent().getStringExtra("hpid");
		hid=getIntent().getStringExtra("hid");
		index=getIntent().getStringExtra("index");
		upid=getIntent().getStringExtra("upid");
		sid=getIntent().getStringExtra("sid");
		sids=getIntent().getStringExtra("sids");
		tid=getIntent().getStringExtra("tid");
		uid=getIntent().getStringExtra("uid");
		nickname=getIntent().getStringExtra("nickname");
		version=getIntent().getStringExtra("version");
		newversion=getIntent().getStringExtra("newversion");

		layout = (LinearLayout) findViewById(R.id.exit_layout);

		tv_title=(TextView) findViewById(R.id.dia_title);
		tv_title2=(TextView) findViewById(R.id.dia_title2);
		// Codes with no case here, such as 17, keep the layout's default title text. Codes 7 and 8
		// share a prompt, and so do 13 and 16.
		switch (whichAct(which_Act)) {
		case 1:
			tv_title.setText("您确定要删除此房源？");
			break;
		case 2:
			tv_title.setText("是否现在呼叫客服？");
			break;
		case 3:
			tv_title.setText("是否清除缓存？");
			break;
		case 4:
			tv_title.setText("是否撤销此项收藏？");
			break;
		case 5:
			tv_title.setText("用户已存在");
			break;
		case 6:
			// Plain string equality, so "1.2" against "1.3" gives the update prompt and leaves
			// isSame false, and the confirm button then opens the download link.
			if(version.equals(newversion)){
				tv_title.setText("当前版本："+version+"\n"+"最新版本："+newversion+"\n已是最新版本");
				isSame=true;
			}else{
				tv_title.setText("当前版本："+version+"\n"+"最新版本："+newversion+"\n是否更新？");
				isSame=false;
			}
			break;
		case 7:
			tv_title.setText("是否要删除这张图片？");
			break;
		case 8:
			tv_title.setText("是否要删除这张图片？");
			break;
		case 9:
			tv_title.setText("验证码已经发送，请耐心等待，请您在收到验证码后点击确定并查看输入验证码。");
			break;
		case 10:
			tv_title.setText("是否撤销认证？");
			break;
		case 11:
			tv_title.setText("是否撤销此项求租信息？");
			break;
		case 12:
			tv_title.setText("是否撤销此项收藏的求租信息？");
			break;
		case 13:
		case 16:
			tv_title.setText("确定要给对方一个爽约差评么");
			break;
		case 14:
			tv_title.setText("确定要给对方一个诚信好评么");
			break;
		case 15:		//清空私信记录
			tv_title.setText("确定清空与"+nickname+"的私信记录么？");
			break;
		case 20:
			// Code 20 swaps to the second title and relabels the buttons, so confirm opens
			// LoginActivity and cancel opens ZhuceActivity.
			tv_title.setVisibility(View.GONE);
			tv_title2.setVisibility(View.VISIBLE);
			btn_denglu.setText("登录");
			btn_zhuce.setText("注册");
			break;
		default:
			break;
		}

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event that reaches the activity itself closes the dialog without running an
		// action.
		finish();
		return true;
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

	/**
	 * Confirm handler: runs the action for the current code inside one try block, and whatever the
	 * outcome the dialog closes at the end.
	 */
	public void exitbutton0(View v) {
		try {
			switch (whichAct(which_Act)) {
			case 1:
				// The hid comes from the row at MyInfoWdfbActivity.listIndex in mFyList. If jsobj
				// lacks "uid" or "token", a JSONException is thrown and the generic failure toast
				// is shown.
				String url1=JsonUrl.SEVERIP+JsonUrl.DELETEFY_URL+"?userid="
						+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")+"&hid="+MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid();
				String code = JsonParse.getStatus(url1).getString("code");
				System.out.println("code:"+code);
				// Any code other than 200 counts as failure. whichBtn is reset to 0 on both
				// outcomes, as the cancel path also does.
				switch (Integer.valueOf(code)) {
				case 200:
					Toast.makeText(MyDialog.this, "删除成功,请重新加载列表", Toast.LENGTH_SHORT).show();
					MyInfoWdfbActivity.whichBtn=0;
					break;
				default:
					Toast.makeText(MyDialog.this, "删除失败", Toast.LENGTH_SHORT).show();
					MyInfoWdfbActivity.whichBtn=0;
					break;
				}
				finish();
				break;
			case 2:
				// ACTION_CALL places the call directly instead of opening the dialer. A refused
				// call permission raises a SecurityException, which lands in the generic catch
				// below.
				Intent phoneIntent=new Intent("android.intent.action.CALL", Uri.parse("tel:"+"01000000000"));
				startActivity(phoneIntent);
				break;
			case 3:
				Toast.makeText(MyDialog.this, "缓存已清除", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Log.i("ssss", "bbbbb======");
				// Unlike most cases, this one uses the server prefix from the "SIP" extra rather
				// than JsonUrl.SEVERIP. It sends hid as the "hids" parameter.
				String url=sip+JsonUrl.DELETESHOUCANGFY+"?userid="
						+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")+"&hids="+hid;
				switch (Integer.valueOf(JsonParse.getStatus(url).getString("code"))) {
				case 200:
					// Setting STATE to 0 is the signal to the favourites screen; the toast asks
					// the user to reload it.
					MyInfoWdscActivity.STATE=0;
					Toast.makeText(MyDialog.this, "收藏移除成功，请重新加载收藏页面查看", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(MyDialog.this, "收藏移除失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 6:
				// Runs only when the versions differ. ACTION_VIEW hands the URI to whichever
				// installed app handles it.
				if(!isSame){
					Uri uri = Uri.parse("http://download.example/down/app.apk");    
					Intent  it = new  Intent(Intent.ACTION_VIEW,uri); 
					startActivity(it);
				}
				break;
			case 7:
				String url2=JsonUrl.SEVERIP+JsonUrl.DELETEIMG+
						"?userid="+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")
						+"&pid="+hpid+"&hid="+hid;
				switch (Integer.valueOf(JsonParse.getStatus(url2).getString("code"))) {
				case 200:
					// The "index" extra chooses which of the ten image views to hide; for example,
					// "3" hides cfy_03. Values outside 1–10 hide nothing, but the success toast
					// still shows.
					switch (Integer.valueOf(index)) {
					case 1:
						FangyuanChangeActivity.cfy_01.setVisibility(View.GONE);
						break;
					case 2:
						FangyuanChangeActivity.cfy_02.setVisibility(View.GONE);
						break;
					case 3:
						FangyuanChangeActivity.cfy_03.setVisibility(View.GONE);
						break;
					case 4:
						FangyuanChangeActivity.cfy_04.setVisibility(View.GONE);
						break;
					case 5:
						FangyuanChangeActivity.cfy_05.setVisibility(View.GONE);
						break;
					case 6:
						FangyuanChangeActivity.cfy_06.setVisibility(View.GONE);
						break;
					case 7:
						FangyuanChangeActivity.cfy_07.setVisibility(View.GONE);
						break;
					case 8:
						FangyuanChangeActivity.cfy_08.setVisibility(View.GONE);
						break;
					case 9:
						FangyuanChangeActivity.cfy_09.setVisibility(View.GONE);
						break;
					case 10:
						FangyuanChangeActivity.cfy_10.setVisibility(View.GONE);
						break;

					default:
						break;
					}
					
					Toast.makeText(MyDialog.this, "图片已删除", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(MyDialog.this, "图片删除失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 10:
				Log.i("ssss", "aaaaa====");
				// Sends status=0, and sends the signed-in uid twice, as both userid and uid.
				String url3=JsonUrl.SEVERIP+JsonUrl.DELETESHOUCANG+"?userid="
						+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")+"&status=0"+"&uid="+LoginActivity.jsobj.getString("uid");
				switch (Integer.valueOf(JsonParse.getStatus(url3).getString("code"))) {
				case 200:
					Toast.makeText(MyDialog.this, "撤销成功，请重新加载", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(MyDialog.this, "撤销失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 11:
				String url4=JsonUrl.SEVERIP+JsonUrl.DELETE_QZ
				+"?userid="+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")
				+"&sid="+sid;
				switch (Integer.valueOf(JsonParse.getStatus(url4).getString("code"))) {
				case 200:
					Toast.makeText(MyDialog.this, "撤销成功，请重新加载", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(MyDialog.this, "撤销失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				}

				break;

			case 12:
				Log.i("ssss", "ccccc");
				// Like code 4, this uses the "SIP" prefix; it sends the "sids" extra.
				String url5=sip+JsonUrl.DELETESHOUCANG+"?userid="
				+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")+"&sids="+sids;
				switch (Integer.valueOf(JsonParse.getStatus(url5).getString("code"))) {
				case 200:
					MyInfoWdscActivity.STATE=0;
					Toast.makeText(MyDialog.this, "收藏移除成功，请重新加载收藏页面查看", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(MyDialog.this, "收藏移除失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
				case 13:
					// Codes 13 and 16 both send estatus=2 for PreTansaction.tid, while 14 sends
					// estatus=1. On success, 13 and 14 close Evaluation.context, and 16 closes
					// BreakPromise.bp.
					String url6=JsonUrl.SEVERIP+JsonUrl.EVALUATION
					+"?userid="+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")
					+"&tid="+PreTansaction.tid+"&estatus=2";
					switch (Integer.valueOf(JsonParse.getStatus(url6).getString("code"))) {
					case 200:
						Evaluation.context.finish();
						Toast.makeText(MyDialog.this, "评价成功", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(MyDialog.this, "评价失败，请重试", Toast.LENGTH_SHORT).show();
						break;
					}
					break;
				case 14:
					String url7=JsonUrl.SEVERIP+JsonUrl.EVALUATION
					+"?userid="+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")
					+"&tid="+PreTansaction.tid+"&estatus=1";
					switch (Integer.valueOf(JsonParse.getStatus(url7).getString("code"))) {
					case 200:
						Evaluation.context.finish();
						Toast.makeText(MyDialog.this, "评价成功", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(MyDialog.this, "评价失败，请重试", Toast.LENGTH_SHORT).show();
						break;
					}
					break;
					
					case 15:		//清空私信记录
						// The uid here is the "uid" extra, meaning the other party in the
						// conversation, not the signed-in user.
						String url8=JsonUrl.SEVERIP+JsonUrl.DELETEPRIVATELETTER
						+"?userid="+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")
						+"&uid="+uid;
						switch (Integer.valueOf(JsonParse.getStatus(url8).getString("code"))) {
						case 200:
							Toast.makeText(MyDialog.this, "已清空", Toast.LENGTH_SHORT).show();
							break;
						default:
							Toast.makeText(MyDialog.this, "清空失败，请重试", Toast.LENGTH_SHORT).show();
							break;
						}
						break;
				case 16:
					String url9=JsonUrl.SEVERIP+JsonUrl.EVALUATION
					+"?userid="+LoginActivity.jsobj.getString("uid")+"&token="+LoginActivity.jsobj.getString("token")
					+"&tid="+PreTansaction.tid+"&estatus=2";
					switch (Integer.valueOf(JsonParse.getStatus(url9).getString("code"))) {
					case 200:
						BreakPromise.bp.finish();
						Toast.makeText(MyDialog.this, "评价成功", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(MyDialog.this, "评价失败，请重试", Toast.LENGTH_SHORT).show();
						break;
					}
					break;
			case 20:
				Intent in=new Intent(MyDialog.this,LoginActivity.class);
				startActivity(in);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(MyDialog.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(MyDialog.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
		}
		// Runs after every branch and every caught failure, so the dialog always closes once
		// confirm is pressed.
		finish();
	}

	/**
	 * Cancel handler. It resets MyInfoWdfbActivity.whichBtn for every code, not only for the
	 * delete prompt.
	 */
	public void exitbutton1(View v) {
		//取消后的
		MyInfoWdfbActivity.whichBtn=0;
		if(which_Act.equals("20")){
			Intent in=new Intent(MyDialog.this,ZhuceActivity.class);
			startActivity(in);
		}
		finish();
	}

	/**
	 * Parses the code with Integer.valueOf and unboxes it; for example, "15" gives 15. A
	 * non-numeric or missing value throws NumberFormatException.
	 */
	public int whichAct(String key) {
		return Integer.valueOf(key);
	}

}
