/*
 * Lists notifications for the current user. A background task asks the server for them using the
 * uid and token from LoginActivity.userjson, or empty strings when nobody is logged in, and stores
 * them in array. onPostExecute then shows either the list or the no-result panel. Tapping a row
 * opens TiaoZhuanActivity with that message's fields and share data.
 */
package com.obtador.zf.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obtador.zf.Adapter.MessageAdapter;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.Message;
import com.obtador.zf.tools.RequestData;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 通知
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private RelativeLayout btn_back;
	public ArrayList<Message> array;
	private ListView lv;
	public int messagecount = 0;
	private MessageAdapter adapter;
	
	private LinearLayout ll_no_result;  //没有结果时候显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		
		ll_no_result = (LinearLayout)findViewById(R.id.no_result);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv);
		array = new ArrayList<Message>();
		SendRequest();
		lv.setOnItemClickListener(this);
	}
	
	/**
	 * 发送请求
	 */
	private void SendRequest(){
		new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				RequestData rd = new RequestData();
				String uid = "";
				String token = "";
				
				try {
				
				// With no logged-in user the request still goes out, just with an empty uid and
				// token.
				if(LoginActivity.userjson!=null){
					uid = LoginActivity.userjson.getString("uid");
					token = LoginActivity.userjson.getString("token");
				}
				rd.setMethod("getListByPhone");
				rd.setToken(token);
				rd.setUserId(uid);
				
				array = JsonParse.GetMessage(JsonUrl.SEVERIPFUSER
						+ JsonUrl.GETMESSAGE	+rd.toData2());
				
				
				} catch (JSONException e) {
					e.printStackTrace();
					// A null array marks a failed load, kept apart from an empty but successful
					// list so onPostExecute can show an error instead of the empty panel.
					array = null;
				} catch (Exception e) {
					e.printStackTrace();
					array = null;
				}
				return null;
				
			}

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				MessageActivity.this.mydiaolog.show();
				
			}

			@Override
			protected void onPostExecute(String result) {
				
				super.onPostExecute(result);
	         	
				MessageActivity.this.mydiaolog.dismiss();
				
				 if (array != null) {
					// An empty result hides the list and shows the no-result layout; any entries
					// show the list instead.
					if (MessageActivity.this.array.size() == 0) {
						lv.setVisibility(View.GONE);					
						ll_no_result.setVisibility(View.VISIBLE);
           			} else {					
           				lv.setVisibility(View.VISIBLE);
						ll_no_result.setVisibility(View.GONE);				
           			}
					// The adapter is set for empty lists too, so the list never keeps rows from an
					// earlier load.
					adapter = new MessageAdapter(MessageActivity.this, array);
					lv.setAdapter(adapter);
				} else {
					Showtishi("加载失败，请稍后重试！");
				}
	         	
				
			}
			
			
			
		}.execute();
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click here closes the screen.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		
		if (array != null) {
			try {
				String url = array.get(position).getUri();
				String context = array.get(position).getContext();
				String title = array.get(position).getTitle();
				Intent in = new Intent(this, TiaoZhuanActivity.class);
				in.putExtra("type", array.get(position).getType());
				in.putExtra("barname", title);
				in.putExtra("context", context);
				in.putExtra("url", url);
				
				in.putExtra("shareTitle", array.get(position).getShareTitle());
				in.putExtra("shareContent", array.get(position).getShareContent());
				in.putExtra("shareImageUrl", array.get(position).getShareImageUrl());
				
				// The share link gets the logged-in uid as tid and an empty token parameter;
				// without a login, tid is empty as well.
				if (LoginActivity.userjson != null) {					
					in.putExtra("shareUrl", array.get(position).getShareUrl()
							+ "?tid="
							+ LoginActivity.userjson.getString("uid")
							+ "&token=");					
				} else {
					in.putExtra("shareUrl", array.get(position).getShareUrl()
							+ "?tid=" + "&token=");	
				}
				startActivity(in);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
	}

}
