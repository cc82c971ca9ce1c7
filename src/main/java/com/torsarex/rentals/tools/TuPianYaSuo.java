/*
 * Decodes a drawable resource at reduced size based on the screen. The first decode reads only the
 * dimensions. inSampleSize is then taken from the larger whole-number ratio of image to screen,
 * plus 2, and the second decode returns the scaled bitmap.
 */
package com.torsarex.rentals.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class TuPianYaSuo {
	@SuppressLint("NewApi")
	public static Bitmap getSmallBitmap(Context context,int resId,WindowManager manager){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, opts);
		int height = opts.outHeight;
		int width = opts.outWidth;
		//获取屏幕分辨率
		Point outSize = new Point();
		Display display = manager.getDefaultDisplay();
		display.getSize(outSize);
		int windowx = outSize.x;
		int windowy = outSize.y;
		
		// Uses integer division. A 4000×3000 image on a 1080×1920 screen gives dheight 1 and
		// dwidth 3, so inSampleSize becomes 5, which the decoder may round down to 4.
		int dheight = height/windowy;
		int dwidth = width/windowx;
		opts.inJustDecodeBounds = false;
		
		if(dheight>dwidth){ 
			opts.inSampleSize = dheight+2;
		}else if(dwidth>dheight) {
			opts.inSampleSize = dwidth+2;
		}
		else {
			// Equal ratios, including 0 and 0 for an image smaller than the screen, fall back to
			// halving.
			opts.inSampleSize = 2;
		}
		
		return BitmapFactory.decodeResource(context.getResources(), resId, opts);
	}
}
