/*
 * Click handler for the card detail bottom area: it opens the action dialog when the card state
 * came from the wallet, and otherwise shows the open-card toast.
 */
package unnamed;

import android.view.View;

final class BankCardActivateClickListener implements View.OnClickListener {

	private BankCardDetailHandler handler;
	private final ActivationState info;
	
	BankCardActivateClickListener(BankCardDetailHandler handler, ActivationState info) {
		this.handler = handler;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		if (info.fromWallet) {
			handler.activity.showActionDialog();
		} else {
			ToastUtil.showToast(handler.activity.activity, "请先开卡", handler.activity.pageDelay);
		}
	}

}
