/*
 * Handler that applies a card selection to PayView: it shows "bankName(last four)", sets pay code
 * 1 and the card's bafId, and refreshes the available limit.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.view.PayView;

public final class PayViewHandler extends Handler {
	private PayView payView;
	
	public PayViewHandler(PayView payView){
		this.payView = payView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Only what 0, which PayViewItemListener sends, is handled; other codes are ignored.
		if (msg.what == 0) {
			BankCardInfo2 payItem = (BankCardInfo2) msg.obj;
			PayView.getPayTypeText(payView).setText(String.format("%s(%s)", 
	        		payItem.bankName, payItem.bankAccount.substring(payItem.bankAccount.length() - 4)));
	        PayView.setPayCode(this.payView, 1);
	        PayView.setBafId(this.payView, payItem.bafId);
	        PayView.refreshAvailableLimit(this.payView);
		}
	}

}
