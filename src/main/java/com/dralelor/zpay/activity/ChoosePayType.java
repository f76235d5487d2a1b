/*
 * Shows a fixed screen titled 选择支付类型 by inflating choose_pay_layout into the shared content
 * container; it reads no input and ignores every handler message.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

public class ChoosePayType extends BaseMyFunctionActivity{
	private View contentView;
	@Override
	public void initViews() {
		
		
	}

	@Override
	public void handleMessage(Message msg) {
		
		
	}

	@Override
	public void initLayout() {
		titleText.setText("选择支付类型");
		contentView = View.inflate(this, R.layout.choose_pay_layout, null);
		contentContainer.addView(contentView);
		
	}
	
}
