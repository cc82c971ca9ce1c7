/*
 * Shows the logged-in user's profile, read mostly from the shared LoginActivity.jsobj. onCreate
 * looks up and sizes the views in initView, then starts two background loads: gridviewInit
 * downloads the album photos into the grid, and initData asks the server for the user record
 * (findUserByID) and puts its housingCount on the publish button. The avatar is set at once from
 * the pic or gender key. Edits return from AdminInfoChangeActivity through onActivityResult and
 * are kept in nickname, info_qm2 and sexIndex, which the back key and back button send back to the
 * caller with result code 1.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminInfoActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout btn_back;
	private ImageView isrz;
	private SharedPreferences sp;
	/**
	 * Server reply for findUserByID, written in initData's background step and read in its
	 * onPostExecute; stays null when the request fails.
	 */
	private JSONObject myInfo;
	private String textInfo;
	private TextView tv_hp;
	private TextView tv_cp;

	private GridView gv;
	private TextView piclist;
	private NetHelper nh;
	private String piclist1;
	/**
	 * hp and cp hold the last entry of the reply's comm array, because each earlier entry is
	 * overwritten.
	 */
	private String hp;
	private String cp;
	/**
	 * Set only by onActivityResult; null means no edit came back, and that decides whether the
	 * back button sends a result.
	 */
	private String nickname;
	private Button btn_xinxifabu;
	private RelativeLayout btn_change;
	private TextView info_nl;
	private TextView info_zy;
	private TextView info_nickname;
	/**
	 * Static, so it outlives this activity; onDestroy clears it only while it still belongs to
	 * this instance.
	 */
	public static ImageView info_head;
	private ImageView info_sex;
	private TextView info_qm;
	private TextView info_ah;
	private TextView info_qq;
	private RelativeLayout nopic;
	private TextView info_dh;
	private TextView info_wb;
	private TextView info_nianling;
	private String show = "0";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_grxx);
		LinearLayout ll_admin = (LinearLayout) findViewById(R.id.ll_admin);
		initFonbts(ll_admin, AdminInfoActivity.this);
		// initView must run first: initData writes to btn_xinxifabu and info_head, and
		// gridviewInit's callback uses nopic, all of which initView looks up.
		initView();
		gridviewInit();
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(AdminInfoActivity.this, "网络异常", Toast.LENGTH_SHORT)
					.show();
		}

	}

	// 自己封装异步线程
	protected void initData() throws Exception {
		try {
			// AsyncTask runs the request on a worker thread and hands myInfo to onPostExecute on
			// the UI thread.
			new AsyncTask<String, Void, String>() {
				protected String doInBackground(String... params) {
					try {
						String uid = LoginActivity.jsobj.getString("uid");
						String token = LoginActivity.jsobj.getString("token");
						// The user id is sent twice, at top level beside method and token and
						// inside params, e.g.
						// {"method":"findUserByID","token":T,"userid":U,"params":{"userid":U}}.
						JSONObject para = new JSONObject();
						para.put("userid", uid);
						JSONObject data = new JSONObject();
						data.put("method", "findUserByID");
						data.put("token", token);
						data.put("userid", uid);
						data.put("params", para);
						// The whole JSON text is URL-encoded and appended to the server URL, so
						// braces and quotes travel as %7B, %22 and so on.
						String url = URLEncoder.encode(data.toString(), "UTF-8");

						// The reply stored here is the task's only output; doInBackground returns
						// null and onPostExecute ignores that argument.
						myInfo = JsonParse
								.getResult((JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + url));
					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					return null;
				}

				protected void onPreExecute() {
					super.onPreExecute();
				};

				protected void onPostExecute(String result) {
					try {
						super.onPostExecute(result);
						// request failed, nothing to show
						if (myInfo == null) {
							return;
						}
						JSONArray pj = myInfo.getJSONArray("comm");
						// With comm = [{"1":a,"2":b},{"1":c,"2":d}], hp and cp end as c and d; an
						// empty array leaves them unset.
						for (int i = 0; i < pj.length(); i++) {
							JSONObject pjinfo = pj.getJSONObject(i);
							hp = pjinfo.getString("1");
							cp = pjinfo.getString("2");
						}
						// Reached only if comm parsed; a missing housingCount throws and the
						// button keeps its layout text.
						textInfo = "30天内我发布了" + myInfo.getString("housingCount") + "条信息";
						btn_xinxifabu.setText(textInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}.execute();

			// This runs on the UI thread right after the task starts, without waiting for the
			// reply: a non-empty pic URL goes to AsyncBitmapLoader, otherwise gender picks a
			// default head.
			if (!LoginActivity.jsobj.getString("pic").equals("")) {
				AsyncBitmapLoader.loadImage(
						LoginActivity.jsobj.getString("pic"), info_head);
			} else {
				// Gender "0" picks the female head, "1" the male one, and any other number leaves
				// the layout image; a non-number throws NumberFormatException, which the outer
				// catch absorbs.
				switch (Integer.valueOf(LoginActivity.jsobj
						.getString("gender"))) {
				case 0:
					info_head.setImageResource(R.drawable.head_famale);
					break;
				case 1:
					info_head.setImageResource(R.drawable.head_male);
					break;
				default:
					break;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initView() {
		// The header band height is computed by ZhuangTailan.adaptive from the decoded bg_grxx
		// bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_grxx);
		int adaptive = ZhuangTailan.adaptive(bitmap);
		LinearLayout ll_beijing = (LinearLayout) findViewById(R.id.ll_beijing);
		ll_beijing.getLayoutParams().height = adaptive;
		nopic = (RelativeLayout) findViewById(R.id.nopic);
		isrz = (ImageView) findViewById(R.id.isrz);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// Sizes are fractions of ZhuangTailan.scalX, cut to int: with scalX 720 the back button is
		// 48 px square, the change button 60, the avatar 180 and its frame 190.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		btn_change = (RelativeLayout) findViewById(R.id.btn_change);
		btn_change.getLayoutParams().width = (int) (ZhuangTailan.scalX / 12.0F);
		btn_change.getLayoutParams().height = (int) (ZhuangTailan.scalX / 12.0F);
		btn_change.setOnClickListener(this);
		btn_xinxifabu = (Button) findViewById(R.id.xinxifabu);
		btn_xinxifabu.setOnClickListener(this);

		info_head = (ImageView) findViewById(R.id.img_head_ad);
		info_head.getLayoutParams().width = (int) (ZhuangTailan.scalX / 4.0F);
		info_head.getLayoutParams().height = (int) (ZhuangTailan.scalX / 4.0F);
		ImageView geren_beijing_id = (ImageView) findViewById(R.id.geren_beijing_id);
		geren_beijing_id.getLayoutParams().width = (int) (ZhuangTailan.scalX / 4.0F + 10.0F);
		geren_beijing_id.getLayoutParams().height = (int) (ZhuangTailan.scalX / 4.0F + 10.0F);
		info_nickname = (TextView) findViewById(R.id.info_nickname);
		info_sex = (ImageView) findViewById(R.id.info_sex);
		info_qm = (TextView) findViewById(R.id.info_qm);
		info_ah = (TextView) findViewById(R.id.info_ah);
		info_zy = (TextView) findViewById(R.id.info_zy);
		info_nl = (TextView) findViewById(R.id.info_nl);
		info_qq = (TextView) findViewById(R.id.info_qq);
		;
		info_dh = (TextView) findViewById(R.id.info_dh);
		info_wb = (TextView) findViewById(R.id.info_wb);
		// All reads below share one try, so the first missing key throws JSONException and every
		// later field keeps its layout text.
		try {
			String s = "?username="
					+ getSharedPreferenceValue("adminname")
					+ "&password="
					+ getSharedPreferenceValue("password");
			info_nickname.setText(LoginActivity.jsobj.getString("nickname")
					.toString());
			// Only gender "1" gets the male icon; "0", empty or any other value gets the female
			// one.
			if (LoginActivity.jsobj.getString("gender").toString().equals("1")) {
				info_sex.setImageResource(R.drawable.ic_user_male2);
			} else {
				info_sex.setImageResource(R.drawable.ic_user_famale2);
			}
			;
			info_qm.setText(LoginActivity.jsobj.getString("signature")
					.toString());
			// authstatus 2 reveals the isrz badge; other values leave its layout visibility.
			switch (Integer.valueOf(LoginActivity.jsobj.getString("authstatus")
					.toString())) {
			case 2:
				isrz.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

			// getString returns the text "null" for a JSON null, which shows as 无; otherwise
			// dashes become spaces, e.g. "read-swim" becomes "read swim".
			if (!LoginActivity.jsobj.getString("hobby").toString()
					.equals("null")) {
				String str = LoginActivity.jsobj.getString("hobby").toString()
						.replace("-", " ");
				info_ah.setText(str);
			} else {
				info_ah.setText("无");
			}
			info_zy.setText(LoginActivity.jsobj.getString("job").toString());

			// The stored income "8-1w" is displayed as "8-10w"; every other value is shown as
			// stored.
			if (LoginActivity.jsobj.getString("income").toString()
					.equals("8-1w")) {
				info_nl.setText("8-10w");
			} else {
				info_nl.setText(LoginActivity.jsobj.getString("income")
						.toString());
			}
			;
			// info_wb is not filled here; only onActivityResult sets it.
			info_dh.setText(LoginActivity.jsobj.getString("phone").toString());
			info_qq.setText(LoginActivity.jsobj.getString("qq").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because info_head is static, a newer instance may already have replaced it; only this
		// activity's own view is cleared, which drops the reference to this destroyed context.
		if (info_head != null && info_head.getContext() == this) {
			info_head = null;
		}
	}

	private String info_qm2;
	private int sexIndex;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked: any returned Intent is applied, and an
		// absent string extra comes back null and is set as is.
		if (data != null) {
			nickname = data.getStringExtra("nickname");
			info_nickname.setText(nickname);

			String hobby = data.getStringExtra("hobby");
			// The hobby text shown comes from the str extra, applied only when a hobby extra is
			// present.
			if (hobby != null) {
				info_ah.setText(data.getStringExtra("str"));
			}

			info_zy.setText(data.getStringExtra("job"));
			info_wb.setText(data.getStringExtra("info_wb"));
			info_nl.setText(data.getStringExtra("income"));
			info_qq.setText(data.getStringExtra("info_qq"));
			// Kept with nickname and sexIndex so the back key and back button can return them.
			info_qm2 = data.getStringExtra("info_qm");
			info_qm.setText(info_qm2);

			// Without a sexIndex extra the default 1 selects the male icon, matching initView,
			// where only 1 is male.
			sexIndex = data.getIntExtra("sexIndex", 1);
			if (sexIndex == 1) {
				info_sex.setImageResource(R.drawable.ic_user_male2);
			} else {
				info_sex.setImageResource(R.drawable.ic_user_famale2);
			}
		}
	}

	/**
	 * The back key returns the result and finishes, and the event is consumed; other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The launching Intent is reused as the result; unlike the back button, this sends result
		// code 1 even when nothing was edited and nickname is null.
		Intent i = getIntent();
		i.putExtra("nickname", nickname);
		i.putExtra("info_qm2", info_qm2);
		i.putExtra("sexIndex", sexIndex);
		setResult(1, i);
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// A result is set only after an edit came back; otherwise the caller gets the default
			// result.
			if (nickname != null) {
				Intent i = getIntent();
				i.putExtra("nickname", nickname);
				i.putExtra("info_qm2", info_qm2);
				i.putExtra("sexIndex", sexIndex);
				setResult(1, i);
			}
			finish();
			break;
		case R.id.btn_change:
			// Both navigation buttons check connectivity first and only show a toast when offline.
			if (NetHelper.IsHaveInternet(getApplicationContext())) {
				Intent i = new Intent(this, AdminInfoChangeActivity.class);
				// Request code 2; the edited profile returns through onActivityResult.
				startActivityForResult(i, 2);
			} else {
				Toast.makeText(this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.xinxifabu:
			if (NetHelper.IsHaveInternet(getApplicationContext())) {
				Intent iMfabu = new Intent(this, MyInfoWdfbActivity.class);
				iMfabu.putExtra("which", "2");
				startActivity(iMfabu);
			} else {
				Toast.makeText(this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	public String getSharedPreferenceValue(String key) {
		// The preferences are reopened on every call in mode 0 (private); a missing key yields
		// null.
		sp = getSharedPreferences("SETTING_INFO", 0);
		return sp.getString(key, null);
	}

	/**
	 * Shows the album, userPic as the profile editor sends it (";url1;url2"), in gv; the photos
	 * are fetched off the UI thread. With none, nopic stays.
	 */
	public void gridviewInit() {
		gv = (GridView) findViewById(R.id.mGridView);
		new AsyncTask<String, Void, ArrayList<Bitmap>>() {
			protected ArrayList<Bitmap> doInBackground(String... params) {
				ArrayList<Bitmap> pics = new ArrayList<Bitmap>();
				try {
					// Splitting ";u1;u2" gives ["", "u1", "u2"]; the empty piece is skipped, so
					// two downloads run one after another.
					for (String url : LoginActivity.jsobj.getString("userPic").split(";")) {
						if (!url.equals("")) {
							pics.add(returnBitmap(url));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return pics;
			}

			protected void onPostExecute(ArrayList<Bitmap> pics) {
				nopic.setVisibility(pics.isEmpty() ? View.VISIBLE : View.GONE);
				// Resource id 0 is never used because getView inflates gridview_item itself;
				// convertView is not reused, so each call inflates a fresh cell.
				gv.setAdapter(new ArrayAdapter<Bitmap>(AdminInfoActivity.this, 0, pics) {
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = View.inflate(getContext(), R.layout.gridview_item, null);
						((ImageView) view.findViewById(R.id.mImage)).setImageBitmap(getItem(position));
						return view;
					}
				});
			}
		}.execute();
	}

	private Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			// A malformed URL leaves fileUrl null, so openConnection below throws a
			// NullPointerException that the second catch absorbs, and the default image is used.
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as getInputStream throwing on an HTTP error or decodeStream returning
		// null for unreadable data, falls back to image_default.
		if (bitmap == null) {
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.image_default);
			bitmap = bmp;
		}
		return bitmap;
	}
}
