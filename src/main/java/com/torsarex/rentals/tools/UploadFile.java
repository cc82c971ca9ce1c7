/*
 * Sends one local file to a URL as a multipart/form-data POST and returns the server's reply
 * decoded as UTF-8. The body is one part: the headers, the file bytes in 4 KB chunks, then the
 * closing boundary. Any exception is printed and gives null, and the finally block closes the
 * streams and the connection.
 */
package com.torsarex.rentals.tools;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把本地文件以 multipart 表单字段 userfile 上传，文件名为 newName，返回服务器应答原文（失败为 null）
 */
public class UploadFile {
	public static String uploadFile(String serverUrl, String localPath, String newName) {
		// Built from the current time in milliseconds, so it differs between calls; the file bytes
		// must not contain this text.
		String boundary = "----" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		FileInputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + boundary + "\r\n");
			// getBytes sends a non-ASCII newName as UTF-8, whereas writeBytes keeps only the low
			// byte of each char.
			out.write(("Content-Disposition: form-data; name=\"userfile\"; filename=\"" + newName + "\"\r\n").getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
			in = new FileInputStream(localPath);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.close();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			while ((n = is.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			is.close();
			conn.disconnect();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
