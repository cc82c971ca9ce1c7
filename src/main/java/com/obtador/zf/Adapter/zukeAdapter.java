/*
 * Binds a list of QiuZuResult rows to list items through a recycled HolderView. Each row shows its
 * status, id, address lines, creation time, rent range, room type and the logged-in user's
 * picture, and the user can delete a row on the server. The adapter keeps the caller's list by
 * reference, so addMultiesData, cleaar and deletesingle change the caller's list too. Deletion
 * runs in deleteById. Only a reply whose nested status code is 200 removes the matching row and
 * calls notifyDataSetChanged.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.Activity.LoginActivity;
import com.obtador.zf.entity.QiuZuResult;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class zukeAdapter extends BaseAdapter {
	Context context;
	/**
	 * The initializer's list is discarded, because the only constructor assigns the caller's list
	 * to this field.
	 */
	public ArrayList<QiuZuResult> array = new ArrayList<QiuZuResult>();

	String responseText;
	JSONObject jsonresult;
	String code;
	public zukeAdapter(Context context, ArrayList<QiuZuResult> array) {
		this.context = context;
		this.array = array;
	}

	/**
	 * Appends without calling notifyDataSetChanged, so the caller must call it afterwards for the
	 * list view to show the new rows. Null or empty input changes nothing.
	 */
	public void addMultiesData(ArrayList<QiuZuResult> infos) {
		if (infos != null && infos.size() > 0) {
			array.addAll(infos);
		}
	}

	/**
	 * Notifies only when rows were removed, so clearing an already empty list causes no redraw.
	 */
	public void cleaar() {
		if (array.size() > 0) {
			array.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A position outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.remove.
	 */
	public void deletesingle(int position) {
		array.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int arg0) {
		return array.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		HolderView viewHolder = null;
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_zuke, null);
			viewHolder.img_fq = (ImageView) convertView
					.findViewById(R.id.img_fq);
			viewHolder.tv_fq = (TextView) convertView.findViewById(R.id.fangqi);
			viewHolder.item_bianhao = (TextView) convertView
					.findViewById(R.id.item_zylist_bianhao);
			viewHolder.wydk = (TextView) convertView.findViewById(R.id.wydk);
			viewHolder.item_name = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.item_fangxing = (TextView) convertView
					.findViewById(R.id.fangxing);
			viewHolder.item_zj = (TextView) convertView
					.findViewById(R.id.zujin);
			viewHolder.item_dd1 = (TextView) convertView.findViewById(R.id.dd1);
			viewHolder.item_dd2 = (TextView) convertView.findViewById(R.id.dd2);
			viewHolder.item_dd3 = (TextView) convertView.findViewById(R.id.dd3);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		final QiuZuResult info = (QiuZuResult) getItem(position);
		if (null != info) {
			viewHolder.wydk.setText(info.statusMsg);
			viewHolder.item_bianhao.setText(info.leaseid);
		
			// setVisibility(0) is View.VISIBLE and 8 is View.GONE. A row with is_del "1" or
			// service_status "8" shows img_fq and hides the delete text. Both fields must be
			// non-null, or equals throws.
			if (info.is_del.equals("1")) {
				viewHolder.img_fq.setVisibility(0);
				viewHolder.tv_fq.setVisibility(8);
			}else if(info.service_status.equals("8")) {
				viewHolder.img_fq.setVisibility(0);
				viewHolder.tv_fq.setVisibility(8);
			} else {
				viewHolder.img_fq.setVisibility(8);
				viewHolder.tv_fq.setVisibility(0);
			}
			// deleteById later removes the row whose leaseid matches, not the bound index.
			viewHolder.tv_fq.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Records the clicked leaseid in the public lids field before the request
					// starts.
					lids = info.leaseid;
					deleteById(lids, position);
				}
			});
			// Visibility is set for every non-empty size. Sizes above 3 show the first three lines.
			if (info.las != null && info.las.size() > 0) {
				if (info.las.size()==1) {
					viewHolder.item_dd1.setVisibility(View.VISIBLE);
					viewHolder.item_dd2.setVisibility(View.GONE);
					viewHolder.item_dd3.setVisibility(View.GONE);
				} else if (info.las.size()==2) {
					viewHolder.item_dd2.setVisibility(View.VISIBLE);
					viewHolder.item_dd3.setVisibility(View.GONE);
				} else if (info.las.size()>=3) {
					viewHolder.item_dd2.setVisibility(View.VISIBLE);
					viewHolder.item_dd3.setVisibility(View.VISIBLE);
				}
				// Addresses past the third are ignored by the switch.
				for (int x = 0; x < info.las.size(); x++) {
					switch (x) {
					case 0:
						viewHolder.item_dd1.setText(info.las.get(x).getAddr());
						break;
					case 1:
						viewHolder.item_dd2.setText(info.las.get(x).getAddr());
						break;
					case 2:
						viewHolder.item_dd3.setText(info.las.get(x).getAddr());
						break;
					}
				}
			} else {
				// A null or empty las shows the placeholder in the first address line and hides the other
				// two.
				viewHolder.item_dd1.setText("地址不限");
				viewHolder.item_dd2.setVisibility(View.GONE);
				viewHolder.item_dd3.setVisibility(View.GONE);
			}
			// drop the last 9 characters of the creation time
			StringBuilder sb = new StringBuilder(info.ct);
			// ct needs at least 9 characters, or substring throws. For example, a 19-character ct
			// keeps its first 10.
			String dateText = sb.substring(0, sb.length() - 9);
			viewHolder.item_name.setText(dateText);
			try {
				// Every row shows the logged-in user's picture from LoginActivity.userjson, not
				// one per item. An empty pic falls back to default_touxiang. A missing key only
				// prints the stack trace and leaves the view's previous image.
				if (!LoginActivity.userjson.getString("pic").equals("")) {
					AsyncBitmapLoader.loadImage(LoginActivity.userjson
							.getString("pic"), viewHolder.img);
				} else {
					viewHolder.img
							.setImageResource(R.drawable.default_touxiang);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Both rents "0" show 不限. A nonzero minimum with a zero maximum shows the fixed text
			// 8000. Any other pair shows min-max, so 1000 and 3000 give 1000-3000.
			if ("0".equals(info.min_rent) && "0".equals(info.max_rent)) {
				viewHolder.item_zj.setText("不限");
			} else if (!"0".equals(info.min_rent) && "0".equals(info.max_rent)) {
				viewHolder.item_zj.setText("8000");
			} else {
				String str1 = info.min_rent;
				String str2 = info.max_rent;
				viewHolder.item_zj.setText(str1 + "-" + str2);
			}
			if (array.get(position).roomcount == null
					|| array.get(position).roomcount.equals("")) {
				viewHolder.item_fangxing.setText("不限");
			} else {
				// roomcount must parse as an int, or Integer.valueOf throws NumberFormatException.
				// Codes 15 and 20 to 24 get a label, and any other number shows 不限.
				switch (Integer.valueOf(array.get(position).roomcount)) {
				case 15:// 合租
					viewHolder.item_fangxing.setText("合租");
					break;
				case 20:// 整租一居
					viewHolder.item_fangxing.setText("整租一居");
					break;
				case 21:// 整租二居
					viewHolder.item_fangxing.setText("整租二居");
					break;
				case 22:// 整租三居
					viewHolder.item_fangxing.setText("整租三居");
					break;
				case 23:// 整租四居
					viewHolder.item_fangxing.setText("整租四居");
					break;
				case 24:// 整租四居以上
					viewHolder.item_fangxing.setText("整租四居以上");
					break;
				default:
					viewHolder.item_fangxing.setText("不限");
					break;

				}
			}

		}
		return convertView;

	}

	/**
	 * Called for each recycled row before it is rebound. It is empty here, so a subclass can
	 * override it to clear leftover state.
	 */
	protected void resetViewHolder(HolderView p_ViewHolder) {

	}

	/**
	 * Holds the leaseid of the last delete click. It is written before each request and never
	 * cleared.
	 */
	public String lids = "";

	/**
	 * Posts a delById request for qdid. On success it removes the matching row in onPostExecute,
	 * which runs on the main thread.
	 */
	private void deleteById(final String qdid, final int position) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Returns the reply text, or null when the request fails.
				String info = null;
				try {
					// The request body is {method, userid, token, params:{lids}}, with userid and
					// token read from LoginActivity.userjson. It is URL-encoded as UTF-8 and
					// appended to SEVERIP plus DELETE_ID.
					JSONObject para = new JSONObject();
					para.put("lids", qdid);
					JSONObject data = new JSONObject();
					data.put("method", "delById");
					data.put("userid", LoginActivity.userjson.getString("uid"));
					data.put("token", LoginActivity.userjson
							.getString("token"));
					data.put("params", para);

					String url = URLEncoder.encode(data.toString(), "UTF-8");
					info = JsonParse.queryStringForPost(JsonUrl.SEVERIP
							+ JsonUrl.DELETE_ID + url);
				} catch (Exception e) {
					// Any failure, including a missing uid or token, yields null, which
					// onPostExecute skips without a message.
					info = null;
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
				if (result != null) {
					 JSONObject jsstatus = null;
					 String code = null;
					try {
						// The reply's status field holds JSON text, so it is parsed a second time
						// to read code. If either parse fails, code stays null and nothing is
						// removed. A toast still shows msg when only the code lookup failed.
						String status=new JSONObject(result).getString("status");
						jsstatus= new JSONObject(status);
						code = jsstatus.getString("code");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if ("200".equals(code)) {
						// Removes the row whose leaseid matches and refreshes the list.
						for (int i = 0; i < array.size(); i++) {
							if (qdid.equals(array.get(i).leaseid)) {
								deletesingle(i);
								break;
							}
						}
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(context, "删除成功！", 0).show();
					}else if (jsstatus != null) {
						try {
							Toast.makeText(context, jsstatus.getString("msg"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
			}
		}.execute();
	}

	/**
	 * Cached child views of one row, kept as the row view's tag so findViewById runs only when a
	 * row is first inflated.
	 */
	final class HolderView {
		ImageView img_fq;
		ImageView img;
		TextView wydk;
		TextView item_name;
		TextView item_fangxing;
		TextView item_zj;
		TextView item_bianhao, tv_fq, item_dd1, item_dd2, item_dd3;
		LinearLayout ll;
	}

}
