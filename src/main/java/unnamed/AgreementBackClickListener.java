/*
 * Back-button handler for the agreement screen: it steps back through the web view's history when
 * it can, and otherwise falls back to the activity's base handler.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.AgreementActivity;

public final class AgreementBackClickListener implements View.OnClickListener {

	private AgreementActivity activity;
	
	public AgreementBackClickListener(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A missing web view goes straight to the base handler, so canGoBack is never called on
		// null.
		if (AgreementActivity.getWebView(activity) == null) {
			AgreementActivity.invokeBaseHandler(activity);
		} else if (AgreementActivity.getWebView(activity).canGoBack()) {
			AgreementActivity.getWebView(activity).goBack();
		} else {
			AgreementActivity.invokeBaseHandler(activity);
		}
	}

}
