/*
 * Shows a bitmap through an image matrix that the owner drives from touch events: one finger drags
 * and two fingers pinch-zoom around their midpoint. imageInit must run first, because it sets the
 * bitmap, screen size and scale range. mouseDown or mousePointDown saves the matrix, and each
 * mouseMove rebuilds the matrix from that saved copy.
 */
package com.torsarex.rentals.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片；缩放超出范围时松手回弹，并回调 false
 */
public class MyImageView extends ImageView {
	public interface ICustomMethod {
		void customMethod(Boolean currentStatus);
	}

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;
	private boolean zoom;
	private float minScale, maxScale;
	private int screenW, screenH, statusBarHeight;
	private Bitmap bitmap;
	private ICustomMethod callback;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void imageInit(Bitmap bitmap, int screenW, int screenH, int statusBarHeight,
			ICustomMethod callback) {
		this.bitmap = bitmap;
		this.screenW = screenW;
		this.screenH = screenH;
		this.statusBarHeight = statusBarHeight;
		this.callback = callback;
		// Smallest scale that fits the whole bitmap on screen; e.g. a 2000x1000 bitmap on a
		// 1000x1600 screen gives min(0.5, 1.6) = 0.5, so maxScale is 2.0.
		minScale = Math.min((float) screenW / bitmap.getWidth(), (float) screenH / bitmap.getHeight());
		maxScale = minScale * 4;
		setScaleType(ScaleType.MATRIX);
		setImageBitmap(bitmap);
		fit();
	}

	// 适应屏幕并居中
	private void fit() {
		matrix.setScale(minScale, minScale);
		matrix.postTranslate((screenW - bitmap.getWidth() * minScale) / 2,
				(screenH - bitmap.getHeight() * minScale) / 2);
		setImageMatrix(matrix);
	}

	public void mouseDown(MotionEvent event) {
		savedMatrix.set(matrix);
		// Y is taken minus statusBarHeight here and in the other handlers, so all stored points
		// share one offset.
		start.set(event.getX(), event.getY() - statusBarHeight);
		zoom = false;
	}

	public void mousePointDown(MotionEvent event) {
		oldDist = spacing(event);
		// Pinches with fingers under 10 pixels apart are ignored, which also keeps oldDist from
		// being a tiny divisor.
		if (oldDist > 10f) {
			savedMatrix.set(matrix);
			mid.set((event.getX(0) + event.getX(1)) / 2,
					(event.getY(0) + event.getY(1)) / 2 - statusBarHeight);
			zoom = true;
		}
	}

	public void mouseMove(MotionEvent event) {
		// Starting each move from savedMatrix makes the change relative to the gesture start
		// rather than adding up over events.
		matrix.set(savedMatrix);
		if (zoom) {
			if (event.getPointerCount() < 2) {
				return;
			}
			float scale = spacing(event) / oldDist;
			matrix.postScale(scale, scale, mid.x, mid.y);
		} else {
			matrix.postTranslate(event.getX() - start.x, event.getY() - statusBarHeight - start.y);
		}
		setImageMatrix(matrix);
	}

	public void mouseUp() {
		// With no callback set, a release does no snapping at all.
		if (callback == null) {
			return;
		}
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		// ok is judged before any snapping; with min 0.5 and max 2.0, a release at 2.5 rescales by
		// 0.8 around the last pinch midpoint and reports false.
		boolean ok = scale >= minScale && scale <= maxScale;
		if (scale < minScale) {
			fit();
		} else if (scale > maxScale) {
			matrix.postScale(maxScale / scale, maxScale / scale, mid.x, mid.y);
			setImageMatrix(matrix);
		}
		zoom = false;
		callback.customMethod(ok);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
