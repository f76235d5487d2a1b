/*
 * Touch handler that, on finger-up, asks SafetyLevelActivity to query user info with a new
 * PasswordVerifyAction as the callback. It returns true for every event, so the view's own touch
 * handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dralelor.zpay.activity.SafetyLevelActivity;

public final class SafetyLevelPwdTouchListener implements View.OnTouchListener {
	SafetyLevelActivity activity;
	
	public SafetyLevelPwdTouchListener(SafetyLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				activity.queryUserInfo(new PasswordVerifyAction(this));
			break;
		}
	
		return true;
	}
}
