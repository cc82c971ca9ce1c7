/*
 * Loads bitmaps by URL through an in-memory cache. A hit is returned at once; a miss starts a
 * background download whose result is cached and passed to a callback on the main thread. Both
 * loadImage variants share the cache and the download path, and differ only in whether a hit also
 * fires the callback.
 */
package com.obtador.zf.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 后台线程按 URL 下载图片，存入内存缓存，在主线程回调
 */
public class AsyncImageLoader {
	/**
	 * Keyed by URL; entries are added only on the main thread and never removed.
	 */
	private HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	private Handler handler;

	public AsyncImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * 已缓存则直接返回；否则返回 null，下载完成后回调 callBack
	 */
	public Bitmap loadImage(final ImageView imageView, String imageUrl,
			final ImageDownloadedCallBack callBack) {
		Bitmap bitmap = imageCache.get(imageUrl);
		if (bitmap == null) {
			// The wrapper adds the caller's ImageView to the callback, so the caller can tell
			// which view the bitmap is for.
			download(imageUrl, new ImageDownloadedCallBackForbitmap() {
				@Override
				public void onImageDownloaded(Bitmap bitmap) {
					callBack.onImageDownloaded(imageView, bitmap);
				}
			});
		}
		return bitmap;
	}

	/**
	 * 已缓存时也立即回调
	 */
	public Bitmap loadImage(String imageUrl,
			ImageDownloadedCallBackForbitmap callBack) {
		Bitmap bitmap = imageCache.get(imageUrl);
		if (bitmap != null) {
			callBack.onImageDownloaded(bitmap);
		} else {
			download(imageUrl, callBack);
		}
		return bitmap;
	}

	/**
	 * Each call starts its own thread, so two misses for the same URL download it twice.
	 */
	private void download(final String imageUrl,
			final ImageDownloadedCallBackForbitmap callBack) {
		new Thread() {
			public void run() {
				try {
					InputStream is = new URL(imageUrl).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// An undecodable stream ends here with no cache entry and no callback, the
					// same as any exception below.
					if (bitmap == null) {
						return;
					}
					handler.post(new Runnable() {
						public void run() {
							imageCache.put(imageUrl, bitmap);
							callBack.onImageDownloaded(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public interface ImageDownloadedCallBack {
		void onImageDownloaded(ImageView imageView, Bitmap bitmap);
	}

	public interface ImageDownloadedCallBackForbitmap {
		void onImageDownloaded(Bitmap bitmap);
	}
}
