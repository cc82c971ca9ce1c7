/*
 * Left side-menu fragment that inflates layout_menu and routes taps on its rows through one shared
 * ClickListener that switches on the view id. Login state is read from the static
 * LoginActivity.userjson: non-null means logged in, and most entries go to their activity only
 * then, sending the user to LoginActivity otherwise. The header name is filled from the user's
 * nickname in onCreateView and again on every onResume. The coupon and rent-payment entries open
 * TiaoZhuanActivity with a bar title and a page address built from the stored uid and token, plus
 * phone and nickname for rent payment.
 */
package com.zhy.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.Activity.Fangyuang_guanli;
import com.obtador.zf.Activity.LoginActivity;
import com.obtador.zf.Activity.MainActivity;
import com.obtador.zf.Activity.MessageActivity;
import com.obtador.zf.Activity.SetActivity;
import com.obtador.zf.Activity.SweetHeartActivity;
import com.obtador.zf.Activity.TiaoZhuanActivity;
import com.obtador.zf.Activity.XiazhuceActivity;
import com.obtador.zf.Activity.Yuekan_Activity;
import com.obtador.zf.Activity.ZukeActivity;
import com.alrador.R;

import org.json.JSONException;

public class MenuLeftFragment extends Fragment {

	private RelativeLayout rl_city, rl_message, rl_yhj, rl_jfz, rl_set, rl_txwn,
			rl_login, rl_yuekan, rl_hsqz, rl_fywt, rl_fyk, rl_lx;
	private TextView tv_name;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_menu, container, false);
		rl_city = (RelativeLayout) view.findViewById(R.id.rl_city);
		rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
		rl_yhj = (RelativeLayout) view.findViewById(R.id.rl_yhj);
		rl_jfz = (RelativeLayout) view.findViewById(R.id.rl_jfz);
		rl_set = (RelativeLayout) view.findViewById(R.id.rl_set);
		rl_txwn = (RelativeLayout) view.findViewById(R.id.rl_txwn);
		rl_fywt = (RelativeLayout) view.findViewById(R.id.fywt);
		rl_login = (RelativeLayout) view.findViewById(R.id.tou);
		rl_yuekan = (RelativeLayout) view.findViewById(R.id.yk);
		rl_hsqz = (RelativeLayout) view.findViewById(R.id.huosuqiuzu);
		tv_name = (TextView) view.findViewById(R.id.name);
		rl_lx = (RelativeLayout) view.findViewById(R.id.rl_lx);
		rl_fyk = (RelativeLayout) view.findViewById(R.id.fyk);

		// One listener instance serves every row, so adding a row needs both a findViewById here
		// and a matching case in ClickListener.onClick.
		ClickListener listener = new ClickListener();
		rl_city.setOnClickListener(listener);
		rl_message.setOnClickListener(listener);
		rl_yhj.setOnClickListener(listener);
		rl_jfz.setOnClickListener(listener);
		rl_lx.setOnClickListener(listener);
		rl_fyk.setOnClickListener(listener);// 返回主页
		rl_fywt.setOnClickListener(listener);// 房源委托
		rl_login.setOnClickListener(listener);// 登录注册
		rl_yuekan.setOnClickListener(listener);// 约看
		rl_hsqz.setOnClickListener(listener);// 求租信息
		rl_txwn.setOnClickListener(listener);// 甜心小屋
		rl_set.setOnClickListener(listener);
		// When not logged in, the name keeps its layout text until onResume sets the login prompt.
		if (LoginActivity.userjson != null) {
			refresh();
		}

		return view;
	}

	// 刷新
	public void refresh() {
		// Reads "nickname" from GetUserInfo; a missing key throws JSONException, which is printed
		// and leaves the previous text. tv_name is only set in onCreateView, so this must not run
		// before it.
		try {
			tv_name.setText(LoginActivity.GetUserInfo(getActivity())
					.getString("nickname"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The header opens XiazhuceActivity for a logged-in user and LoginActivity otherwise.
			case R.id.tou:// 头部布局
				if (LoginActivity.userjson != null) {
					Intent in = new Intent(getActivity(),
							XiazhuceActivity.class);
					startActivity(in);
				} else {
					Intent in = new Intent(getActivity(), LoginActivity.class);
					startActivity(in);
				}
				break;
			// This row only shows a toast and starts no activity.
			case R.id.rl_city:
				Toast.makeText(getActivity(), "当前只支持北京，其他城市将会后续开放哦~",
						Toast.LENGTH_SHORT).show();
				break;
			case R.id.rl_message:
				Intent in8 = new Intent(getActivity(), MessageActivity.class);
				startActivity(in8);
				break;
			case R.id.fyk:// 返回主页
				Intent in2 = new Intent(getActivity(), MainActivity.class);
				startActivity(in2);
				break;
			case R.id.huosuqiuzu:// 求租信息
				// This and the following guarded cases share one pattern: a non-null userjson
				// opens the target, otherwise Tiaozhuan opens the login screen.
				if (LoginActivity.userjson != null) {
					Intent iMyinfo = new Intent(getActivity(),
							ZukeActivity.class);
					startActivity(iMyinfo);
				} else {
					Tiaozhuan();
				}
				break;

			case R.id.rl_txwn:// 甜心小屋
				if (LoginActivity.userjson != null) {
					Intent in5 = new Intent(getActivity(),
							SweetHeartActivity.class);
					startActivity(in5);
				} else {
					Tiaozhuan();
				}
				break;
			case R.id.yk:// 约看
				if (LoginActivity.userjson != null) {
					Intent in1 = new Intent(getActivity(),
							Yuekan_Activity.class);
					startActivity(in1);
				} else {
					Tiaozhuan();
				}
				break;

			case R.id.fywt:// 房源委托
				if (LoginActivity.userjson != null) {
					Intent in4 = new Intent(getActivity(),
							Fangyuang_guanli.class);
					startActivity(in4);
				} else {
					Tiaozhuan();
				}
				break;

			case R.id.rl_set:
				Intent in6 = new Intent(getActivity(), SetActivity.class);
				startActivity(in6);
				break;
			case R.id.rl_lx:
				// ACTION_DIAL opens the dialer with the number filled in but places no call, so no
				// call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + "4001234567"));
				getActivity().startActivity(intent);
				break;
			case R.id.rl_yhj:
				if (LoginActivity.userjson != null) {
					Intent in_yhj = new Intent(getActivity(),
							TiaoZhuanActivity.class);
					in_yhj.putExtra("barname", "我的优惠卷");
					// If uid or token is missing, the exception is printed and the activity still
					// starts, but without a "url" extra.
					try {
						in_yhj.putExtra(
								"url",
								"http://www.housing.example/wap/phone_yhq.shtml?"
										+ "userid="
										+ LoginActivity.userjson.getString("uid")
										+ "&token="
										+ LoginActivity.userjson
												.getString("token"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					startActivity(in_yhj);
				} else {
					Tiaozhuan();
				}
				break;
			case R.id.rl_jfz:
				if (LoginActivity.userjson != null) {
					Intent in_jfz = new Intent(getActivity(),
							TiaoZhuanActivity.class);
					in_jfz.putExtra("barname", "交房租");
					try {
						// Only the nickname is passed through Uri.encode, since it may hold spaces
						// or non-ASCII text, e.g. "a b" becomes "a%20b"; a missing key again
						// leaves "url" unset.
						in_jfz.putExtra(
								"url",
								"http://www.housing.example/wap/phone_sfz.shtml?"
										+ "userid="
										+ LoginActivity.userjson.getString("uid")
										+ "&token="
										+ LoginActivity.userjson
												.getString("token")
										+ "&phone="
										+ LoginActivity.userjson
												.getString("phone")
										+ "&nickname="
										+ Uri.encode(LoginActivity.userjson
												.getString("nickname")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					startActivity(in_jfz);
				} else {
					Tiaozhuan();
				}

				break;
			default:
				break;
			}

		}
	}

	/**
	 * Shared fallback for guarded entries when no user is logged in.
	 */
	private void Tiaozhuan() {
		Intent in3 = new Intent(getActivity(), LoginActivity.class);
		startActivity(in3);
	}

	/**
	 * Runs each time the menu comes back into view, e.g. after logging in or out, so the header
	 * always matches the current userjson.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (LoginActivity.userjson != null) {
			refresh();
		} else {
			tv_name.setText("登录/注册");
		}
	}

}
