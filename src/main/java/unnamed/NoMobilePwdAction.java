/*
 * PayAuthAction whose onEvent opens NoMobilePayPwdActivity from the held PwdSettingActivity. The
 * resume and stop callbacks keep PayAuthAction's toast-and-redirect behaviour.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.NoMobilePayPwdActivity;
import com.dralelor.zpay.activity.PwdSettingActivity;

public final class NoMobilePwdAction extends PayAuthAction {
	private PwdSettingActivity activity;
	
	public NoMobilePwdAction(PwdSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
		activity.startActivity(new Intent(activity, NoMobilePayPwdActivity.class));
	}
}
