/*
 * Shows empty_card_layout in the content container under a title taken from the intent's title
 * extra; nothing else is read and handler messages are ignored.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

public class EmptyCardActivity extends BaseMyFunctionActivity {
	private View contentView;
	private String title;
	@Override
	public void initViews() {
		title = this.getIntent().getStringExtra("title");
		titleText.setText(title);
		
	}

	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	public void initLayout() {
		contentView = View.inflate(self, R.layout.empty_card_layout, null);
		contentContainer.addView(contentView);
		
	}
	
}
