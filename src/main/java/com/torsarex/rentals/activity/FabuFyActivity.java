/*
 * Form for publishing a whole-flat listing or saving it as a draft. Typing in the community field
 * searches a local database and shows the matches. Picking one fills district, town and
 * coordinates and marks the community as verified, which publishing requires. sendData uploads the
 * chosen photos and any recorded video, then sends every field as a query string to the listing
 * endpoint and reacts to the returned code. Values survive the on-screen back button through
 * StaticVariables and are restored by initData; the static fields outlive this activity instance.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.DatabaseManager;
import com.torsarex.rentals.tools.MyDiaChaoxian;
import com.torsarex.rentals.tools.MyDialogTown;
import com.torsarex.rentals.tools.MyRecorder;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals.tools.StaticVariables;
import com.torsarex.rentals.tools.UploadFile;
import com.alrador.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 类说明：整租房源发布（界面与合租发布共用fabu_hezu）
 * 
 */
public class FabuFyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Local community database, searched on every edit of ed_area.
	 */
	private DatabaseManager dbManager;
	/**
	 * Rows currently shown in lv_lianxiang, index for index, so onItemClick can map a position
	 * back to its AreaInfo.
	 */
	List<AreaInfo> areaList = new ArrayList<AreaInfo>();

	RelativeLayout btn_back;// 返回键
	ListView lv_lianxiang;// 小区模糊搜索列表
	ImageView btn_camera, btn_video;// 拍照上传、视频上传
	EditText ed_title, ed_roomcount_t, ed_roomcount_s,// 房屋信息填写框
			ed_roomcount_w, ed_floor_zc, ed_floor_c, ed_size, ed_gy, ed_rent;
	public static EditText ed_area, ed_town;
	public static TextView btn_cx, btn_qyxz;// 朝向选择，区域选择
	TextView btn_dtdw;// 地图定位
	Button btn_fwrz, btn_save, btn_fabu;// 房屋认证
	public static ImageView videoName;// 视频文件
	public static ImageView fy_01, fy_02, fy_03, fy_04, fy_05, fy_06, fy_07,// 房源图片所在的ImageView
			fy_08, fy_09, fy_10;
	/**
	 * Set in onItemClick from the picked result's coordinate string.
	 */
	public static Double lat, lon;// 房源经纬度

	/**
	 * code_fb holds the "code" from the last send and is null when the request did not get that
	 * far.
	 */
	String hid, code_fb;
	public static boolean isYz = false;// 确认该小区是否在数据库中存在
	/**
	 * One more than the number of photos picked. A value of 1 means none, and 3 means fb_01 and
	 * fb_02 are uploaded.
	 */
	public static int img_Index = 1;// 记录上传页面的选择图片张数
	public static boolean isHaveVideo = false;// 是否已录制视频
	public static String cx = "南北";// 朝向
	public static String town = "", district = "";
	/**
	 * Set only after a successful publish; house verification is refused until then.
	 */
	boolean isFb = false;// 是否已发布房源

	/**
	 * The database must exist before init registers the text watcher. initData must run after
	 * init, because setText on ed_area fires that watcher.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_hezu);
		dbManager = new DatabaseManager(this);
		init();
		initData();
	}

	public void init() {
		lv_lianxiang = (ListView) findViewById(R.id.lv_lianxiang_hz);
		lv_lianxiang.setOnItemClickListener(this);
		btn_cx = (TextView) findViewById(R.id.fb_cx2);
		btn_cx.setOnClickListener(this);
		btn_dtdw = (TextView) findViewById(R.id.fb_dtdw);
		btn_dtdw.setOnClickListener(this);
		btn_qyxz = (TextView) findViewById(R.id.fb_qyxz);
		btn_qyxz.setOnClickListener(this);
		// 整租不选类型
		findViewById(R.id.fb_lxxz).setVisibility(View.GONE);
		btn_save = (Button) findViewById(R.id.save);
		btn_save.setOnClickListener(this);
		btn_fwrz = (Button) findViewById(R.id.btn_fwrz);
		btn_fwrz.setOnClickListener(this);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_camera = (ImageView) findViewById(R.id.camera);
		btn_camera.setOnClickListener(this);
		btn_video = (ImageView) findViewById(R.id.video);
		btn_video.setOnClickListener(this);
		videoName = (ImageView) findViewById(R.id.video_name);
		videoName.setOnClickListener(this);
		fy_01 = (ImageView) findViewById(R.id.fy_img_01);
		fy_02 = (ImageView) findViewById(R.id.fy_img_02);
		fy_03 = (ImageView) findViewById(R.id.fy_img_03);
		fy_04 = (ImageView) findViewById(R.id.fy_img_04);
		fy_05 = (ImageView) findViewById(R.id.fy_img_05);
		fy_06 = (ImageView) findViewById(R.id.fy_img_06);
		fy_07 = (ImageView) findViewById(R.id.fy_img_07);
		fy_08 = (ImageView) findViewById(R.id.fy_img_08);
		fy_09 = (ImageView) findViewById(R.id.fy_img_09);
		fy_10 = (ImageView) findViewById(R.id.fy_img_10);
		ed_title = (EditText) findViewById(R.id.ed_fbfy_title);
		ed_area = (EditText) findViewById(R.id.ed_fbfy_area);
		ed_rent = (EditText) findViewById(R.id.ed_fbfy_rent);
		ed_roomcount_t = (EditText) findViewById(R.id.ed_fbfy_roomc1);
		ed_roomcount_s = (EditText) findViewById(R.id.ed_fbfy_roomc2);
		ed_roomcount_w = (EditText) findViewById(R.id.ed_fbfy_roomc3);
		ed_floor_c = (EditText) findViewById(R.id.ed_fbfy_floor1);
		ed_floor_zc = (EditText) findViewById(R.id.ed_fbfy_floor2);
		ed_size = (EditText) findViewById(R.id.ed_fbfy_size);
		ed_gy = (EditText) findViewById(R.id.ed_fbfy_des);
		btn_fabu = (Button) findViewById(R.id.fabu);
		btn_fabu.setOnClickListener(this);
		ed_town = (EditText) findViewById(R.id.ed_fbfy_town);
		// Each edit clears the verified flag and reruns the search, so a typed name never counts
		// until a result is picked again.
		ed_area.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				isYz = false;
				areaLianxiang();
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

	@Override
	public void onClick(View v) {
		// The back button works offline; every other action first needs NetHelper.IsHaveInternet
		// to pass, otherwise a network error toast is shown.
		if (NetHelper.IsHaveInternet(this) || v.getId() == R.id.btn_back) {
			switch (v.getId()) {
			case R.id.btn_back:// 返回键，保存已填写的内容
				// Resets the photo count and video flag, then saves each field to StaticVariables
				// and sets fbIsHave so initData restores them next time. The hz and Qz flags are
				// cleared.
				img_Index = 1;
				isHaveVideo = false;
				StaticVariables.fbIsHave = true;
				StaticVariables.hzIsHave = false;
				StaticVariables.QzIsHave = false;
				StaticVariables.title = ed_title.getText().toString();
				StaticVariables.area = ed_area.getText().toString();
				StaticVariables.town = ed_town.getText().toString();
				StaticVariables.zj = ed_rent.getText().toString();
				StaticVariables.distract = district;
				StaticVariables.count_s = ed_roomcount_s.getText().toString();
				StaticVariables.count_t = ed_roomcount_t.getText().toString();
				StaticVariables.count_w = ed_roomcount_w.getText().toString();
				StaticVariables.floor_c = ed_floor_c.getText().toString();
				StaticVariables.floor_zc = ed_floor_zc.getText().toString();
				StaticVariables.size = ed_size.getText().toString();
				StaticVariables.des = ed_gy.getText().toString();
				finish();
				break;
			case R.id.fb_qyxz:// 区域选择
				Intent iDia = new Intent(this, MyDialogTown.class);
				iDia.putExtra("which", "1");
				startActivity(iDia);
				break;
			case R.id.fabu:// 发布
				// Publishing needs a community picked from the list; saving a draft below skips
				// that check.
				if (!isYz) {
					Toast.makeText(this, "请选择一个正确的小区", Toast.LENGTH_SHORT).show();
				} else if (isEmpty()) {
					Toast.makeText(this, "您有尚未填写或选择的内容，请先确认",
							Toast.LENGTH_SHORT).show();
				} else {
					sendData("1");
				}
				break;
			case R.id.save:// 保存草稿
				if (isEmpty()) {
					Toast.makeText(this, "您有尚未填写的内容，请先确认", Toast.LENGTH_SHORT)
							.show();
				} else {
					sendData("0");
				}
				break;
			case R.id.fb_dtdw:// 地图定位
				Intent i = new Intent(this, SearchFangyuanActivity.class);
				// Passes the typed community name, trimmed, for the map search.
				i.putExtra("add", ed_area.getText().toString().trim());
				i.putExtra("which", "2");
				startActivity(i);
				break;
			case R.id.fb_cx2:// 朝向选择
				Intent iDialog = new Intent(this, MyDiaChaoxian.class);
				iDialog.putExtra("which", "1");
				startActivity(iDialog);
				break;
			case R.id.btn_fwrz:// 房屋认证
				if (isFb) {
					Intent iRz = new Intent(this, FabuRzActivity.class);
					iRz.putExtra("hid", hid);
					startActivity(iRz);
					finish();
				} else {
					Toast.makeText(this, "请先发布房源", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.camera:// 图片上传
				Intent iPhoto = new Intent(this, PhotoActivity.class);
				iPhoto.putExtra("whichAc", "2");
				startActivity(iPhoto);
				break;
			case R.id.video:// 视频上传
				Intent video = new Intent(this, MyRecorder.class);
				video.putExtra("which", "0");
				startActivity(video);
				break;
			case R.id.video_name:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Plays the recorded clip at its fixed sdcard path, the same file upVideo sends.
				intent.setDataAndType(Uri.parse("file:///sdcard/Rentals1.3gp"),
						"video/3gp");
				startActivity(intent);
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True if any of the ten required boxes is blank after trimming. ed_town, orientation and
	 * region are not checked.
	 */
	private boolean isEmpty() {
		return ed_title.getText().toString().trim().equals("")
				|| ed_area.getText().toString().trim().equals("")
				|| ed_roomcount_t.getText().toString().trim().equals("")
				|| ed_roomcount_s.getText().toString().trim().equals("")
				|| ed_roomcount_w.getText().toString().trim().equals("")
				|| ed_floor_zc.getText().toString().trim().equals("")
				|| ed_floor_c.getText().toString().trim().equals("")
				|| ed_size.getText().toString().trim().equals("")
				|| ed_gy.getText().toString().trim().equals("")
				|| ed_rent.getText().toString().trim().equals("");
	}

	/**
	 * 上传视频
	 */
	public String upVideo() {
		// Stays "" on any failure, which sendData treats as a failed video upload.
		String videoPath = "";
		// The server-side name is the nickname, then a yyyyMMdd_HHmmss timestamp, then
		// "_fy_video.mp4".
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date(System.currentTimeMillis()));
		try {
			String info = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP,
					"//sdcard/Rentals1.3gp", LoginActivity.jsobj
							.getString("nickname") + timeStamp + "_fy_video.mp4");
			// The upload reply is JSON, and its "url" field is the stored location.
			videoPath = new JSONObject(info).getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoPath;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the hardware back key is handled. It resets photo and video
		// state and closes without saving the fields, unlike the on-screen back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			img_Index = 1;
			isHaveVideo = false;
			finish();
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/***
	 * 发布（status 1）或保存草稿（status 0）整租房源
	 */
	public void sendData(final String status) {
		// Cleared first so that a code left from an earlier send cannot be read as this one's
		// result.
		code_fb = null;
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					// Runs off the main thread. Any exception is printed and leaves code_fb null,
					// which onPostExecute reports as a failure.
					String nickname = LoginActivity.jsobj.getString("nickname");
					String imgPath = "", videoPath = "";
					// Uploads photos fb_01 up to the last picked one from the album folder. Each
					// url is prefixed by ";", so two photos give ";url1;url2".
					for (int i1 = 1; i1 < img_Index; i1++) {
						String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
								.format(new Date(System.currentTimeMillis()));
						String info = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP,
								PhotoActivity.ALBUM_PATH + nickname + "fb_0" + i1
										+ ".png", nickname + "fb_0" + i1
										+ timeStamp + ".png");
						imgPath += ";" + new JSONObject(info).getString("url");
					}
					if (isHaveVideo) {
						videoPath = upVideo();
						// A failed video upload aborts the send before the listing request, so
						// code_fb stays null.
						if (videoPath.equals("")) {
							return null;
						}
					}
					// Only title and describe are percent-encoded here. Room count is joined as
					// t-s-w and floor as c/zc, so 3, 1, 1 becomes "3-1-1".
					String url_info = "?userid="
							+ LoginActivity.jsobj.getString("uid") + "&token="
							+ LoginActivity.jsobj.getString("token") + "&title="
							+ Uri.encode(ed_title.getText().toString().trim()) + "&area="
							+ ed_area.getText().toString().trim() + "&roomcount="
							+ ed_roomcount_t.getText().toString().trim() + "-"
							+ ed_roomcount_s.getText().toString().trim() + "-"
							+ ed_roomcount_w.getText().toString().trim()
							+ "&floor=" + ed_floor_c.getText().toString().trim()
							+ "/" + ed_floor_zc.getText().toString().trim()
							+ "&size=" + ed_size.getText().toString().trim()
							+ "&describe=" + Uri.encode(ed_gy.getText().toString().trim())
							+ "&htype=1" + "&longitude=" + lon + "&latitude="
							+ lat + "&rent=" + ed_rent.getText().toString().trim()
							+ "&pic=" + imgPath + "&video=" + videoPath
							+ "&orientation=" + cx + "&town=" + town + "&status="
							+ status + "&district=" + district;
					String url = JsonUrl.SEVERIP + JsonUrl.NEWFANGYUAN_URL
							+ url_info;
					// Spaces left in the other values are turned into %20 before the request, and
					// the JSON "code" of the reply decides success.
					JSONObject js = JsonParse.getStatus(url.replace(" ", "%20"));
					code_fb = js.getString("code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog shows before the background work starts and is the first thing closed
				// in onPostExecute.
				startProgressDialog(FabuFyActivity.this);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				stopProgressDialog();
				// Null-safe comparison: only code "200" counts as success.
				if ("200".equals(code_fb)) {
					// Success resets photo and video state. Publishing also sets isFb and opens
					// MyInfoWdfbActivity with which 2, and the form closes in both cases.
					isHaveVideo = false;
					img_Index = 1;
					if (status.equals("1")) {
						isFb = true;
						Toast.makeText(FabuFyActivity.this, "整租房源发布成功",
								Toast.LENGTH_SHORT).show();
						Intent iMyfb = new Intent(FabuFyActivity.this,
								MyInfoWdfbActivity.class);
						iMyfb.putExtra("which", "2");
						startActivity(iMyfb);
					} else {
						Toast.makeText(FabuFyActivity.this, "房源保存成功",
								Toast.LENGTH_SHORT).show();
					}
					finish();
				} else if (status.equals("1")) {
					Toast.makeText(FabuFyActivity.this, "整租房源发布失败，请重试",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(FabuFyActivity.this, "房源保存失败，请重试",
							Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 小区模糊搜索：经纬度为"lon,lat"
		district = areaList.get(position).getDistrict();
		town = areaList.get(position).getTown();
		// With "121.5,31.2", lon becomes 121.5 and lat 31.2; any other part count leaves the
		// previous coordinates.
		String[] lonlat = areaList.get(position).getLatlon().split(",");
		if (lonlat.length == 2) {
			lon = Double.valueOf(lonlat[0]);
			lat = Double.valueOf(lonlat[1]);
		}
		// setText fires the watcher, which clears isYz and shows the list again, so hiding the
		// list and setting isYz must come after it.
		ed_area.setText(areaList.get(position).getArea());
		btn_qyxz.setText(town + "   " + district);
		lv_lianxiang.setVisibility(View.GONE);
		isYz = true;
	}

	public void areaLianxiang() {
		List<Map<String, Object>> lvList = new ArrayList<Map<String, Object>>();
		// Re-queries with the whole current text, and areaList is replaced so that list positions
		// match the new rows.
		areaList = dbManager.queryAll(ed_area.getText().toString());
		for (int i = 0; i < areaList.size(); i++) {
			Map<String, Object> areaMap = new HashMap<String, Object>();
			areaMap.put("area", areaList.get(i).getArea());
			lvList.add(areaMap);
		}
		// Each row shows only the area name, bound from key "area" to textView1.
		SimpleAdapter adapter = new SimpleAdapter(this, lvList,
				R.layout.item_area, new String[] { "area" },
				new int[] { R.id.textView1 });
		lv_lianxiang.setVisibility(View.VISIBLE);
		lv_lianxiang.setAdapter(adapter);
	}

	public void initData() {
		// 恢复返回时保存的内容
		if (StaticVariables.fbIsHave) {
			// ed_area.setText below fires the watcher and clears isYz, so the earlier value is put
			// back afterwards.
			boolean picked = isYz;
			ed_area.setText(StaticVariables.area);
			isYz = picked;
			ed_title.setText(StaticVariables.title);
			ed_town.setText(StaticVariables.town);
			ed_floor_c.setText(StaticVariables.floor_c);
			ed_floor_zc.setText(StaticVariables.floor_zc);
			ed_gy.setText(StaticVariables.des);
			ed_size.setText(StaticVariables.size);
			ed_rent.setText(StaticVariables.zj);
			ed_roomcount_s.setText(StaticVariables.count_s);
			ed_roomcount_t.setText(StaticVariables.count_t);
			ed_roomcount_w.setText(StaticVariables.count_w);
			// Cleared so that the saved fields are restored only once.
			StaticVariables.fbIsHave = false;
		}
	}
}
