/*
 * Shows the signed-in user's own topics in a list. onCreate first wires up the header and list
 * through init, then asks for page 1 with the uid and token held in LoginActivity.jsobj. The
 * server's JSON reply is parsed with Gson into HuaBa, and result.list is bound to a new
 * RentalAdapterHuBa. A Handler is also declared that clears and refills listlv on a refresh
 * message and appends to it on a load-more message.
 */
package com.alrador;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.autolistview.widget.AutoListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.RentalAdapterHuBa;
import com.torsarex.rentals.bean.HuaBa;
import com.torsarex.rentals.bean.HuaBaList;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class WoDeHuaTiActivity extends BaseActivity implements AdapterView.OnItemClickListener,AutoListView.OnLoadListener{

	/**
	 * Backing list the Handler fills: a refresh message clears it first, a load-more message
	 * appends to it.
	 */
	private  List<HuaBaList> listlv=new ArrayList<HuaBaList>();
	private RentalAdapterHuBa rAdapter;//ListView的Adapter
	private AutoListView listview;
	/**
	 * Holds the latest page from a successful reply; the adapter is built on this list, not on
	 * listlv.
	 */
	private ArrayList<HuaBaList> list=new ArrayList<HuaBaList>();
	private int ye;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wo_de_hua_ti);
		// Page numbering starts at 1 for the first request.
		ye=1;
		init();
		// If building or sending the request throws, for example while reading uid or token, it is
		// caught here and shown as a toast, and the list stays empty.
		try {
			initView(ye);
		} catch (Exception e) {
			Toast.makeText(this, "访问失败", 0).show();
			e.printStackTrace();
		}
		
	}
	/**
	 * Posts the credentials and paging values; the reply arrives later through the callback, not
	 * as a return value.
	 */
	private void initView(int page) throws Exception {
		HttpUtils utils = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
		param.addBodyParameter("token", LoginActivity.jsobj.getString("token"));
		param.addBodyParameter("current_page", page + "");
		// The page size is fixed at 10 items.
		param.addBodyParameter("count_per_page", "10");
		utils.send(HttpRequest.HttpMethod.POST, JsonUrl.ZIJIDEHUABA, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(getApplicationContext(), "获取数据失败", 0)
								.show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> Info) {
						String result = Info.result;
						Gson gson = new Gson();
						HuaBa huaBa;
						try {
							huaBa=gson.fromJson(result, HuaBa.class);
						} catch (JsonSyntaxException e) {
							huaBa=null;
						}
						// If any level of the reply is missing, the method returns early and any
						// adapter already set stays in place.
						if (huaBa == null || huaBa.result == null || huaBa.result.list == null) {
							Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						// Each success replaces both the list and the adapter rather than
						// appending, so a later page would replace the earlier one.
						list=(ArrayList<HuaBaList>) huaBa.result.list;
						rAdapter = new RentalAdapterHuBa(WoDeHuaTiActivity.this,list);
						listview.setAdapter(rAdapter);
					}
				});
	}
	
	private void init() {
		((TextView) findViewById(R.id.tou_biaoti)).setText("我的话题");
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is a square whose side is one fifteenth of ZhuangTailan.scalX; for
		// example, 1080 / 15 gives 72 px.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// This must run before the request callback uses listview, which is why init is called
		// before initView.
		listview=(AutoListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		listview.setOnLoadListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
	}
	
	/**
	 * msg.obj must be a non-null List<HuaBaList> because its size is read after the switch, and
	 * rAdapter must already exist. The size is passed to setResultSize for both message kinds.
	 */
	private Handler handler = new Handler() {		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<HuaBaList> result = (List<HuaBaList>) msg.obj;
			switch (msg.what) {
			case 0://下拉刷新
				listview.onRefreshComplete();
				listlv.clear();
				listlv.addAll(result);
				
				break;
			case 1://加载更多
				listview.onLoadComplete();
				listlv.addAll(result);
				break;
			default: break;
			}
			listview.setResultSize(result.size());
			rAdapter.notifyDataSetChanged();
		};
	};
	@Override
	public void onLoads() {
		
	}

}
