/*
 * Collects feedback made of free text, a number typed into edit_mmNum and a three-level rating
 * chosen with image buttons. The rating is held in point and sent as one of three fixed words;
 * each rating tap also swaps the three images so that only the chosen one looks selected.
 * Submitting checks the network and both fields, builds a single query URL, passes it to
 * JsonParse.getStatus and reads the reply's code, where 200 closes the screen. onResume and
 * onPause forward to the analytics agent.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

import org.json.JSONException;

public class MyInfoYjfkActivity extends Activity implements View.OnClickListener {
	RelativeLayout btn_back;
	Button btn_tijiao;
	EditText ed_yjfk;
	EditText edit_mmNum;
	NetHelper nh;
	/**
	 * The rating sent when no rating button is tapped.
	 */
	String point="amazing";
	private ImageView btn_buman,btn_couhe,btn_henzan;
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the agent can time how long the screen is in front.
		MobclickAgent.onResume(this);// 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfomation_yjfk);
		init();
	}

	public void init() {
		btn_back = (RelativeLayout) this.findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15);
		btn_back.setOnClickListener(this);
		ed_yjfk = (EditText) this.findViewById(R.id.edit_yjfk);
		btn_tijiao = (Button ) this.findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(this);
		edit_mmNum=(EditText) this.findViewById(R.id.edit_mmNum);
		btn_buman=(ImageView)this.findViewById(R.id.btn_buman);
		btn_couhe=(ImageView)this.findViewById(R.id.btn_couhe);
		btn_henzan=(ImageView)this.findViewById(R.id.btn_henzan);
		btn_buman.setOnClickListener(this);
		btn_couhe.setOnClickListener(this);
		btn_henzan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_tijiao:
			String code;
			// The checks run in order: network, number, then text. Each failure shows its own
			// toast and sends nothing.
			if(NetHelper.IsHaveInternet(this)){
				if(!edit_mmNum.getText().toString().trim().equals("")){
					if(!ed_yjfk.getText().toString().trim().equals("")){
						try {
							// Content and number are URL-encoded as UTF-8, while uid and token
							// from LoginActivity.jsobj are appended as they are.
							code = JsonParse.getStatus(
									JsonUrl.SEVERIP +JsonUrl.YIJIANFANKUI + "?userid="
											+ LoginActivity.jsobj.getString("uid") +"&token="
											+ LoginActivity.jsobj.getString("token")  +"&content="
											+ URLEncoder.encode(ed_yjfk.getText().toString().trim(), "UTF-8")
											+"&point="+point
											+"&number="+URLEncoder.encode(edit_mmNum.getText().toString().trim(), "UTF-8"))
							.getString("code");
							// A code that isn't numeric makes Integer.valueOf throw
							// NumberFormatException, which the general catch turns into the
							// network toast.
							switch (Integer.valueOf(code)) {
							case 200:
								// The toast still shows after finish(), because finish only
								// schedules closing.
								MyInfoYjfkActivity.this.finish();
								Toast.makeText(MyInfoYjfkActivity.this,
										"反馈成功，感谢您的宝贵意见", 0).show();
								break;
							default:
								Toast.makeText(MyInfoYjfkActivity.this,
										"抱歉！反馈失败，请您重试", 0).show();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(MyInfoYjfkActivity.this, "网络异常",0).show();
						}
					}
					else{
						Toast.makeText(this, "请输入要反馈的意见", 0).show();
					}
				}
				else{
					Toast.makeText(this, "请先填写MM编号",0).show();
				}
			}
			else{
				Toast.makeText(this, "网络连接异常,请检查网络",0).show();
			}

			break;
		case R.id.btn_buman:
			// Each rating case sets one image to its selected drawable and the other two to their
			// unselected ones, so the highlighted image always matches point.
			point="bad";
			btn_buman.setImageResource(R.drawable.sweet23);
			btn_couhe.setImageResource(R.drawable.sweet15);
			btn_henzan.setImageResource(R.drawable.sweet14);
			break; 
			
		case R.id.btn_couhe:
			btn_buman.setImageResource(R.drawable.sweet13);
			btn_couhe.setImageResource(R.drawable.sweet25);
			btn_henzan.setImageResource(R.drawable.sweet14);
			point="good";
			break;
			
		case R.id.btn_henzan:
			btn_buman.setImageResource(R.drawable.sweet13);
			btn_couhe.setImageResource(R.drawable.sweet15);
			btn_henzan.setImageResource(R.drawable.sweet24);
			point="amazing";
			break;
		default:
			break;
		}
	}
}
