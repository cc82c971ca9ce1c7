/*
 * Collects a rent figure, a community and a type, posts them as a price report, and closes on
 * success. The community is either handed in through intent extras, or chosen in SousuoActivity,
 * which writes id and et_xiaoqu through the static fields. When it comes through extras, the
 * picker row is hidden and the name is shown with a report count. Submitting checks the rent
 * first, then type and id, before Baochu sends the request.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialogQtype;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HuaiYuanActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so SousuoActivity can fill the current form directly; it points at the views of the
	 * most recently created instance.
	 */
	public static EditText et_xiaoqu;
	public static EditText et_fangshi;
	private EditText et_zujin;
	/**
	 * type is reset to -1 and id to null when the form opens; the pickers set them. Submitting
	 * requires a type above 0 and a community id.
	 */
	public static int type = -1;
	public static String id = null;
	private String  name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huai_yuan);
		// Reset on every creation so a pick left over from an earlier form cannot pass the submit
		// check.
		type = -1;
		id = null;
		init();
	}

	private void init() {
		Intent intent = getIntent();
		// Extras sent by SousuoActivity's report button: community name, its id, and a report
		// count as text.
		name = intent.getStringExtra("xiaoqu");
        String  ids =intent.getStringExtra("id");
        String  num= intent.getStringExtra("num");
        RelativeLayout zhong = (RelativeLayout) findViewById(R.id.zhong);
        RelativeLayout xia = (RelativeLayout) findViewById(R.id.xia);
        xia.setOnClickListener(this);
        
        RelativeLayout yin_cang = (RelativeLayout) findViewById(R.id.yin_cang);
        // A non-null name means the caller chose the community: its id comes from the extras and
        // the picker row is replaced by the summary block.
        if (name!=null) {
        	id=ids;
        	TextView baoguo = (TextView) findViewById(R.id.baoguo);
		// SousuoActivity always sends num as text, e.g. "3" gives 已有3人曝过; the other text appears
		// only when the extra is absent.
		if (num!=null) {
			baoguo.setText("已有"+num+"人曝过");
		}else{
			baoguo.setText("没有人曝过");
		}
        	TextView suozai_xiaoqu = (TextView) findViewById(R.id.suozai_xiaoqu);
			zhong.setVisibility(View.GONE);
			xia.setVisibility(View.GONE);
			yin_cang.setVisibility(View.VISIBLE);
			suozai_xiaoqu.setText(name);
		}
		// 小区名称
		et_xiaoqu = (EditText) findViewById(R.id.et_xiaoqu);
		RelativeLayout xia1 = (RelativeLayout) findViewById(R.id.xia1);
		xia1.setOnClickListener(this);
		// 房屋方式
		et_fangshi = (EditText) findViewById(R.id.et_fangshi);
		// 租金
		et_zujin = (EditText) findViewById(R.id.et_zujin);
		Button liji_baochu = (Button) findViewById(R.id.liji_baochu);
		liji_baochu.setOnClickListener(this);
		
		
		TextView view = (TextView) findViewById(R.id.suozai_xiaoqu);
		
		TextView view1 = (TextView) findViewById(R.id.baoguo);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xia:
			// Opened without extras, so SousuoActivity's item click writes the choice back into
			// this form and finishes.
			Intent intent1 = new Intent(this, SousuoActivity.class);
			startActivity(intent1);
			break;
		case R.id.xia1:
			Intent intent = new Intent(this, MyDialogQtype.class);
			intent.putExtra("bao", "1");
			startActivity(intent);
			break;
		case R.id.liji_baochu:
			// Trimmed, so a rent made only of spaces is rejected as empty.
			String zujin = et_zujin.getText().toString().trim();
			if (zujin != null && !"".equals(zujin)) {
				if (type > 0 && id != null && !"".equals(id)) {
					Baochu(zujin);
				} else {
					Toast.makeText(this, "不能不填数据", 0).show();
					return;
				}
			} else {
				Toast.makeText(this, "租金不能为空", 0).show();
				return;
			}
			break;
		}
	}

	/**
	 * Sends id, the rent text as entered, and type as a decimal string. On failure the form stays
	 * open for another try; on success it closes.
	 */
	private void Baochu(String zujin) {
		HttpUtils utils = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("zfid", id);
		param.addBodyParameter("money", zujin);
		param.addBodyParameter("type", type + "");
		utils.send(HttpRequest.HttpMethod.POST, JsonUrl.TIANJIABAO, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						Toast.makeText(getApplicationContext(), "曝房价失败", 0).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> Info) {
						String result = Info.result;
						Toast.makeText(getApplicationContext(), "成功曝出房价", Toast.LENGTH_SHORT).show();
						finish();
						
					}
				});
	}

}
