/*
 * Pay-item callback that does not touch views itself. It wraps the card in a what-0 message for
 * WithdrawActivity's handler, so the card is applied on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.dralelor.zpay.activity.WithdrawActivity;

public final class WithdrawResultSender  implements PayItemListener {
	private WithdrawActivity activity;
	
	public WithdrawResultSender(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPayItemChanged(BankCardInfo2 card) {
		Message msg = activity.handler.obtainMessage();
		msg.obj = card;
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
