/*
 * Shows the image at the "url" extra in a bare ImageView, loaded through AsyncBitmapLoader, and
 * closes when the picture is tapped.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

// 显示 extra "url" 的图片，点击关闭
public class MyDialogImg extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView img = new ImageView(this);
		setContentView(img);
		AsyncBitmapLoader.loadImage(getIntent().getStringExtra("url"), img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
