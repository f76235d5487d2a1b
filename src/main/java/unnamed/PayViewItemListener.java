/*
 * PayItemListener that posts a new selection to payView.handler2 as message what 0, so the
 * handler's thread processes it instead of the caller's.
 */
package unnamed;

import android.os.Message;

import com.dralelor.zpay.view.PayView;

public final class PayViewItemListener implements PayItemListener {
	private PayView payView;
	
	public PayViewItemListener(PayView payView){
		this.payView = payView;
	}

	@Override
	public final void onPayItemChanged(BankCardInfo2 bankCardInfo) {
		Message msg = this.payView.handler2.obtainMessage();
		msg.obj = bankCardInfo;
		msg.what = 0;
		payView.handler2.sendMessage(msg);
	}

}
