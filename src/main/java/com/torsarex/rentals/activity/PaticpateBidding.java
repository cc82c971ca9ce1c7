/*
 * Shows a bid screen where the user types the rent they will accept for the house whose hid came
 * in the launching intent. The bid button hands the trimmed amount and that hid to the
 * MyDiaogBidding activity, and the back button closes the screen.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.tools.MyDiaogBidding;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

public class PaticpateBidding  extends Activity implements View.OnClickListener{
	RelativeLayout btn_back;
	Button btn_paticpate;
	EditText ed_rent;
	/**
	 * House id read from the "hid" extra in onCreate and forwarded as is; it is null if the extra
	 * was not set.
	 */
	String hid;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paticpatebidding);
		hid=getIntent().getStringExtra("hid");
		init();
	}
	public void init(){
		 btn_back =(RelativeLayout)findViewById(R.id.btn_back);
		// The back button is sized square at one fifteenth of ZhuangTailan.scalX; for example, a
		// scalX of 1080 gives 72 by 72.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		
		btn_paticpate=(Button)findViewById(R.id.btn_paticpatebid);
		btn_paticpate.setOnClickListener(this);
		ed_rent=(EditText)findViewById(R.id.ed_rent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
         case R.id.btn_paticpatebid:
        			// Whitespace-only input counts as empty, so "  " shows the toast instead of
        			// opening the dialog.
        			if(!ed_rent.getText().toString().trim().equals("")){
				Intent iDialog=new Intent(PaticpateBidding.this,MyDiaogBidding.class);
				iDialog.putExtra("rent",ed_rent.getText().toString().trim());
				iDialog.putExtra("hid",hid);
				startActivity(iDialog);
			}
			else{
				Toast.makeText(this, "请先填写您能接受的价格", Toast.LENGTH_SHORT).show();
			}
			
		default:
			break;
		}
	}

}
