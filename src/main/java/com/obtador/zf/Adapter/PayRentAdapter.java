/*
 * Binds a list of PayRent payment records to rows of item_record, one row per record in list
 * order. getView reuses a recycled row when one is passed in, and keeps that row's six TextViews
 * in a HoldView stored as the row's tag, so findViewById runs only once per inflated row. Each row
 * shows the name, the account with a channel label, the monthly rent, the ct value, a remark and a
 * status label.
 */
package com.obtador.zf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtador.zf.entity.PayRent;
import com.alrador.R;

import java.util.ArrayList;

public class PayRentAdapter extends BaseAdapter {

	private ArrayList<PayRent> payrentlist;
	private Context context;
	/**
	 * The list is held by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	public PayRentAdapter(Context context, ArrayList<PayRent> payrentlist,int i) {
		super();
		this.context = context;
		this.payrentlist = payrentlist;
	}

	@Override
	public int getCount() {

		return payrentlist.size();
	}

	@Override
	public Object getItem(int position) {

		return payrentlist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView viewholder;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in a tag. Otherwise the holder is read back from the tag that was set here
		// earlier.
		if (convertView == null) {

			viewholder = new HoldView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_record, null);
			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.name);
			viewholder.tv_account = (TextView) convertView
					.findViewById(R.id.account);
			viewholder.tv_rent = (TextView) convertView
					.findViewById(R.id.money);
			viewholder.tv_ct = (TextView) convertView.findViewById(R.id.ct);
			viewholder.tv_status = (TextView) convertView
					.findViewById(R.id.state);
			viewholder.tv_beizhu = (TextView) convertView
					.findViewById(R.id.beizhu);
			convertView.setTag(viewholder);
		} else {

			viewholder = (HoldView) convertView.getTag();
		}
		PayRent pr = payrentlist.get(position);
		if (pr != null) {

			
			// Status codes 0 to 11 each map to one fixed label. Any other code leaves tv_status
			// with the text it already had.
			switch (pr.getStatus()) {
			case 0:

				viewholder.tv_status.setText("待支付");
				break;
			case 1:

				viewholder.tv_status.setText("支付成功");
				break;
			case 2:

				viewholder.tv_status.setText("支付失败");
				break;
			case 3:

				viewholder.tv_status.setText("退款申请中");
				break;
			case 4:

				viewholder.tv_status.setText("退款成功");
				break;
			case 5:

				viewholder.tv_status.setText("退款失败");
				break;
			case 6:

				viewholder.tv_status.setText("人工处理");
				break;
			case 7:

				viewholder.tv_status.setText("人工处理成功");
				break;
			case 8:

				viewholder.tv_status.setText("人工处理失败");
				break;
			case 9:
				
				viewholder.tv_status.setText("转账中");
				
				break;
				
			case 10:
				
				viewholder.tv_status.setText("转账成功");
				
				break;
				
			case 11:
				
				viewholder.tv_status.setText("转账失败");
				
				break;
			default:
				break;
			}
			// Account type is compared as a string. "0" and "1" share one channel label, "2" gets
			// another, and anything else keeps the default label. getAccountype must not return
			// null, because equals is called on its result.
			String type="其他";
			if (pr.getAccountype().equals("1")||pr.getAccountype().equals("0")) {

				type="支付宝";
			} else if (pr.getAccountype().equals("2")){
				type="银联";

			}

			viewholder.tv_beizhu.setText(pr.getIndentDescribe());
			viewholder.tv_name.setText(pr.getName());
			// For example, an account of type "2" shows the account, then two spaces, then that
			// channel label in parentheses.
			viewholder.tv_account.setText(pr.getAccount()+"  ("+type+")");
			// A per-month unit suffix is added to the rent, so a rent of 1500 displays as 1500
			// followed by that unit.
			viewholder.tv_rent.setText(pr.getRent()+"元/月");
			viewholder.tv_ct.setText(pr.getCt());
		}

		
		return convertView;
	}

	class HoldView {

		/**
		 * These views are filled once, when a row is inflated, and then reused through the row's
		 * tag.
		 */
		TextView tv_name, tv_account, tv_rent, tv_ct, tv_status, tv_beizhu;

	}

}
