/*
 * Collects a text review and a rating for the listing whose hid arrives in the launching Intent
 * and posts them to the server. init wires the four rating buttons, the submit button and a row
 * that opens FangyuanShowPjActivity with the same hid and state, and onClick records the chosen
 * rating in statusIndex. sendData checks the text, then an AsyncTask sends hid, uid, token, the
 * encoded content and statusIndex and turns the returned code into a toast.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

public class FangyuanAddPjActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout btn_back;
	EditText ed_pingjia;
	TextView btn_status1,btn_status2,btn_status3,btn_status4,fzts;
	Button btn_tijiao;
	/**
	 * code holds the server's reply code; hid and state come from the Intent extras.
	 */
	String code=null,hid,state;
	/**
	 * Rating sent as the status parameter: 1 to 4 from the buttons, 1 by default, forced to 0 when
	 * state is 1.
	 */
	int statusIndex=1;
	LinearLayout layout_pingjia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pj);
		hid=getIntent().getStringExtra("hid");
		// state must be a numeric string, because init parses it with Integer.valueOf.
		state=getIntent().getStringExtra("state");
		init();
	}

	public void init() {
		

		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		
		btn_status1=(TextView)findViewById(R.id.status_index1);	
		btn_status2=(TextView)findViewById(R.id.status_index2);
		btn_status3=(TextView)findViewById(R.id.status_index3);
		btn_status4=(TextView)findViewById(R.id.status_index4);
		btn_status1.setOnClickListener(this);
		btn_status2.setOnClickListener(this);
		btn_status3.setOnClickListener(this);
		btn_status4.setOnClickListener(this);
		fzts=(TextView)findViewById(R.id.status_index5);
		btn_tijiao=(Button)findViewById(R.id.btn_tj);
		btn_tijiao.setOnClickListener(this);		
		layout_pingjia=(LinearLayout)findViewById(R.id.layout_pingjia_1);
		layout_pingjia.setOnClickListener(this);
		
		// When state is 1 the four rating buttons are hidden and fzts is shown instead, and the
		// review goes out with status 0.
		switch (Integer.valueOf(state)) {
		case 1:
			statusIndex=0;
			fzts.setVisibility(View.VISIBLE);
			btn_status1.setVisibility(View.GONE);
			btn_status2.setVisibility(View.GONE);
			btn_status3.setVisibility(View.GONE);
			btn_status4.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		ed_pingjia=(EditText)findViewById(R.id.ed_pingjia);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.status_index1:
			// Each rating button highlights itself with its own bg_pj_N drawable and returns the
			// other three to bg_fypj_s, so exactly one looks selected.
			statusIndex=1;			
			btn_status1.setBackgroundResource(R.drawable.bg_pj_1);
			btn_status2.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status3.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status4.setBackgroundResource(R.drawable.bg_fypj_s);		
			break;
		case R.id.status_index2:
			statusIndex=2;	
			btn_status1.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status2.setBackgroundResource(R.drawable.bg_pj_2);
			btn_status3.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status4.setBackgroundResource(R.drawable.bg_fypj_s);	
			break;
		case R.id.status_index3:
			statusIndex=3;	
			btn_status1.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status2.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status3.setBackgroundResource(R.drawable.bg_pj_3);
			btn_status4.setBackgroundResource(R.drawable.bg_fypj_s);
			break;
		case R.id.status_index4:
			statusIndex=4;	
			btn_status1.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status2.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status3.setBackgroundResource(R.drawable.bg_fypj_s);
			btn_status4.setBackgroundResource(R.drawable.bg_pj_4);
			break;
			
		case R.id.btn_tj:
			// Exceptions raised while starting the request show a network-error toast; failures
			// inside the task are reported by onPostExecute.
			try{
			sendData();
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.layout_pingjia_1:
			Intent iList=new Intent(this,FangyuanShowPjActivity.class);
			iList.putExtra("hid", hid);	
			iList.putExtra("state", state);	
			startActivity(iList);
			break;
		default:
			break;
		}
	}
	
	public void sendData() throws Exception{
		// The text must contain at least one non-whitespace character; otherwise only a toast is
		// shown and nothing is sent.
		if(ed_pingjia.getText().toString().trim().length()>=1){
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params) {
				try {
					code=JsonParse
							.getStatus(JsonUrl.SEVERIP+JsonUrl.ADDFYPL
									+"?hid="+hid
									+"&userid="+LoginActivity.jsobj.getString("uid")
									+"&token="+LoginActivity.jsobj.getString("token")
									+"&content="+ java.net.URLEncoder.encode(ed_pingjia.getText().toString().trim(), "UTF-8").replace("+", "%20")
									+"&status="+statusIndex)
							.getString("code");
				} catch (Exception e) {
					e.printStackTrace();
					// onPostExecute reads this null as a network failure.
					return null;
				}
				return code;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(FangyuanAddPjActivity.this);
			}

			protected void onPostExecute(String result) {
				stopProgressDialog();		
				super.onPostExecute(result);
				stopProgressDialog();
				// When the request fails, a network error message appears.
				if(result!=null){
					// 200 shows success and finishes the activity, 2401 reports that the review
					// limit is reached, and any other code shows a generic failure.
					switch (Integer.valueOf(result)) {
					case 200:
						Toast.makeText(FangyuanAddPjActivity.this, "点评成功", Toast.LENGTH_SHORT).show();
						FangyuanAddPjActivity.this.finish();
						break;
					case 2401:
						Toast.makeText(FangyuanAddPjActivity.this, "点评失败！您的点评次数已达上限", Toast.LENGTH_SHORT).show();
						break;					
					default:
						Toast.makeText(FangyuanAddPjActivity.this, "点评失败", Toast.LENGTH_SHORT).show();
						break;
					}
				}else{
					Toast.makeText(FangyuanAddPjActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}

			}
		}
		.execute();
		}else{
			Toast.makeText(this, "至少评价1个字吧", Toast.LENGTH_SHORT).show();
		}
	}

}
