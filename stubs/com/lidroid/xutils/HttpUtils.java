// Stand-in for xUtils 2's HttpUtils.
// Sends on a background thread (HttpURLConnection); callback on the main thread, onFailure on error or status >= 300.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    /**
     * Returns nothing here, whereas xUtils 2's send returns an HttpHandler that can cancel the
     * request.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String query = params.getQueryString();
                URL u = new URL(new java.net.URI(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query)
                        .toASCIIString());
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                if (method == HttpRequest.HttpMethod.POST) {
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(params.getBodyString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = c.getResponseCode();
                if (code >= 300) {
                    String msg = code + " " + c.getResponseMessage();
                    c.disconnect();
                    main.post(() -> callBack.onFailure(new HttpException(msg), msg));
                    return;
                }
                String type = c.getContentType();
                Charset charset = type != null && type.contains("charset=")
                        ? Charset.forName(type.substring(type.indexOf("charset=") + 8).trim()) : StandardCharsets.UTF_8;
                try (InputStream in = c.getInputStream()) {
                    String text = new String(in.readAllBytes(), charset);
                    main.post(() -> callBack.onSuccess(new ResponseInfo<T>((T) text)));
                }
            } catch (IOException | java.net.URISyntaxException e) {
                main.post(() -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
