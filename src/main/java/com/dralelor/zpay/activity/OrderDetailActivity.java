/*
 * Shows and pays an order found by a scanned code. initViews sends the extra_code string in a
 * scanQrCodePayPage request. The reply fills the payee and amount text and keeps the serial
 * number, amount, account, payflag and desk type that the pay button needs. The button either
 * opens a PayView popup or explains in a toast why the order cannot be paid. A what == 3 reply
 * goes back to the scanner, what == 4 goes to login, and a pay result with sdkpayresult "1" closes
 * the screen.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.PayView;
import com.talletia.utils.str.StringUtils;

import unnamed.ApiResponse2;
import unnamed.PageUris;
import unnamed.RequestParams;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseMyFunctionActivity implements View.OnClickListener{

	private String orderCode = "";
	private TextView payeeText;
	private TextView amountText;
	private Button payButton;
	
	private String tranSerialNo;
	private String orderAmt;
	private String accountNo;
	private String accountName;
	/**
	 * Stays null until the query succeeds, and onClick reports that case as a failed order query.
	 */
	private String payFlag;
	private String deskType;
	
	@Override
	public void initViews() {

		orderCode = getIntent().getStringExtra("extra_code");
		RequestParams rp = new RequestParams();
		rp.put("url", orderCode);
		rp.setRequestUri(PageUris.scanQrCodePayPage);
		apiClient.sendRequest(rp);
	}

	@Override
	public void initLayout() {

		titleText.setText("扫码支付");

		View layout = View.inflate(this, R.layout.activity_order_detail, null);

		payeeText = (TextView) layout.findViewById(R.id.textView_name_money);
		amountText = (TextView) layout.findViewById(R.id.textView_order_money);
		payButton = (Button) layout.findViewById(R.id.btn_pay_money);
		// 支付订单
		payButton.setOnClickListener(this);

		contentContainer.addView(layout);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 2:  // 订单信息查询
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				RequestParams p = (RequestParams) ((ApiResponse2) obj).data;
				if (PageUris.scanQrCodePayPage.equals(p.getRequestUri())) {
					if (p.getString("success").equals("true")) {
						RequestParams data = (RequestParams) p.getValue("data");
						if (data != null) {
							tranSerialNo = data.getString("tranSerialNo");
							orderAmt = data.getString("orderAmt");  
							accountNo = data.getString("accountNo");
							accountName = data.getString("accountName");
							
							RequestParams orderInfo = (RequestParams) data.getValue("orderInfo");
							payFlag = orderInfo.getString("payflag");
							
							RequestParams transactionOrderDetail = (RequestParams) orderInfo.getValue("transactionOrderDetail");
							deskType = transactionOrderDetail.getString("deskType");
							
							// For accountNo "6222" and accountName "A", the payee line reads
							// 向6222（A）付款, and the amount shows as ¥ followed by orderAmt
							// unchanged.
							String name = String.format("向%s（%s）付款", accountNo,accountName);
							String money = String.format("¥ %s", orderAmt);
							payeeText.setText(name);
							amountText.setText(money);
						}
					}
				}
			}
			break;

		case 3:
			// Replaces this screen with a new scanner instead of leaving the user on an order that
			// could not be loaded.
			finish();
			startActivity(new Intent(this, MyCaptureActivity.class));
			break;
		case 4:
			finish();
			startActivity(new Intent(this, UserLoginActivity.class));
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getExtras() != null) {
			// -1 is Activity.RESULT_OK and 1000 is the request code checked for a payment result;
			// any other combination leaves the screen open.
			if (resultCode == -1 && requestCode == 1000) {
				if (data.getStringExtra("sdkpayresult").equals("1")) {
					finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// payflag -1 and 3 are the payable states. 0, 2 and 4 get the paid, processing and expired
		// toasts, and any other value is reported as abnormal.
		if(StringUtils.isEmpty(payFlag)){
			showToast("订单查询失败");
		}else if(payFlag.equals("-1") || payFlag.equals("3")){

			PayView payView = new PayView(this,deskType,tranSerialNo,orderAmt,accountName);
			payView.showPopup(new View(this));
			payView.initPayInfo();	
			
		}else if(payFlag.equals("0")){
			showToast("订单已支付");
		}else if(payFlag.equals("2")){
			showToast("订单处理中");
		}else if(payFlag.equals("4")){
			showToast("订单已超期");
		}else{
			showToast("订单异常");
		}
	}

}
