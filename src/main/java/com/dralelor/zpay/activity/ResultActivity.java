/*
 * Shows the outcome of a payment, taken from the extras of the launching intent: status text,
 * serial number, transaction type and amount. initLayout inflates the layout and finds the views,
 * and initViews fills them, so initLayout must run first. The back button and the done button
 * share one ResultFinishClickListener. setSdkPayResult sets RESULT_OK with the given value under
 * the key sdkpayresult.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.FormatUtils;
import unnamed.ResultFinishClickListener;

public class ResultActivity extends BaseMyFunctionActivity {
	/** 结果中的订单状态 */
	private String orderStatus;
	private int extre;
	private View resultContainer;
	private Button doneButton;
	private TextView statusText, serialText, typeText, amountText;
	private LinearLayout detailRow;
	private View.OnClickListener clickListener = new ResultFinishClickListener(this);

	public static String getOrderStatus(ResultActivity activity) {
		return activity.orderStatus;
	}

	public static void setSdkPayResult(ResultActivity activity, String result) {
		Intent intent = new Intent();
		intent.putExtra("sdkpayresult", result);
		activity.setResult(RESULT_OK, intent);
	}

	@Override
	public final void handleMessage(Message msg) {

	}

	@Override
	public final void initViews() {
		Intent intent = getIntent();
		// With no intent, the views keep their layout defaults.
		if (intent == null) {
			return;
		}
		Bundle b = intent.getExtras();
		orderStatus = b.getString("orderStatus");
		// Boolean.parseBoolean accepts only "true", ignoring case, as success; a missing value
		// defaults to "" and counts as failure.
		String success = b.getString("success", "");
		String amount = b.getString("amount", "");
		String serial = b.getString("tranSerialNo", "");
		String type = b.getString("type", "");
		b.getString("errors", "");
		extre = b.getInt("extre", 0);
		if (Boolean.parseBoolean(success)) {
			statusText.setSelected(true);
			// An extre of 2 selects the withdrawal wording and hides the order-number row, while
			// 1, as sent by RechargeActivity, keeps the row.
			if (extre == 2) {
				statusText.setText("提现申请成功");
				detailRow.setVisibility(View.GONE);
			} else {
				statusText.setText(type + "成功");
			}
			// An empty or missing serial shows a placeholder instead.
			if (TextUtils.isEmpty(serial)) {
				serialText.setText("暂无订单信息");
			} else {
				serialText.setText(serial);
			}
			typeText.setText(type);
			amountText.setText(String.format(getString(R.string.amount_n_yuan), FormatUtils.formatAmount(amount)));
		} else {
			statusText.setSelected(false);
			if (extre == 2) {
				detailRow.setVisibility(View.GONE);
				statusText.setText("申请失败");
			} else {
				statusText.setText(type + "失败");
			}
			if (TextUtils.isEmpty(serial)) {
				serialText.setText("暂无订单信息");
			} else {
				serialText.setText(serial);
			}
			typeText.setText(type);
			// On failure the amount from the extras is ignored and a fixed zero amount is shown.
			amountText.setText("0.00元");
		}
	}

	@Override
	public final void initLayout() {
		titleText.setText("结果详情");
		backButton.setOnClickListener(clickListener);
		resultContainer = View.inflate(self, R.layout.activity_result, null);
		contentContainer.addView(resultContainer);
		statusText = (TextView) resultContainer.findViewById(R.id.tv_state);
		serialText = (TextView) resultContainer.findViewById(R.id.tv_orderno);
		typeText = (TextView) resultContainer.findViewById(R.id.tv_type);
		amountText = (TextView) resultContainer.findViewById(R.id.tv_amount);
		doneButton = (Button) resultContainer.findViewById(R.id.btn_finish);
		detailRow = (LinearLayout) resultContainer.findViewById(R.id.ll_orderno);
		doneButton.setOnClickListener(clickListener);
	}
}
