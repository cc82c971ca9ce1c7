/*
 * JianCe turns on StrictMode for the calling thread, with all checks enabled and violations logged
 * rather than crashing.
 */
package com.torsarex.rentals.tools;

import android.os.StrictMode;

// 性能检测：主线程上的磁盘、网络等操作记入日志
public class XingNeng {
	public static void JianCe() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectAll().penaltyLog().build());
	}
}
