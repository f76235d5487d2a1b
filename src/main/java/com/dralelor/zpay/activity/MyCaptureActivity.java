/*
 * Adapts the zxing capture screen. After the parent's a(), it sets the page title and wires the
 * back button. a(String) forwards the string to OrderDetailActivity as extra_code and then closes.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.zxing.activity.CaptureActivity;

import unnamed.CaptureFinishClickListener;

public class MyCaptureActivity extends CaptureActivity {

	private TextView titleView;
	private ImageButton backButton;
	

	@Override
	public void a() {
		super.a();
		
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("扫码付");
		backButton = (ImageButton) findViewById(R.id.title_left_img_btn);
		backButton.setOnClickListener(new CaptureFinishClickListener(this));
	}
	
	@Override
	public void a(String url) {
		startActivity(new Intent(this,OrderDetailActivity.class).putExtra("extra_code", url));
		// Finishing here removes the capture screen, so backing out of the order detail does not
		// return to it.
		finish();
	}
	
}
