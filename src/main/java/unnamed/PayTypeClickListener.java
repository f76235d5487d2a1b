/*
 * Click handler for PayTypeView buttons. The close button closes the view. The add-bank button
 * opens BankCardObligeActivity and closes the view. The balance button checks the order amount
 * against the balance; if the balance covers it, it reports a balance payment item through the
 * view's callback and closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.R;
import com.dralelor.zpay.activity.BankCardObligeActivity;
import com.dralelor.zpay.view.PayTypeView;

public final class PayTypeClickListener implements View.OnClickListener {
	private PayTypeView payTypeView;
	
	public PayTypeClickListener(PayTypeView payTypeView){
		this.payTypeView = payTypeView;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnClose:
			payTypeView.close();
			return;
		case R.id.add_bank:
			String obligeStr = "";
			// Desk type "1" sends "0" and "2" sends "1"; any other desk type sends an empty
			// string.
			if (PayTypeView.getDeskType(payTypeView).equals("1")){
				obligeStr = "0";
			} else if (PayTypeView.getDeskType(payTypeView).equals("2")){
				obligeStr = "1";
			}
			intent = new Intent(PayTypeView.getContext(payTypeView), BankCardObligeActivity.class);
			intent.putExtra("oblige_key", obligeStr);
			PayTypeView.getContext(payTypeView).startActivity(intent);
			payTypeView.close();
			return;
		case R.id.balance_pay:
			try {
				// Both amounts are strings parsed as doubles; a non-numeric value throws, is
				// logged, and nothing is selected. Example: content "120.50" against balance "100"
				// shows the insufficient-balance message and leaves the view open.
				double order_total_money = Double.parseDouble(PayTypeView.getContent(payTypeView));
				double balance = Double.parseDouble(PayTypeView.getBalance(payTypeView));
				if (order_total_money > balance){
					payTypeView.showMessageById(R.string.insufficient_account_balance);
				} else {
					BankCardInfo2 payItem = new BankCardInfo2();
					payItem.icon = R.drawable.icon_balance;
					// Type 0 marks a balance payment; PayViewStateListener uses type 0 for its
					// balance label and pay code 0.
					payItem.type = 0;
					payItem.bankName = PayTypeView.getContext(payTypeView).getResources().getString(R.string.control_balance_pay);
					payItem.bankAccount = String.format(payTypeView.getResources().getString(R.string.tip_activity_pay_money),
							FormatUtils.formatAmount(PayTypeView.getBalance(payTypeView)));
					PayTypeView.getBalance(payTypeView);
					PayTypeView.getCallback(payTypeView).onPayItemChanged(payItem);
					payTypeView.close();
				}
			} catch (Exception e) {
				Logger2.logError(e);
			}
			return;
		default:
		}
	}

}
