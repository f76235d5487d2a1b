/*
 * Click handler for PayView: the back image closes it with result true, the card area opens
 * payment-type selection, and the pay button starts the flow for the current pay scene.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.R;
import com.dralelor.zpay.view.PayView;

public final class PayViewClickListener implements View.OnClickListener {
	private PayView payView;
	
	public PayViewClickListener(PayView payView){
		this.payView = payView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			payView.dismissWithResult(true);
			return;
		case R.id.card_layout:
			PayView.showPayTypeView(payView);
			return;
		case R.id.pay_btn:
			// Recognised scenes are "order_pay", "finance_recharge" and "finance_cash"; any other
			// scene makes the pay button do nothing.
			if (PayView.getPayScene(payView).equals("order_pay")) {
				PayView.onPayClick(payView);
			} else if (PayView.getPayScene(payView).equals("finance_recharge")) {
				PayView.startSelectedCardPay(payView);
			} else if (PayView.getPayScene(payView).equals("finance_cash")) {
				PayView.showCashPassword(payView);
			}
			return;
		default:
		}
	}

}
