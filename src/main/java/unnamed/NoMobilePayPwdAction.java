/*
 * Callback that SettingsPager passes to queryUserInfo from the forgot-password row; its event
 * opens the NoMobilePayPwdActivity screen from the pager's activity.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.NoMobilePayPwdActivity;

final class NoMobilePayPwdAction extends PayAuthAction {
	private SettingsPager owner;

	NoMobilePayPwdAction(SettingsPager owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent() {
		this.owner.activity.startActivity(new Intent(this.owner.activity,
				NoMobilePayPwdActivity.class));
	}
}
