/*
 * Second verification step, taking a bank card number and a phone number. The card field carries a
 * VerifyFocusListener. queryBankCard sends bankCardBandQuery.app, and its reply fills and shows
 * the bank name and card type. Next sends authByBankCard.app only once that lookup has made the
 * bank name visible; otherwise it just moves focus from the card field to the phone field. A
 * successful reply opens VerifyActivity3 when channelType is "1" and VerifyActivity4 when it is
 * "2", and shows a failure toast otherwise.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.talletia.utils.str.CheckBankCardUtil;
import com.talletia.utils.str.StringUtils;
import com.dralelor.zpay.base.VerifyBaseActivity;
import com.dralelor.zpay.view.DivisionEditText;

import unnamed.ApiResponse2;
import unnamed.RequestParams;
import unnamed.VerifyFocusListener;

public class VerifyActivity2 extends VerifyBaseActivity implements View.OnClickListener {

	private DivisionEditText idCard;
	private EditText phoneNumber;
	private TextView bankName;
	private View bankNameLayout;

	/**
	 * These start as empty strings and are filled when a request is built or a lookup reply
	 * arrives. They carry the values to the next screen.
	 */
	private String mobileNo = "";
	private String bankCardNo = "";
	private String bankName_str = "";
	
	private View.OnFocusChangeListener focusListener = new VerifyFocusListener(this);

	/**
	 * Static accessors that expose the card field, bank name view and bank layout of the given
	 * instance.
	 */
	public static DivisionEditText getBankCardEdit(VerifyActivity2 activity) {
		return activity.idCard;
	}

	public static TextView getBankNameView(VerifyActivity2 activity) {
		return activity.bankName;
	}

	public static View getBankInfoLayout(VerifyActivity2 activity) {
		return activity.bankNameLayout;
	}

	@Override
	public final View createContentView() {
		View contentView = View.inflate(this, R.layout.item_verify2, null);
		checkItems(2);
		idCard = (DivisionEditText) contentView.findViewById(R.id.etIdCard);
		idCard.setOnFocusChangeListener(focusListener);
		phoneNumber = (EditText) contentView.findViewById(R.id.etPhoneNumber);
		bankName = (TextView) contentView.findViewById(R.id.tvBankName);
		bankNameLayout = (View) contentView.findViewById(R.id.llBankName);
		contentView.findViewById(R.id.btNext).setOnClickListener(this);
		return contentView;
	}
	
	/**
	 * 查询银行卡所属银行及卡类型
	 */
	public static void queryBankCard(VerifyActivity2 activity, String bankCard) {
		RequestParams requestParams = new RequestParams();
		requestParams.setValue("bankCardNo", bankCard);
		requestParams.setRequestUri("bankCardBandQuery.app");
		activity.apiClient.sendRequest(requestParams);
	}
	
	@Override
	public void onClick(View v) {
		boolean canSubmit = false;
		switch(v.getId()){
		case R.id.btNext:
			// idCard.getValue supplies the number checked here and sent later. Checks stop at the
			// first failure: card number, then phone number.
			if (!CheckBankCardUtil.isBankCard(idCard.getValue())) {
				idCard.setError(getString(R.string.ERRORCODE_1061));
				idCard.requestFocus();
			} else if (!StringUtils.isMobileNO(phoneNumber.getText()
					.toString())) {
				phoneNumber.setError(getString(R.string.error_incorrect_phonenumber));
				phoneNumber.requestFocus();
			} else {
				canSubmit = true;
			}
			if(canSubmit){
				// The bank name becomes visible only in the lookup reply branch below, so without
				// a successful lookup no request is sent.
				if(bankName.getVisibility() == View.VISIBLE){
					RequestParams params = new RequestParams();
					bankCardNo = idCard.getValue();
					params.put("bankCardNo", bankCardNo);
					mobileNo = phoneNumber.getText().toString();
					params.put("mobileNo", mobileNo);
					params.setRequestUri("authByBankCard.app");
					apiClient.sendRequest(params);
				}else{
					if(idCard.isFocused()){
						phoneNumber.requestFocus();
					}
				}
			}
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if(obj instanceof ApiResponse2){
				ApiResponse2 response = (ApiResponse2) obj;
				RequestParams req = (RequestParams) response.data;
				if ("authByBankCard.app".equals(req.getRequestUri())) {
					if(req.getString("success").equals("true")){
						RequestParams data = (RequestParams) req.getValue("data");
						String type = data.getString("channelType");
						if(type != null && type.equals("1")){
							// VerifyActivity3 gets the phone number and isSendSms false;
							// VerifyActivity4 gets the card number and the bank name from the last
							// lookup.
							Intent intent = new Intent(this, VerifyActivity3.class).putExtra("mobileNo", mobileNo).putExtra("isSendSms",false);
							startActivity(intent);
							finish();
						}else if(type != null && type.equals("2")){
							Intent intent = new Intent(this, VerifyActivity4.class).putExtra("bankCardNo", bankCardNo).putExtra("bankName", bankName_str);
							startActivity(intent);
							finish();
						}else{
							showToast("银行卡实名认证失败");
						}
					}
				}
				if("bankCardBandQuery.app".equals(req.getRequestUri())){
					RequestParams data = (RequestParams) req.get("data");
					// The shown text joins bank name and card type. For example, bankName "A" and
					// cardType "B" display as "A - B".
					bankName_str = data.getString("bankName");
					bankName.setVisibility(View.VISIBLE);
					bankNameLayout.setVisibility(View.VISIBLE);
					bankName.setText(String.format("%s - %s", bankName_str, data.getString("cardType")));
				}
			}
			break;
		case 3:
			Object o = msg.obj;
			if (o instanceof ApiResponse2) {
				ApiResponse2 response = (ApiResponse2) o;
				RequestParams req = (RequestParams) response.data;
				// For a what 3 reply to the card lookup, focus returns to the card field.
				if ("bankCardBandQuery.app".equals(req.getRequestUri())) {
					idCard.requestFocus();
				}
			}
			break;
		}
	}

}
