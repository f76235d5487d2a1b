/*
 * Applies a newly chosen pay item to RechargeActivity. The pay control item shows it whatever its
 * type. Only for type 1 does the listener also set pay state 1, store the bafId, clear the amount
 * field and refresh the available limit.
 */
package unnamed;

import com.dralelor.zpay.activity.RechargeActivity;

public final class RechargeResultListener implements PayItemListener {
	private RechargeActivity activity;
	
	public RechargeResultListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPayItemChanged(BankCardInfo2 payItem) {
		RechargeActivity.getPayControlItem(activity).setValues(payItem);
		switch (payItem.type) {
			case 1:
				RechargeActivity.setPayState(activity, 1);
				RechargeActivity.setBafId(activity, payItem.bafId);
				RechargeActivity.getAmountEdit(activity).setText("");
				RechargeActivity.refreshAvailableLimit(activity);
				break;
		}
	}
}
