/*
 * Decodes a drawable resource by id into a BitmapDrawable. If memory runs out, it catches the
 * error and asks the runtime to collect garbage before the decode in the finally block.
 */
package com.torsarex.rentals.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

public class BitmapJiazai {
	public static BitmapDrawable TuPian(Context context,int bitmap_id) {
		Bitmap bitmap = null;
		BitmapDrawable drawable = null;
		  try{
			  bitmap = BitmapFactory.decodeResource(context.getResources(),bitmap_id);
			  drawable = new BitmapDrawable(context.getResources(),bitmap); 
	     }catch(OutOfMemoryError e){
	         Log.e("getSDCardImageBitmapByUrl", "OutOfMemoryError");  
	         // Requests collection and pending finalizers so the decode in the finally block has
	         // more room. A second OutOfMemoryError there is not caught and reaches the caller.
	         System.gc();
	         System.runFinalization();
	     }finally{
	    	 // 释放内存后重新加载
	    	 bitmap = BitmapFactory.decodeResource(context.getResources(),bitmap_id);
	    	 drawable = new BitmapDrawable(context.getResources(),bitmap); 
	     }
		  return drawable;  
	}
}
