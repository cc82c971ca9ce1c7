/*
 * Base screen for this module. It locks portrait orientation and makes itself the click listener
 * for any views passed to setOnclick. Each successful request callback becomes a Handler message
 * whose what is the request tag and whose data holds the JSON under "json", which subclasses read
 * in handleMsg. initView, setListener and initData are left for subclasses to call in their own
 * order.
 */
package com.torsarex.rentals_secondphase.guide.base.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals_secondphase.guide.base.api.ReqInterface;

import java.util.Map;

public abstract class SecondPhaseBaseActivity extends BaseActivity implements OnClickListener,ReqInterface 
{
	public Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			Log.d("asker", "jinlaile ------------");
			handleMsg(msg);
		};
	};
	
	public abstract void initView();
	
	public abstract void setListener();
	
	public abstract void initData();
	
	public abstract void handleMsg(android.os.Message msg);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onClick(View v)
	{
		
	}
	
	public void requestData(final int tag,final int method,final String uri,final Map<String, String> map)
	{
		Log.d("asker", "准备请求数据"+tag);
	}

	public void setOnclick(View ... view)
	{
		if(view!=null)
		{
			for (View v : view) 
			{
				v.setOnClickListener(this);
			}
		}
	}
	
	
	@Override
	public void onError(String err)
	{
		Log.d("asker", "错误"+err);
	}

	@Override
	public void onComplete(int tag, String json)
	{
		Log.d("asker", "onComplete请求服务器--------。"+json);
		System.out.println("请求服务器成功 : tag : " + tag + " , json : " + json);
		// Posting through mHandler runs handleMsg on the thread the Handler was created on, which
		// is the UI thread when the activity is built there.
		Message message = mHandler.obtainMessage();
		message.what = tag;
		Bundle data = new Bundle();
		data.putString("json", json);
		message.setData(data);
		mHandler.sendMessage(message);
	}
	
}
