/*
 * Searches communities by name in a local database, then either shows a community's reported
 * prices or hands the chosen community back to HuaiYuanActivity. Typing switches to the suggestion
 * list. Picking a row loads price details when the screen was started with xiaoquid or bao;
 * otherwise it writes the choice into HuaiYuanActivity's static fields and finishes. Details come
 * from a POST keyed by zfid and are laid out by JiaZai as expandable groups in the scroll view.
 * The report button forwards the current selection and quote total to HuaiYuanActivity.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals.bean.Quote;
import com.torsarex.rentals.bean.XiaoQuXinXi;
import com.torsarex.rentals.bean.XiaoQuresult;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.DatabaseManager;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 暴房价搜索
 * 
 */
public class SousuoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText ed_xqsx;
	private TextView btn_edit_quren;
	List<AreaInfo> arealist2;
	ArrayList<Map<String, Object>> areaList = new ArrayList<Map<String, Object>>();
	private DatabaseManager dbManager;
	private ScrollView sllll;
	private ListView listview;
	/**
	 * Community id passed in; when set, details load at start and each pick reloads details.
	 */
	private String xiaoquid;
	private String name;
	private Boolean isBenYe = false;
	private boolean isXianshi = false;
	/**
	 * Set after a header click and cleared after each type group in JiaZai; it decides whether
	 * newly built quote rows start expanded.
	 */
	private boolean isDianji = false;
	private int z = 0;
	private String sx_area;
	/**
	 * When non-null, picks load details on this screen instead of returning to HuaiYuanActivity.
	 */
	private String bao;
	/**
	 * Currently selected community name, with id2 as its id; the report button sends both to
	 * HuaiYuanActivity.
	 */
	private String  xiaoqu;
	private String  id2;
	/**
	 * Total number of quotes across all types in the last details load.
	 */
	private int shuliang = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sousuo);
	    Log.i("ssss", "==========sousuo=======");
		Intent intent = getIntent();

		xiaoquid = intent.getStringExtra("xiaoquid");

		name = intent.getStringExtra("name");
		sllll = (ScrollView) findViewById(R.id.sllll);
		 bao = intent.getStringExtra("bao");
		init();
		if (xiaoquid!=null) {
			 tianjia(xiaoquid);
			 id2=xiaoquid;
			 xiaoqu=name;
		}
	}

	// 请求小区报价数据
	private void tianjia(String xiaoquid2) {

		// Enters detail mode: suggestions hidden, scroll view shown.
		listview.setVisibility(View.GONE);
		sllll.setVisibility(View.VISIBLE);
		HttpUtils utils = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("zfid", xiaoquid2);
		utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.XIAOQUXINXI, param,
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

						// Stored in quXinXi; JiaZai walks result.list of the parsed reply.
						quXinXi = gson.fromJson(result, XiaoQuXinXi.class);
						JiaZai(quXinXi.result);

					}
				});

	}

	private XiaoQuXinXi quXinXi;
	private LinearLayout s_ll;

	// 根据小区数据添加视图
	protected void JiaZai(XiaoQuresult result) {
		listview.setVisibility(View.GONE);
		s_ll = (LinearLayout) findViewById(R.id.s_ll);
		shuliang = 0;
		for (int x = 0; x < result.list.size(); x++) {
			View view = View.inflate(this, R.layout.item_zhu, null);
			TextView wo_shi = (TextView) view.findViewById(R.id.wo_shi);
			wo_shi.setText(result.list.get(x).typeName);
			TextView bao = (TextView) view.findViewById(R.id.baoguo);
			shuliang += result.list.get(x).quote.size();
			bao.setText(result.list.get(x).quote.size() + "人已曝过");
			view.setId(x);
			// Each header keeps its own quote rows as its tag. The set is filled after the
			// listener is attached, which works because the tag is read only at click time.
			final Set<View> viewS = new HashSet<View>();
			view.setTag(viewS);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onClickview(v);
					isDianji = true;
				}
			});
			s_ll.addView(view);
			List<Quote> quote = result.list.get(x).quote;

			for (int y = 0; y < quote.size(); y++) {
				View erView = View.inflate(this, R.layout.item_fu, null);
				viewS.add(erView);
				erView.setId(y);
				// Rows start hidden unless a header click set isDianji since the last reset. Since
				// it is cleared after each group, at most the first group of a reload starts
				// expanded.
				if (isDianji) {
					erView.setVisibility(View.VISIBLE);
				} else {
					erView.setVisibility(View.GONE);
				}
				TextView qian = (TextView) erView.findViewById(R.id.qian);
				qian.setText("￥ " + quote.get(y).money);
				TextView shijian = (TextView) erView.findViewById(R.id.shijian);
				shijian.setText(quote.get(y).ct_str);
				s_ll.addView(erView);
			}
			isDianji = false;
		}
	}

	// 点击展开
	protected void onClickview(View v) {
		// The tag is always the Set built in JiaZai.
		Set<View> viewS = (Set<View>) v.getTag();

		for (View view : viewS) {

			// Each row flips on its own, but rows in a group start with the same visibility, so
			// the group opens and closes together.
			if (view.getVisibility() == View.GONE) {
				RotateAnimation rotateAnimation = new RotateAnimation(0f, 90f,
						1, 0.5f, 1, 0.5f);
				rotateAnimation.setDuration(0);
				rotateAnimation.setFillAfter(true);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}

	}

	private void init() {
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button lijibao = (Button) findViewById(R.id.lijibao);
		lijibao.setOnClickListener(this);
		btn_edit_quren = (TextView) findViewById(R.id.btn_edit_quren);
		btn_edit_quren.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);

		listview.setOnItemClickListener(this);
		ed_xqsx = (EditText) findViewById(R.id.ed_xqsx);

		ed_xqsx.setOnClickListener(this);
		ed_xqsx.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Any edit switches to search mode. The query runs only for non-empty text, so
				// clearing the box leaves the previous suggestions listed.
				sllll.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				if (ed_xqsx.getText().length() >= 1) {

					areaLianxiang();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Queries the database with the current text and shows each match's area in textView1.
	 * arealist2 keeps the same order as the adapter rows, so onItemClick can index it by position.
	 * A null result leaves the old adapter in place but sets arealist2 to null.
	 */
	protected void areaLianxiang() {
		dbManager = new DatabaseManager(this);
		areaList = new ArrayList<Map<String, Object>>();
		arealist2 = dbManager.queryAll(ed_xqsx.getText().toString());
		Log.i("ssss", "-----sdssds======");
		if (arealist2!= null){
		for (int i = 0; i < arealist2.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("area", arealist2.get(i).getArea());
			areaList.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, areaList,
				R.layout.item_area, new String[] { "area" },
				new int[] { R.id.textView1 });
		listview.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit_quren:
			// Setting empty text fires onTextChanged, which switches to search mode without
			// querying.
			ed_xqsx.setText("");
			break;
		case R.id.ed_xqsx:
			ed_xqsx.setFocusable(true);
			ed_xqsx.setFocusableInTouchMode(true);
			ed_xqsx.requestFocus();
			// Tapping the box discards any shown details and returns to search mode.
			if(s_ll!=null){
				s_ll.removeAllViews();	
			}
			btn_edit_quren.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
			sllll.setVisibility(View.GONE);
			break;
		case R.id.lijibao:
			Intent intent = new Intent(SousuoActivity.this,
					HuaiYuanActivity.class);
			// With no pick yet, xiaoqu is null and HuaiYuanActivity shows its pickers; if no
			// details were loaded, num is "0".
			intent.putExtra("id", id2);
			intent.putExtra("xiaoqu",xiaoqu );
			intent.putExtra("num", shuliang + "");
			startActivity(intent);
			break;

		}

	}

	// 数据匹配后回来
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection is recorded before branching. With xiaoquid or bao set, the old details
		// are removed and the new community's are loaded.
		xiaoqu = arealist2.get(position).getArea();
			 id2 = arealist2.get(position).getId();
			if (xiaoquid!=null) {
				if(s_ll!=null){
					s_ll.removeAllViews();	
				}
				 id2 = arealist2.get(position).getId();
				tianjia(id2);
			}else if(bao!=null){
				if(s_ll!=null){
					s_ll.removeAllViews();	
				}
				 id2 = arealist2.get(position).getId();
				tianjia(id2);
			}else{
			
			// This returning branch needs a live HuaiYuanActivity, because its static et_xiaoqu is
			// written before this screen finishes.
			String area = arealist2.get(position).getArea();

			String id2 = arealist2.get(position).getId();
			HuaiYuanActivity.id = id2;
			HuaiYuanActivity.et_xiaoqu.setText(area);
			finish();
		}
	}
}
