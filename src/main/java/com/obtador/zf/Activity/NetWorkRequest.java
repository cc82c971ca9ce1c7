/*
 * Posts a request whose query is "data=" followed by a URL-encoded JSON object holding userid,
 * token, method and a nested params object. Callers add entries with putParams, then call
 * SendData, which runs the post on a background AsyncTask. SendData takes the credentials from
 * LoginActivity.userjson and joins the URL and body through JsonParse.queryStringForPost. The
 * reply is printed, a toast is shown, and the reply is stored for getResult. data and params live
 * on the instance, so later calls overwrite earlier keys.
 */
package com.obtador.zf.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obtador.zf.json.JsonParse;

import java.net.URLEncoder;

import org.json.JSONObject;

public class NetWorkRequest {
    private String result = "";
    JSONObject data = new JSONObject();
    JSONObject params = new JSONObject();
    private String url = "";
    Context context;

    public NetWorkRequest(Context context) {
        this.context = context;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userid) {


        try {
            data.put("userid", userid);
        } catch (Exception e) {

        }
    }

    public void setToken(String token) {
        try {
            data.put("token", token);
        } catch (Exception e) {

        }
    }

    public void setMethod(String method) {
        try {
            data.put("method", method);
        } catch (Exception e) {

        }
    }

    public void putParams(String key, Object value) {
        try {
            params.put(key, value);
        } catch (Exception e) {

        }
    }

    /**
     * For data {"userid":"u","method":"m","params":{"k":1}} the result is "data=" plus that JSON
     * percent-encoded in UTF-8, e.g. "{" becomes "%7B".
     */
    public String toData() throws Exception {
        try {
            data.put("params", params);
        } catch (Exception ex) {

        }
        return "data=" + URLEncoder.encode(data.toString(), "UTF-8");
    }

    /**
     * Always returns "" at once. The server reply arrives later in onPostExecute on the UI thread
     * and can then be read through getResult.
     */
    public String SendData(final String method, final String url) {

        new AsyncTask<String, Void, String>() {


            @Override
            protected String doInBackground(String... strings) {
                String result = "";
                try {
                    setMethod(method);
                    setUrl(url);
                    setUserId(LoginActivity.userjson.getString("userid"));
                    setToken(LoginActivity.userjson.getString("token"));
                    // The encoded body is appended to url with no separator added between them.
                    result = JsonParse.queryStringForPost(getUrl() + toData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(final String result) {
                System.out.println(result);
                Toast.makeText(context, "哈哈",Toast.LENGTH_SHORT).show();
                setResult(result);
            }
        }.execute();
        return "";
    }


}
