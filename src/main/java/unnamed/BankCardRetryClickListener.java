/*
 * Left-icon click for non-wallet cards that reconnects to the SE with the AID selected at click
 * time.
 */
package unnamed;

import android.view.View;

final class BankCardRetryClickListener implements View.OnClickListener {

	private BankCardDetailHandler handler;
	
	BankCardRetryClickListener(BankCardDetailHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(View v) {
		handler.activity.connectSeWithName(handler.activity.cardAid);
	}

}
