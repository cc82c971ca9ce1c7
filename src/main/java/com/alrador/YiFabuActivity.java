/*
 * Confirmation screen shown after publishing. It keeps the QiuZu and the denglu string from its
 * intent. The back icon simply closes it, while the view button forwards both values to
 * FabuQzActivity, marked with yifabu "1", and then closes this screen.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.FabuQzActivity;
import com.torsarex.rentals.bean.QiuZu;

public class YiFabuActivity extends BaseActivity implements View.OnClickListener{
	private QiuZu qiuzu;
	private String denglu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_fabu);
		Intent intent = getIntent();
		// The object is kept only to be passed on unchanged to the next screen.
		qiuzu = (QiuZu) intent.getSerializableExtra("qiuzu");
		denglu=intent.getStringExtra("denglu");
		init();
	}
	private void init() {
		ImageView fanhui=(ImageView) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button bt_chakan=(Button) findViewById(R.id.bt_chakan);
		bt_chakan.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(YiFabuActivity.this,FabuQzActivity.class);
		// Concatenating with an empty string turns a missing denglu into the text "null" instead
		// of a null extra.
		intent.putExtra("denglu",denglu+"");
		Bundle bundle=new Bundle();
		bundle.putSerializable("qiuzu", qiuzu);
		intent.putExtra("yifabu", "1");
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing means that pressing back from FabuQzActivity skips this screen.
		finish();
		
	}

}
