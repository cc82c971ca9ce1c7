/*
 * Shows one image, passed as the int extra "id", in a MyImageView, and routes the screen's touch
 * events to that view. onCreate loads the layout and sets the resource on the view. Each window
 * focus change then runs init, which gets a Bitmap from the view and passes it to imageInit with
 * the screen size in pixels and the status bar height. onTouchEvent sends down, pointer-down, move
 * and up events to the view's matching mouse methods.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.alrador.R;

public class ImageShow extends Activity {
	// 图片控件对象
	MyImageView imgControl;
	// 获取图片的资源值
	int imgRes;

	// 界面初始化 只执行一次 onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_showimg);
		// 获取图片资源值
		imgRes = getIntent().getIntExtra("id", 0);
		// findView has to run after setContentView, because findViewById searches the layout that
		// call inflated; a missing "id" extra leaves imgRes at 0.
		findView();
	}

	// 窗口着对焦改变 执行有可能很多次
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes both on gaining and on losing focus, so init and imageInit can run several
		// times for one screen.
		init();
	}

	/**
	 * 控件对象化
	 */
	private void findView() {
		imgControl = (MyImageView) this
				.findViewById(R.id.common_imageview_imageControl1);
		imgControl.setImageResource(imgRes);
	}

	/**
	 * 初始化图片
	 */
	private void init() {
		Bitmap bmp = null;
		// from ImageView taking dimension for scaling factor
		if (imgControl.getDrawingCache() != null) {
			// The drawing cache is copied when present; otherwise the drawable's bitmap is used,
			// which only works if the drawable is a BitmapDrawable.
			bmp = Bitmap.createBitmap(imgControl.getDrawingCache());
		} else {
			bmp = ((BitmapDrawable) imgControl.getDrawable()).getBitmap();
		}
		// 获取状态条高度
		Rect frame = new Rect();
		// The top of the visible display frame is taken as the status bar height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 状态条高度
		int statusBarHeight = frame.top;
		// 单位像素
		int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
		// For example, a 1080x1920 display with frame.top 72 gives screenW 1080 and screenH 1848.
		int screenH = this.getWindowManager().getDefaultDisplay().getHeight()
				- statusBarHeight;
		// 获得宽度 , 高度 以及状态条高度 图片初始化
		if (bmp != null) {
			// 初始方法
			imgControl.imageInit(bmp, screenW, screenH, statusBarHeight,
					new MyImageView.ICustomMethod() {
						@Override
						public void customMethod(Boolean currentStatus) {
							// 可以方法回掉 查看图片是否正在处理
							// 如果放大过大或缩小过小的情况下 currentStatus为false 图片操作失败回弹
							if (currentStatus) {
							}
						}
					});
		} else {
			Toast.makeText(this, "图片加载失败，请稍候再试！", Toast.LENGTH_SHORT).show();
		}
	}

	// 接收触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK strips the pointer index bits, so a second finger going down matches
		// ACTION_POINTER_DOWN whatever its index; other actions reach no view method.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 单点触控(每次只会触发一次 )
		case MotionEvent.ACTION_DOWN:
			imgControl.mouseDown(event);
			break;
		// 多点触控(每次只会触发一次)
		case MotionEvent.ACTION_POINTER_DOWN:
			imgControl.mousePointDown(event);
			break;
		// 多点或单点移动 按下的时候。松手的时候不触发
		case MotionEvent.ACTION_MOVE:
			imgControl.mouseMove(event);
			break;
		// 多点或单点松手 (每次只会触发一次)
		case MotionEvent.ACTION_UP:
			imgControl.mouseUp();
			break;
		}
		return super.onTouchEvent(event);
	}
}
