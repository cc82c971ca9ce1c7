/*
 * Creates a post made of a description and a photo. Tapping the image opens PhotoActivity with
 * whichAc "8". zhaopian and isTakePhoto are static so other classes can reach them, and this class
 * never sets isTakePhoto to true itself. The done icon acts only when isTakePhoto is true and the
 * description is non-empty. It then uploads the nickname-named image, reads the returned url, and
 * posts content, picture, user id and token to TIANJIAHUABA. A successful post shows a toast and
 * closes the screen.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals.tools.UploadFile;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 创建话题
 */
public class ChuangjianHuaTiActivity extends BaseActivity implements View.OnClickListener{
	private EditText mingcheng;
	private EditText miaoshu;
	String code;
	/**
	 * Static reference to this screen's image view, cleared in onDestroy.
	 */
	public static ImageView zhaopian;
	public static Boolean isTakePhoto = false;
	UploadFile upImage = new UploadFile();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chuangjian_hua_ti);
		init();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the static reference keeps the destroyed screen's view from staying reachable
		// through the class.
		zhaopian = null;
	}
	private void init() {
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15f);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView you= (ImageView) findViewById(R.id.you);
		// The header's right icon is shown here and serves as the submit button.
		you.setVisibility(View.VISIBLE);
		you.setBackgroundResource(R.drawable.wancheng);
		you.setOnClickListener(this);
		miaoshu = (EditText) findViewById(R.id.miaoshu);
		zhaopian = (ImageView) findViewById(R.id.zhaopian);
		zhaopian.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.zhaopian:
			Intent iPhoto = new Intent(ChuangjianHuaTiActivity.this,PhotoActivity.class);
			iPhoto.putExtra("whichAc", "8");
			startActivity(iPhoto);
			break;
		case R.id.you:
			
			// While isTakePhoto is false, tapping the done icon does nothing and shows no message.
			if(isTakePhoto){
				String miao = miaoshu.getText().toString();
				if(miao == null || miao.equals("")){
					Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
				}else{
					// Any exception from the upload, the JSON parsing or the jsobj lookups is
					// reported as the same network-error toast.
					try {
						upLoadImage(miao);
					} catch (Exception e) {
						Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		}
	}
	private void upLoadImage(String ming) throws Exception {
			// The local file is ALBUM_PATH + nickname + "sfz.png". For example, nickname "abc"
			// gives ALBUM_PATH + "abcsfz.png", and the upload name is "abcsfz.png". The reply must
			// be JSON with a "url" key, or the next lines throw.
			String info = UploadFile.uploadFile(JsonUrl.UPFILESEVERIP, PhotoActivity.ALBUM_PATH+LoginActivity.jsobj.getString("nickname").toString()+"sfz.png", LoginActivity.jsobj.getString("nickname").toString()+"sfz.png");
			JSONObject jo = new JSONObject(info);
			String imagePath = jo.getString("url");
			HttpUtils utils = new HttpUtils();
			RequestParams param = new RequestParams();
			// Title is sent empty, and the user's description goes in content.
			param.addBodyParameter("title", "");
			param.addBodyParameter("content", ming);
			param.addBodyParameter("pic", imagePath);
			// User id and token come from LoginActivity.jsobj, so a login must have filled it
			// before this runs.
			param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
			param.addBodyParameter("token", LoginActivity.jsobj.getString("token"));
			utils.send(HttpRequest.HttpMethod.POST, JsonUrl.TIANJIAHUABA, param, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(getApplicationContext(), "创建失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> Info) {
					// The response body is not inspected, so any successful HTTP reply counts as
					// created.
					String result = Info.result;
					Toast.makeText(getApplicationContext(), "创建成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			});
	}
}
