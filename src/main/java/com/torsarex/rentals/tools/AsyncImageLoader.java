package com.torsarex.rentals.tools;

import android.content.Context;

/**
 * Subclass of the com.obtador.zf.tools loader that only forwards its Context to the parent
 * constructor.
 */
public class AsyncImageLoader extends com.obtador.zf.tools.AsyncImageLoader {
	public AsyncImageLoader(Context context) {
		super(context);
	}
}
