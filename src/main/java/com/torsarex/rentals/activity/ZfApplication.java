/*
 * Process-wide start-up. It lifts the main-thread network policy and initialises the Baidu map
 * SDK, the image loader and the RongIM chat kit. It then reconnects chat with a token cached by an
 * earlier login. The cached token lives in the "test" preferences written by WelcomeActivity. When
 * present, it also sets NewHomeActivity.rong_token and isChengGong, which lets the splash skip its
 * token request.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ZfApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Screens send their server requests on the main thread. The login screen lifts the thread
        // policy for them, but the splash can log in without it, so the policy is lifted at start.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The Baidu map SDK is initialised before any activity starts, as its map views require.
        SDKInitializer.initialize(this);

        initImageLoader(this);

        /**
         * IMKit SDK调用第一步 初始化
         */
        RongIM.init(this, "RONGCLOUD_APP_KEY_PLACEHOLDER", R.drawable.ic_launcher);
        // init must follow RongIM.init, since it may call RongIM.connect.
        init();
        JPushInterface.setDebugMode(true);
    }



    private void init() {

            SharedPreferences sharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);

            String rongyun_token = sharedPreferences.getString("rongyun_token", "");


            // An empty or missing token skips the connection, and the splash then fetches one
            // after login.
            if(rongyun_token!=null&&!rongyun_token.equals("")){
                NewHomeActivity.rong_token = rongyun_token;
                NewHomeActivity.isChengGong=true;


                // connect works asynchronously, and isDengLu is set only when one of these
                // callbacks runs, true on success and false on error.
                RongIM.connect(rongyun_token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {

                        NewHomeActivity.isDengLu=true;

                        Log.d("Connect:", "Login successfully.");
                    }

                    @Override
                    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {

                        NewHomeActivity.isDengLu=false;
                        Log.d("Connect:", "Login failed.");
                    }
                });
            }



    }
    

    public void initImageLoader(Context context) {
        // Images are cached in memory and on disk and decoded as RGB_565, 2 bytes per pixel
        // instead of 4. They load after a 100 ms delay and fade in over 100 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(100))
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .cacheOnDisc().build();
        // Three loader threads run at priority NORM_PRIORITY - 2, which is 3. LIFO order loads the
        // most recently requested image first, such as new rows while a list scrolls.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
                .build();
        ImageLoader.getInstance().init(config);
    }
}
