/*
 * Sends POST requests with xUtils HttpUtils and uses Gson to read each response as a PanDuan,
 * counting only status.code "200" as success. The static Post stores the raw body in the static
 * Dresult, or null on a non-200 code or a parse error, and sets NewHomeActivity.isChengGong to
 * false on network failure. PostUtils and PostUtilsGd report through the Success listener
 * registered with SetOnListent instead. All three replace the shared static utils field on every
 * call, and results arrive only later, in asynchronous callbacks.
 */
package com.torsarex.rentals.tools;

import com.google.gson.Gson;
import com.torsarex.rentals.bean.PanDuan;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LianWang {
	/**
	 * Written only inside callbacks, so it keeps its previous value until a response arrives, and
	 * Post leaves it unchanged on network failure.
	 */
	public static String Dresult;
	private static HttpUtils utils;

	public static void Post(String url, final RequestParams param) {
		utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						NewHomeActivity.isChengGong = false;
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						String result = info.result;
						Gson gson = new Gson();
						try {
							// A parse error, or a response without status or code, throws into the
							// catch below, which clears Dresult.
							PanDuan pan = gson.fromJson(result, PanDuan.class);

							if (pan.status.code.equals("200")) {

								Dresult = result;

							} else {

								/* 数据获取错误 */
								Dresult = null;

							}
						} catch (Exception e) {
							Dresult = null;
						}
					}

				});
	}

	/**
	 * Must be set before a response arrives, because every callback of the instance methods calls
	 * it without a check.
	 */
	public Success success;

	/**
	 * 设置联网监听，
	 */
	public void SetOnListent(Success listener) {
		this.success = listener;
	}

	/**
	 * 联网请求方法，在回掉方法里进行数据处理。
	 * 
	 * @param url
	 * @param param
	 */
	public void PostUtils(String url, final RequestParams param) {
		utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						// Network failure is reported as lose(true), the same call used for a bad
						// code or a parse error.
						success.lose(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						String result = info.result;
						Gson gson = new Gson();
						try {
							PanDuan pan = gson.fromJson(result, PanDuan.class);

							if (pan.status.code.equals("200")) {

								// The listener receives the full raw JSON text, not the parsed
								// PanDuan.
								success.success(result);

							} else {

								/* 数据获取错误 */
								Dresult = null;
								// This also clears the static Dresult shared with Post, even
								// though this request never sets it on success.
								success.lose(true);

							}
						} catch (Exception e) {
							Dresult = null;
							success.lose(true);
						}
					}

				});
	}

	/**
	 * Wraps str as the single body parameter "data" and posts it to JsonUrl.SEVERIP followed by
	 * JsonUrl.XIN_LIXIAN, reporting the same way as PostUtils.
	 */
	public void PostUtilsGd(String str) {
		utils = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("data", str);
		utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP+JsonUrl.XIN_LIXIAN,
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						success.lose(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String result = info.result;
						Gson gson = new Gson();
						try {
							PanDuan pan = gson.fromJson(result, PanDuan.class);

							if (pan.status.code.equals("200")) {

								success.success(result);

							} else {

								/* 数据获取错误 */
								Dresult = null;
								success.lose(true);

							}
						} catch (Exception e) {
							Dresult = null;
							success.lose(true);
						}
					}

				});
	}
}
