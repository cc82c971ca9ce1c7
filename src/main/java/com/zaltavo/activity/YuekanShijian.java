/*
 * Lets the user pick a viewing date and a time on a 24-hour picker. The confirm button shows the
 * chosen moment in a short toast and closes the screen.
 */
package com.zaltavo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alrador.R;

// 选择约看时间
public class YuekanShijian extends Activity implements View.OnClickListener {
	private DatePicker date;
	private TimePicker time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_yuekan_shijian);
		date = (DatePicker) findViewById(R.id.yk_date);
		time = (TimePicker) findViewById(R.id.yk_time);
		time.setIs24HourView(true);
		findViewById(R.id.yk_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// getMonth is zero-based, so index 0 prints as 01; %02d pads hour 9 and minute 7 to 09:07.
		Toast.makeText(this, String.format("约看时间：%d-%02d-%02d %02d:%02d", date.getYear(),
				date.getMonth() + 1, date.getDayOfMonth(), time.getCurrentHour(),
				time.getCurrentMinute()), Toast.LENGTH_SHORT).show();
		finish();
	}
}
