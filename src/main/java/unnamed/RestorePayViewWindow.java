/*
 * Runnable that restores full opacity, alpha 1.0, to the Activity window hosting a PayView,
 * undoing DimPayViewWindow.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.dralelor.zpay.view.PayView;

public final class RestorePayViewWindow implements Runnable {
	private PayView payView;
	
	public RestorePayViewWindow(PayView payView){
		this.payView = payView;
	}

	@Override
	public final void run() {
		// The view's context must be an Activity, or this cast throws ClassCastException.
		WindowManager.LayoutParams params = ((Activity) PayView.getContext(payView)).getWindow().getAttributes();
		params.alpha = 1.0f;
		((Activity) PayView.getContext(payView)).getWindow().setAttributes(params);
	}

}
