/*
 * Shows the notice before opening a card, taking its details from intent extras, with the
 * agreement box ticked by default. Confirm sends names containing "信用卡" to
 * WalletHelper.launchCmbApply and all others to launchCmbPay, each given cardType. When a result
 * arrives whose request code equals cardType, the screen reports RESULT_OK and closes.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.CardNoticeTouchListener;
import unnamed.ToastUtil;
import unnamed.WalletHelper;

/**
 * 开卡须知
 */
public class OpenCardNoticActivity extends BaseMyFunctionActivity implements View.OnClickListener{

	private View contentView;
	private int cardIconId;
	private int cardType;
	private String cardName;
	private String cardReference;
	private ImageView cardIcon;
	private CheckBox agreeCheckBox;
	private TextView agreementLink;
	private Button confirmButton;
	
	@Override
	public void initViews() {
		Bundle bundle = getIntent().getExtras();
		cardIconId = bundle.getInt("ivId");
		cardType = bundle.getInt("cardType");
		cardName = bundle.getString("cardName");
		cardReference = bundle.getString("cardReference");
		titleText.setText(cardName);
		// cardIcon is assigned in initLayout, so this line requires initLayout to have run first.
		cardIcon.setBackgroundResource(cardIconId);
	}

	@Override
	public void initLayout() {
		contentView = View.inflate(self, R.layout.activity_open_card_notice, null);
		contentContainer.addView(contentView);
		
		cardIcon = (ImageView) contentView.findViewById(R.id.icon_card);
		agreeCheckBox = (CheckBox) contentView.findViewById(R.id.checkBox_agree);
		agreementLink = (TextView) contentView.findViewById(R.id.tv_card_agreement_link);  
		confirmButton = (Button) contentView.findViewById(R.id.btn_card_confirm); 
		
		agreementLink.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		agreeCheckBox.setOnTouchListener(new CardNoticeTouchListener(this));
		agreeCheckBox.setChecked(true);

	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked: any result for request code cardType, a cancel included,
		// closes the screen as successful.
		if (requestCode == cardType) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	public static CheckBox getAgreeCheckBox(OpenCardNoticActivity instance) {
		return instance.agreeCheckBox;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_card_agreement_link:
			CommonUtil.launchActivity(self, AgreementActivity.class);
			break;

		case R.id.btn_card_confirm:
			if (agreeCheckBox.isChecked()) {

				// The card kind is chosen only from its display name, so a name without "信用卡"
				// always takes the pay path.
				if(cardName.contains("信用卡")){  
					WalletHelper.launchCmbApply(OpenCardNoticActivity.this,cardReference,cardType);
				}else{
					WalletHelper.launchCmbPay(OpenCardNoticActivity.this,cardReference,cardType);
				}
				
			} else {
				// With the box unticked, only a short reminder toast is shown and nothing is
				// launched.
				ToastUtil.showToast(this, "请勾选开卡须知", 500);
			}
			break;

		default:
			break;
		}
		
	}
}
