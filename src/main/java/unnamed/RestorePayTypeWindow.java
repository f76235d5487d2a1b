/*
 * Runnable that restores full opacity, alpha 1.0, to the Activity window hosting a PayTypeView,
 * undoing DimPayTypeWindow.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.dralelor.zpay.view.PayTypeView;

public final class RestorePayTypeWindow implements Runnable {
	private PayTypeView payTypeView;
	
	public RestorePayTypeWindow(PayTypeView payTypeView){
		this.payTypeView = payTypeView;
	}
	
	@Override
	public final void run() {
		// The view's context must be an Activity, or this cast throws ClassCastException.
		WindowManager.LayoutParams params = ((Activity)PayTypeView.getContext(payTypeView)).getWindow().getAttributes();
		params.alpha = 1.0f;
		((Activity)PayTypeView.getContext(payTypeView)).getWindow().setAttributes(params);
	}

}
