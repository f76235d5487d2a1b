/*
 * Key listener that closes the PayTypeView when the back key is pressed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.dralelor.zpay.view.PayTypeView;

public final class PayTypeKeyListener implements View.OnKeyListener {
	private PayTypeView payTypeView;
	
	public PayTypeKeyListener(PayTypeView payTypeView){
		this.payTypeView = payTypeView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK; returning false leaves the event
		// unconsumed.
		if (event.getAction() == 0 && 4 == keyCode) {
			payTypeView.close();
		}
		return false;
	}

}
