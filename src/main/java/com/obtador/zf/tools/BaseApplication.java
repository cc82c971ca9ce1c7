/*
 * Application subclass that starts Bugly crash reporting once, when the app process starts.
 */
package com.obtador.zf.tools;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        // Bugly starts after the base setup, with its debug flag off.
        super.onCreate();
        //bugly
        CrashReport.initCrashReport(BaseApplication.this, "YOUR_BUGLY_APP_ID", false);
    }

}
