/*
 * Applies a chosen pay item to WithdrawActivity. Every card is shown and passed to updateBankCard.
 * Only type 1 also stores its bafId for WithdrawPayListener and clears the amount input.
 */
package unnamed;

import com.dralelor.zpay.activity.WithdrawActivity;

public final class WithdrawResultListener implements PayItemListener {
	private WithdrawActivity activity;
	
	public WithdrawResultListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayItemChanged (BankCardInfo2 card) {
		WithdrawActivity.getBankCardItem(activity).setValues(card);
		WithdrawActivity.updateBankCard(activity, card);
		
		switch (card.type) {
			case 1:
				activity.bafId = card.bafId;
				WithdrawActivity.getAmountInput(activity).setText("");
				break;
			default:
				break;
		}
	}
}
