/*
 * Real-name verification form with name, certificate number, account number and address fields.
 * The address field and the submit button share one VerifiedClickListener. The address field has
 * its key listener removed, so it takes no typed input and only reacts to clicks.
 * submitVerification validates all four fields and, only when all pass, sends bankCardValidate.app
 * with bsCode certifyByBankApply. handleMessage ignores every reply.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.FormatUtils;
import unnamed.RequestParams;
import unnamed.VerifiedClickListener;

/**
 * 实名认证页面
 * 
 */
public class VerifiedActivity extends BaseMyFunctionActivity {

	private View container;
	private EditText nameEdit;
	private EditText certNoEdit;
	private EditText accountEdit;
	private EditText addressEdit;
	private Button submitButton;

	private String customerName;
	private String certNo;
	private String accountNo;
	private String address;

	@Override
	public final void initViews() {
	}

	@Override
	public final void initLayout() {
		// The title is set here because initViews is empty.
		titleText.setText("实名认证");
		container = View.inflate(self, R.layout.item_verified, null);
		contentContainer.addView(container);

		nameEdit = (EditText) container.findViewById(R.id.verified_name);
		certNoEdit = (EditText) container.findViewById(R.id.verified_cardno);
		accountEdit = (EditText) container.findViewById(R.id.verified_account);
		addressEdit = (EditText) container.findViewById(R.id.verified_address);
		addressEdit.setOnClickListener(clickListener);
		// With no key listener the field ignores typing, so its text can only be set by code.
		addressEdit.setKeyListener(null);

		submitButton = (Button) container.findViewById(R.id.submit_verified);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * A field initializer, so the listener exists before initLayout attaches it.
	 */
	private View.OnClickListener clickListener = new VerifiedClickListener(this);

	/**
	 * Unlike the other forms, every field is checked instead of stopping at the first failure.
	 * Each failure overwrites focusView, so focus lands on the last invalid field in the order
	 * name, certificate, account, address. Example: an empty name and an empty address both show
	 * errors, and focus goes to the address field.
	 */
	public static void submitVerification(VerifiedActivity act) {
		boolean cancel = false;
		View focusView = null;
		act.nameEdit.setError(null);
		act.certNoEdit.setError(null);
		act.accountEdit.setError(null);
		act.addressEdit.setError(null);
		act.customerName = act.nameEdit.getEditableText().toString().trim();
		if (FormatUtils.isEmpty(act.customerName)) {
			act.nameEdit.setError(act.getString(R.string.hint_certName));
			cancel = true;
			focusView = act.nameEdit;
		}
		act.certNo = act.certNoEdit.getEditableText().toString().trim();
		// Rejects an empty certificate number before calling isCertNoValid.
		if (act.certNo == null || act.certNo.equals("")
				|| !CommonUtil.isCertNoValid(act.certNo)) {
			act.certNoEdit.setError(act.getString(R.string.validation_edit2));
			cancel = true;
			focusView = act.certNoEdit;
		}
		act.accountNo = act.accountEdit.getEditableText().toString().trim();
		if (FormatUtils.isEmpty(act.accountNo)) {
			act.accountEdit.setError(act.getString(R.string.hint_accountNo));
			cancel = true;
			focusView = act.accountEdit;
		}
		act.address = act.addressEdit.getEditableText().toString().trim();
		if (FormatUtils.isEmpty(act.address)) {
			act.addressEdit.setError(act.getString(R.string.hint_address));
			cancel = true;
			focusView = act.addressEdit;
		}
		if (cancel) {
			focusView.requestFocus();
		} else {
			// The trimmed values stored on the activity are the ones sent, under the key names
			// shown.
			RequestParams params = new RequestParams();
			params.setBsCode("certifyByBankApply");
			params.setValue("customerNameCN", act.customerName);
			params.setValue("certNo", act.certNo);
			params.setValue("accountNo", act.accountNo);
			params.setValue("address", act.address);
			params.setRequestUri("bankCardValidate.app");
			act.apiClient.sendRequest(params);
		}
	}

	/**
	 * Replies are not processed, and super.handleMessage is not called.
	 */
	@Override
	public final void handleMessage(Message msg) {

	}

}
