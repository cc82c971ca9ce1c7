/*
 * Drives a password-reset screen. huoyanzheng or yuyanzheng generates a four-digit code, stores it
 * in yz with the phone in yzPhone, and sends both to a server endpoint. Sign then checks the typed
 * phone, code and password against those values, and only when all checks pass does kaiqi send a
 * resetUserPwd request on a background thread. The TimeCount countdown is handed to requestCode
 * after an SMS request; it locks the request button for 60 seconds and reveals tv_msd when 45
 * seconds are left. Since yz starts empty, a code must be requested before Sign can pass.
 */
package com.obtador.zf.Activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaohuiActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rl_back;
	String jsonresult;
	
	private EditText et_zhanghao;
	private EditText et_yanzheng;
	private TextView tv_denglu;
	private TextView tv_xia,tv_yan,tv_shu,tv_msd;
	private EditText et_mima;
	private LinearLayout ll_shu;
	String ss;
	/**
	 * Written in kaiqi's background step and read in onPostExecute; it stays null when the request
	 * throws.
	 */
	String code;
	/**
	 * Last generated code, empty until a request is made; Sign compares the entered code against
	 * it.
	 */
	String yz="";
	/**
	 * Phone the code in yz was generated for; Sign requires the entered phone to still equal it.
	 */
	String yzPhone="";
	String url_info;
	private TimeCount time; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhaohui);
		// Permitting everything keeps StrictMode from flagging network work done on the main
		// thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		ll_shu=(LinearLayout) findViewById(R.id.ll_shukuang);
		rl_back = (RelativeLayout)findViewById(R.id.btn_back);
		tv_xia=(TextView) findViewById(R.id.xia);
		tv_yan=(TextView) findViewById(R.id.huoyan);
		et_mima=(EditText) findViewById(R.id.et_mima);
		et_zhanghao=(EditText) findViewById(R.id.et_zhanghao);
		et_yanzheng=(EditText) findViewById(R.id.et_yanzheng);
		tv_denglu=(TextView) findViewById(R.id.denglu);
		tv_shu=(TextView) findViewById(R.id.tv_shu);
		tv_msd=(TextView)findViewById(R.id.tv_meishoudao);
		tv_msd.setOnClickListener(this);
		tv_denglu.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		tv_xia.setOnClickListener(this);
		tv_yan.setOnClickListener(this);
		time=new TimeCount(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks, so TimeCount does not touch the views of a destroyed
		// activity.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish(); 
			break; 
		  
		case R.id.huoyan:
			try {
				huoyanzheng();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.denglu:
			finish();
			break;
		case R.id.xia:		
			try {
				Sign();
			} catch (Exception e1) {
				e1.printStackTrace();
			}			
			break;
		case R.id.tv_meishoudao:
			try {
				yuyanzheng();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	public  void Sign() throws Exception {
		String zhanghao,yanzheng;
		if (et_zhanghao.getText().toString().trim().equals("")
				|| et_yanzheng.getText().toString().trim().equals("")
				|| et_mima.getText().toString().trim().equals("")) {
			Showtishi("\u6709\u5185\u5bb9\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u540e\u63d0\u4ea4");
		} else {
			zhanghao = et_zhanghao.getText().toString().trim();
			// Checks run in order: phone length, then code match, then password length. The first
			// failure shows its message and stops. The phone must be exactly 11 characters.
			if (zhanghao.toCharArray().length == 11) {
				yanzheng = et_yanzheng.getText().toString().trim();
				// Both the code and the phone it was sent to must match. Changing the number after
				// requesting a code fails here until a new code is requested.
				if (yanzheng.equals(yz) && zhanghao.equals(yzPhone)) {
					String shezhimima = et_mima.getText().toString().trim();
					// More than five characters means at least six: a five-character password is
					// rejected and a six-character one passes.
					if (shezhimima.toCharArray().length > 5) {				
						kaiqi() ;
					} else {
						Showtishi( "\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c11\u4e8e\u7b49\u4e8e6\u4f4d");
					}
				} else {
					Showtishi( "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e");
				}
			} else {
				Showtishi( "\u624b\u673a\u53f7\u7801\u957f\u5ea6\u4e0d\u5bf9");
			}
		}
	}
	private void huoyanzheng() throws JSONException, Exception {
		String isSuss;	
		Random rd = new SecureRandom();  
        // The remainder is 0 to 8998, so the code ranges from 1000 to 9998. For example, nextInt
        // 20000 gives 20000 % 8999 = 2002, so the code is 3002. The new code and phone are stored
        // even when the field is empty and nothing is sent.
        yz = String.valueOf((Math.abs(rd.nextInt())) % 8999 + 1000);  
        yzPhone = et_zhanghao.getText().toString().trim();
		if(!et_zhanghao.getText().toString().equals("")){
			final String yzUrl = JsonUrl.YANZHENGMA+"?phone="+URLEncoder.encode(et_zhanghao.getText().toString(), "UTF-8")+"&code="+yz+"&codeType=0";
			// requestCode receives a success message, a failure message and a Runnable that starts
			// the countdown.
			requestCode(yzUrl, "\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\u5230\u60a8\u7684\u624b\u673a", "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff01", new Runnable() {
				@Override
				public void run() {
					time.start();
				}
			});
		}else{
			Showtishi( "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
		}	
		
	}
	
	private void kaiqi(){
		// The returned string is always null, so the outcome reaches onPostExecute through the
		// code field instead.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					JSONObject para = new JSONObject();
					// The raw field contents are sent here, not the trimmed values that Sign
					// validated.
					para.put("phone", et_zhanghao.getText());
					para.put("password", et_mima.getText());
					para.put("codeType", "1");
					JSONObject data = new JSONObject();
					data.put("method", "resetUserPwd");
					data.put("params", para);
					// The whole request object is serialized, URL-encoded and appended to the
					// reset URL.
					url_info = data.toString();
					String url = URLEncoder.encode(url_info, "UTF-8");
					// Any exception, including a response without a code key, leaves code null,
					// which onPostExecute treats as failure.
					code = JsonParse.getStatus(JsonUrl.ZHUCE_DENGLV_URL_FDPWD+ url).getString("code").toString().trim();
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
					code = null;
				}
				return info;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mydiaolog.show();
			}
		
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mydiaolog.dismiss();
				if (code != null) {
					// Only the string 200 counts as success. The screen then closes after 3000 ms,
					// posted on a Handler created on the main thread.
					if (code.equals("200")) {
						Showtishi("\u5bc6\u7801\u627e\u56de\u6210\u529f,3\u79d2\u540e\u5c06\u4e3a\u60a8\u8df3\u8f6c\u5230\u767b\u5f55\u9875\uff01");
						Handler handler=new Handler();
						handler.postDelayed(new Runnable() {
							//在run方法里实现页面的跳转
							@Override
							public void run() {
								finish();							
							}
						}, 3000);
					} else  {
						Showtishi( "\u5bc6\u7801\u627e\u56de\u5931\u8d25\uff01");
					}
				} else {
					Showtishi( "\u5bc6\u7801\u627e\u56de\u5931\u8d25\uff01");
				}
			}
		}.execute();

	}
