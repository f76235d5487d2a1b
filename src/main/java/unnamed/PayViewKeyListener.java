/*
 * Key listener that closes the PayView with result true when the back key is pressed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.dralelor.zpay.view.PayView;

public final class PayViewKeyListener implements View.OnKeyListener {
	private PayView payView;
	
	public PayViewKeyListener(PayView payView){
		this.payView = payView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK; the event is never consumed.
		if (event.getAction() == 0 && 4 == keyCode) {
			payView.dismissWithResult(true);
		}
		return false;
	}

}
