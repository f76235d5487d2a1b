/*
 * Runnable that dims the Activity window hosting a PayTypeView to half opacity;
 * RestorePayTypeWindow sets the same alpha back to 1.0.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.dralelor.zpay.view.PayTypeView;

public final class DimPayTypeWindow implements Runnable {
	private PayTypeView payTypeView;

	public DimPayTypeWindow(PayTypeView payTypeView) {
		this.payTypeView = payTypeView;
	}

	@Override
	public final void run() {
		// The view's context must be an Activity, or this cast throws ClassCastException.
		WindowManager.LayoutParams params = ((Activity) PayTypeView.getContext(payTypeView)).getWindow().getAttributes();
		params.alpha = 0.5f;
		((Activity) PayTypeView.getContext(payTypeView)).getWindow().setAttributes(params);
	}

}
