/*
 * Runs the first step of publishing or editing a rental listing: photos, title, area, rent, size
 * and three spinner choices. When rukou is "1" the form is filled from FangyuanAdapter.fyinfo.
 * Photos come from the gallery or the camera. Each is written to a local file, shown as a
 * thumbnail in ll_imgs and posted on a background thread; the server reply adds its url and
 * urlSmall to urls and urlSmalls. Spinner choices write codes straight into the static fayuaninfo,
 * and the next button copies the text fields into it before opening Fabu_fy_tijiao.
 */
package com.obtador.zf.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.obtador.zf.Adapter.FangyuanAdapter;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.HouseImage;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.AsyncImageLoader;
import com.obtador.zf.tools.HttpPostUploadUtil;
import com.alrador.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fabu_fyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it outlives this activity instance. A new one is made in every onCreate, filled
	 * by the spinner listener and by the next button.
	 */
	public static Fangyuaninformation fayuaninfo;
	/**
	 * Reply text for the current upload. It is cleared before each upload and in onDestroy, and
	 * uploadImage parses it only if it is non-null after formUpload returns.
	 */
	public static String imgresult_json;
	/**
	 * Semicolon-joined server URLs of newly uploaded photos, rebuilt on each next press; urlSmall
	 * holds the matching small URLs in the same order.
	 */
	public static  String url = "";
	public static  String urlSmall ="";
	/**
	 * "1" means edit mode, prefilled from FangyuanAdapter.fyinfo; any other value starts an empty
	 * form. It is static, so it keeps whatever value was last assigned.
	 */
	public static String rukou = "0";
	private LinearLayout ll_add, ll_imgs,ll_imgs2;
	private RelativeLayout rl_img, btn_back;
	private ImageView img_big;
	private EditText ed_biaoti;
	public EditText ed_xiaoqu;
	private EditText ed_zujin, ed_mianji;
	private Spinner sp,spyf,spfx;
	private Button bt_next;
	private ArrayAdapter<CharSequence> adapterCity = null, adapteryafu = null,
			adapterfx = null;
	/**
	 * Order must match the Htype codes used in onCreate and the listener: positions 0 to 3 stand
	 * for "1", "3", "4" and "5".
	 */
	private String[] cityInfo = { "整租", "主卧", "次卧", "隔断" };
	/**
	 * Labels are stored verbatim as the pay type, and edit mode reselects one by exact text match.
	 */
	private String[] yafu = { "押零付一", "押一付一", "押一付三", "押一付六", "押一付十二", "押二付二",
			"押三付二" };
	/**
	 * Positions line up with the room-count codes in onCreate and the listener; for example,
	 * position 3 is "3-1-1".
	 */
	private String[] fx = { "一室一厅一卫", "两室一厅一卫", "两室两厅一卫", "三室一厅一卫",
			"三室一厅两卫", "三室两厅一卫", "四室一厅一卫", "四室两厅两卫", "四室两厅两卫以上" };
	/**
	 * Set from the location picker result; lat and lon are also prefilled in edit mode and passed
	 * to the next step.
	 */
	private String area = "";
	private String lat = "";
	private String lon = "";
	
	
	 /**
	  * Gallery and camera request codes; the location picker and the submit step use the literal
	  * codes 101 and 102.
	  */
	 private final int SYS_INTENT_REQUEST = 0xFF01;
	  private final int CAMERA_INTENT_REQUEST = SYS_INTENT_REQUEST + 1;
	  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before edit mode below loads the existing pictures through it.
		imageload = new AsyncImageLoader(this);
		
		// The joined URL strings are static and may still hold a previous listing's photos.
		if(url !=""){
			url = "";
		}
		if(urlSmall != ""){
			urlSmall = "";
		}
		setContentView(R.layout.fabu_fangyuan);

		// Replaced on each start so that choices from an earlier listing do not carry over.
		// Android spinners report their initial selection once laid out, which writes the first
		// option's code here.
		fayuaninfo = new Fangyuaninformation();

		ll_add = (LinearLayout) findViewById(R.id.add);
		ll_add.setOnClickListener(this);

		rl_img = (RelativeLayout) findViewById(R.id.rl_img);
		img_big = (ImageView) findViewById(R.id.img_big);

		ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);

		ed_biaoti = (EditText) findViewById(R.id.ed_fbfy_title);
		ed_xiaoqu = (EditText) findViewById(R.id.ed_fbfy_area);
		ed_zujin = (EditText) findViewById(R.id.ed_fbfy_rent);
		sp = (Spinner) findViewById(R.id.sp);
		spyf = (Spinner) findViewById(R.id.spyf);
		spfx = (Spinner) findViewById(R.id.spts);
		ed_mianji = (EditText) findViewById(R.id.mianji);

		bt_next = (Button) findViewById(R.id.btn_next);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		ll_imgs2 = (LinearLayout) findViewById(R.id.ll_imgs2);
		
		img_big.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		ed_xiaoqu.setOnClickListener(this);
		bt_next.setOnClickListener(this);

		adapterCity = new ArrayAdapter<CharSequence>(this,
				R.drawable.dropdown, cityInfo);
		adapterCity.setDropDownViewResource(R.drawable.dropdownlist);
		sp.setAdapter(adapterCity);
		sp.setOnItemSelectedListener(new OnItemSelectedListenerImpl());
		
		adapteryafu = new ArrayAdapter<CharSequence>(this,
				R.drawable.dropdown, yafu);
		adapteryafu.setDropDownViewResource(R.drawable.dropdownlist);
		spyf.setAdapter(adapteryafu);
		spyf.setOnItemSelectedListener(new OnItemSelectedListenerImpl());
		
		adapterfx = new ArrayAdapter<CharSequence>(this,
				R.drawable.dropdown, fx);
		adapterfx.setDropDownViewResource(R.drawable.dropdownlist);
		spfx.setAdapter(adapterfx);
		spfx.setOnItemSelectedListener(new OnItemSelectedListenerImpl());
		
		// Edit mode. Existing pictures are loaded asynchronously and are not added to urls, so the
		// joined URL strings carry only new uploads.
		if (rukou .equals("1")) {
			if (FangyuanAdapter.fyinfo.getPicList() !=null&&FangyuanAdapter.fyinfo.getPicList().size() > 0) {
				int piclength = FangyuanAdapter.fyinfo.getPicList().size();
				for (int i = 0; i < piclength; i++) {
					final String pic =(FangyuanAdapter.fyinfo.getPicList().get(i).getPic());
					// The callback sets url_tt to this picture's remote URL just before showImgs,
					// so the thumbnail's tag is that URL. FindPidByUrl later matches that tag to
					// an hpid when the picture is deleted.
					imageload.loadImage(pic,new AsyncImageLoader.ImageDownloadedCallBackForbitmap(){

						@Override
						public void onImageDownloaded(Bitmap bitmap) {
							url_tt = pic;
							showImgs(bitmap);
						}});
					
				}
			}
			
			
			  lat=
			  FangyuanAdapter.fyinfo.getLatitude(); lon =
			  FangyuanAdapter.fyinfo.getLongitude();
			
		
			
			
			 String htype = FangyuanAdapter.fyinfo.getHtype();
			 String roomcount = FangyuanAdapter.fyinfo.getRoomcount();
			 System.out.println("roomcount"+roomcount);
			 String yf = FangyuanAdapter.fyinfo.getPaytype();
			
			// Maps the stored room-count code to its fx position; for example, "2-2-1" selects 2.
			// An unmatched code leaves the spinner at its first entry.
			if (roomcount.equals("1-1-1")) {
				spfx.setSelection(0);
			} else if (roomcount.equals("2-1-1")) {
				spfx.setSelection(1);
			}
			
			else if (roomcount.equals("2-2-1")) {
				spfx.setSelection(2);
			}
			
			else if (roomcount.equals("3-1-1")) {
				spfx.setSelection(3);
			}
			
			else if (roomcount.equals("3-1-2")) {
				spfx.setSelection(4);
			}
			
			else if (roomcount.equals("3-2-1")) {
				spfx.setSelection(5);
			}
			
			else if (roomcount.equals("4-1-1")) {
				spfx.setSelection(6);
			}
			
			else if (roomcount.equals("4-2-2")) {
				spfx.setSelection(7);
			}
			
			else if (roomcount.equals("4-2-2")) {
				spfx.setSelection(8);
			}
			
			// If no label matches, the spinner keeps its default position.
			for(int i=0;i<yafu.length;i++){
				if(yf.equals(yafu[i])){
					spyf.setSelection(i);
				}
			}
			
			
			// Inverse of the listener's Htype mapping; for example, "4" selects position 2, the
			// second bedroom option.
			if (htype.equals("1")) {
				sp.setSelection(0);
			} else if (htype.equals("3")) {
				sp.setSelection(1);
			} else if (htype.equals("4")) {
				sp.setSelection(2);
			} else if (htype.equals("5")) {
				sp.setSelection(3);
			}

			ed_biaoti.setText(FangyuanAdapter.fyinfo.getTitle());
			ed_xiaoqu.setText(FangyuanAdapter.fyinfo.getArea());
			ed_zujin.setText(FangyuanAdapter.fyinfo.getRent());
			ed_mianji.setText(FangyuanAdapter.fyinfo.getSize());
		} else {
			// New listing: shows the upload strip instead of ll_imgs2 and starts every text field
			// empty.
			ll_imgs2.setVisibility(View.GONE);
			ll_imgs.setVisibility(View.VISIBLE);
			ed_biaoti.setText("");
			ed_xiaoqu.setText("");
			ed_zujin.setText("");
			ed_mianji.setText("");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		// LocationDemo's static rukou is set before the launch; its reply is handled under request
		// 101 with result 201.
		case R.id.ed_fbfy_area:
			Intent in2 = new Intent(Fabu_fyActivity.this,LocationDemo.class);
			LocationDemo.rukou = "3";	
			startActivityForResult(in2,101);	
			break;
		case R.id.add:
			showCustomAlertDialog();
			break;
		case R.id.btn_next:
			// Room count and Htype count as missing only when they are set to an empty string, so
			// null passes. The title is not checked.
			if (ed_xiaoqu.getText().toString().equals("")
					|| (fayuaninfo.getRoomcount() != null && fayuaninfo.getRoomcount().equals(""))
					|| ed_zujin.getText().toString().equals("")
					|| ed_mianji.getText().toString().equals("")
					|| (fayuaninfo.getHtype() != null && fayuaninfo.getHtype().equals(""))) {
				Showtishi("有未输入内容，请检查后在继续！");
			} else {
				// Built anew on each press, so returning from the next step adds no second copy.
				url = "";
				urlSmall = "";
				// urls and urlSmalls are appended together in uploadImage, so equal indexes pair
				// up. For example, urls ["a","b"] gives url "a;b;".
				for(int i=0;i<urls.size();i++){
					url +=urls.get(i)+";";
					urlSmall +=urlSmalls.get(i)+";";
				}
				
				fayuaninfo.setTitle(ed_biaoti.getText().toString());
				fayuaninfo.setArea(ed_xiaoqu.getText().toString());
				fayuaninfo.setRent(ed_zujin.getText().toString());
				fayuaninfo.setSize(ed_mianji.getText().toString());
				
				// Request 102; when that step returns 201, onActivityResult finishes this screen
				// with 201 as well.
				Intent in = new Intent(Fabu_fyActivity.this,Fabu_fy_tijiao.class);
				in.putExtra("lat", lat);
				in.putExtra("lon", lon);
				startActivityForResult(in,102);
				
			}
			break;
		case R.id.img_big:
			// Tapping the enlarged preview closes the overlay.
			rl_img.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * A single listener serves all three spinners, telling them apart by the spinner's view id and
	 * turning the chosen label into the code stored on fayuaninfo.
	 */
	private class OnItemSelectedListenerImpl implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			switch(parent.getId()){
			case R.id.spts:
				// For example, choosing "三室一厅两卫" stores "3-1-2".
				String ts = parent.getItemAtPosition(position).toString();
				if(ts.equals("一室一厅一卫")){
					fayuaninfo.setRoomcount("1-1-1");
				}else if(ts.equals("两室一厅一卫")){
					fayuaninfo.setRoomcount("2-1-1");
				}else if(ts.equals("两室两厅一卫")){
					fayuaninfo.setRoomcount("2-2-1");
				}else if(ts.equals("三室一厅一卫")){
					fayuaninfo.setRoomcount("3-1-1");
				}else if(ts.equals("三室一厅两卫")){
					fayuaninfo.setRoomcount("3-1-2");
				}else if(ts.equals("三室两厅一卫")){
					fayuaninfo.setRoomcount("3-2-1");
				}else if(ts.equals("四室一厅一卫")){
					fayuaninfo.setRoomcount("4-1-1");
				}else if(ts.equals("四室两厅两卫")){
					fayuaninfo.setRoomcount("4-2-2");
				}else if(ts.equals("四室两厅两卫以上")){
					fayuaninfo.setRoomcount("4-2-2");
				}
				break;
			// Room type label to Htype code: positions 0 to 3 give "1", "3", "4" and "5".
			case R.id.sp:
				String city = parent.getItemAtPosition(position)
				.toString();
		if (city.equals("整租")) {
			fayuaninfo.setHtype("1");
		} else if (city.equals("主卧")) {
			fayuaninfo.setHtype("3");
		} else if (city.equals("次卧")) {
			fayuaninfo.setHtype("4");
		} else if (city.equals("隔断")) {
			fayuaninfo.setHtype("5");
		}
				break;
			// The pay type is kept as the label text itself, with no code.
			case R.id.spyf:
				String yf = parent.getItemAtPosition(position).toString();
				fayuaninfo.setPaytype(yf);
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	/**
	 * 自定义相册提示框
	 */
	private void showCustomAlertDialog() {
		// The dialog is shown before its window is configured and its content set. The custom
		// layout therefore replaces the default one, spanning the full display width at the
		// bottom.
		final AlertDialog alertDialog = new AlertDialog.Builder(Fabu_fyActivity.this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();

		WindowManager windowManager = getWindowManager(); 
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = win.getAttributes();

		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		lp.alpha = 1.0f;
		lp.width = display.getWidth(); // 设置宽度 
		win.setAttributes(lp);
		win.setContentView(R.layout.dialog);
		
		ImageView imgcancel = (ImageView)win.findViewById(R.id.imgxx);	
		imgcancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}});
		RelativeLayout ll_xiangce = (RelativeLayout)win.findViewById(R.id.ll_xiangce);
		ll_xiangce.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				systemPhoto();
			}});
		
		RelativeLayout ll_paizhao = (RelativeLayout)win.findViewById(R.id.ll_paizhao);
		ll_paizhao.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				cameraPhoto();
			}});
	}

	  /**
	   * Opens the system image picker; the result arrives under SYS_INTENT_REQUEST.
	   */
	  private void systemPhoto() {
		    Intent intent =
		        new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		    startActivityForResult(intent, SYS_INTENT_REQUEST);
		  }

		  /**
		   * Needs mounted external storage because saveImage writes the photo under ALBUM_PATH.
		   */
		  private void cameraPhoto() {
		    // 判断内存卡是否可用，可用的话就进行存储
		    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		      Toast.makeText(Fabu_fyActivity.this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
		      return;
		    }
		    // No output URI is given, so the camera returns only a small bitmap in the result's
		    // "data" extra.
		    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    startActivityForResult(intent, CAMERA_INTENT_REQUEST);
		  }
	  
	  /**
	   * Reads the DATA column of the first row returned for the content URI; a row is assumed to
	   * exist.
	   */
	  private String changeUriToPath(Uri uri){
		  String[] proj = {MediaStore.Images.Media.DATA};
		  Cursor actualImageCursor = this.managedQuery(uri,proj,null,null,null);
		  int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		  actualImageCursor.moveToFirst();
		  String currentImagePath = actualImageCursor.getString(actual_image_column_index);
		  return currentImagePath;
	  }
	  /**
	   * Local file that the next uploadImage sends. The upload thread reads it when it runs, so
	   * each new pick overwrites it.
	   */
	  private String filepath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Gallery result: decode with sampling in RGB_565, re-encode as JPEG at quality 10 into
		  // the cache directory, then show and upload. Any failure along the way only shows a
		  // toast suggesting the camera instead.
		  if (requestCode == SYS_INTENT_REQUEST) {
			  if(resultCode == RESULT_OK){
				  if (data != null) {
						try {
							    Uri uri = data.getData();
							    String imageFilePath = changeUriToPath(uri);
							 
							    FileInputStream fis  = new FileInputStream(imageFilePath);
							 
							    BitmapFactory.Options opt = new BitmapFactory.Options();
							    opt.inPreferredConfig = Bitmap.Config.RGB_565;
							    opt.inPurgeable = true;
							    opt.inInputShareable = true;
							    opt.inSampleSize = 3;
							    
							    bitmap = BitmapFactory.decodeStream(fis, null, opt);
							    int orh = bitmap.getWidth();
							    int ori = bitmap.getHeight();
							    fis.close();
							    
							    // The cache file takes the source's file name, so picking the same
							    // image twice overwrites one file.
							    File f = new File(getCacheDir(), new File(imageFilePath).getName());
								FileOutputStream fos = new FileOutputStream(f); 
								 
								if(fos!=null)
									bitmap.compress(Bitmap.CompressFormat.JPEG,10,fos);

								fos.close();
						        try {
					        		filepath = "";
									filepath  = f.getAbsolutePath();
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Shown first with a tag from the previous url_tt; uploadImage
								// later retags it with the new server URL.
								showImgs(bitmap);
								uploadImage();
								
						} catch (Exception e) {
							Toast.makeText(Fabu_fyActivity.this, "建议您使用拍照上传！", 0).show();
							e.printStackTrace();
						}
					}
			  }
		  } else if (requestCode == CAMERA_INTENT_REQUEST) {
			  // Camera result: saved, shown and uploaded by cameraCamera.
			  if(resultCode == RESULT_OK){
				  if (data != null) {
					  cameraCamera(data);
				  }
			  }
		  }
		 
		// Location picker reply: the area name goes into the field, and lat and lon are kept for
		// the next step.
		if(requestCode == 101 && resultCode ==201 && data != null){
			this.area=data.getStringExtra("name");
			this.lat = data.getStringExtra("lat");
			this.lon = data.getStringExtra("lon");
			ed_xiaoqu.setText(this.area);
		}
		// Passes the submit step's success result back to this screen's caller.
		if(requestCode == 102 && resultCode ==201){
			this.setResult(201);
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	  	/**
		 *  进行一次压缩
		 *  
		 * @param image
		 * @return
		 */
		private Bitmap compressionBigBitmap(Bitmap image) {	        
			System.out.println("缩放前宽高---->"+image.getWidth()+"------"+image.getHeight());
			Bitmap newBitmap;
			if(image.getWidth()>120){
			
			  float scale = 100.0f/image.getWidth();
			  System.out.println("缩放比例---->"+scale);
			   
			  newBitmap = Bitmap.createBitmap(image, 
					  0,
					  0,
					  image.getWidth(), 
					  image.getHeight(), 
					  null,
					  true); 
			   
			   int widthTemp = newBitmap.getWidth();
			   int heightTemp = newBitmap.getHeight();
			   
			   Log.i("sample.dev", "压缩后的宽高----> width: "+heightTemp+" height:"+widthTemp);
			   image = newBitmap;
			}
		   return image;
		}

		  /**
		   * 根据URI获取图片路径
		   * 
		   * @param context
		   * @param uri
		   * @return
		   */
		  public static final String getPathByUri(Context context, Uri uri) {
		    // Returns null for a null URI, for a query that yields no cursor or no rows, and when
		    // the query throws.
		    if (uri == null) {
		      return null;
		    }

		    // A file URI already carries the path, so no query is needed.
		    if ("file".equals(uri.getScheme())) {
		      return uri.getPath();
		    }

		    try {
		      final String[] projection = new String[] {MediaStore.Images.Media.DATA};
		      Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
		                      uri, projection, null, null);
		      if (cursor == null) {
		        return null;
		      } else {
		        // The cursor is closed and dropped on both the empty and the found paths.
		        cursor.moveToNext();
		        if (cursor.getCount() == 0) {
		          cursor.close();
		          cursor = null;
		          return null;
		        }
		        final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		        cursor.close();
		        cursor = null;
		        return path;
		      }
		    } catch (IllegalArgumentException e) {
		      e.printStackTrace();
		    } catch (RuntimeException e) {
		      e.printStackTrace();
		    }

		    return null;
		  }

		  /**
		   * 设置BitmapOptions
		   * 
		   * @param inSampleSize
		   * @return
		   */
		  private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		    // Purgeable options with the given sample size; for example, 4 decodes at a quarter of
		    // the width and height.
		    BitmapFactory.Options opts = new BitmapFactory.Options();
		    opts.inPurgeable = true;
		    opts.inSampleSize = inSampleSize;
		    return opts;
		  }
		  private void cameraCamera(Intent data) {
		    // The name is the current time down to milliseconds plus ".jpeg", so two shots in the
		    // same millisecond would share a file.
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		    String name = formatter.format(System.currentTimeMillis()) + ".jpeg";

		    Log.i("sample.dev", "image name:" + name);
		    // The small bitmap the camera returns in the "data" extra.
		    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		    try {
		    	File file = saveImage(bitmap, name);
		    	filepath = "";
				filepath  = file.getAbsolutePath();
		    	uploadImage();
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		  }

		  /**
		   * Root of external storage, where camera photos are written.
		   */
		  public static final String ALBUM_PATH =
		      Environment.getExternalStorageDirectory() + "/";
		  private Bitmap bitmap;
		  /**
		   * Creates the file if it is missing, then writes the bitmap as PNG; the quality value
		   * has no effect for PNG. The thumbnail is shown only when compress succeeds, and the
		   * file is returned either way.
		   */
		  public File saveImage(Bitmap bmp,String filename) throws Exception {
				FileOutputStream fos = null;
				File file = new File(ALBUM_PATH, filename);
				if (!file.exists()) {
					file.createNewFile();
				}
				try {
					fos = new FileOutputStream(file);
					if (null != fos) {
						// The stream is flushed and closed in the finally block even when compress
						// fails.
						if(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)){
							showImgs(bmp);
						}
					}	

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (null != fos) {
						fos.flush();
						fos.close();
					}
				}
				return file;				
			}
		 
		  /**
		   * Adds a 150 by 180 px thumbnail with 15 px side margins to ll_imgs. A long press asks
		   * to delete it by its tag, and a tap shows the full bitmap in the overlay.
		   */
		  private void showImgs(final Bitmap bitmap){
			  final ImageView img = new ImageView(this);
			  LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(150,180);
			  lp.setMargins(15, 0, 15, 0);
			  img.setLayoutParams(lp);
			  // The tag is whatever url_tt holds at this moment: the remote URL in edit mode,
			  // otherwise the last value until uploadImage replaces it.
			  img.setTag(url_tt);
			  img.setImageBitmap(bitmap);
			  img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			  img.setOnLongClickListener(new View.OnLongClickListener(){

				@Override
				public boolean onLongClick(View arg0) {
					alter(img.getTag().toString());
					return false;
				}});
			img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					img_big.setImageBitmap(bitmap);
					rl_img.setVisibility(View.VISIBLE);
				}});
			  ll_imgs.addView(img);
		  }
		  /**
		   * Most recent picture URL, used as the tag of the next thumbnail.
		   */
		  public String url_tt = "";
		  ArrayList<String> picurl;
		  /**
		   * Parallel lists of newly uploaded photos only, with equal indexes pairing a full URL
		   * with its small one.
		   */
		  public ArrayList<String> urls = new ArrayList<String>();
		  public ArrayList<String> urlSmalls = new ArrayList<String>();
		 /**
		  * Posts the file at filepath as the form field "userfile" with no text fields, on a new
		  * thread so the UI is not blocked.
		  */
		 private void uploadImage() {
			new Thread() {
					public void run() {
						super.run();
						imgresult_json=null;
						String requestURL = "http://files.rental.example/UploadHouseServlet";
						Map<String, String> textMap = new HashMap<String, String>();	
						Map<String, String> fileMap = new HashMap<String, String>();
						fileMap.put("userfile", filepath);		
						HttpPostUploadUtil hpuu = new HttpPostUploadUtil();
						hpuu.formUpload(requestURL, textMap, fileMap);
						// If no reply text is present after the post, the picture stays shown but
						// is recorded in neither list.
						if(imgresult_json!=null){
							try {
								JSONObject json= new JSONObject(imgresult_json);
								url_tt = json.getString("url");
								// Retags the last thumbnail, which is taken to be the one just
								// added, so that deletion can find it by its server URL.
								ll_imgs.getChildAt(ll_imgs.getChildCount() - 1).setTag(url_tt);
								urls.add(json.getString("url"));
								urlSmalls.add(json.getString("urlSmall"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}.start();
		}
		 /**
		  * Index of the first thumbnail whose tag equals tag, or -1 if there is none.
		  */
		 private int FindindexBytag(String tag){
			 int result = -1;
			 for(int i=0;i<ll_imgs.getChildCount();i++){
				 if(tag.equals(ll_imgs.getChildAt(i).getTag().toString())){
					 result = i;
					 break;
				 }
			 }
			 
			 return result;
		 }
		 /**
		  * Returns the hpid of the existing listing picture with this URL, or "" when there is
		  * none. alter treats "" as a newly uploaded photo.
		  */
		 private String FindPidByUrl (String url){
			 String hpid = "";
			 for(int i=0;i<FangyuanAdapter.fyinfo.getPicList().size();i++){
				 if(url.equals(FangyuanAdapter.fyinfo.getPicList().get(i).getPic())){
					 hpid = FangyuanAdapter.fyinfo.getPicList().get(i).getHpid();
					 break;
				 }
			 }
			 return hpid;
		 }
		 /**
		  * The first thumbnail whose tag equals tag, or null.
		  */
		 private View FindViewBytag(String tag){
			 View v =null;
			 for(int i=0;i<ll_imgs.getChildCount();i++){
				 if(tag.equals(ll_imgs.getChildAt(i).getTag().toString())){
					 v = ll_imgs.getChildAt(i);
					 break;
				 }
			 }
			return v;
		 }
		 /**
		  * Non-cancelable confirmation dialog. New uploads are dropped from both lists, while
		  * pictures from the existing listing are deleted on the server. The thumbnail is removed
		  * in both cases, without waiting for the server.
		  */
		 private void alter(final String tag){
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("删除这张图片吗？")
				       .setCancelable(false)
				       .setPositiveButton("确定",new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   if(FindPidByUrl(tag).equals("")){
				        		   // urlSmalls is trimmed by index first, since that index is lost
				        		   // once the URL leaves urls.
				        		   if(urls.contains(tag)){
				        			   urlSmalls.remove(urls.indexOf(tag));
				        		   }
				        		   urls.remove(tag);
				        	   }else{
				        		   deleteHousePic(FindPidByUrl(tag));
				        	   }
				        	   ll_imgs.removeView(FindViewBytag(tag));
				           }
				       })
				       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				               dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
		 }
		  private void deleteHousePic(final String pid)
			{
				// Sends the user id, token, listing hid and picture pid to the delete endpoint and
				// stores the reply's code in the code field. A null code shows a network error,
				// 200 shows nothing, and any other code shows a delete failure.
				new AsyncTask<String,Void,String>(){
					
					
					@Override
					protected String doInBackground(String... arg0) {
						try {
							JSONObject json = JsonParse.getStatus(JsonUrl.SEVERIP
									+ JsonUrl.DELETEFY_PIC_URL
									+ "?userid="
									+ LoginActivity.GetUserInfo(Fabu_fyActivity.this).getString("uid")
									+ "&token="
									+LoginActivity.GetUserInfo(Fabu_fyActivity.this).getString("token")
									+ "&hid="
									+ FangyuanAdapter.fyinfo.getHid()
									+ "&pid="
									+ pid);
							code = json.getString("code");
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}				
					@Override
					protected void onPreExecute() {
					}
					@Override
					protected void onPostExecute(String result) {
						System.out.println("code:" + code);
						if (code == null) {
							Showtishi("网络异常！");
						} else {
							switch (Integer.valueOf(code)) {
							case 200:
								break;
							default:
								Showtishi("删除失败！");
								break;
							}
						}
						
					}
					
				}.execute();
				
				
			
			}
		  /**
		   * Written on the background thread in doInBackground and read after it in onPostExecute.
		   */
		  String code;
		  String hpic;
		  String pid;
			File f;
			ImageView img1;
			ImageView img2;
			ImageView img3;
			ImageView img4;
			ImageView img5;
			ImageView img6;
			ImageView img7;
			ImageView img8;
			private AsyncImageLoader imageload;
			

			/**
			 * Clears the static reply so that a later upload does not see this one.
			 */
			@Override
			protected void onDestroy() {
				super.onDestroy();
				imgresult_json = null;
			}
		  
}