private void yuyanzheng() throws JSONException, Exception {
		// The existing code is reused unless none exists yet or the phone has changed. A voice
		// request after an SMS request therefore carries the same code Sign expects.
		String isSuss;	if(yz.equals("") || !yzPhone.equals(et_zhanghao.getText().toString().trim())){
			yzPhone = et_zhanghao.getText().toString().trim();
			Random rd = new SecureRandom();  
			yz = String.valueOf((Math.abs(rd.nextInt())) % 8999 + 1000); 
		}		
		if(!et_zhanghao.getText().toString().equals("")){
			final String yyUrl = JsonUrl.YuYANZHENGMA+"?phone="+URLEncoder.encode(et_zhanghao.getText().toString(), "UTF-8")+"&code="+yz+"&codeType=0";
			// No Runnable is passed, so this request does not restart the countdown.
			requestCode(yyUrl, "\u8bed\u97f3\u9a8c\u8bc1\u8bf7\u6c42\u53d1\u9001\u6210\u529f", "\u8bed\u97f3\u9a8c\u8bc1\u53d1\u9001\u5931\u8d25\uff01", null);
		}else{
			Showtishi( "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\uff01");
		}	
		
	}

class TimeCount extends CountDownTimer {   
    public TimeCount(long millisInFuture, long countDownInterval) {   
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔   
    }   
    @Override   
    public void onFinish() {//计时完毕时触发   
    	tv_shu.setText("");
        tv_yan.setClickable(true);  
       
       ll_shu.setBackgroundColor(getResources().getColor(R.color.blue));
        
    }   
    @Override   
   public void onTick(long millisUntilFinished){//计时过程显示   
    	tv_shu.setText(String.valueOf(millisUntilFinished / 1000));  
        // Integer division turns, for example, 45900 ms into 45, so tv_msd appears on that tick;
        // onFinish does not hide it again.
        if((millisUntilFinished / 1000)==45){
        	tv_msd.setVisibility(View.VISIBLE);
        }
        tv_yan.setClickable(false);  
       ll_shu.setBackgroundColor(getResources().getColor(R.color.gray));
        
    }  
}     
}
