/*
 * Loads images for ImageViews through three tiers: an in-memory map of soft references, JPEG files
 * under /sdcard/fang/, and finally an HTTP download on a new thread. A download result is cached
 * in memory, delivered to an ImageCallBack through a Handler on the caller's thread, and then
 * written to disk. The class also sends a file as a multipart POST and forwards display requests
 * to the Universal Image Loader singleton.
 */
package com.obtador.zf.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片的异步加载 一般在 ListView 或者其他的大量图片加载的时候应用
 * 
 * 调用 loadBitmap(ImageView imageview, String imageUrl, final
 * ImageCallBack imagecallback) 时 注意是否缓存在 一个hashMap里面 SoftReference 维持着
 * 对图片的二级引用 当内存不足时会优先回收
 * 
 */
public class AsyncBitmapLoader {
	/**
	 * Keyed by full image URL; guarded by synchronizing on the map itself, because download
	 * threads write to it.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = null;
	/**
	 * Disk files are named by the URL's last path segment, so two URLs ending in the same name
	 * share one file.
	 */
	private static final String FILE_PATH = "/sdcard/fang/";

	public AsyncBitmapLoader() {
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		Log.i("ssss", "====AsyncBitmapLoader======");
	}

	/**
	 * Returns the bitmap at once on a memory or disk hit; otherwise returns null and later passes
	 * the result to imageCallBack. Must be called on a thread with a Looper, because the Handler
	 * below binds to it.
	 */
	public Bitmap loadBitmap(final ImageView imageView, final String imageURL,
			final ImageCallBack imageCallBack) {

		boolean cached;
		SoftReference<Bitmap> reference;
		synchronized (imageCache) {
			// Reads both values inside one lock so the key check and the reference match.
			cached = imageCache.containsKey(imageURL);
			reference = imageCache.get(imageURL);
		}
		if (cached) {
			// The soft reference may already have been cleared under memory pressure.
			Bitmap bitmap = reference.get();
			
			// A cleared entry falls past this check and skips the else branch, so the disk is not
			// searched again and a fresh download starts.
			if (bitmap != null) {
				return bitmap;
			}
			
		} else {
			try {
				String bitmapName = imageURL.substring(imageURL
						.lastIndexOf("/") + 1);
				File cacheDir = new File(FILE_PATH);
				// listFiles returns null when the directory is missing, and the resulting
				// exception is swallowed by the empty catch, which falls through to a download.
				File[] cacheFiles = cacheDir.listFiles();
				int i = 0;
				for (; i < cacheFiles.length; i++) {
					Log.i("ssss",
							"====cacheFiles[i].getName()======"
									+ cacheFiles[i].getName());
					if (bitmapName.equals(cacheFiles[i].getName())) {
						break;
					}
				}
				// The loop only ends early on a match, so i < length means the file exists. A disk
				// hit is decoded but not put into imageCache.
				if (i < cacheFiles.length) {
					return BitmapFactory.decodeFile(FILE_PATH + bitmapName);
				}
			} catch (Exception e) {

			}
		}
		// Created on the calling thread, so handleMessage, and the callback with it, runs there,
		// not on the download thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				imageCallBack.imageLoad(imageView, (Bitmap) msg.obj);
			}
		};
		new Thread() {
			public void run() {
				InputStream bitmapIs = AsyncBitmapLoader
						.getStreamFromUrl(imageURL);
				// When the request failed, bitmapIs is null and no usable bitmap is produced, yet
				// the result is still cached and sent to the callback.
				final Bitmap bitmap = BitmapFactory.decodeStream(bitmapIs);
				if (bitmapIs != null) {
					try {
						bitmapIs.close();
					} catch (IOException e) {
					}
				}
				synchronized (imageCache) {
					imageCache.put(imageURL, new SoftReference<Bitmap>(bitmap));
				}
				// The callback is notified before the disk write, so display does not wait for
				// file I/O.
				Message message = handler.obtainMessage(0, bitmap);
				handler.sendMessage(message);

				FileOutputStream fos = null;
				File dir = new File(FILE_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				File bitmapFile = new File(FILE_PATH
						+ imageURL.substring(imageURL.lastIndexOf("/") + 1));
				if (!bitmapFile.exists())
					try {
						bitmapFile.createNewFile();
					} catch (Exception e) {
					}
				try {
					fos = new FileOutputStream(bitmapFile);
					// Quality 100 is the maximum. If bitmap is null, compress throws, and the
					// catch deletes the file created just above.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
					bitmapFile.delete();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
					// the bitmap is still shown by the callback and held in the cache, so it is not recycled here
					System.gc();
				}
			}
		}.start();
		// Null means the image arrives later through imageCallBack.
		return null;
	}

	/**
	 * Returns the response stream only for HTTP 200; any other status or an I/O error gives null.
	 * The caller owns and must close the stream.
	 */
	public static InputStream getStreamFromUrl(String url) {
		InputStream is = null;
		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection connt = (HttpURLConnection) myFileUrl
					.openConnection();
			connt.setConnectTimeout(5000);
			if (connt.getResponseCode() == 200) {
				is = connt.getInputStream();
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	public interface ImageCallBack {
		public void imageLoad(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * Builds one multipart/form-data part named "uploadedfile" and returns the first line of the
	 * response body, or null on any exception.
	 */
	public static String uploadPic(String uploadUrl, String picPath) {
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		DataOutputStream dos = null;
		HttpURLConnection httpURLConnection = null;
		FileInputStream fis = null;
		BufferedReader reader = null;
		try {
			Log.d("debug", "start upload pic " + uploadUrl);
			URL url = new URL(uploadUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			// Chunked streaming sends the body in 20480-byte chunks without buffering the whole
			// file to compute a length.
			httpURLConnection.setChunkedStreamingMode(20480);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			// Connect times out after 3000 ms and each read after 2000 ms.
			httpURLConnection.setConnectTimeout(3000);
			httpURLConnection.setReadTimeout(2000);

			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			dos = new DataOutputStream(httpURLConnection.getOutputStream());
			dos.writeBytes(twoHyphens + boundary + end);
			// The filename is the part of picPath after its last "/".
			dos.writeBytes("Content-Disposition: form-data; name=\""
					+ "uploadedfile" + "\"; filename=\"" + picPath.substring(picPath.lastIndexOf("/") + 1)
					+ "\";" + end);
			dos.writeBytes(end);

			fis = new FileInputStream(picPath);
			byte[] buffer = new byte[2048];
			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			fis.close();
			dos.writeBytes(end);
			// The closing boundary is the boundary wrapped in "--" on both sides, ending the
			// multipart body.
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();

			reader = new BufferedReader(new InputStreamReader(
					httpURLConnection.getInputStream()));
			// Only the first line is read; any further response lines are ignored.
			String result = reader.readLine();
			Log.d("debug", "PicUtils --- >>> result = " + result);
			reader.close();
			httpURLConnection.disconnect();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}

		return null;
	}

	/**
	 * Delegates to the given Universal Image Loader instance, which must already be initialised.
	 */
	public static void loadImage(ImageLoader load, String imageUrl,
			ImageView imageview) {
		load.displayImage(imageUrl, imageview);
	}

	public static void loadImage(String imageUrl, ImageView imageview) {
		// The shared singleton must have been initialised with a configuration before displayImage
		// is used.
		ImageLoader load = ImageLoader.getInstance();
		load.displayImage(imageUrl, imageview);
	}

	public static ImageLoader getImageLoaderInstanse() {
		return ImageLoader.getInstance();
	}
}
