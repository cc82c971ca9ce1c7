/*
 * Shows a paged list of HuaBaList entries loaded from the server, plus a drop-down menu that opens
 * two other screens. onCreate binds the views in init. initView then posts page ye with ten items
 * per page and the logged-in user's uid. A successful reply is parsed with Gson and bound through
 * a new RentalAdapterHuBa. The handler merges a delivered list into listlv, replacing it on
 * refresh or appending on load-more, and then notifies the adapter. The header's plus icon opens
 * the popup, and the popup rows report their clicks back to onClick.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class HuaBaActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AutoListView.OnLoadListener {
	HttpUtils utils = new HttpUtils();
	/**
	 * Target of the handler's merges: refresh messages replace its contents and load-more messages
	 * extend it.
	 */
	private List<HuaBaList> listlv = new ArrayList<HuaBaList>();
	private PopupWindow mPop;
	/**
	 * Replaced by each successful response and handed to a new adapter, so a reply shows only that
	 * page's items.
	 */
	private ArrayList<HuaBaList> list = new ArrayList<HuaBaList>();

	private RentalAdapterHuBa rAdapter;
	private AutoListView listview;
	/**
	 * Current page number, set to 1 in onCreate and sent as current_page.
	 */
	private int ye;

	/**
	 * msg.obj must be a non-null List<HuaBaList> for every what value, because result.size() runs
	 * after the switch. rAdapter must also exist, which happens only after initView succeeds. what
	 * 0 replaces listlv, what 1 appends to it, and any other value only updates the size and
	 * redraws.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<HuaBaList> result = (List<HuaBaList>) msg.obj;

			switch (msg.what) {
			case 0:
				listview.onRefreshComplete();
				listlv.clear();
				listlv.addAll(result);
				break;
			case 1:
				listview.onLoadComplete();
				listlv.addAll(result);
				break;
			default:
				break;
			}

			// Reports the size of this batch, not of listlv: a load-more batch of 4 passes 4 while
			// listlv grows from 10 to 14.
			listview.setResultSize(result.size());
			rAdapter.notifyDataSetChanged();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hua_ba);
		ye = 1;
		// init must run first, because the success callback sets an adapter on listview, which
		// init looks up.
		init();
		try {
			initView(ye);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "获取数据失败", 0).show();
			e.printStackTrace();
		}
	}

	private void initView(int page) throws Exception {
		RequestParams param = new RequestParams();
		param.addBodyParameter("current_page", page + "");
		param.addBodyParameter("count_per_page", "10");
		param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
		utils.send(HttpRequest.HttpMethod.POST, JsonUrl.HUABAFENYE, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						Toast.makeText(getApplicationContext(), "获取数据失败", 0)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> Info) {
						String result = Info.result;
						Gson gson = new Gson();
						HuaBa huaBa;
						try {
							huaBa = gson.fromJson(result, HuaBa.class);
						} catch (JsonSyntaxException e) {
							huaBa = null;
						}
						// Bad JSON, or a missing result or list, shows the failure toast and keeps
						// whatever adapter is already set.
						if (huaBa == null || huaBa.result == null || huaBa.result.list == null) {
							Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						list = (ArrayList<HuaBaList>) huaBa.result.list;
						rAdapter = new RentalAdapterHuBa(HuaBaActivity.this,
								list);
						listview.setAdapter(rAdapter);
					}
				});
	}

	private void init() {
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// Square back button scaled from ZhuangTailan.scalX, e.g. 1080 / 15 = 72 px per side after
		// the int cast.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		TextView tou_biaoti = (TextView) findViewById(R.id.tou_biaoti);
		tou_biaoti.setText("话吧");
		ImageView you = (ImageView) findViewById(R.id.you);
		you.setBackgroundResource(R.drawable.jiahao);
		you.setVisibility(View.VISIBLE);
		you.setOnClickListener(this);

		listview = (AutoListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		listview.setOnLoadListener(this);

	}

	@Override
	public void onClick(View v) {
		// Also receives clicks from the popup rows. shoucang and pinglun have no case, so tapping
		// them does nothing, while the two launching cases dismiss the popup first.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.you:
			openPopupwin(v);
			break;
		case R.id.chuangjian:
			if (mPop != null) {
				mPop.dismiss();
			}
			Intent intent = new Intent(this, ChuangjianHuaTiActivity.class);
			startActivity(intent);
			break;
		case R.id.huati:
			if (mPop != null) {
				mPop.dismiss();
			}
			Intent wode = new Intent(this, WoDeHuaTiActivity.class);
			startActivity(wode);
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void openPopupwin(View v) {
		// Dismissing before reassigning mPop keeps an older window from staying on screen with no
		// reference left to close it.
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}
		View view = getLayoutInflater().inflate(R.layout.popu_item, null);
		// -2 is WRAP_CONTENT, so the popup sizes itself to the inflated menu.
		mPop = new PopupWindow(view, -2, -2);
		mPop.setOutsideTouchable(true);
		LinearLayout chuangjian = (LinearLayout) view
				.findViewById(R.id.chuangjian);
		chuangjian.setOnClickListener(this);
		LinearLayout shoucang = (LinearLayout) view.findViewById(R.id.shoucang);
		shoucang.setOnClickListener(this);
		LinearLayout huati = (LinearLayout) view.findViewById(R.id.huati);
		huati.setOnClickListener(this);
		LinearLayout pinglun = (LinearLayout) view.findViewById(R.id.pinglun);
		pinglun.setOnClickListener(this);
		// Places the popup 40 px right and 40 px down from the anchor's bottom-left corner.
		mPop.showAsDropDown(v, +40, +40);
	}

	@Override
	public void onLoads() {

	}

	@Override
	protected void onDestroy() {
		// Closing the popup before destruction avoids leaving its window attached to a finished
		// activity.
		if (mPop != null) {
			mPop.dismiss();
		}
		super.onDestroy();
	}

}
