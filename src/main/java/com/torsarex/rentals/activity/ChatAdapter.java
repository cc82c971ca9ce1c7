/*
 * Shows a private-message conversation as chat bubbles, one item_chat row per LetterMessage.
 * getView compares each message's sender id with the logged-in uid from LoginActivity.jsobj. The
 * user's own messages go in the right bubble with the user's avatar; others go in the left bubble
 * with the avatar from PrivateLetterSend.sendAdmin. Both sides' views exist in every row and are
 * shown or hidden per message, and the add and clear methods work on the caller-owned list.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.LetterMessage;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;

/* 私信详细Adapter */
public class ChatAdapter extends BaseAdapter {

	/* context */
	Context context;
	/* uid */
	int uid;
	/* 消息集合 */
	ArrayList<LetterMessage> array = new ArrayList<LetterMessage>();

	/**
	 * The adapter uses the caller's list directly, so adds and clears here change that same list.
	 */
	public ChatAdapter(Context context, ArrayList<LetterMessage> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(LetterMessage info) {
		if (info != null) {
			array.add(info);
		}
	}

	/**
	 * Null or empty lists are ignored, and no refresh is triggered here.
	 */
	public void addMultiesData(ArrayList<LetterMessage> infos) {
		if (infos != null && infos.size() > 0) {
			array.addAll(infos);
		}
	}

	public void cleaar() {
		if (array.size() > 0) {
			array.clear();
		}

	}

	@Override
	public Object getItem(int position) {

		return array.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat, null);
			/* 内容 */
			viewHolder.item_chat_left = ((TextView) convertView
					.findViewById(R.id.chat_left));
			/* 时间 */
			viewHolder.item_date = (TextView) convertView
					.findViewById(R.id.data_right);
			viewHolder.item_chat_right = (TextView) convertView
					.findViewById(R.id.chat_right);
			/* 接收用户头像 */
			viewHolder.head_reciver = (ImageView) convertView
					.findViewById(R.id.head_reciver);
			/* 发送用户头像 */
			viewHolder.head_user = (ImageView) convertView
					.findViewById(R.id.head_user);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}
		LetterMessage info = (LetterMessage) getItem(position);
		if (info != null) {
			/*
			 * 如果时间不为空则去掉末两位后显示，否则隐藏
			 */
			if (!info.getDate().equals("")) {
				// Drops the last two characters of the stored date, e.g. a 19-character date shows
				// its first 17. The date must therefore have at least two characters.
				viewHolder.item_date.setText(info.getDate().substring(0,
						info.getDate().length() - 2));
				viewHolder.item_date.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_date.setVisibility(View.GONE);
			}
			try {
				// Refreshes the uid field on every row; a parse failure leaves its previous value.
				// The bubble choice below compares strings and does not use this field.
				uid = Integer.valueOf(LoginActivity.jsobj.getString("uid"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				/* 判断是否是自己的id，如果是自己发送显示右侧 */
				if (info.getSendid().equals(
						LoginActivity.jsobj.getString("uid"))) {
					/* 下载头像信息，如果没有头像，根据性别显示 */
					if (!LoginActivity.jsobj.getString("pic").equals("")) {
						AsyncBitmapLoader.loadImage(
								LoginActivity.jsobj.getString("pic"),
								viewHolder.head_user);
					} else {
						// For the user's own avatar with no picture, gender 0 is female and 1 is
						// male; other values leave the recycled image in place.
						switch (Integer.valueOf(LoginActivity.jsobj
								.getString("gender"))) {
						case 0:
							viewHolder.head_user
									.setImageResource(R.drawable.head_famale);
							break;
						case 1:
							viewHolder.head_user
									.setImageResource(R.drawable.head_male);
						}
					}
					// Every visibility is set in both branches because a recycled row may have
					// shown the other side last time.
					viewHolder.item_chat_right.setText(info.getContent());
					viewHolder.item_chat_right.setVisibility(View.VISIBLE);
					viewHolder.head_user.setVisibility(View.VISIBLE);
					viewHolder.item_chat_left.setVisibility(View.GONE);
					viewHolder.head_reciver.setVisibility(View.GONE);
				} else {
					/* 接收消息 下载头像，如果没有头像，根据性别显示 */
					if (!PrivateLetterSend.sendAdmin.getString("pic")
							.equals("")) {
						AsyncBitmapLoader.loadImage(
								PrivateLetterSend.sendAdmin.getString("pic"),
								viewHolder.head_reciver);
					} else {
						// head_default is set first, and the gender block below replaces it for
						// gender 0 or 1; other genders keep head_default.
						viewHolder.head_reciver
								.setImageResource(R.drawable.head_default);
					}
					if (!PrivateLetterSend.sendAdmin.getString("pic")
							.equals("")) {
						AsyncBitmapLoader.loadImage(
								PrivateLetterSend.sendAdmin.getString("pic"),
								viewHolder.head_reciver);
					} else {
						switch (Integer.valueOf(PrivateLetterSend.sendAdmin
								.getString("gender"))) {
						case 0:
							viewHolder.head_reciver
									.setImageResource(R.drawable.head_famale);
							break;
						case 1:
							viewHolder.head_reciver
									.setImageResource(R.drawable.head_male);
						}
					}
					viewHolder.item_chat_left.setText(info.getContent());
					viewHolder.item_chat_right.setVisibility(View.GONE);
					viewHolder.item_chat_left.setVisibility(View.VISIBLE);
					viewHolder.head_reciver.setVisibility(View.VISIBLE);
					viewHolder.head_user.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	static final class HolderView {
		TextView item_chat_left;
		TextView item_chat_right;
		TextView item_date;
		ImageView head_reciver;
		ImageView head_user;

	}

}
