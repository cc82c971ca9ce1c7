/*
 * Builds a multipart/form-data POST by hand. Each text field and then each file becomes a part,
 * with parts separated by a time-based boundary. The whole reply is read back as UTF-8.
 */
package com.obtador.zf.tools;

import com.obtador.zf.Activity.Fabu_fyActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 表单上传：文字字段和文件字段一起以multipart/form-data提交
 */
public class HttpPostUploadUtil {

	/**
	 * 返回服务器的回复，同时存入Fabu_fyActivity.imgresult_json（调用方从那里读取）；失败时为null
	 */
	public static String formUpload(String urlStr, Map<String, String> textMap,
			Map<String, String> fileMap) {
		String res = null;
		String boundary = "----------" + System.currentTimeMillis();
		String end = "\r\n";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (textMap != null) {
				for (Map.Entry<String, String> entry : textMap.entrySet()) {
					// Entries with null values are skipped. For name k and value v, the part is
					// "--boundary", then the header with name="k", then a blank line, then v, then
					// CRLF.
					if (entry.getValue() == null) {
						continue;
					}
					out.writeBytes("--" + boundary + end);
					// Text headers go through writeBytes, which keeps only the low byte of each
					// char, whereas values and file headers are encoded as UTF-8.
					out.writeBytes("Content-Disposition: form-data; name=\""
							+ entry.getKey() + "\"" + end + end);
					out.write(entry.getValue().getBytes("UTF-8"));
					out.writeBytes(end);
				}
			}
			if (fileMap != null) {
				for (Map.Entry<String, String> entry : fileMap.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					// The map value is a file path, and only its last name element is sent as the
					// filename.
					File file = new File(entry.getValue());
					out.writeBytes("--" + boundary + end);
					out.write(("Content-Disposition: form-data; name=\""
							+ entry.getKey() + "\"; filename=\"" + file.getName()
							+ "\"" + end).getBytes("UTF-8"));
					out.writeBytes("Content-Type: application/octet-stream" + end + end);
					FileInputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[2048];
						int count;
						// Streams the file in 2 KB chunks; the finally closes it even if a write
						// fails.
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} finally {
						in.close();
					}
					out.writeBytes(end);
				}
			}
			// The closing boundary, with its trailing "--", ends the body and must come after the
			// last part.
			out.writeBytes("--" + boundary + "--" + end);
			out.flush();
			out.close();

			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			res = bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Runs after the finally block, so a failed upload stores null here.
		Fabu_fyActivity.imgresult_json = res;
		return res;
	}
}
