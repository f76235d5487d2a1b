/*
 * Confirm handler for making a card the safe card. It closes the ToastDialog, builds RequestParams
 * carrying the card id currently selected in SetSafeCradActivity as bafId, and sends them to
 * createSafeBankCard.app through that activity's helper.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.SetSafeCradActivity;

public final class CreateSafeCardClickListener implements View.OnClickListener {
	private SetSafeCradActivity activity;
	
	public CreateSafeCardClickListener(SetSafeCradActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
		
		RequestParams params = new RequestParams();
		params.setEnabled(false);
		params.setSubmitted(true);
		params.put("bafId", SetSafeCradActivity.getSelectedCard(activity));
		params.setRequestUri("createSafeBankCard.app");
		SetSafeCradActivity.getHelper(activity).sendRequest(params);
	}
}
