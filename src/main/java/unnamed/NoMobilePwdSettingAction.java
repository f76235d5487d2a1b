/*
 * PayAuthAction whose onEvent opens NoMobilePayPwdActivity from the held SettingActivity. The
 * resume and stop callbacks keep PayAuthAction's toast-and-redirect behaviour.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.NoMobilePayPwdActivity;
import com.dralelor.zpay.activity.SettingActivity;

public final class NoMobilePwdSettingAction extends PayAuthAction {
	private SettingActivity activity;
	
	public NoMobilePwdSettingAction(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
		activity.startActivity(new Intent(activity, NoMobilePayPwdActivity.class));
	}
}
