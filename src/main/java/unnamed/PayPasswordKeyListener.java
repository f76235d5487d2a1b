/*
 * Dismisses the password pad view when the back key goes down; the key-up and every other key are
 * ignored.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.dralelor.zpay.view.PayNumPswView;

/**
 * The back key closes the password pad.
 */
public final class PayPasswordKeyListener implements View.OnKeyListener {
	private PayNumPswView view;

	public PayPasswordKeyListener(PayNumPswView view) {
		this.view = view;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			view.dismiss();
		}
		// Returning false leaves the event unconsumed, so other handlers still see the key.
		return false;
	}
}
