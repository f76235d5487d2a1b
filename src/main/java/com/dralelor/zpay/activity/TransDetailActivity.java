/*
 * Shows one transaction's details from a CardDetail passed as the "orderEntity" extra, and lets
 * the user cancel an unpaid order. initViews fills views that initLayout creates, so initLayout
 * must run first. Each getter feeds the view it is set on: for example, getBankCode fills the
 * subject, getCvv gives the status code, and getIdNo and getAddress supply the merchant id and
 * order number for cancelling. A cancel tap sends cancelOrder.app. A "true" reply shows a toast
 * and closes the screen.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiResponse2;
import unnamed.CardDetail;
import unnamed.FormatUtils;
import unnamed.RequestParams;
import unnamed.ToastUtil;

public class TransDetailActivity extends BaseMyFunctionActivity implements View.OnClickListener {

	private View contentView;



	private TextView subjectView;

	private TextView dateView;

	private TextView amountView;

	private TextView orderNoView;

	private TextView merchantView;

	private TextView statusView;

	private TextView descriptionView;
	
	private Button cancelButton;

	/**
	 * 交易订单的相关信息
	 */
	private CardDetail orderEntity;

	private String statusText;

	// 商户ID
	private String merchantId;
	//订单号
	private String orderNo;

	@Override
	public final void initViews() {
		// The extra must be present, because every field below is read from it without a null
		// check.
		orderEntity = (CardDetail) getIntent().getSerializableExtra("orderEntity");

		subjectView.setText(orderEntity.getBankCode());
		// The value from getBankName is formatted as a date with the pattern "yyyy-MM-dd
		// HH:mm:ss".
		dateView.setText(FormatUtils.formatDate(orderEntity.getBankName(), "yyyy-MM-dd HH:mm:ss"));
		amountView.setText(String.format(self.getString(R.string.transfer_amout), FormatUtils.formatAmount(
				orderEntity.getCardNo())));
		orderNoView.setText(orderEntity.getCardHolder());
		merchantView.setText(orderEntity.getExpireDate());
		descriptionView.setText(orderEntity.getMobile());

		statusText = orderEntity.getCvv();

		// Maps the numeric status code to a label. For example, "50" becomes the
		// refund-in-progress label, and any code not listed becomes the "other" label.
		if (statusText.equals("0")) {
			statusText = "未支付";
		} else if (statusText.equals("1")) {
			statusText = "交易成功";
		} else if (statusText.equals("2")) {
			statusText = "失败";
		} else if (statusText.equals("3")) {
			statusText = "在途";
		} else if (statusText.equals("4")) {
			statusText = "已关闭";
		} else if (statusText.equals("5")) {
			statusText = "取消";
		} else if (statusText.equals("50")) {
			statusText = "退款中";
		} else if (statusText.equals("51")) {
			statusText = "退款成功";
		} else if (statusText.equals("52")) {
			statusText = "退款失败";
		} else {
			statusText = "其他";
		}

		statusView.setText(statusText);
		merchantId = orderEntity.getIdNo();
		orderNo = orderEntity.getAddress();
		
		// 未支付的订单才可撤销
		if(statusText.equals("未支付")){
			cancelButton.setVisibility(View.VISIBLE);
		}else{
			cancelButton.setVisibility(View.GONE);
		}
		

	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		// 成功返回
		case 2:
			Object object = msg.obj;
			if (object instanceof ApiResponse2) {
				RequestParams returnParam = (RequestParams) ((ApiResponse2) object).data;
				String requestUri = returnParam.getRequestUri();
				if ("cancelOrder.app".equals(requestUri)) {
					// An empty success value is ignored. Values other than "true" or "false" show
					// no toast.
					if (!TextUtils.isEmpty(returnParam.getString("success"))) {
						String result = returnParam.getString("success").toString();

						if (result.equals("true")) {
							ToastUtil.showToast(self, ResourceUtils.get(self, R.string.user_cancel_success),
									2000);
							finish();
						} else if (result.equals("false")) {
							ToastUtil.showToast(self, ResourceUtils.get(self, R.string.user_cancel_fail),
									2000);
						}
					}
				} 
			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void initLayout() {
		titleText.setText(ResourceUtils.get(self, R.string.trans_info));
		contentView = View.inflate(self, R.layout.activity_trans_detail, null);
		contentContainer.addView(contentView);

		// 事物相关
		subjectView = (TextView) contentView.findViewById(R.id.subject);
		dateView = (TextView) contentView.findViewById(R.id.datetime);
		amountView = (TextView) contentView.findViewById(R.id.amount);
		orderNoView = (TextView) contentView.findViewById(R.id.order_no);
		merchantView = (TextView) contentView.findViewById(R.id.merchant);
		statusView = (TextView) contentView.findViewById(R.id.trans_status);
		descriptionView = (TextView) contentView.findViewById(R.id.trans_description);
		
		contentView.findViewById(R.id.trans_detail_content);
		//撤销订单按钮
		cancelButton = (Button) contentView.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);

	

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_cancel:			//撤销订单
			//直接调用撤销订单接口
			Log.e("", "撤销订单-------------------------------");
			
			RequestParams request1 = new RequestParams();
			// merchantId and orderNo were set in initViews from getIdNo and getAddress.
			request1.put("merchantId", merchantId);
			request1.put("orderNo", orderNo);
			
			request1.setRequestUri("cancelOrder.app");
			requestEngine.sendRequest(request1);
			
			break;

		default:
			break;
		}

	}
}
