// Stand-in for xUtils 2's RequestParams: query string and form body parameters, URL-encoded (UTF-8).
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestParams {
    private final StringBuilder query = new StringBuilder();
    private final StringBuilder body = new StringBuilder();

    public void addQueryStringParameter(String name, String value) {
        add(query, name, value);
    }

    /**
     * Takes only strings; xUtils's RequestParams also accepts File values, sent as a multipart
     * body.
     */
    public void addBodyParameter(String name, String value) {
        add(body, name, value);
    }

    private static void add(StringBuilder sb, String name, String value) {
        if (sb.length() > 0) sb.append('&');
        sb.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    public String getQueryString() {
        return query.toString();
    }

    public String getBodyString() {
        return body.toString();
    }
}
