/*
 * Touch handler that opens the number pad when a finger goes down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dralelor.zpay.activity.MobilePayPwdActivity;

/**
 * 弹出数字键盘
 */
public final class PayPwdTouchListener implements View.OnTouchListener {

	private MobilePayPwdActivity activity;
	
	public PayPwdTouchListener(MobilePayPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.showPasswordPad();
				break;
		}
		
		// Returning true for every event consumes the touch, so the view's default touch handling
		// does not run.
		return true;
	}

}
