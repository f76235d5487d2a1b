/*
 * Opens quick payment for one bank card passed in the intent. initLayout reads the card, fills the
 * masked card and phone fields and wires the listeners. initViews then sends bankCardValidate.app,
 * and its success reply starts a countdown from 60. Submission goes through
 * OpenQuickPayClickListener and the static validateInput. An openQuickPay.app success saves the
 * card with quickpay set, broadcasts "bankcard" and closes. Failure replies (what == 3) zero the
 * countdown and clear the code field, and what == 4 closes the screen.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.DivisionEditText;
import com.talletia.utils.str.StringUtils;

import java.util.Timer;

import unnamed.AgreementClickListener;
import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.BankCardInfo;
import unnamed.CountdownThread2;
import unnamed.Logger2;
import unnamed.OpenQuickPayClickListener;
import unnamed.RequestParams;
import unnamed.SendSmsCodeClickListener;
import unnamed.ShortcutCountdownHandler;
import unnamed.ToastUtil;

/**
 * 开通银行卡快捷界面
 */
public class OpenBankCardShortcutActivity extends BaseMyFunctionActivity {
	/**
	 * Read from the EXT_DATA extra in initLayout; when it is absent the screen finishes and
	 * initViews sends nothing.
	 */
	private BankCardInfo bankCardInfo;
	private EditText bankNameEdit;
	private DivisionEditText cardNoEdit;
	private EditText mobileEdit;
	private CheckBox agreementCheckBox;
	private TextView agreementText;
	private EditText smsCodeEdit;
	private Button sendCodeButton;
	private Button submitButton;
	private String mobileNo;

	public Timer countDownTimer; // 倒计时Timer
	public Handler handler = new ShortcutCountdownHandler(this);
	/**
	 * Shared with the countdown code through getCountDown and setCountDown; every failure reply
	 * sets it to 0.
	 */
	private int countDown = 60;

	@Override
	public void initViews() {
		// initLayout assigns bankCardInfo, so the validate request is sent only after the layout
		// step has found a card.
		if (bankCardInfo == null) {
			return;
		}
		RequestParams rp = new RequestParams();
		rp.setSubmitted(true);
		rp.setValue("bafId", bankCardInfo.getBafId());
		rp.setValue("mobilePhone", CommonUtil.getLoginUser().getMobileNo());
		rp.setRequestUri("bankCardValidate.app");
		apiClient.sendRequest(rp);
	}

