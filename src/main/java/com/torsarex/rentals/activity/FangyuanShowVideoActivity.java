/*
 * Plays the video at the "url" string extra in a VideoView with playback controls. A null or blank
 * address shows a short toast and closes the screen instead.
 */
package com.torsarex.rentals.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.alrador.R;

/**
 * 播放房源视频，地址为extra "url"
 */
public class FangyuanShowVideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangyuan_show_video);
		String url = getIntent().getStringExtra("url");
		if (url == null || url.trim().equals("")) {
			Toast.makeText(this, "该房源暂无视频", Toast.LENGTH_SHORT).show();
			finish();
			// Returning keeps the VideoView setup below from running on an activity that is
			// already finishing.
			return;
		}
		VideoView vv = (VideoView) findViewById(R.id.vv_fangyuan);
		vv.setMediaController(new MediaController(this));
		vv.setVideoURI(Uri.parse(url));
		vv.start();
	}
}
