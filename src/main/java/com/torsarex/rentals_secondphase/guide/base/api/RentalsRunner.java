/*
 * Sends string requests through Volley and passes the response body, together with the caller's
 * tag, to a ReqInterface listener. GET requests carry the parameters in the URL, and POST requests
 * supply them through getParams. Every request is added to one queue, which is built on first use
 * and shared by all calls.
 */
package com.torsarex.rentals_secondphase.guide.base.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.Set;

/**
 * All calls share one Volley request queue. Responses reach the listener through Volley's
 * callbacks.
 */
public class RentalsRunner {

	/**
	 * Built on the first call and reused by every later call.
	 */
	private static RequestQueue sQueue;

	/**
	 * Synchronized so two first calls cannot each build a queue; using the application context
	 * keeps the queue from holding on to an activity.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	/**
	 * method 0: GET 1:POST
	 */
	public static void getData(final int tag, Context context,
			final int method, String url, final Map<String, String> params,
			final ReqInterface listener) {

		StringRequest mStringRequest = null;

		if (method == Method.GET) {
			String new_url = url;
			// params must not be null for GET, because its keys are read here.
			Set<String> key_array = params.keySet();

			if (key_array.size() > 0) {
				for (String key : key_array) {
					// The first parameter starts the query with "?" unless the URL already has
					// one. InterfaceURL.QUICK_PUB_FY already ends in "?", so params a=1 and b=2
					// give "...quickH.action?&a=1&b=2".
					if (!new_url.contains("?")) {
						String value = StringUtils.parserUTF8(params.get(key));
						new_url += "?" + key + "=" + value;
					} else {
						String value = StringUtils.parserUTF8(params.get(key));
						new_url += "&" + key + "=" + value;
					}
				}
			} else {
				new_url = url;
			}

			System.out.println("请求链接 : " + new_url);

			mStringRequest = new StringRequest(Method.GET, new_url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							System.out.println("请求成功" + " :  tag : " + tag
									+ " , \n" + " response" + response);
							// The tag lets one listener tell apart responses to several requests.
							listener.onComplete(tag, response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							listener.onError(error.toString());
						}
					});

		} else if (Method.POST == method) {

			mStringRequest = new StringRequest(method, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							System.out.println("response : " + response);
							listener.onComplete(tag, response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							listener.onError(error.toString());
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					return params;
				}
			};
		}

		getQueue(context).add(mStringRequest);
	}

}
