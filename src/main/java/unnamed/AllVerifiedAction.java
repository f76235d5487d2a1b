/*
 * Opens AllVerifiedActivity. onEvent starts it from the held SafetyLevelActivity, and the
 * onActivityStopped override starts it from the given activity without the verifyfirst toast that
 * PayAuthAction would show first.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dralelor.zpay.activity.AllVerifiedActivity;
import com.dralelor.zpay.activity.SafetyLevelActivity;

public final class AllVerifiedAction extends PayAuthAction {
	private SafetyLevelActivity activity;
	
	public AllVerifiedAction(SafetyLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
		activity.startActivity(new Intent(activity.self, AllVerifiedActivity.class));
	}

	@Override
	public final void onActivityStopped(Activity activity1) {
		activity1.startActivity(new Intent(activity1, AllVerifiedActivity.class));
	}
}
