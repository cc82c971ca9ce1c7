/*
 * Runs the form for posting a shared-rental listing: typing a compound name queries a local
 * database for suggestions, picking one fills in district, town and coordinates, and publish
 * uploads any photos and video before sending one GET request that creates the listing. Publish
 * (sendData) does its uploads and request in an AsyncTask with status=1, while save draft does the
 * same work inside onClick with status=0 and a fixed htype of 1. Public static fields such as
 * ed_area, town, type, cx2, img_Index and isHaveVideo can be read and written from other classes,
 * and this class reads them when it builds the request. The back button copies every field into
 * StaticVariables and sets hzIsHave, and initData restores those values into a new instance.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import com.torsarex.rentals.tools.MyDialogType;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类说明：合租发布
 * 
 */
public class FabuHzActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	String area;
	/**
	 * Created in onCreate before init and initData, because setting ed_area text fires the
	 * watcher, which calls areaLianxiang and queries this manager.
	 */
	private DatabaseManager dbManager;
	/**
	 * Replaced on every ed_area change; onItemClick indexes it by row position, so it must stay in
	 * step with lvList, which backs the adapter.
	 */
	List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	/**
	 * One map per suggestion, whose "area" key SimpleAdapter binds to R.id.textView1.
	 */
	List<Map<String, Object>> lvList = new ArrayList<Map<String, Object>>();

	RelativeLayout btn_back;// 返回键
	ListView lv_lianxiang;// 小区模糊搜索列表
	ImageView btn_camera, btn_video;//拍照上传、视频上传
	EditText ed_title, ed_roomcount_t, ed_roomcount_s,// 房屋信息填写框
			ed_roomcount_w, ed_floor_zc, ed_floor_c, ed_size, ed_gy, ed_rent;
	public static EditText ed_area, ed_town;
	public static TextView btn_cx2, hz_lxxz, btn_qyxz;// 朝向选择（二次），类型选择，区域选择
	TextView btn_dtdw;// 地图定位
	TextView btn_wdfj;
    Button btn_fwrz, btn_save, btn_fabu;// 房屋认证
	public static ImageView videoName;// 视频文件
	public static ImageView fy_01, fy_02, fy_03, fy_04, fy_05, fy_06, fy_07,// 房源图片所在的ImageView
			fy_08, fy_09, fy_10;
	/**
	 * Set only from a picked suggestion whose latlon has exactly two comma parts, longitude first;
	 * until then both are null and concatenate into the query as "null".
	 */
	public static Double lat, lon;// 房源经纬度

	/**
	 * code_fb is written by the background task and read in onPostExecute; it stays null if no
	 * request has returned a code yet.
	 */
	String which, hid, code_fb;

	UploadFile upImage;
	/**
	 * Cleared by every change to ed_area text and set true only after a suggestion is tapped;
	 * sendData refuses to publish while it is false.
	 */
	public static boolean isYz = false;// 确认该小区是否在数据库中存在
	/**
	 * One more than the number of chosen photos: the upload loops cover indices 1 to img_Index-1,
	 * so 3 uploads hz_01 and hz_02. Reset to 1 after a successful save or publish and on either
	 * back path.
	 */
	public static int img_Index = 1;// 记录上传页面的选择图片张数
	/**
	 * Any value above zero makes save and publish call upVideo before sending the request.
	 */
	public static int isHaveVideo = 0;// 记录上传页面的视频个数
	public static int what = -1;
	public static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/kl_img/";
	/**
	 * Sent as the orientation parameter; "南北" is used unless another class replaces it.
	 */
	public static String cx2 = "南北";// 朝向（二次）
	/**
	 * Sent as the town and district parameters; onItemClick overwrites both from the chosen
	 * compound.
	 */
	public static String town = "", district = "";
	/**
	 * Sent as htype by publish only; the draft request always sends htype=1.
	 */
	public static int type = -1;// 房源类型
	NetHelper nh;
	/**
	 * Gates the certification button; only a publish response with code 200 sets it true.
	 */
	boolean isFb = false;// 是否已发布房源

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_hezu);
		which = getIntent().getStringExtra("which");
		dbManager = new DatabaseManager(this);
		// init must run before initData, because initData writes into the views that init looks
		// up.
		init();
		initData();
	}

	/****
	 * 
	 * 初始控件
	 */
	public void init() {
		lv_lianxiang = (ListView) findViewById(R.id.lv_lianxiang_hz);
		lv_lianxiang.setOnItemClickListener(this);
		btn_cx2 = (TextView) findViewById(R.id.fb_cx2);
		btn_cx2.setOnClickListener(this);
		btn_dtdw = (TextView) findViewById(R.id.fb_dtdw);
		btn_dtdw.setOnClickListener(this);
		btn_qyxz = (TextView) findViewById(R.id.fb_qyxz);
		btn_qyxz.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.save);
		btn_save.setOnClickListener(this);
		btn_fwrz = (Button) findViewById(R.id.btn_fwrz);
		btn_fwrz.setOnClickListener(this);
		hz_lxxz = (TextView) findViewById(R.id.fb_lxxz);
		hz_lxxz.setOnClickListener(this);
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
		ed_town = (EditText) findViewById(R.id.ed_fbfy_town);
		btn_fabu.setOnClickListener(this);
		ed_area.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on programmatic setText too, as in onItemClick and initData, so those
				// callers must set isYz after the text has been placed.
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
		ed_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}

		});
	}

	/**
	 * 
	 * 点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {

		// All buttons except back are gated on connectivity. Offline, every other click only shows
		// the network toast.
		if (NetHelper.IsHaveInternet(this) || v.getId() == R.id.btn_back) {
			switch (v.getId()) {

			case R.id.btn_back:// 返回键
				// Resets the upload counters, then copies the form into StaticVariables with
				// hzIsHave true so that initData of the next instance restores it.
				img_Index = 1;
				isHaveVideo = 0;
				StaticVariables.hzIsHave = true;
				StaticVariables.fbIsHave = false;
				StaticVariables.QzIsHave = false;
				StaticVariables.title = ed_title.getText().toString();
				StaticVariables.area = ed_area.getText().toString();
				StaticVariables.town = ed_town.getText().toString();
				StaticVariables.zj = ed_rent.getText().toString();
				StaticVariables.distract = district;
				// Stored in s-t-w order, so 2, 1, 1 gives "2-1-1", while the request's roomcount
				// uses t-s-w order.
				StaticVariables.rent = ed_roomcount_s.getText().toString()
						.trim()
						+ "-"
						+ ed_roomcount_t.getText().toString().trim()
						+ "-"
						+ ed_roomcount_w.getText().toString().trim();
				StaticVariables.count_s = ed_roomcount_s.getText().toString();
				StaticVariables.count_t = ed_roomcount_t.getText().toString();
				StaticVariables.count_w = ed_roomcount_w.getText().toString();
				StaticVariables.floor_c = ed_floor_c.getText().toString();
				StaticVariables.floor_zc = ed_floor_zc.getText().toString();
				StaticVariables.size = ed_size.getText().toString();
				StaticVariables.des = ed_gy.getText().toString();
				finish();
				break;
			case R.id.fb_qyxz://区域选择
				// Opens the region picker with which "9"; the picked town is expected back through
				// the public static fields.
				Intent iDia = new Intent(this, MyDialogTown.class);
				iDia.putExtra("which", "9");
				startActivity(iDia);
				break;
			case R.id.fabu://发布
				try {
					// Exceptions thrown before the AsyncTask starts, such as a failed EditText
					// read, land here and show the network toast.
					sendData();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.fb_dtdw://地图定位
				// Passes the typed compound text as "add" so the map screen can search for it.
				Intent i = new Intent(this, SearchFangyuanActivity.class);
				i.putExtra("add", ed_area.getText().toString().trim());
				i.putExtra("which", "0");
				startActivity(i);
				break;
			case R.id.fb_lxxz://类型选择
				Intent iType = new Intent(this, MyDialogType.class);
				startActivity(iType);
				break;
			case R.id.fb_cx2: // 朝向选择（二次）
				Intent iDialog = new Intent(this, MyDiaChaoxian.class);
				iDialog.putExtra("which", "2");
				startActivity(iDialog);
				break;
			case R.id.btn_fwrz: // 房屋认证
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
				iPhoto.putExtra("whichAc", "9");
				startActivity(iPhoto);
				break;
			case R.id.video//视频上传
			:
				Intent video = new Intent(this, MyRecorder.class);
				video.putExtra("which", "1");
				startActivity(video);
				break;
			case R.id.video_name:
				// Plays the same fixed recording path that upVideo uploads; the local type shadows
				// the static field.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String type = "video/3gp";
				Uri uri = Uri.parse("file:///sdcard/Rentals1.3gp");
				intent.setDataAndType(uri, type);
				startActivity(intent);
				break;
			case R.id.save:// 保存草稿
				// A draft needs all ten text fields non-blank, but unlike publish it does not
				// require a picked suggestion (isYz).
				if (ed_title.getText().toString().trim().equals("")
						|| ed_area.getText().toString().trim().equals("")
						|| ed_roomcount_t.getText().toString().trim()
								.equals("")
						|| ed_roomcount_s.getText().toString().trim()
								.equals("")
						|| ed_roomcount_w.getText().toString().trim()
								.equals("")
						|| ed_floor_zc.getText().toString().trim().equals("")
						|| ed_floor_c.getText().toString().trim().equals("")
						|| ed_size.getText().toString().trim().equals("")
						|| ed_gy.getText().toString().trim().equals("")
						|| ed_rent.getText().toString().trim().equals("")) {
					Toast.makeText(this, "您有尚未填写的内容，请先确认", Toast.LENGTH_SHORT)
							.show();
				} else {
					String title = ed_title.getText().toString().trim();
					String area = ed_area.getText().toString().trim();
					String room_t = ed_roomcount_t.getText().toString().trim();
					String room_s = ed_roomcount_s.getText().toString().trim();
					String room_w = ed_roomcount_w.getText().toString().trim();
					String floor_c = ed_floor_c.getText().toString().trim();
					String floor_zc = ed_floor_zc.getText().toString().trim();
					String size = ed_size.getText().toString().trim();
					String describe = ed_gy.getText().toString().trim();
					String rent = ed_rent.getText().toString().trim();
					String imgPath = "", videoPath = "";
					// The two branches differ only in whether a pic parameter is sent, and in the
					// no-image branch staying silent on a non-200 code.
					if (img_Index > 1) {
						for (int i1 = 1; i1 < img_Index; i1++) {
							try {
								// A fresh timestamp per image keeps remote names apart; for i1 = 2
								// the source is ALBUM_PATH + nickname + "hz_02.png" and the remote
								// name puts the timestamp before ".png".
								String timeStamp = new SimpleDateFormat(
										"yyyyMMdd_HHmmss").format(new Date(
										System.currentTimeMillis()));
								String info = UploadFile.uploadFile(
										JsonUrl.UPFILESEVERIP, PhotoActivity.ALBUM_PATH
												+ LoginActivity.jsobj
														.getString("nickname")
														.toString()
												+ "hz_0" + i1 + ".png",
										LoginActivity.jsobj.getString(
												"nickname").toString()
												+ "hz_0" + i1 + timeStamp
												+ ".png");
								// Drops the first and last characters of the response before
								// parsing, and reads "abspath"; the publish path parses the
								// response as is and reads "url".
								info = info.substring(1, info.length() - 1);
								JSONObject objAdmin = new JSONObject(info);
								String imagePath = objAdmin.getString("abspath");
								// Each path is prefixed with ";", so two uploads give ";p1;p2".
								imgPath += ";" + imagePath;
								Toast.makeText(this,
										"第" + i1 + "张图片上传成功",
										Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								// A JSON failure skips only that image; the loop goes on, so
								// imgPath lists only the images that parsed.
								e.printStackTrace();
							}
						}
						try {
							if (isHaveVideo > 0) {
								videoPath = upVideo();
								// An empty path means upVideo could not read a url, so the draft
								// is not sent.
								if (videoPath.equals("")) {
									Toast.makeText(this, "房源保存失败，请重试", Toast.LENGTH_SHORT).show();
									return;
								}
								System.out.println(videoPath);
							}
							System.out.println(imgPath);
							// Only title and describe are percent-encoded here; the other values
							// are concatenated as typed.
							String url_info = "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token")
									+ "&title=" + Uri.encode(title.toString().trim())
									+ "&area=" + area + "&roomcount=" + room_t
									+ "-" + room_s + "-" + room_w + "&floor="
									+ floor_c + "/" + floor_zc + "&size=" + size
									+ "&describe="
									+ Uri.encode(describe.toString().trim()) + "&htype=1"
									+ "&longitude=" + lon + "&latitude=" + lat
									+ "&rent=" + rent + "&pic=" + imgPath
									+ "&video=" + videoPath + "&orientation="
									+ cx2 + "&town=" + town + "&status=0" +

									"&district=" + district;
							String url = JsonUrl.SEVERIP + JsonUrl.NEWFANGYUAN_URL
									+ url_info;
							JSONObject js = JsonParse.getStatus(url.replace(" ", "%20"));
							String code = js.getString("code");
							// A non-numeric code makes Integer.valueOf throw, which the catch-all
							// below swallows with no toast.
							switch (Integer.valueOf(code)) {
							case 200:
								// Counters are reset only on success, so a failed save can be
								// retried with the same photos and video.
								isHaveVideo = 0;
								img_Index = 1;
								Toast.makeText(this, "房源保存成功",
										Toast.LENGTH_SHORT).show();
								finish();
								break;

							default:
								Toast.makeText(this, "房源保存失败，请重试",
										Toast.LENGTH_SHORT).show();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							if (isHaveVideo > 0) {
								videoPath = upVideo();
								if (videoPath.equals("")) {
									Toast.makeText(this, "房源保存失败，请重试", Toast.LENGTH_SHORT).show();
									return;
								}
								System.out.println(videoPath);
							}
							String url_info = "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token")
									+ "&title=" + Uri.encode(title.toString().trim())
									+ "&area=" + area + "&roomcount=" + room_t
									+ "-" + room_s + "-" + room_w + "&floor="
									+ floor_c + "/" + floor_zc + "&size="
									+ size + "&describe="
									+ Uri.encode(describe.toString().trim()) + "&htype=1"
									+ "&longitude=" + lon + "&latitude=" + lat
									+ "&rent=" + rent + "&video=" + videoPath
									+ "&orientation=" + cx2 + "&town=" + town
									+ "&status=0" +

									"&district=" + district;
							String url = JsonUrl.SEVERIP + JsonUrl.NEWFANGYUAN_URL
									+ url_info;
							JSONObject js = JsonParse.getStatus(url.replace(" ", "%20"));
							String code = js.getString("code");
							switch (Integer.valueOf(code)) {
							case 200:
								isHaveVideo = 0;
								img_Index = 1;
								Toast.makeText(this, "房源保存成功",
										Toast.LENGTH_SHORT).show();
								finish();
								break;
							// In this branch a non-200 code shows no toast.
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;

			}
		} else {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 上传视频
	 */
	public String upVideo() {
		// Returns "" when the response is not JSON with a "url" field. The caller then stops
		// without sending the request.
		String videoPath = "";
		// Writes a marker line to standard output when the upload starts.
		System.out
				.println("----------------------------------------------------111111111111111");
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date(System.currentTimeMillis()));
		try {
			// Uploads the fixed recording under the name nickname + timestamp + "_fy_video.mp4". A
			// JSONException from reading the nickname also ends in the empty result.
			String info = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP,
					"//sdcard/Rentals1.3gp", LoginActivity.jsobj
							.getString("nickname")
							+ timeStamp+"_fy_video.mp4");
			// Parses the response directly, without the edge stripping used by the draft's image
			// uploads.
			JSONObject objAdmin = new JSONObject(info);
			videoPath = objAdmin.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoPath;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back resets the counters and finishes without stashing the form into
		// StaticVariables, unlike the on-screen back button; repeat count 0 makes a held key act
		// once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			img_Index = 1;
			isHaveVideo = 0;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/***
	 * 发布合租消息
	 * 
	 * 
	 */
	public void sendData() throws Exception {
		// Publish needs a picked suggestion first, then every text field filled and town non-null.
		if (isYz) {
			if (ed_title.getText().toString().trim().equals("")
					|| ed_area.getText().toString().trim().equals("")
					|| ed_roomcount_t.getText().toString().trim().equals("")
					|| ed_roomcount_s.getText().toString().trim().equals("")
					|| ed_roomcount_w.getText().toString().trim().equals("")
					|| ed_floor_zc.getText().toString().trim().equals("")
					|| ed_floor_c.getText().toString().trim().equals("")
					|| ed_size.getText().toString().trim().equals("")
					|| ed_gy.getText().toString().trim().equals("")
					|| ed_rent.getText().toString().trim().equals("")
					|| town == null) {
				Toast.makeText(this, "您有尚未填写或选择的内容，请先确认",
						Toast.LENGTH_SHORT).show();
			} else {
				// The uploads and the request run in doInBackground; the outcome is passed to
				// onPostExecute through code_fb, not through the return value.
				new AsyncTask<String, Void, String>() {

					@Override
					protected String doInBackground(String... params) {
						// Returned unchanged on every path, so result in onPostExecute is always
						// null.
						String info_as = null;
						String title = ed_title.getText().toString().trim();
						String area = ed_area.getText().toString().trim();
						String room_t = ed_roomcount_t.getText().toString()
								.trim();
						String room_s = ed_roomcount_s.getText().toString()
								.trim();
						String room_w = ed_roomcount_w.getText().toString()
								.trim();
						String floor_c = ed_floor_c.getText().toString().trim();
						String floor_zc = ed_floor_zc.getText().toString()
								.trim();
						String size = ed_size.getText().toString().trim();
						String describe = ed_gy.getText().toString().trim();
						String rent = ed_rent.getText().toString().trim();
						try {
							String imgPath = "", videoPath = "";
							// There is no per-image catch here, so any upload or parse failure
							// skips the request and leaves code_fb as it was.
							if (img_Index > 1) {
								for (int i1 = 1; i1 < img_Index; i1++) {
									System.out
											.println("------------------------------发布合租有图");
									String timeStamp = new SimpleDateFormat(
											"yyyyMMdd_HHmmss").format(new Date(
											System.currentTimeMillis()));
									String info = UploadFile.uploadFile(
											JsonUrl.UPFILESEVERIP,
											PhotoActivity.ALBUM_PATH
													+ LoginActivity.jsobj
															.getString(
																	"nickname")
															.toString()
													+ "hz_0" + i1 + ".png",
											LoginActivity.jsobj
													.getString("nickname")
													.toString()
													+ "hz_0" + i1 + timeStamp
													+ ".png");
									JSONObject objAdmin = new JSONObject(info);
									String imagePath = objAdmin
											.getString("url");
									imgPath += ";" + imagePath;
								}
							}
							if (isHaveVideo > 0) {
								videoPath = upVideo();
								// Returns before the request when upVideo yields nothing, so
								// onPostExecute sees the previous code_fb.
								if (videoPath.equals("")) {
									return info_as;
								}
								System.out.println(videoPath);
							}
							System.out.println(imgPath);
							// Differs from the draft query in sending status=1 and htype from the
							// static type.
							String url_info = "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token")
									+ "&title=" + Uri.encode(title.toString().trim())
									+ "&area=" + area + "&roomcount=" + room_t
									+ "-" + room_s + "-" + room_w + "&floor="
									+ floor_c + "/" + floor_zc + "&size=" + size
									+ "&describe="
									+ Uri.encode(describe.toString().trim()) + "&htype="
									+ type + "&longitude=" + lon + "&latitude="
									+ lat + "&rent=" + rent + "&pic=" + imgPath
									+ "&video=" + videoPath + "&orientation="
									+ cx2 + "&town=" + town + "&status=1" +

									"&district=" + district;
							String url = JsonUrl.SEVERIP + JsonUrl.NEWFANGYUAN_URL
									+ url_info;
							// Title and description are encoded. Other characters in the fields go
							// into the query as typed, except spaces.
							JSONObject js = JsonParse.getStatus(url.replace(
									" ", "%20"));
							code_fb = js.getString("code");
						} catch (Exception e) {
							e.printStackTrace();
						}

						return info_as;
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Paired with stopProgressDialog in onPostExecute, which runs on every
						// path out of doInBackground.
						startProgressDialog(FabuHzActivity.this);
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						stopProgressDialog();
						// 请求失败时没有返回码，按发布失败处理
						switch (code_fb == null ? -1 : Integer.valueOf(code_fb)) {

						case 200:
							// Success marks the listing as published, resets the counters, and
							// opens the "my posts" screen with which "2" before closing this form.
							isFb = true;
							isHaveVideo = 0;
							img_Index = 1;
							Toast.makeText(FabuHzActivity.this, "转合租消息发布成功",
									Toast.LENGTH_SHORT).show();
							Intent iMyfb = new Intent(FabuHzActivity.this,
									MyInfoWdfbActivity.class);
							iMyfb.putExtra("which", "2");
							startActivity(iMyfb);
							finish();
							break;
						default:
							// Any other code, or a null code_fb (mapped to -1), counts as a
							// failure and keeps the form open for a retry.
							isFb = false;
							Toast.makeText(FabuHzActivity.this, "转合租消息房源发布失败，请重试",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

				}.execute();
			}
		} else {
			// Reached when isYz is false, meaning the compound was typed but never picked from the
			// suggestions.
			Toast.makeText(FabuHzActivity.this, "请选择一个正确的小区", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/****
	 * 
	 * 
	 * ListView的item点击事件
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the suggestion list is handled; clicks from any other list fall through.
		switch (parent.getId()) {
		case R.id.lv_lianxiang_hz:// 小区模糊搜索
			area = areaList.get(position).getArea();
			district = areaList.get(position).getDistrict();
			town = areaList.get(position).getTown();
			// Expects "lon,lat", so "120.1,30.2" gives lon 120.1 and lat 30.2; any other part
			// count keeps the previous coordinates.
			String[] lonlat = areaList.get(position).getLatlon().split(",");
			if (lonlat.length == 2) {
				lon = Double.valueOf(lonlat[0]);
				lat = Double.valueOf(lonlat[1]);
			}
			// This setText fires the watcher, which clears isYz and shows the list again, so the
			// hide and the isYz flag must come after it.
			ed_area.setText(areaList.get(position).getArea());
			// Shows the town and district separated by three spaces.
			btn_qyxz.setText(town + "   " + district);
			lv_lianxiang.setVisibility(View.GONE);
			isYz = true;
			break;
		}
	}

	/****
	 * 
	 * 
	 * 添加到ListView
	 * 
	 */
	public void areaLianxiang() {
		// A new list is built on every call, and the full current text is queried, including an
		// empty string.
		lvList = new ArrayList<Map<String, Object>>();
		areaList = dbManager.queryAll(ed_area.getText().toString());
		for (int i = 0; i < areaList.size(); i++) {
			Map<String, Object> areaMap = new HashMap<String, Object>();
			areaMap.put("area", areaList.get(i).getArea());
			lvList.add(areaMap);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, lvList,
				R.layout.item_area, new String[] { "area" },
				new int[] { R.id.textView1 });
		// The list is made visible even when the query returns no rows.
		lv_lianxiang.setVisibility(View.VISIBLE);
		lv_lianxiang.setAdapter(adapter);
	}

	public void initData() {
		// hzIsHave is set only by the on-screen back button, so the form is restored only after
		// that path.
		if (StaticVariables.hzIsHave) {
			// Setting ed_area clears isYz through the watcher, so the prior value is kept and put
			// back; because isYz is static, a pick made before back stays valid.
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
			// Clearing the flag makes the restore happen once per back press.
			StaticVariables.hzIsHave = false;
		}
	}
}
