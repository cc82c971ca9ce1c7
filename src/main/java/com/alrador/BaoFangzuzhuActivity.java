/*
 * Fetches a list of residential areas from the server and shows each area's name and count in a
 * ListView. onCreate runs init first, because the request callback fills bao_list, which init
 * binds. On success the response is parsed with Gson into ReMen and its result is kept in the
 * resultRemen field. Both the adapter and onItemClick read that field's list by position. Tapping
 * a row opens SousuoActivity with that entry's zfid and area. The header buttons close the screen,
 * open search with the "bao" flag, or open HuaiYuanActivity.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.bean.ReMen;
import com.torsarex.rentals.bean.resultRemen;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 爆房租主
 */
public class BaoFangzuzhuActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView bao_list;
	/**
	 * Stays null until the request succeeds. Rows can only be tapped after Tianchong runs, and by
	 * then this field is already set.
	 */
	private resultRemen resultRemen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_fangzuzhu);
		// init must run before initView, because the success callback calls Tianchong, which needs
		// bao_list to be bound.
		init();
		initView();
	}
	/**
	 * 获取热门小区数据
	 */
	private void initView() {
		HttpUtils utils = new HttpUtils();
		// This is a POST with no body parameters. A failure only shows a toast and leaves the list
		// empty.
		utils.send(HttpRequest.HttpMethod.POST,JsonUrl.HUOQUREMENXIAOQU ,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> Info) {
						String result = Info.result;
						Gson gson = new Gson();
						// Gson maps the JSON body onto ReMen, and its result field is then used
						// directly.
						ReMen remen = gson.fromJson(result, ReMen.class);
						resultRemen = remen.result;
						Tianchong(resultRemen);
					}
				});
	}
	/**
	 * Each call builds a new adapter over the given data. The item listener is attached only here,
	 * so taps are handled only once data exists.
	 */
	protected void Tianchong(resultRemen resultRemen) {
		MyAdapter adapter = new MyAdapter(resultRemen);
		bao_list.setAdapter(adapter);
		bao_list.setOnItemClickListener(this);
	}
	private void init() {
		bao_list = (ListView) findViewById(R.id.Bao_list);
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// Width and height are both scalX / 15, truncated to an int. For example, a scalX of 720
		// gives a 48 px square.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15f);
		btn_back.setOnClickListener(this);
		RelativeLayout sousuo = (RelativeLayout) findViewById(R.id.sousuo);
		sousuo.setOnClickListener(this);
		Button huaiyuanzhenshi = (Button) findViewById(R.id.huaiyuanzhenshi);
		huaiyuanzhenshi.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.sousuo://搜索框
			Intent intent = new Intent(this,SousuoActivity.class);
			// Passes "bao" = "1" so SousuoActivity receives this flag when opened from this
			// screen.
			intent.putExtra("bao", "1");
			startActivity(intent);
			break;
		case R.id.huaiyuanzhenshi://怀缘真实
			Intent huaiyuan = new Intent(this,HuaiYuanActivity.class);
			startActivity(huaiyuan);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent2 = new Intent(this,SousuoActivity.class);
		// The position indexes the same list that MyAdapter counts and draws, so the tapped row
		// and the extras refer to the same entry.
		intent2.putExtra("xiaoquid", resultRemen.list.get(position).zfid);
		intent2.putExtra("name", resultRemen.list.get(position).area);
		startActivity(intent2);
	}
	/**
	 * Draws each row straight from result.list by position. getItem and getItemId are not used by
	 * this screen, because the click handler reads the list itself.
	 */
	class MyAdapter extends BaseAdapter{
		private resultRemen result;
		public MyAdapter(resultRemen resultRemen) {
			this.result = resultRemen;
		}
		@Override
		public int getCount() {
			return result.list.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh item_bao row, and convertView is not reused.
			View v = LayoutInflater.from(BaoFangzuzhuActivity.this).inflate(R.layout.item_bao, null);
			TextView xiaoqu = (TextView) v.findViewById(R.id.xiaoqu);
			TextView renshu = (TextView) v.findViewById(R.id.renshu);
			xiaoqu.setText(result.list.get(position).area);
			// For example, num 12 shows as "12人已曝过".
			renshu.setText(result.list.get(position).num+"人已曝过");
			return v;
		}
	}
}
