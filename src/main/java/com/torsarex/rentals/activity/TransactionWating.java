/*
 * Shows both parties' confirmation status for the trade in PreTansaction.tid. On open, a
 * background task fetches the trade from the server with the login uid and token while a progress
 * dialog shows. It then turns each status code into text and puts both lines in a label; with no
 * result the label shows a network-error message.
 */
package com.torsarex.rentals.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.alrador.R;

import org.json.JSONObject;

/**
 * 等待交易：显示PreTansaction.tid交易双方当前的确认状态
 */
public class TransactionWating extends BaseActivity {
	TextView tv_state;
	/**
	 * Written by the background task and read in onPostExecute; it stays null if the request or
	 * parsing throws.
	 */
	String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_wating);
		tv_state = (TextView) findViewById(R.id.tv_wating_state);
		findViewById(R.id.btn_wating_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					String url = JsonUrl.SEVERIP + JsonUrl.LOOKTRADING
							+ "?tid=" + PreTansaction.tid + "&userid="
							+ LoginActivity.jsobj.getString("uid") + "&token="
							+ LoginActivity.jsobj.getString("token");
					JSONObject obj = JsonParse.getResult(url);
					state = "房东：" + stateText(obj.getString("ownerstatus"))
							+ "\n租客：" + stateText(obj.getString("lesseeidstatus"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(TransactionWating.this);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				stopProgressDialog();
				tv_state.setText(state == null ? "网络异常" : state);
			}
		}.execute();
	}

	/**
	 * "1" maps to confirmed, "2" to a reported no-show, and anything else, null included, to still
	 * waiting.
	 */
	private String stateText(String status) {
		if ("1".equals(status)) {
			return "已确认成交";
		} else if ("2".equals(status)) {
			return "已报告爽约";
		}
		return "等待确认";
	}
}
