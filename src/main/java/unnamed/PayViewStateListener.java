/*
 * PayItemListener that updates PayView at once for a new selection: its label, pay code and bafId,
 * chosen by the item's type.
 */
package unnamed;

import com.dralelor.zpay.view.PayView;

public final class PayViewStateListener implements PayItemListener {
	private PayView payView;
	
	public PayViewStateListener(PayView payView){
		this.payView = payView;
	}

	@Override
	public final void onPayItemChanged(BankCardInfo2 bankCardInfo) {
		// Type 0 is balance: desk type "1" or "2" picks the label, another desk type leaves the
		// text unchanged, pay code becomes 0 and bafId is cleared. Type 1 is a card. Other types
		// are ignored.
		switch (bankCardInfo.type) {
		case 0:
			if (PayView.getDeskType(payView).equals("1")){
				PayView.getPayTypeText(payView).setText(payView.getResources().getString(R.string.control_balance));
			} else if (PayView.getDeskType(payView).equals("2")){
				PayView.getPayTypeText(payView).setText(payView.getResources().getString(R.string.transaction_balance));
			}
			PayView.setPayCode(payView, 0);
			PayView.setBafId(payView, null);
			return;

		case 1:
			PayView.getPayTypeText(payView).setText(String.format("%s(%s)", 
	        		bankCardInfo.bankName, bankCardInfo.bankAccount.substring(bankCardInfo.bankAccount.length() - 4)));
	        PayView.setPayCode(payView, 1);
	        PayView.setBafId(payView, bankCardInfo.bafId);
	        // The available limit is refreshed after a card selection in every scene except
	        // "finance_cash".
	        if (!PayView.getPayScene(payView).equals("finance_cash")){
	        	PayView.refreshAvailableLimit(payView);
	        } 
			return;
		default:
		}
	}

}
