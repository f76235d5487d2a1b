/*
 * Runs the transfer screen. On start it loads the account balance. The receiver name is filled
 * from checkAcc.app replies or from the contact picker. On confirm it checks the amount against
 * the balance and the single limit, then opens a PayNumPswView for the password. Every server
 * reply arrives in handleMessage and is routed by request URI. The transfer request is built by
 * submitTransfer with accTransfer.app; its reply opens ResultActivity and finishes this screen.
 * The public static methods expose private fields to code outside the class that holds an
 * instance.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.PayNumPswView;
import com.talletia.utils.str.StringUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AccountTextWatcher;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.ToastUtil;
import unnamed.TransactionLimit;
import unnamed.TransferAmountWatcher;
import unnamed.TransferCallback;
import unnamed.UserProfile;

public class TransferActivity extends BaseMyFunctionActivity implements View.OnClickListener {
	private EditText phoneEdit, amountEdit, remarkEdit, nameEdit;
	private TextView balanceText, tipText;
	private RelativeLayout contactLayout;
	private ImageView contactIcon;
	private Button confirmButton;
	private PayNumPswView payPswView;

	private View rootView;
	/**
	 * Logged-in user from CommonUtil.getLoginUser; the transfer limit entry and the limit hint
	 * text both come from it.
	 */
	private UserProfile paymentManager;
	/**
	 * customerName is the full receiver name used in the payment dialog, and customerNameHide is
	 * the form shown in nameEdit. balance and dailyLimit are numeric strings compared as
	 * BigDecimal in onClick.
	 */
	private String customerNameHide, customerName, balance, dailyLimit,
			formattedAmount, phone, remark;
	private TransactionLimit limitConfig;

	private int toastDuration = 2000;
	private JSONArray payParams;
	private TextWatcher amountWatcher;

	public TransferActivity() {
		super();
		// The watcher is created here but attached to amountEdit only in initLayout, once the
		// views exist.
		this.amountWatcher = new TransferAmountWatcher(this);
	}

	@Override
	public final void initViews() {
		// nameEdit only displays the name resolved for the entered phone, so it is not editable.
		this.nameEdit.setEnabled(false);
		this.balanceText.setText("账户余额");
		RequestParams rp = new RequestParams();
		// The label shows placeholder text until the accBalQuery.app branch of handleMessage
		// replaces it with the amount.
		rp.setRequestUri("accBalQuery.app");
		this.apiClient.sendRequest(rp);
	}

	@Override
	public final void initLayout() {
		this.titleText.setText("转账");
		this.rootView = View.inflate(this, R.layout.activity_use_transfer, null);
		this.contentContainer.addView(this.rootView);
		this.phoneEdit = ((EditText) this.rootView.findViewById(R.id.phoneEdit));
		this.amountEdit = ((EditText) this.rootView
				.findViewById(R.id.amountEdit));
		this.remarkEdit = ((EditText) this.rootView
				.findViewById(R.id.remarkEdit));
		this.nameEdit = ((EditText) this.rootView.findViewById(R.id.nameEdit));
		this.balanceText = ((TextView) this.rootView
				.findViewById(R.id.balanceText));
		this.tipText = ((TextView) this.rootView.findViewById(R.id.tipText));
		this.contactLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.contactLayout));
		this.contactIcon = ((ImageView) this.rootView
				.findViewById(R.id.contactIcon));
		this.confirmButton = ((Button) this.rootView
				.findViewById(R.id.confirmButton));

		this.amountEdit.addTextChangedListener(this.amountWatcher);
		this.contactLayout.setOnClickListener(this);
		this.contactIcon.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		// This class never enables the button again; getConfirmButton hands it to outside code.
		this.confirmButton.setEnabled(false);

		// AccountTextWatcher is given both fields and apiClient; nameEdit is filled from a lookup
		// reply in the checkAcc.app branch of handleMessage.
		this.phoneEdit.addTextChangedListener(new AccountTextWatcher(this, this.nameEdit, this.phoneEdit, apiClient));
		this.paymentManager = CommonUtil.getLoginUser();
		this.limitConfig = this.paymentManager
				.findTransactionLimit("20");
		if (this.limitConfig != null) {
			this.limitConfig.getDayTimesMax();
			// dailyLimit takes the single-transfer maximum, so onClick caps each transfer by this
			// value. It stays null when no limit entry exists, and onClick treats null as no cap.
			this.dailyLimit = this.limitConfig.getSingleMax();
		}
		this.paymentManager.showLimit("20", this.tipText,
				ResourceUtils.get(this.self, R.string.limit_for_transfer));
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			if (message.obj instanceof ApiResponse2) {
				RequestParams rp = (RequestParams) ((ApiResponse2) message.obj).data;
				String requestUri = rp.getRequestUri();

				// Only result "0" keeps the entered phone and shows a name. A result of "1" and
				// any other value show different toasts and clear both fields, and so does any
				// exception while reading the reply.
				if ("checkAcc.app".equals(requestUri)) {
					try {
						RequestParams response = (RequestParams) rp.getValue("data");
						
						String result = response.getValue("result").toString();

						if(result.equals("0")){
							customerNameHide = response.getString("customerNameCNHide");
							customerName = response.getString("customerNameCN");
							//接收方昵称为空，附默认值
							if (customerNameHide == null || customerNameHide.equals("")) {
								customerNameHide = this.phoneEdit.getText().toString();
							} 
							this.nameEdit.setText(customerNameHide);
						}else if(result.equals("1")){
							ToastUtil.showToast(this, getResources().getString(R.string.info_checkpayacc_recvacc), toastDuration);
							this.phoneEdit.setText("");
							this.nameEdit.setText("");
						}else{
							ToastUtil.showToast(this, getResources().getString(R.string.info_checkpayacc_result), toastDuration);
							this.phoneEdit.setText("");
							this.nameEdit.setText("");
						}
					} catch (Exception e) {
						Logger2.logError(e);
						ToastUtil.showToast(this, getResources().getString(R.string.info_checkpayacc_result), toastDuration);
						this.phoneEdit.setText("");
						this.nameEdit.setText("");
					}

				} else if ("accBalQuery.app".equals(requestUri)) {
					// A missing balance is stored as "0" so the BigDecimal comparison in onClick
					// still gets a number; with "0", any positive amount is rejected as above the
					// balance.
					RequestParams param = (RequestParams) rp.getValue("data");
					if (param.getValue("balance") != null) {
						this.balance = param.getValue("balance").toString();
						this.balanceText
								.setText(String.format("%s 元", FormatUtils
										.formatAmount(this.balance)));
					} else {
						this.balance = "0";
						this.balanceText.setText("0元");
					}
				} else if("accTransfer.app".equals(requestUri)){
					Log.e("msg","转账结果---------------------");
					
					// success and errors are read from the outer reply, while amount and
					// tranSerialNo come from its data object; all are passed as strings to
					// ResultActivity.
					RequestParams response = (RequestParams) rp.getValue("data");
					//返回码
					String success = rp.getValue("success").toString();
					//错误信息
					String errors = rp.getValue("errors").toString();
					//转账金额
					String amount = response.getValue("amount").toString();
					//流水号
					String tranSerialNo = response.getValue("tranSerialNo").toString();
					Bundle b = new Bundle();
					b.putString("success", success);
					b.putString("amount", amount);
					b.putString("tranSerialNo", tranSerialNo);
					b.putString("type", "转账");
					b.putString("errors", errors);
					// The password view is closed before navigating; finish then removes this
					// screen, so going back from the result does not return to the filled form.
					this.dismissPayDialog(); 
					
					//跳转到支付结果
					Intent i = new Intent(this, ResultActivity.class);
			    	i.putExtras(b);
			    	startActivity(i);
			    	this.finish();

				}
			}
			break;
		case 3:
			// Message 3 also closes the password view so it does not stay open after that reply.
			this.dismissPayDialog();
			Object obj = message.obj;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is tested; a result of 1 fills the phone with contactAccount and the
		// name field with contactNameHide.
		if (resultCode == 1) {
			String accId = data.getStringExtra("contactAccount");
			this.phoneEdit.setText(accId);
			this.nameEdit.setText(data.getStringExtra("contactNameHide"));
		}
	}

	@Override
	public void onClick(View v) {
		boolean canPost = false;

		switch (v.getId()) {
		case R.id.confirmButton:
			// These fields keep the values from the moment of the tap; showPayDialog and the
			// static getters read these copies, not the live edit texts.
			this.phone = this.phoneEdit.getText().toString();
			this.formattedAmount = CommonUtil.normalizeAmount(this.amountEdit.getText()
					.toString());
			this.remark = this.remarkEdit.getText().toString();

			if (TextUtils.isEmpty(this.phone)) {
				ToastUtil.showToast(this, getResources().getString(
						R.string.info_receiver_not_input),
						this.toastDuration);
			} else {
				// Amount checks run in order: empty, format, zero, above balance, above limit. The
				// first one that fails shows its toast and leaves canPost false.
				String amount = FormatUtils.toCents(this.amountEdit.getText()
						.toString(), "0");
				if (FormatUtils.isEmpty(amount)) {
					ToastUtil.showToast(this, ResourceUtils.get(this,
							R.string.info_pay_amount_not_input),
							this.toastDuration);
				} else if (!CommonUtil.isValidAmount(amount)) {
					ToastUtil.showToast(this, ResourceUtils.get(this,
							R.string.info_pay_amount_valid_wrong),
							this.toastDuration);
				} else if (new BigDecimal(amount)
						.compareTo(new BigDecimal(0)) == 0) {
					ToastUtil.showToast(this, ResourceUtils.get(this,
							R.string.info_pay_amount_valid_zero),
							this.toastDuration);
				} else if (new BigDecimal(amount)
						.compareTo(new BigDecimal(this.balance + "")) == 1) {
					ToastUtil.showToast(this, ResourceUtils.get(this,
							R.string.info_pay_amount_valid_gt),
							this.toastDuration);
				} else if ((this.dailyLimit == null)
						|| (this.dailyLimit.trim().length() <= 0)
						|| (new BigDecimal(amount).compareTo(new BigDecimal(
								this.dailyLimit + "")) != 1)) {
					canPost = true;
				} else {
					ToastUtil.showToast(this, ResourceUtils.get(this,
							R.string.info_pay_amount_valid_gt_max),
							this.toastDuration);
				}
				if (canPost) {
					showPayDialog();
				}
			}
			break;
		case R.id.contactIcon:
			Intent intent = new Intent(this, ContactActivity.class);
			// Request code 1; the chosen contact comes back through onActivityResult.
			startActivityForResult(intent, 1);
		}

	}

	private void showPayDialog() {
		// The password view opens only when StringUtils.isMobileNO returns true. Otherwise a format
		// toast is shown.
		if (StringUtils.isMobileNO(new StringBuilder(
				String.valueOf(this.phone)).toString())) {
			// Rebuilt on every call. Index 0 holds the receiver's full name, or the phone when no
			// name was resolved, and index 1 holds the normalized amount. On JSONException no
			// password view opens.
			this.payParams = new JSONArray();
			try {
				this.payParams.put(0, !TextUtils.isEmpty(this.customerName) ? this.customerName
						: this.phone);
				this.payParams.put(1, this.formattedAmount);
			} catch (JSONException e) {
				Logger2.logError(e);
				return;
			}

			this.payPswView = new PayNumPswView(this.self, this.rootView,
					"108", this.payParams, null);
			// TransferCallback receives this activity, and the password step continues outside
			// this class.
			this.payPswView.setClickListener(new TransferCallback(this));
		} else {
			ToastUtil.showToast(this, "手机号码格式错误", 2000);
		}
	}

	private void dismissPayDialog() {
		// payPswView stays null until showPayDialog has run, and handleMessage can call this
		// method before that.
		if (this.payPswView != null)
			this.payPswView.dismiss();
	}

	/**
	 * The static methods below expose private fields to code that holds a TransferActivity
	 * instance.
	 */
	public static EditText getAmountEdit(TransferActivity activity) {
		return activity.amountEdit;
	}

	public static void setFormattedAmount(TransferActivity activity, String formattedAmount) {
		activity.formattedAmount = formattedAmount;
	}

	/**
	 * Builds and sends the accTransfer.app request, whose reply is handled in the accTransfer.app
	 * branch of handleMessage. smsCode is added only when non-empty; otherwise the request has no
	 * such key.
	 */
	public static void submitTransfer(TransferActivity activity, String rcvUserId, String rcvName,
			String amount, String remark, String password, String smsCode) {
		RequestParams rp = new RequestParams();
		rp.put("rcvUserID", rcvUserId);
		rp.put("rcvName", rcvName);
		rp.put("amount", amount);
		rp.put("remark", remark);
		rp.put("password", password);
		if (!StringUtils.isEmpty(smsCode)) {
			rp.put("smsCode", smsCode);
		}
		rp.setRequestUri("accTransfer.app");
		activity.apiClient.sendRequest(rp);
	}

	public static String getFormattedAmount(TransferActivity activity) {
		return activity.formattedAmount;
	}

	public static String getDailyLimit(TransferActivity activity) {
		return activity.dailyLimit;
	}

	public static String getBalance(TransferActivity activity) {
		return activity.balance;
	}

	public static Button getConfirmButton(TransferActivity activity) {
		return activity.confirmButton;
	}

	public static String getPhone(TransferActivity activity) {
		return activity.phone;
	}

	public static String getCustomerName(TransferActivity activity) {
		return activity.customerName;
	}

	public static String getRemark(TransferActivity activity) {
		return activity.remark;
	}

}
