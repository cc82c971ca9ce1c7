/*
 * Edits one stored rental listing, the entry at MyInfoWdfbActivity.listIndex in
 * MyInfoWdfbActivity.mFyList. onCreate fills the form, the picture slots and the video markers
 * from that entry, and typing in the area field offers suggestions from the local area database
 * that also set town, district and coordinates. Save uploads each newly taken picture and a new
 * recording on the UI thread, then sends the form to the change endpoint with status 0, followed
 * by a second state request. Publish does the same uploads from an AsyncTask and sends status 1.
 * Static fields hold the new-picture count, the video flag, the location and the view references;
 * the count and flag go back to 1 and 0 on back or after a successful save or publish.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.DatabaseManager;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.MyDialogImg;
import com.torsarex.rentals.tools.MyDialogTown;
import com.torsarex.rentals.tools.MyRecorder;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals.tools.UploadFile;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own clicks, long clicks on the picture slots and taps in the suggestion list, so
 * each handler routes events with one switch on the view id.
 */
public class FangyuanChangeActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener,AdapterView.OnItemClickListener{
	EditText ed_title,ed_rent,ed_floor_c,ed_floor_zc,ed_size,ed_gy,ed_roomcount_t,ed_roomcount_s,ed_roomcount_w;
	TextView btn_qyxz,btn_dtdw,btn_wdfj,isHavevideo,isHavepic;
	Button btn_fabu,btn_save;
	ImageView btn_camera,btn_video;
	public static ImageView videoName;
	RelativeLayout btn_back,btn_fwrz;
	/**
	 * img_Index starts at 1, and the number of newly taken pictures to upload is img_Index minus
	 * 1, so a value of 3 means two files. isHaveVideo above 0 means a new recording must be
	 * uploaded. This class only reads them and puts them back to 1 and 0.
	 */
	public static int img_Index = 1,isHaveVideo = 0,what = -1;
	public static final String ALBUM_PATH = Environment.getExternalStorageDirectory()+ "/kl_img/";
	/**
	 * Ten slots each. The cfy_ views show the listing's stored pictures in order, with slot one
	 * holding the first picture.
	 */
	public static ImageView fy_01,fy_02,fy_03,fy_04,fy_05,fy_06,fy_07,fy_08,fy_09,fy_10;
	public static ImageView cfy_01,cfy_02,cfy_03,cfy_04,cfy_05,cfy_06,cfy_07,cfy_08,cfy_09,cfy_10;
	ImageView video_before;
    public static EditText ed_town,ed_area;
    ListView lv_lianxiang;
	/**
	 * Coordinates start as the listing's latitude and longitude and are replaced when a suggestion
	 * with a two-part lat/lon is picked. Both save paths send them as plain numbers, without
	 * encodeParam.
	 */
	public static Double lon,lat;
	/**
	 * Town and district start from the listing and change with the picked suggestion. They are
	 * sent encoded and shown together on btn_qyxz.
	 */
	public static String town = "",district = "";
	/**
	 * video_url is the listing's stored video address. It is set only when one exists, and it is
	 * what the second video icon plays.
	 */
	String area,hid,video_url;
	ArrayList<HouseImage> imgList;
	Spinner sp_cx;
	UploadFile upImage;
	String which;
	NetHelper nh;
	/**
	 * True when the listing is published, either status 1 at load or after a publish answered with
	 * code 200. Only then does btn_fwrz open the next screen.
	 */
	boolean isFb = false;
	private DatabaseManager dbManager;
	/**
	 * areaList and the suggestion rows are rebuilt together on each query, so a row position in
	 * the list is also an index into areaList.
	 */
	List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	List<Map<String, Object>> lvList = new ArrayList<Map<String, Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fychange);
        // The database helper must exist before init attaches the area watcher, because every
        // later edit of the area field queries it.
        dbManager = new DatabaseManager(this);
		init();
		// Runs after init and reads the same listing entry. sp_cx must be set before either save
		// path builds its request, since both read the selected item.
		spinnerInit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static view references only when they still belong to this instance. If a
		// newer editor has already stored its own views there, they are left alone.
		if (cfy_01 != null && cfy_01.getContext() == this) {
			fy_01 = fy_02 = fy_03 = fy_04 = fy_05 = fy_06 = fy_07 = fy_08 = fy_09 = fy_10 = null;
			cfy_01 = cfy_02 = cfy_03 = cfy_04 = cfy_05 = cfy_06 = cfy_07 = cfy_08 = cfy_09 = cfy_10 = null;
			ed_town = ed_area = null;
		}
	}
	/**
	 * The orientation list starts at the listing's orientation, or at the first item when the
	 * listing has none of these. Its text is sent as orientation on save.
	 */
	public void spinnerInit(){
		sp_cx = (Spinner) findViewById(R.id.Spinner_chaoxiang);
        /**将可选内容与ArrayAdapter连接起来*/
        String[] ageItems = { "南", "北", "东","西","东南","西南","东北","西北","南北","东西"};
        ArrayAdapter<String> cx_Adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, ageItems);
        sp_cx.setAdapter(cx_Adapter);
        sp_cx.setSelection(Math.max(0, cx_Adapter.getPosition(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getOrientation())));
	}

	/**
	 * Looks up every view and then copies the selected listing into the form. Every read goes
	 * through the same mFyList entry, so listIndex must be a valid position when the activity
	 * starts.
	 */
	public void init(){
		lv_lianxiang = (ListView) findViewById(R.id.lv_lianxiang1);
		lv_lianxiang.setOnItemClickListener(this);
		btn_dtdw = (TextView) findViewById(R.id.fb_dtdw);
		btn_dtdw.setOnClickListener(this);
		btn_qyxz = (TextView) findViewById(R.id.fb_qyxz);
		btn_save = (Button) findViewById(R.id.save);
		btn_save.setOnClickListener(this);
		btn_fwrz = (RelativeLayout) findViewById(R.id.btn_fwrz);
		btn_fwrz.setOnClickListener(this);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back area is made square from ZhuangTailan.scalX divided by 15. For example, 1080
		// gives 72 by 72.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX/15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX/15.0F);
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
		
		cfy_01 = (ImageView) findViewById(R.id.cfy_img_01);
		cfy_02 = (ImageView) findViewById(R.id.cfy_img_02);
		cfy_03 = (ImageView) findViewById(R.id.cfy_img_03);
		cfy_04 = (ImageView) findViewById(R.id.cfy_img_04);
		cfy_05 = (ImageView) findViewById(R.id.cfy_img_05);
		cfy_06 = (ImageView) findViewById(R.id.cfy_img_06);
		cfy_07 = (ImageView) findViewById(R.id.cfy_img_07);
		cfy_08 = (ImageView) findViewById(R.id.cfy_img_08);
		cfy_09 = (ImageView) findViewById(R.id.cfy_img_09);
		cfy_10 = (ImageView) findViewById(R.id.cfy_img_10);
		
		// A short tap on a slot shows the picture large, and a long press opens MyDialog for that
		// picture. Both handlers first check that the slot has a picture.
		cfy_01.setOnClickListener(this);
		cfy_02.setOnClickListener(this);
		cfy_03.setOnClickListener(this);
		cfy_04.setOnClickListener(this);
		cfy_05.setOnClickListener(this);
		cfy_06.setOnClickListener(this);
		cfy_07.setOnClickListener(this);
		cfy_08.setOnClickListener(this);
		cfy_09.setOnClickListener(this);
		cfy_10.setOnClickListener(this);
		
		cfy_01.setOnLongClickListener(this);
		cfy_02.setOnLongClickListener(this);
		cfy_03.setOnLongClickListener(this);
		cfy_04.setOnLongClickListener(this);
		cfy_05.setOnLongClickListener(this);
		cfy_06.setOnLongClickListener(this);
		cfy_07.setOnLongClickListener(this);
		cfy_08.setOnLongClickListener(this);
		cfy_09.setOnLongClickListener(this);
		cfy_10.setOnLongClickListener(this);
		video_before = (ImageView) findViewById(R.id.video_name2);
		video_before.setOnClickListener(this);
		isHavevideo = (TextView) findViewById(R.id.ishavevideo);
		isHavepic = (TextView) findViewById(R.id.nopic);
		ed_title = (EditText) findViewById(R.id.ed_fbfy_title);
		ed_area =  (EditText) findViewById(R.id.ed_fbfy_area);
		ed_rent =  (EditText) findViewById(R.id.ed_fbfy_rent);
		ed_roomcount_t = (EditText) findViewById(R.id.ed_fbfy_roomc1);
		ed_roomcount_s = (EditText) findViewById(R.id.ed_fbfy_roomc2);
		ed_roomcount_w = (EditText) findViewById(R.id.ed_fbfy_roomc3);
		
		ed_floor_c = (EditText) findViewById(R.id.ed_fbfy_floor1);
		ed_floor_zc = (EditText) findViewById(R.id.ed_fbfy_floor2);
		ed_size = (EditText) findViewById(R.id.ed_fbfy_size);
		ed_gy =  (EditText) findViewById(R.id.ed_fbfy_des);
		btn_fabu =  (Button) findViewById(R.id.fabu);
		ed_town = (EditText) findViewById(R.id.ed_fbfy_town);
		// Status is parsed as an integer, so a non-numeric status throws here. A value of 1 marks
		// a published listing.
		if(Integer.valueOf(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getStatus())==1){
			isFb = true;
		}
		// The fields are filled before the area watcher is added further down, so loading the
		// stored area does not open the suggestion list.
		ed_title.setText(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getTitle().toString().trim());
		ed_area.setText(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getArea().toString().trim());
		ed_rent.setText(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getRent().toString().trim());
		// Shows town and district separated by three spaces, the same format used after a
		// suggestion is picked.
		btn_qyxz.setText(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getTown().toString().trim()+"   "+MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getDistrict().toString().trim());
		// Room counts are stored as up to three parts joined by dashes. For example, "2-1-1" fills
		// the fields with 2, 1 and 1, while "2-1" leaves the third field blank.
		String[] fx = MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getRoomcount().split("-");
		switch (fx.length) {
		case 1:
			// A lone part is kept only when it is one character long. So "3" fills the first
			// field, but "" or "12" leaves all three blank.
			if(fx[0].toString().trim().length()==1){
				ed_roomcount_t.setText(fx[0].toString().trim());
				ed_roomcount_s.setText("");
				ed_roomcount_w.setText("");
			}else{
				ed_roomcount_t.setText("");
				ed_roomcount_s.setText("");
				ed_roomcount_w.setText("");
			}
			
			break;
		case 2:
			ed_roomcount_t.setText(fx[0].toString().trim());
			ed_roomcount_s.setText(fx[1].toString().trim());
			ed_roomcount_w.setText("");
			break;
		case 3:
			ed_roomcount_t.setText(fx[0].toString().trim());
			ed_roomcount_s.setText(fx[1].toString().trim());
			ed_roomcount_w.setText(fx[2].toString().trim());
			break;
		// Java's split drops trailing empty parts, so a value such as "--" gives no parts and
		// lands here. More than three parts match no case and leave the fields as the layout set
		// them.
		case 0:
			ed_roomcount_t.setText("");
			ed_roomcount_s.setText("");
			ed_roomcount_w.setText("");
			break;
		}
		// Every change to the area text, whether typed or set in code, re-queries the database and
		// shows the suggestion list.
		ed_area.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                areaLianxiang();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
		// Floor is stored as current/total, for example "3/18" fills 3 and 18. Any other shape
		// leaves both floor fields unfilled.
		String[] floor = MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getFloor().split("/"); 
		if(floor.length==2){
			ed_floor_c.setText(floor[0].toString().trim());
			ed_floor_zc.setText(floor[1].toString().trim());
		}
		ed_size.setText(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getSize().toString().trim());
		ed_gy.setText(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getDescribe().toString().trim());
		// The loop expects at most ten stored pictures, one per slot. Each slot is loaded
		// asynchronously and made visible; the slots after the last picture stay as the layout set
		// them.
		ImageView[] cfy_img = {cfy_01,cfy_02,cfy_03,cfy_04,cfy_05,cfy_06,cfy_07,cfy_08,cfy_09,cfy_10};
		imgList = new ArrayList<HouseImage>();
		// imgList now refers to the listing's own picture list, the same list onLongClick reaches
		// through mFyList.
		imgList = MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList();
		if(imgList!=null){
			for(int i=0;i<imgList.size();i++){
				AsyncBitmapLoader.loadImage(imgList.get(i).getPic(), cfy_img[i]);
				cfy_img[i].setVisibility(View.VISIBLE);
			}
		}else{
			isHavepic.setVisibility(View.VISIBLE);
		}
		// A non-empty stored video shows the second video icon and keeps its address for playback.
		// An empty one shows the no-video label instead.
		if(!MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getVideo().equals("")){
			video_before.setVisibility(View.VISIBLE);
			video_url = MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getVideo();
		}else{
			isHavevideo.setVisibility(View.VISIBLE);
		}
		town = MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getTown().toString().trim();
		district = MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getDistrict().toString().trim();
		// Both values are parsed from the listing's strings, so a non-numeric latitude or
		// longitude throws NumberFormatException during onCreate.
		lat = Double.valueOf(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getLatitude());
		lon = Double.valueOf(MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getLongitude());
		btn_fabu.setOnClickListener(this);
		
		
		
	}

	@Override
	public void onClick(View v) {
		// Every click except back needs a connection. Without one only a toast is shown.
		if (NetHelper.IsHaveInternet(this) || v.getId() == R.id.btn_back) {
			switch (v.getId()) {
			case R.id.btn_back:
				// Back restores the start values of the shared counters, so the next editor does
				// not upload this session's pictures or recording.
				img_Index = 1;
				isHaveVideo = 0;
				finish();
				break;
			case R.id.fb_qyxz: {
				Intent iDia = new Intent(FangyuanChangeActivity.this,MyDialogTown.class);
				iDia.putExtra("which", "4");
				startActivity(iDia);
				break;
			}
			case R.id.fabu:
				try {
					// Any exception thrown while starting the publish is reported to the user as a
					// network error.
					sendData();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(FangyuanChangeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.fb_dtdw: {
				Intent i = new Intent(this,SearchFangyuanActivity.class);
				i.putExtra("add", ed_area.getText().toString().trim());
				i.putExtra("which", "1");
				startActivity(i);
				break;
			}
			case R.id.btn_fwrz:
				// Only a published listing may continue to FabuRzActivity, which receives its hid.
				// This editor then closes.
				if(isFb){
					Intent iRz = new Intent(FangyuanChangeActivity.this,FabuRzActivity.class);
					iRz.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
					startActivity(iRz);
					finish();
				}else{
					Toast.makeText(this, "请先发布房源", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.camera:
				Intent iPhoto = new Intent(FangyuanChangeActivity.this,PhotoActivity.class);
				iPhoto.putExtra("whichAc", "6");
				startActivity(iPhoto);
				break;
			case R.id.video:
				Intent video= new Intent(FangyuanChangeActivity.this,MyRecorder.class);
				video.putExtra("which", "2");
				startActivity(video);
				break;
			case R.id.video_name:
				// Plays the new local recording, which is the same file upVideo uploads, not the
				// stored video.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String type = "video/3gp";
				Uri uri = Uri.parse("file:///sdcard/"+"Rentals1.3gp");
				intent.setDataAndType(uri, type);
				startActivity(intent);
				break;
			case R.id.save:
				// Every text field must be non-blank. Town, district and coordinates are not
				// checked on this path.
				if(ed_title.getText().toString().trim().equals("")||ed_area.getText().toString().trim().equals("")||ed_roomcount_t.getText().toString().trim().equals("")||ed_roomcount_s.getText().toString().trim().equals("")||ed_roomcount_w.getText().toString().trim().equals("")||ed_floor_zc.getText().toString().trim().equals("")||ed_floor_c.getText().toString().trim().equals("")||ed_size.getText().toString().trim().equals("")||ed_gy.getText().toString().trim().equals("")||ed_rent.getText().toString().trim().equals("")){
					Toast.makeText(this, "您有尚未填写的内容，请先确认", Toast.LENGTH_SHORT).show();
				}else{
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
					String imgPath = "";
					String videoPath = "";
					// When img_Index is 3, the loop uploads the nickname's fy_01.png and fy_02.png
					// from PhotoActivity.ALBUM_PATH. Each is named on the server with its index
					// and a timestamp, and imgPath becomes ";url1;url2" with a leading semicolon.
					if(img_Index>1){
						for(int i=1;i<img_Index;i++){
							try {
								String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
								String info = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP,PhotoActivity.ALBUM_PATH+LoginActivity.jsobj.getString("nickname").toString()+"fy_0"+i+".png", LoginActivity.jsobj.getString("nickname").toString()+"fy_0"+i+timeStamp+".png");
								JSONObject objAdmin = new JSONObject(info);
								String imagePath = objAdmin.getString("url");
								imgPath = imgPath + ";" + imagePath;
								Toast.makeText(this, "第"+i+"张图片上传成功", Toast.LENGTH_SHORT).show();
							} catch (Exception e1) {
								e1.printStackTrace();
								Toast.makeText(this, "第"+i+"张图片上传失败，请重试", Toast.LENGTH_SHORT).show();
								return;
							}
						}
						try{
							// upVideo returns an empty string when the reply has no url. That also
							// stops the save before any request is sent.
							if(isHaveVideo>0){
								videoPath = upVideo();
								if (videoPath.equals("")) {
									Toast.makeText(FangyuanChangeActivity.this, "修改保存失败，请重试", Toast.LENGTH_SHORT).show();
									return;
								}
								System.out.println(upVideo());
							}
							System.out.println(imgPath);
							// The pic value is added without encodeParam, so only the whole-URL
							// space replacement below touches it. status=0 leaves the edited
							// listing unpublished.
							String url_info = "?userid="+LoginActivity.jsobj.getString("uid")+"&token="+ LoginActivity.jsobj.getString("token")+"&title=" + encodeParam(title.toString().trim()) + "&area=" + encodeParam(area) + "&roomcount=" + encodeParam(room_t) + "-"+ encodeParam(room_s) + "-" + encodeParam(room_w) + "&floor=" + encodeParam(floor_c) + "/" + encodeParam(floor_zc) + "&size=" + encodeParam(size)+ "&describe=" + encodeParam(describe.toString().trim()) + "&htype=1"+ "&longitude=" + lon+ "&latitude=" + lat+ "&rent=" + encodeParam(rent)+ "&pic=" + imgPath+ "&video=" + videoPath+ "&orientation=" + encodeParam(sp_cx.getSelectedItem().toString())+ "&town=" + encodeParam(town)+ "&status=0"+ "&district=" + encodeParam(district)+ "&hid=" + MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid();
							String url = JsonUrl.SEVERIP + JsonUrl.CHANGEFANGYUAN + url_info;
							String code = JsonParse.getStatus(url.replace(" ","%20")).getString("code");
							JsonParse.getStatus(JsonUrl.SEVERIP + JsonUrl.CHANGFYSTATE + "?userid="+ LoginActivity.jsobj.getString("uid") + "&token="+ LoginActivity.jsobj.getString("token") + "&status=0"+ "&hid=" + MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid()).getString("code");
							System.out.println();
							// Only code 200 counts as success: the counters are reset and the
							// editor closes. A non-numeric code throws and reaches the catch
							// below.
							switch (Integer.valueOf(code)) {
							case 200:
								isHaveVideo = 0;
								img_Index = 1;
								Toast.makeText(FangyuanChangeActivity.this, "修改保存成功", Toast.LENGTH_SHORT).show();
								finish();
								break;
							default:
								Toast.makeText(FangyuanChangeActivity.this, "修改保存失败，请重试", Toast.LENGTH_SHORT).show();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(FangyuanChangeActivity.this, "修改保存失败，请重试", Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(FangyuanChangeActivity.this, "修改保存失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}else{
						// without new images the listing is saved without the pic parameter
						try{
							if(isHaveVideo>0){
								videoPath = upVideo();
								if (videoPath.equals("")) {
									Toast.makeText(FangyuanChangeActivity.this, "修改保存失败，请重试", Toast.LENGTH_SHORT).show();
									return;
								}
								System.out.println(upVideo());
							}
							// Same parameters as the branch above except pic, with hid placed
							// right after the token.
							String url_info = "?userid="+LoginActivity.jsobj.getString("uid")+"&token="+ LoginActivity.jsobj.getString("token")+"&hid=" + MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid()+"&title=" + encodeParam(title.toString().trim()) + "&area=" + encodeParam(area) + "&roomcount=" + encodeParam(room_t) + "-"+ encodeParam(room_s) + "-" + encodeParam(room_w) + "&floor=" + encodeParam(floor_c) + "/" + encodeParam(floor_zc) + "&size=" + encodeParam(size)+ "&describe=" + encodeParam(describe.toString().trim()) + "&htype=1"+ "&longitude=" + lon+ "&latitude=" + lat+ "&rent=" + encodeParam(rent)+ "&video=" + videoPath+ "&orientation=" + encodeParam(sp_cx.getSelectedItem().toString())+ "&town=" + encodeParam(town)+ "&status=0"+ "&district=" + encodeParam(district);
							String url = JsonUrl.SEVERIP + JsonUrl.CHANGEFANGYUAN + url_info;
							String code = JsonParse.getStatus(url.replace(" ","%20")).getString("code");
							JsonParse.getStatus(JsonUrl.SEVERIP + JsonUrl.CHANGFYSTATE + "?userid="+ LoginActivity.jsobj.getString("uid") + "&token="+ LoginActivity.jsobj.getString("token") + "&status=0"+ "&hid=" + MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid()).getString("code");
							// On this path a non-200 code or an exception ends without a toast,
							// and the form stays open.
							switch (Integer.valueOf(code)) {
							case 200:
								isHaveVideo = 0;
								img_Index = 1;
								Toast.makeText(FangyuanChangeActivity.this, "修改保存成功", Toast.LENGTH_SHORT).show();
								finish();
								break;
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
			// Slot n opens MyDialogImg with picture n-1 only when the list is long enough, so
			// tapping an empty slot does nothing.
			case R.id.cfy_img_01:
				if(imgList.size()>0){
					Intent iDia1 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia1.putExtra("url", imgList.get(0).getPic());
					startActivity(iDia1);
				}
				break;
			case R.id.cfy_img_02:
				if(imgList.size()>1){
					Intent iDia2 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia2.putExtra("url", imgList.get(1).getPic());
					startActivity(iDia2);
				}
				break;
			case R.id.cfy_img_03:
				if(imgList.size()>2){
					Intent iDia3 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia3.putExtra("url", imgList.get(2).getPic());
					startActivity(iDia3);
				}
				break;
			case R.id.cfy_img_04:
				if(imgList.size()>3){
					Intent iDia4 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia4.putExtra("url", imgList.get(3).getPic());
					startActivity(iDia4);
				}
				break;
			case R.id.cfy_img_05:
				if(imgList.size()>4){
					Intent iDia5 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia5.putExtra("url", imgList.get(4).getPic());
					startActivity(iDia5);
				}
				break;
			case R.id.cfy_img_06:
				if(imgList.size()>5){
					Intent iDia6 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia6.putExtra("url", imgList.get(5).getPic());
					startActivity(iDia6);
				}
				break;
			case R.id.cfy_img_07:
				if(imgList.size()>6){
					Intent iDia7 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia7.putExtra("url", imgList.get(6).getPic());
					startActivity(iDia7);
				}
				break;
			case R.id.cfy_img_08:
				if(imgList.size()>7){
					Intent iDia8 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia8.putExtra("url", imgList.get(7).getPic());
					startActivity(iDia8);
				}
				break;
			case R.id.cfy_img_09:
				if(imgList.size()>8){
					Intent iDia9 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia9.putExtra("url", imgList.get(8).getPic());
					startActivity(iDia9);
				}
				break;
			case R.id.cfy_img_10:
				if(imgList.size()>9){
					Intent iDia10 = new Intent(FangyuanChangeActivity.this,MyDialogImg.class);
					iDia10.putExtra("url", imgList.get(9).getPic());
					startActivity(iDia10);
				}
				break;
			case R.id.video_name2:
				// Opens FangyuanShowVideoActivity with the stored video. The icon is only made
				// visible when video_url was set.
				Intent iVideo = new Intent(this,FangyuanShowVideoActivity.class);
				iVideo.putExtra("url",video_url);
				startActivity(iVideo);
				break;
			}
		} else {
			Toast.makeText(FangyuanChangeActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
		}
	
	}
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		// URLEncoder turns spaces into '+' and a literal '+' into %2B, so replacing '+' changes
		// only spaces. For example, "A B+C" becomes "A%20B%2BC". Null becomes an empty string.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}
	/**上传视频*/
	public String upVideo(){
		String videoPath = "";
		System.out.println("----------------------------------------------------111111111111111");
		// Uploads the fixed recording /sdcard/Rentals1.3gp under the current time, formatted
		// yyyyMMdd_HHmmss and followed by _video.3gp. It returns the url field of the JSON reply.
		// A reply that is not JSON, or that lacks url, leaves the empty string, which every caller
		// treats as failure.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
		try {
			String info = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP,"//sdcard/"+"Rentals1.3gp", timeStamp+"_video.3gp");
			JSONObject objAdmin = new JSONObject(info);
			videoPath = objAdmin.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoPath;
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on slot n opens MyDialog with which 7, the picture's hpid, the listing's
		// hid and the 1-based slot number as text. It does so only when that picture exists.
		switch (v.getId()) {
		case R.id.cfy_img_01:
			if(imgList.size()>0){
				Intent iDia1 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia1.putExtra("which", "7");
				iDia1.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(0).getHpid());
				iDia1.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia1.putExtra("index", "1");
				startActivity(iDia1);
			}
			break;
		case R.id.cfy_img_02:
			if(imgList.size()>1){
				Intent iDia2 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia2.putExtra("which", "7");
				iDia2.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(1).getHpid());
				iDia2.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia2.putExtra("index", "2");
				startActivity(iDia2);
			}
			break;
		case R.id.cfy_img_03:
			if(imgList.size()>2){
				Intent iDia3 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia3.putExtra("which", "7");
				iDia3.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(2).getHpid());
				iDia3.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia3.putExtra("index", "3");
				startActivity(iDia3);
			}
			break;
		case R.id.cfy_img_04:
			if(imgList.size()>3){
				Intent iDia4 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia4.putExtra("which", "7");
				iDia4.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(3).getHpid());
				iDia4.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia4.putExtra("index", "4");
				startActivity(iDia4);
			}
			break;
		case R.id.cfy_img_05:
			if(imgList.size()>4){
				Intent iDia5 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia5.putExtra("which", "7");
				iDia5.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(4).getHpid());
				iDia5.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia5.putExtra("index", "5");
				startActivity(iDia5);
			}
			break;
		case R.id.cfy_img_06:
			if(imgList.size()>5){
				Intent iDia6 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia6.putExtra("which", "7");
				iDia6.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(5).getHpid());
				iDia6.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia6.putExtra("index", "6");
				startActivity(iDia6);
			}
			break;
		case R.id.cfy_img_07:
			if(imgList.size()>6){
				Intent iDia7 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia7.putExtra("which", "7");
				iDia7.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(6).getHpid());
				iDia7.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia7.putExtra("index", "7");
				startActivity(iDia7);
			}
			break;
		case R.id.cfy_img_08:
			if(imgList.size()>7){
				Intent iDia8 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia8.putExtra("which", "7");
				iDia8.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(7).getHpid());
				iDia8.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia8.putExtra("index", "8");
				startActivity(iDia8);
			}
			break;
		case R.id.cfy_img_09:
			if(imgList.size()>8){
				Intent iDia9 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia9.putExtra("which", "7");
				iDia9.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(8).getHpid());
				iDia9.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia9.putExtra("index", "9");
				startActivity(iDia9);
			}
			break;
		case R.id.cfy_img_10:
			if(imgList.size()>9){
				Intent iDia10 = new Intent(FangyuanChangeActivity.this,MyDialog.class);
				iDia10.putExtra("which", "7");
				iDia10.putExtra("hpid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getPicList().get(9).getHpid());
				iDia10.putExtra("hid", MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid());
				iDia10.putExtra("index", "10");
				startActivity(iDia10);
			}
			break;
		}
		
		// Returning true even for an empty slot consumes every long press, so the short-click
		// handler does not also fire for it.
		return true;
	}
	/**
	 * Assigned on the background thread from the server reply and read in onPostExecute. It is
	 * only ever assigned a parsed code, so null means no run has reached a reply.
	 */
	String code_fb;
	/**发布房源*/
	public void sendData() throws Exception{
		// Uses the same blank-field checks as save, plus a null town. A failed check shows a toast
		// and sends nothing.
		if(ed_title.getText().toString().trim().equals("")||ed_area.getText().toString().trim().equals("")||ed_roomcount_t.getText().toString().trim().equals("")||ed_roomcount_s.getText().toString().trim().equals("")||ed_roomcount_w.getText().toString().trim().equals("")||ed_floor_zc.getText().toString().trim().equals("")||ed_floor_c.getText().toString().trim().equals("")||ed_size.getText().toString().trim().equals("")||ed_gy.getText().toString().trim().equals("")||ed_rent.getText().toString().trim().equals("")||town==null){
			Toast.makeText(FangyuanChangeActivity.this, "您有尚未填写或选择的内容，请先确认", Toast.LENGTH_SHORT).show();
		}else{
			// The uploads and the change request run off the UI thread. A progress dialog is shown
			// in onPreExecute and dismissed in onPostExecute.
			new AsyncTask< String, Void, String >(){
				
				@Override
				protected String doInBackground(String... params) {
					// info_as is never assigned, so the task always returns null. The outcome
					// reaches onPostExecute through code_fb instead.
					String info_as = null;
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
					try {
						String imgPath = "";
						String videoPath = "";
						// Same upload loop as save, but server names use fyc_0. A failed picture
						// throws to the catch, so no request is sent and code_fb keeps its earlier
						// value.
						if(img_Index>1){
							for(int i=1;i<img_Index;i++){
								String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
								String info = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP,PhotoActivity.ALBUM_PATH+LoginActivity.jsobj.getString("nickname").toString()+"fy_0"+i+".png", LoginActivity.jsobj.getString("nickname").toString()+"fyc_0"+i+timeStamp+".png");
								JSONObject objAdmin = new JSONObject(info);
								String imagePath = objAdmin.getString("url");
								imgPath = imgPath + ";" + imagePath;
							}
						}
						if(isHaveVideo>0){
							videoPath = upVideo();
							// An empty video url ends the task before the change request is built.
							if (videoPath.equals("")) {
								return info_as;
							}
							System.out.println(upVideo());
						}
						System.out.println(imgPath);
						// Unlike save, this sends status=1 and places hid just before district.
						String url_info = "?userid="+LoginActivity.jsobj.getString("uid")+"&token="+ LoginActivity.jsobj.getString("token")+"&title=" + encodeParam(title.toString().trim()) + "&area=" + encodeParam(area) + "&roomcount=" + encodeParam(room_t) + "-"+ encodeParam(room_s) + "-" + encodeParam(room_w) + "&floor=" + encodeParam(floor_c) + "/" + encodeParam(floor_zc) + "&size=" + encodeParam(size)+ "&describe=" + encodeParam(describe.toString().trim()) + "&htype=1"+ "&longitude=" + lon+ "&latitude=" + lat+ "&rent=" + encodeParam(rent)+ "&pic=" + imgPath+ "&video=" + videoPath+ "&orientation=" + encodeParam(sp_cx.getSelectedItem().toString())+ "&town=" + encodeParam(town)+ "&status=1"+ "&hid=" + MyInfoWdfbActivity.mFyList.get(MyInfoWdfbActivity.listIndex).getHid()+ "&district=" + encodeParam(district);
						String url = JsonUrl.SEVERIP + JsonUrl.CHANGEFANGYUAN + url_info;
						code_fb = JsonParse.getStatus(url.replace(" ","%20")).getString("code");
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Returning from finally discards any exception from the try block, so
						// onPostExecute always runs and closes the dialog.
						return info_as;
					}
				}
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgressDialog(FangyuanChangeActivity.this);
				}
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					stopProgressDialog();
					// A null code_fb is reported to the user as illegal characters in the data.
					if(code_fb!=null){
					switch (Integer.valueOf(code_fb)) {
					// Code 200 marks the listing published, resets the counters and closes the
					// editor. Any other numeric code keeps it open and clears isFb, which blocks
					// btn_fwrz.
					case 200:
						isFb = true;
						isHaveVideo = 0;
						img_Index = 1;
						Toast.makeText(FangyuanChangeActivity.this, "房源修改成功,请重新加载数据", Toast.LENGTH_SHORT).show();
						finish();
						break;
					default:
						isFb = false;
						Toast.makeText(FangyuanChangeActivity.this, "房源修改失败，请重试", Toast.LENGTH_SHORT).show();
						break;
					}
					}else{
						Toast.makeText(FangyuanChangeActivity.this, "数据格式含有非法字符", Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
	}
	public void areaLianxiang() {
        // Replaces the suggestion rows with the areas queryAll returns for the current text, each
        // shown in item_area's textView1. The list is made visible even when no area matches.
        lvList = new ArrayList<Map<String, Object>>();
        areaList = dbManager.queryAll(ed_area.getText().toString());
        for (int i = 0; i < areaList.size(); i++) {
            Map<String, Object> areaMap = new HashMap<String, Object>();
            areaMap.put("area", areaList.get(i).getArea());
            lvList.add(areaMap);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, lvList, R.layout.item_area,
                new String[] { "area" }, new int[] { R.id.textView1 });
        lv_lianxiang.setVisibility(View.VISIBLE);
        lv_lianxiang.setAdapter(adapter);
    }
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String[] lonlat;
		// Only taps in the suggestion list are handled. arg2 indexes areaList, which was built
		// alongside the rows shown.
		switch (arg0.getId()) {
		case R.id.lv_lianxiang1:
			area = areaList.get(arg2).getArea();
			district = areaList.get(arg2).getDistrict();
			town = areaList.get(arg2).getTown();
			// The lat/lon string is read as longitude then latitude. For example, "120.1,30.2"
			// gives lon 120.1 and lat 30.2. Any value without exactly two parts keeps the old
			// coordinates, and a non-numeric part throws.
			lonlat = areaList.get(arg2).getLatlon().split(",");
			if(lonlat.length==2){
				lon = Double.valueOf(lonlat[0]);
				lat = Double.valueOf(lonlat[1]);
			}
			ed_area.setText(areaList.get(arg2).getArea());
			btn_qyxz.setText(town+"   "+district);
			// Hidden after setText because setText fires the area watcher, which has just made the
			// list visible again.
			lv_lianxiang.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
