/*
 * Chat screen with one other user, identified by the "uid" and "nickname" intent extras. onCreate
 * publishes itself, the uid, the ListView and an open flag in static fields. It then loads the
 * letter history and the receiver's profile off the UI thread, and listInit wraps the static
 * letterMessage list in a new ChatAdapter. Sending appends the text locally, posts it, then
 * reloads the whole history and redraws it. freshMessage repeats that reload from a static
 * context, relying on ps, lv and uid from the most recent onCreate, so it must not run before one.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.LetterMessage;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateLetterSend extends BaseActivity implements View.OnClickListener {

	TextView tv_nickname;
	Button btn_send, btn_info;
	RelativeLayout btn_back;
	public static ListView lv;
	EditText ed_message;
	/**
	 * Filled by initData with the search-user result for uid.
	 */
	public static JSONObject sendAdmin;
	/**
	 * True from onCreate until the back button or the back key finishes the screen.
	 */
	public static boolean isOpen = false;

	public static String uid;
	String nickname;

	/**
	 * Stays null until the first history load succeeds. listInit draws nothing while it is null,
	 * and freshMessage skips reloading.
	 */
	public static ArrayList<LetterMessage> letterMessage;
	/**
	 * Used by the static listInit as the adapter's context.
	 */
	public static PrivateLetterSend ps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isOpen = true;
		ps = this;

		setContentView(R.layout.privateletter_send);

		nickname = this.getIntent().getStringExtra("nickname");
		// Static, so opening another chat replaces the receiver that freshMessage reloads for.
		uid = this.getIntent().getStringExtra("uid");

		init();

		// initData only starts the task; failures inside doInBackground are caught there, not
		// here.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(PrivateLetterSend.this, "网络异常", Toast.LENGTH_SHORT).show();

		}

	}

	protected void initData() throws Exception {

		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params) {
				// 实现耗时操作的地方，返回的结果作为后续UI操作的参数
				String info = null;

				try {

					// The history request carries the logged-in uid and token from
					// LoginActivity.jsobj plus the receiver uid.
					letterMessage = JsonParse
							.getLetterMessageInfomation(JsonUrl.SEVERIP + JsonUrl.PRIVATELETTERHISTROY + "?userid="
									+ LoginActivity.jsobj.getString("uid") + "&token="
									+ LoginActivity.jsobj.getString("token") + "&receiverid=" + uid);

					sendAdmin = JsonParse.getResult(JsonUrl.SEVERIP + JsonUrl.SEARCHUSER + "?uid=" + uid + "&userid="
							+ LoginActivity.jsobj.getString("uid"));

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The result is always null. onPostExecute therefore calls listInit whether or not
				// the loads succeeded.
				return info;

			}

			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(PrivateLetterSend.this);
			}

			@Override
			protected void onPostExecute(String result) {
				// 该方法运行在UI线程当中,并且运行在UI线程当中 可以对UI空健进行设置
				stopProgressDialog();
				super.onPostExecute(result);

				// Runs on the UI thread after the loads, so the adapter sees the new
				// letterMessage.
				listInit();

			}

		}.execute();

	}

	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is a square, a fifteenth of ZhuangTailan.scalX on each side; for
		// example, scalX 1080 gives 72 by 72.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		tv_nickname = (TextView) findViewById(R.id.reciver_nickname);
		tv_nickname.setText(nickname);

		btn_send = (Button) findViewById(R.id.tijiao_button);
		btn_send.setOnClickListener(this);

		ed_message = (EditText) findViewById(R.id.ed_message);
		btn_info = (Button) findViewById(R.id.info);
		btn_info.setOnClickListener(this);

		lv = (ListView) findViewById(R.id.listview_privateletter);

	}

	@Override
	public void onClick(View v) {
		// 按钮事件
		switch (v.getId()) {
		case R.id.btn_back:
			isOpen = false;
			finish();
			break;

		case R.id.tijiao_button:

			try {
				sendMessage();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.info:
			Intent iInfo = new Intent(PrivateLetterSend.this, SendAdminInfoActivity.class);

			iInfo.putExtra("which", "3");
			startActivity(iInfo);
			break;
		}

	}

	/**
	 * Builds a new adapter on each call instead of notifying the old one, then selects the last
	 * row so the newest message is in view.
	 */
	public static void listInit() {
		if (letterMessage != null) {

			ChatAdapter rAdapter = new ChatAdapter(ps, letterMessage);
			lv.setAdapter(rAdapter);
			lv.setSelection(lv.getCount() - 1);
		}
	}

	public void sendMessage() throws Exception {

		// Blank or whitespace-only input sends nothing; only the trimmed text is used.
		if (!ed_message.getText().toString().trim().equals("")) {

			try {
				// 先把自己发送的消息加入列表
				LetterMessage sendContent = new LetterMessage(LoginActivity.jsobj.getString("uid"), "", ed_message
						.getText().toString().trim(), "");
				letterMessage.add(sendContent);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			new AsyncTask<String, Void, String>() {
				protected String doInBackground(String... params) {
					// 实现耗时操作的地方，返回的结果作为后续UI操作的参数

					String info = null;

					try {
						JSONObject returnCode = JsonParse
								.getStatus(JsonUrl.SEVERIP + JsonUrl.LETTERSEND + "userid="
										+ LoginActivity.jsobj.getString("uid") + "&token="
										+ LoginActivity.jsobj.getString("token") + "&receiverid=" + uid + "&content="
										+ URLEncoder.encode(ed_message.getText().toString().trim(), "UTF-8").replace("+", "%20"));
						// A reply without "code" throws JSONException, which skips the history
						// reload below.
						returnCode.getString("code");

						// A new empty list replaces the one the current adapter holds. If the reload
						// then throws, letterMessage stays that empty list.
						letterMessage = new ArrayList<LetterMessage>();
						letterMessage = JsonParse
								.getLetterMessageInfomation(JsonUrl.SEVERIP + JsonUrl.PRIVATELETTERHISTROY
										+ "?userid=" + LoginActivity.jsobj.getString("uid") + "&token="
										+ LoginActivity.jsobj.getString("token") + "&receiverid=" + uid);

					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;

				}

				protected void onPreExecute() {
					super.onPreExecute();

				}

				@Override
				protected void onPostExecute(String result) {
					// 该方法运行在UI线程当中,并且运行在UI线程当中 可以对UI空健进行设置
					super.onPostExecute(result);

					// Redraws from the reloaded history, then clears the input, after the
					// background step has read it.
					listInit();

					ed_message.setText("");

				}

			}.execute();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The open flag is cleared before finish. super still runs, so the default back handling
		// also applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			isOpen = false;
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reloads the history for the current uid and redraws it. If no history was loaded yet,
	 * nothing is reloaded and the list is left as it was.
	 */
	public static void freshMessage() {
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params) {
				// 实现耗时操作的地方，返回的结果作为后续UI操作的参数
				String info = null;

				try {

					// Returning here still lets onPostExecute call listInit, which then draws
					// nothing because letterMessage is null.
					if (letterMessage == null)
						return info;
					letterMessage = new ArrayList<LetterMessage>();
					letterMessage = JsonParse
							.getLetterMessageInfomation(JsonUrl.SEVERIP + JsonUrl.PRIVATELETTERHISTROY + "?userid="
									+ LoginActivity.jsobj.getString("uid") + "&token="
									+ LoginActivity.jsobj.getString("token") + "&receiverid=" + uid);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return info;

			}

			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(String result) {
				// 该方法运行在UI线程当中,并且运行在UI线程当中 可以对UI空健进行设置
				super.onPostExecute(result);

				listInit();

			}

		}.execute();

	}
}
