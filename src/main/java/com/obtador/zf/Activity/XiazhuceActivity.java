/*
 * Lets a logged-in user edit a nickname, a two-state value sent as "gender", and a profile
 * picture, then submits them in one updateUser request. onCreate fills the form from
 * LoginActivity.userjson. Tapping the image opens a bottom sheet that starts the gallery or the
 * camera, and onActivityResult decodes the chosen picture, shows a scaled copy and starts
 * uploadImage on a background thread. That thread stores the returned url in pic, and kaiqi joins
 * it before building the request so the new picture is included. On status code 200 the response's
 * result replaces LoginActivity.userjson and the screen closes.
 */
package com.obtador.zf.Activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.AsyncBitmapLoader;
import com.obtador.zf.tools.HttpPostUploadUtil;
import com.alrador.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiazhuceActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_kaiqi;
	private RelativeLayout rl_back;
	private EditText et_zhanghao;
	private AlertDialog alertDialog;
	private ImageView img;
	private Bitmap bitmap;
	public static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/";
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera capture.
	 */
	private final int SYS_INTENT_REQUEST = 0xFF01,CAMERA_INTENT_REQUEST = 0xFF02;
	private TextView tv_nan,tv_nv;
	/**
	 * Starts as "1", matching the nan button, and becomes "0" when nv is tapped; it is sent under
	 * the "gender" key.
	 */
	private String xingbie = "1";
	/**
	 * Stays empty until an upload returns a url; while empty, kaiqi leaves the "pic" field out of
	 * the request.
	 */
	private String pic = "";
	/**
	 * Written by the gallery branch of onActivityResult or by saveImage, then read by the upload
	 * thread, so it must be set before uploadImage is called.
	 */
	String filepath = "";
	/**
	 * The most recently started upload; kaiqi joins it so the request waits for pic to be filled.
	 */
	private Thread uploadThread;
	String serverResponse; // 服务器返回的结果
	JSONObject jsonresult;
	String url_info;
	JSONObject status;
	JSONObject userresult;
	/**
	 * Stays "-1" until a response's status has been parsed.
	 */
	String code = "-1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerengxinxi);
		et_zhanghao = (EditText) findViewById(R.id.ed_xingming);
		img = (ImageView) findViewById(R.id.img);
		rl_back = (RelativeLayout) findViewById(R.id.btn_back);
		tv_kaiqi = (TextView) findViewById(R.id.tv_wancheng);
		tv_nv = (TextView) findViewById(R.id.nv);
		tv_nan = (TextView) findViewById(R.id.nan);
		rl_back.setOnClickListener(this);
		tv_kaiqi.setOnClickListener(this);
		tv_nan.setOnClickListener(this);
		tv_nv.setOnClickListener(this);
		img.setOnClickListener(this);
		try {
			// getString throws JSONException when a key is absent, which skips every later prefill
			// step in this block.
			if(!LoginActivity.userjson.getString("nickname").equals("")){
				et_zhanghao.setText(LoginActivity.userjson.getString("nickname"));
			}
			if(!LoginActivity.userjson.getString("pic").equals("")){
				AsyncBitmapLoader.loadImage(LoginActivity.userjson.getString("pic"), img);
			}
			// Only "0" switches the highlight to nv; any other value keeps xingbie at "1".
			if(LoginActivity.userjson.getString("gender").equals("0")){
				xingbie= "0";
				tv_nv.setBackgroundColor(getResources().getColor(R.color.blue));
				tv_nv.setTextColor(getResources().getColor(R.color.white));
				tv_nan.setBackgroundColor(getResources().getColor(R.color.white));
				tv_nan.setTextColor(getResources().getColor(R.color.blue));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds an updateUser envelope holding userid, token, method and the edited fields as params,
	 * and posts it on a background thread; the result is handled on the UI thread.
	 */
	private void kaiqi(){
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				
				if(LoginActivity.userjson!=null){
				try {
					// Blocks until a pending picture upload ends, so a picture chosen just before
					// tapping is still sent.
					if (uploadThread != null)
						uploadThread.join();
					JSONObject para = new JSONObject();
					if(!pic.equals(""))
					       para.put("pic", pic);
					para.put("gender", xingbie);
					para.put("nickname", et_zhanghao.getText().toString());
					para.put("userid", LoginActivity.userjson.getString("uid"));
					JSONObject data = new JSONObject();
					data.put("userid", LoginActivity.userjson.getString("uid"));
					data.put("token",LoginActivity.userjson.getString("token"));
					data.put("method", "updateUser");
					data.put("params", para);
					url_info =data.toString();		
					// The whole JSON envelope is URL-encoded and appended to the endpoint as the
					// query string.
					String url = URLEncoder.encode(url_info, "UTF-8");
				
				
					serverResponse = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER
							+ JsonUrl.ZHUCE_DENGLV_URL + url);
					jsonresult = new JSONObject(serverResponse);
			} catch (Exception e) {
				e.printStackTrace();
				// A null response tells onPostExecute to skip parsing, including after a network
				// or JSON failure.
				serverResponse = null;
			}
				}else{
					Toast.makeText(XiazhuceActivity.this, "用户未登陆或token已失效！", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The progress dialog stays up from here until onPostExecute dismisses it.
				mydiaolog.show();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mydiaolog.dismiss();
				if (serverResponse != null) {
					try {
						// The status field holds JSON as a string, so it is parsed a second time
						// to read code and msg.
						status = new JSONObject(jsonresult.getString("status"));
						code = status.getString("code");
						if (code.equals("200")) {
							// Replaces the shared user object so later screens see the saved
							// nickname, gender and picture.
							LoginActivity.userjson = new JSONObject(jsonresult.getString("result"));
							Toast.makeText(XiazhuceActivity.this, "修改信息成功", Toast.LENGTH_SHORT).show();
							finish();
						}else {
							String msg = status.getString("msg");
							Showtishi(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}.execute();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.img:
			  showCustomAlertDialog();
			break;
		case R.id.nan:
			xingbie = "1";
			tv_nan.setBackgroundColor(getResources().getColor(R.color.blue));
			tv_nan.setTextColor(getResources().getColor(R.color.white));
			tv_nv.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nv.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.id.nv:
			xingbie = "0";
			tv_nv.setBackgroundColor(getResources().getColor(R.color.blue));
			tv_nv.setTextColor(getResources().getColor(R.color.white));
			tv_nan.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nan.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.id.tv_wancheng:
			kaiqi();
			break;
		case R.id.denglu:
			Intent in = new Intent(XiazhuceActivity.this,LoginActivity.class);
			startActivity(in);
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Shows the dialog before changing its window, pins it to the bottom at full display width,
	 * and wires the cancel, gallery and camera entries.
	 */
	private void showCustomAlertDialog() {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.alpha = 1f;
		lp.width = display.getWidth();
		win.setAttributes(lp);
		win.setContentView(R.layout.dialog);
		 ImageView imgcancel = (ImageView) win.findViewById(R.id.imgxx);
		 imgcancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			alertDialog.cancel();
		}
	}); 
		 RelativeLayout ll_xiangce = (RelativeLayout) win.findViewById(R.id.ll_xiangce);
		 ll_xiangce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				systemPhoto();
			}
		});
		 RelativeLayout ll_paizhao = (RelativeLayout) win.findViewById(R.id.ll_paizhao);
		 ll_paizhao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cameraPhoto();
			}
		});
	}
	 private void systemPhoto() {
		  // Opens the media picker for images; the result arrives in onActivityResult with
		  // SYS_INTENT_REQUEST.
		  Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		  intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		  startActivityForResult(intent, SYS_INTENT_REQUEST); 
		 }
	 private void cameraPhoto() {
		  String storageState = Environment.getExternalStorageState();
		  // Capture is started only when external storage is mounted, because saveImage later
		  // writes the photo there.
		  if (storageState.equals(Environment.MEDIA_MOUNTED)) {
		   Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		   startActivityForResult(intent, CAMERA_INTENT_REQUEST);
		  } else {
		   Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
		  }
	 }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // System Intent
		  if (requestCode == SYS_INTENT_REQUEST) {
		   if (resultCode == RESULT_OK) {
		    if (data != null) {
		     Cursor cursor = null;
		     InputStream input_txt = null;
		     try {
		      Uri uri = data.getData();
		      ContentResolver cr =getContentResolver();
		      // The picked URI is queried to read its file path from the DATA column;
		      // getColumnIndexOrThrow throws if that column is absent.
		      cursor = cr.query(uri, null, null, null, null);
		      cursor.moveToFirst();
		      String imageFilePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		      filepath = imageFilePath;
		      input_txt = new FileInputStream(imageFilePath);
		      final BitmapFactory.Options opt = new BitmapFactory.Options();
		      // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000×1000 image
		      // takes about 2 MB instead of 4 MB.
		      opt.inPreferredConfig = Bitmap.Config.RGB_565;
		      opt.inPurgeable=true;opt.inInputShareable=true;
		      bitmap = BitmapFactory.decodeStream(input_txt, null, opt);
		      showImgs(bitmap,false);
		      bitmap.getWidth();
		      bitmap.getHeight();
		      input_txt.close();
		     	cursor.close();	
		     	// Called only after filepath holds the picked file, because the upload thread
		     	// reads it.
		     	uploadImage();
		     } catch (FileNotFoundException e) {
		      e.printStackTrace();
		     } catch (IOException e) {
		      e.printStackTrace();
		     } finally {
		      if (cursor != null && !cursor.isClosed())
		       cursor.close();
		      if (input_txt != null) {
		       try {
		        input_txt.close();
		       } catch (IOException e) {
		        e.printStackTrace();
		       }
		      }
		     }
		    }
		   }
		  } else if (requestCode == CAMERA_INTENT_REQUEST) {
		   if (resultCode == RESULT_OK) {
		    if (data != null)
		     cameraCamera(data);
		   }
		  }
		  super.onActivityResult(requestCode, resultCode, data);
	 }	 
	// 宽度超过120时按宽度100等比缩放图片
		private Bitmap compressionBigBitmap(Bitmap bitmap,boolean isSysUp) {
			final int muulSize = 100;
			if (bitmap.getWidth() > 120) {

				float scaleValue = muulSize / (float) bitmap.getWidth();
				System.out.println("缩放比例---->" + scaleValue);

				Matrix matrix = new Matrix();

				// The rotation is set first and the scale is post-concatenated, so the image turns
				// 90 degrees and then shrinks; no caller here passes true.
				if (isSysUp)
					matrix.setRotate(90);

				float sx = scaleValue, sy = scaleValue;

				matrix.postScale(sx, sy);

				Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				int widthTemp = destBitmap.getWidth();
				int heightTemp = destBitmap.getHeight();
					Log.i("photo.debug", "压缩后的宽高----> width: " + heightTemp
							+ " height:" + widthTemp);

				bitmap = destBitmap;
			}

			return bitmap;
		}
	 
	 /**
	  * Takes the small bitmap that the camera returns in the "data" extra and saves it under a
	  * name built from the current time down to milliseconds.
	  */
	 private void cameraCamera(Intent data) {
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		  String name = formatter.format(System.currentTimeMillis()) + ".jpg";
		  Log.i("photo.debug", "image name:" + name);

		  Bundle bundle = data.getExtras();
		  Bitmap bitmap = (Bitmap) bundle.get("data");	  
		  try {
		   saveImage(bitmap, name);
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		 }
	 public File saveImage(Bitmap bitmap, String imageName) throws Exception {
		  // An existing file with the same name is reused and overwritten rather than replaced.
		  File file = new File(ALBUM_PATH, imageName);
		  if (file.exists()) {
		  } else {
		   file.createNewFile();
		  }
		  // Set before writing so the upload started below sends this file.
		  filepath = file.getAbsolutePath();
		  FileOutputStream fos = null;
		  try {
		   fos = new FileOutputStream(file);
		   if (null != fos)
		    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		  } catch (FileNotFoundException e) {
		   e.printStackTrace();
		  } catch (IOException e) {
		   e.printStackTrace();
		  } finally {
		   if (fos != null) {
		    fos.flush();
		    fos.close();
		   }
		  }
		  try {
			showImgs(bitmap,false);
			// The upload runs only after the stream is flushed and closed, so the thread reads a
			// complete file.
			uploadImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		  return file;
		 }
	
	 private void showImgs(Bitmap bitmap,boolean isSysUp)
	 {
	  Bitmap _bitmap = compressionBigBitmap(bitmap,isSysUp);
	  img.setImageBitmap(_bitmap);
	
	 }
	 
		/**
		 * Posts filepath as the "userfile" part on a new thread, then parses
		 * Fabu_fyActivity.imgresult_json and takes its "url" field as pic.
		 */
		private void uploadImage() {
			Thread thr = new Thread() {
				@Override
				public void run() {
					// Cleared first so a result left over from an earlier upload is not read as
					// this one's.
					Fabu_fyActivity.imgresult_json = null;
					String requestURL = "http://file.example/UploadServlet";
					Map<String, String> textMap = new HashMap<String, String>();

					Map<String, String> fileMap = new HashMap<String, String>();
					fileMap.put("userfile", filepath);
					new HttpPostUploadUtil();
					try {
						HttpPostUploadUtil.formUpload(requestURL,
										textMap, fileMap);
							// When no result is present, pic keeps its previous value.
							if( Fabu_fyActivity.imgresult_json != null ){
							JSONObject json = new JSONObject(Fabu_fyActivity.imgresult_json);
							pic = json.getString("url");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					super.run();

				}
								
			};
			// Kept so kaiqi can join this upload before submitting.
			uploadThread = thr;
			thr.start();

		}
}
