/*
 * Lists the users the signed-in user has private conversations with, fetched on a background
 * thread with their uid and token. Tapping an entry opens a chat with that user. The tap first
 * looks the chosen user up by uid and stores the reply in the static sendAdimin, then opens
 * PrivateLetterSend with that user's nickname and uid. A long press instead opens MyDialog with
 * which=15 and the user's uid and nickname. The user list, the last chosen index and the lookup
 * result are static, so other classes can reach them by class name.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.bean.PrivateLetterUser;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class PrivateLetter extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ListView lv;
	RelativeLayout btn_back;
	/**
	 * Replaced on each load. The item handlers index into it by list position, so it has to match
	 * the adapter currently on the ListView.
	 */
	public static ArrayList<PrivateLetterUser> PrivateLetterUser;
	public static int listIndex;
	public static JSONObject sendAdimin;
	JSONObject message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privateletter);
		// Hides MyInfoActivity's static icon; the null check skips this when that icon has not
		// been set.
		if (MyInfoActivity.icon_sxkj != null) MyInfoActivity.icon_sxkj.setVisibility(View.GONE);
		init();
		try {
			initData();
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(PrivateLetter.this, "网络异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					// Starts from an empty list, so that if the parse throws, listInit builds an
					// adapter over an empty list rather than hitting the null branch.
					PrivateLetterUser = new ArrayList<PrivateLetterUser>();
					String url = JsonUrl.CHATUSERS
							+ "userid="
							+ LoginActivity.jsobj.getString("uid") + "&token="
							+ LoginActivity.jsobj.getString("token");
					PrivateLetterUser = JsonParse
							.getPrivateLetterInfomation(url);
				} catch (Exception e) {
					e.printStackTrace();
					// A non-null result is the error signal for onPostExecute, which still builds
					// the list and then shows the network toast.
					info = "error";
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(PrivateLetter.this);
			}

			@Override
			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				// Runs on both outcomes: a failed request leaves the empty list from the reset,
				// while a null returned by the parser gives the no-results toast.
				listInit();
				if (result != null) {
					Toast.makeText(PrivateLetter.this, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}

	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.listview_pl);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(this);
	}

	public void listInit() {
		if (PrivateLetterUser != null) {
			PrivateLetterAdapter rAdapter = new PrivateLetterAdapter(
					PrivateLetter.this, PrivateLetterUser);
			lv.setAdapter(rAdapter);
		} else {
			Toast.makeText(this, "抱歉没有筛选到您想要的结果", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview_pl:
			try {
				chatWith(position);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(PrivateLetter.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Records the pressed position; returning true consumes the long press, so onItemClick
		// does not also fire.
		listIndex = position;
		Intent iDia = new Intent(PrivateLetter.this, MyDialog.class);
		iDia.putExtra("which", "15");
		iDia.putExtra("uid", PrivateLetterUser.get(position).getUid());
		iDia.putExtra("nickname", PrivateLetterUser.get(position).getNickname());
		startActivity(iDia);
		return true;
	}

	public void chatWith(int i) throws Exception {
		// The task uses the index passed in here, so it opens the user that was tapped.
		listIndex = i;
		final int selIndex = i;
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					int mindex = selIndex;
					String urlSend = JsonUrl.SEVERIP + JsonUrl.SEARCHUSER
							+ "?uid=" + PrivateLetterUser.get(mindex).getUid()
							+ "&userid=" + LoginActivity.jsobj.getString("uid");
					// The lookup result goes to the static sendAdimin; a failure is only logged,
					// and the chat still opens in onPostExecute.
					sendAdimin = JsonParse.getResult(urlSend);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The adapter is rebuilt before the chat opens. Nickname and uid come from the
				// same index the lookup used.
				listInit();
				Intent iLetter = new Intent(PrivateLetter.this,
						PrivateLetterSend.class);
				iLetter.putExtra("nickname",
						PrivateLetterUser.get(selIndex).getNickname());
				iLetter.putExtra("uid", PrivateLetterUser.get(selIndex)
						.getUid());
				System.out.println("PrivateLetterUser.get(arg2).getUid():"
						+ PrivateLetterUser.get(selIndex).getUid());
				startActivity(iLetter);
			}

		}.execute();
	}

}
