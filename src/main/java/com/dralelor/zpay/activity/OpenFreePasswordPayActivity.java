/*
 * Shows the quick-pay opening form with the protocol box ticked. One shared click listener handles
 * the back button, the quick-pay row, the protocol link and both the confirm and cancel buttons. A
 * separate listener watches the protocol box. This class sends no server request, and
 * handleMessage ignores every message.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.FreePasswordCheckedListener;
import unnamed.FreePasswordClickListener;
import unnamed.SmsCodeSender;

public class OpenFreePasswordPayActivity extends BaseMyFunctionActivity {
	@SuppressWarnings("unused")
	private View contentView;
	private LinearLayout quickPayLayout;
	private CheckBox agreeCheckBox;
	private TextView protocolText;
	private Button confirmButton;
	private Button cancelButton;
	
	/**
	 * Both listeners are built during field initialisation with this activity, before initLayout
	 * attaches them to views.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new FreePasswordCheckedListener(this);
	private View.OnClickListener clickListener = new FreePasswordClickListener(this);

	@Override
	public void initViews() {
		
	}

	@Override
	public void initLayout() {
		titleText.setText("开通快捷支付");
		// The base screen's backButton goes to the shared listener as well, so leaving the screen
		// runs through the same listener as cancel.
		backButton.setOnClickListener(clickListener);
		contentView = View.inflate(self, R.layout.activity_open_free_password_pay, null);
		contentContainer.addView(contentView);
		
		quickPayLayout = (LinearLayout) contentView.findViewById(R.id.quick_pay);
		quickPayLayout.setOnClickListener(clickListener);
		
		contentView.findViewById(R.id.free_password_header);
		contentView.findViewById(R.id.header_title);
		contentView.findViewById(R.id.header_value);
		
		agreeCheckBox = (CheckBox) contentView.findViewById(R.id.check_protocol);
		// The box is ticked before the change listener is attached, so setting the default does
		// not trigger the listener.
		agreeCheckBox.setChecked(true);
		agreeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		
		protocolText = (TextView) contentView.findViewById(R.id.link_protocol);
		protocolText.setOnClickListener(clickListener);
		
		contentView.findViewById(R.id.bottom_title);
		contentView.findViewById(R.id.bottom_value);
		
		confirmButton = (Button) contentView.findViewById(R.id.payLayout_confirm);
		confirmButton.setOnClickListener(clickListener);
		
		cancelButton = (Button) contentView.findViewById(R.id.payLayout_cancel);
		cancelButton.setOnClickListener(clickListener);
	}

	@Override
	public void handleMessage(Message msg) {
		
	}
		
		/**
		 * Gives code outside this class static access to the private cancel button.
		 */
		public static Button getCancelButton(OpenFreePasswordPayActivity instance){
			return instance.cancelButton;
		}
		
		public static SmsCodeSender getPayHelper(OpenFreePasswordPayActivity instance){
			return null;
		}
		
		public static String getPayCode(OpenFreePasswordPayActivity instance){
			return null;
		}
}
