package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.dralelor.zpay.view.PayNumPswView;

/**
 * Returns the host activity's window to full opacity when the password pad closes.
 */
public final class PayPasswordDismissRunnable implements Runnable {
	private PayNumPswView view;

	public PayPasswordDismissRunnable(PayNumPswView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		WindowManager.LayoutParams params = ((Activity) PayNumPswView.getHostContext(view)).getWindow().getAttributes();
		params.alpha = 1.0f;
		((Activity) PayNumPswView.getHostContext(view)).getWindow().setAttributes(params);
	}
}