	@Override
	public void initLayout() {
		titleText.setText(getString(R.string.wallet_bank_shortcut_title));
		View layout = View.inflate(self, R.layout.activity_open_bankcard_shortcut, null);
		contentContainer.addView(layout);

		//初始化
		bankCardInfo = getIntent().getParcelableExtra("EXT_DATA");
		if (bankCardInfo == null) {
			finish();
			return;
		}
		bankNameEdit = (EditText) layout.findViewById(R.id.bank_name);
		bankNameEdit.setText(bankCardInfo.getBankName());

		cardNoEdit = (DivisionEditText) layout.findViewById(R.id.card_no);
		cardNoEdit.setEnabled(false);
		cardNoEdit.setText(StringUtils.numberHide(bankCardInfo.getBankAcc(), 1));

		// The full number is kept for validation and for the code-sent toast; the field shows only
		// maskText's form of it.
		mobileNo = CommonUtil.getLoginUser().getMobileNo();
		mobileEdit = (EditText) layout.findViewById(R.id.mobile_no);
		mobileEdit.setText(CommonUtil.maskText(mobileNo, 3, 6));
		mobileEdit.setOnKeyListener(null);

		// These lookups search the whole activity, which works because the layout was added to
		// contentContainer above.
		agreementCheckBox = (CheckBox) findViewById(R.id.auth_check);
		agreementCheckBox.setChecked(true);
		agreementText = (TextView) findViewById(R.id.auth_protocol);
		agreementText.setOnClickListener(new AgreementClickListener(this));

		smsCodeEdit = (EditText) findViewById(R.id.auth_code);

		sendCodeButton = (Button) findViewById(R.id.getsms);
		sendCodeButton.setOnClickListener(new SendSmsCodeClickListener(this));

		submitButton = (Button) findViewById(R.id.auth_submit);
		submitButton.setOnClickListener(new OpenQuickPayClickListener(this));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// Success replies for both requests arrive here. A missing data object is thrown into
			// the catch, which shows the network error, logs it and closes the screen.
			RequestParams RequestParams = (RequestParams) ((ApiResponse2) msg.obj).data;

			if (RequestParams != null) {
				try {
					if ("openQuickPay.app".equals(RequestParams.getRequestUri())) {
						// ### 开通快捷成功
						RequestParams data = (RequestParams) RequestParams.getValue("data");
						if (data == null) {
							throw new NullPointerException();
						}

						this.showToastById(R.string.bank_shortcut_open_success);

						BankCardInfo cardInfo = bankCardInfo;

						RequestParams p = new RequestParams();

						p.setValue("iconCode", cardInfo.getIconCode());
						p.setValue("bafId", cardInfo.getBafId());
						p.setValue("bank", cardInfo.getBankName());
						p.setValue("cardType", cardInfo.getCardType());
						p.setValue("bankAcc", cardInfo.getBankAcc());
						// Saved under per_bank_key with this flag set to "1", so later readers of
						// that key can see that quick pay is open for the card.
						p.setValue("quickpay", "1");  // 是否开通了快捷功能

						AppPrefs.put2("per_bank_key", p);

						Intent intent = new Intent();
						intent.setAction("bankcard");
						// Any receiver registered for the "bankcard" action is notified before
						// this screen closes.
						sendBroadcast(intent); // 发送 自定义广播

						finish();

					} else if ("bankCardValidate.app".equals(RequestParams.getRequestUri())) {

						RequestParams data = (RequestParams) RequestParams.getValue("data");

						// This toast comes before the null check, so a reply without data shows
						// it, then the error toast, and then the screen closes.
						ToastUtil.showToast(this, this.getString(R.string.bank_has_send_code, CommonUtil.maskText(mobileNo, 3, 6)),3000);

						if (data == null) {
							throw new NullPointerException();
						}

						// 发送成功
						new CountdownThread2(this).start(); // 启动验证码倒计时
					}
				} catch (Exception e) {
					showToastById(R.string.net_error_try_other);
					Logger2.logError(e);
					finish();
				}
			}
			break;

		case 3:
			RequestParams RequestParams2 = (RequestParams) ((ApiResponse2) msg.obj).data;
			// Set before the URI checks, so every failure reply, even one with null data, zeroes
			// the countdown.
			countDown = 0;

			if (RequestParams2 != null && "custInfoQuery.app".equals(RequestParams2.getRequestUri())) {

				// A failed custInfoQuery.app closes the screen, while a failed getCity.app changes
				// nothing except the countdown.
				finish();
				break;
			} else if(RequestParams2 != null && "getCity.app".equals(RequestParams2.getRequestUri())){

				break;
			} else if (RequestParams2 != null && "bankCardValidate.app".equals(RequestParams2.getRequestUri())) {

				// 发送失败，需要把验证码输入栏重置成空
				smsCodeEdit.setText("");
				break;
			} else if (RequestParams2 != null && "openQuickPay.app".equals(RequestParams2.getRequestUri())) {

				// 开通快捷失败，需要把验证码输入栏重置成空
				smsCodeEdit.setText("");
			}

			break;
		case 4:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static void setCountDown(OpenBankCardShortcutActivity instance, int countDown) {
		instance.countDown = countDown;
	}

	public static int getCountDown(OpenBankCardShortcutActivity instance) {
		return instance.countDown;
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	public static Button getSendCodeButton(OpenBankCardShortcutActivity instance){
		return instance.sendCodeButton;
	}

	public static ApiClient getRequestSender(OpenBankCardShortcutActivity instance) {

		return instance.apiClient;
	}

	public static BankCardInfo getBankCardInfo(OpenBankCardShortcutActivity instance) {

		return instance.bankCardInfo;
	}

	public static String getMobileNo(OpenBankCardShortcutActivity instance) {

		return instance.mobileNo;
	}

	/**
	 * Checks the card, then the phone, then the code, and flags only the first failure: an empty
	 * account plus a bad code marks only the card field. Errors from an earlier call are cleared
	 * first. The agreement box is checked only when all fields pass, and true is returned only
	 * when it is ticked too.
	 */
	public static boolean validateInput(OpenBankCardShortcutActivity frag) {

		View focused = null;
		boolean error = false;

		frag.cardNoEdit.setError(null);
		frag.mobileEdit.setError(null);
		frag.smsCodeEdit.setError(null);

		if (StringUtils.isEmpty(frag.bankCardInfo.getBankAcc())) {
			frag.cardNoEdit.setError(frag.getString(R.string.bank_card_error));
			focused = frag.cardNoEdit;
			error = true;
		} else if (frag.mobileEdit.getVisibility() == View.VISIBLE && !StringUtils.isMobileNO(frag.mobileNo)) { // 不合法的手机号

			frag.mobileEdit.setError(frag.getString(R.string.error_invalid_phone));
			focused = frag.mobileEdit;
			error = true;
		} else if (!CommonUtil.isValidSmsCode(frag.smsCodeEdit.getText().toString())) {

			frag.smsCodeEdit.setError(frag.getString(R.string.error_invalid_sms_code));
			focused = frag.smsCodeEdit;
			error = true;
		}

		if (error) {
			focused.requestFocus();
		} else if (!frag.agreementCheckBox.isChecked()) {
			frag.showToastById(R.string.emerprd_agreement_checked_need);
		} else {
			return true;
		}

		return false;
	}
	
	public static EditText getSmsCodeEdit(OpenBankCardShortcutActivity frag){
		return frag.smsCodeEdit;
	}
}
