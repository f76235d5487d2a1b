/*
 * Click handler that calls SetSafeCradActivity.finishWithResult on its activity, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.SetSafeCradActivity;

public final class SafeCardClickListener implements View.OnClickListener {
	private SetSafeCradActivity activity;
	
	public SafeCardClickListener(SetSafeCradActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SetSafeCradActivity.finishWithResult(activity);
	}
}
