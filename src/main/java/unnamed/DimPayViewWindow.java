/*
 * Runnable that dims the Activity window hosting a PayView to half opacity; the
 * RestorePayViewWindow runnables reset alpha to 1.0.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.dralelor.zpay.view.PayView;

public final class DimPayViewWindow implements Runnable {
	private PayView payView;
	
	public DimPayViewWindow(PayView payView){
		this.payView = payView;
	}

	@Override
	public final void run() {
		// The view's context must be an Activity, or this cast throws ClassCastException.
		WindowManager.LayoutParams params = ((Activity) PayView.getContext(payView)).getWindow().getAttributes();
		params.alpha = 0.5f;
		((Activity) PayView.getContext(payView)).getWindow().setAttributes(params);
	}

}
