/*
 * Lets the user take a photo or pick one from the gallery and stores it for the screen named by
 * the "whichAc" extra. The bitmap is written as PNG under ALBUM_PATH, shown in that screen's
 * static ImageView, and recorded there with a static flag or index bump. A decode or save error
 * shows a toast, and the activity then finishes.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrador.ChuangjianHuaTiActivity;
import com.alrador.R;
import com.torsarex.rentals.activity.AdminInfoChangeActivity;
import com.torsarex.rentals.activity.FabuFyActivity;
import com.torsarex.rentals.activity.FabuHzActivity;
import com.torsarex.rentals.activity.FabuRzActivity;
import com.torsarex.rentals.activity.FangyuanChangeActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoSfrzUpimgActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 拍照或从相册选图，存为 ALBUM_PATH + 昵称 + 调用页约定的文件名 + ".png"，
 * 并显示在调用页的图片框里、置好调用页的标记（whichAc 区分调用页）
 */
public class PhotoActivity extends Activity implements View.OnClickListener {
	public static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/kl_img/";
	/**
	 * Set to 1 after a new head image is saved for whichAc 1; this class never sets it back.
	 */
	public static int istake_admininfo = 0;// 1: 已选新头像
	private static final int CAMERA = 1, GALLERY = 2;
	private String whichAc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_photo_select);
		whichAc = getIntent().getStringExtra("whichAc");
		findViewById(R.id.photo_camera).setOnClickListener(this);
		findViewById(R.id.photo_gallery).setOnClickListener(this);
		findViewById(R.id.photo_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_camera:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
			break;
		case R.id.photo_gallery:
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, GALLERY);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture returns without finishing, so the selection screen stays
		// open for another choice.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			Bitmap bitmap;
			if (requestCode == CAMERA) {
				// The capture intent carries no output path, so its result is the small bitmap in
				// the "data" extra.
				bitmap = (Bitmap) data.getExtras().get("data");
			} else {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
			// whichAc must be numeric text; null or other text throws into the catch and shows the
			// failure toast. Numbers outside 1 to 9 match no case, so nothing is saved before
			// finishing.
			switch (Integer.valueOf(whichAc)) {
			case 1:
				save(bitmap, "icon", AdminInfoChangeActivity.admin_head);
				istake_admininfo = 1;
				break;
			case 2:
				// Slot and file name come from img_Index before it is incremented; e.g. index 3
				// writes nickname + "fb_03.png" into fy_03 and leaves the index at 4, while index
				// 10 gives "fb_010". If save throws, the increment below is skipped and the same
				// slot is used again.
				save(bitmap, "fb_0" + FabuFyActivity.img_Index,
						slot(FabuFyActivity.img_Index, FabuFyActivity.fy_01,
								FabuFyActivity.fy_02, FabuFyActivity.fy_03,
								FabuFyActivity.fy_04, FabuFyActivity.fy_05,
								FabuFyActivity.fy_06, FabuFyActivity.fy_07,
								FabuFyActivity.fy_08, FabuFyActivity.fy_09,
								FabuFyActivity.fy_10));
				FabuFyActivity.img_Index++;
				break;
			case 3:
				save(bitmap, "sfz", MyInfoSfrzUpimgActivity.pic);
				MyInfoSfrzUpimgActivity.isTakePhoto = true;
				break;
			case 4:
				save(bitmap, "cqrz_bh", FabuRzActivity.pic_cqbh);
				FabuRzActivity.isTakeBhPhoto = true;
				break;
			case 5:
				save(bitmap, "cqrz_xx", FabuRzActivity.pic_cqxx);
				FabuRzActivity.isTakeXxPhoto = true;
				break;
			case 6:
				save(bitmap, "fy_0" + FangyuanChangeActivity.img_Index,
						slot(FangyuanChangeActivity.img_Index, FangyuanChangeActivity.fy_01,
								FangyuanChangeActivity.fy_02, FangyuanChangeActivity.fy_03,
								FangyuanChangeActivity.fy_04, FangyuanChangeActivity.fy_05,
								FangyuanChangeActivity.fy_06, FangyuanChangeActivity.fy_07,
								FangyuanChangeActivity.fy_08, FangyuanChangeActivity.fy_09,
								FangyuanChangeActivity.fy_10));
				FangyuanChangeActivity.img_Index++;
				break;
			case 7:
				save(bitmap, "ad_0" + AdminInfoChangeActivity.img_Index,
						slot(AdminInfoChangeActivity.img_Index, AdminInfoChangeActivity.fy_01,
								AdminInfoChangeActivity.fy_02, AdminInfoChangeActivity.fy_03,
								AdminInfoChangeActivity.fy_04, AdminInfoChangeActivity.fy_05,
								AdminInfoChangeActivity.fy_06, AdminInfoChangeActivity.fy_07,
								AdminInfoChangeActivity.fy_08, AdminInfoChangeActivity.fy_09,
								AdminInfoChangeActivity.fy_10));
				AdminInfoChangeActivity.img_Index++;
				break;
			case 8:
				// Reuses the "sfz" name from case 3, so both cases write the same file for a given
				// nickname.
				save(bitmap, "sfz", ChuangjianHuaTiActivity.zhaopian);
				ChuangjianHuaTiActivity.isTakePhoto = true;
				break;
			case 9:
				save(bitmap, "hz_0" + FabuHzActivity.img_Index,
						slot(FabuHzActivity.img_Index, FabuHzActivity.fy_01,
								FabuHzActivity.fy_02, FabuHzActivity.fy_03,
								FabuHzActivity.fy_04, FabuHzActivity.fy_05,
								FabuHzActivity.fy_06, FabuHzActivity.fy_07,
								FabuHzActivity.fy_08, FabuHzActivity.fy_09,
								FabuHzActivity.fy_10));
				FabuHzActivity.img_Index++;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
		}
		// Runs after success and after the failure toast alike, so any result that carries data
		// closes the screen.
		finish();
	}

	// 第 index 张图（从 1 起）的图片框，最多 10 张
	private ImageView slot(int index, ImageView... views) {
		// index counts from 1; an index of 0 or above 10 throws ArrayIndexOutOfBoundsException,
		// which onActivityResult treats as a failed save.
		return views[index - 1];
	}

	/**
	 * Creates the folder if absent and writes PNG to ALBUM_PATH + nickname + name + ".png", where
	 * the quality value has no effect. It updates the view only after the file is closed, so an
	 * error leaves the caller's view unchanged.
	 */
	private void save(Bitmap bitmap, String name, ImageView view) throws Exception {
		new File(ALBUM_PATH).mkdirs();
		FileOutputStream out = new FileOutputStream(ALBUM_PATH
				+ LoginActivity.jsobj.getString("nickname") + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		view.setImageBitmap(bitmap);
		view.setVisibility(View.VISIBLE);
	}
}
