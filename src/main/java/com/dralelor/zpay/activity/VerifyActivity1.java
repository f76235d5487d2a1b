/*
 * First step of identity verification: a name and certificate number are checked and sent as
 * certificateVerify.app with certType "1". When a what 2 reply for that request has success equal
 * to "true", the values kept from the click are stored through CommonUtil.saveCertifyInfo with
 * false as its first argument. The flow then moves on to VerifyActivity2 and this screen closes.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.VerifyBaseActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.ApiResponse2;
import unnamed.RequestParams;

public class VerifyActivity1 extends VerifyBaseActivity implements View.OnClickListener{
	
	private EditText nameEdit;
	private EditText certNoEdit;

	/**
	 * Kept so the reply handler can save the values that were actually sent. A second submit
	 * overwrites them before its reply arrives.
	 */
	private String customerName;
	private String certNo;

	@Override
	public final View createContentView() {
		View contentView = View.inflate(this, R.layout.item_verify1, null);
		checkItems(1);
		nameEdit = (EditText) contentView.findViewById(R.id.etName);
		certNoEdit = (EditText) contentView.findViewById(R.id.certNo_edit);
		contentView.findViewById(R.id.btNext).setOnClickListener(this);
		return contentView;
	}
	
	@Override
	public void onClick(View v) {
		boolean canSubmit = false;
		switch(v.getId()){
		case R.id.btNext:
			// Checks stop at the first failure, and only the failing field gets the error and
			// focus; canSubmit stays false in that case.
			if (StringUtils.isEmpty(nameEdit.getText().toString())) {
				nameEdit.setError(getString(R.string.hint_certName));
				nameEdit.requestFocus();
			} else if (!CommonUtil.isCertNoValid(certNoEdit.getText().toString())) {
				certNoEdit.setError(getString(R.string.validation_edit2));
				certNoEdit.requestFocus();
			}else{
				canSubmit = true;
			}
			if(canSubmit){
				// Name and number are sent as typed, without trimming.
				RequestParams params = new RequestParams();
				customerName = nameEdit.getText().toString();
				certNo = certNoEdit.getText().toString();
				params.put("customerName", customerName);
				params.put("certType", "1");
				params.put("certNo", certNo);
				params.setRequestUri("certificateVerify.app");
				apiClient.sendRequest(params);
			}
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 2:
			Object obj = msg.obj;
			if(obj instanceof ApiResponse2){
				ApiResponse2 response = (ApiResponse2) obj;
				RequestParams req = (RequestParams) response.data;
				// The URI is compared first, so getString("success") is read only for this
				// request; any value other than "true" leaves the screen as it is.
				if("certificateVerify.app".equals(req.getRequestUri()) && req.getString("success").equals("true")){
					CommonUtil.saveCertifyInfo(false, customerName, certNo);
					startActivity(new Intent(VerifyActivity1.this,VerifyActivity2.class));
					finish();
				}
			}
			break;
		}
	}
}
