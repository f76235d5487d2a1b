/*
 * Handler for RechargeActivity. A message with what 0 carries a BankCardInfo2, which fills the pay
 * control item, sets pay state 1, stores the card's bafId and refreshes the available limit.
 * RechargeResultSender posts such messages, and other what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.activity.RechargeActivity;

public final class RechargeHandler extends Handler {
	private RechargeActivity activity;
	
	public RechargeHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				BankCardInfo2 card = (BankCardInfo2) msg.obj;
				RechargeActivity.getPayControlItem(activity).setValues(card);
				RechargeActivity.setPayState(activity, 1);
				RechargeActivity.setBafId(activity, card.bafId);
				RechargeActivity.refreshAvailableLimit(activity);
				break;
		}
	}
}
