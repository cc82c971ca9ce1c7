/*
 * Records a 3GP video clip from the default video source into a fixed file on external storage,
 * with a full-screen landscape SurfaceView preview. The start button moves through STATE: 0 builds
 * and configures a MediaRecorder on a background thread and then prepares and starts it on the UI
 * thread; 1 stops the recording once more than one second has been counted; 3 shows the keep,
 * retake and play buttons. While isRecording is set, a Handler runnable counts seconds into
 * recLen. Keeping the clip sets a flag on the calling screen chosen by the "which" extra.
 * Destroying the surface stops and releases the recorder.
 */
package com.torsarex.rentals.tools;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.FabuFyActivity;
import com.torsarex.rentals.activity.FabuHzActivity;
import com.torsarex.rentals.activity.FangyuanChangeActivity;
import com.alrador.R;

import java.io.IOException;

public class MyRecorder extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	
	private MediaRecorder mediarecorder;// 录制视频的类
	private SurfaceView surfaceview;// 显示视频的控件
	private Button start;
	private SurfaceHolder surfaceHolder;
	RelativeLayout layout_;
	TextView title,time;
	Button btn_ok,btn_cancle,btn_exit,btn_show;
	TextView tv;
	/**
	 * Whole seconds counted by the runnable since recording began; both stop paths read it to
	 * decide whether the clip is long enough to offer for keeping.
	 */
	private int recLen = 0;
	boolean isRecording = false;
	/**
	 * 0 (RECORDING) means the next start tap begins a recording, 1 (STOP) means it ends one, and 3
	 * means a clip is waiting for the keep-or-retake choice.
	 */
	int STATE = 0;
	final int RECORDING = 0;
	final int STOP = 1;
	/**
	 * Parsed as an integer only when √ is tapped; 0, 1 and 2 pick the screen to flag.
	 */
	String which;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		getWindow().setFormat(PixelFormat.TRANSLUCENT);// 让SurfaceView也成透明
		setContentView(R.layout.myrecorder);
		which = getIntent().getStringExtra("which");
		init();
	}

	private void init() {
		start = (Button) findViewById(R.id.start);
		start.setOnClickListener(new TestVideoListener());
		surfaceview = (SurfaceView) findViewById(R.id.surfaceview);// 这个是用于显示视频的
		layout_ = (RelativeLayout) findViewById(R.id.layout_bg);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.timer);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		btn_cancle = (Button) findViewById(R.id.btn_cancel);
		btn_cancle.setOnClickListener(this);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(this);
		btn_show = (Button) findViewById(R.id.btn_show);
		btn_show.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.tv);
		// surfaceHolder stays null until the callbacks registered here run, and the recorder setup
		// reads it for the preview.
		SurfaceHolder holder = surfaceview.getHolder();// 取得holder
		holder.addCallback(this); // holder加入回调接口
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置类型
	}

	Handler handler = new Handler();
	/**
	 * Reschedules itself every 1000 ms for as long as isRecording holds, so three ticks show "3s".
	 * Once isRecording is cleared, the next tick does not repost and the chain ends.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(isRecording){
				recLen+=1;
				time.setText(recLen+"s");
				handler.postDelayed(this, 1000);
			}
		}
	};

	// SurfaceHolder.Callback必须要实现的三个方法
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		this.surfaceHolder = surfaceholder;// SurfaceHolder是SurfaceView的控制接口
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		this.surfaceHolder = surfaceholder;
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// The view references are dropped here; the recorder is handled below.
		surfaceview = null;
		surfaceHolder = null;
		if (mediarecorder != null) {
			if (isRecording) {
				isRecording = false;
				try {
					mediarecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// Same end as a stop tap: keep or re-record. Too short to keep: the next start
				// tap records anew.
				if (recLen > 1) {
					STATE = 3;
					btn_ok.setVisibility(View.VISIBLE);
					btn_cancle.setVisibility(View.VISIBLE);
					btn_show.setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
					title.setText("是否保留此条视频？点击√保留此视频，点击×可重录视频");
				} else {
					recLen = 0;
					STATE = RECORDING;
				}
				start.setBackgroundResource(R.drawable.record_playbutton_highlighted);
				layout_.setVisibility(View.VISIBLE);
			}
			// Release runs whether or not a recording was in progress, and the field is nulled, so
			// the next start tap creates a new recorder.
			mediarecorder.release();
		}
		mediarecorder = null;
	}
	

	/**
	 * 录制视频按钮的事件实现类
	 */
	class TestVideoListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the start button is handled. STATE 3 has no case, so start taps do nothing
			// until × sets STATE back to 0.
			if (v == start) {
				switch (STATE) {
				case RECORDING:
					// The recorder is created and configured off the UI thread while a progress
					// dialog is shown. onPostExecute then prepares and starts it and updates the
					// views on the UI thread.
					new AsyncTask<String, Void, String>() {
						@Override
						protected String doInBackground(String... params) {
							mediarecorder = new MediaRecorder();// 创建mediarecorder对象
							// 设置录制视频源为默认视频源
							mediarecorder
									.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
							// 设置录制完成后视频的封装格式THREE_GPP为3gp
							mediarecorder
									.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
							// 设置录制的视频编码h263
							mediarecorder
									.setVideoEncoder(MediaRecorder.VideoEncoder.H263);
							// 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
							mediarecorder.setVideoSize(640, 480);
							// Uses the holder saved by the surface callbacks, so the surface must
							// already exist.
							mediarecorder
									.setPreviewDisplay(surfaceHolder.getSurface());
							// 设置视频文件输出的路径
							mediarecorder.setOutputFile("//sdcard/Rentals1.3gp");
							
							// The result is not used; onPostExecute only needs the configured
							// recorder.
							return null;
						}
						
						protected void onPreExecute() {
							super.onPreExecute();
							startProgressDialog(MyRecorder.this);
						};
						
						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							stopProgressDialog();
							try {
								// prepare must follow every setter and come before start. If
								// either throws, the recorder is released and STATE stays 0, so
								// the next tap builds a new recorder.
								mediarecorder.prepare();
								mediarecorder.start();
								isRecording = true;
								// The first tick comes one second after start, so recLen reads 1
								// at that point.
								handler.postDelayed(runnable, 1000);
								layout_.setVisibility(View.GONE);
								start.setBackgroundResource(R.drawable.record_pausebutton_highlighted);
								// 1 is STOP, so the next start tap ends the recording.
								STATE = 1;
							} catch (IllegalStateException e) {
								e.printStackTrace();
								mediarecorder.release();
								mediarecorder = null;
							} catch (IOException e) {
								e.printStackTrace();
								mediarecorder.release();
								mediarecorder = null;
							}
						};
					}.execute(new String[0]);
					
					break;
				case STOP:
					// Taps before two ticks are ignored: with recLen 1 the tap does nothing and
					// recording continues.
					if(recLen>1){
						// Cleared before stopping, so the pending tick sees false and does not
						// repost.
						isRecording = false;
						if (mediarecorder != null) {
							mediarecorder.stop();
							mediarecorder.release();
							mediarecorder = null;
						}
						STATE = 3;
						btn_ok.setVisibility(View.VISIBLE);
						btn_cancle.setVisibility(View.VISIBLE);
						btn_show.setVisibility(View.VISIBLE);
						tv.setVisibility(View.VISIBLE);
						start.setBackgroundResource(R.drawable.record_playbutton_highlighted);
						layout_.setVisibility(View.VISIBLE);
						title.setText("是否保留此条视频？点击√保留此视频，点击×可重录视频");
					}
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			
			// Each branch sets a static field on another activity and shows that activity's
			// videoName view. Any other value only closes this screen.
			switch (Integer.valueOf(which)) {
			case 0:
				FabuFyActivity.isHaveVideo = true;
				FabuFyActivity.videoName.setVisibility(View.VISIBLE);
				break;
			case 1:
				FabuHzActivity.isHaveVideo = 1;
				FabuHzActivity.videoName.setVisibility(View.VISIBLE);
				break;
			case 2:
				FangyuanChangeActivity.isHaveVideo = 1;
				FangyuanChangeActivity.videoName.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			finish();
			break;
		case R.id.btn_cancel:
			// Resets the counter and hides the choice panel. With STATE back at 0, the next start
			// tap records again to the same output path.
			recLen = 0;
			btn_cancle.setVisibility(View.GONE);
			btn_ok.setVisibility(View.GONE);
			layout_.setVisibility(View.GONE);
			btn_show.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
			STATE = RECORDING;
			break;
		case R.id.btn_exit:
			finish();
			break;
		case R.id.btn_show:
			// Hands the fixed output file to whichever app handles ACTION_VIEW for type video/3gp.
			Intent intent = new Intent();      
	        intent.setAction("android.intent.action.VIEW");      
	        
	        Uri uri = Uri.parse("file:///sdcard/Rentals1.3gp");      
	        String type = "video/3gp";      
	        intent.setDataAndType(uri, type);      
	        startActivity(intent); 
			break;

		default:
			break;
		}
	}
}
