/*
 * Runs a one-off float animation of the named view property between two values over sd
 * milliseconds.
 */
package com.torsarex.rentals.tools;

import android.animation.ObjectAnimator;
import android.view.View;

public class Donghua {
	
		public static  void Xuanzhuan(View view,String fangshi,float shifou,float zhuanzhi,int sd) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(view,fangshi,shifou,zhuanzhi);
	    	animator.setRepeatMode(0);
	    	animator.setDuration(sd);
	        animator.start();
	  }

}
