/*
 * Collects the final details of a rental listing (floor level, orientation, twelve amenity toggles
 * and a description) and sends them to the server as query parameters. The request also carries
 * values held statically in Fabu_fyActivity, LoginActivity and LocationDemo. When
 * Fabu_fyActivity.rukou is "1" the screen is prefilled from FangyuanAdapter.fyinfo and submits
 * through xiugai to the change endpoint; otherwise chakan posts a new listing. onClick drives both
 * the selectors and the submit button. Each background task stores the raw reply in the shared
 * field ss, which onPostExecute parses for status.code; a "200" sets result 201 and finishes.
 */
package com.obtador.zf.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.Adapter.FangyuanAdapter;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Fabu_fy_tijiao extends BaseActivity implements View.OnClickListener {

	private TextView tv_fabu;
	private EditText ed_miaoshu;
	/**
	 * Parsed top-level reply object, rebuilt from ss in onPostExecute of either task.
	 */
	JSONObject jsonresult;// 服务器返回的json，提交发布租房用到
	/**
	 * Status code read from the reply's nested status object; it is a field, so it keeps its value
	 * between submissions.
	 */
	String code;
	/**
	 * Raw reply text written by doInBackground on the worker thread and read in onPostExecute on
	 * the UI thread, because both tasks return null instead of the reply.
	 */
	String ss;

	private RelativeLayout btn_back;

	// 数据
	private String lat = "";
	/**
	 * lon and lat above stay empty unless the launching intent supplies both, and xiugai uses an
	 * empty lat to pick the branch that sends no coordinates and keeps the stored district and
	 * town.
	 */
	private String lon = "";
	/**
	 * Comma-joined amenity codes rebuilt on each submit, e.g. confinfo [0, 2, 5] gives "0,2,5,"
	 * with a trailing comma.
	 */
	private String confinfosc = "";
	/**
	 * Floor choice as "1/3", "2/3" or "3/3" once a floor button or the prefill has run; in create
	 * mode it stays "" until a floor is tapped.
	 */
	private String floorsc = "";
	/**
	 * Orientation as one of the four direction characters written by the ck_cx methods, or "" if
	 * none was chosen.
	 */
	private String orientationsc = "";
	/**
	 * Selected amenity codes 0 to 11 in the order they were selected; each toggle keeps this list
	 * in step with its ImageView tag.
	 */
	private ArrayList<Integer> confinfo;
	/**
	 * Pieces of the stored conf_info string, used only during the edit-mode prefill.
	 */
	String[] config;
	/**
	 * Amenity codes parsed from config, used only during the edit-mode prefill.
	 */
	ArrayList<Integer> tt;

	/**
	 * The twelve amenity images; a non-null tag marks an amenity as selected, and the tag value
	 * equals its code, from 0 for img_chuang to 11 for img_wbl.
	 */
	private ImageView img_chuang;
	private ImageView img_yg;
	private ImageView img_kt;
	private ImageView img_sz;
	private ImageView img_kd;
	private ImageView img_xyj;
	private ImageView img_bx;
	private ImageView img_ds;
	private ImageView img_rsq;
	private ImageView img_nq;
	private ImageView img_zt;
	private ImageView img_wbl;

	/**
	 * Clickable rows around the amenity images; onClick maps each row id to the matching image and
	 * code.
	 */
	private LinearLayout ll_chuang;
	private LinearLayout ll_yg;
	private LinearLayout ll_kt;
	private LinearLayout ll_sz;
	private LinearLayout ll_kd;
	private LinearLayout ll_xyj;
	private LinearLayout ll_bx;
	private LinearLayout ll_ds;
	private LinearLayout ll_rsq;
	private LinearLayout ll_nq;
	private LinearLayout ll_zt;
	private LinearLayout ll_wbl;

	/**
	 * The four orientation buttons form one segmented selector, restyled together by the ck_cx
	 * methods.
	 */
	private TextView cx_dong;
	private TextView cx_nan;
	private TextView cx_xi;
	private TextView cx_bei;
	/**
	 * The three floor buttons form a segmented selector restyled together by the ck_lc methods.
	 */
	private TextView lc_di;
	private TextView lc_zhong;
	private TextView lc_gao;

	public static String imgresult_json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_fy_tijiao);
		// Created before the prefill loop and before any click listener is attached, since both
		// add codes to it.
		confinfo = new ArrayList<Integer>();

		ll_chuang = (LinearLayout) findViewById(R.id.ll_chuang);
		ll_yg = (LinearLayout) findViewById(R.id.ll_yg);
		ll_kt = (LinearLayout) findViewById(R.id.ll_kt);
		ll_sz = (LinearLayout) findViewById(R.id.ll_shuzhuo);
		ll_kd = (LinearLayout) findViewById(R.id.ll_kd);
		ll_xyj = (LinearLayout) findViewById(R.id.ll_xyj);
		ll_bx = (LinearLayout) findViewById(R.id.ll_bx);
		ll_ds = (LinearLayout) findViewById(R.id.ll_ds);
		ll_rsq = (LinearLayout) findViewById(R.id.ll_rsq);
		ll_nq = (LinearLayout) findViewById(R.id.ll_nq);
		ll_zt = (LinearLayout) findViewById(R.id.ll_zt);
		ll_wbl = (LinearLayout) findViewById(R.id.ll_wbl);

		cx_dong = (TextView) findViewById(R.id.cx_dong);
		cx_nan = (TextView) findViewById(R.id.cx_nan);
		cx_xi = (TextView) findViewById(R.id.cx_xi);
		cx_bei = (TextView) findViewById(R.id.cx_bei);

		lc_di = (TextView) findViewById(R.id.lc_di);
		lc_zhong = (TextView) findViewById(R.id.lc_zhong);
		lc_gao = (TextView) findViewById(R.id.lc_gao);

		cx_dong.setOnClickListener(this);
		cx_nan.setOnClickListener(this);
		cx_xi.setOnClickListener(this);
		cx_bei.setOnClickListener(this);

		lc_di.setOnClickListener(this);
		lc_zhong.setOnClickListener(this);
		lc_gao.setOnClickListener(this);

		img_chuang = (ImageView) findViewById(R.id.img_chuang);
		img_yg = (ImageView) findViewById(R.id.img_yg);
		img_kt = (ImageView) findViewById(R.id.img_kt);
		img_sz = (ImageView) findViewById(R.id.img_shuzhuo);
		img_kd = (ImageView) findViewById(R.id.img_kd);
		img_xyj = (ImageView) findViewById(R.id.img_xyj);
		img_bx = (ImageView) findViewById(R.id.img_bx);
		img_ds = (ImageView) findViewById(R.id.img_ds);
		img_rsq = (ImageView) findViewById(R.id.img_rsq);
		img_nq = (ImageView) findViewById(R.id.img_nq);
		img_zt = (ImageView) findViewById(R.id.img_zt);
		img_wbl = (ImageView) findViewById(R.id.img_wbl);

		tv_fabu = (TextView) findViewById(R.id.fabu);
		ed_miaoshu = (EditText) findViewById(R.id.miaoshu);

		tt = new ArrayList<Integer>();
		// getExtras() must return a bundle here; coordinates are taken only when both lat and lon
		// are present, so one without the other leaves both empty.
		if (getIntent().getExtras().getString("lat") != null
				&& getIntent().getExtras().getString("lon") != null) {
			lat = getIntent().getExtras().getString("lat");
			lon = getIntent().getExtras().getString("lon");
		}

		// Edit mode: copy the stored listing into the selectors, description and amenity toggles.
		if (Fabu_fyActivity.rukou.equals("1")) {
			floorsc = FangyuanAdapter.fyinfo.getFloor();
			orientationsc = FangyuanAdapter.fyinfo.getOrientation();

			// Only "3/3" and "2/3" are matched exactly; any other stored floor falls through to
			// the low button, and ck_lc_di rewrites floorsc to "1/3".
			if (floorsc.equals("3/3")) {
				ck_lc_gao();
			} else if (floorsc.equals("2/3")) {
				ck_lc_zhong();
			} else {
				ck_lc_di();
			}

			// Same fallback for orientation: a value other than the south, west or north character
			// selects east, and ck_cx_dong rewrites orientationsc.
			if (orientationsc.equals("南")) {
				ck_cx_nan();
			} else if (orientationsc.equals("西")) {
				ck_cx_xi();
			} else if (orientationsc.equals("北")) {
				ck_cx_bei();
			} else {
				ck_cx_dong();
			}

			ed_miaoshu.setText(FangyuanAdapter.fyinfo.getDescribe());

			// A stored "0,2,5," splits to ["0","2","5"], because String.split drops trailing empty
			// pieces; an empty conf_info splits to [""], which the empty check skips, so no code
			// is parsed.
			config = FangyuanAdapter.fyinfo.getConf_info().split(",");

			for (int i = 0; i < config.length; i++) {
				if (!config[i].equals("")) {
					// Integer.valueOf throws NumberFormatException on any piece that is not a
					// plain integer, and onCreate does not catch it.
					tt.add(Integer.valueOf(config[i]));
				}
			}

			if (tt != null && tt.size() > 0) {

				// Each stored code gets its selected drawable and tag and is added to confinfo, so
				// the toggles in onClick later see it as selected; codes outside 0 to 11 match no
				// case and are dropped.
				for (Integer i : tt) {

					switch (i) {
					case 0:
						img_chuang.setBackgroundResource(R.drawable.fy_c);
						img_chuang.setTag(0);
						confinfo.add(0);
						break;
					case 1:
						img_yg.setBackgroundResource(R.drawable.fy_yg);
						img_yg.setTag(1);
						confinfo.add(1);
						break;
					case 2:
						img_kt.setBackgroundResource(R.drawable.fy_kt);
						img_kt.setTag(2);
						confinfo.add(2);
						break;
					case 3:
						img_sz.setBackgroundResource(R.drawable.fy_sz);
						img_sz.setTag(3);
						confinfo.add(3);
						break;
					case 4:
						img_kd.setBackgroundResource(R.drawable.fy_kd);
						img_kd.setTag(4);
						confinfo.add(4);
						break;
					case 5:
						img_xyj.setBackgroundResource(R.drawable.fy_xy_);
						img_xyj.setTag(5);
						confinfo.add(5);
						break;
					case 6:
						img_bx.setBackgroundResource(R.drawable.fy_bx);
						img_bx.setTag(6);
						confinfo.add(6);
						break;
					case 7:
						img_ds.setBackgroundResource(R.drawable.fy_ds);
						img_ds.setTag(7);
						confinfo.add(7);
						break;
					case 8:
						img_rsq.setBackgroundResource(R.drawable.fy_rs);
						img_rsq.setTag(8);
						confinfo.add(8);
						break;
					case 9:
						img_nq.setBackgroundResource(R.drawable.fy_nq);
						img_nq.setTag(9);
						confinfo.add(9);
						break;
					case 10:
						img_zt.setBackgroundResource(R.drawable.fy_zt);
						img_zt.setTag(10);
						confinfo.add(10);
						break;
					case 11:
						img_wbl.setBackgroundResource(R.drawable.fy_wb);
						img_wbl.setTag(11);
						confinfo.add(11);
						break;
					}

				}

			}

		}

		btn_back = (RelativeLayout) findViewById(R.id.btn_back);

		tv_fabu.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		// The button label shows whether the tap will edit an existing listing or publish a new
		// one, following the same rukou test that onClick uses to choose xiugai or chakan.
		if (Fabu_fyActivity.rukou.equals("1")) {
			tv_fabu.setText("立即修改");
		} else {
			tv_fabu.setText("立即发布");
		}

		ll_chuang.setOnClickListener(this);
		ll_yg.setOnClickListener(this);
		ll_kt.setOnClickListener(this);
		ll_sz.setOnClickListener(this);
		ll_kd.setOnClickListener(this);
		ll_xyj.setOnClickListener(this);
		ll_bx.setOnClickListener(this);
		ll_ds.setOnClickListener(this);
		ll_rsq.setOnClickListener(this);
		ll_nq.setOnClickListener(this);
		ll_zt.setOnClickListener(this);
		ll_wbl.setOnClickListener(this);

	}

	/**
	 * Selects the low floor: sets floorsc, then gives this button white text on a filled
	 * background while the other two return to black text on plain backgrounds, so exactly one
	 * floor looks selected.
	 */
	private void ck_lc_di() {
		floorsc = "1/3";
		lc_di.setTextColor(getResources()
				.getColor(R.color.white));
		lc_di.setBackgroundResource(R.drawable.left_yuan_tian);
		lc_zhong.setTextColor(getResources()
				.getColor(R.color.black));
		lc_zhong.setBackgroundResource(R.drawable.center);
		lc_gao.setTextColor(getResources()
				.getColor(R.color.black));
		lc_gao.setBackgroundResource(R.drawable.right_yuanjiao);

	}

	/**
	 * Selects the middle floor: same restyling, with the filled middle background.
	 */
	private void ck_lc_zhong() {
		floorsc = "2/3";
		lc_di.setTextColor(getResources()
				.getColor(R.color.black));
		lc_di.setBackgroundResource(R.drawable.left_yuan);
		lc_zhong.setTextColor(getResources()
				.getColor(R.color.white));
		lc_zhong.setBackgroundResource(R.drawable.center_tian);
		lc_gao.setTextColor(getResources()
				.getColor(R.color.black));
		lc_gao.setBackgroundResource(R.drawable.right_yuanjiao);
	}

	/**
	 * Selects the high floor: same restyling, with the filled right-hand background.
	 */
	private void ck_lc_gao() {
		floorsc = "3/3";
		lc_di.setTextColor(getResources()
				.getColor(R.color.black));
		lc_di.setBackgroundResource(R.drawable.left_yuan);
		lc_zhong.setTextColor(getResources()
				.getColor(R.color.black));
		lc_zhong.setBackgroundResource(R.drawable.center);
		lc_gao.setTextColor(getResources()
				.getColor(R.color.white));
		lc_gao.setBackgroundResource(R.drawable.right_yuan_tian);
	}

	/**
	 * Selects east: sets orientationsc and highlights the left button, while south and west return
	 * to plain centre backgrounds and north to the plain right-hand one.
	 */
	private void ck_cx_dong() {
		orientationsc = "东";
		cx_dong.setTextColor(getResources()
				.getColor(R.color.white));
		cx_dong.setBackgroundResource(R.drawable.left_yuan_tian);
		cx_nan.setTextColor(getResources()
				.getColor(R.color.black));
		cx_nan.setBackgroundResource(R.drawable.center);
		cx_xi.setTextColor(getResources()
				.getColor(R.color.black));
		cx_xi.setBackgroundResource(R.drawable.center);
		cx_bei.setTextColor(getResources()
				.getColor(R.color.black));
		cx_bei.setBackgroundResource(R.drawable.right_yuanjiao);
	}

	/**
	 * Selects south: the highlighted button uses the filled centre background.
	 */
	private void ck_cx_nan() {
		orientationsc = "南";
		cx_dong.setTextColor(getResources()
				.getColor(R.color.black));
		cx_dong.setBackgroundResource(R.drawable.left_yuan);
		cx_nan.setTextColor(getResources()
				.getColor(R.color.white));
		cx_nan.setBackgroundResource(R.drawable.center_tian);
		cx_xi.setTextColor(getResources()
				.getColor(R.color.black));
		cx_xi.setBackgroundResource(R.drawable.center);
		cx_bei.setTextColor(getResources()
				.getColor(R.color.black));
		cx_bei.setBackgroundResource(R.drawable.right_yuanjiao);
	}

	/**
	 * Selects west: same pattern as south, applied to the third button.
	 */
	private void ck_cx_xi() {
		orientationsc = "西";
		cx_dong.setTextColor(getResources()
				.getColor(R.color.black));
		cx_dong.setBackgroundResource(R.drawable.left_yuan);
		cx_nan.setTextColor(getResources()
				.getColor(R.color.black));
		cx_nan.setBackgroundResource(R.drawable.center);
		cx_xi.setTextColor(getResources()
				.getColor(R.color.white));
		cx_xi.setBackgroundResource(R.drawable.center_tian);
		cx_bei.setTextColor(getResources()
				.getColor(R.color.black));
		cx_bei.setBackgroundResource(R.drawable.right_yuanjiao);
	}

	/**
	 * Selects north: the highlighted button uses the filled right-hand background.
	 */
	private void ck_cx_bei() {
		orientationsc = "北";
		cx_dong.setTextColor(getResources()
				.getColor(R.color.black));
		cx_dong.setBackgroundResource(R.drawable.left_yuan);
		cx_nan.setTextColor(getResources()
				.getColor(R.color.black));
		cx_nan.setBackgroundResource(R.drawable.center);
		cx_xi.setTextColor(getResources()
				.getColor(R.color.black));
		cx_xi.setBackgroundResource(R.drawable.center);
		cx_bei.setTextColor(getResources()
				.getColor(R.color.white));
		cx_bei.setBackgroundResource(R.drawable.right_yuan_tian);
	}

	/**
	 * Single handler for every listener set in onCreate, dispatching on the view id.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Clears the shared image URLs that both submit paths send as pic and urlSmall before
			// closing.
			Fabu_fyActivity.url = "";
			Fabu_fyActivity.urlSmall = "";
			finish();
			break;
		case R.id.lc_di:
			ck_lc_di();
			break;
		case R.id.lc_zhong:
			ck_lc_zhong();
			break;
		case R.id.lc_gao:
			ck_lc_gao();
			break;

		case R.id.cx_dong:
			ck_cx_dong();
			break;
		case R.id.cx_nan:
			ck_cx_nan();
			break;
		case R.id.cx_xi:
			ck_cx_xi();
			break;
		case R.id.cx_bei:
			ck_cx_bei();
			break;

		case R.id.ll_chuang:

			// Toggle pattern used by all twelve rows: a null tag means unselected, so a tap sets
			// the tag, shows the filled drawable and adds the code; otherwise it clears the tag,
			// shows the _w drawable and removes the code.
			if (img_chuang.getTag() == null) {
				img_chuang.setTag(0);
				img_chuang.setBackgroundResource(R.drawable.fy_c);
				confinfo.add(0);
			} else {
				img_chuang.setTag(null);
				img_chuang.setBackgroundResource(R.drawable.fy_c_w);
				// Integer.valueOf makes this List.remove(Object), which removes the value;
				// remove(0) with an int would remove whatever sits at index 0.
				confinfo.remove(Integer.valueOf(0));
			}

			break;
		case R.id.ll_yg:
			if (img_yg.getTag() == null) {
				img_yg.setTag(1);
				img_yg.setBackgroundResource(R.drawable.fy_yg);
				confinfo.add(1);
			} else {
				img_yg.setTag(null);
				img_yg.setBackgroundResource(R.drawable.fy_yg_w);
				confinfo.remove(Integer.valueOf(1));
			}
			break;
		case R.id.ll_kt:

			if (img_kt.getTag() == null) {
				img_kt.setTag(2);
				img_kt.setBackgroundResource(R.drawable.fy_kt);
				confinfo.add(2);
			} else {
				img_kt.setTag(null);
				img_kt.setBackgroundResource(R.drawable.fy_kt_w);
				confinfo.remove(Integer.valueOf(2));
			}

			break;
		case R.id.ll_shuzhuo:
			if (img_sz.getTag() == null) {
				img_sz.setTag(3);
				img_sz.setBackgroundResource(R.drawable.fy_sz);
				confinfo.add(3);
			} else {
				img_sz.setTag(null);
				img_sz.setBackgroundResource(R.drawable.fy_sz_w);
				confinfo.remove(Integer.valueOf(3));
			}
			break;
		case R.id.ll_kd:
			if (img_kd.getTag() == null) {
				img_kd.setTag(4);
				img_kd.setBackgroundResource(R.drawable.fy_kd);
				confinfo.add(4);
			} else {
				img_kd.setTag(null);
				img_kd.setBackgroundResource(R.drawable.fy_kd_w);
				confinfo.remove(Integer.valueOf(4));
			}
			break;
		case R.id.ll_xyj:
			if (img_xyj.getTag() == null) {
				img_xyj.setTag(5);
				img_xyj.setBackgroundResource(R.drawable.fy_xy_);
				confinfo.add(5);
			} else {
				img_xyj.setTag(null);
				img_xyj.setBackgroundResource(R.drawable.fy_xy_w);
				// For example, remove(Integer.valueOf(5)) drops the value 5 even when it sits at
				// index 0 of confinfo.
				confinfo.remove(Integer.valueOf(5));
			}
			break;
		case R.id.ll_bx:
			if (img_bx.getTag() == null) {
				img_bx.setTag(6);
				img_bx.setBackgroundResource(R.drawable.fy_bx);
				confinfo.add(6);
			} else {
				img_bx.setTag(null);
				img_bx.setBackgroundResource(R.drawable.fy_bx_w);
				confinfo.remove(Integer.valueOf(6));
			}
			break;
		case R.id.ll_ds:
			if (img_ds.getTag() == null) {
				img_ds.setTag(7);
				img_ds.setBackgroundResource(R.drawable.fy_ds);
				confinfo.add(7);
			} else {
				img_ds.setTag(null);
				img_ds.setBackgroundResource(R.drawable.fy_ds_w);
				confinfo.remove(Integer.valueOf(7));
			}
			break;
		case R.id.ll_rsq:
			if (img_rsq.getTag() == null) {
				img_rsq.setTag(8);
				img_rsq.setBackgroundResource(R.drawable.fy_rs);
				confinfo.add(8);
			} else {
				img_rsq.setTag(null);
				img_rsq.setBackgroundResource(R.drawable.fy_rs_w);
				confinfo.remove(Integer.valueOf(8));
			}
			break;
		case R.id.ll_nq:
			if (img_nq.getTag() == null) {
				img_nq.setTag(9);
				img_nq.setBackgroundResource(R.drawable.fy_nq);
				confinfo.add(9);
			} else {
				img_nq.setTag(null);
				img_nq.setBackgroundResource(R.drawable.fy_nq_w);
				confinfo.remove(Integer.valueOf(9));
			}
			break;
		case R.id.ll_zt:
			if (img_zt.getTag() == null) {
				img_zt.setTag(10);
				img_zt.setBackgroundResource(R.drawable.fy_zt);
				confinfo.add(10);
			} else {
				img_zt.setTag(null);
				img_zt.setBackgroundResource(R.drawable.fy_zt_w);
				confinfo.remove(Integer.valueOf(10));
			}
			break;
		case R.id.ll_wbl:
			if (img_wbl.getTag() == null) {
				img_wbl.setTag(11);
				img_wbl.setBackgroundResource(R.drawable.fy_wb);
				confinfo.add(11);
			} else {
				img_wbl.setTag(null);
				img_wbl.setBackgroundResource(R.drawable.fy_wb_w);
				confinfo.remove(Integer.valueOf(11));
			}
			break;
		case R.id.fabu:
			// Reset on every tap so that repeated submits do not append the codes twice; e.g.
			// confinfo [3, 0] yields "3,0,".
			confinfosc = "";

			if (confinfo.size() > 0) {
				for (int i = 0; i < confinfo.size(); i++) {
					confinfosc += confinfo.get(i) + ",";
					// 配置信息
				}

			}

			// Only an exactly empty description is refused; whitespace-only text passes this check
			// and is trimmed later.
			if (ed_miaoshu.getText().toString().equals("")) {
				Showtishi("请填写房源描述！");
				break;
			}

			// The try covers only starting the task, because errors inside doInBackground are
			// caught there.
			try {

				if (Fabu_fyActivity.rukou.equals("1")) {
					xiugai();
				} else {
					chakan();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Posts a new listing. The request URL is JsonUrl.SEVERIP plus NEWFANGYUAN_URL plus a query
	 * string that starts with "?".
	 */
	public void chakan() throws Exception {

		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					// Parameters are concatenated directly. User credentials come from
					// LoginActivity, listing fields from Fabu_fyActivity.fayuaninfo, and district
					// and town from LocationDemo's current values.
					String tt = "?userid="
							+ LoginActivity.GetUserInfo(
									Fabu_fy_tijiao.this).getString("uid")
							+ "&token="
							+ LoginActivity.GetUserInfo(
									Fabu_fy_tijiao.this)
									.getString("token")
							+ "&orientation="
							+ orientationsc
							+ "&floor="
							+ floorsc
							+ "&confinfo="
							+ confinfosc
							+ "&title="
							+ Fabu_fyActivity.fayuaninfo
									.getTitle()
							+ "&latitude="
							+ lat
							+ "&longitude="
							+ lon
							+ "&area="
							+ Fabu_fyActivity.fayuaninfo
									.getArea()
							+ "&roomcount="
							+ Fabu_fyActivity.fayuaninfo
									.getRoomcount()
							+ "&rent="
							+ Fabu_fyActivity.fayuaninfo
									.getRent()
							+ "&describe="
							+ ed_miaoshu.getText()
									.toString().trim()
							+ "&htype="
							+ Fabu_fyActivity.fayuaninfo
									.getHtype()
							+ "&size="
							+ Fabu_fyActivity.fayuaninfo
									.getSize()
							+ "&paytype="
							+ Fabu_fyActivity.fayuaninfo
									.getPaytype()
							+ "&district="
							+ LocationDemo.district
							+ "&town="
							+ LocationDemo.town;

					// pic and urlSmall are always appended here, even when both are empty.
					String hastu = "&pic="
							+ Fabu_fyActivity.url
							+ "&urlSmall="
							+ Fabu_fyActivity.urlSmall;

					tt += hastu;

					// The reply goes into the shared field ss rather than being returned, and
					// onPostExecute reads it from there.
					ss = JsonParse
							.queryStringForPost(JsonUrl.SEVERIP
									+ JsonUrl.NEWFANGYUAN_URL + tt);
				} catch (Exception e) {
					// Any failure while building or sending the request shows the
					// invalid-description toast, posted through runOnUiThread because
					// doInBackground runs off the UI thread.
					e.printStackTrace();
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Fabu_fy_tijiao.this, "请输入合法描述！",
									Toast.LENGTH_SHORT).show();
						}
					});
					return null;
				}

				return null;

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mydiaolog.show();
				tv_fabu.setClickable(false);

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mydiaolog.dismiss();
				tv_fabu.setClickable(true);
				// The reply has a "status" entry whose string is parsed again as JSON holding
				// "code" and "msg"; when ss is null, only the dialog and button are restored.
				JSONObject jsstatus = null;
				if (ss != null) {

					try {
						jsonresult = new JSONObject(ss);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						String status = jsonresult.getString("status");
						jsstatus = new JSONObject(status);
						code = jsstatus.getString("code");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A null code means no code could be read from any reply so far, which is
					// reported as a network problem.
					if (code == null) {
						Showtishi("您的网络异常，请重试");
					} else if (code.equals("200")) {
						// 跳出提示房源发布成功

						Toast.makeText(Fabu_fy_tijiao.this, "发布房源成功！",
								Toast.LENGTH_SHORT).show();

						// Result code 201 tells the launching activity that the listing was saved.
						Fabu_fy_tijiao.this.setResult(201);

						finish();
					} else {
						// The generic failure text is replaced by the server's msg when the status
						// object has one.
						String msg = "发布失败！";
						try {
							msg = jsstatus.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Showtishi(msg);
					}

				}
			}
		}.execute();
	}

	/**
	 * Updates the existing listing identified by FangyuanAdapter.fyinfo.getHid(). The request URL
	 * is JsonUrl.SEVERIP plus CHANGEFANGYUAN plus a query string that starts directly with
	 * "userid=".
	 */
	public void xiugai() throws Exception {

		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {

					// In edit mode the description is trimmed and every space is removed, so "a b"
					// is sent as "ab"; chakan only trims.
					String dc = ed_miaoshu.getText().toString().trim()
							.replace(" ", "");

					String tt = "";

					// With coordinates from the intent, district and town come from the stored
					// listing when lat equals its stored latitude, and from LocationDemo
					// otherwise. Without coordinates, no latitude or longitude is sent and the
					// stored district and town are used.
					if (!lat.equals("")) {

						tt = "userid="
								+ LoginActivity.GetUserInfo(
										Fabu_fy_tijiao.this)
										.getString("uid")
								+ "&token="
								+ LoginActivity.GetUserInfo(
										Fabu_fy_tijiao.this)
										.getString("token")
								+ "&orientation="
								+ orientationsc
								+ "&floor="
								+ floorsc
								+ "&confinfo="
								+ confinfosc
								+ "&title="
								+ Fabu_fyActivity.fayuaninfo
										.getTitle()
								+ "&area="
								+ Fabu_fyActivity.fayuaninfo
										.getArea()
								+ "&latitude="
								+ lat
								+ "&longitude="
								+ lon
								+ "&roomcount="
								+ Fabu_fyActivity.fayuaninfo
										.getRoomcount()
								+ "&rent="
								+ Fabu_fyActivity.fayuaninfo
										.getRent()
								+ "&describe="
								+ dc
								+ "&htype="
								+ Fabu_fyActivity.fayuaninfo
										.getHtype()
								+ "&size="
								+ Fabu_fyActivity.fayuaninfo
										.getSize()
								+ "&paytype="
								+ Fabu_fyActivity.fayuaninfo
										.getPaytype()
								+ "&district="
								+ (lat.equals(FangyuanAdapter.fyinfo.getLatitude()) ? FangyuanAdapter.fyinfo.getDistrict() : LocationDemo.district)
								+ "&town="
								+ (lat.equals(FangyuanAdapter.fyinfo.getLatitude()) ? FangyuanAdapter.fyinfo.getTown() : LocationDemo.town)
								+ "&hid="
								+ FangyuanAdapter.fyinfo
										.getHid();
					} else {

						tt = "userid="
								+ LoginActivity.GetUserInfo(
										Fabu_fy_tijiao.this)
										.getString("uid")
								+ "&token="
								+ LoginActivity.GetUserInfo(
										Fabu_fy_tijiao.this)
										.getString("token")
								+ "&orientation="
								+ orientationsc
								+ "&floor="
								+ floorsc
								+ "&confinfo="
								+ confinfosc
								+ "&title="
								+ Fabu_fyActivity.fayuaninfo
										.getTitle()
								+ "&area="
								+ Fabu_fyActivity.fayuaninfo
										.getArea()
								+ "&roomcount="
								+ Fabu_fyActivity.fayuaninfo
										.getRoomcount()
								+ "&rent="
								+ Fabu_fyActivity.fayuaninfo
										.getRent()
								+ "&describe="
								+ dc
								+ "&htype="
								+ Fabu_fyActivity.fayuaninfo
										.getHtype()
								+ "&size="
								+ Fabu_fyActivity.fayuaninfo
										.getSize()
								+ "&paytype="
								+ Fabu_fyActivity.fayuaninfo
										.getPaytype()
								+ "&district="
								+ FangyuanAdapter.fyinfo.getDistrict()
								+ "&town="
								+ FangyuanAdapter.fyinfo.getTown()
								+ "&hid="
								+ FangyuanAdapter.fyinfo
										.getHid();
					}

					String hastu = "&pic="
							+ Fabu_fyActivity.url
							+ "&urlSmall="
							+ Fabu_fyActivity.urlSmall;

					// An empty Fabu_fyActivity.url leaves pic and urlSmall out of the request
					// entirely.
					if (!Fabu_fyActivity.url.equals("")) {

						tt += hastu;
					}

					ss = JsonParse
							.queryStringForPost(JsonUrl.SEVERIP
									+ JsonUrl.CHANGEFANGYUAN + tt);

				} catch (Exception e) {
					// Unlike chakan, a failure here shows no toast; onPostExecute then works from
					// whatever ss holds.
					e.printStackTrace();

					return null;
				}

				return null;

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mydiaolog.show();
				tv_fabu.setClickable(false);

			}

			// Handles the reply the same way as chakan's onPostExecute, differing only in the
			// success and fallback failure texts.
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mydiaolog.dismiss();
				tv_fabu.setClickable(true);
				JSONObject jsstatus = null;
				if (ss != null) {

					try {
						jsonresult = new JSONObject(ss);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						String status = jsonresult.getString("status");
						jsstatus = new JSONObject(status);
						code = jsstatus.getString("code");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (code == null) {
						Showtishi("您的网络异常，请重试");
					} else if (code.equals("200")) {
						// 跳出提示房源修改成功

						Toast.makeText(Fabu_fy_tijiao.this, "发布修改成功！",
								Toast.LENGTH_SHORT).show();
						Fabu_fy_tijiao.this.setResult(201);
						finish();
					} else {
						String msg = "修改失败！";
						try {
							msg = jsstatus.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Showtishi(msg);
					}

				}
			}
		}.execute();
	}

}
