/*
 * Left-icon click for wallet cards that forwards to the activity's onConfirmClick through the
 * handler's activity reference.
 */
package unnamed;

import android.view.View;

final class BankCardRefreshClickListener implements View.OnClickListener {

	private BankCardDetailHandler handler;
	
	BankCardRefreshClickListener(BankCardDetailHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(View v) {
		handler.activity.onConfirmClick();
	}

}
